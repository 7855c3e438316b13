/*
 * A BaseListBean whose list elements are F10OverviewBean.F10Section entries; it adds no members.
 */
package com.fy.information.bean;

public class F10OverviewResult extends BaseListBean<F10OverviewBean.F10Section> {

}
