/*
 * An event pairing a raw Map of values with a QuotePollTask from RefreshManager. The constructor
 * sets both, and the setters can replace either later. The Map has no type parameters, so readers
 * must cast its keys and values.
 */
package com.fy.information.event;

import com.fy.information.mvp.refresh.RefreshManager.QuotePollTask;

import java.util.Map;

public class MapPayload extends ResultBase {
    private Map values;
    private QuotePollTask detail;

    public Map getValues() {
        return values;
    }

    public void setValues(Map values) {
        this.values = values;
    }

    public QuotePollTask getDetail() {
        return detail;
    }

    public void setDetail(QuotePollTask detail) {
        this.detail = detail;
    }

    public MapPayload(Map values, QuotePollTask detail) {
        this.values = values;
        this.detail = detail;
    }
}
