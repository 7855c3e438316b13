/*
 * Shows a company's risk graph as a web page inside the X5 web view, under a header with the stock
 * name, the code and an optional tag. initData reads the arguments and places the web view, and
 * onResumePage loads the graph URL once per cid; updateCid swaps the cid so that the next resume
 * reloads. Links from the page arrive in onJsCall and open a relation page. The header buttons go
 * back, search for another company to show in a fresh atlas, or fetch share info from the API and
 * show a share dialog.
 */
package com.fy.information.mvp.view.home;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.functions.Consumer;

import com.fy.information.R;
import com.fy.information.bean.BaseInstanceBean;
import com.fy.information.bean.CompanyBean;
import com.fy.information.bean.ShareInfo;
import com.fy.information.constant.AppConstants;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.api.ApiClient;
import com.fy.information.mvp.api.ApiRequest;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.mvp.view.base.X5WebFragment;
import com.fy.information.mvp.view.search.SearchStockFragment;
import com.fy.information.utils.FragmentUtils;
import com.fy.information.utils.ScreenUtils;
import com.fy.information.utils.ShareUtils;
import com.fy.information.utils.UserSettings;
import com.google.gson.reflect.TypeToken;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.HashMap;
import java.util.Map;

import me.yokeyword.fragmentation.SupportFragment;

import retrofit2.Call;

/**
 * 描述：风险图谱
 */
public class RiskAtlasFragment extends X5WebFragment {

	@BindView(R.id.fl_webview)
	FrameLayout flWebview;
	@BindView(R.id.iv_left_arrow)
	ImageView ivLeftArrow;
	@BindView(R.id.tv_stock_name)
	TextView tvStockName;
	@BindView(R.id.tv_stock_code)
	TextView tvStockCode;
	@BindView(R.id.tv_stock_type_kechuang)
	TextView tvStockTypeKechuang;
	@BindView(R.id.iv_search_stock)
	ImageView ivSearchStock;
	@BindView(R.id.fl_header_container)
	FrameLayout flHeaderContainer;

	/**
	 * cid drives both the graph URL and the share request; urlLoaded records whether the URL for
	 * the current cid has been loaded.
	 */
	private String cid;
	private String name;
	private String stockCode;
	private boolean isKeChuang;
	private boolean urlLoaded;

