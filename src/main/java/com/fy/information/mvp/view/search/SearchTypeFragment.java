/*
 * Hosts a search screen that keeps three children in one container, an empty-state child and two
 * result lists, and switches among them. initListeners reads the flag argument and builds the
 * children, or recovers them after restoration. With flag 159 the empty state is the stock variant
 * and both lists use 159; otherwise it is a generic empty state taking the flag, with one list
 * using the flag and one using 271. loadData then adds all three with the empty state shown, and
 * the show methods hide and show children, passing non-empty text to the matching list.
 */
package com.fy.information.mvp.view.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.socks.library.KLog;
import com.fy.information.R;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.listcontract.NoticeContract;
import com.fy.information.mvp.view.base.BaseMvpListFragment;

import android.support.v4.app.Fragment;

import java.util.List;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportFragment;

public class SearchTypeFragment extends BaseMvpListFragment implements NoticeContract.NoticeModelContract {

    /**
     * Index 0 is the empty state, index 1 the list searched by showInformationSearch and index 2
     * the list searched by showStockSearch.
     */
    private SupportFragment[] fragments = new SupportFragment[3];
    private int flag;
    /**
     * Kept from onCreateView so that initListeners, which takes no bundle, can tell a restore from
     * a fresh start.
     */
    private Bundle savedState;

    public NoticeContract.NoticeViewContract newPresenter() {
        return null;
    }

    @Override
    public BaseContract.BaseView createPresenter() {
        return this.newPresenter();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        savedState = savedInstanceState;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initListeners() {
        // Expects the arguments set by newInstance, which stores the flag under "flag".
        flag = getArguments().getInt("flag");
        //如果savedInstanceState不是null。说明当前发生了系统重建子fragment次序错乱，需要重新绑定
        if (savedState != null) {
            //重建子Fragment，重新绑定
            if (flag == 159) {
                fragments[0] = findChildFragment(SearchEmptyStockFragment.class);
                fragments[0] = fragments[0] == null ? SearchEmptyStockFragment.newInstance() : fragments[0];

                // The two lists are told apart by their position among list children: the first
                // goes to slot 1 and the second to slot 2, matching their order in the array
                // passed to loadMultipleRootFragment.
                fragments[2] = findSearchList(1);
                fragments[2] = fragments[2] == null ? SearchListFragment.newInstance(flag) : fragments[2];
            } else {
                fragments[0] = findChildFragment(SearchEmptyFragment.class);
                fragments[0] = fragments[0] == null ? SearchEmptyFragment.newInstance(flag) : fragments[0];

                fragments[2] = findSearchList(1);
                fragments[2] = fragments[2] == null ? SearchListFragment.newInstance(271) : fragments[2];
            }
            fragments[1] = findSearchList(0);
            fragments[1] = fragments[1] == null ? SearchListFragment.newInstance(flag) : fragments[1];
        } else {

            if (flag == 159) {
                fragments[0] = SearchEmptyStockFragment.newInstance();
                fragments[2] = SearchListFragment.newInstance(flag);
            } else {
                fragments[0] = SearchEmptyFragment.newInstance(flag);
                fragments[2] = SearchListFragment.newInstance(271);
            }
            fragments[1] = SearchListFragment.newInstance(flag);

        }


    }

    @Override public int getLayoutId() {
        return R.layout.fragment_search_type;
    }

    // Returns the restored list child at the given position among list children, in added order.
    private SupportFragment findSearchList(int position) {
        List<Fragment> children = getChildFragmentManager().getFragments();
        if (children == null) return null;
        int count = 0;
        for (Fragment child : children) {
            // count grows only for list children, because && skips count++ otherwise, and the
            // post-increment compares the old value. With children [empty, listA, listB], position
            // 0 returns listA and position 1 returns listB. The method returns null when the
            // manager has no list or too few list children.
            if (child instanceof SearchListFragment && count++ == position) {
                return (SupportFragment) child;
            }
        }
        return null;
    }


    public static SearchTypeFragment newInstance(int flag) {
        Bundle bundle = new Bundle();
        bundle.putInt("flag",flag);
        SearchTypeFragment fragment = new SearchTypeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 显示初始输入的界面
     */
    @Override
    public void loadData() {

            // Adds all three children to fl_search_container with index 0 shown, so initListeners
            // must have filled the array first.
            loadMultipleRootFragment(R.id.fl_search_container, 0, fragments);

    }


    public void showInformationSearch(String text, boolean showHistory) {
        showHideFragment((ISupportFragment) fragments[1]);
        if (!TextUtils.isEmpty(text)) {
            KLog.e("onSearchInformation");
            ((SearchListFragment) fragments[1]).search(text, showHistory);
        }
    }

    public void showStockSearch(String text, boolean showHistory) {

        showHideFragment((ISupportFragment) fragments[2]);
        if (!TextUtils.isEmpty(text)) {
            ((SearchListFragment) fragments[2]).search(text, showHistory);
        }
    }

    public void showEmpty() {
        // Also passes null to the first list's search, which the show methods never do because
        // they skip empty text.
        showHideFragment((ISupportFragment) fragments[0]);
        ((SearchListFragment) fragments[1]).search(null, false);
    }
}
