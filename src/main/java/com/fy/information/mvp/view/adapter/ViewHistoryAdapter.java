/*
 * Base for list adapters that need to know whether a message has been viewed, checked against the
 * viewed-message table by its _id. The DAO is fetched from the DbManager session at construction
 * and is visible to subclasses, as is the enabled flag, which starts true.
 */
package com.fy.information.mvp.view.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.fy.information.greendao.DbManager;
import com.fy.information.greendao.gen.ViewedMessageEntityDao;

import java.util.List;

/**
 * 资讯相关列表实现自动已查看逻辑
 */

public abstract class ViewHistoryAdapter<T, K extends BaseViewHolder>
    extends BaseAdapter<T, K> {
  protected ViewedMessageEntityDao viewedMessageDao;
  protected boolean enabled = true;

  public ViewHistoryAdapter(List<T> data) {
    this(0, data);
  }

  public ViewHistoryAdapter(int layoutResId, List<T> data) {
    super(layoutResId, data);
    viewedMessageDao = DbManager.getInstance().getDaoSession().getViewedMessageEntityDao();
  }

  /**
   * A null or empty code returns false without querying; otherwise a matching row makes the result
   * true.
   */
  public boolean isViewed(String messageCode) {
    return !TextUtils.isEmpty(messageCode) && viewedMessageDao.queryBuilder()
        .where(ViewedMessageEntityDao.Properties._id.eq(messageCode))
        .unique() != null;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }
}
