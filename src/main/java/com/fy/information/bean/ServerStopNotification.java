/*
 * Carries a notice made of an id, formatted begin and end times and a content text, and implements
 * both StopNoticeable and Parcelable. Its four strings are written and read in one order: _id,
 * beginTimeFormat, endTimeFormat, content. The only declared constructor reads from a Parcel, so
 * new instances come from CREATOR, and the setters can then replace any field.
 */
package com.fy.information.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ServerStopNotification implements Parcelable, StopNoticeable {

    private String _id;
    /**
     * The begin and end times are kept as ready-formatted strings; this class does no date parsing
     * or checking.
     */
    private String beginTimeFormat;
    private String endTimeFormat;
    private String content;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getBeginTimeFormat() {
        return beginTimeFormat;
    }

    public void setBeginTimeFormat(String beginTimeFormat) {
        this.beginTimeFormat = beginTimeFormat;
    }

    public String getEndTimeFormat() {
        return endTimeFormat;
    }

    public void setEndTimeFormat(String endTimeFormat) {
        this.endTimeFormat = endTimeFormat;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    protected ServerStopNotification(Parcel in) {
        this._id = in.readString();
        this.beginTimeFormat = in.readString();
        this.endTimeFormat = in.readString();
        this.content = in.readString();
    }

    /**
     * The order must match the Parcel constructor exactly, because values are read back by
     * position alone.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this._id);
        dest.writeString(this.beginTimeFormat);
        dest.writeString(this.endTimeFormat);
        dest.writeString(this.content);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ServerStopNotification> CREATOR = new Creator<ServerStopNotification>() {
        @Override
        public ServerStopNotification createFromParcel(Parcel source) {
            return new ServerStopNotification(source);
        }

        @Override
        public ServerStopNotification[] newArray(int size) {
            return new ServerStopNotification[size];
        }
    };
}
