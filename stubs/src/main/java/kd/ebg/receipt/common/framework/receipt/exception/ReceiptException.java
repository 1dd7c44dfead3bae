/* Stand-in for the receipt framework's task-ending exception. */
package kd.ebg.receipt.common.framework.receipt.exception;

public class ReceiptException extends RuntimeException {

	public ReceiptException(String message) {
		super(message);
	}
}
