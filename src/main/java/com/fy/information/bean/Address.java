/*
 * A points shop delivery address held as plain fields that Android can flatten into a Parcel and
 * rebuild. writeToParcel and the Parcel constructor work as a pair: they must move the same fields
 * in the same order and with the same types. The CREATOR field is how the framework reaches that
 * constructor. clone rests on Object.clone, which copies every field in one step.
 */
package com.fy.information.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A delivery address of the points shop. It travels between the list and the edit screen in a
 * Bundle, and the edit screen works on a clone until it saves.
 */
public class Address implements Parcelable, Cloneable {
    private String _id;
    private String consignee;
    private String phone;
    /**
     * Each region level is kept as a code and a name side by side; nothing here checks that the
     * two agree, so a caller who changes one should change both.
     */
    private String provinceCode;
    private String provinceName;
    private String cityCode;
    private String cityName;
    private String areaCode;
    private String areaName;
    private String detailAddress;
    private boolean defaultAddress;

    public Address() {
    }

    /**
     * Reads back in the exact order writeToParcel wrote: ten strings, then the flag byte. A field
     * added to one method but not the other shifts every later read; for example, an extra string
     * written after _id would come back as consignee.
     */
    protected Address(Parcel in) {
        _id = in.readString();
        consignee = in.readString();
        phone = in.readString();
        provinceCode = in.readString();
        provinceName = in.readString();
        cityCode = in.readString();
        cityName = in.readString();
        areaCode = in.readString();
        areaName = in.readString();
        detailAddress = in.readString();
        // The writer sends 1 or 0; any nonzero byte reads as true.
        defaultAddress = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString takes null and readString returns it as null, so unset fields survive the
        // trip.
        dest.writeString(_id);
        dest.writeString(consignee);
        dest.writeString(phone);
        dest.writeString(provinceCode);
        dest.writeString(provinceName);
        dest.writeString(cityCode);
        dest.writeString(cityName);
        dest.writeString(areaCode);
        dest.writeString(areaName);
        dest.writeString(detailAddress);
        // The flag goes out as a byte, 1 for true and 0 for false, matching the read in the
        // constructor.
        dest.writeByte((byte) (defaultAddress ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Address> CREATOR = new Creator<Address>() {
        @Override
        public Address createFromParcel(Parcel in) {
            return new Address(in);
        }

        @Override
        public Address[] newArray(int size) {
            return new Address[size];
        }
    };

    /**
     * All fields are Strings or a boolean, so a shallow copy is a full one.
     */
    @Override
    public Address clone() {
        try {
            return (Address) super.clone();
        } catch (CloneNotSupportedException e) {
            // This cannot happen, since the class implements Cloneable; the error keeps the
            // checked exception out of the method's signature.
            throw new AssertionError(e);
        }
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public boolean isDefaultAddress() {
        return defaultAddress;
    }

    public void setDefaultAddress(boolean defaultAddress) {
        this.defaultAddress = defaultAddress;
    }
}
