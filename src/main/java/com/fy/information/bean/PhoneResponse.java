package com.fy.information.bean;

/**
 * Reply of statement: the text of a legal page.
 */
public class PhoneResponse extends BaseInstanceBean<PhoneResponse.Statement> {
    public static class Statement {
        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
