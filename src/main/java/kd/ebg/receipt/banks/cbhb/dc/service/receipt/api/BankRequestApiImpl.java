/*
 * Opens one TCP connection per request to the front machine whose address comes from the current
 * bank login's settings, writes the request text in the bank encoding and reads the whole reply
 * back as the response data. Subclasses change only the port, through getPort. Any I/O failure
 * becomes a ReceiptException naming host, port and cause.
 */
package kd.ebg.receipt.banks.cbhb.dc.service.receipt.api;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.receipt.banks.cbhb.dc.constants.CbhbDcConstants;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptRequest;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptResponseEB;
import kd.ebg.receipt.common.framework.context.RequestContextUtils;
import kd.ebg.receipt.common.framework.receipt.bank.BankLoginProperties;
import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;
import kd.ebg.receipt.common.framework.receipt.util.EBConfigBuilder;

/**
 * 渤海银行企业网银直连版前置机交易请求
 *
 */

public class BankRequestApiImpl {

	public BankReceiptResponseEB doBiz(BankReceiptRequest request) {
		BankLoginProperties loginProperties = EBConfigBuilder.getInstance().buildConfig(BankLoginProperties.class,
				RequestContextUtils.getBankLoginId());
		String host = loginProperties.getIp();
		int port = getPort(loginProperties);
		try (Socket socket = new Socket(host, port)) {
			OutputStream out = socket.getOutputStream();
			out.write(request.getRequestStr().getBytes(CbhbDcConstants.ENCODING));
			out.flush();
			// Half-closing the output tells the front the request is complete; readAllBytes then
			// waits until the front closes its side, so a front that never closes blocks this
			// call.
			socket.shutdownOutput();
			return new BankReceiptResponseEB(new String(socket.getInputStream().readAllBytes(), CbhbDcConstants.ENCODING));
		} catch (IOException e) {
			throw new ReceiptException(String.format(ResManager.loadKDString("连接银行前置机%1$s:%2$s失败：%3$s", "BankRequestApiImpl_0", "ebg-receipt-banks-cbhb-dc", new Object[0]), host, port, e.getMessage()));
		}
	}

	/**
	 * 前置机端口
	 */
	protected int getPort(BankLoginProperties loginProperties) {
		return loginProperties.getPort();
	}
}
