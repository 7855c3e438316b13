/*
 * Callback through which a search screen passes a tapped company and the fragment it came from.
 */
package com.fy.information.mvp.view.search;

import com.fy.information.bean.CompanyBean;

import me.yokeyword.fragmentation.SupportFragment;

public interface SearchItemClickListener {
    void onItemClick(CompanyBean companyBean, SupportFragment fragment);
}
