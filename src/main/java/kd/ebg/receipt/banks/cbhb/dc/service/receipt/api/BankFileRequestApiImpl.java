/*
 * Sends a receipt file request through the parent's socket exchange, but to the receipt file port
 * taken from the running parameters, and returns the six-character code cut from the reply.
 */
package kd.ebg.receipt.banks.cbhb.dc.service.receipt.api;

import kd.ebg.receipt.banks.cbhb.dc.constants.CbhbDcConstants;
import kd.ebg.receipt.banks.cbhb.dc.service.receipt.utils.ResponseParser;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptRequest;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptResponseEB;
import kd.ebg.receipt.common.framework.context.RequestContextUtils;
import kd.ebg.receipt.common.framework.receipt.bank.BankLoginProperties;

/**
 * 渤海银行企业网银直连版回单文件下载请求，返回数据为返回码
 *
 */

public class BankFileRequestApiImpl extends BankRequestApiImpl {

	@Override
	public BankReceiptResponseEB doBiz(BankReceiptRequest request) {
		String response = (String) super.doBiz(request).getData();
		ResponseParser.downloadParser(response);
		// Characters 6 to 11 of the reply, e.g. "FILED3000000" gives "000000"; a reply shorter
		// than 12 characters throws StringIndexOutOfBoundsException.
		return new BankReceiptResponseEB(response.substring(6, 12));
	}

	/**
	 * 回单文件端口
	 */
	@Override
	protected int getPort(BankLoginProperties loginProperties) {
		// The login's own port is ignored here; a missing running parameter makes parseInt throw
		// NumberFormatException.
		return Integer.parseInt(RequestContextUtils.getRunningParam(CbhbDcConstants.RECEIPT_FILE_PORT));
	}
}
