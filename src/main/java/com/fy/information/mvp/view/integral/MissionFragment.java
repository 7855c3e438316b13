/*
 * Hosts the mission screen: a title bar with a back button, a TabLayout tied to a ViewPager of
 * child pages, and a floating points label. loadData wires the pager and gives every tab an
 * inflated custom view whose title colour follows selection. Child pages then call back into this
 * fragment to animate earned points and to toggle the badge inside a tab's custom view. Those
 * badge methods read the custom views, so they work only after loadData has run. No presenter is
 * created for this screen.
 */
package com.fy.information.mvp.view.integral;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fy.information.R;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.view.adapter.MissionPagerAdapter;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.mvp.view.base.BaseMvpListFragment;
import com.fy.information.utils.ScreenUtils;

public class MissionFragment extends BaseMvpListFragment {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_tittle)
    TextView tvTittle;
    @BindView(R.id.rl_tittlebar)
    RelativeLayout rlTittlebar;
    @BindView(R.id.tbl_mission)
    TabLayout tblMission;
    @BindView(R.id.vp_mission)
    ViewPager vpMission;
    @BindView(R.id.tv_integralcout)
    TextView tvIntegralcout;

    /**
     * Takes no arguments; the fragment keeps no per-instance input.
     */
    public static MissionFragment newInstance() {
        return new MissionFragment();
    }


    /**
     * Built in loadData with the child fragment manager; it also supplies the page titles copied
     * into the custom tab views.
     */
    private MissionPagerAdapter pagerAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_missions;
    }

    @Override
    public void loadData() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
        pagerAdapter = new MissionPagerAdapter(getChildFragmentManager());
        vpMission.setAdapter(pagerAdapter);
        // setupWithViewPager creates one tab per adapter page, so the loop below runs once per
        // page.
        tblMission.setupWithViewPager(vpMission);
        for (int i = 0;i < tblMission.getTabCount();i++){
            // Each tab gets its own inflated layout, holding a title and a completion badge.
            View view = LayoutInflater.from(activity).inflate(R.layout.layout_mission_tabitem,null);
            TextView textView = (TextView) view.findViewById(R.id.tv_tab_title);
            textView.setText(pagerAdapter.getPageTitle(i));
            // Only the first tab starts in the selected colour, because the pager opens on page 0.
            // The other tabs keep the layout's colour until the listener below recolours them.
            if (i == 0){
                textView.setTextColor(BaseApplication.appContext.getResources().getColor(R.color.color_4d4d4d));
            }
            tblMission.getTabAt(i).setCustomView(view);
        }
        // Swaps the title colour between the selected and unselected shades. It relies on every
        // tab having the custom view set above, because getCustomView would otherwise return null.
        tblMission.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tv_tab_title);
                textView.setTextColor(BaseApplication.appContext.getResources().getColor(R.color.color_4d4d4d));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tv_tab_title);
                textView.setTextColor(BaseApplication.appContext.getResources().getColor(R.color.integral_b8b8b8));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


    }

    @Override
    public BaseContract.BaseView createPresenter() {
        // The screen makes no requests of its own, so there is no presenter.
        return null;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Adds the status bar height to the top padding, so the title bar content sits below the
        // status bar.
        rlTittlebar.setPadding(rlTittlebar.getPaddingLeft(), rlTittlebar.getPaddingTop() + ScreenUtils.getStatusBarHeight(BaseApplication.appContext),rlTittlebar.getPaddingRight(),rlTittlebar.getPaddingBottom());
    }


    /**
     * Places the label at window position (x, y), shows "+points" and floats it upward while
     * fading it. For example, points 5 shows "+5".
     */
    public void showIntegralAnimation(int x,int y,float translationY,int points){
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(100,100);
        // These values replace the 100×100 passed to the constructor, so the label is 150×50
        // pixels.
        params.width = 150;
        params.height = 50;
        // The position is set with left and top margins, which assumes the label's parent is a
        // RelativeLayout.
        params.setMargins(x,y,0,0);
        tvIntegralcout.setText("+" + points);
        tvIntegralcout.setLayoutParams(params);
        final ObjectAnimator upOnce = ObjectAnimator.ofFloat(tvIntegralcout,"translationY",new float[]{translationY,-30});
        upOnce.setDuration(800);
        final ObjectAnimator upTwice = ObjectAnimator.ofFloat(tvIntegralcout,"translationY",new float[]{-30,-100});
        upTwice.setDuration(600);
        upTwice.setStartDelay(900);
        final ObjectAnimator alphaOne = ObjectAnimator.ofFloat(tvIntegralcout,"alpha",new float[]{1.0f,0.5f});
        alphaOne.setDuration(800);
        final ObjectAnimator alphaTwo = ObjectAnimator.ofFloat(tvIntegralcout,"alpha",new float[]{0.5f,0.0f});
        alphaTwo.setDuration(500);
        alphaTwo.setStartDelay(900);
        final AnimatorSet animatorSet = new AnimatorSet();
        // All four start together, and the start delays create two phases. From 0 to 800 ms the
        // label moves from translationY to -30 while alpha drops from 1 to 0.5. From 900 to 1500
        // ms it moves to -100, and from 900 to 1400 ms it fades to 0.
        animatorSet.playTogether(upOnce,alphaOne,upTwice,alphaTwo);
        animatorSet.start();
    }

    /**
     * Toggles the completion badge in the first tab. The tab must already have its custom view
     * from loadData.
     */
    public void showFirstTabBadge(boolean visible){
        View view = tblMission.getTabAt(0).getCustomView().findViewById(R.id.iv_has_missioncomplete);
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Same as above for the second tab; MonthMissionFragment drives it from its mission statuses.
     */
    public void showSecondTabBadge(boolean visible){
        View view = tblMission.getTabAt(1).getCustomView().findViewById(R.id.iv_has_missioncomplete);
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
