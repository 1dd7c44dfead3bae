/* Stand-in for the receipt framework's resource manager: the text is returned as given. */
package kd.bos.dataentity.resource;

public class ResManager {

	public static String loadKDString(String text, String key, String project, Object... args) {
		return text;
	}
}
