/*
 * Checks on their own the rules the receipt list rests on: when paging stops, left padding of
 * fixed-width fields, which file download codes fail and when requests carry a sub-customer
 * number. The last test points ebg.config at a temporary file and sets the bank login id, and
 * leaves both set afterwards.
 */
package kd.ebg.receipt.banks.cbhb.dc.service.receipt.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.utils.xml.JDomUtils;
import kd.ebg.receipt.banks.cbhb.dc.BankBusinessConfig;
import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The paging, framing, download code and sub-account rules that the receipt list rests on.
 */
public class ReceiptRulesTest {

	@Rule
	public final TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Builds a minimal reply with RecordTotal in the head and the given records in the body.
	 */
	private static String page(String total, String body) {
		return "<CBHB><head><RecordTotal>" + total + "</RecordTotal></head><body>" + body + "</body></CBHB>";
	}

	@Test
	public void isLastPageStopsOncePagesCoverTheTotal() {
		RequestContextUtils.setCharset("GBK");
		String records = "<PrintTaskList><Record/></PrintTaskList>";
		// Twenty-five records are expected to need three pages and twenty two; a blank total or a
		// body without a record list counts as the last page.
		assertFalse(ResponseParser.isLastPage(page("25", records), 2));
		assertTrue(ResponseParser.isLastPage(page("25", records), 3));
		assertFalse(ResponseParser.isLastPage(page("20", records), 1));
		assertTrue(ResponseParser.isLastPage(page("20", records), 2));
		assertTrue(ResponseParser.isLastPage(page("", records), 1));
		assertTrue(ResponseParser.isLastPage(page("25", ""), 1));
	}

	@Test
	public void fillTokenPadsLeftWithoutTruncating() {
		// A negative width is expected to pad on the left to its absolute size, "42" to "0042",
		// while a longer value stays whole.
		assertEquals("0042", SocketUtils.fillToken("42", "0", -4));
		assertEquals("12345", SocketUtils.fillToken("12345", "0", -4));
	}

	@Test
	public void downloadParserThrowsOnlyForFailureCodes() {
		// The code sits in characters 6 to 11; 999999 and E20001 are expected to fail, while
		// 000000 and 123456 pass.
		assertThrows(ReceiptException.class, () -> ResponseParser.downloadParser("FILED3999999"));
		assertThrows(ReceiptException.class, () -> ResponseParser.downloadParser("FILED3E20001"));
		ResponseParser.downloadParser("FILED3000000");
		ResponseParser.downloadParser("FILED3123456");
	}

	@Test
	public void subCifNoOnlyForListedSubAccountsLongerThanTen() throws IOException {
		File settings = folder.newFile();
		// Only 62100000019999 is both listed and longer than ten digits, and its SubCifNo is
		// expected to be its first ten; the listed ten-digit account and the unlisted long one get
		// none.
		Files.writeString(settings.toPath(), "RULES.subAccNos=62100000019999, 6210000002\n");
		System.setProperty("ebg.config", settings.getPath());
		kd.ebg.receipt.common.framework.context.RequestContextUtils.setBankLoginId("RULES");
		assertEquals("6210000001", subCifNo("62100000019999"));
		assertNull(subCifNo("6210000002"));
		assertNull(subCifNo("62100000018888"));
	}

	private static String subCifNo(String accNo) {
		// The detail query and the receipt query are expected to carry the same SubCifNo for an
		// account.
		boolean isSubAccNo = BankBusinessConfig.isSubAccNo(accNo);
		String detail = subCifNoOf(RequestPacker.detailPack("20261201", "CIF01", "U01", isSubAccNo, accNo, 1));
		assertEquals(detail, subCifNoOf(RequestPacker.receiptPack("CIF01", "P1", "BH002", "U01", isSubAccNo, accNo)));
		return detail;
	}

	private static String subCifNoOf(String request) {
		// Gives null when the body has no SubCifNo element.
		return JDomUtils.str2DocGBK(request).getRootElement().getChild("body").getChildText("SubCifNo");
	}
}
