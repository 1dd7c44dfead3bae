/* Stand-in for the receipt framework's response from the bank front. */
package kd.ebg.receipt.business.receipt.bank.frontProxy;

public class BankReceiptResponseEB {

	private final Object data;

	public BankReceiptResponseEB(Object data) {
		this.data = data;
	}

	public Object getData() {
		return data;
	}
}
