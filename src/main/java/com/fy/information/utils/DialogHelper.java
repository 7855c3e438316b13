package com.fy.information.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * Shows the app's pop-up dialogs; the level names the kind (MainFragment: update 1, privacy 2,
 * advertisement 4; stock-god result 5; server stop 100). Every dialog is shown at once,
 * unless its activity is already finishing or it is already showing.
 */
public class DialogHelper {
    public static final DialogHelper INSTANCE = new DialogHelper();

    private DialogHelper() {
    }

    /** Shows the dialog; returns false when it could not be shown. */
    public boolean show(Dialog dialog, int level) {
        if (dialog == null || dialog.isShowing()) {
            return false;
        }
        Activity activity = findActivity(dialog.getContext());
        if (activity != null && activity.isFinishing()) {
            return false;
        }
        dialog.show();
        return true;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
