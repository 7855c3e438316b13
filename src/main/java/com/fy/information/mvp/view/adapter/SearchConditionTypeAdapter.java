package com.fy.information.mvp.view.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fy.information.R;
import com.fy.information.bean.ConditionsBean;
import com.fy.information.bean.ConditionItem;
import com.fy.information.mvp.view.base.BaseApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per ConditionItem, each holding a nested three-column grid of its shifts.
 */
public class SearchConditionTypeAdapter extends RecyclerView.Adapter {

  private List<ConditionItem> conditionTypes;
  private List<SearchConditionItemAdapter> itemAdapters;
  private List<GridLayoutManager> layoutManagers;

  private ConditionsBean conditions;

  public SearchConditionTypeAdapter(ConditionsBean data) {
    this.conditions = data;
    // data must be non-null; its conditions list is used as returned, not copied.
    this.conditionTypes = conditions.getConditions();
    itemAdapters = new ArrayList<>();
    layoutManagers = new ArrayList<>();
  }

  @Override public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    bindTypeViewHolder((ConditionTypeViewHolder) holder, position);
  }

  @NonNull @Override
  public RecyclerView.ViewHolder onCreateViewHolder(
      @NonNull ViewGroup parent, int viewType) {
    return createTypeViewHolder(parent, viewType);
  }

  @NonNull public ConditionTypeViewHolder createTypeViewHolder(@NonNull ViewGroup parent, int viewType) {
    return new ConditionTypeViewHolder(
        LayoutInflater.from(BaseApplication.appContext)
            .inflate(R.layout.rv_item_search_condition_type, parent, false));
  }

  /**
   * Each bind creates a new item adapter and layout manager and inserts them at position. Rows
   * must be bound in ascending order from 0, or add throws; a rebind inserts again and shifts
   * later entries, so the index lookups below match rows only when each row is bound once.
   */
  public void bindTypeViewHolder(@NonNull ConditionTypeViewHolder holder, int position) {
    ConditionItem conditionItem = conditionTypes.get(position);
    holder.titleView.setText(conditionItem.getSubject());
    SearchConditionItemAdapter itemAdapter =
        new SearchConditionItemAdapter(conditionItem.getShifts());
    GridLayoutManager layoutManager = new GridLayoutManager(BaseApplication.appContext, 3);
    holder.conditionList.setLayoutManager(layoutManager);
    holder.conditionList.setAdapter(itemAdapter);
    itemAdapters.add(position, itemAdapter);
    layoutManagers.add(position, layoutManager);
  }

  @Override public int getItemCount() {
    return conditionTypes.size();
  }

  public class ConditionTypeViewHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public RecyclerView conditionList;

    public ConditionTypeViewHolder(View itemView) {
      super(itemView);
      titleView = (TextView) itemView.findViewById(R.id.tv_tittle);
      conditionList = (RecyclerView) itemView.findViewById(R.id.rv_search_condition);
    }
  }

  /**
   * Affects only rows bound so far.
   */
  public void clearAllSelections() {
    if (itemAdapters != null) {
      for (SearchConditionItemAdapter itemAdapter : itemAdapters) {
        itemAdapter.clearSelection();
      }
    }
  }

  /**
   * Returns null for a row not yet bound; a negative index throws.
   */
  public List<String> getSelectedItems(int index) {
    if (index < itemAdapters.size()) {
      return itemAdapters.get(index).getSelectedCodes();
    }
    return null;
  }

  public void setSelectedItems(int index, List<String> codes) {
    if (index < itemAdapters.size()) {
      itemAdapters.get(index).setSelectedCodes(codes);
    }
  }

  /**
   * True as soon as any bound row has a selection; unbound rows count as empty.
   */
  public boolean hasSelection() {
    boolean hasSelection = false;
    if (itemAdapters != null) {
      for (SearchConditionItemAdapter itemAdapter : itemAdapters) {
        if (itemAdapter.hasSelection()) {
          hasSelection = true;
          break;
        }
      }
    }
    return hasSelection;
  }
}
