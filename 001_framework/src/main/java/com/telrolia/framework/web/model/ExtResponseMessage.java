package com.telrolia.framework.web.model;

/**
 * The answer to an ExtJS form: success, and msg when it failed.
 */
public class ExtResponseMessage {

	private boolean success = true;

	private String msg;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
