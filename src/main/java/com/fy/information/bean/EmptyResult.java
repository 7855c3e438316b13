/*
 * Response type whose data is an EmptyData holder with no fields, for replies that carry no
 * payload.
 */
package com.fy.information.bean;

public class EmptyResult extends BaseResponse {
    private EmptyData data;

    public EmptyData getData() {
        return data;
    }

    public void setData(EmptyData data) {
        this.data = data;
    }

    public static class EmptyData {
    }
}
