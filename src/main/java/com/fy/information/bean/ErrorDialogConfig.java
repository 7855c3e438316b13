/*
 * Carries the callDialogWhenErrorApi list of strings, stored and returned as the same reference,
 * null until the setter runs.
 */
package com.fy.information.bean;

import java.util.List;

public class ErrorDialogConfig {

	private List<String> callDialogWhenErrorApi;

	public List<String> getCallDialogWhenErrorApi() {
		return callDialogWhenErrorApi;
	}

	public void setCallDialogWhenErrorApi(List<String> callDialogWhenErrorApi) {
		this.callDialogWhenErrorApi = callDialogWhenErrorApi;
	}
}
