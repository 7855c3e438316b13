/*
 * Groups three lists: per-company counts, per-riskType charts of labelled entries, and CompanyBean
 * records. The nested classes only hold values behind getters and setters, and nothing here
 * computes totals or percentages. Every list field starts null until set.
 */
package com.fy.information.bean;

import java.util.List;

public class RiskOverview2 {

	private List<RiskCompanyCount> riskCountChart;
	private List<RiskTypeChart> riskTypeChart;
	private List<CompanyBean> companies;

	public List<RiskCompanyCount> getRiskCountChart() {
		return riskCountChart;
	}

	public void setRiskCountChart(List<RiskCompanyCount> riskCountChart) {
		this.riskCountChart = riskCountChart;
	}

	public List<RiskTypeChart> getRiskTypeChart() {
		return riskTypeChart;
	}

	public void setRiskTypeChart(List<RiskTypeChart> riskTypeChart) {
		this.riskTypeChart = riskTypeChart;
	}

	public List<CompanyBean> getCompanies() {
		return companies;
	}

	public void setCompanies(List<CompanyBean> companies) {
		this.companies = companies;
	}

	/**
	 * One company name with two separate int counts, relate and self; no sum of the two is kept.
	 */
	public static class RiskCompanyCount {
		private String company;
		private int relate;
		private int self;

		public String getCompany() {
			return company;
		}

		public void setCompany(String company) {
			this.company = company;
		}

		public int getRelate() {
			return relate;
		}

		public void setRelate(int relate) {
			this.relate = relate;
		}

		public int getSelf() {
			return self;
		}

		public void setSelf(int self) {
			this.self = self;
		}
	}

	public static class RiskTypeChart {
		private String riskType;
		/**
		 * Despite the name, this holds a list of RiskTypeCompany entries, one per label within
		 * this riskType.
		 */
		private List<RiskTypeCompany> company;

		public String getRiskType() {
			return riskType;
		}

		public void setRiskType(String riskType) {
			this.riskType = riskType;
		}

		public List<RiskTypeCompany> getCompany() {
			return company;
		}

		public void setCompany(List<RiskTypeCompany> company) {
			this.company = company;
		}

		public static class RiskTypeCompany {
			private String label;
			private int number;
			/**
			 * Kept as a String, so it is never checked against number or summed across entries.
			 */
			private String percentage;

			public String getLabel() {
				return label;
			}

			public void setLabel(String label) {
				this.label = label;
			}

			public int getNumber() {
				return number;
			}

			public void setNumber(int number) {
				this.number = number;
			}

			public String getPercentage() {
				return percentage;
			}

			public void setPercentage(String percentage) {
				this.percentage = percentage;
			}
		}
	}
}
