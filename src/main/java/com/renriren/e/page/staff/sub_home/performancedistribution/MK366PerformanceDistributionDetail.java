/*
 * A read-only view of one existing performance-distribution record, reusing the add screen's
 * layout. initData fetches the record by the "dataId" intent extra and copies each id into a field
 * and each name into the matching row. The submit button is hidden, the rows get no click
 * listeners and the rate field rejects key input, so nothing can be changed. A non-"0" response
 * code or a network failure shows a toast and closes the screen.
 */
package com.renriren.e.page.staff.sub_home.performancedistribution;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renriren.e.MKTool.MKCommon.MK366Api;
import com.renriren.e.MKTool.MKLog;
import com.renriren.e.MKTool.MKWindowManager;
import com.renriren.e.MKTool.frame.httpRequest.MKHttpClient;
import com.renriren.e.MKTool.frame.httpRequest.listener.MKDataHandle;
import com.renriren.e.MKTool.frame.httpRequest.listener.MKDataListener;
import com.renriren.e.MKTool.frame.httpRequest.request.MKParams;
import com.renriren.e.MKTool.frame.httpRequest.request.MKRequest;
import com.renriren.e.MKTool.mkclick.MKFinishClick;
import com.renriren.e.R;
import com.renriren.e.base.MKActivity;
import com.renriren.e.common.MKSession;
import com.renriren.e.page.staff.data.other.MK366Bean_fpje;
import com.renriren.e.page.staff.data.other.MK366Bean_yjfp_detail;
import com.renriren.e.page.staff.data.other.MK366Bean_yjfp_detail_json;

public class MK366PerformanceDistributionDetail extends MKActivity {
	// 基础数据
	private TextView title;
	//------------------------------------

	private LinearLayout mk1_lyBtn; private TextView mk1_tv; // 校区(校区合同号)
	private LinearLayout mk2_lyBtn; private TextView mk2_tv; // 学生
	private LinearLayout mk3_lyBtn; private TextView mk3_tv; // 合同
	private LinearLayout mk4_lyBtn; private TextView mk4_tv; // 收据
	private LinearLayout mk5_lyBtn; private TextView mk5_tv; // 校区
	private LinearLayout mk6_lyBtn; private TextView mk6_tv; // 咨询师
	private EditText mk7_ed; // 展示比例
	private Button submit;
	//------------------------------------
	private MK366Bean_fpje fpje;
	private MKClick mkClick;


	//------------------------------------
	private String campusContractId=""; 					// 校区合同号
	private String campusId=""; 							// 校区
	private String studentId=""; 							// 学生
	private String contractHTId=""; 						// 合同
	private String contractId=""; 							// 收据
	private String consultantId=""; 						// 咨询师

	@Override
	protected int setLayout() {
		MKWindowManager.fullWindow(this);MKWindowManager.setAndroidNativeLightStatusBar(this,true);
		return R.layout.activity_payment_performance_distribution_add;
	}

