/*
 * Builds the two GBK XML requests sent to the bank: the EDSQ01 paged detail query and the EDSQ02
 * single receipt query. Both share a CBHB root with a head from getRequestHeadPacker and a body,
 * and both add SubCifNo for sub-accounts.
 */
package kd.ebg.receipt.banks.cbhb.dc.service.receipt.utils;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import kd.ebg.egf.common.framework.frame.Sequence;
import kd.ebg.egf.common.utils.xml.JDomUtils;
import kd.ebg.receipt.banks.cbhb.dc.constants.CbhbDcConstants;
import kd.ebg.receipt.common.core.utils.EBGStringUtils;
import kd.ebg.receipt.common.framework.receipt.util.JDomExtUtils;

import org.jdom2.Document;
import org.jdom2.Element;

/**
 * 渤海银行企业网银直连版报文打包工具
 *
 */

public class RequestPacker {

	public static String detailPack(String transDate, String cifNo, String userId, boolean isSubAccNo, String accNo, int pageNo) {

		Element CBHB = new Element("CBHB");
		//请求报文头
		JDomUtils.addChild(CBHB, getRequestHeadPacker("EDSQ01", cifNo, userId));
		//请求报文体
		Element body = JDomUtils.addChild(CBHB, "body");
		// Begin and end date are both transDate, so each query covers exactly one day.
		JDomUtils.addChild(body, "BeginDate", transDate);
		JDomUtils.addChild(body, "EndDate", transDate);
		JDomUtils.addChild(body, "PageNo", String.valueOf(pageNo));
		// isLastPage multiplies this page size by pageNo to decide when paging stops.
		JDomUtils.addChild(body, "NumOfPage", String.valueOf(CbhbDcConstants.pageSize));

		JDomUtils.addChild(body, "VunchType", "");

		JDomUtils.addChild(body, "AccountNo", accNo);
		// SubCifNo is the first 10 characters of the account number, so a 14-character number
		// sends its first 10; it is added only when the number is longer than 10.
		if (isSubAccNo && EBGStringUtils.isNotEmpty(accNo) && accNo.length() > 10) {
			JDomUtils.addChild(body, "SubCifNo", accNo.substring(0, 10));
		}

		return JDomUtils.doc2StrGBK(new Document(CBHB));
	}

	public static String receiptPack(String cifNo, String printTaskId, String vouch_Type, String userId, boolean isSubAccNo, String accNo) {

		Element CBHB = new Element("CBHB");
		//请求报文头
		JDomUtils.addChild(CBHB, getRequestHeadPacker("EDSQ02", cifNo, userId));
		//请求报文体
		Element body = JDomUtils.addChild(CBHB, "body");
		// printTaskId and vouch_Type come straight from one record of the EDSQ01 reply.
		JDomUtils.addChild(body, "PRINTTASKID", printTaskId);
		JDomUtils.addChild(body, "VOUCH_TYPE", vouch_Type);
		if (isSubAccNo && EBGStringUtils.isNotEmpty(accNo) && accNo.length() > 10) {
			JDomUtils.addChild(body, "SubCifNo", accNo.substring(0, 10));
		}
		return JDomUtils.doc2StrGBK(new Document(CBHB));
	}

	/**
	 * 生成请求报文头
	 *
	 * @param transCode 交易码
	 */
	public static Element getRequestHeadPacker(String transCode, String cifNo, String userId) {
		// ClientSeqno gets a fresh sequence on every call and RequestTime the local time as
		// yyyyMMddHHmmss; the response-side head fields are sent empty.
		String clientSeqno = Sequence.genSequence();
		String dateTime = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss"));
		Element head = new Element("head");
		JDomExtUtils.addChild(head, "Locale", "zh_CN");
		JDomExtUtils.addChild(head, "RequestTime", dateTime);
		JDomExtUtils.addChild(head, "RespondTime", "");
		JDomExtUtils.addChild(head, "UserId", userId);
		JDomExtUtils.addChild(head, "CifNo", cifNo);
		JDomExtUtils.addChild(head, "TransCode", transCode);
		JDomExtUtils.addChild(head, "ClientSeqno", clientSeqno);
		JDomExtUtils.addChild(head, "RecordIndex", "");
		JDomExtUtils.addChild(head, "RecordMax", "");
		JDomExtUtils.addChild(head, "BankSeqno", "");
		JDomExtUtils.addChild(head, "RespondCode", "");
		JDomExtUtils.addChild(head, "RespondInfo", "");
		JDomExtUtils.addChild(head, "RecordTotal", "");
		JDomExtUtils.addChild(head, "RecordCount", "");
		JDomExtUtils.addChild(head, "TransPatches", "");
		return head;
	}
}
