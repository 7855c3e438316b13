/*
 * Plain record for one relation entry, holding two ids, cid and affectedCid, alongside text fields
 * for names, the relation and punishable, a sort key and a has-list flag. RelationResult carries
 * one instance as part of its payload. Every member is a direct getter or setter with no checks,
 * so unset strings stay null.
 */
package com.fy.information.bean;

public class RelationInfo {
    private String affectedCid;
    private String affected;
    /**
     * Stored as a String, not a boolean, and nothing here interprets its text.
     */
    private String punishable;
    private String cid;
    /**
     * Read through isHasRelationList and false by default.
     */
    private boolean hasRelationList;
    private String sourceName;
    private String relation;
    /**
     * Primitive sort key that is 0 when unset; this class applies no ordering.
     */
    private int sort;

    public String getAffectedCid() {
        return affectedCid;
    }

    public void setAffectedCid(String affectedCid) {
        this.affectedCid = affectedCid;
    }

    public String getAffected() {
        return affected;
    }

    public void setAffected(String affected) {
        this.affected = affected;
    }

    public String getPunishable() {
        return punishable;
    }

    public void setPunishable(String punishable) {
        this.punishable = punishable;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public boolean isHasRelationList() {
        return hasRelationList;
    }

    public void setHasRelationList(boolean hasRelationList) {
        this.hasRelationList = hasRelationList;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
