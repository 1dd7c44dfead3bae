package kd.ebg.receipt.banks.cbhb.dc.constants;

import kd.bos.dataentity.resource.ResManager;

/**
 * 渤海银行企业网银直连版常量
 *
 */

public interface CbhbDcConstants {

	/**
	 * 渤海银行企业网银直连版接入版本号
	 */
	String VERSION_ID = "CBHB_DC";

	/**
	 * 渤海银行企业网银直连版接入版本名
	 */
	String VERSION_NAME = ResManager.loadKDString("渤海银行直联版", "CbhbDcConstants_0", "ebg-receipt-banks-cbhb-dc", new Object[0]);

	/**
	 * 渤海银行企业网银回单分隔符
	 */
	String RECEIPTSEPERATOR = "_";

	/**
	 * 渤海银行直连版报文编码格式
	 */
	String ENCODING = "GBK";
	/**
	 * 每页获取数据条数
	 */
	int pageSize = 10;
	/**
	 * 回单文件端口的运行参数名
	 */
	String RECEIPT_FILE_PORT = "receipt_file_port";
}
