/*
 * A BaseListBean whose elements are StatusDetail records, each with a code string, amplitude, now,
 * regulation and status as text, and a suspension flag.
 */
package com.fy.information.bean;

public class StatusResult extends BaseListBean<StatusResult.StatusDetail> {

	public static class StatusDetail {
		/**
		 * amplitude and now are Strings, so nothing here parses them as numbers.
		 */
		private String amplitude;
		private String code;
		private String now;
		private String regulation;
		private String status;
		/**
		 * The only non-text field; it is false until set and independent of the status string.
		 */
		private boolean suspension;

		public String getAmplitude() {
			return amplitude;
		}

		public void setAmplitude(String amplitude) {
			this.amplitude = amplitude;
		}

		public String getCode() {
			return code;
		}

		public void setCode(String code) {
			this.code = code;
		}

		public String getRegulation() {
			return regulation;
		}

		public void setRegulation(String regulation) {
			this.regulation = regulation;
		}

		public String getNow() {
			return now;
		}

		public void setNow(String now) {
			this.now = now;
		}

		public boolean isSuspension() {
			return suspension;
		}

		public void setSuspension(boolean suspension) {
			this.suspension = suspension;
		}

		public String getStatus() {
			return status;
		}

		public void setStatus(String status) {
			this.status = status;
		}
	}
}
