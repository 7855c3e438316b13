/*
 * Callback that receives the updated ids together with their status details.
 */
package com.fy.information.mvp.refresh;

import com.fy.information.bean.StatusResult;

import java.util.List;

public interface DataCallback {

    void onDataLoaded(List<String> updatedIds, List<StatusResult.StatusDetail> details);

}
