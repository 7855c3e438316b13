package com.fy.information.bean;

/**
 * The company's holdings in other companies (company/holdingsList).
 */
public class FinanceBean extends BaseListBean<FinanceBean.FinanceItem> {

    /**
     * A company this one holds shares in: name, relation and proportion as text.
     */
    public static class FinanceItem {
        private String companyName;
        private String relationship;
        private String proportion;

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getRelationship() {
            return relationship;
        }

        public void setRelationship(String relationship) {
            this.relationship = relationship;
        }

        public String getProportion() {
            return proportion;
        }

        public void setProportion(String proportion) {
            this.proportion = proportion;
        }
    }
}
