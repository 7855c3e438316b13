package com.fy.information.bean;

/**
 * An item the user has opened (table VIEWED_MESSAGE_ENTITY): id is the row key, growing with each
 * insert, _id the item's id. The detail screens keep only about the last 100 rows.
 */
public class ViewedMessageEntity {
    private Long id;
    private String _id;

    public ViewedMessageEntity(Long id, String _id) {
        this.id = id;
        this._id = _id;
    }

    public ViewedMessageEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String get_id() {
        return this._id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }
}
