/*
 * Holds two string settings, loginOutTime and hotLine; loginOutTime stays a string and is not
 * parsed here.
 */
package com.fy.information.bean;

/**
 * Description: 系统配置
 */
public class SystemConfig {
	private String loginOutTime;
	//热线信息
	private String hotLine;

	public String getLoginOutTime() {
		return loginOutTime;
	}

	public void setLoginOutTime(String loginOutTime) {
		this.loginOutTime = loginOutTime;
	}

	public String getHotLine() {
		return hotLine;
	}

	public void setHotLine(String hotLine) {
		this.hotLine = hotLine;
	}
}
