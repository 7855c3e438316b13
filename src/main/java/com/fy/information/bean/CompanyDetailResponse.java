/*
 * Carries one company's registration record as plain text fields inside the single-item envelope
 * BaseInstanceBean. CompanyDetail holds the values, and the outer class only fixes the envelope's
 * data type, so parsing the envelope fills one CompanyDetail. Nothing in this file computes or
 * checks a value. Each accessor pair stores and returns its String as it is, so a field that is
 * never set stays null.
 */
package com.fy.information.bean;

/**
 * A company's registration details (company/detail), shown on the F10 company page.
 */
public class CompanyDetailResponse extends BaseInstanceBean<CompanyDetailResponse.CompanyDetail> {

    /**
     * All values are text as shown; registerCapital is a number in yuan, abbreviated for display.
     */
    public static class CompanyDetail {
        /**
         * This is the company's full display name. The record carries no short name or stock code,
         * so code that needs one must get it elsewhere.
         */
        private String name;
        private String area;
        private String industry;
        private String business;
        private String introduction;
        /**
         * This is kept as a String even though it holds a number. Parsing and abbreviation
         * therefore happen in the code that displays it, and that code must handle a value that is
         * not numeric.
         */
        private String registerCapital;
        private String type;
        private String legalPerson;
        private String actualController;
        private String boardSecretary;
        /**
         * The head count is text, not an int, so no numeric parsing happens in this class and a
         * formatted value is kept as sent.
         */
        private String employees;
        /**
         * registerAddress and address are separate fields. Nothing in this class copies one into
         * the other, so each must be set on its own.
         */
        private String registerAddress;
        private String address;
        private String usci;
        private String postCode;
        private String phone;

        /**
         * The accessors below are plain pass-throughs with no trimming, defaulting or copying.
         * Callers must deal with null values themselves.
         */
        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getIndustry() {
            return industry;
        }

        public void setIndustry(String industry) {
            this.industry = industry;
        }

        public String getBusiness() {
            return business;
        }

        public void setBusiness(String business) {
            this.business = business;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public String getRegisterCapital() {
            return registerCapital;
        }

        public void setRegisterCapital(String registerCapital) {
            this.registerCapital = registerCapital;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getLegalPerson() {
            return legalPerson;
        }

        public void setLegalPerson(String legalPerson) {
            this.legalPerson = legalPerson;
        }

        public String getActualController() {
            return actualController;
        }

        public void setActualController(String actualController) {
            this.actualController = actualController;
        }

        public String getBoardSecretary() {
            return boardSecretary;
        }

        public void setBoardSecretary(String boardSecretary) {
            this.boardSecretary = boardSecretary;
        }

        public String getEmployees() {
            return employees;
        }

        public void setEmployees(String employees) {
            this.employees = employees;
        }

        public String getRegisterAddress() {
            return registerAddress;
        }

        public void setRegisterAddress(String registerAddress) {
            this.registerAddress = registerAddress;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getUsci() {
            return usci;
        }

        public void setUsci(String usci) {
            this.usci = usci;
        }

        public String getPostCode() {
            return postCode;
        }

        public void setPostCode(String postCode) {
            this.postCode = postCode;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