	@Override
	protected void initView() {
		bindViewByID(R.id.mkMyReturn).setOnClickListener(new MKFinishClick(this)); // 返回
		// The shared layout's title is overwritten so this screen shows 业绩分配.
		title = (TextView) bindViewByID(R.id.title); title.setText("业绩分配");

		mk1_lyBtn = bindViewByID(R.id.mk1_lyBtn);               mk1_tv = bindViewByID(R.id.mk1_tv);
		mk2_lyBtn = bindViewByID(R.id.mk2_lyBtn);     mk2_tv = bindViewByID(R.id.mk2_tv);
		mk3_lyBtn = bindViewByID(R.id.mk3_lyBtn);    mk3_tv = bindViewByID(R.id.mk3_tv);
		mk4_lyBtn = bindViewByID(R.id.mk4_lyBtn);      mk4_tv = bindViewByID(R.id.mk4_tv);
		mk5_lyBtn = bindViewByID(R.id.mk5_lyBtn);     mk5_tv = bindViewByID(R.id.mk5_tv);
		mk6_lyBtn = bindViewByID(R.id.mk6_lyBtn);     mk6_tv = bindViewByID(R.id.mk6_tv);
		mk7_ed = (EditText) bindViewByID(R.id.mk7_ed);

		// Hidden because this screen only displays a record and never submits one.
		submit = (Button) bindViewByID(R.id.submit); submit.setVisibility(View.GONE);
		mkClick = new MKClick();
		// No click listener is attached to any row, so tapping a row opens no picker. Clearing the
		// key listeners adds nothing further.
		mk1_lyBtn.setOnKeyListener(null);
		mk2_lyBtn.setOnKeyListener(null);
		mk3_lyBtn.setOnKeyListener(null);
		mk4_lyBtn.setOnKeyListener(null);
		mk5_lyBtn.setOnKeyListener(null);
		mk6_lyBtn.setOnKeyListener(null);
		// A null KeyListener stops keyboard input, so the rate is shown but cannot be typed over.
		mk7_ed.setKeyListener(null);

	}

	@Override
	protected void initData() {
		// The record is loaded in initData, which runs after initView has bound the views that the
		// response fills.
		initItemData();
	}

	private void initItemData() {
		// ```````````````````````````````````获取数据```````````````````````````````
		if(MKSession.getInstance().getUserStaffData()==null){
			return;
		}
		String url=MK366Api.NET_URL+MK366Api.action_wb_GetAchievementDistributeById;
		MKLog.e(TAG+"业绩分配-根据ID获取");
		MKParams params=new MKParams();
		params.put("curUserId",  MKSession.getInstance().getCurrentUserId());
		params.put("nowRoleId",  MKSession.getInstance().getCurrentRoleId());
		// --------------------必要数据----------------
		params.put("id",  getIntent().getStringExtra("dataId"));
		MKHttpClient.post(MKRequest.createPostRequest(url, params),new MKDataHandle<MK366Bean_yjfp_detail_json>(MK366Bean_yjfp_detail_json.class, new MKDataListener() {
			@Override public void onSuccess(Object successObj) {
				MK366Bean_yjfp_detail_json top = (MK366Bean_yjfp_detail_json) successObj;
				MKLog.success(	"业绩分配-根据ID获取", top.getCode(), top.getMessage());
				// Code "0" fills every field and row from the returned record. Any other code
				// toasts 数据异常 and finishes the screen, since there is no record to show.
				if (top.getCode().equals("0")) { MK366Bean_yjfp_detail vo=top.getData();
					campusContractId	  =	   vo.getCampusContractId();
					mk1_tv.setText(        vo.getCampusContractName());
					studentId	  =	   vo.getStudentId();
					mk2_tv.setText(        vo.getStudentName());
					contractHTId	  =	   vo.getContractHTId();
					mk3_tv.setText(        vo.getContractHTNo());
					contractId	  =	   vo.getContractId();
					mk4_tv.setText(        vo.getContractNo());
					campusId	  =	   vo.getCampusId();
					mk5_tv.setText(        vo.getCampusName());
					consultantId	  =	   vo.getConsultantId();
					mk6_tv.setText(        vo.getConsultantName());
					mk7_ed.setText(        vo.getRate());

				} else { Toast.makeText(MK366PerformanceDistributionDetail.this, "数据异常", Toast.LENGTH_SHORT).show();finish(); }
			}
			@Override public void onFailure(Object failureObj) { MKLog.fail("业绩分配-根据ID获取");
				// Unlike the add screen, a network failure closes this screen, because a blank
				// read-only form would be useless.
				Toast.makeText(MK366PerformanceDistributionDetail.this, "网络异常", Toast.LENGTH_SHORT).show();finish();
			}
		}));
	}



	//---------------------------------------  控件的事件处理 ---------------------------------------
	private class MKClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {

			}
		}
	}

}
