/*
 * Collects one payment-status record on a form and posts it as JSON. Campus, student, contract,
 * receipt and consultants come back from picker activities through onActivityResult, while the
 * payment method and type come from lists loaded over HTTP into a bottom popup. Every choice is
 * written into commit_jf as it is made, and the matching text view shows it. The chosen
 * consultants live in achievementDistributeDTOs, which both adapters read; the grid lets a
 * consultant be deleted and the list takes each one's rate. The pickers must be used in order:
 * campus, then student, then contract, then receipt, and submit requires a receipt.
 */
package com.renriren.e.page.staff.sub_home.mkpaymentstatus;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.renriren.e.MKTool.MK366Date;
import com.renriren.e.MKTool.MKCommon.MK366Api;
import com.renriren.e.MKTool.MKLog;
import com.renriren.e.MKTool.MKUIManager;
import com.renriren.e.MKTool.MKWindowManager;
import com.renriren.e.MKTool.city.MKSelectCityActivity;
import com.renriren.e.MKTool.city.MKSelectCity_StuConsultant;
import com.renriren.e.MKTool.city.MKSelectCommon_ht;
import com.renriren.e.MKTool.city.MKSelectCommon_sj;
import com.renriren.e.MKTool.city.bean.CityModel;
import com.renriren.e.MKTool.frame.httpRequest.MKHttpClient;
import com.renriren.e.MKTool.frame.httpRequest.listener.MKDataHandle;
import com.renriren.e.MKTool.frame.httpRequest.listener.MKDataListener;
import com.renriren.e.MKTool.frame.httpRequest.request.MKParams;
import com.renriren.e.MKTool.frame.httpRequest.request.MKRequest;
import com.renriren.e.MKTool.mkclick.MKFinishClick;
import com.renriren.e.MKTool.ui.MKPopBottomLeft;
import com.renriren.e.R;
import com.renriren.e.base.MKActivity;
import com.renriren.e.common.MKSession;
import com.renriren.e.page.staff.data.common.MK366SimpleJson;
import com.renriren.e.page.staff.data.other.MK366BeanCommon_ht;
import com.renriren.e.page.staff.data.other.MK366Bean_jflx;
import com.renriren.e.page.staff.data.other.MK366Bean_jflx2;
import com.renriren.e.page.staff.data.other.MK366Bean_jflx2_json;
import com.renriren.e.page.staff.data.other.MK366Bean_jflx_json;
import com.renriren.e.page.staff.data.student.MK366BeanOldStu;
import com.renriren.e.page.staff.sub_home.mkstudents.MK366_stuSelectStuPay;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新增 - 缴费情况 - 收据详情
 */
public class MK366PaymentStatusModifyAdd extends MKActivity {

    /**
     * Shows one cell per entry in achievementDistributeDTOs, each with a delete button.
     */
    private GridView mk366PeoplesGrid;//咨询师
    /**
     * Shows one row per entry in the same list, where the rate for that consultant is typed.
     */
    private ListView MK366PeoDivideListView;//分成详情

    /**
     * Both adapters read achievementDistributeDTOs directly and keep no copy, so one list change
     * must be followed by notifying both.
     */
    private MKAdapter peoplesGridAdapter;
    private MKDivideDetailAdapter divideDetailAdapter;


    @Override
    protected int setLayout() {
        // Window styling is applied here as a side effect before the layout id is returned.
        MKWindowManager.fullWindow(this);
        MKWindowManager.setAndroidNativeLightStatusBar(this, true);
        return R.layout.activity_payment_status_modify_add;
    }

    @Override
    protected void initView() {
        bindViewByID(R.id.mkMyReturn).setOnClickListener(new MKFinishClick(this));
        mk366PeoplesGrid = (GridView) bindViewByID(R.id.mk366Peoples);
        MK366PeoDivideListView = (ListView) bindViewByID(R.id.MK366PeoDivideListView);
    }

