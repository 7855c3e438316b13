/*
 * Binds each annotated view field of IntegralArealFragment to its view in the given root by id,
 * and clears those fields again on unbind. The constructor fails for any view that is absent or of
 * the wrong type. unbind nulls every field it set and then drops the target, so a second call
 * throws.
 */
package com.fy.information.mvp.view.integral;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fy.information.R;
import com.fy.information.widgets.IntegralCalendarView;

/**
 * Holds the fragment only until unbind; a non-null target means the bindings are still live.
 */
public class IntegralArealFragment_ViewBinding<T extends IntegralArealFragment> implements Unbinder {
    protected T target;

    @UiThread
    public IntegralArealFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup is required. The quoted field name is what appears in the error if the id is
        // missing from the layout or the view has a different class.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvTittle = Utils.findRequiredViewAsType(source, R.id.tv_tittle, "field 'tvTittle'", TextView.class);
        target.tvGuide = Utils.findRequiredViewAsType(source, R.id.tv_guide, "field 'tvGuide'", TextView.class);
        target.rlTittlebar = Utils.findRequiredViewAsType(source, R.id.rl_tittlebar, "field 'rlTittlebar'", RelativeLayout.class);
        target.tvIntegral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'tvIntegral'", TextView.class);
        target.tvSignIn = Utils.findRequiredViewAsType(source, R.id.tv_sign_in, "field 'tvSignIn'", TextView.class);
        target.tvSigninDays = Utils.findRequiredViewAsType(source, R.id.tv_signin_days, "field 'tvSigninDays'", TextView.class);
        target.ivCalendarShow = Utils.findRequiredViewAsType(source, R.id.iv_calendar_show, "field 'ivCalendarShow'", ImageView.class);
        target.rlDays = Utils.findRequiredViewAsType(source, R.id.rl_days, "field 'rlDays'", RelativeLayout.class);
        target.icvIntegral = Utils.findRequiredViewAsType(source, R.id.icv_integral, "field 'icvIntegral'", IntegralCalendarView.class);
        target.tvDotask = Utils.findRequiredViewAsType(source, R.id.tv_dotask, "field 'tvDotask'", TextView.class);
        target.tvMoreTask = Utils.findRequiredViewAsType(source, R.id.tv_more_task, "field 'tvMoreTask'", TextView.class);
        target.rlDoTask = Utils.findRequiredViewAsType(source, R.id.rl_do_task, "field 'rlDoTask'", RelativeLayout.class);
        target.rvTask = Utils.findRequiredViewAsType(source, R.id.rv_task, "field 'rvTask'", RecyclerView.class);
        target.ntsIntegral = Utils.findRequiredViewAsType(source, R.id.nts_integral, "field 'ntsIntegral'", NestedScrollView.class);
        target.tvMissionRecord = Utils.findRequiredViewAsType(source, R.id.tv_mission_record, "field 'tvMissionRecord'", TextView.class);
        target.ivIntegralShoppingmall = Utils.findRequiredViewAsType(source, R.id.iv_integral_shoppingmall, "field 'ivIntegralShoppingmall'", ImageView.class);
        target.ivGameEntrance = Utils.findRequiredViewAsType(source, R.id.iv_game_entrance, "field 'ivGameEntrance'", ImageView.class);
        // vLine1 is declared as a plain View, so it is looked up without a type cast.
        target.vLine1 = Utils.findRequiredView(source, R.id.v_line1, "field 'vLine1'");
        target.tvIntegralcout = Utils.findRequiredViewAsType(source, R.id.tv_integralcout, "field 'tvIntegralcout'", TextView.class);
        target.ivHasMissionComplete = Utils.findRequiredViewAsType(source, R.id.iv_has_missioncomplete, "field 'ivHasMissionComplete'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind: target is null only after a previous call has cleared
        // it.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulls every field set in the constructor so the fragment holds no views after unbind. A
        // field added to the constructor also needs clearing here.
        target.ivBack = null;
        target.tvTittle = null;
        target.tvGuide = null;
        target.rlTittlebar = null;
        target.tvIntegral = null;
        target.tvSignIn = null;
        target.tvSigninDays = null;
        target.ivCalendarShow = null;
        target.rlDays = null;
        target.icvIntegral = null;
        target.tvDotask = null;
        target.tvMoreTask = null;
        target.rlDoTask = null;
        target.rvTask = null;
        target.ntsIntegral = null;
        target.tvMissionRecord = null;
        target.ivIntegralShoppingmall = null;
        target.ivGameEntrance = null;
        target.vLine1 = null;
        target.tvIntegralcout = null;
        target.ivHasMissionComplete = null;

        // Clearing the target makes any later unbind call throw at the check above.
        this.target = null;
    }
}
