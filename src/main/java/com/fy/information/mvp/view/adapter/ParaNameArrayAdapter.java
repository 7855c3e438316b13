/*
 * List adapter that shows the parameter name of each entry in a row inflated from the given
 * layout. Rows are reused through a holder kept in the view tag. A click on a row reports its
 * position to the selection listener, if one is set.
 */
package com.fy.information.mvp.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fy.information.R;
import com.fy.information.bean.ParaBean;

import java.util.List;

public class ParaNameArrayAdapter extends ArrayAdapter<ParaBean> {

  private Context context;
  private int highlightIndex = 0;
  private int resourceId;
  private ItemSelectedListener listener;

  public ParaNameArrayAdapter(Context context, int resource, List<ParaBean> objects, int highLightIndex) {
    super(context, resource, objects);
    this.resourceId = resource;
    this.context = context;
    this.highlightIndex = highLightIndex;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    ParaBean item = getItem(position);

    ItemViewHolder holder;
    View view;
    // A row is inflated only when no recycled view is offered; storing the holder as the tag lets
    // a recycled row skip findViewById.
    if (convertView == null) {
      view = LayoutInflater.from(context).inflate(resourceId, parent, false);
      holder = new ItemViewHolder();
      holder.label = (TextView) view.findViewById(R.id.listitemText);
      view.setTag(holder);
    } else {
      view = convertView;
      holder = (ItemViewHolder) view.getTag();
    }
    holder.label.setText(item.getParaName());
    // A fresh listener is set on every bind because the captured position changes when a row is
    // recycled; a row reused for item 7 then reports 7.
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The listener is read at click time, so a listener set after binding still gets the
        // clicks.
        if (listener != null) {
          listener.onItemSelected(position);
        }
      }
    });
    return view;
  }

  public void setOnItemSelectedListener(ItemSelectedListener listener) {
    this.listener = listener;
  }

  /**
   * Receives the position of the clicked row.
   */
  public interface ItemSelectedListener {
    void onItemSelected(int index);
  }

  static class ItemViewHolder {
    TextView label;
  }
}
