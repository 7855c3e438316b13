/*
 * Two-tab pager that shows daily missions on the first tab and month missions on the second.
 * Titles are read from string resources through the application context.
 */
package com.fy.information.mvp.view.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.fy.information.R;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.mvp.view.integral.DailyMissionFragment;
import com.fy.information.mvp.view.integral.MonthMissionFragment;

public class MissionPagerAdapter extends FragmentPagerAdapter {

	public MissionPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		// Any position other than 0 gives the month page; a count of 2 keeps positions to 0 and 1.
		if(position == 0){
			return new DailyMissionFragment();
		}else{
			return new MonthMissionFragment();
		}
	}

	@Override
	@Nullable
	public CharSequence getPageTitle(int position) {
		if(position == 0){
			// Titles come from the application context, so the adapter holds no activity
			// reference.
			return BaseApplication.appContext.getResources().getString(R.string.daily_mission);
		}else{
			return BaseApplication.appContext.getResources().getString(R.string.month_mission);
		}
	}

	@Override
	public int getCount() {
		return 2;
	}
}
