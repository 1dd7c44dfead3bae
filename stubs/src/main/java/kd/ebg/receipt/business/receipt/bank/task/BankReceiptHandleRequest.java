/* Stand-in for the receipt framework's task request handed to a handler. */
package kd.ebg.receipt.business.receipt.bank.task;

import java.time.LocalDate;

public class BankReceiptHandleRequest {

	private Integer taskStatus;
	private String bankLoginId;
	private Long taskId;
	private String accNo;
	private LocalDate transDate;

	public Integer getTaskStatus() {
		return taskStatus;
	}

	public void setTaskStatus(Integer taskStatus) {
		this.taskStatus = taskStatus;
	}

	public String getBankLoginId() {
		return bankLoginId;
	}

	public void setBankLoginId(String bankLoginId) {
		this.bankLoginId = bankLoginId;
	}

	public Long getTaskId() {
		return taskId;
	}

	public void setTaskId(Long taskId) {
		this.taskId = taskId;
	}

	public String getAccNo() {
		return accNo;
	}

	public void setAccNo(String accNo) {
		this.accNo = accNo;
	}

	public LocalDate getTransDate() {
		return transDate;
	}

	public void setTransDate(LocalDate transDate) {
		this.transDate = transDate;
	}
}
