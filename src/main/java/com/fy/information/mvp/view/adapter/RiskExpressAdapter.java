/*
 * Renders a mixed feed of news rows (type 1) and risk rows (type 2), each on its own layout, then
 * binds the collect, like and like-count widgets both share. News rows get a company label that is
 * clickable only for a single company, and a horizontal tag list whose taps go to the listener set
 * through setTagClickListener. Items of any other type are left unbound.
 */
package com.fy.information.mvp.view.adapter;

import android.content.res.Resources;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.fy.information.R;
import com.fy.information.bean.ExpressBean;
import com.fy.information.mvp.view.base.BaseApplication;

import java.util.List;

public class RiskExpressAdapter extends BaseMultiItemAdapter{
	private Resources resources;
	private SearchNewsAdapter.OnItemTagClickListener tagClickListener;

	public RiskExpressAdapter(){
		super(null);
		// These numbers must match the cases in renderExpress, since each selects the layout whose
		// view ids that method fills.
		registerItemType(1, R.layout.rv_item_search_news);
	    registerItemType(2, R.layout.rv_item_search_risk);
	    resources  = BaseApplication.appContext.getResources();
	}

	@Override
	protected void convert(BaseViewHolder helper, Object item) {
		renderExpress(helper, (ExpressBean) item);
	}

	protected void renderExpress(BaseViewHolder helper, ExpressBean item){
		switch (item.getItemType()){
			case 1:
				renderNews(helper, item);
				break;
			case 2:
				renderRiskItem(helper, item);
				break;
			// Other types return here, which also skips the shared collect and like bindings
			// below.
			default:
				return;
		}
		helper.setImageResource(R.id.iv_collection, item.isCollect()
				? R.mipmap.ic_collect_red : R.mipmap.ic_collect_grey);

		helper.setImageResource(R.id.iv_zan
				, item.isThumbsUp() ? R.mipmap.ic_zan_red: R.mipmap.ic_zan_grey);
		helper.setText(R.id.tv_zan_count, item.getThumbsUpCnt() + "");
		helper.addOnClickListener(R.id.iv_collection)
				.addOnClickListener(R.id.iv_share)
				.addOnClickListener(R.id.iv_zan)
				.addOnClickListener(R.id.tv_zan_count)
				.addOnClickListener(R.id.rv_tag);
	}

	private void renderNews(BaseViewHolder helper, ExpressBean item){
		boolean isRead = item.isRead();
		helper.setText(R.id.tv_company_day_news_date, item.getDate());
		helper.setText(R.id.tv_company_day_news_title, item.getTitle());
		helper.setText(R.id.tv_company_day_news_summary, item.getSummary());
		helper.setTextColor(R.id.tv_company_day_news_title, isRead ? resources.getColor(R.color.mine_999999) : resources.getColor(R.color.mine_333333));
		helper.setTextColor(R.id.tv_company_day_news_summary, isRead ? resources.getColor(R.color.mine_999999) : resources.getColor(R.color.mine_333333));

		List<ExpressBean.ExpressCompany> companyList = item.getCompanyList();
		if(companyList!=null && companyList.size() > 0){
			helper.setVisible(R.id.tv_company, true);

			// Several companies get a generic label in another colour; the click id is removed
			// because a recycled row may have registered it for a single company earlier.
			if(companyList.size() > 1){
				helper.setText(R.id.tv_company, resources.getString(R.string.alot_compay));
				helper.setTextColor(R.id.tv_company, resources.getColor(R.color.app_textcolor_four));
				helper.getChildClickViewIds().remove(R.id.tv_company);
			}else{
				ExpressBean.ExpressCompany company = companyList.get(0);
				helper.setText(R.id.tv_company, company.getStockName() +"(" + company.getCode() +")");
				helper.setTextColor(R.id.tv_company, resources.getColor(R.color.risk_shares_color));
				helper.addOnClickListener(R.id.tv_company);
			}

		}else{
			helper.setVisible(R.id.tv_company, false);
		}

		// The more-tag icon appears only with three or more tags: 2 tags hide it, 3 show it.
		if(item.getTagList()==null || item.getTagList().size() <= 0){
			helper.setVisible(R.id.rv_tag, false).setVisible(R.id.iv_more_tag, false);
		}else{
			helper.setVisible(R.id.rv_tag, true).setVisible(R.id.iv_more_tag, item.getTagList().size() <=2 ? false : true);
			RecyclerView tagLayout = helper.getView(R.id.rv_tag);
			// A new layout manager and tag adapter are built on every bind, so the nested list
			// always shows the current item's tags.
			tagLayout.setLayoutManager(new LinearLayoutManager(BaseApplication.appContext, LinearLayoutManager.HORIZONTAL, false));
			InformationTagAdapter tagAdapter = new InformationTagAdapter(item.getTagList(), 2);
			tagLayout.setAdapter(tagAdapter);
			tagAdapter.setListener(new InformationTagAdapter.OnTagClickListener() {
				@Override
				public void onTagClick(int position) {
					if(tagClickListener!=null){
						tagClickListener.onItemTagClick(position);
					}
				}
			});
		}
	}

	public void setTagClickListener(SearchNewsAdapter.OnItemTagClickListener tagClickListener){
		this.tagClickListener = tagClickListener;
	}

	private void renderRiskItem(BaseViewHolder helper, ExpressBean item){
		helper.setText(R.id.tv_punish, item.getPunish());
		helper.setText(R.id.tv_tittle, item.getTitle());
		helper.setText(R.id.tv_refer, item.getRefer());
		helper.setText(R.id.tv_date, item.getDate());

		helper.setTextColor(R.id.tv_tittle, item.isRead() ? resources.getColor(R.color.mine_999999) : resources.getColor(R.color.mine_333333));
		// The company click is registered only when a short name exists.
		if(!TextUtils.isEmpty(item.getShortName())){
			helper.addOnClickListener(R.id.tv_company);
			helper.setVisible(R.id.tv_company, true).setText(R.id.tv_company, item.getShortName() +"(" +item.getCode() +")");
		}else{
			helper.setVisible(R.id.tv_company, false);
		}

	}

	public interface TagClickListener{
		public void onTagClick(int position);
	}
}
