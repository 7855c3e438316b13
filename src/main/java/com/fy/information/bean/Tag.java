package com.fy.information.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A label of an information item; code is what a tap on it searches for. Parcelable because
 * Information carries its tag list through a Parcel.
 */
public class Tag implements Parcelable {
    private int code;
    private String label;

    public Tag() {
    }

    protected Tag(Parcel in) {
        code = in.readInt();
        label = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeString(label);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Tag> CREATOR = new Creator<Tag>() {
        @Override
        public Tag createFromParcel(Parcel source) {
            return new Tag(source);
        }

        @Override
        public Tag[] newArray(int size) {
            return new Tag[size];
        }
    };

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
