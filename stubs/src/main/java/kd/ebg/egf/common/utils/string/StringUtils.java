/* Stand-in for the receipt framework's string helper. */
package kd.ebg.egf.common.utils.string;

public class StringUtils {

	public static boolean isEmpty(String text) {
		return text == null || text.isEmpty();
	}
}
