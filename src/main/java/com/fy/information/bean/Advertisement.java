/*
 * A splash or pop-up advertisement held as plain fields that can go into an Intent as a
 * Parcelable. The Parcel constructor must read what writeToParcel writes, type by type: string,
 * string, int, int, string, long, long.
 */
package com.fy.information.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A splash or pop-up advertisement: its picture, the time span it may show in (ms), and where a
 * tap leads (relationType 1 opens relationUrl). order is sent back to ask for the next one. It is
 * handed to the splash screen in an Intent.
 */
public class Advertisement implements Parcelable {
    private String id;
    private String imgUrl;
    private int order;
    private int relationType;
    private String relationUrl;
    /**
     * startTime and endTime are longs because a millisecond timestamp is far past the int range;
     * nothing here checks that start comes before end.
     */
    private long startTime;
    private long endTime;

    public Advertisement() {
    }

    /**
     * Each read must use the matching type. A long read with readInt, or an int read with
     * readLong, would misalign every field after it.
     */
    protected Advertisement(Parcel in) {
        id = in.readString();
        imgUrl = in.readString();
        order = in.readInt();
        relationType = in.readInt();
        relationUrl = in.readString();
        startTime = in.readLong();
        endTime = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(imgUrl);
        dest.writeInt(order);
        dest.writeInt(relationType);
        dest.writeString(relationUrl);
        dest.writeLong(startTime);
        dest.writeLong(endTime);
    }

    /**
     * Zero, as none of the fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The framework looks this field up by the name CREATOR; newArray serves arrays of
     * advertisements.
     */
    public static final Creator<Advertisement> CREATOR = new Creator<Advertisement>() {
        @Override
        public Advertisement createFromParcel(Parcel in) {
            return new Advertisement(in);
        }

        @Override
        public Advertisement[] newArray(int size) {
            return new Advertisement[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getRelationType() {
        return relationType;
    }

    public void setRelationType(int relationType) {
        this.relationType = relationType;
    }

    public String getRelationUrl() {
        return relationUrl;
    }

    public void setRelationUrl(String relationUrl) {
        this.relationUrl = relationUrl;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
