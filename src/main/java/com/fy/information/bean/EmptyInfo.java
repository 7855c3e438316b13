/*
 * Binds BaseInstanceBean to EmptyData, a nested type with no fields.
 */
package com.fy.information.bean;

public class EmptyInfo extends BaseInstanceBean<EmptyInfo.EmptyData> {
    public static class EmptyData {
    }
}
