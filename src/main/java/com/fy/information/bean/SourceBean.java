/*
 * Holds a Long _id, a source string, a url and a list of JsonItem kept under the name student. It
 * is filled either by the four-argument constructor or by the no-arg one followed by setters.
 */
package com.fy.information.bean;

import java.util.List;

public class SourceBean {
    private Long _id;
    /**
     * 源数据
     */
    private String source;

    private String url;

    private List<JsonItem> student;

    public SourceBean(Long _id, String source, String url, List<JsonItem> student) {
        this._id = _id;
        this.source = source;
        this.url = url;
        this.student = student;
    }

    /**
     * Leaves every field null, including _id and the student list, until the setters run.
     */
    public SourceBean() {

    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<JsonItem> getStudent() {
        return student;
    }

    public void setStudent(List<JsonItem> student) {
        this.student = student;
    }
}
