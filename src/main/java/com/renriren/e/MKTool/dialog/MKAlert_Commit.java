/*
 * Dialog with a title, a message, a text field and two buttons that hands the field's current text
 * to MKAlertListener whichever button is pressed. The constructors only store values; onCreate
 * inflates the layout and initDialog fills the views and wires the buttons. Null or empty texts
 * keep the layout's text, and the four-argument constructor leaves both button labels to the
 * layout.
 */
package com.renriren.e.MKTool.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renriren.e.R;

public class MKAlert_Commit extends Dialog {
	private View dialog;
	private String title, subTitle,positiveStr,negativeStr;
	
	private TextView alert_title;
	private TextView alert_message;
	private EditText alert_ed;
	private TextView alert_confirm;
	private TextView alert_cancel;
	private MKAlertListener mkAlertListener;
	
	public MKAlert_Commit(@NonNull Context context, String title , String subTitle,String positiveStr, String negativeStr, MKAlertListener mkAlertListener) {
		super(context);
		this.title = title;
		this.subTitle = subTitle;
		this.positiveStr = positiveStr;
		this.negativeStr = negativeStr;
		this.mkAlertListener = mkAlertListener;
	}

	public MKAlert_Commit(@NonNull Context context, String title , String subTitle, MKAlertListener mkAlertListener) {
		super(context);
		this.title = title;
		this.subTitle = subTitle;
		this.mkAlertListener = mkAlertListener;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A transparent window background leaves only the inflated layout to draw the dialog.
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		dialog = getLayoutInflater().inflate(R.layout.mk_dialog_alert_commit, null);
		setContentView(dialog);
		
		initDialog();
	}
	
	/**
	 * 初始化view
	 */
	private void initDialog() {
		alert_title = (TextView) findViewById(R.id.alert_title);
		alert_message = (TextView) findViewById(R.id.alert_message);
		alert_confirm = (TextView) findViewById(R.id.alert_confirm);
		alert_cancel = (TextView) findViewById(R.id.alert_cancel);
		// Nothing here prefills the field; it starts with whatever the layout sets.
		alert_ed = (EditText) findViewById(R.id.alert_ed);
			//设置标题
		if (title != null && !title.equals("")) {
			alert_title.setText(title);
		}
			//设置内容
		if (subTitle != null && !subTitle.equals("")) {
			alert_message.setText(subTitle);
		}
		
		if (positiveStr != null && !positiveStr.equals("")) {
			alert_confirm.setText(positiveStr);
		}
		
		if (negativeStr != null && !negativeStr.equals("")) {
			alert_cancel.setText(negativeStr);
		}
			alert_confirm.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// With a null listener neither button reacts, not even to dismiss; with one,
					// the dialog closes before the callback runs.
					if (mkAlertListener != null) {
						dismiss();
						// The text is read after dismiss, from the same EditText, so it still
						// holds what the user typed.
						mkAlertListener.onPositiveClick(alert_ed.getText().toString());
					}
				}
			});
			alert_cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mkAlertListener != null) {
						dismiss();
						// Cancel passes the text too, e.g. an empty string when nothing was typed.
						mkAlertListener.onNegativeClick(alert_ed.getText().toString());
					}
				}
			});
	}
	
	@Override
	public void onBackPressed() {
		// Back dismisses without calling either callback, so the typed text is not reported.
		dismiss();
	}

	@Override
	public void show() {
		super.show();
	}
	

	public interface MKAlertListener {
		void onPositiveClick(String s);
		void onNegativeClick(String s);
	}
}
