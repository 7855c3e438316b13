/*
 * Hosts one fragment in fl_container, chosen in initPage by the integer extra "tofragment". Each
 * recognised value loads a fixed screen as the root fragment. A missing extra reads as 0, which,
 * like every other unlisted value, leaves the container empty.
 */
package com.fy.information.mvp.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.fy.information.R;
import com.fy.information.mvp.view.base.BaseActivity2;
import com.fy.information.mvp.view.integral.IntegralShoppingmallFragment;
import com.fy.information.mvp.view.integral.MissionFragment;
import com.fy.information.mvp.view.mine.LoginFragment;
import com.fy.information.mvp.view.mine.MineTaskCenterFragment;
import com.fy.information.mvp.view.risk.RiskFragment;

public class ContainerActivity extends BaseActivity2 {

    @BindView(R.id.fl_container)
    FrameLayout flContainer;

    @Override
    public void initPage(@Nullable Bundle savedInstanceState) {
        // The values handled are 3, 4, 6, 7, 9 and 16. Their order in the switch has no effect.
        switch (getIntent().getIntExtra("tofragment",0)){
            case 3:
                RiskFragment riskFragment = new RiskFragment();
                loadRootFragment(R.id.fl_container,riskFragment);
                break;
            case 4:
                loadRootFragment(R.id.fl_container, LoginFragment.newInstance());
                break;
            case 16:
                // Value 16 also needs a "url" string extra, which is passed on to
                // AdvertisementFragment.newInstance.
                loadRootFragment(R.id.fl_container, AdvertisementFragment.newInstance(getIntent().getStringExtra("url")));
                break;
            case 9:
                loadRootFragment(R.id.fl_container, MineTaskCenterFragment.newInstance());
                break;
            case 6:
                loadRootFragment(R.id.fl_container, IntegralShoppingmallFragment.newInstance());
                break;
            case 7:
                loadRootFragment(R.id.fl_container, MissionFragment.newInstance());
                break;
            default:
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_container;
    }

}
