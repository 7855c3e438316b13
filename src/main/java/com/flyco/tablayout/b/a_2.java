package com.flyco.tablayout.b;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;

/**
 * Fragment 切换，实现少量的固定 Fragment 的切换效果。
 * 可以通过隐藏与显示获得效果，而避免多次创建同一个 Fragment。
 *
 * @see #a(int)
 */
public class a_2 {

    private FragmentManager       a;
    //内容布局中间位置 id
    private int                  b;
    private ArrayList<Fragment> c;
    //当前用户选中的 位置
    private int d;

    /**
     * @param fragmentManager 传入的 FragmentManager
     * @param containerId     内容布局中间位置 id
     * @param fragments       所有 Fragment
     */
    public a_2(FragmentManager fragmentManager
            , int containerId
            , ArrayList<Fragment> fragments) {
        this.a = fragmentManager;
        this.b = containerId;
        this.c = fragments;
        // Every fragment is added once here. Later switches only change visibility, so no fragment
        // is created twice.
        c();
    }

    /**
     * 遍历初始化所有 Fragment
     */
    private void c() {
        // One transaction per fragment, committed right after it is built. An empty list adds
        // nothing, and d is still set to 0.
        for (Fragment fragment : c) {
            a.beginTransaction()
                    .add(b, fragment)
                    .hide(fragment)
                    .commit();
        }
        a(0);
    }


    /**
     * b() relies on position being a valid index. An out-of-range value takes the else branch for
     * every fragment and is still stored.
     */
    public void a(int position) {
        FragmentTransaction transaction;
        for (int i = 0; i < c.size(); i++) {
            transaction = a.beginTransaction();
            Fragment fragment = c.get(i);
            if (i == position) {
                //如果当前位置等于选中位置，显示
                transaction.show(fragment);
            } else {
                //否则隐藏
                transaction.hide(fragment);
            }
            transaction.commit();
        }
        d = position;
    }

    public int a() {
        return d;
    }

    public Fragment b() {

        // Throws if the list is empty, because d starts at 0.
        return c.get(d);
    }
}
