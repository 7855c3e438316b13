package com.fy.information.bean;

/**
 * What a collect or thumbs-up request names: the item's id and type, its company id, its data
 * type (sent as text) and where it came from.
 */
public class ActionParam {
    private String id;
    private String type;
    private String cid;
    private String dataType;
    private String origin;

    public ActionParam() {
    }

    public ActionParam(String id, String type, String cid, String dataType) {
        this.id = id;
        this.type = type;
        this.cid = cid;
        this.dataType = dataType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }
}
