/*
 * Wraps a user profile record, MineUserInfo, as the type argument of BaseInstanceBean.
 * MineUserInfo holds seven text fields and a vip flag and can cross component boundaries as a
 * Parcelable. writeToParcel and the Parcel constructor handle the seven strings in one fixed
 * order, followed by vip as a single byte. clone builds a fresh instance and copies each field
 * across through its setter.
 */
package com.fy.information.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MineUserInfoBean extends BaseInstanceBean<MineUserInfoBean.MineUserInfo> {


    public static class MineUserInfo implements Parcelable, Cloneable {
        private String nickName;//昵称
        private String vipExpired;//过期时间
        private String headImage;//头像URL
        private String phone;//手机号
        private String sign;//签名
        private String push;//开启消息推送
        private String token;
        private boolean vip;//是否VIP


        /**
         * Reads fields in the same order writeToParcel writes them; vip is true for any non-zero
         * final byte.
         */
        protected MineUserInfo(Parcel in) {
            nickName = in.readString();
            vipExpired = in.readString();
            headImage = in.readString();
            phone = in.readString();
            sign = in.readString();
            push = in.readString();
            token = in.readString();
            vip = in.readByte() != 0;
        }

        public MineUserInfo() {

        }


        /**
         * Used by Android to rebuild a MineUserInfo from a Parcel and to allocate arrays of them.
         */
        public static final Creator<MineUserInfo> CREATOR = new Creator<MineUserInfo>() {
            @Override
            public MineUserInfo createFromParcel(Parcel in) {
                return new MineUserInfo(in);
            }

            @Override
            public MineUserInfo[] newArray(int size) {
                return new MineUserInfo[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * This order is the contract with the Parcel constructor: nickName, vipExpired, headImage,
         * phone, sign, push, token, then vip as 1 or 0. Adding a field means inserting it at the
         * same position in both methods.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(nickName);
            dest.writeString(vipExpired);
            dest.writeString(headImage);
            dest.writeString(phone);
            dest.writeString(sign);
            dest.writeString(push);
            dest.writeString(token);
            dest.writeByte((byte) (vip ? 1 : 0));
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getVipExpired() {
            return vipExpired;
        }

        public void setVipExpired(String vipExpired) {
            this.vipExpired = vipExpired;
        }

        public String getHeadImage() {
            return headImage;
        }

        public void setHeadImage(String headImage) {
            this.headImage = headImage;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public String getPush() {
            return push;
        }

        public void setPush(String push) {
            this.push = push;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public boolean isVip() {
            return vip;
        }

        public void setVip(boolean vip) {
            this.vip = vip;
        }

        /**
         * Does not use super.clone; it creates a new MineUserInfo with the no-arg constructor and
         * copies all eight fields, so the copy shares only the String values, which cannot be
         * changed in place.
         */
        @Override
        public Object clone() throws CloneNotSupportedException {
            MineUserInfo mineUserInfo = new MineUserInfo();
            mineUserInfo.setNickName(getNickName());
            mineUserInfo.setHeadImage(getHeadImage());
            mineUserInfo.setPhone(getPhone());
            mineUserInfo.setPush(getPush());
            mineUserInfo.setSign(getSign());
            mineUserInfo.setToken(getToken());
            mineUserInfo.setVip(isVip());
            mineUserInfo.setVipExpired(getVipExpired());
            return mineUserInfo;
        }
    }
}