	public static RiskAtlasFragment newInstance(String cid, String name, String stockcode, boolean isKeChuang) {
		Bundle args = new Bundle();
		args.putString("cid", cid);
		args.putString("name", name);
		args.putString("stockcode", stockcode);
		args.putBoolean("is_KeChuang", isKeChuang);
		RiskAtlasFragment fragment = new RiskAtlasFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public BaseContract.BaseView createPresenter() {
		return null;
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_riskatlas;
	}

	@Override
	public void loadData() {}

	@Override
	protected void initViews() {
		// Shifts the header down by the status bar height while keeping its own padding; a top
		// padding of 10 with a status bar of 24 becomes 34.
		statusBarHeight = ScreenUtils.getStatusBarHeight(BaseApplication.appContext);
		flHeaderContainer.setPadding(flHeaderContainer.getPaddingLeft(), flHeaderContainer.getPaddingTop() + statusBarHeight,
				flHeaderContainer.getPaddingRight(), flHeaderContainer.getPaddingBottom());
	}

	@Override
	protected void initData() {
		super.initData();
		cid = getArguments().getString("cid");
		name = getArguments().getString("name");
		stockCode = getArguments().getString("stockcode");
		isKeChuang = getArguments().getBoolean("is_KeChuang", false);

		tvStockName.setText(name);
		tvStockCode.setText(stockCode);
		if (isKeChuang) {
			tvStockTypeKechuang.setVisibility(View.VISIBLE);
		} else {
			tvStockTypeKechuang.setVisibility(View.GONE);
		}
		// Index 0 places the web view beneath any other children of flWebview.
		flWebview.addView(webView, 0);
		com.socks.library.KLog.e(AppConstants.riskAppUrl + "risk_graph.html?cid=" + cid + "&platform=android");
	}

	@Override
	public void onResumePage() {
		// Loads only when cid is non-empty and not yet loaded, so repeated resumes don't reload.
		// For example, cid "123" loads riskAppUrl + "risk_graph.html?cid=123&platform=android".
		if (!urlLoaded && !TextUtils.isEmpty(cid)) {
			webView.loadUrl(AppConstants.riskAppUrl + "risk_graph.html?cid=" + cid + "&platform=android");
			urlLoaded = true;
		}
	}

	public void updateCid(String cid) {
		// An empty cid is ignored and the current page stays; otherwise the new page loads at the
		// next onResumePage, not here.
		if (!TextUtils.isEmpty(cid)) {
			urlLoaded = false;
			this.cid = cid;
		}
	}


	/**
	 * 风险图谱跳转
	 * @param uri  跳转url
	 */
	@Override
	public void onJsCall(Uri uri) {
		// 风险图谱跳转
		String cid = uri.getQueryParameter("cid");
		// Missing query parameters come back as null and are passed on as null to
		// RiskRelationFragment; the local cid comes from the link, not from the field.
		String rCid = uri.getQueryParameter("rCid");
		String rRelationship = uri.getQueryParameter("rRelationship");
		com.socks.library.KLog.e("cid:"+cid);
		com.socks.library.KLog.e("rCid:"+rCid);
		com.socks.library.KLog.e("rRelationship"+rRelationship);
		getSupportParent().start(RiskRelationFragment.newInstance(cid, rCid, rRelationship));
	}

	@Override
	public void onPageFinish() {
		// Hides only when a loading view is showing, so a finish without a matching start does
		// nothing.
		if (isPageLoading()) {
			hidePageLoading();
		}
	}

	@Override
	public void onPageStart() {
		showPageLoading();
	}

	@Override
	public ViewGroup.LayoutParams getWebLayoutParams() {
		// Fills the parent, which is flWebview, a FrameLayout.
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		return layoutParams;
	}

	@OnClick({R.id.iv_left_arrow, R.id.iv_search_stock, R.id.iv_share_riskatas})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			//返回
			case R.id.iv_left_arrow:
				pop();
				break;
			//搜索
			case R.id.iv_search_stock:
				SearchStockFragment fragment = new SearchStockFragment();
				fragment.setSourceFlag(1);
				// The search page reports the picked company through this listener; source flag 1
				// is passed as given.
				fragment.setItemClickListener((CompanyBean company, SupportFragment from) -> openRiskAtlas(company, from));
				start(fragment);
				break;
			//分享
			case R.id.iv_share_riskatas:
				shareRiskAtlas();
				break;

		}
	}

	private static void openRiskAtlas(CompanyBean company, SupportFragment from) {
		// Being static, it captures nothing from this fragment. It opens the new atlas through
		// startWithPop on the root fragment found from the search page, always with the tag hidden
		// because isKeChuang is false.
		FragmentUtils.findRootFragment(from).startWithPop(newInstance(company.getCid(), company.getKeyName(), company.getCode(), false));
	}

	/**
	 * 分享风险图谱
	 */
	private void shareRiskAtlas() {
		Map<String, Object> params = new HashMap<>();
		params.put("sign", UserSettings.getSignature());
		params.put("cid", cid);
		Call call = ApiClient.getInstance().getApi().getRiskAtlasShareInfo(params);
		// Network only with caching off, so each tap hits the API. The body is parsed as a
		// BaseInstanceBean of ShareInfo and routed to handleShareInfo, while errors go to
		// reportError.
		new ApiRequest.Builder()
				.setMode(ApiRequest.MODE_NETWORK_ONLY)
				.setCall(call)
				.setCacheEnabled(false)
				.setResponseType(new TypeToken<BaseInstanceBean<ShareInfo>>() {
				}.getType())
				.setOnSuccess((Consumer<BaseInstanceBean>) data -> handleShareInfo(data))
				.setOnError((Consumer<Throwable>) e -> reportError(e))
				.build()
				.execute();
	}

	private void handleShareInfo(BaseInstanceBean data) throws Exception {
		// The dialog is shown only when hasSignature accepts the response status; otherwise the
		// tap has no visible effect.
		if (hasSignature(data.getStatus())) {
			ShareInfo shareInfo = (ShareInfo) data.getData();
			ShareUtils.showShareDialog(_mActivity, shareInfo.getUrl(), shareInfo.getTitle(),
					shareInfo.getContent(), shareInfo.getImageUrl());
		}
	}

	private static void reportError(Throwable e) throws Exception {
		// Sends the error to the Bugly crash reporter; nothing is shown to the user.
		CrashReport.postCatchedException(e);
	}


}
