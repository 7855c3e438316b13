/*
 * Carries forecast, amplitude and right-day figures, each with its own star rating, plus a total
 * star count and a victory ratio, and moves them between Android components as a Parcelable. The
 * protected Parcel constructor and writeToParcel must handle the nine fields in the same order and
 * with the same types, because parcel data carries no field names. The CREATOR rebuilds instances
 * through that constructor. Outside the Parcel path, state changes only through the setters.
 */
package com.fy.information.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class StockGodNotification implements Parcelable ,StopNoticeable {

    private String index;
    private int forecast;
    private int forecastStar;
    private String amplititude;
    private int amplitudeStar;
    private int rightday;
    private int rightDayStar;
    private int totalStar;
    private String victoryRatio;

    /**
     * The only constructor. It reads strings and ints back in exactly the order writeToParcel
     * wrote them, so a new field has to go into both methods at the same position.
     */
    protected StockGodNotification(Parcel in) {
        index = in.readString();
        forecast = in.readInt();
        forecastStar = in.readInt();
        amplititude = in.readString();
        amplitudeStar = in.readInt();
        rightday = in.readInt();
        rightDayStar = in.readInt();
        totalStar = in.readInt();
        victoryRatio = in.readString();
    }

    /**
     * Android looks up this static field by name to unparcel the class; newArray only allocates an
     * array of nulls of the requested size.
     */
    public static final Creator<StockGodNotification> CREATOR = new Creator<StockGodNotification>() {
        @Override
        public StockGodNotification createFromParcel(Parcel in) {
            return new StockGodNotification(in);
        }

        @Override
        public StockGodNotification[] newArray(int size) {
            return new StockGodNotification[size];
        }
    };

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public int getForecast() {
        return forecast;
    }

    public void setForecast(int forecast) {
        this.forecast = forecast;
    }

    public int getForecastStar() {
        return forecastStar;
    }

    public void setForecastStar(int forecastStar) {
        this.forecastStar = forecastStar;
    }

    public String getAmplititude() {
        return amplititude;
    }

    public void setAmplititude(String amplititude) {
        this.amplititude = amplititude;
    }

    public int getAmplitudeStar() {
        return amplitudeStar;
    }

    public void setAmplitudeStar(int amplitudeStar) {
        this.amplitudeStar = amplitudeStar;
    }

    public int getRightday() {
        return rightday;
    }

    public void setRightday(int rightday) {
        this.rightday = rightday;
    }

    public int getRightDayStar() {
        return rightDayStar;
    }

    public void setRightDayStar(int rightDayStar) {
        this.rightDayStar = rightDayStar;
    }

    public int getTotalStar() {
        return totalStar;
    }

    public void setTotalStar(int totalStar) {
        this.totalStar = totalStar;
    }

    public String getVictoryRatio() {
        return victoryRatio;
    }

    public void setVictoryRatio(String victoryRatio) {
        this.victoryRatio = victoryRatio;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(index);
        dest.writeInt(forecast);
        dest.writeInt(forecastStar);
        dest.writeString(amplititude);
        dest.writeInt(amplitudeStar);
        dest.writeInt(rightday);
        dest.writeInt(rightDayStar);
        dest.writeInt(totalStar);
        dest.writeString(victoryRatio);
    }
}
