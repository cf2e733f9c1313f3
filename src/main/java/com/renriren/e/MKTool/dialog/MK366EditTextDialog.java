/*
 * Dialog with a title and a prefilled text field that reports the edited text, or a cancel,
 * through MKAlertListener. The constructor only stores values. onCreate inflates the layout, then
 * initDialog looks up the views, fills them and wires the two buttons, so the views exist only
 * once the dialog has been created.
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

public class MK366EditTextDialog extends Dialog {
	private View dialog;
	private String title, infoHolder;
	
	private TextView alert_title;//主标题
	private EditText alert_message;//输入框内容
	private TextView alert_confirm;//确定
	private TextView alert_cancel;//取消
	private MKAlertListener mkAlertListener;
	
	public MK366EditTextDialog(@NonNull Context context, String title , String infoHolder,MKAlertListener mkAlertListener) {
		super(context);
		this.title = title;
		this.infoHolder = infoHolder;
		this.mkAlertListener = mkAlertListener;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A transparent window background leaves only the inflated layout to draw the dialog.
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		dialog = getLayoutInflater().inflate(R.layout.mk366_dialog_ed, null);
		setContentView(dialog);
		
		initDialog();
	}

	/**
	 * 初始化view
	 */
	private void initDialog() {
			alert_title = (TextView) findViewById(R.id.alert_title);
			alert_message = (EditText) findViewById(R.id.alert_message);
			alert_confirm = (TextView) findViewById(R.id.alert_confirm);
			alert_cancel = (TextView) findViewById(R.id.alert_cancel);
			
			// infoHolder becomes the field's actual text, not a hint, so it comes back unchanged
			// if the user confirms without editing.
			alert_message.setText(infoHolder);
				//设置标题
			if (title != null && !title.equals("")) {
				alert_title.setText(title);
			}
			
			//点击确定回调
			alert_confirm.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// With a null listener the buttons do nothing, not even dismiss; otherwise the
					// dialog closes first and then the callback gets the field's text.
					if (mkAlertListener != null) {
						dismiss();
						mkAlertListener.onPositiveClick(alert_message.getText().toString());
					}
				}
			});
			//点击取消回调
			alert_cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mkAlertListener != null) {
						dismiss();
						mkAlertListener.onNegativeClick();
					}
				}
			});
	}
	
	@Override
	public void onBackPressed() {
		// Back closes the dialog without calling either listener method.
		dismiss();
	}

	@Override
	public void show() {
		super.show();
	}
	
	/**
	 * 点击按钮回调
	 */
	public interface MKAlertListener {
		void onPositiveClick(String info);
		void onNegativeClick();
	}
}
