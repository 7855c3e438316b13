package com.fy.information.bean;

/**
 * One entry of a SourceBean's list; no caller reads its fields yet.
 */
public class JsonItem {
}
