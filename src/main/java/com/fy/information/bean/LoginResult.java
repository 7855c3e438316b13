/*
 * Wraps the sign-up payload in BaseInstanceBean, whose type argument LoginInfo gives the shape of
 * the data it carries.
 */
package com.fy.information.bean;

/**
 * Reply of sign-up (me/register): the new account's signature and token.
 */
public class LoginResult extends BaseInstanceBean<LoginResult.LoginInfo> {
    /**
     * Both fields stay null until set, so a reply without them yields null from either getter.
     */
    public static class LoginInfo {
        private String sign;
        private String token;

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
