/*
 * An event with a code plus either a list of companies or a single company, depending on the
 * constructor used. Whichever one is not passed stays null, and the code-only constructor leaves
 * both null.
 */
package com.fy.information.event;

import com.fy.information.bean.StockItem;

import java.util.List;

public class CompanyResult extends ResultBase {
    public StockItem company;

    public List<StockItem> companies;

    public CompanyResult(int code, List<StockItem> companies) {
        this.code = code;
        this.companies = companies;
    }

    public CompanyResult(int code, StockItem company) {
        this.code = code;
        this.company = company;
    }

    public CompanyResult(int code) {
        this.code = code;
    }
}
