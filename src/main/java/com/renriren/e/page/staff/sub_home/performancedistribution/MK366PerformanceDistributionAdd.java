/*
 * A form for adding a performance-distribution record (业绩分配). Each row opens a picker screen,
 * which is launched with a request code. onActivityResult reads back the chosen item, stores its
 * id in a field and shows its name. commit() posts all stored ids plus the typed rate. The picks
 * must go in order: campus contract (9010), then student (9011), then contract (6101), then
 * receipt (6102). A new campus or student clears the picks below it. The separate campus (6104)
 * and consultant (6103) rows have no such guards.
 */
package com.renriren.e.page.staff.sub_home.performancedistribution;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renriren.e.MKTool.MKCommon.MK366Api;
import com.renriren.e.MKTool.MKLog;
import com.renriren.e.MKTool.MKWindowManager;
import com.renriren.e.MKTool.city.MKSelectCityActivity;
import com.renriren.e.MKTool.city.MKSelectCity_StuConsultant1;
import com.renriren.e.MKTool.city.MKSelectCommon_ht;
import com.renriren.e.MKTool.city.MKSelectCommon_sj1;
import com.renriren.e.MKTool.city.MKSelectSchoolSubActivity;
import com.renriren.e.MKTool.city.bean.CityModel;
import com.renriren.e.MKTool.frame.httpRequest.MKHttpClient;
import com.renriren.e.MKTool.frame.httpRequest.listener.MKDataHandle;
import com.renriren.e.MKTool.frame.httpRequest.listener.MKDataListener;
import com.renriren.e.MKTool.frame.httpRequest.request.MKParams;
import com.renriren.e.MKTool.frame.httpRequest.request.MKRequest;
import com.renriren.e.MKTool.mkclick.MKFinishClick;
import com.renriren.e.R;
import com.renriren.e.base.MKActivity;
import com.renriren.e.common.MKSession;
import com.renriren.e.page.staff.data.common.MK366SimpleJson;
import com.renriren.e.page.staff.data.other.MK366BeanCommon_ht;
import com.renriren.e.page.staff.data.other.MK366Bean_fpje;
import com.renriren.e.page.staff.data.student.MK366BeanOldStu;
import com.renriren.e.page.staff.sub_home.mkstudents.MK366_stuSelectStuPay;
import com.google.gson.Gson;

/**
 * 业绩分配
 * 6101 - 合同选择
 * 6102 - 收据选择
 * 6103 - 咨询师
 * 6104 - 校区
 * 9010 - 学校选择
 * 9011 - 学生选择
 */
public class MK366PerformanceDistributionAdd extends MKActivity {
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


	//----------------------------------以下为提交时的数据--------------------------------------
	private String campusContractId=""; 					// 校区合同号
	/**
	 * Set only by the 6104 campus picker and passed to the consultant picker. It is independent of
	 * campusContractId, which comes from the 9010 picker.
	 */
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

		mk1_lyBtn = bindViewByID(R.id.mk1_lyBtn);               mk1_tv = bindViewByID(R.id.mk1_tv);
		mk2_lyBtn = bindViewByID(R.id.mk2_lyBtn);     mk2_tv = bindViewByID(R.id.mk2_tv);
		mk3_lyBtn = bindViewByID(R.id.mk3_lyBtn);    mk3_tv = bindViewByID(R.id.mk3_tv);
		mk4_lyBtn = bindViewByID(R.id.mk4_lyBtn);      mk4_tv = bindViewByID(R.id.mk4_tv);
		mk5_lyBtn = bindViewByID(R.id.mk5_lyBtn);     mk5_tv = bindViewByID(R.id.mk5_tv);
		mk6_lyBtn = bindViewByID(R.id.mk6_lyBtn);     mk6_tv = bindViewByID(R.id.mk6_tv);
		mk7_ed = (EditText) bindViewByID(R.id.mk7_ed);

