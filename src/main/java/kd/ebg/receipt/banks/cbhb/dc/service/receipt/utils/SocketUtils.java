/*
 * Sends requests to the bank through the framework's request APIs. XML queries go through
 * BankRequestApiImpl and file downloads through BankFileRequestApiImpl, and each returns the
 * response data cast to a string. Download requests are framed by hand with a fixed prefix and a
 * zero-padded length built by fillToken.
 */
package kd.ebg.receipt.banks.cbhb.dc.service.receipt.utils;

import kd.ebg.receipt.banks.cbhb.dc.constants.CbhbDcConstants;
import kd.ebg.receipt.banks.cbhb.dc.service.receipt.api.BankFileRequestApiImpl;
import kd.ebg.receipt.banks.cbhb.dc.service.receipt.api.BankRequestApiImpl;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptRequest;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptResponseEB;
import kd.ebg.receipt.common.framework.context.RequestContextUtils;

/**
 * 请求渤海银行企业网银直连版交易
 *
 */

public class SocketUtils {

    /**
     * 渤海银行企业网银直连版交易请求
     *
     * @param request 请求报文
     * @return 银行响应报文
     */
    public static String sendRequest(String request, String host, int port) {
        BankRequestApiImpl bankRequestApi = new BankRequestApiImpl();

        BankReceiptRequest bankReceiptRequest = BankReceiptRequest.builder().requestStr(request).build();
        BankReceiptResponseEB receiptResponseEB = bankRequestApi.doBiz(bankReceiptRequest);
        return (String) receiptResponseEB.getData();
    }

    /**
     * 渤海银行企业网银直连版回单文件下载
     *
     * @param fileName 文件名称
     * @return 返回码
     */
    public static String sendDownloadRequest(String fileName, String host, int port) {
        BankFileRequestApiImpl bankFileRequestApi = new BankFileRequestApiImpl();
        StringBuilder stringBuilder = new StringBuilder();
        // The frame is "FILED3", the URL length as four digits, then the URL, so a 37-character
        // URL gives FILED30037 followed by the URL.
        stringBuilder.append("FILED3");
        String fileNameLength = String.valueOf(fileName.length());
        String fileNameLenStr = fillToken(fileNameLength, "0", -4);
        stringBuilder.append(fileNameLenStr);
        stringBuilder.append(fileName);

        BankReceiptRequest bankReceiptRequest = BankReceiptRequest.builder().requestStr(stringBuilder.toString()).build();
        // The file port travels as the receipt_file_port running parameter and is set before
        // doBiz, so it is in place when the download runs.
        RequestContextUtils.setRunningParam(CbhbDcConstants.RECEIPT_FILE_PORT, Integer.toString(port));
        BankReceiptResponseEB receiptResponseEB = bankFileRequestApi.doBiz(bankReceiptRequest);
        return (String) receiptResponseEB.getData();
    }

    /**
     * 用token补齐entity至|length|位，length为正在右侧补齐，为负在左侧补齐
     */
    public static String fillToken(String entity, String token, int length) {
        StringBuilder result = new StringBuilder();
        // A null or empty token becomes "0", and a longer token is cut to its first character.
        if (token == null || token.equals("")) {
            token = "0";
        }

        if (token.length() > 1) {
            token = token.substring(0, 1);
        }

        if (entity == null || entity.length() <= 0) {
            entity = "";
        }

        StringBuilder tmpStr = new StringBuilder();
        // An entity already at least |length| long comes back unchanged, not truncated: ("42",
        // "0", -4) gives "0042", while ("12345", "0", -4) gives "12345".
        int size = Math.abs(length) - entity.length();

        if (size < 0) {
            size = 0;
        }

        for (int i = 0; i < size; i++) {
            tmpStr.append(token);
        }

        if (length > 0) {
            result.append(entity).append(tmpStr);
        }
        else {
            result.append(tmpStr).append(entity);
        }
        return result.toString();
    }

}
