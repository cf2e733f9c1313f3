/*
 * Edits an existing performance-distribution record, identified by the "dataId" intent extra.
 * initItemData fetches the record, copies its six ids into fields and shows their labels in the
 * form. Picker activities, each started with its own request code, return through onActivityResult
 * and overwrite one id and its label. commit posts every id plus the typed rate to the update
 * endpoint. The id fields are the state shared by the loader, the result handler and the
 * submitter, so whatever they hold when submit is pressed is what gets saved.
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
import com.renriren.e.MKTool.city.MKSelectCommon_sj;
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
import com.renriren.e.page.staff.data.other.MK366Bean_yjfp_detail;
import com.renriren.e.page.staff.data.other.MK366Bean_yjfp_detail_json;
import com.renriren.e.page.staff.data.student.MK366BeanOldStu;
import com.renriren.e.page.staff.sub_home.mkstudents.MK366_stuSelectStuPay;

public class MK366PerformanceDistributionModify extends MKActivity {
    private TextView title;
    private LinearLayout mk1_lyBtn;   // 校区
    private TextView mk1_tv;
    private LinearLayout mk2_lyBtn;     // 学生-续费
    private TextView mk2_tv;
    private LinearLayout mk3_lyBtn;        // 收费合同id
    private TextView mk3_tv;
    private LinearLayout mk4_lyBtn;        // 收费id
    private TextView mk4_tv;
    private LinearLayout mk5_lyBtn;       // 校区
    private TextView mk5_tv;
    private LinearLayout mk6_lyBtn;        // 成单顾问 -学管
    private TextView mk6_tv;
    private EditText mk7_ed;             // 分配比例
    private Button submit;

    /**
     * The ids start as empty strings rather than null, so the equals("") guards in the picker
     * launchers work before the record arrives. initItemData fills them, picker results replace
     * them one at a time, and commit reads them all.
     */
    private String campusContractId = "";
    private String campusId = "";
    private String studentId = "";
    private String contractHTId = "";
    private String contractId = "";
    private String consultantId = "";

    /**
     * One listener instance serves every registered view and branches on the view id.
     */
    private MKClick mkClick;

    private MK366Bean_fpje fpje;


    @Override
    protected int setLayout() {
        // Window styling is applied here, next to returning the layout, so it is in place when the
        // layout is set.
        MKWindowManager.fullWindow(this);
        MKWindowManager.setAndroidNativeLightStatusBar(this, true);

        // This layout is shared with the add screen, so initView replaces the title text to mark
        // the form as an edit.
        return R.layout.activity_payment_performance_distribution_add;
    }

    @Override
    protected void initView() {
        // The back arrow just finishes the activity; nothing is saved.
        bindViewByID(R.id.mkMyReturn).setOnClickListener(new MKFinishClick(this));
        title = (TextView) bindViewByID(R.id.title);
        title.setText("修改业绩分配");

        mk1_lyBtn = (LinearLayout) bindViewByID(R.id.mk1_lyBtn);
        mk1_tv = (TextView) bindViewByID(R.id.mk1_tv);
        mk2_lyBtn = (LinearLayout) bindViewByID(R.id.mk2_lyBtn);
        mk2_tv = (TextView) bindViewByID(R.id.mk2_tv);
        mk3_lyBtn = (LinearLayout) bindViewByID(R.id.mk3_lyBtn);
        mk3_tv = (TextView) bindViewByID(R.id.mk3_tv);
        mk4_lyBtn = (LinearLayout) bindViewByID(R.id.mk4_lyBtn);
        mk4_tv = (TextView) bindViewByID(R.id.mk4_tv);
        mk5_lyBtn = (LinearLayout) bindViewByID(R.id.mk5_lyBtn);
        mk5_tv = (TextView) bindViewByID(R.id.mk5_tv);
        mk6_lyBtn = (LinearLayout) bindViewByID(R.id.mk6_lyBtn);
        mk6_tv = (TextView) bindViewByID(R.id.mk6_tv);
        mk7_ed = (EditText) bindViewByID(R.id.mk7_ed);
        submit = (Button) bindViewByID(R.id.submit);

        // Only the fifth and sixth rows and the submit button get the listener here; MKClick's
        // cases for the first four rows have no view registered with it in this class.
        mkClick = new MKClick();
        mk5_lyBtn.setOnClickListener(mkClick);
        mk6_lyBtn.setOnClickListener(mkClick);
        submit.setOnClickListener(mkClick);


    }

    @Override
    protected void initData() {
        // Loading the existing record is the only data step; the form stays blank until its
        // callback fills it.
        initItemData();
    }

    /**
     * Starts the campus-contract picker with request code 9010; the choice comes back in
     * onActivityResult.
     */
    public void loadSchoolSelect() {                                                          // 切换校区
        // Posting to a main-looper handler defers the launch until the current click handling has
        // returned.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(MK366PerformanceDistributionModify.this, MKSelectCityActivity.class);
                intent.putExtra("CITY_SELECT_TYPE", "CITY_SELECT_TYPE_1");
                startActivityForResult(intent, 9010);
            }
        });

    }

    public void loadStudentSelect() {
        // The student list depends on the campus contract, so the picker is blocked until one is
        // set; the id is passed as "invoice_add_campusId".
        if (campusContractId.equals("")) {
            Toast.makeText(MK366PerformanceDistributionModify.this, "请先选择校区", Toast.LENGTH_SHORT).show();
            return;
        }

        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(MK366PerformanceDistributionModify.this, MK366_stuSelectStuPay.class);
                intent.putExtra("invoice_add_campusId", campusContractId);
                startActivityForResult(intent, 9011);
            }
        });
    }

    /**
     * Launches the contract picker (request code 6101), filtered by both the student and the
     * campus contract, so both must be set first.
     */
    public void loadContractSelect() {
        if (campusContractId.equals("")) {
            Toast.makeText(MK366PerformanceDistributionModify.this, "请先选择校区", Toast.LENGTH_SHORT).show();
            return;
        }

        if (studentId.equals("")) {
            Toast.makeText(MK366PerformanceDistributionModify.this, "请先选择学生", Toast.LENGTH_SHORT).show();
            return;
        }

        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(MK366PerformanceDistributionModify.this, MKSelectCommon_ht.class);
                intent.putExtra("studentId", studentId);
                intent.putExtra("campusId", campusContractId);
                startActivityForResult(intent, 6101);
            }
        });
    }

    /**
     * Checks campus contract and student like the contract picker, but passes neither to
     * MKSelectCommon_sj; its result arrives under code 6102 and sets contractId.
     */
    public void load_SJ_Select() {
        if (campusContractId.equals("")) {
            Toast.makeText(MK366PerformanceDistributionModify.this, "请先选择校区", Toast.LENGTH_SHORT).show();
            return;
        }

        if (studentId.equals("")) {
            Toast.makeText(MK366PerformanceDistributionModify.this, "请先选择学生", Toast.LENGTH_SHORT).show();
            return;
        }
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(MK366PerformanceDistributionModify.this, MKSelectCommon_sj.class);
                startActivityForResult(intent, 6102);
            }
        });
    }

    /**
     * Sends campusId, the value set by the fifth row (code 6104), not campusContractId. There is
     * no empty check, so with nothing chosen the extra is "". The result arrives under code 6103.
     */
    public void loadConsultanSelect() {                                                        // 切换咨询师
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(MK366PerformanceDistributionModify.this, MKSelectCity_StuConsultant1.class);
                intent.putExtra("campusId", campusId);
                startActivityForResult(intent, 6103);
            }
        });
    }


    /**
     * The campus chosen here (code 6104) replaces campusId only; consultantId is left as it was.
     */
    public void loadSchool_subSelect() {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(MK366PerformanceDistributionModify.this, MKSelectSchoolSubActivity.class);
                startActivityForResult(intent, 6104);
            }
        });

    }


    /**
     * Only resultCode 100 is handled; any other code, such as a cancelled picker, leaves every
     * field and label unchanged. The request code picks the field to update, and cases 9010 and
     * 6101 to 6104 all read their object from the "citySelect" extra.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 100) {
            switch (requestCode) {
                // A chosen student sets studentId, which is what the contract pickers check before
                // opening.
                case 9011:
                    MK366BeanOldStu resBean = (MK366BeanOldStu) data.getSerializableExtra("resBean");
                    studentId = resBean.getStudentId();
                    mk2_tv.setText(resBean.getStudentName());
                    break;
                case 9010:
                    CityModel cityModel1 = (CityModel) data.getSerializableExtra("citySelect");
                    Log.e("选择的城市为", cityModel1.getName());
                    // A new campus contract clears studentId and its label, because the student
                    // was chosen under the previous campus. contractHTId and contractId are not
                    // cleared.
                    campusContractId = cityModel1.getModeId();
                    mk1_tv.setText(cityModel1.getName());
                    studentId = "";
                    mk2_tv.setText("");
                    break;
                case 6101:
                    MK366BeanCommon_ht contractHT = (MK366BeanCommon_ht) data.getSerializableExtra("citySelect");
                    Log.e("选择的城市为", contractHT.getContractNumber());
                    // The id is kept for submission and the contract number is shown; the same
                    // split applies to case 6102 below.
                    contractHTId = contractHT.getId();
                    mk3_tv.setText(contractHT.getContractNumber());
                    break;
                case 6102:
                    MK366BeanCommon_ht contract = (MK366BeanCommon_ht) data.getSerializableExtra("citySelect");
                    Log.e("选择的城市为", contract.getContractNumber());
                    contractId = contract.getId();
                    mk4_tv.setText(contract.getContractNumber());
                    break;
                case 6103:
                    CityModel consultantModel = (CityModel) data.getSerializableExtra("citySelect");
                    Log.e("咨询师", consultantModel.getName());
                    // The consultant's id is stored for commit and the name is displayed in the
                    // sixth row.
                    consultantId = consultantModel.getModeId();
                    mk6_tv.setText(consultantModel.getName());
                    break;
                case 6104:
                    CityModel cityModel3 = (CityModel) data.getSerializableExtra("citySelect");
                    Log.e("选择的城市为", cityModel3.getName());
                    // campusId from this picker is the value the consultant picker filters by.
                    campusId = cityModel3.getModeId();
                    mk5_tv.setText(cityModel3.getName());
                    break;
            }

        }
    }

    /**
     * Maps each row id to its launcher and the submit id to commit; unknown ids fall through to
     * default and do nothing.
     */
    private class MKClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.mk1_lyBtn:
                    loadSchoolSelect();
                    break;
                case R.id.mk2_lyBtn:
                    loadStudentSelect();
                    break;
                case R.id.mk3_lyBtn:
                    loadContractSelect();
                    break;
                case R.id.mk4_lyBtn:
                    load_SJ_Select();
                    break;
                case R.id.mk5_lyBtn:
                    loadSchool_subSelect();
                    break;
                case R.id.mk6_lyBtn:
                    loadConsultanSelect();
                    break;
                case R.id.submit:
                    commit();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Without staff session data the method returns silently, so a press on submit then sends
     * nothing and shows nothing.
     */
    private void commit() {
        if (MKSession.getInstance().getUserStaffData() == null) {
            return;
        }
        String url = MK366Api.NET_URL + MK366Api.action_wb_UpdateAchievementDistribute;
        MKLog.e(TAG + "业绩分配 - 新增");
        MKParams params = new MKParams();
        params.put("curUserId", MKSession.getInstance().getCurrentUserId());
        params.put("nowRoleId", MKSession.getInstance().getCurrentRoleId());
        // The record id is read again from the same "dataId" extra that initItemData used, so the
        // update targets the record that was loaded.
        params.put("id", getIntent().getStringExtra("dataId"));
        params.put("campusId", campusId);
        params.put("studentId", studentId);
        params.put("contractHTId", contractHTId);
        params.put("contractId", contractId);
        params.put("consultantId", consultantId);
        params.put("campusContractId", campusContractId);
        // The rate is sent as the raw text of the field, with no parsing or range check here; an
        // empty field sends "".
        params.put("rate", mk7_ed.getText().toString());
        // MKDataHandle parses the response body into MK366SimpleJson before onSuccess runs.
        MKHttpClient.post(MKRequest.createPostRequest(url, params), new MKDataHandle(MK366SimpleJson.class, new MKDataListener() {
            @Override
            public void onSuccess(Object bean) {
                MK366SimpleJson response = (MK366SimpleJson) bean;
                MKLog.success("业绩分配 - 新增", response.getCode(), response.getMessage());
                // The server message is shown for every parsed response; only code "0" closes the
                // screen, so any other code keeps the form open with the user's edits intact.
                Toast.makeText(MK366PerformanceDistributionModify.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                if (response.getCode().equals("0")) {
                    finish();
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                MKLog.fail("业绩分配 - 新增");
                // A network failure keeps the activity open, so the user can press submit again
                // without losing changes.
                Toast.makeText(MK366PerformanceDistributionModify.this, "网络异常", Toast.LENGTH_SHORT).show();
            }
        }));
    }

    /**
     * Fetches the record by "dataId" and fills the form. Any outcome other than code "0",
     * including a network failure, shows a toast and finishes the activity, so the screen never
     * stays open without a loaded record.
     */
    private void initItemData() {
        if (MKSession.getInstance().getUserStaffData() == null) {
            return;
        }
        String url = MK366Api.NET_URL + MK366Api.action_wb_GetAchievementDistributeById;
        MKLog.e(TAG + "业绩分配-根据ID获取");
        MKParams params = new MKParams();
        params.put("curUserId", MKSession.getInstance().getCurrentUserId());
        params.put("nowRoleId", MKSession.getInstance().getCurrentRoleId());
        params.put("id", getIntent().getStringExtra("dataId"));

        MKHttpClient.post(MKRequest.createPostRequest(url, params), new MKDataHandle(MK366Bean_yjfp_detail_json.class, new MKDataListener() {
            @Override
            public void onSuccess(Object bean) {
                MK366Bean_yjfp_detail_json response = (MK366Bean_yjfp_detail_json) bean;
                MKLog.success("业绩分配-根据ID获取", response.getCode(), response.getMessage());
                // Only code "0" counts as success; the response data is then read without a
                // further check.
                if (response.getCode().equals("0")) {
                    MK366Bean_yjfp_detail detail = response.getData();

                    // Each id and its label are set as a pair. If the user changes only the rate,
                    // commit sends all six ids back exactly as loaded here. For example, a record
                    // with campus contract A and student S submits A and S unchanged.
                    campusContractId = detail.getCampusContractId();
                    mk1_tv.setText(detail.getCampusContractName());
                    studentId = detail.getStudentId();
                    mk2_tv.setText(detail.getStudentName());

                    contractHTId = detail.getContractHTId();
                    mk3_tv.setText(detail.getContractHTNo());
                    contractId = detail.getContractId();
                    mk4_tv.setText(detail.getContractNo());
                    campusId = detail.getCampusId();
                    mk5_tv.setText(detail.getCampusName());
                    consultantId = detail.getConsultantId();
                    mk6_tv.setText(detail.getConsultantName());
                    // The stored rate is put into the edit field so that commit resends it unless
                    // the user edits it.
                    mk7_ed.setText(detail.getRate());
                } else {
                    // A non-zero code means the record could not be loaded for editing, so the
                    // user sees "data error" and the screen closes.
                    Toast.makeText(MK366PerformanceDistributionModify.this, "数据异常", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                MKLog.fail("业绩分配-根据ID获取");
                Toast.makeText(MK366PerformanceDistributionModify.this, "网络异常", Toast.LENGTH_SHORT).show();
                finish();
            }
        }));
    }
}
