/*
 * Holds one receipt file name and counts the pieces it splits into on the receipt separator.
 */
package kd.ebg.receipt.banks.cbhb.dc.service.receipt;

import com.google.common.base.Splitter;

import kd.ebg.receipt.banks.cbhb.dc.constants.CbhbDcConstants;

/**
 * 渤海银行企业网银直连版回单文件名解析
 *
 */

public class CbhbDcFileParser {

	private String fileName;

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	/**
	 * 文件名按回单分隔符拆分后的段数
	 */
	public int getFileSplitLength() {
		// Empty pieces are kept, so a name without the separator counts 1 and a trailing separator
		// adds one; setFileName must come first, since a null name makes the split throw.
		return Splitter.on(CbhbDcConstants.RECEIPTSEPERATOR).splitToList(fileName).size();
	}
}
