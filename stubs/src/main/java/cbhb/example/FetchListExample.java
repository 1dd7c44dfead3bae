/*
 * Example that does the receipt framework's part: it sets the running request's context, builds the
 * task request and calls the handler's match and doBiz, then prints each entry's file name and link.
 * Arguments: bank login id, task id, account number, date (yyyy-MM-dd); run with -Debg.config=...
 */
package cbhb.example;

import java.time.LocalDate;

import kd.ebg.receipt.banks.cbhb.dc.constants.CbhbDcConstants;
import kd.ebg.receipt.banks.cbhb.dc.service.receipt.BankReceiptFetchListImpl;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleRequest;
import kd.ebg.receipt.business.receipt.entity.TaskStatus;
import kd.ebg.receipt.common.framework.context.RequestContextUtils;
import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;
import kd.ebg.receipt.common.model.receipt.DownloadListDetail;

public class FetchListExample {

	public static void main(String[] args) {
		BankReceiptHandleRequest request = start(args[0], Long.parseLong(args[1]), args[2], LocalDate.parse(args[3]));
		BankReceiptFetchListImpl handler = new BankReceiptFetchListImpl();
		if (!handler.match(request)) {
			System.out.println("not matched");
			return;
		}
		try {
			for (DownloadListDetail detail : handler.doBiz(request).getDetails()) {
				System.out.println(detail.getFileName() + " " + detail.getFileLink());
			}
		} catch (ReceiptException e) {
			System.out.println(e.getMessage());
		}
	}

	/** Sets the running request's context as the framework does and returns the task request. */
	public static BankReceiptHandleRequest start(String bankLoginId, long taskId, String accNo, LocalDate transDate) {
		RequestContextUtils.setBankLoginId(bankLoginId);
		kd.ebg.egf.common.context.RequestContextUtils.setCharset(CbhbDcConstants.ENCODING);
		BankReceiptHandleRequest request = new BankReceiptHandleRequest();
		request.setTaskStatus(TaskStatus.PROCESSING.getId());
		request.setBankLoginId(bankLoginId);
		request.setTaskId(taskId);
		request.setAccNo(accNo);
		request.setTransDate(transDate);
		return request;
	}
}
