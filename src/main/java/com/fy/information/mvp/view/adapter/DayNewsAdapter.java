/*
 * Binds daily news rows: date, title, summary, a company tag, an optional thumbnail, and collect
 * and like controls, with text greyed when isViewed reports the item's id. The constructor caches
 * application resources and optional padding that bindItem applies to every row view. convert
 * hands each row to bindItem, and child views are registered with addOnClickListener so their
 * clicks go through the base adapter's child-click handling. setCollectState2 and setThumbsUpState
 * change the bound item and call notifyItemChanged, which runs bindItem again for that row.
 */
package com.fy.information.mvp.view.adapter;

import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fy.information.R;
import com.fy.information.bean.InformationBean;
import com.fy.information.glide.GlideImageLoader;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.utils.DisplayUtils;

import java.util.List;

public class DayNewsAdapter extends StateSynchronousAdapter<InformationBean.CommonInformation, BaseViewHolder> {

  /**
   * When true, bindItem hides the company tag even if the item lists companies; it is read only at
   * bind time, so rows already on screen keep their state until they are rebound.
   */
  private boolean hideCompany;
  private final Resources resources;
  /**
   * A value of 0 means keep the layout's own padding on that axis.
   */
  private int paddingHorizontal = 0;
  private int paddingVertical = 0;

  public DayNewsAdapter(int paddingHorizontal,int paddingVertical) {
    super(R.layout.rv_item_daynews, null);
    this.paddingHorizontal = paddingHorizontal;
    this.paddingVertical = paddingVertical;
    resources = BaseApplication.appContext.getResources();
  }

  @Override protected void convert(BaseViewHolder helper, InformationBean.CommonInformation item) {
    bindItem(helper, item);
  }

  protected void bindItem(BaseViewHolder holder, InformationBean.CommonInformation item) {

    View view = holder.getConvertView();
    // Viewed state is read once so the title and summary share one colour: 999999 when viewed,
    // 333333 otherwise.
    boolean d = isViewed(item.get_id());
    holder.setText(R.id.tv_time, item.getDate());
    holder.setText(R.id.tv_tittle, item.getTitle());
    holder.setText(R.id.tv_news, item.getSummary());
    holder.setTextColor(R.id.tv_tittle,
        d ? resources.getColor(R.color.mine_999999) : resources.getColor(R.color.mine_333333));
    holder.setTextColor(R.id.tv_news,
        d ? resources.getColor(R.color.mine_999999) : resources.getColor(R.color.mine_333333));
    List<InformationBean.Company> list = item.getCompanyList();
    // Each side falls back to the view's current padding when its configured value is 0; for
    // example (20, 0) gives 20 on the left and right and keeps the existing top and bottom.
    int paddingLeft = paddingHorizontal == 0 ? view.getPaddingLeft() : paddingHorizontal;
    int paddingTop = paddingVertical == 0 ? view.getPaddingTop() : paddingVertical;
    int paddingRight = paddingHorizontal == 0 ? view.getPaddingRight() : paddingHorizontal;
    int paddingBottom = paddingVertical == 0 ? view.getPaddingBottom() : paddingVertical;
    view.setPadding(paddingLeft,paddingTop,paddingRight,paddingBottom);
    // Several companies show a fixed string in a plain colour with no click, while exactly one
    // shows Name(Code) in the risk colour and becomes clickable; INVISIBLE rather than GONE keeps
    // the tag's space, so rows keep the same height.
    if (list != null && list.size() > 0&&!hideCompany) {
      holder.getView(R.id.tv_company).setVisibility(View.VISIBLE);
      if (list.size() > 1) {
        holder.setText(R.id.tv_company,
            BaseApplication.appContext.getResources().getString(R.string.alot_compay));
        holder.setTextColor(R.id.tv_company,resources.getColor(R.color.app_textcolor_four));
        // A recycled holder may still carry the listener added for a single-company row, so it is
        // cleared here.
        holder.getView(R.id.tv_company).setOnClickListener(null);
        holder.getView(R.id.tv_company).setClickable(false);
      } else {
        holder.setText(R.id.tv_company, list.get(0).getStockName()
            + "("
            + item.getCompanyList().get(0).getCode()
            + ")");
        holder.setTextColor(R.id.tv_company,resources.getColor(R.color.risk_shares_color));
        holder.addOnClickListener(R.id.tv_company);
      }
    } else {
      holder.getView(R.id.tv_company).setVisibility(View.INVISIBLE);
    }

    //Glide 加载imageUtils显示imageView
    if (!TextUtils.isEmpty(item.getImage())) {
      holder.setVisible(R.id.iv_news, true);
      // With a thumbnail the text column gets 15 dp of right padding next to the image; without
      // one the padding is reset to 0, because a recycled row may still carry it.
      holder.getView(R.id.ll_content_text).setPadding(0, 0, DisplayUtils.dpToPx(BaseApplication.appContext,15.0F),0);
      GlideImageLoader.loadImage(item.getImage(), (ImageView) holder.getView(R.id.iv_news));
    } else {
      holder.setVisible(R.id.iv_news, false);
      holder.getView(R.id.ll_content_text).setPadding(0, 0, 0,0);
      // Clearing Glide on the hidden image stops a load started by an earlier binding from landing
      // in this recycled view.
      Glide.clear((ImageView) holder.getView(R.id.iv_news));
    }
    //收藏成功或失败
    holder.setImageResource(R.id.iv_collection, item.isCollect() ? R.mipmap.ic_collect_red
        : R.mipmap.ic_collect_grey);
    //点赞成功或失败
    holder.setImageResource(R.id.iv_zan, item.isThumbsUp() ? R.mipmap.ic_zan_red
        : R.mipmap.ic_zan_grey);
    // Appending an empty string turns the count into text for setText.
    holder.setText(R.id.tv_zan_count, item.getThumbsUpCnt() + "");

    holder.addOnClickListener(R.id.iv_collection)
        .addOnClickListener(R.id.iv_share)
        .addOnClickListener(R.id.iv_zan)
        .addOnClickListener(R.id.tv_zan_count);
  }
  //移除多余holder状态
  @Override public void onViewRecycled(@NonNull BaseViewHolder holder) {
    releaseHolder(holder);
  }

  //设置收藏点赞状态
  public void setCollectState2(int position, boolean isCollect) {
    // The item is changed in place and position must be valid for getItem; the rebind then picks
    // up the new icon.
    InformationBean.CommonInformation item = getItem(position);
    item.setCollect(isCollect);
    notifyItemChanged(position);
  }

  public void setThumbsUpState(int position, boolean isThumbsUp) {
    InformationBean.CommonInformation item = getItem(position);
    item.setThumbsUp(isThumbsUp);
    notifyItemChanged(position);
  }

  public void releaseHolder(@NonNull BaseViewHolder holder) {
    super.onViewRecycled(holder);
  }

  public void setHideCompany(boolean hide){
    hideCompany = hide;
  }
}
