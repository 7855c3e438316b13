package com.fy.information.mvp.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.fy.information.bean.ChannelResponse;
import com.fy.information.mvp.view.dynamic.DynamicInformationFragment;

import java.util.ArrayList;

/**
 * The Dynamic tab's information pager: one DynamicInformationFragment per list of attachments
 * (news types). The pages of an adapter that is set again are dropped, not given a new view, so a
 * refresh that an old view posted finds no presenter and the new page loads its first page once.
 */
public class TabPagerAdapter extends FragmentStatePagerAdapter {
    private final ArrayList<ArrayList<ChannelResponse.Attachment>> pages;

    public TabPagerAdapter(ArrayList<ArrayList<ChannelResponse.Attachment>> pages, FragmentManager fm) {
        super(fm);
        this.pages = pages;
    }

    @Override
    public Fragment getItem(int position) {
        return DynamicInformationFragment.newInstance(pages.get(position));
    }

    @Override
    public int getCount() {
        return pages.size();
    }
}
