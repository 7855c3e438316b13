/*
 * Holds a subject, a top flag and a list of strings, and passes between components as a
 * Parcelable. The only declared constructor reads from a Parcel, so new instances come from
 * CREATOR, after which the setters can change any field.
 */
package com.fy.information.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class RiskClassify implements Parcelable {
    private String subject;//主题
    private boolean top;//是否置顶
    private List<String> shifts;//榜数据
    /**
     * 主题
     */
    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    /**
     * 是否置顶
     */

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    /**
     * 榜数据
     */
    public List<String> getShifts() {
        return shifts;
    }

    public void setShifts(List<String> shifts) {
        this.shifts = shifts;
    }

    protected RiskClassify(Parcel in) {
        subject = in.readString();
        // top travels as an int, 1 for true and 0 for false, and any non-zero int reads back as
        // true.
        top = in.readInt() != 0;
        // Pairs with writeStringList in writeToParcel; a null list that was written out comes back
        // as null.
        shifts = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(subject);
        dest.writeInt(top ? 1 : 0);
        dest.writeStringList(shifts);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RiskClassify> CREATOR = new Creator<RiskClassify>() {
        @Override
        public RiskClassify createFromParcel(Parcel in) {
            return new RiskClassify(in);
        }

        @Override
        public RiskClassify[] newArray(int size) {
            return new RiskClassify[size];
        }
    };
}
