/*
 * Binds BaseResult's type parameter to StockMarketStatBean, giving a concrete class for that
 * result shape.
 */
package com.fy.information.bean;

public class InformationBeanList extends BaseResult<StockMarketStatBean> {
}
