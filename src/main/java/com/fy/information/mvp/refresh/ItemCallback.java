/*
 * Callback that receives one loaded result as a BaseBean.
 */
package com.fy.information.mvp.refresh;

import com.fy.information.bean.BaseBean;

public interface ItemCallback {

    void onResult(BaseBean baseBean);

}
