/* Stand-in for the receipt framework's request to the bank front. */
package kd.ebg.receipt.business.receipt.bank.frontProxy;

public class BankReceiptRequest {

	private String requestStr;

	public static Builder builder() {
		return new Builder();
	}

	public String getRequestStr() {
		return requestStr;
	}

	public static class Builder {

		private final BankReceiptRequest request = new BankReceiptRequest();

		public Builder requestStr(String requestStr) {
			request.requestStr = requestStr;
			return this;
		}

		public BankReceiptRequest build() {
			return request;
		}
	}
}
