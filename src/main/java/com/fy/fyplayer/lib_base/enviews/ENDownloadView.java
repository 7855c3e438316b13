package com.fy.fyplayer.lib_base.enviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The player's loading indicator. start() starts showing the loading animation.
 */
public class ENDownloadView extends ProgressBar {

    public ENDownloadView(Context context) {
        super(context);
    }

    public ENDownloadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Starts the loading animation. */
    public void start() {
        setIndeterminate(true);
    }
}