    @Override
    protected void initData() {
        // The adapters are attached before any consultant is picked, so both start with a count of
        // zero.
        peoplesGridAdapter = new MKAdapter();
        mk366PeoplesGrid.setAdapter(peoplesGridAdapter);
        divideDetailAdapter = new MKDivideDetailAdapter();
        MK366PeoDivideListView.setAdapter(divideDetailAdapter);

        // The form rows are bound here, not in initView, and loadAction uses mk5_ed, so it relies
        // on this method having run first.
        mk1_lyBtn = (LinearLayout) bindViewByID(R.id.mk1_lyBtn);
        mk1_tv = (TextView) bindViewByID(R.id.mk1_tv);
        mk2_lyBtn = (LinearLayout) bindViewByID(R.id.mk2_lyBtn);
        mk2_tv = (TextView) bindViewByID(R.id.mk2_tv);

        mk3_lyBtn = (LinearLayout) bindViewByID(R.id.mk3_lyBtn);
        mk3_tv = (TextView) bindViewByID(R.id.mk3_tv);
        mk4_lyBtn = (LinearLayout) bindViewByID(R.id.mk4_lyBtn);
        mk4_tv = (TextView) bindViewByID(R.id.mk4_tv);

        mk5_lyBtn = (LinearLayout) bindViewByID(R.id.mk5_lyBtn);
        mk5_ed = (EditText) bindViewByID(R.id.mk5_ed);
        mk6_lyBtn = (LinearLayout) bindViewByID(R.id.mk6_lyBtn);
        mk6_tv = (TextView) bindViewByID(R.id.mk6_tv);
        mk7_lyBtn = (LinearLayout) bindViewByID(R.id.mk7_lyBtn);
        mk7_tv = (TextView) bindViewByID(R.id.mk7_tv);
        mk8_lyBtn = (LinearLayout) bindViewByID(R.id.mk8_lyBtn);
        mk8_tv = (TextView) bindViewByID(R.id.mk8_tv);
        mk9_lyBtn = (LinearLayout) bindViewByID(R.id.mk9_lyBtn);
        mk9_tv = (TextView) bindViewByID(R.id.mk9_tv);

        commitBtn = (Button) bindViewByID(R.id.commitBtn);

        // One listener serves every row and the submit button, and it branches on the view id.
        MkClick click = new MkClick();
        mk1_lyBtn.setOnClickListener(click);
        mk2_lyBtn.setOnClickListener(click);
        mk3_lyBtn.setOnClickListener(click);
        mk4_lyBtn.setOnClickListener(click);
        mk5_lyBtn.setOnClickListener(click);
        mk6_lyBtn.setOnClickListener(click);
        mk7_lyBtn.setOnClickListener(click);
        mk8_lyBtn.setOnClickListener(click);
        mk9_lyBtn.setOnClickListener(click);

        commitBtn.setOnClickListener(click);
    }

    @Override
    protected void loadAction() {
        // The amount is written into commit_jf on every keystroke as raw text, with no parsing, so
        // typing "12" stores "1" and then "12", and clearing the field stores "".
        mk5_ed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                MK366PaymentStatusModifyAdd.this.commit_jf.setPaymentMoney(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private class MkClick implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // mk5_lyBtn has no case, so tapping that row does nothing; the amount is typed
            // straight into mk5_ed. Any other id is ignored.
            switch (view.getId()) {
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
                case R.id.mk6_lyBtn:
                    action_wb_AppPaymentMethodSelect();
                    break;
                case R.id.mk7_lyBtn:
                    action_wb_AppPaymentTypeSelect();
                    break;
                case R.id.mk8_lyBtn:
                    chooseStartDate();
                    break;
                case R.id.mk9_lyBtn:
                    loadConsultanSelect();
                    break;
                case R.id.commitBtn:
                    commit();
                    break;
            }
        }
    }