		submit = (Button) bindViewByID(R.id.submit);
		// One listener instance serves all six rows and the submit button. It dispatches on the
		// clicked view's id.
		mkClick = new MKClick();
		mk1_lyBtn.setOnClickListener(mkClick);
		mk2_lyBtn.setOnClickListener(mkClick);
		mk3_lyBtn.setOnClickListener(mkClick);
		mk4_lyBtn.setOnClickListener(mkClick);
		mk5_lyBtn.setOnClickListener(mkClick);
		mk6_lyBtn.setOnClickListener(mkClick);
		submit.setOnClickListener(mkClick);

	}

	@Override
	protected void initData() {

	}
	// 校区选择
	public void loadSchoolSelect(){
		// The launch is wrapped in a Runnable posted to the main looper. startActivityForResult
		// therefore runs on the main thread, after the current click handler returns.
		Handler handler=new Handler(Looper.getMainLooper());
		handler.post(new Runnable(){
			public void run() {
				Intent intent = new Intent(MK366PerformanceDistributionAdd.this,MKSelectCityActivity.class);
				// Tells the shared city/school picker which selection mode to use for this screen.
				intent.putExtra("CITY_SELECT_TYPE","CITY_SELECT_TYPE_1");
				startActivityForResult(intent,9010);
			}
		});
	}
	// 学生选择
	public void loadStudentSelect(){
		// The student list is filtered by the chosen campus contract, which is passed as
		// "invoice_add_campusId". Without a campus there is nothing to filter by.
		if(campusContractId.equals("")){
			Toast.makeText(this,"请先选择校区",Toast.LENGTH_SHORT).show();
			return;
		}
		Handler handler=new Handler(Looper.getMainLooper());
		handler.post(new Runnable(){
			public void run() {
				Intent intent = new Intent(MK366PerformanceDistributionAdd.this,MK366_stuSelectStuPay.class);
				intent.putExtra("invoice_add_campusId",campusContractId);
				startActivityForResult(intent,9011);
			}
		});
	}
	// 合同选择
	public void loadContractSelect(){
		if(campusContractId.equals("")){
			Toast.makeText(this,"请先选择校区",Toast.LENGTH_SHORT).show();
			return;
		}
		// The contract picker needs both the student and the campus contract id, so both must
		// already be chosen.
		if(studentId.equals("")){
			Toast.makeText(this,"请先选择学生",Toast.LENGTH_SHORT).show();
			return;
		}
		Handler handler=new Handler(Looper.getMainLooper());
		handler.post(new Runnable(){
			public void run() {
				Intent intent = new Intent(MK366PerformanceDistributionAdd.this,MKSelectCommon_ht.class);
				intent.putExtra("studentId",studentId);
				intent.putExtra("campusId",campusContractId);
				startActivityForResult(intent,6101);
			}
		});
	}

	// 收据选择
	public void load_SJ_Select(){
		if(campusContractId.equals("")){
			Toast.makeText(this,"请先选择校区",Toast.LENGTH_SHORT).show();
			return;
		}
		if(studentId.equals("")){
			Toast.makeText(this,"请先选择学生",Toast.LENGTH_SHORT).show();
			return;
		}
		// This checks the displayed contract number rather than contractHTId. The two are set
		// together in case 6101 and cleared together in cases 9010 and 9011, so they agree for
		// picks made on this screen.
		if(mk3_tv.getText().toString().equals("")){
			Toast.makeText(this,"请选择合同编号",Toast.LENGTH_SHORT).show();
			return;
		}
		Handler handler=new Handler(Looper.getMainLooper());
		handler.post(new Runnable(){
			public void run() {
				Intent intent = new Intent(MK366PerformanceDistributionAdd.this,MKSelectCommon_sj1.class);
				// Only the contract id is forwarded, so the receipt list depends solely on the
				// chosen contract.
				intent.putExtra("contractHTId",contractHTId);
				startActivityForResult(intent,6102);
			}
		});
	}

	// 咨询师选择
	public void loadConsultanSelect(){
		// Not gated. If the 6104 campus row has not been used, campusId is still "" when the
		// picker opens.
		Handler handler=new Handler(Looper.getMainLooper());
		handler.post(new Runnable(){
			public void run() {
				Intent intent = new Intent(MK366PerformanceDistributionAdd.this,MKSelectCity_StuConsultant1.class);
				intent.putExtra("campusId",campusId);
				startActivityForResult(intent,6103);
			}
		});
	}


	// 校区选择
	public void loadSchool_subSelect(){
		Handler handler=new Handler(Looper.getMainLooper());
		handler.post(new Runnable(){
			public void run() {
				Intent intent = new Intent(MK366PerformanceDistributionAdd.this,MKSelectSchoolSubActivity.class);
				startActivityForResult(intent,6104);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 100 is handled. A picker closed with any other code, such as a back
		// press returning RESULT_CANCELED (0), leaves every field and label unchanged.
		if (resultCode == 100) {
			switch (requestCode) {
				case 9010:
					CityModel cityModel9010 = (CityModel) data.getSerializableExtra("citySelect");
					Log.e("选择的城市为", cityModel9010.getName());
					campusContractId = cityModel9010.getModeId();
					mk1_tv.setText(cityModel9010.getName());
					// Changing the campus clears the student, since the student list was filtered
					// by the old campus; contract and receipt are cleared with it.
					studentId="";
					mk2_tv.setText("");
					contractHTId="";
					mk3_tv.setText("");
					contractId="";
					mk4_tv.setText("");
					break;
				// A new student clears contract and receipt, which were chosen for the previous
				// student. The campus contract is kept.
				case 9011:
					MK366BeanOldStu oldStu = (MK366BeanOldStu) data.getSerializableExtra("resBean");
					studentId = oldStu.getStudentId();
					mk2_tv.setText(oldStu.getStudentName());
					contractHTId="";
					mk3_tv.setText("");
					contractId="";
					mk4_tv.setText("");
					break;
				case 6101: // 合同
					// The contract and receipt pickers both return an MK366BeanCommon_ht under the
					// "citySelect" key. Its id is stored and its contract number is shown.
					MK366BeanCommon_ht ht = (MK366BeanCommon_ht) data.getSerializableExtra("citySelect");
					Log.e("选择的城市为", ht.getContractNumber());
					contractHTId = ht.getId();
					mk3_tv.setText(ht.getContractNumber());
					break;
				case 6102: // 收据
					MK366BeanCommon_ht sj = (MK366BeanCommon_ht) data.getSerializableExtra("citySelect");
					Log.e("选择的城市为", sj.getContractNumber());
					contractId = sj.getId();
					mk4_tv.setText(sj.getContractNumber());
					break;
				case 6103: // 咨询师
					// The consultant picker returns a CityModel. Its mode id becomes consultantId
					// and its name fills the consultant row.
					CityModel cus = (CityModel) data.getSerializableExtra("citySelect");
					Log.e("咨询师", cus.getName());
					consultantId = cus.getModeId();
					mk6_tv.setText(cus.getName());
					break;
				case 6104: // 校区
					// Stores the campus used as the filter for the next consultant pick. Earlier
					// picks are not touched.
					CityModel sch = (CityModel) data.getSerializableExtra("citySelect");
					Log.e("选择的城市为", sch.getName());
					campusId = sch.getModeId();
					mk5_tv.setText(sch.getName());
					break;


			}
		}
	}



	private void commit() {
		// ```````````````````````````````````获取数据```````````````````````````````
		if(MKSession.getInstance().getUserStaffData()==null){
			return;
		}
		String url=MK366Api.NET_URL+MK366Api.action_wb_UpdateAchievementDistribute;
		MKLog.e(TAG+"业绩分配 - 新增");
		MKParams params=new MKParams();
		params.put("curUserId",  MKSession.getInstance().getCurrentUserId());
		params.put("nowRoleId",  MKSession.getInstance().getCurrentRoleId());
		// --------------------必要数据----------------
		params.put("id", "0");
		params.put("campusId", campusId);
		params.put("studentId", studentId);
		params.put("contractHTId", contractHTId);
		params.put("contractId", contractId);
		params.put("consultantId", consultantId);
		params.put("campusContractId", campusContractId);
		// The rate goes out as the raw edit-text string. There is no local check, so an empty or
		// non-numeric value reaches the server unchanged.
		params.put("rate", mk7_ed.getText().toString());

		MKLog.e(TAG,new Gson().toJson(params));
		// The response is parsed into MK366SimpleJson and the server's message is always toasted.
		// The screen closes only when the code is "0"; otherwise the form stays filled for
		// correction.
		MKHttpClient.post(MKRequest.createPostRequest(url, params),new MKDataHandle<MK366SimpleJson>(MK366SimpleJson.class, new MKDataListener() {
			@Override public void onSuccess(Object successObj) {
				MK366SimpleJson top = (MK366SimpleJson) successObj;
				MKLog.success(	"业绩分配 - 新增", top.getCode(), top.getMessage());
				Toast.makeText(MK366PerformanceDistributionAdd.this, top.getMessage(), Toast.LENGTH_SHORT).show();
				if (top.getCode().equals("0")) { finish(); }
			}
			// On a network failure the form stays open with every selection intact, so submit can
			// be pressed again.
			@Override public void onFailure(Object failureObj) { MKLog.fail("业绩分配 - 新增");
				Toast.makeText(MK366PerformanceDistributionAdd.this, "网络异常", Toast.LENGTH_SHORT).show();
			}
		}));
	}

	//---------------------------------------  控件的事件处理 ---------------------------------------
	private class MKClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.mk1_lyBtn:  loadSchoolSelect(); break;
				case R.id.mk2_lyBtn:  loadStudentSelect(); break;
				case R.id.mk3_lyBtn:  loadContractSelect(); break;
				case R.id.mk4_lyBtn:  load_SJ_Select(); break;
				case R.id.mk5_lyBtn:  loadSchool_subSelect(); break;
				case R.id.mk6_lyBtn:  loadConsultanSelect(); break;
				case R.id.submit:     commit(); break;
			}
		}
	}



}
