/*
 * Supplies codes for a position range and applies status details back to that range.
 */
package com.fy.information.mvp.refresh;

import com.fy.information.bean.StatusResult;

import java.util.List;

public interface QuoteDataSource {
    void updateItems(List<StatusResult.StatusDetail> payloads, int first, int last);
    List<String> getCodes(int first, int last);
}
