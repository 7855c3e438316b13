/*
 * Binds relation rows, each showing an affected party, a punishable party and the relation between
 * them. A view is shown only if its text is non-empty, and an arrow icon is chosen from how the
 * source name matches the parties. Taps on the affected name report the adapter and row position
 * to an OnRelationClickListener, if one is set.
 */
package com.fy.information.mvp.view.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fy.information.R;
import com.fy.information.bean.RelationInfo;

public class RiskRelationsAdapter extends BaseQuickAdapter {
    private OnRelationClickListener listener;

    public RiskRelationsAdapter() {
        super(R.layout.rv_item_relation, null);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        bindRelation(holder, (RelationInfo) item);
    }

    protected void bindRelation(final BaseViewHolder holder,
                                final RelationInfo item) {
        holder.setText(R.id.tv_effected, item.getAffected())
                .setText(R.id.tv_punishable, item.getPunishable())
                .setText(R.id.tv_relation, item.getRelation());

        // The BaseViewHolder setGone(id, visible) shows the view when the flag is true and hides
        // it as GONE otherwise, so only non-empty fields stay visible.
        holder.setGone(R.id.tv_punishable, !TextUtils.isEmpty(item.getPunishable()))
                .setGone(R.id.tv_effected, !TextUtils.isEmpty(item.getAffected()))
                .setGone(R.id.rl_relation_derection, !TextUtils.isEmpty(item.getRelation()));

        holder.addOnClickListener(R.id.tv_effected);

        // A new click listener is set on every bind and holds this row's holder, so the position
        // reported is read when the tap happens.
        holder.itemView.findViewById(R.id.tv_effected).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onRelationClick(
                            RiskRelationsAdapter.this, holder.getPosition());
                }
            }
        });

        // With an empty source name the arrow is not touched and keeps its last image.
        if (!TextUtils.isEmpty(item.getSourceName())) {
            String sourceName = item.getSourceName();
            String affected = item.getAffected();
            String punishable = item.getPunishable();

            // Down only when the source is the affected party and that party differs from the
            // punishable one. For example, source "A", affected "A" and punishable "B" gives down,
            // while "A", "A", "A" or a source equal to neither party gives up. A null affected
            // value fails equals and gives up.
            if (sourceName.equals(affected) && !affected.equals(punishable)) {
                holder.setImageResource(R.id.iv_direction, R.mipmap.ic_relation_down);
            } else {
                holder.setImageResource(R.id.iv_direction, R.mipmap.ic_relation_up);
            }
        }

        // Shows the "more" entry only for items that report a relation list.
        if (item.isHasRelationList()) {
            holder.setGone(R.id.ll_go_more, true);
        } else {
            holder.setGone(R.id.ll_go_more, false);
        }
    }

    public void setListener(OnRelationClickListener listener) {
        this.listener = listener;
    }

    public interface OnRelationClickListener {
        void onRelationClick(BaseQuickAdapter adapter, int position);
    }
}
