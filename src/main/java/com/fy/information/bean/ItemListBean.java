package com.fy.information.bean;

/**
 * Result whose entries are CompanyBean items.
 */
public class ItemListBean extends BaseResult<CompanyBean> {
}
