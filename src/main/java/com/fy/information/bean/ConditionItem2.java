package com.fy.information.bean;

/**
 * One option of the stock filter: its code (sent with the filter), its label and whether it is
 * chosen.
 */
public class ConditionItem2 {
    private String code;
    private String name;
    private boolean isSelected;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isIsSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
