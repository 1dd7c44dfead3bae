/* Stand-in for the receipt framework's request context: the charset of the running request. */
package kd.ebg.egf.common.context;

public class RequestContextUtils {

	private static String charset;

	public static String getCharset() {
		return charset;
	}

	public static void setCharset(String requestCharset) {
		charset = requestCharset;
	}
}
