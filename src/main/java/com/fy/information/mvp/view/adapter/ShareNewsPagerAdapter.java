/*
 * State-saving pager of share news fragments, one per channel, with each tab titled by the
 * channel's short name. The list starts empty. setItems swaps the list without notifying, so the
 * caller must call notifyDataSetChanged afterwards. Because getItemPosition returns POSITION_NONE,
 * that call makes the pager destroy each page and recreate it from the new channels.
 */
package com.fy.information.mvp.view.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.fy.information.bean.ChannelListBean.ChannelBean;
import com.fy.information.mvp.view.home.FreeSharesNewsFragment;

import java.util.ArrayList;
import java.util.List;

public class ShareNewsPagerAdapter extends FragmentStatePagerAdapter {

	/**
	 * A null list passed to setItems makes the count zero.
	 */
	private List<ChannelBean> items= new ArrayList<>();
	private FragmentManager fragmentManager;

	public ShareNewsPagerAdapter(FragmentManager fragmentManager) {
		super(fragmentManager);
		this.fragmentManager = fragmentManager;
	}

	public void setItems(List<ChannelBean> items) {
		// No notify happens here, so the pager keeps its old pages until notifyDataSetChanged is
		// called.
		this.items = items;
	}

	public FreeSharesNewsFragment getFragment(int position) {
		// Builds a new fragment on every call for the channel id at that position; nothing is
		// cached.
		return FreeSharesNewsFragment.newInstance(items.get(position).getCid());
	}

	@Override
	public Fragment getItem(int position) {
		return getFragment(position);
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
		// Answering NONE for every page forces a full rebuild whenever the channel list changes.
		return POSITION_NONE;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	@Override
	@Nullable
	public CharSequence getPageTitle(int position) {
		return items.get(position).getShortName();
	}
}
