/*
 * Renders a mixed list of Information2 entries by item type: types 16 and 19 are risk rows sharing
 * one layout, TYPE_TITLE rows show a section heading, and TYPE_EMPTY rows show a placeholder
 * layout. For risk rows bindItem fills the risk type, name, reference and date, shows the first
 * listed company with its round logo, and maps the stock status to a badge. After the type switch,
 * any row whose layout has the title view is coloured by isViewed on the item id. The displayMode
 * chosen at construction can hide the company header.
 */
package com.fy.information.mvp.view.adapter;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.fy.information.R;
import com.fy.information.bean.InformationBean;
import com.fy.information.bean.Information2;
import com.fy.information.glide.GlideImageLoader;
import com.fy.information.mvp.view.base.BaseApplication;

import java.util.List;

public class DynamicRiskAdapter extends BaseMultiItemAdapter<Information2, BaseViewHolder> {

  /**
   * Values from getItemType that select the heading and placeholder layouts; risk rows use the
   * literal types 16 and 19.
   */
  public final static int TYPE_TITLE = 0;
  public final static int TYPE_EMPTY = 1;

  private int displayMode = 0;//显示模式，默认显示公司信息

  private OnItemTagClickListener listener;
  private final Resources resources;

  public DynamicRiskAdapter() {
    super(null);
    // Each registration maps an item type to the layout inflated for it; 16 and 19 share
    // rv_item_info_risk and so bind the same views.
    registerItemType(16, R.layout.rv_item_info_risk);
    registerItemType(TYPE_TITLE, R.layout.rv_item_dynamic_risk_title);
    registerItemType(TYPE_EMPTY,R.layout.rv_item_dynamic_risk_empty);
    registerItemType(19, R.layout.rv_item_info_risk);
    resources = BaseApplication.appContext.getResources();
  }

  //显示模式
  public DynamicRiskAdapter(int displayMode) {
    // Registers types 16, TYPE_TITLE and 19 and stores displayMode, which the default constructor
    // leaves at 0.
    super(null);
    registerItemType(16, R.layout.rv_item_info_risk);
    registerItemType(TYPE_TITLE, R.layout.rv_item_dynamic_risk_title);
    registerItemType(19, R.layout.rv_item_info_risk);
    resources = BaseApplication.appContext.getResources();
    this.displayMode = displayMode;
  }

  @Override protected void convert(BaseViewHolder helper, Information2 item) {
    bindItem(helper, item);
  }

  protected void bindItem(final BaseViewHolder holder, Information2 item) {
    switch (item.getItemType()) {
      case 16:
      case 19:
        if (item == null) return;
        holder.setText(R.id.tv_punish, item.getRiskType());
        holder.setText(R.id.tv_tittle, item.getName());
        holder.setText(R.id.tv_refer, item.getRefer());
        // Appending an empty string turns the date into text for setText.
        holder.setText(R.id.tv_date, item.getFriendlyDate() + "");
        List<InformationBean.Company> companies = item.getCompanies();
        // Only the first company is shown, as its short name and code separated by three spaces,
        // and its name becomes a child click.
        if (companies!=null&&companies.size()>0) {
          holder.setVisible(R.id.tv_company, true).setVisible(R.id.iv_logo,true)
              .setVisible(R.id.top_layout, true);
          InformationBean.Company company = companies.get(0);
          if (company != null) {
            holder.setText(R.id.tv_company, company.getShortName() + "   " + company.getCode());
            holder.setTextColor(R.id.tv_company,resources.getColor(R.color.app_textcolor_four));
            holder.addOnClickListener(R.id.tv_company);
          }
          if (companies.get(0) != null) {
            // The same company drawable is passed for all three image arguments, so each fallback
            // slot the loader takes shows the default company icon.
            GlideImageLoader.loadCircleImage(BaseApplication.appContext,companies.get(0).getLogo(),
                (ImageView) holder.getView(R.id.iv_logo),R.mipmap.ic_dynamic_company_logo,R.mipmap.ic_dynamic_company_logo,R.mipmap.ic_dynamic_company_logo);
          } else {
            holder.setVisible(R.id.tv_company, false).setVisible(R.id.iv_logo,false)
                .setVisible(R.id.top_layout, false);
            holder.getView(R.id.top_layout).setVisibility(View.GONE);
          }
        } else {
          // With no companies the header is hidden, and setting top_layout to GONE also removes
          // its space, so the row collapses.
          holder.setVisible(R.id.tv_company, false).setVisible(R.id.iv_logo,false)
              .setVisible(R.id.top_layout, false);
          holder.getView(R.id.top_layout).setVisibility(View.GONE);
        }

        // A null status hides the badge. "normal" keeps it visible but empty, and "new", "unknown"
        // and "--" share the new-stock label. Any other value hides the badge.
        if (item.getStatus() != null) {
          holder.setVisible(R.id.tv_status, true);
          switch (item.getStatus()) {
            case "normal":
              holder.setText(R.id.tv_status, "");
              break;
            case "delisting":
              holder.setText(R.id.tv_status, "退市");
              break;
            case "suspension":
              holder.setText(R.id.tv_status, "停牌");
              break;
            case "new":
            case "unknown":
            case "--":
              holder.setText(R.id.tv_status, "新股");
              break;
            default:
              holder.setVisible(R.id.tv_status, false);
              break;
          }
        } else {
          holder.setVisible(R.id.tv_status, false);
        }

        // Mode 1 hides the company header on every risk row whatever its companies, overriding the
        // visibility set above.
        if (displayMode == 1) {
          holder.getView(R.id.top_layout).setVisibility(View.GONE);
        }
        break;

      case TYPE_TITLE://标题
          holder.setText(R.id.tv_title, item.getDynamicinformationTitle());
          break;
      case TYPE_EMPTY://空数据
        break;
      default:
        break;
    }
    // This runs for every row type, so the null check limits the colouring to layouts that contain
    // tv_tittle: 888888 when viewed, 333333 otherwise.
    if (holder.getView(R.id.tv_tittle)!=null) {
      if (isViewed(item.getId())) {
        holder.setTextColor(R.id.tv_tittle, mContext.getResources().getColor(R.color.color_888888));
      } else {
        holder.setTextColor(R.id.tv_tittle,
            mContext.getResources().getColor(R.color.mine_333333));
      }
    }
  }

  public interface OnItemTagClickListener {
    void onItemTagClick(int pos);
  }

  /**
   * Stores the listener and logs the call at error level through KLog.
   */
  public void setOnItemTagClickListener(OnItemTagClickListener listener) {
    this.listener = listener;
    com.socks.library.KLog.e("SearchNewsAdapter", "SearchNewsAdaptersetOnItemTagClickListener");
  }

}
