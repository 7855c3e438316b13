/* Stand-in for the swipe library's SwipeItemLayout (com.swipe.layout; an alias name of the cleanup): a list row
   whose menu is revealed by a drag to the left. Same layout rule as com.swipe.menu.SwipeMenuContainer, which does
   the work: the first child is the row's content, the other children are the menu on its right. */
package com.swipe.layout;

import android.content.Context;
import android.util.AttributeSet;

import com.swipe.menu.SwipeMenuContainer;

public class SwipeItemLayout extends SwipeMenuContainer {

    public SwipeItemLayout(Context context) {
        super(context);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
