/*
 * Pager of goods fragments with one tab per goods type, built from a list that is set after
 * construction. getCount returns zero until setItems is called. getItemPosition always answers
 * POSITION_NONE, so each notifyDataSetChanged makes the pager remove its pages and add them again.
 */
package com.fy.information.mvp.view.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.fy.information.bean.GoodsTypeBean;
import com.fy.information.mvp.view.integral.GoodsFragment;

import java.util.List;

public class GoodsPagerAdapter extends FragmentPagerAdapter {

	private List<GoodsTypeBean> items;

	public GoodsPagerAdapter(FragmentManager fm) {
		super(fm);

	}

	public void setItems(List<GoodsTypeBean> items) {
		// Replacing the list and then notifying makes the pager read the count and titles again.
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public Fragment getItem(int position) {
		// Each page is created for the type of the goods entry at that position; items must be set
		// before any page is built.
		return GoodsFragment.newInstance(items.get(position).getType());
	}

	@Override
	@Nullable
	public CharSequence getPageTitle(int position) {
		return items.get(position).getName();
	}

	@Override
	public int getCount() {
		if(items!=null){
			return items.size();
		}else{
			return 0;
		}
	}

	@Override
	public int getItemPosition(@NonNull Object object) {
		return POSITION_NONE;
	}
}
