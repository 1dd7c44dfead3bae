/* Stand-in for the receipt framework's string helper. */
package kd.ebg.receipt.common.core.utils;

public class EBGStringUtils {

	public static boolean isNotEmpty(String text) {
		return text != null && !text.isEmpty();
	}
}
