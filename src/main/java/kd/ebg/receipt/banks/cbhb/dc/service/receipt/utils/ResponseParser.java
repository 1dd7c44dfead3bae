/*
 * Parses the bank's XML replies for the detail and receipt queries into plain string maps for the
 * fetch handler, and decides whether detail paging is done. Both parsers reject an empty string,
 * and any head RespondCode other than 000000, with a ReceiptException that carries the code and
 * info. isLastPage parses the same detail reply a second time, only to inspect the record list and
 * RecordTotal.
 */
package kd.ebg.receipt.banks.cbhb.dc.service.receipt.utils;

import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.egf.common.utils.xml.JDomUtils;
import kd.ebg.receipt.banks.cbhb.dc.constants.CbhbDcConstants;
import kd.ebg.receipt.common.framework.frame.EBGLogger;
import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;
import kd.ebg.receipt.common.framework.receipt.util.JDomExtUtils;

import org.jdom2.Element;

/**
 * 渤海银行企业网银直连版报文解析工具
 *
 */

public class ResponseParser {

	private static EBGLogger log = EBGLogger.getInstance().getLogger(ResponseParser.class);


	/**
	 * 明细单解析
	 */
	public static List<Map<String, String>> detailParser(String response) {

		if ("".equals(response)) {
			throw new ReceiptException(ResManager.loadKDString("银行返回响应报文为空。", "ResponseParser_0", "ebg-receipt-banks-cbhb-dc", new Object[0]));
		}
		Element CBHB = JDomUtils.str2DocGBK(response).getRootElement();
		//返回报文头
		Element head = JDomExtUtils.getUnNullChildElement(CBHB, "head");
		String respondCode = JDomUtils.getUnNullChildElement(head, "RespondCode").getTextTrim();
		String respondInfo = JDomUtils.getUnNullChildElement(head, "RespondInfo").getTextTrim();
		if (!"000000".equals(respondCode)) {
			throw new ReceiptException(String.format(ResManager.loadKDString("银行返回错误。返回码：%1$s 返回信息：%2$s。", "ResponseParser_6", "ebg-receipt-banks-cbhb-dc", new Object[0]), respondCode, respondInfo));
		}
		//返回报文体
		Element body = JDomExtUtils.getUnNullChildElement(CBHB, "body");
		//解析回单列表

		Element printTaskList = JDomExtUtils.getUnNullChildElement(body, "PrintTaskList");

		//获取所有明细
		List<Element> records = JDomExtUtils.getChildrenElement(printTaskList, "Record");

		List<Map<String, String>> mapList = new ArrayList<>(16);
		// Each Record yields one map keyed printTaskId, amount and vouch_Type; doBiz reads exactly
		// these keys, so renaming one here breaks the fetch.
		records.forEach(e -> {
			Map<String, String> map = Maps.newHashMapWithExpectedSize(8);
			String printTaskId = JDomUtils.getUnNullChildElement(e, "PrintTaskId").getTextTrim();
			String amount = JDomUtils.getUnNullChildElement(e, "Amount").getTextTrim();
			String vouch_Type = JDomUtils.getUnNullChildElement(e, "Vouch_Type").getTextTrim();
			map.put("printTaskId", printTaskId);
			map.put("amount", amount);
			map.put("vouch_Type", vouch_Type);
			mapList.add(map);
		});
		return mapList;
	}

	/**
	 * 回单解析
	 */
	public static Map<String, String> receiptParser(String response) {

		if ("".equals(response)) {
			throw new ReceiptException(ResManager.loadKDString("银行返回响应报文为空。", "ResponseParser_0", "ebg-receipt-banks-cbhb-dc", new Object[0]));
		}
		Map<String, String> map = Maps.newHashMapWithExpectedSize(8);
		Element CBHB = JDomUtils.str2DocGBK(response).getRootElement();
		//返回报文头
		Element head = JDomExtUtils.getUnNullChildElement(CBHB, "head");
		String respondCode = JDomUtils.getUnNullChildElement(head, "RespondCode").getTextTrim();
		String respondInfo = JDomUtils.getUnNullChildElement(head, "RespondInfo").getTextTrim();
		if (!"000000".equals(respondCode)) {
			throw new ReceiptException(String.format(ResManager.loadKDString("银行返回错误，返回码：%1$s  返回信息：%2$s。", "ResponseParser_7", "ebg-receipt-banks-cbhb-dc", new Object[0]), respondCode, respondInfo));
		}
		//返回报文体
		Element body = JDomExtUtils.getUnNullChildElement(CBHB, "body");
		// HLOGN and PDFUrl are returned as trimmed text; an empty PDFUrl makes doBiz skip the
		// record.
		String HLOGN = JDomUtils.getUnNullChildElement(body, "HLOGN").getTextTrim();
		String PDFUrl = JDomUtils.getUnNullChildElement(body, "PDFUrl").getTextTrim();
		map.put("HLOGN", HLOGN);
		map.put("PDFUrl", PDFUrl);
		return map;
	}

	/**
	 * 回单下载解析
	 */
	public static void downloadParser(String downloadResponse) {
		// The response code is the six characters at index 6 through 11; a reply shorter than 12
		// characters makes substring throw.
		String respondCode = downloadResponse.substring(6, 12);
		// Only 999999 and E20001 raise; 000000 logs success and any other code returns without
		// error.
		if ("000000".equals(respondCode)) {
			log.info("渤海银行回单文件下载成功");
		} else if ("999999".equals(respondCode)) {
			throw new ReceiptException(String.format(ResManager.loadKDString("返回码：%s回单下载失败。", "ResponseParser_8", "ebg-receipt-banks-cbhb-dc", new Object[0]), respondCode));
		} else if ("E20001".equals(respondCode)) {
			throw new ReceiptException(String.format(ResManager.loadKDString("返回码：%s文件不存在。", "ResponseParser_9", "ebg-receipt-banks-cbhb-dc", new Object[0]), respondCode));
		}
	}

	/**
	 * 是否最后一页
	 *
	 * @return true:是   false:否
	 */
	public static boolean isLastPage(String rspStr, int pageNo) {
		// 解析返回报文
		Element root = JDomUtils.string2Root(rspStr, RequestContextUtils.getCharset());
		// This parse uses the request context charset, not GBK as detailParser does.
		Element body = root.getChild("body");
		Element printTaskList = body.getChild("PrintTaskList");
		// 节点为空，则为最后一页
		if (null == printTaskList) {
			return true;
		}
		// 没有明细，则为最后一页
		List<Element> records = printTaskList.getChildren("Record");
		if (null == records || records.size() < 1) {
			return true;
		}
		Element head = root.getChild("head");
		String total = head.getChildText("RecordTotal");
		// With a total, paging goes on while pageNo times pageSize is below it: total 25 gives
		// false for pages 1 and 2 (10, 20) and true for page 3 (30), while total 20 stops at page
		// 2. A non-numeric total makes parseInt throw NumberFormatException.
		if (!StringUtils.isEmpty(total)) {
			int totalNum = Integer.parseInt(total);
			if (pageNo * CbhbDcConstants.pageSize < totalNum) {
				return false;
			}
			return true;
		}
		//如果RecordTotal为空则为最后一页
		return true;
	}

}
