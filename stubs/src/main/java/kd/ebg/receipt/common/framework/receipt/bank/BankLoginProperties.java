/* Stand-in for the receipt framework's bank login settings. */
package kd.ebg.receipt.common.framework.receipt.bank;

public class BankLoginProperties {

	private String ip;
	private int port;

	public String getIp() {
		return ip;
	}

	public int getPort() {
		return port;
	}
}