    //校区选择
    @SuppressWarnings("all")
    public void loadSchoolSelect() {
        // The start is posted to the main looper, so the picker opens on a later pass of the loop.
        // Its result comes back in onActivityResult under request code 9010, with the campus in
        // the "citySelect" extra.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(MK366PaymentStatusModifyAdd.this, MKSelectCityActivity.class);
                intent.putExtra("CITY_SELECT_TYPE", "CITY_SELECT_TYPE_1");
                startActivityForResult(intent, 9010);
            }
        });
    }

    //学生选择
    @SuppressWarnings("all")
    public void loadStudentSelect() {
        // This check rejects only null, so an empty campus id passes. The contract and receipt
        // pickers reject empty ids as well.
        if (commit_jf.getCampusId() == null) {
            Toast.makeText(this, "请先选择校区", Toast.LENGTH_SHORT).show();
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(MK366PaymentStatusModifyAdd.this, MK366_stuSelectStuPay.class);
                // The campus id goes under the key "invoice_add_campusId", and the chosen student
                // comes back under 9011 in "resBean".
                intent.putExtra("invoice_add_campusId", commit_jf.getCampusId());
                startActivityForResult(intent, 9011);
            }
        });
    }

    //合同选择
    @SuppressWarnings("all")
    public void loadContractSelect() {
        // The contract picker needs both a campus and a student, and both ids are passed to it.
        if (commit_jf.getCampusId() == null || commit_jf.getCampusId().equals("")) {
            Toast.makeText(this, "请先选择校区", Toast.LENGTH_SHORT).show();
            return;
        }
        if (commit_jf.getStudentId() == null || commit_jf.getStudentId().equals("")) {
            Toast.makeText(this, "请先选择学生", Toast.LENGTH_SHORT).show();
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(MK366PaymentStatusModifyAdd.this, MKSelectCommon_ht.class);
                intent.putExtra("studentId", commit_jf.getStudentId());
                intent.putExtra("campusId", commit_jf.getCampusId());
                startActivityForResult(intent, 6101);
            }
        });
    }

    //收据编号
    @SuppressWarnings("all")
    public void load_SJ_Select() {
        if (commit_jf.getCampusId() == null || commit_jf.getCampusId().equals("")) {
            Toast.makeText(this, "请先选择校区", Toast.LENGTH_SHORT).show();
            return;
        }
        if (commit_jf.getStudentId() == null || commit_jf.getStudentId().equals("")) {
            Toast.makeText(this, "请先选择学生", Toast.LENGTH_SHORT).show();
            return;
        }
        // The contract is checked by the text shown in mk3_tv, not by the id in commit_jf. A
        // campus change blanks that text, so the receipt picker stays blocked until a contract is
        // picked again.
        if (mk3_tv.getText().toString().equals("")) {
            Toast.makeText(this, "请选择合同编号", Toast.LENGTH_SHORT).show();
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Unlike the other pickers, the receipt picker gets no extras.
                Intent intent = new Intent(MK366PaymentStatusModifyAdd.this, MKSelectCommon_sj.class);
                startActivityForResult(intent, 6102);
            }
        });
    }

    /**
     * Gson serializes the whole bean at submit, so every setter called on it anywhere in this
     * activity becomes part of the request body. Fields never set go out with whatever the bean
     * holds by default.
     */
    private MK366BeanCommit_jf commit_jf = new MK366BeanCommit_jf();//用于收集最后要提交的数据

    //缴费方式
    private void action_wb_AppPaymentMethodSelect() {
        // With no staff data the method returns silently, with no request and no message.
        if (MKSession.getInstance().getUserStaffData() == null) {
            return;
        }
        //开始请求
        String httpUrl = MK366Api.NET_URL + MK366Api.action_wb_AppPaymentMethodSelect;
        MKLog.e(TAG + ("缴费方式"));
        MKParams params = new MKParams();
        // The current user id and role id are sent as form parameters. Submit instead posts a JSON
        // body.
        params.put("curUserId", MKSession.getInstance().getCurrentUserId());
        params.put("nowRoleId", MKSession.getInstance().getCurrentRoleId());
        MKHttpClient.post(MKRequest.createPostRequest(httpUrl, params), new MKDataHandle(MK366Bean_jflx_json.class, new MKDataListener() {
            @Override
            public void onSuccess(Object bean) {
                MK366Bean_jflx_json json_data = (MK366Bean_jflx_json) bean;
                MKLog.success("缴费方式", json_data.getCode(), json_data.getMessage());
                // The popup opens only when the code is "0"; any other code is just logged. A null
                // data list becomes an empty one, so the popup then shows no items.
                if (json_data.getCode().equals("0")) {
                    final List<MK366Bean_jflx> filterData = json_data.getData() != null ? json_data.getData() : new ArrayList<MK366Bean_jflx>();
                    List<String> resFilterData = new ArrayList<>();
                    // The names are added in the same order as filterData, so the position the
                    // popup reports indexes straight back into filterData. For example, item 2 in
                    // the popup is filterData.get(2).
                    for (int q = 0; q < filterData.size(); q++) {
                        resFilterData.add(filterData.get(q).getPaymentMethodName());
                    }
                    //弹
                    new MKPopBottomLeft(MK366PaymentStatusModifyAdd.this, "缴费方式", resFilterData, new MKPopBottomLeft.MKCallBack() {
                        @Override
                        public void onItemClick(int position) {
                            // The id is stored for submit and the name is shown. Picking again
                            // overwrites both.
                            commit_jf.setPaymentMethodId(filterData.get(position).getId());
                            mk6_tv.setText(filterData.get(position).getPaymentMethodName());
                        }
                    }).show();
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                MKLog.fail("缴费方式");
            }
        }));
    }

    //缴费类型
    private void action_wb_AppPaymentTypeSelect() {
        // This follows the same pattern as the method picker: no staff data means no request, only
        // code "0" opens the popup, and the position maps back into filterData.
        if (MKSession.getInstance().getUserStaffData() == null) {
            return;
        }
        //开始请求
        String httpUrl = MK366Api.NET_URL + MK366Api.action_wb_AppPaymentTypeSelect;
        MKLog.e(TAG + ("缴费类型"));
        MKParams params = new MKParams();
        params.put("curUserId", MKSession.getInstance().getCurrentUserId());
        params.put("nowRoleId", MKSession.getInstance().getCurrentRoleId());
        MKHttpClient.post(MKRequest.createPostRequest(httpUrl, params), new MKDataHandle(MK366Bean_jflx2_json.class, new MKDataListener() {
            @Override
            public void onSuccess(Object bean) {
                MK366Bean_jflx2_json json_data = (MK366Bean_jflx2_json) bean;
                MKLog.success("缴费类型", json_data.getCode(), json_data.getMessage());
                if (json_data.getCode().equals("0")) {
                    final List<MK366Bean_jflx2> filterData = json_data.getData() != null ? json_data.getData() : new ArrayList<MK366Bean_jflx2>();
                    List<String> resFilterData = new ArrayList<>();
                    for (int q = 0; q < filterData.size(); q++) {
                        resFilterData.add(filterData.get(q).getPaymentTypeName());
                    }
                    //弹
                    new MKPopBottomLeft(MK366PaymentStatusModifyAdd.this, "缴费类型", resFilterData, new MKPopBottomLeft.MKCallBack() {
                        @Override
                        public void onItemClick(int position) {
                            // The payment type id is stored for submit and its name is shown in
                            // mk7_tv.
                            commit_jf.setPaymentTypeId(filterData.get(position).getId());
                            mk7_tv.setText(filterData.get(position).getPaymentTypeName());
                        }
                    }).show();
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                MKLog.fail("缴费类型");
            }
        }));
    }

    //缴费时间
    private Calendar calendarStart = Calendar.getInstance();

    private void chooseStartDate() {
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                // DatePicker reports a zero-based month, which is what Calendar.set expects, so no
                // +1 is needed. Picking March passes month 2 and formats as March.
                Calendar calendar = Calendar.getInstance();
                calendar.set(year, month, dayOfMonth);
                String dateStr = MK366Date.getTimeByDate(calendar.getTime(), MK366Date.YMD1);
                // The same date is stored in calendarStart only so the next dialog opens on it.
                // commit_jf receives the formatted string.
                calendarStart.set(year, month, dayOfMonth);
                commit_jf.setPaymentTime(dateStr);
                mk8_tv.setText(dateStr);
            }
        }, calendarStart.get(Calendar.YEAR), calendarStart.get(Calendar.MONTH), calendarStart.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * Holds one entry per chosen consultant, in the order they were added. It is sent as-is in the
     * submit body and indexed by position in both adapters.
     */
    private List<MK366BeanCommit_zxs> achievementDistributeDTOs = new ArrayList<>();
    /**
     * Maps a consultant id to the name to display, because the submitted entries carry only the
     * id. Deleting a consultant does not remove its name, and adding that consultant again
     * overwrites it.
     */
    private Map<String, String> zxsNameMap = new HashMap<>();

    //咨询师
    public void loadConsultanSelect() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(MK366PaymentStatusModifyAdd.this, MKSelectCity_StuConsultant.class);
                // The picked consultant comes back under 9013 in the "citySelect" extra.
                startActivityForResult(intent, 9013);
            }
        });
    }

    //返回
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 100 is handled, so any other result, including a cancel, leaves the
        // form unchanged. Under 100, data is read with no null check.
        if (resultCode == 100) {
            //咨询师
            if (requestCode == 9013) {
                CityModel resCity = (CityModel) data.getSerializableExtra("citySelect");
                Log.e("咨询师", resCity.getName());
                //验证是否已经选过了
                boolean iFExits = false;
                // Duplicates are found by comparing consultant ids. For example, picking the same
                // consultant twice leaves one entry and one name.
                for (int q = 0; q < achievementDistributeDTOs.size(); q++) {
                    if (achievementDistributeDTOs.get(q).getConsultantId().equals(resCity.getModeId())) {
                        iFExits = true;
                        break;
                    }
                }
                if (!iFExits) {
                    //最终拼装
                    MK366BeanCommit_zxs zxs = new MK366BeanCommit_zxs();
                    // The contract and receipt ids are copied when the consultant is added and
                    // copied again on submit, so a later contract or receipt choice is carried
                    // into entries that are already in the list.
                    zxs.setContractHTId(commit_jf.getContractHTId());
                    zxs.setContractId(commit_jf.getContractId());
                    zxs.setConsultantId(resCity.getModeId());
                    //当前已选中的信息
                    achievementDistributeDTOs.add(zxs);
                    // The name is stored under the same id the entry carries, which is the key
                    // both adapters look up.
                    zxsNameMap.put(resCity.getModeId(), resCity.getName());
                }
                // The refresh runs for duplicate picks too, which only redraws the same rows.
                refreshList();
            }
            //校区
            else if (requestCode == 9010) {
                CityModel resCity = (CityModel) data.getSerializableExtra("citySelect");
                Log.e("选择的城市为", resCity.getName());
                // Changing the campus clears the student, because the student picker is filtered
                // by campusId; the contract and receipt must then be chosen again as well.
                commit_jf.setCampusId(resCity.getModeId());
                mk1_tv.setText(resCity.getName());
                // The student id is reset to "", not null. loadStudentSelect checks only null, so
                // it still opens on the new campus.
                commit_jf.setStudentId("");
                mk2_tv.setText("");
                mk3_tv.setText("");
                mk4_tv.setText("");
            }
            //学生
            else if (requestCode == 9011) {
                MK366BeanOldStu resBean = (MK366BeanOldStu) data.getSerializableExtra("resBean");
                // Only the id is stored, and the student name is shown. Choosing a student does
                // not clear the contract or receipt.
                commit_jf.setStudentId(resBean.getStudentId());
                mk2_tv.setText(resBean.getStudentName());
            }
            //合同编号
            else if (requestCode == 6101) {
                // The contract comes back in the same "citySelect" key. Its id goes into
                // contractHTId, and its contract number is shown.
                MK366BeanCommon_ht resBean = (MK366BeanCommon_ht) data.getSerializableExtra("citySelect");
                Log.e("选择的城市为", resBean.getContractNumber());
                commit_jf.setContractHTId(resBean.getId());
                mk3_tv.setText(resBean.getContractNumber());
            }
            //收据编号
            else if (requestCode == 6102) {
                // The receipt uses the same bean type as the contract. Its id goes into
                // contractId, and getContractNumber supplies the text shown in mk4_tv.
                MK366BeanCommon_ht resBean = (MK366BeanCommon_ht) data.getSerializableExtra("citySelect");
                Log.e("选择的城市为", resBean.getContractNumber());
                commit_jf.setContractId(resBean.getId());
                mk4_tv.setText(resBean.getContractNumber());
            }
        }
    }

    //刷新列表
    private void refreshList() {
        // Both views read one list, so both adapters are notified before MKUIManager is called for
        // the grid, with 3, and for the list.
        peoplesGridAdapter.notifyDataSetChanged();
        divideDetailAdapter.notifyDataSetChanged();
        MKUIManager.modifyGrid(mk366PeoplesGrid, 3);
        MKUIManager.modifyListView(MK366PeoDivideListView);
    }

    //提交
    private void commit() {
        // Only the receipt text is required. The amount, method, type, date and rates are not
        // checked before sending.
        if (mk4_tv.getText().toString().equals("")) {
            Toast.makeText(this, "请选择收据编号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (MKSession.getInstance().getUserStaffData() == null) {
            return;
        }
        // For example, a consultant added before any contract was picked got the ids commit_jf
        // held at that moment, and receives the final ones here.
        for (MK366BeanCommit_zxs zxs : achievementDistributeDTOs) {
            zxs.setContractHTId(commit_jf.getContractHTId());
            zxs.setContractId(commit_jf.getContractId());
        }
        // The list object itself is set into the bean, so the rates typed into it are what gets
        // serialized.
        commit_jf.setAchievementDistributeDTOs(achievementDistributeDTOs);
        // Payment count and the top-level consultant id are sent as "0" on every submit. The
        // consultants travel only in the list.
        commit_jf.setPaymentCount("0");
        commit_jf.setConsultantId("0");
        //开始请求
        String httpUrl = MK366Api.NET_URL + MK366Api.action_wb_UpdatePaymentStatus;
        MKLog.e(TAG + ("缴费情况 - 新增"));
        // The bean is serialized once for the log and again for the body. Nothing changes between
        // the two, so both give the same JSON.
        MKLog.e("参数", new Gson().toJson(commit_jf));
        MKHttpClient.post(MKRequest.createPostJSONRequest(httpUrl, new Gson().toJson(commit_jf)), new MKDataHandle(MK366SimpleJson.class, new MKDataListener() {
            @Override
            public void onSuccess(Object bean) {
                MK366SimpleJson json_data = (MK366SimpleJson) bean;
                MKLog.success("缴费情况 - 新增", json_data.getCode(), json_data.getMessage());
                // The server message is shown whatever the code. Only code "0" closes the page, so
                // any other code leaves the form filled in for another try.
                Toast.makeText(MK366PaymentStatusModifyAdd.this, json_data.getMessage(), Toast.LENGTH_SHORT).show();
                if (json_data.getCode().equals("0")) {
                    MK366PaymentStatusModifyAdd.this.finish();
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                MKLog.fail("缴费情况 - 新增");
                // A failed request also keeps the form and its data, so pressing submit again
                // resends the same body.
                Toast.makeText(MK366PaymentStatusModifyAdd.this, "网络异常", Toast.LENGTH_SHORT).show();
            }
        }));
    }


    /**
     * ********************************************************* 分成详情
     */
    private class MKDivideDetailAdapter extends BaseAdapter {
        /**
         * Rows are looked up only by position in achievementDistributeDTOs. getItem and getItemId
         * return placeholders.
         */
        @Override
        public int getCount() {
            return achievementDistributeDTOs.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final MK366BeanCommit_zxs zxs = achievementDistributeDTOs.get(position);
            // A fresh row is inflated every call and convertView is ignored, so each EditText gets
            // exactly one watcher. A reused view would also keep the watcher of a row it showed
            // before.
            convertView = getLayoutInflater().inflate(R.layout.mk366_adapter_divide_detatil_cell, null);
            TextView userNameTv = (TextView) convertView.findViewById(R.id.userNameTv);
            EditText edt = (EditText) convertView.findViewById(R.id.edt);
            userNameTv.setText(zxsNameMap.get(zxs.getConsultantId()));
            // A redrawn row shows the rate already typed for its consultant.
            edt.setText(zxs.getRate());

            // The watcher is added after setText, so filling in the saved rate does not write it
            // back. After that, each edit writes straight into the entry for this consultant. For
            // example, clearing the field stores "0", and typing "30" stores "3" and then "30".
            edt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    zxs.setRate(s.toString().equals("") ? "0" : s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            return convertView;
        }
    }


    //-------------------------- 适配器
    private class MKAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return achievementDistributeDTOs.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final MK366BeanCommit_zxs zxs = achievementDistributeDTOs.get(position);
            // As in the rate list, each cell is inflated fresh, so the delete listener always
            // belongs to this position.
            convertView = getLayoutInflater().inflate(R.layout.mk366_adapter_payment_status_peo, null);
            ImageView deleteBtn = (ImageView) convertView.findViewById(R.id.deleteBtn);
            TextView nameTv = (TextView) convertView.findViewById(R.id.nameTv);
            nameTv.setText(zxsNameMap.get(zxs.getConsultantId()));
            deleteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is captured when the cell is drawn, and refreshList redraws
                    // every cell at once, so the captured positions stay in step. For example,
                    // with three consultants, deleting position 1 moves the third to position 1
                    // and also drops its rate row.
                    achievementDistributeDTOs.remove(position);
                    refreshList();
                }
            });
            return convertView;
        }
    }

    /**
     * Rows 1 to 9 each pair a tappable layout with the view that shows its choice. Row 5 pairs an
     * EditText for the amount instead of a text view.
     */
    private LinearLayout mk1_lyBtn;
    private TextView mk1_tv;
    private LinearLayout mk2_lyBtn;
    private TextView mk2_tv;

    private LinearLayout mk3_lyBtn;
    private TextView mk3_tv;
    private LinearLayout mk4_lyBtn;
    private TextView mk4_tv;

    private LinearLayout mk5_lyBtn;
    private EditText mk5_ed;
    private LinearLayout mk6_lyBtn;
    private TextView mk6_tv;
    private LinearLayout mk7_lyBtn;
    private TextView mk7_tv;
    private LinearLayout mk8_lyBtn;
    private TextView mk8_tv;
    private LinearLayout mk9_lyBtn;
    /**
     * mk9_tv is bound but never written. The consultant picked from row 9 appears in the grid and
     * the rate list instead.
     */
    private TextView mk9_tv;

    private Button commitBtn;
}
