/*
 * Binds all fifteen view fields of TurnOverGameFragment to views found by id in the given layout
 * root, and sets each back to null in unbind. The constructor and unbind must list the same fields
 * as the fragment's @BindView declarations. A field added to only one of them is either never set
 * or never cleared, and an id missing from the layout makes construction fail.
 */
package com.fy.information.mvp.view.game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fy.information.R;

public class TurnOverGameFragment_ViewBinding<T extends TurnOverGameFragment> implements Unbinder {
  protected T target;

  @UiThread
  public TurnOverGameFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view is not of the stated class,
    // naming the quoted field in the message. So every id below must exist in the
    // fragment_turnovergame layout with a matching type.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTittle = Utils.findRequiredViewAsType(source, R.id.tv_tittle, "field 'tvTittle'", TextView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
    target.rlTittlebar = Utils.findRequiredViewAsType(source, R.id.rl_tittlebar, "field 'rlTittlebar'", RelativeLayout.class);
    target.ivTurnover = Utils.findRequiredViewAsType(source, R.id.iv_turnover, "field 'ivTurnover'", ImageView.class);
    target.tvAnswerForChance = Utils.findRequiredViewAsType(source, R.id.tv_answer_for_chance, "field 'tvAnswerForChance'", TextView.class);
    target.tvActiveRules = Utils.findRequiredViewAsType(source, R.id.tv_active_rules, "field 'tvActiveRules'", TextView.class);
    target.tvPrizeDescription = Utils.findRequiredViewAsType(source, R.id.tv_prize_description, "field 'tvPrizeDescription'", TextView.class);
    target.tvRankingList = Utils.findRequiredViewAsType(source, R.id.tv_ranking_list, "field 'tvRankingList'", TextView.class);
    target.tvChanceToday = Utils.findRequiredViewAsType(source, R.id.tv_chance_today, "field 'tvChanceToday'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvScoreNow = Utils.findRequiredViewAsType(source, R.id.tv_score_now, "field 'tvScoreNow'", TextView.class);
    target.ivPersonalImage = Utils.findRequiredViewAsType(source, R.id.iv_personal_image, "field 'ivPersonalImage'", ImageView.class);
    target.ivChallenge = Utils.findRequiredViewAsType(source, R.id.iv_challenge, "field 'ivChallenge'", ImageView.class);
    target.srlRisk = Utils.findRequiredViewAsType(source, R.id.srl_risk, "field 'srlRisk'", NestedScrollView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Only a previous unbind leaves target null, so unbinding twice throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // From here on, any fragment code that still touches these fields, such as a late presenter
    // callback writing tvChanceToday, gets a null reference.
    target.ivBack = null;
    target.tvTittle = null;
    target.ivShare = null;
    target.rlTittlebar = null;
    target.ivTurnover = null;
    target.tvAnswerForChance = null;
    target.tvActiveRules = null;
    target.tvPrizeDescription = null;
    target.tvRankingList = null;
    target.tvChanceToday = null;
    target.tvName = null;
    target.tvScoreNow = null;
    target.ivPersonalImage = null;
    target.ivChallenge = null;
    target.srlRisk = null;

    // Clearing the reference marks the bindings as released and stops this object from holding the
    // fragment.
    this.target = null;
  }
}
