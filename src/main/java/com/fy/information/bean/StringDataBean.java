/*
 * Gives BaseInstanceBean a plain String payload and declares nothing else.
 */
package com.fy.information.bean;

public class StringDataBean extends BaseInstanceBean<String> {
}
