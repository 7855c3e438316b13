package com.fy.information.bean;

/**
 * A city offered as a shortcut in the address picker: its name, its province code and its own
 * code, as in the area data.
 */
public class HotCity {
    private String cityName;
    private String province;
    private String cityCode;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }
}
