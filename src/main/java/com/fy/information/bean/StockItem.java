/*
 * Holds one stock's quote fields as strings (high, low, now, amplitude, regulation) alongside
 * unread and risk counts, a suspension flag and a stick flag, and supports copying through clone.
 * Every field is a primitive, a String or a Long, and all of those are immutable, so the shallow
 * copy made by Object.clone already leaves the copy independent of the original. Two accessor
 * styles exist for suspension and isStick, and both styles read and write the same fields.
 */
package com.fy.information.bean;

public class StockItem implements Cloneable {

    /**
     * A boxed Long, so it can be null, unlike the primitive fields, which default to 0 or false.
     */
    private Long id;
    private String code;
    private int unread;
    private String high;
    private String amplitude;
    private String yestodayClosingPrice;
    private String regulation;
    private String low;
    private String now;
    /**
     * Kept apart from id and cid; nothing in this class relates the three identifiers to each
     * other.
     */
    private String _id;
    private String shortName;
    private boolean suspension;
    private String cid;
    private String status;
    private int riskNum;
    private boolean isStick;

    /**
     * Parameter order differs from field order: isStick comes right after suspension and before
     * cid, status and riskNum. Callers passing arguments by position must follow this list rather
     * than the field declarations.
     */
    public StockItem(Long id, String code, int unread, String high, String amplitude, String yestodayClosingPrice,
                         String regulation, String low, String now, String _id, String shortName, boolean suspension,
                         boolean isStick,
                         String cid, String status, int riskNum) {
        this.id = id;
        this.code = code;
        this.unread = unread;
        this.high = high;
        this.amplitude = amplitude;
        this.yestodayClosingPrice = yestodayClosingPrice;
        this.regulation = regulation;
        this.low = low;
        this.now = now;
        this._id = _id;
        this.shortName = shortName;
        this.suspension = suspension;
        this.isStick = isStick;
        this.cid = cid;
        this.status = status;
        this.riskNum = riskNum;
    }

    /**
     * Leaves every reference field null and the primitives at 0 or false, for the setters to fill.
     */
    public StockItem() {}

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getUnread() {
        return unread;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }

    public String getHigh() {
        return high;
    }

    public void setHigh(String high) {
        this.high = high;
    }

    public String getAmplitude() {
        return amplitude;
    }

    public void setAmplitude(String amplitude) {
        this.amplitude = amplitude;
    }

    public String getYestodayClosingPrice() {
        return yestodayClosingPrice;
    }

    public void setYestodayClosingPrice(String yestodayClosingPrice) {
        this.yestodayClosingPrice = yestodayClosingPrice;
    }

    public String getRegulation() {
        return regulation;
    }

    public void setRegulation(String regulation) {
        this.regulation = regulation;
    }

    public String getLow() {
        return low;
    }

    public void setLow(String low) {
        this.low = low;
    }

    public String getNow() {
        return now;
    }

    public void setNow(String now) {
        this.now = now;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public boolean isSuspension() {
        return suspension;
    }

    public void setSuspension(boolean suspension) {
        this.suspension = suspension;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * isStick and getIsStick return the same field, as do isSuspension and getSuspension; setStick
     * and setIsStick likewise write the same field.
     */
    public boolean isStick() {
        return isStick;
    }

    public void setStick(boolean stick) {
        isStick = stick;
    }

    public boolean getSuspension() {
        return this.suspension;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public boolean getIsStick() {
        return this.isStick;
    }

    public void setIsStick(boolean isStick) {
        this.isStick = isStick;
    }

    public int getRiskNum() {
        return this.riskNum;
    }

    public void setRiskNum(int riskNum) {
        this.riskNum = riskNum;
    }

    /**
     * Returns a field-by-field copy made by Object.clone. Because the class implements Cloneable
     * the catch branch is not reached in practice; if it were, the method would return null.
     */
    @Override
    public StockItem clone() {
        StockItem stockItem = null;
        try {
            stockItem = (StockItem)super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        return stockItem;
    }
}
