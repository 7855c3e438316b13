/*
 * Binds BaseResult's type parameter to RiskBean, giving a concrete class for that result shape.
 */
package com.fy.information.bean;

public class RiskBeanList extends BaseResult<RiskBean> {
}
