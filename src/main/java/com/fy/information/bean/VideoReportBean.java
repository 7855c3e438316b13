package com.fy.information.bean;

/**
 * One reason a video can be reported for (me/report_types).
 */
public class VideoReportBean {
    private Integer id;
    private String note;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
