/*
 * Binds BaseResult to InformationBean.CommonInformation entries and declares no members of its
 * own.
 */
package com.fy.information.bean;

public class CommonInformationBean extends BaseResult<InformationBean.CommonInformation> {

}
