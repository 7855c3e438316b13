package com.fy.information.bean;

import java.util.List;

/**
 * One region of the address data (assets AddressCode.json): a province holds its cities in
 * children, a city its areas. headLetter groups the list by the name's first letter.
 */
public class AreaInfo {
    private String code;
    private String name;
    private String headLetter;
    private List<AreaInfo> children;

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

    public String getHeadLetter() {
        return headLetter;
    }

    public void setHeadLetter(String headLetter) {
        this.headLetter = headLetter;
    }

    public List<AreaInfo> getChildren() {
        return children;
    }

    public void setChildren(List<AreaInfo> children) {
        this.children = children;
    }
}
