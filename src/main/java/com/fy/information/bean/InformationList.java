/*
 * Binds BaseResult's type parameter to Information2, giving a concrete class for that result
 * shape.
 */
package com.fy.information.bean;

public class InformationList extends BaseResult<Information2> {
}
