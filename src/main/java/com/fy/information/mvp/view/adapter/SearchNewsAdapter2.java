/*
 * Lists search results from a list of Information2 items in two row styles chosen by position: the
 * row at position 1 uses the title layout, and all other rows use the info risk layout.
 * onCreateViewHolder builds the holder for the view type. onBindViewHolder takes the item at the
 * same position and hands it to the holder's bindItem. The list passed to the constructor replaces
 * the initial empty one.
 */
package com.fy.information.mvp.view.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.fy.information.R;
import com.fy.information.bean.Information2;
import com.fy.information.mvp.view.base.BaseApplication;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

public class SearchNewsAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<Information2> items = new ArrayList<>();
    public Context context;
    private OnItemTagClickListener tagClickListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public SearchNewsAdapter2(Context context, List<Information2> items) {
        this.context = context;
        this.items = items;
    }

    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // For example, position 0 yields type 0xA and an info risk holder. Position 1 yields 0xB,
        // which is not 0xA, and so gets a title holder.
        if (viewType == 0xA) {
            return new InfoRiskViewHolder(LayoutInflater.from(BaseApplication.appContext)
                    .inflate(R.layout.rv_item_info_risk, parent, false));
        } else {
            return new TitleViewHolder(LayoutInflater.from(BaseApplication.appContext)
                    .inflate(R.layout.rv_item_dynamic_risk_title, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Positions past the end of the list are left unbound instead of throwing.
        if (position > items.size() - 1) return;

        Information2 bean = items.get(position);

        // Each holder type binds a different field of the same item: the name for info risk rows
        // and the dynamic information title for title rows.
        if (holder instanceof InfoRiskViewHolder) {
            ((InfoRiskViewHolder) holder).bindItem(bean);
        }
        if (holder instanceof TitleViewHolder) {
            ((TitleViewHolder) holder).bindItem(bean);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnItemTagClickListener(OnItemTagClickListener clickListener) {
        this.tagClickListener = clickListener;
        KLog.e("SearchNewsAdapter", "SearchNewsAdaptersetOnItemTagClickListener");

    }

    @Override
    public int getItemViewType(int position) {
        if (position == 1) {
            return 0xB;
        } else{
            return 0xA;
        }
    }

    public interface OnItemTagClickListener {
        void onItemTagClick(int position);
    }

    static class InfoRiskViewHolder extends BaseViewHolder {

        TextView nameView;


        public InfoRiskViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_code);
            // The view's tag marks the row kind, false for info risk rows and true for title rows.
            itemView.setTag(false);
        }

        public void bindItem(Information2 item) {
            nameView.setText(item.getName());
        }
    }

    static class TitleViewHolder extends BaseViewHolder {

        TextView titleView;


        public TitleViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            itemView.setTag(true);
        }

        public void bindItem(Information2 bean) {
            titleView.setText(bean.getDynamicinformationTitle());
        }
    }


}
