/*
 * Downloads one account's receipts for one transaction date from the bank's direct-connect channel
 * and returns them as download list entries. doBiz first loads the task's existing download
 * records. It then pages through the detail query until isLastPage says stop. For each detail
 * record it asks for the receipt's file URL, fetches the file through the separate file port and
 * builds a named entry. Entries already uploaded under the same name are reused rather than
 * fetched again, and init must run before anything else because it fills in the service field.
 */
package kd.ebg.receipt.banks.cbhb.dc.service.receipt;

import com.google.common.collect.Maps;

import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.utils.LocalDateUtil;
import kd.ebg.receipt.banks.cbhb.dc.BankBusinessConfig;
import kd.ebg.receipt.banks.cbhb.dc.constants.CbhbDcConstants;
import kd.ebg.receipt.banks.cbhb.dc.service.receipt.utils.RequestPacker;
import kd.ebg.receipt.banks.cbhb.dc.service.receipt.utils.ResponseParser;
import kd.ebg.receipt.banks.cbhb.dc.service.receipt.utils.SocketUtils;
import kd.ebg.receipt.business.receipt.atom.AbstractBankReceiptHandleImpl;
import kd.ebg.receipt.business.receipt.atom.IBankReceiptHandle;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleRequest;
import kd.ebg.receipt.business.receipt.bank.task.BankReceiptHandleResponseEB;
import kd.ebg.receipt.business.receipt.entity.TaskStatus;
import kd.ebg.receipt.common.constant.UploadStatusEnum;
import kd.ebg.receipt.common.core.utils.EBGStringUtils;
import kd.ebg.receipt.common.framework.frame.EBGLogger;
import kd.ebg.receipt.common.framework.receipt.bank.BankLoginProperties;
import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;
import kd.ebg.receipt.common.framework.receipt.util.EBConfigBuilder;
import kd.ebg.receipt.common.framework.services.receipt.DownloadListDetailService;
import kd.ebg.receipt.common.model.receipt.DownloadListDetail;
import kd.ebg.receipt.common.utils.SpringContextUtil;

/**
 * 渤海银行企业网银直连版银行回单下载
 *
 */

public class BankReceiptFetchListImpl extends AbstractBankReceiptHandleImpl implements IBankReceiptHandle {

	private static EBGLogger log = EBGLogger.getInstance().getLogger(BankReceiptFetchListImpl.class);

	public DownloadListDetailService downloadListDetailService;

	public void init(BankReceiptHandleRequest request) {
		downloadListDetailService = SpringContextUtil.getBean(DownloadListDetailService.class);
	}

	@Override
	public boolean match(BankReceiptHandleRequest request) {
		// Accepts only a non-null request whose task status equals the PROCESSING id; a missing or
		// different status leaves the request to other handlers.
		if (request == null) {
			return false;
		}

		Integer status = request.getTaskStatus();
		if (status == null) {
			return false;
		}

		if (status != TaskStatus.PROCESSING.getId()) {
			return false;
		}

		return true;
	}

