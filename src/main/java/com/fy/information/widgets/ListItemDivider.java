package com.fy.information.widgets;

import android.content.Context;

/**
 * Divider of the labelled news list; the same line as ListDividerDecoration.
 */
public class ListItemDivider extends ListDividerDecoration {

    public ListItemDivider(Context context) {
        super(context);
    }
}
