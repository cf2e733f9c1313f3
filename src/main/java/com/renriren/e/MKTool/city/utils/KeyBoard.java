/*
 * Static helpers that show or hide the soft keyboard through the system InputMethodManager.
 */
package com.renriren.e.MKTool.city.utils;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyBoard {

	/**
	 * 弹出软键盘
	 * 
	 * @param context
	 */
	public static void openSoftKeyboard(Context context, EditText editText) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Flag 0 requests the keyboard for this EditText without any forcing flag.
		imm.showSoftInput(editText, 0);
	}

	/**
	 * 隐藏输入法键盘
	 * 
	 * @param context
	 */
	public static void closeSoftKeyboard(Context context) {

		InputMethodManager imm = ((InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE));
		if (imm != null) {
			// The context must be an Activity or the cast throws ClassCastException; nothing is
			// hidden when no view has focus, because the window token comes from the focused view.
			if (((Activity) context).getCurrentFocus() != null)
				imm.hideSoftInputFromWindow(((Activity) context)
						.getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
}
