/*
 * Binds BaseResult to String entries, so its data list holds strings; it declares nothing else.
 */
package com.fy.information.bean;

public class StringListBean extends BaseResult<String> {

}
