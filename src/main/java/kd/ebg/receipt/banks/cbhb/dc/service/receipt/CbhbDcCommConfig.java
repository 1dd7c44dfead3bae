/*
 * Holds the customer number, user id and receipt file port of a bank login, read through getters
 * only.
 */
package kd.ebg.receipt.banks.cbhb.dc.service.receipt;

/**
 * 渤海银行企业网银直连版通讯配置
 *
 */

public class CbhbDcCommConfig {

	private String cifNo;

	private String userID;

	private int receiptFilePort;

	public String getCifNo() {
		return cifNo;
	}

	public String getUserID() {
		return userID;
	}

	public int getReceiptFilePort() {
		return receiptFilePort;
	}
}
