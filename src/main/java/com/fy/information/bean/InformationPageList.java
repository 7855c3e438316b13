/*
 * Binds BaseResult's type parameter to Information, giving a concrete class for that result shape.
 */
package com.fy.information.bean;

public class InformationPageList extends BaseResult<Information> {
}
