/*
 * Feeds a banner of risk items: scene type 16 fills the label, title and company from the bean,
 * while types 17 and 18 use placeholder layouts that are left as inflated. Each add-placeholder
 * method replaces the whole data set with one placeholder item.
 */
package com.fy.information.mvp.view.adapter;

import android.content.res.Resources;

import com.chad.library.adapter.base.BaseViewHolder;
import com.fy.information.R;
import com.fy.information.bean.RiskBean;
import com.fy.information.mvp.view.base.BaseApplication;

import java.util.ArrayList;
import java.util.List;

public class RiskExpressBannerAdapter extends BaseBannerAdapter {
	private Resources resources;
	public RiskExpressBannerAdapter(){
		super(null);
		registerItemType(16, R.layout.rv_item_freesharesrisk);
		registerItemType(17, R.layout.rv_item_freesharesrisk_placeholder);
		registerItemType(18, R.layout.rv_item_freesharesrisk_placeholder);
		resources = BaseApplication.appContext.getResources();
	}

	@Override
	protected void convert(BaseViewHolder helper, Object item) {
		renderBanner(helper, (RiskBean) item);
	}

	protected void renderBanner(BaseViewHolder helper, RiskBean item){
		if(item.getSceneType() == 16){
			// Data type 1 is labelled as a hot-news push and names its companies from the list;
			// any other data type uses the bean's own penalty label and short name.
			if(item.getDataType() ==1){
				helper.setText(R.id.tv_punish, resources.getString(R.string.hot_news_push))
						.setText(R.id.tv_tittle, item.getTitle())
						.setText(R.id.tv_stock_name, getCompanyLabel(item));
			}else{
				helper.setText(R.id.tv_punish, item.getPunish())
						.setText(R.id.tv_tittle, item.getTitle())
						.setText(R.id.tv_stock_name, item.getShortName());
			}
		}
	}

	/**
	 * A null or empty list gives "", several companies give a generic string, and one company
	 * gives its stock name.
	 */
	private String getCompanyLabel(RiskBean item){
		List<RiskBean.RiskCompany> companyList = item.getCompanyList();
		if(companyList!=null && companyList.size() > 0){
			if(companyList.size() > 1){
				return resources.getString(R.string.alot_compay);
			}else{
				return companyList.get(0).getStockName();
			}
		}else{
			return "";
		}
	}


	/**添加占位数据*/
	public void addFirstPlaceholder(){
		List<RiskBean> dataList = new ArrayList<>();
		RiskBean item = new RiskBean();
		item.setSceneType(17);
		dataList.add(item);
		// setNewData replaces any existing items, so the banner then holds only this placeholder.
		setNewData(dataList);
	}

	/**添加占位数据*/
	public void addSecondPlaceholder(){
		List<RiskBean> dataList = new ArrayList<>();
		RiskBean item = new RiskBean();
		item.setSceneType(18);
		dataList.add(item);
		setNewData(dataList);
	}
}
