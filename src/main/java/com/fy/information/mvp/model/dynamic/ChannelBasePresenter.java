/*
 * Ties the news view to BasePresenter; it adds only a constructor that passes the view to the
 * superclass.
 */
package com.fy.information.mvp.model.dynamic;

import com.fy.information.mvp.contract.dynamic.NewsContracts;
import com.fy.information.mvp.model.base.BasePresenter;

/**
 * 新闻论坛页基本类
 */
public class ChannelBasePresenter extends BasePresenter<NewsContracts.NewsView>
		implements NewsContracts.NewsPresenter {
	
	public ChannelBasePresenter(NewsContracts.NewsView view) {
		super(view);
	}
}
