package com.fy.information.bean;

/**
 * Result whose entries are RiskCompany items.
 */
public class ItemListBean extends BaseResult<RiskCompany> {
}
