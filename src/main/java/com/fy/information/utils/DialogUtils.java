package com.fy.information.utils;

import android.app.Dialog;

/**
 * Dialog helpers of the widgets and the home page.
 */
public class DialogUtils {

    /** Static entry points to {@link com.fy.information.utils.DialogHelper}. */
    public static class DialogHelper {

        public static void show(Dialog dialog, int level) {
            com.fy.information.utils.DialogHelper.INSTANCE.show(dialog, level);
        }

        public static void showDialog(Dialog dialog, int level) {
            com.fy.information.utils.DialogHelper.INSTANCE.show(dialog, level);
        }

        /** Shows the dialog; the caller sizes its window afterwards. */
        public static void applyDialogStyle(Dialog dialog, int level) {
            com.fy.information.utils.DialogHelper.INSTANCE.show(dialog, level);
        }
    }
}