	@Override
	public BankReceiptHandleResponseEB doBiz(BankReceiptHandleRequest bankReceiptHandleRequest) {
		init(bankReceiptHandleRequest);
		List<DownloadListDetail> result = new ArrayList<DownloadListDetail>(16);
		DownloadListDetail detail = null;
		BankLoginProperties loginProperties = EBConfigBuilder.getInstance().buildConfig(BankLoginProperties.class,
				bankReceiptHandleRequest.getBankLoginId());
		String host = loginProperties.getIp();
		int port = loginProperties.getPort();
		//获取已生成的下载记录
		List<DownloadListDetail> listDetails = downloadListDetailService.selectByRefId(bankReceiptHandleRequest.getTaskId());
		// Maps file name to a record whose upload flag is UPLOAD_SUCCESS, so a receipt whose built
		// name matches is added from here instead of being downloaded again; records in any other
		// upload state are fetched again. An old-format record clears them all, so none is reused.
		Map<String, DownloadListDetail> existFileName = Maps.newHashMapWithExpectedSize(1);
		for (DownloadListDetail downloadListDetail : listDetails) {
			CbhbDcFileParser cbhbDcFileParser = new CbhbDcFileParser();
			cbhbDcFileParser.setFileName(downloadListDetail.getFileName());
			int length = cbhbDcFileParser.getFileSplitLength();
			//若已生成旧版下载记录 则直接清除
			if (length < 5) {
				List<Long> ids = listDetails.stream().map(o -> o.getId()).collect(Collectors.toList());
				downloadListDetailService.deleteAll(ids);
				existFileName.clear();
				break;
			}

			if (downloadListDetail.getUploadFlag() == UploadStatusEnum.UPLOAD_SUCCESS.getId()) {
				existFileName.put(downloadListDetail.getFileName(), downloadListDetail);
			}
		}

		CbhbDcCommConfig config = EBConfigBuilder.getInstance().buildConfig(CbhbDcCommConfig.class,
				bankReceiptHandleRequest.getBankLoginId());
		String cifNo = config.getCifNo();
		String userId = config.getUserID();
		int receiptFilePort = config.getReceiptFilePort();
		String acNo = bankReceiptHandleRequest.getAccNo();
		String transDate = LocalDateUtil.formatDate(bankReceiptHandleRequest.getTransDate());
		List<Map<String, String>> mapList = new ArrayList<>(16);
		// Decides whether both the detail and receipt requests carry a SubCifNo taken from the
		// account number.
		boolean isSubAccNo = BankBusinessConfig.isSubAccNo(acNo);
		int pageNo = 1;

		// Pages start at 1 and each page's records are appended before the stop check, so the last
		// page is kept; with RecordTotal 25, pages 1, 2 and 3 are requested. A failing page is not
		// caught here and aborts the whole task.
		while (true) {
			//明细单请求
			String detailRequest = RequestPacker.detailPack(transDate, cifNo, userId, isSubAccNo, acNo, pageNo);
			String detailResponse = SocketUtils.sendRequest(detailRequest, host, port);
			//明细单解析
			List<Map<String, String>> details = ResponseParser.detailParser(detailResponse);
			mapList.addAll(details);
			if (ResponseParser.isLastPage(detailResponse, pageNo)) {
				break;
			}
			pageNo += 1;
		}
		if (mapList.size() == 0) {
			throw new ReceiptException(ResManager.loadKDString("渤海银行响应回单信息为空，请检查该日期是否有交易明细。", "BankReceiptFetchListImpl_0", "ebg-receipt-banks-cbhb-dc", new Object[0]));
		}
		Map<String, String> map = null;
		for (int i = 0; i < mapList.size(); i++) {
			map = mapList.get(i);
			String printTaskId = map.get("printTaskId");
			String amount = map.get("amount");
			String vouch_Type = map.get("vouch_Type");

			//跳过BH001类型的回单
			if (Objects.equals("BH001", vouch_Type)) {
				continue;
			}

			// All work for one record sits in this try, so a bank error, a 999999 or E20001
			// download code, or any other throwable only drops that record after logging it.
			try {
				//回单请求
				String receiptRequest = RequestPacker.receiptPack(cifNo, printTaskId, vouch_Type, userId, isSubAccNo, acNo);
				String receiptResponse = SocketUtils.sendRequest(receiptRequest, host, port);
				//回单解析
				Map<String, String> receiptInfo = ResponseParser.receiptParser(receiptResponse);
				String HLOGN = receiptInfo.get("HLOGN");
				String PDFUrl = receiptInfo.get("PDFUrl");
				// A reply with an empty PDFUrl adds nothing to the result.
				if (EBGStringUtils.isNotEmpty(PDFUrl)) {

					String receiptFileType = ".pdf";
					// The extension follows the URL: ".ofd" in any letter case gives .ofd,
					// anything else gives .pdf.
					if (PDFUrl.toLowerCase(Locale.ENGLISH).endsWith(".ofd")) {
						receiptFileType = ".ofd";
					}

					// Layout is accNo_yyyyMMdd_HLOGN_amount_printTaskId plus the extension;
					// account 6210 with HLOGN H1, amount 100.00 and task id P9 gives
					// 6210_yyyyMMdd_H1_100.00_P9.pdf, and this name is the key looked up in
					// existFileName.
					String newFileName = bankReceiptHandleRequest.getAccNo() + CbhbDcConstants.RECEIPTSEPERATOR
							+ bankReceiptHandleRequest.getTransDate().format(DateTimeFormatter.BASIC_ISO_DATE) + CbhbDcConstants.RECEIPTSEPERATOR
							+ HLOGN + CbhbDcConstants.RECEIPTSEPERATOR + amount + CbhbDcConstants.RECEIPTSEPERATOR
							+ printTaskId + receiptFileType;

					if (!existFileName.containsKey(newFileName)) {
						//回单文件下载
						String respondCode = SocketUtils.sendDownloadRequest(PDFUrl, host, receiptFilePort);
						// Codes other than the three checked fall through without error, and the
						// entry is still built.
						if ("000000".equals(respondCode)) {
							log.info("渤海银行回单文件下载成功");
						} else if ("999999".equals(respondCode)) {
							throw new ReceiptException(String.format(ResManager.loadKDString("返回码：%s回单下载失败。", "BankReceiptFetchListImpl_6", "ebg-receipt-banks-cbhb-dc", new Object[0]), respondCode));
						} else if ("E20001".equals(respondCode)) {
							throw new ReceiptException(String.format(ResManager.loadKDString("返回码：%s文件不存在。", "BankReceiptFetchListImpl_7", "ebg-receipt-banks-cbhb-dc", new Object[0]), respondCode));
						}
						// A new entry carries only link and name; the reuse branch adds the stored
						// record unchanged.
						detail = new DownloadListDetail();
						detail.setFileLink(PDFUrl);
						detail.setFileName(newFileName);

					} else {
						detail = existFileName.get(newFileName);
					}

					result.add(detail);
				}

			} catch (Throwable e) {
				//有些回单明细失败，不影响其他回单下载
				log.error("download-error:" + e.getMessage(), e);
			}
		}
		// If every record was BH001, had no URL or failed, the task ends with an error rather than
		// an empty success.
		if (result.size() == 0) {
			throw new ReceiptException(ResManager.loadKDString("本次任务获取的回单文件列表为空。", "BankReceiptFetchListImpl_4", "ebg-receipt-banks-cbhb-dc", new Object[0]));
		}
		return BankReceiptHandleResponseEB.success(result);
	}

	public String getDeveloper() {
		return null;
	}

	public String getBizCode() {
		return "CBHB_DC_BankReceiptFetchList";
	}

	public String getBizDesc() {
		return ResManager.loadKDString("获取渤海银行直连版回单文件列表", "BankReceiptFetchListImpl_5", "ebg-receipt-banks-cbhb-dc", new Object[0]);
	}

	public boolean isBreak() {
		return true;
	}

}
