/*
 * Response whose payload is a single isRegister flag, false unless set; its accessor pair is
 * isRegister() and setRegister().
 */
package com.fy.information.bean;

public class RegisterResult extends BaseInstanceBean<RegisterResult.RegisterData> {


    public static final class RegisterData {
        private boolean isRegister;

        public boolean isRegister() {
            return isRegister;
        }

        public void setRegister(boolean register) {
            isRegister = register;
        }
    }
}
