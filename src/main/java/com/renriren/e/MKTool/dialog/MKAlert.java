/*
 * Confirmation dialog with a title, a message and two buttons that reports which button was
 * pressed through MKAlertListener. Construction only stores the texts; onCreate inflates the
 * layout and initDialog then fills the views and wires the buttons. Any text passed as null or
 * empty leaves the layout's own text in place. The four-argument constructor leaves both button
 * texts null, so those buttons keep their layout labels.
 */
package com.renriren.e.MKTool.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.renriren.e.R;

/**
 * MKAlert 主要功能 展示提示弹窗
 *
 */
public class MKAlert extends Dialog {
	private View dialog;
	private String title, subTitle,positiveStr,negativeStr;
	
	private TextView alert_title;//主标题
	private TextView alert_message;//副标题
	private TextView alert_confirm;//确定
	private TextView alert_cancel;//取消
	private MKAlertListener mkAlertListener;
	
	/**
	 * 
	 * @param context context对象
	 * @param title 主标题 传null或空串不设置
	 * @param subTitle 内容标题 传null或空串不设置
	 * @param positiveStr 确定按钮提示内容
	 * @param negativeStr 取消按钮提示内容
	 * @param mkAlertListener 回调方法
	 */
	public MKAlert(@NonNull Context context, String title , String subTitle,String positiveStr, String negativeStr, MKAlertListener mkAlertListener) {
		super(context);
		this.title = title;
		this.subTitle = subTitle;
		this.positiveStr = positiveStr;
		this.negativeStr = negativeStr;
		this.mkAlertListener = mkAlertListener;
	}

	/**
	 * 不设置按钮提示文字
	 * @param context context对象
	 * @param title 主标题 传null或空串不设置
	 * @param subTitle 内容标题 传null或空串不设置
	 * @param mkAlertListener 回调方法
	 */
	public MKAlert(@NonNull Context context, String title , String subTitle, MKAlertListener mkAlertListener) {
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
		dialog = getLayoutInflater().inflate(R.layout.mk_dialog_alert, null);
		setContentView(dialog);
		
		initDialog();
	}
	
	/**
	 * 初始化view
	 */
	private void initDialog() {
		// Views are looked up only after setContentView, since findViewById searches the content
		// set in onCreate.
		alert_title = (TextView) findViewById(R.id.alert_title);
		alert_message = (TextView) findViewById(R.id.alert_message);
		alert_confirm = (TextView) findViewById(R.id.alert_confirm);
		alert_cancel = (TextView) findViewById(R.id.alert_cancel);
			//设置标题
		if (title != null && !title.equals("")) {
			alert_title.setText(title);
		}
			//设置内容
		if (subTitle != null && !subTitle.equals("")) {
			alert_message.setText(subTitle);
		}
		//设置确定按钮文字
		if (positiveStr != null && !positiveStr.equals("")) {
			alert_confirm.setText(positiveStr);
		}
		//设置取消按钮文字
		if (negativeStr != null && !negativeStr.equals("")) {
			alert_cancel.setText(negativeStr);
		}
		//点击确定回调方法
			alert_confirm.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// With a null listener neither button reacts, not even to dismiss; with one,
					// the dialog is dismissed first and then the callback runs.
					if (mkAlertListener != null) {
						dismiss();
						mkAlertListener.onPositiveClick();
					}
				}
			});
		//点击取消回调方法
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
		// Back dismisses without calling either callback, so a caller waiting on one gets no call.
		dismiss();
	}

	@Override
	public void show() {
		// Only calls the superclass; onCreate, and with it initDialog, runs when the dialog is
		// first shown.
		super.show();
	}
	

	public interface MKAlertListener {
		void onPositiveClick();
		void onNegativeClick();
	}
}
