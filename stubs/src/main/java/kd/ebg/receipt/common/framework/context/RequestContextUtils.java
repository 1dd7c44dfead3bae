/* Stand-in for the receipt framework's request context: bank login id and running parameters. */
package kd.ebg.receipt.common.framework.context;

import java.util.HashMap;
import java.util.Map;

public class RequestContextUtils {

	private static final Map<String, String> runningParams = new HashMap<>();

	private static String bankLoginId;

	public static void setRunningParam(String name, String value) {
		runningParams.put(name, value);
	}

	public static String getRunningParam(String name) {
		return runningParams.get(name);
	}

	public static String getBankLoginId() {
		return bankLoginId;
	}

	public static void setBankLoginId(String loginId) {
		bankLoginId = loginId;
	}
}
