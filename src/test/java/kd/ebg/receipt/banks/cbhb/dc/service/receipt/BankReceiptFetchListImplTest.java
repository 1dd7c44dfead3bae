/*
 * Runs the receipt list handler against a local bank front started once for the class, with the
 * login settings written to a temporary properties file named by the ebg.config system property.
 * The expected list holds the name and link of each receipt the handler should return. All tests
 * share that front and the detail store, so each passes its own task ids to keep their records
 * apart.
 */
package kd.ebg.receipt.banks.cbhb.dc.service.receipt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import cbhb.example.FetchListExample;
import cbhb.front.BankFront;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleRequest;
import kd.ebg.receipt.business.receipt.entity.TaskStatus;
import kd.ebg.receipt.common.constant.UploadStatusEnum;
import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;
import kd.ebg.receipt.common.framework.services.receipt.DownloadListDetailService;
import kd.ebg.receipt.common.model.receipt.DownloadListDetail;
import kd.ebg.receipt.common.utils.SpringContextUtil;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The handler run against the bank front stand-in: day 20261201 has 13 receipts over two pages,
 * number 3 a BH001, 5 without URL, 7 an .OFD and 12 with its file missing.
 */
public class BankReceiptFetchListImplTest {

	@ClassRule
	public static final TemporaryFolder folder = new TemporaryFolder();

	private static final String LOGIN = "TEST_LOGIN";
	private static final String ACC = "6210000001";
	private static final LocalDate DAY = LocalDate.of(2026, 12, 1);
	/**
	 * Filled by startBank in receipt order, so the list assertions also check order.
	 */
	private static final List<String> expected = new ArrayList<>();

	@BeforeClass
	public static void startBank() throws IOException {
		// Two receipts for the next day: one is a BH001 and the other links R12.pdf, whose file is
		// never created, so the test expects neither to be listed.
		StringBuilder data = new StringBuilder(ACC + ",20261202,P21,1.00,BH001,H21,/r/R1.pdf\n"
				+ ACC + ",20261202,P22,2.00,BH002,H22,/r/R12.pdf\n");
		for (int i = 1; i <= 13; i++) {
			// Receipt 5 gets an empty link and 7 an upper-case .OFD extension, which name()
			// expects lower-cased in the file name.
			String url = i == 5 ? "" : "/r/R" + i + (i == 7 ? ".OFD" : ".pdf");
			data.append(String.join(",", ACC, "20261201", "P" + i, i + ".00", i == 3 ? "BH001" : "BH002", "H" + i, url)).append('\n');
			// substring(3) drops the leading "/r/"; receipt 5 has no link and 12's file is left
			// out so the file port answers E20001 for it.
			if (i != 5 && i != 12) {
				folder.newFile(url.substring(3));
			}
			// Leaving out 3, 5 and 12 gives ten expected entries.
			if (i != 3 && i != 5 && i != 12) {
				expected.add(name(i) + " " + url);
			}
		}
		File dataFile = folder.newFile("receipts.txt");
		Files.writeString(dataFile.toPath(), data);
		File settings = folder.newFile("bank-login.properties");
		// Two fronts on free ports, the first serving XML transactions and the second receipt
		// files, whose numbers become the login's port and receiptFilePort settings.
		Files.writeString(settings.toPath(), String.format("%1$s.ip=%2$s%n%1$s.port=%3$d%n%1$s.receiptFilePort=%4$d%n"
				+ "%1$s.cifNo=CIF01%n%1$s.userID=U01%n", LOGIN, InetAddress.getLoopbackAddress().getHostAddress(),
				BankFront.listen(dataFile, 0, false).getLocalPort(), BankFront.listen(dataFile, 0, true).getLocalPort()));
		System.setProperty("ebg.config", settings.getPath());
	}

	private static String name(int i) {
		// E.g. name(7) is "6210000001_20261201_H7_7.00_P7.ofd": account, day, HLOGN, amount and
		// print task id.
		return ACC + "_20261201_H" + i + "_" + i + ".00_P" + i + (i == 7 ? ".ofd" : ".pdf");
	}

	private static List<DownloadListDetail> fetch(long taskId, String accNo, LocalDate day) {
		return new BankReceiptFetchListImpl().doBiz(FetchListExample.start(LOGIN, taskId, accNo, day)).getDetails();
	}

	private static List<String> describe(List<DownloadListDetail> details) {
		return details.stream().map(o -> o.getFileName() + " " + o.getFileLink()).collect(Collectors.toList());
	}

	private static DownloadListDetail save(long id, long taskId, String fileName, int uploadFlag) {
		DownloadListDetail detail = new DownloadListDetail();
		detail.setId(id);
		detail.setRefId(taskId);
		detail.setFileName(fileName);
		detail.setUploadFlag(uploadFlag);
		SpringContextUtil.getBean(DownloadListDetailService.class).save(detail);
		return detail;
	}

	@Test
	public void matchTakesOnlyProcessingTasks() {
		BankReceiptFetchListImpl handler = new BankReceiptFetchListImpl();
		BankReceiptHandleRequest request = FetchListExample.start(LOGIN, 1, ACC, DAY);
		assertTrue(handler.match(request));
		assertFalse(handler.match(null));
		request.setTaskStatus(TaskStatus.PROCESSING.getId() + 1);
		assertFalse(handler.match(request));
		request.setTaskStatus(null);
		assertFalse(handler.match(request));
	}

	@Test
	public void listsTheDaysReceiptsOverAllPages() {
		assertEquals(expected, describe(fetch(2, ACC, DAY)));
	}

	@Test
	public void reusesUploadedRecordsRefetchesOthersAndClearsOldNaming() {
		DownloadListDetail uploaded = save(1, 3, name(12), UploadStatusEnum.UPLOAD_SUCCESS.getId());
		List<DownloadListDetail> details = fetch(3, ACC, DAY);
		assertEquals(expected.size() + 1, details.size());
		assertSame(uploaded, details.get(9));

		// With any other upload flag the stored record is not reused and receipt 12 stays out.
		save(2, 4, name(12), UploadStatusEnum.UPLOAD_SUCCESS.getId() + 1);
		assertEquals(expected, describe(fetch(4, ACC, DAY)));

		// Next to a record under the current name sits one under the older account_day_printTaskId
		// naming; the test expects the list rebuilt from the bank, links included, and every
		// record of task 5 removed.
		save(3, 5, name(1), UploadStatusEnum.UPLOAD_SUCCESS.getId());
		save(4, 5, ACC + "_20261201_P1.pdf", UploadStatusEnum.UPLOAD_SUCCESS.getId());
		assertEquals(expected, describe(fetch(5, ACC, DAY)));
		assertTrue(SpringContextUtil.getBean(DownloadListDetailService.class).selectByRefId(5L).isEmpty());
	}

	@Test
	public void endsTheTaskWhenNothingComesBack() {
		// The day after next has no receipts, giving the empty-response message; the next day's
		// two receipts both drop out, giving the empty-list message; an account absent from the
		// data makes the front answer E10001, which the message must carry.
		assertEquals("渤海银行响应回单信息为空，请检查该日期是否有交易明细。",
				assertThrows(ReceiptException.class, () -> fetch(6, ACC, DAY.plusDays(2))).getMessage());
		assertEquals("本次任务获取的回单文件列表为空。",
				assertThrows(ReceiptException.class, () -> fetch(6, ACC, DAY.plusDays(1))).getMessage());
		assertTrue(assertThrows(ReceiptException.class, () -> fetch(6, "6299999999", DAY)).getMessage().contains("E10001"));
	}
}
