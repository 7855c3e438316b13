package com.flyco.tablayout.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;

/**
 * Fragment 切换，实现少量的固定 Fragment 的切换效果。
 * 可以通过隐藏与显示获得效果，而避免多次创建同一个 Fragment。
 *
 * @see #setFragments(int)
 */
public class FragmentChangeManager {

    private FragmentManager       fragmentManager;
    //内容布局中间位置 id
    private int                  containerViewId;
    private ArrayList<Fragment> fragments;
    //当前用户选中的 位置
    private int currentTab;

    /**
     * @param fragmentManager 传入的 FragmentManager
     * @param containerId     内容布局中间位置 id
     * @param fragments       所有 Fragment
     */
    public FragmentChangeManager(FragmentManager fragmentManager
            , int containerId
            , ArrayList<Fragment> fragments) {
        this.fragmentManager = fragmentManager;
        this.containerViewId = containerId;
        this.fragments = fragments;
        // Every fragment is added once here. Later switches only change visibility, so no fragment
        // is created twice.
        initFragments();
    }

    /**
     * 遍历初始化所有 Fragment
     */
    private void initFragments() {
        // One transaction per fragment, committed right after it is built. An empty list adds
        // nothing, and currentTab is still set to 0.
        for (Fragment fragment : fragments) {
            fragmentManager.beginTransaction()
                    .add(containerViewId, fragment)
                    .hide(fragment)
                    .commit();
        }
        setFragments(0);
    }


    /**
     * getCurrentFragment() relies on position being a valid index. An out-of-range value takes the else branch for
     * every fragment and is still stored.
     */
    public void setFragments(int position) {
        FragmentTransaction transaction;
        for (int i = 0; i < fragments.size(); i++) {
            transaction = fragmentManager.beginTransaction();
            Fragment fragment = fragments.get(i);
            if (i == position) {
                //如果当前位置等于选中位置，显示
                transaction.show(fragment);
            } else {
                //否则隐藏
                transaction.hide(fragment);
            }
            transaction.commit();
        }
        currentTab = position;
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public Fragment getCurrentFragment() {

        // Throws if the list is empty, because currentTab starts at 0.
        return fragments.get(currentTab);
    }
}
