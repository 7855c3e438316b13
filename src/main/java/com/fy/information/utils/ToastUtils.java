package com.fy.information.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
	private static Toast toast;

	public static void showToast(Context context, String text, int duration) {
		// One Toast is reused, so rapid calls replace the text instead of queueing. The application
		// context from the first call is kept.
		if (toast == null) {
			toast = Toast.makeText(context.getApplicationContext(), text, duration);
		}
		toast.setDuration(duration);
		toast.setText(text);
		toast.show();
	}

	// resID应该是合法的，否则会崩溃
	public static void showToast(Context context, int resID, int duration) {
		if (toast == null) {
			toast = Toast.makeText(context.getApplicationContext(), resID, duration);
		}
		toast.setDuration(duration);
		toast.setText(resID);
		toast.show();
	}

	public static void showToast(Context context, String text) {
		showToast(context, text, 1000);
	}

	public static void showToast(Context context, int resId) {
		showToast(context, resId, 1000);
	}
}
