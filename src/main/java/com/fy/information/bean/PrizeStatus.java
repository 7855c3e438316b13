/*
 * Two independent flags, monthlyPrize and dailyPrize, both false until set; neither setter touches
 * the other.
 */
package com.fy.information.bean;

public class PrizeStatus {
	private boolean monthlyPrize;
	private boolean dailyPrize;

	public boolean isMonthlyPrize() {
		return monthlyPrize;
	}

	public void setMonthlyPrize(boolean monthlyPrize) {
		this.monthlyPrize = monthlyPrize;
	}

	public boolean isDailyPrize() {
		return dailyPrize;
	}

	public void setDailyPrize(boolean dailyPrize) {
		this.dailyPrize = dailyPrize;
	}
}
