package com.fy.information.bean;

/**
 * Reply of sign: the signature every later request sends.
 */
public class SignResponse extends BaseInstanceBean<SignResponse.SignData> {
    public static class SignData {
        private String sign;

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }
    }
}
