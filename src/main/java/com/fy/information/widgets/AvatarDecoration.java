package com.fy.information.widgets;

import android.content.Context;

/**
 * Divider of the feed lists whose rows start with an avatar: the line starts at the given left
 * margin (dp, 15 by default).
 */
public class AvatarDecoration extends DividerItemDecoration {

    public AvatarDecoration(Context context) {
        super(context);
    }

    public AvatarDecoration(Context context, int marginLeftDp) {
        super(context, marginLeftDp);
    }
}
