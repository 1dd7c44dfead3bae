/* Stand-in for the receipt framework's sequence generator. */
package kd.ebg.egf.common.framework.frame;

import java.util.UUID;

public class Sequence {

	public static String genSequence() {
		return UUID.randomUUID().toString().replace("-", "");
	}
}
