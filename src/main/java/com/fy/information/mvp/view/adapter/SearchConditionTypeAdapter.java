/*
 * Shows one row per ConditionItem, each with a title and a nested three-column grid of that item's
 * shifts. The nested SearchConditionItemAdapter instances are stored in a list indexed by row
 * position and created on first bind, so a row's selections survive view recycling. Selection
 * reads, writes and resets all go through these stored adapters. A row that was never bound has no
 * adapter, so its selection reads as null and writes to it are ignored.
 */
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

public class SearchConditionTypeAdapter extends RecyclerView.Adapter {

  private List<ConditionItem> conditionTypes;
  private List<SearchConditionItemAdapter> itemAdapters;
  private List<GridLayoutManager> layoutManagers;

  private ConditionsBean conditions;

  /**
   * data must not be null, since its condition list is read at once; that list is kept by
   * reference and gives the row count.
   */
  public SearchConditionTypeAdapter(ConditionsBean data) {
    this.conditions = data;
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
    // Inflates with the application context instead of the parent's context.
    return new ConditionTypeViewHolder(
        LayoutInflater.from(BaseApplication.appContext)
            .inflate(R.layout.rv_item_search_condition_type, parent, false));
  }

  /**
   * The first bind of a position creates its item adapter and stores it at that position; later
   * binds reuse it so selections survive. Positions not yet bound hold null.
   */
  public void bindTypeViewHolder(@NonNull ConditionTypeViewHolder holder, int position) {
    ConditionItem conditionItem = conditionTypes.get(position);
    holder.titleView.setText(conditionItem.getSubject());
    // Pads both lists so set() works for rows bound out of order. Example: if position 2 is bound
    // first, three nulls are added to each list.
    while (itemAdapters.size() <= position) {
      itemAdapters.add(null);
      layoutManagers.add(null);
    }
    SearchConditionItemAdapter itemAdapter = itemAdapters.get(position);
    if (itemAdapter == null) {
      itemAdapter = new SearchConditionItemAdapter(conditionItem.getShifts());
      itemAdapters.set(position, itemAdapter);
    }
    // A fresh three-column layout manager is made on every bind and replaces the one stored for
    // that position.
    GridLayoutManager layoutManager = new GridLayoutManager(BaseApplication.appContext, 3);
    holder.conditionList.setLayoutManager(layoutManager);
    holder.conditionList.setAdapter(itemAdapter);
    layoutManagers.set(position, layoutManager);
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
   * Only rows that have been bound hold an adapter to clear; the others are skipped.
   */
  public void clearAllSelections() {
    if (itemAdapters != null) {
      for (SearchConditionItemAdapter itemAdapter : itemAdapters) {
        if (itemAdapter != null) {
          itemAdapter.clearSelection();
        }
      }
    }
  }

  /**
   * Returns null when the row at index has never been bound.
   */
  public List<String> getSelectedItems(int index) {
    if (index < itemAdapters.size() && itemAdapters.get(index) != null) {
      return itemAdapters.get(index).getSelectedCodes();
    }
    return null;
  }

  /**
   * Codes for a row not yet bound are dropped, because no adapter exists to receive them.
   */
  public void setSelectedItems(int index, List<String> codes) {
    if (index < itemAdapters.size() && itemAdapters.get(index) != null) {
      itemAdapters.get(index).setSelectedCodes(codes);
    }
  }

  /**
   * Stops at the first bound row that reports a selection.
   */
  public boolean hasSelection() {
    boolean hasSelection = false;
    if (itemAdapters != null) {
      for (SearchConditionItemAdapter itemAdapter : itemAdapters) {
        if (itemAdapter != null && itemAdapter.hasSelection()) {
          hasSelection = true;
          break;
        }
      }
    }
    return hasSelection;
  }
}
