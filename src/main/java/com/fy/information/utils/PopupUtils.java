/*
 * Shows a dropdown list of ParaBean items below an anchor view in a PopupWindow and reports
 * dismissal to the caller's listener. Only one popup is open at a time: the static field tracks
 * it, so opening a new one or calling dismissPopup closes the current one first.
 */
package com.fy.information.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.fy.information.R;
import com.fy.information.bean.ParaBean;
import com.fy.information.mvp.view.adapter.ParaNameArrayAdapter;

import java.util.ArrayList;

public class PopupUtils {
    /**
     * Holds the one open popup, shared by showSpinnerPopup and dismissPopup.
     */
    private static PopupWindow popupWindow;
    public static void showSpinnerPopup(Context context, final View view, final ArrayList<ParaBean> list, final ParaNameArrayAdapter.ItemSelectedListener listener, int selectedIndex) {
        if (popupWindow!=null&&popupWindow.isShowing()){
            // Dismissing fires the old popup's dismiss listener, so the previous caller gets
            // onItemSelected(-1) before the new popup appears.
            popupWindow.dismiss();
            popupWindow=null;
        }
        final View popView = LayoutInflater.from(context).inflate(R.layout.spinnerview_pop_list_layout, null);
        popView.measure(0,0);
        // A single row is measured on its own (measure(0,0) is an unspecified spec) to get its
        // natural height for the eight-row cap below.
        View item = LayoutInflater.from(context).inflate(R.layout.spinnerview_pop_list_item, null);
        item.measure(0,0);

        ListView listView = (ListView) popView.findViewById(R.id.list);
        ParaNameArrayAdapter adapter=new ParaNameArrayAdapter(context,R.layout.spinnerview_pop_list_item,list,selectedIndex);
        listView.setAdapter(adapter);
        adapter.setOnItemSelectedListener(listener);
        // Scrolls so the selected item is at the top of the list.
        listView.setSelectionFromTop(selectedIndex,0);

        // Up to eight items wrap their content. Above that, the height is fixed at eight row
        // heights and the list scrolls; for example, 20 items with 40px rows give 320px. The width
        // copies the anchor's measured width, so the anchor must already be measured.
        if (list.size()<=8){
            popupWindow = new PopupWindow(popView, view.getMeasuredWidth(),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }else {
            popupWindow = new PopupWindow(popView, view.getMeasuredWidth(),
                    8*item.getMeasuredHeight());
        }

        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        // Any dismissal, whether by an outside touch, by a newer popup or by dismissPopup, calls
        // the listener with -1.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (listener!=null)
                    listener.onItemSelected(-1);
            }
        });
        popupWindow.setOutsideTouchable(true);
        // A background is set along with outside-touchable so that touches outside reliably
        // dismiss the popup on older platform versions.
        ColorDrawable dw=new ColorDrawable(Color.TRANSPARENT);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.showAsDropDown(view,0,0);
    }

    /**
     * Does nothing when no popup is showing.
     */
    public static void dismissPopup(){
        if (popupWindow!=null&&popupWindow.isShowing()){
            popupWindow.dismiss();
            popupWindow=null;
        }
    }

}
