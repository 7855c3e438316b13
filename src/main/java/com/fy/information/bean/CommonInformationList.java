/*
 * Binds BaseResult's type parameter to InformationBean.CommonInformation, giving a concrete class
 * for that result shape.
 */
package com.fy.information.bean;

public class CommonInformationList extends BaseResult<InformationBean.CommonInformation> {
}
