package com.fy.information.widgets;

import android.content.Context;

/**
 * Divider of the plain news lists (see DividerItemDecoration).
 */
public class ListDividerDecoration extends DividerItemDecoration {

    public ListDividerDecoration(Context context) {
        super(context);
    }
}
