/*
 * Edits an existing payment record and its consultant share split, then sends the result to the
 * server. initData reads a serialized MK366Bean_jflr from the intent extra "bean", copies its
 * fields into commit_jf and its share entries into achievementDistributeDTOs and zxsNameMap, and
 * shows the values in the form. Taps on the payment method, payment type, date and consultant rows
 * open a server-loaded bottom list, a DatePickerDialog or a picker activity. Each choice is
 * written both into commit_jf and into the matching text view. commit_jf,
 * achievementDistributeDTOs and zxsNameMap are shared by the pickers, onActivityResult and both
 * adapters, so an edit made anywhere is what commit later serializes as JSON.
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
import com.renriren.e.page.staff.data.other.MK366Bean_jflr;
import com.renriren.e.page.staff.data.other.MK366Bean_jflr_fpzxs;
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
 * Fields are split between the top and the bottom of the class. commit_jf and calendarStart are
 * created at construction, so they already exist when any lifecycle callback writes into them.
 */
public class MK366PaymentStatusModify extends MKActivity {
    /**
     * Grid with one name cell per share entry, fed by peoplesGridAdapter. It has the same view id
     * as mk366Peoples, so hiding that field hides this grid.
     */
    private GridView mk366PeoplesGrid;
    /**
     * List of editable share rates, fed by divideDetailAdapter. It has the same view id as
     * mK366PeoDivideListView, whose name differs only in letter case.
     */
    private ListView MK366PeoDivideListView;
    private MKAdapter peoplesGridAdapter;
    private MKDivideDetailAdapter divideDetailAdapter;

    /**
     * Single list instance of share entries. It is handed to commit_jf and read by both adapters,
     * so adding or removing an entry here changes both views and the next request body.
     */
    private List<MK366BeanCommit_zxs> achievementDistributeDTOs = new ArrayList<>();
    /**
     * Maps consultant id to display name for both adapters, since the commit entries carry only
     * ids. Deleting a row leaves its name entry here.
     */
    private Map<String, String> zxsNameMap = new HashMap<>();

    @Override
    protected int setLayout() {
        MKWindowManager.fullWindow(this);
        MKWindowManager.setAndroidNativeLightStatusBar(this, true);
        return R.layout.activity_payment_status_modify_add;
    }

    @Override
    protected void initView() {
        bindViewByID(R.id.mkMyReturn).setOnClickListener(new MKFinishClick(this));
        // initData attaches adapters to these two views, so they must be bound here before
        // initData runs.
        mk366PeoplesGrid = bindViewByID(R.id.mk366Peoples);
        MK366PeoDivideListView = bindViewByID(R.id.MK366PeoDivideListView);
    }

    private MK366Bean_jflr bean;

    @Override
    protected void initData() {
        // The caller must supply a MK366Bean_jflr under "bean" whose distribution list is
        // non-null, because refreshData dereferences both without checks.
        bean = (MK366Bean_jflr) getIntent().getSerializableExtra("bean");

        // Adapters are attached before refreshData fills the shared list, and refreshList then
        // notifies them of the new rows.
        peoplesGridAdapter = new MKAdapter();
        mk366PeoplesGrid.setAdapter(peoplesGridAdapter);

        divideDetailAdapter = new MKDivideDetailAdapter();
        MK366PeoDivideListView.setAdapter(divideDetailAdapter);

        mk1_lyBtn = bindViewByID(R.id.mk1_lyBtn);
        mk1_tv = bindViewByID(R.id.mk1_tv);
        mk2_lyBtn = bindViewByID(R.id.mk2_lyBtn);
        mk2_tv = bindViewByID(R.id.mk2_tv);
        mk3_lyBtn = bindViewByID(R.id.mk3_lyBtn);
        mk3_tv = bindViewByID(R.id.mk3_tv);
        mk4_lyBtn = bindViewByID(R.id.mk4_lyBtn);
        mk4_tv = bindViewByID(R.id.mk4_tv);
        mk5_lyBtn = bindViewByID(R.id.mk5_lyBtn);
        mk5_ed = bindViewByID(R.id.mk5_ed);
        mk6_lyBtn = bindViewByID(R.id.mk6_lyBtn);
        mk6_tv = bindViewByID(R.id.mk6_tv);
        mk7_lyBtn = bindViewByID(R.id.mk7_lyBtn);
        mk7_tv = bindViewByID(R.id.mk7_tv);
        mk8_lyBtn = bindViewByID(R.id.mk8_lyBtn);
        mk8_tv = bindViewByID(R.id.mk8_tv);
        mk9_lyBtn = bindViewByID(R.id.mk9_lyBtn);
        mk9_tv = bindViewByID(R.id.mk9_tv);
        // mk366Peoples and mK366PeoDivideListView look up the same ids as the grid and list bound
        // in initView, giving a second reference to each of those views.
        mk366Peoples = bindViewByID(R.id.mk366Peoples);
        mk10_lyBtn = bindViewByID(R.id.mk10_lyBtn);
        mK366PeoDivideListView = bindViewByID(R.id.MK366PeoDivideListView);
        commitBtn = bindViewByID(R.id.commitBtn);

        // One listener serves every row and dispatches on the view id. Rows 1 to 5 fall to its
        // default branch and do nothing.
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
        // Must run after the views above are bound, since it writes into them.
        refreshData();
    }

    /**
     * Copies the record into editable state. Each incoming share entry becomes a new
     * MK366BeanCommit_zxs with the same rate, consultant id and contract ids, and the header
     * fields go into commit_jf. For example, two entries with rates "60" and "40" yield two grid
     * cells, two rate rows and two name entries in zxsNameMap.
     */
    private void refreshData() {
        List<MK366Bean_jflr_fpzxs> zxsList = bean.getAchievementDistributeDTOs();
        for (int i = 0; i < zxsList.size(); i++) {

            MK366BeanCommit_zxs zxs = new MK366BeanCommit_zxs();
            MK366Bean_jflr_fpzxs jflr_fpzxs = zxsList.get(i);
            zxs.setRate(jflr_fpzxs.getRate());
            zxs.setConsultantId(jflr_fpzxs.getConsultantId());
            zxs.setContractId(jflr_fpzxs.getContractId());
            zxs.setContractHTId(jflr_fpzxs.getContractHTId());
            achievementDistributeDTOs.add(zxs);
            zxsNameMap.put(jflr_fpzxs.getConsultantId(), jflr_fpzxs.getConsultantName());
        }

        // commit_jf holds the same list reference, so later adds, removes and rate edits reach it
        // without copying. commit sets the list again before sending.
        commit_jf.setAchievementDistributeDTOs(achievementDistributeDTOs);
        commit_jf.setPaymentTime(bean.getPaymentTime());
        commit_jf.setPaymentTypeId(bean.getPaymentTypeId());
        commit_jf.setPaymentMethodId(bean.getPaymentMethodId());
        commit_jf.setContractId(bean.getContractId());
        commit_jf.setStudentId(bean.getStudentId());
        commit_jf.setCampusId(bean.getCampusId());
        commit_jf.setConsultantId(bean.getConsultantId());
        commit_jf.setContractHTId(bean.getContractHTId());
        commit_jf.setContractId2(bean.getContractId2());
        commit_jf.setCurUserId(bean.getCurUserId());
        commit_jf.setId(bean.getId());
        commit_jf.setPaymentCount(bean.getPaymentCount());
        commit_jf.setPaymentMoney(bean.getPaymentMoney());


        // The text views show the bean's name and number fields, while commit_jf holds the
        // matching ids, so every picker has to update both.
        mk1_tv.setText(bean.getCampusName());
        mk2_tv.setText(bean.getStudentName());
        mk3_tv.setText(bean.getContractHTNo());
        mk4_tv.setText(bean.getContractNo());
        // If loadAction's watcher is already attached, this setText also writes the money into
        // commit_jf, which already holds the same value from the copy above.
        mk5_ed.setText(bean.getPaymentMoney());
        mk6_tv.setText(bean.getPaymentMethodName());
        mk7_tv.setText(bean.getPaymentTypeName());
        mk8_tv.setText(bean.getPaymentTime());
        // Hides the consultant picker row, the name grid, the mk10 row and the rate list. The
        // share entries loaded above are still sent by commit.
        mk9_lyBtn.setVisibility(View.GONE);
        mk366Peoples.setVisibility(View.GONE);
        mk10_lyBtn.setVisibility(View.GONE);
        mK366PeoDivideListView.setVisibility(View.GONE);

        refreshList();

    }

    @Override
    protected void loadAction() {
        // Every keystroke copies the whole text into commit_jf, so the money sent is exactly what
        // is on screen. An emptied field sends an empty string, unlike the rate rows, which send
        // "0".
        mk5_ed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                commit_jf.setPaymentMoney(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public void loadSchoolSelect() {
        // The activity start is posted to the main looper, so it runs on a later pass of the main
        // thread rather than inside the caller. The result returns to onActivityResult as request
        // 9010.
        Handler mainHandler = new Handler(Looper.getMainLooper());

        Runnable myRunnable = new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(MK366PaymentStatusModify.this, MKSelectCityActivity.class);
                intent.putExtra("CITY_SELECT_TYPE", "CITY_SELECT_TYPE_1");
                startActivityForResult(intent, 9010);
            }
        };
        mainHandler.post(myRunnable);
    }

    public void loadStudentSelect() {
        // Students are picked per campus, so the picker is refused while campusId is an empty
        // string, and the current campusId is passed to it. The choice returns as request 9011.
        if (commit_jf.getCampusId().equals("")) {
            Toast.makeText(MK366PaymentStatusModify.this, "请先选择校区", Toast.LENGTH_SHORT).show();
            return;
        }

        Handler mainHandler = new Handler(Looper.getMainLooper());

        Runnable myRunnable = new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(MK366PaymentStatusModify.this, MK366_stuSelectStuPay.class);
                intent.putExtra("invoice_add_campusId", commit_jf.getCampusId());
                startActivityForResult(intent, 9011);
            }
        };
        mainHandler.post(myRunnable);
    }

    public void loadContractSelect() {

        // Campus is checked before student, so when both are empty only the campus toast appears.
        if (commit_jf.getCampusId().equals("")) {
            Toast.makeText(MK366PaymentStatusModify.this, "请先选择校区", Toast.LENGTH_SHORT).show();
            return;
        }

        if (commit_jf.getStudentId().equals("")) {
            Toast.makeText(MK366PaymentStatusModify.this, "请先选择学生", Toast.LENGTH_SHORT).show();
            return;
        }

        // The picker result comes back to onActivityResult as request 6101.
        Handler mainHandler = new Handler(Looper.getMainLooper());

        Runnable myRunnable = new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(MK366PaymentStatusModify.this, MKSelectCommon_ht.class);
                intent.putExtra("studentId", commit_jf.getCampusId());
                intent.putExtra("campusId", commit_jf.getStudentId());
                startActivityForResult(intent, 6101);
            }
        };
        mainHandler.post(myRunnable);
    }

    public void load_SJ_Select() {

        // Uses the same guards as loadContractSelect but passes no ids to the picker. The result
        // comes back as request 6102.
        if (commit_jf.getCampusId().equals("")) {
            Toast.makeText(MK366PaymentStatusModify.this, "请先选择校区", Toast.LENGTH_SHORT).show();
            return;
        }

        if (commit_jf.getStudentId().equals("")) {
            Toast.makeText(MK366PaymentStatusModify.this, "请先选择学生", Toast.LENGTH_SHORT).show();
            return;
        }

        Handler mainHandler = new Handler(Looper.getMainLooper());

        Runnable myRunnable = new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(MK366PaymentStatusModify.this, MKSelectCommon_sj.class);
                startActivityForResult(intent, 6102);
            }
        };
        mainHandler.post(myRunnable);
    }

    /**
     * Loads payment methods from the server and shows them in a bottom list. Nothing happens when
     * the session has no staff data.
     */
    private void action_wb_AppPaymentMethodSelect() {

        if (MKSession.getInstance().getUserStaffData() == null) {
            return;
        }
        String api = MK366Api.action_wb_AppPaymentMethodSelect;
        String URL = MK366Api.NET_URL + api;
        MKLog.e(TAG + "缴费方式");

        MKParams params = new MKParams();
        // The request carries only the current user id and role id taken from MKSession.
        params.put("curUserId", MKSession.getInstance().getCurrentUserId());
        params.put("nowRoleId", MKSession.getInstance().getCurrentRoleId());

        MKHttpClient.post(MKRequest.createPostRequest(URL, params), new MKDataHandle(MK366Bean_jflx_json.class, new MKDataListener() {
            @Override
            public void onSuccess(Object json) {
                final MK366Bean_jflx_json backData = (MK366Bean_jflx_json) json;
                MKLog.success("缴费方式", backData.getCode(), backData.getMessage());
                // Only code "0" opens the list. Any other code is only logged, and a transport
                // failure is logged by onFailure.
                if (backData.getCode().equals("0")) {
                    // A null data array becomes an empty list, so the popup still opens, with no
                    // items.
                    final List<MK366Bean_jflx> filterData = backData.getData() != null ? backData.getData() : new ArrayList<MK366Bean_jflx>();
                    List<String> resData = new ArrayList<>();
                    // resData is built in the same order as filterData, so a tapped position
                    // indexes straight back into filterData. With methods [cash, card], tapping
                    // position 1 stores card's id.
                    for (int i = 0; i < filterData.size(); i++) {
                        resData.add(filterData.get(i).getPaymentMethodName());
                    }

                    MKPopBottomLeft spinner = new MKPopBottomLeft(MK366PaymentStatusModify.this, "缴费方式", resData, new MKPopBottomLeft.MKCallBack() {
                        @Override
                        public void onItemClick(int position) {
                            // The id goes into commit_jf and the name into the row text, keeping
                            // the stored value and the display in step.
                            commit_jf.setPaymentMethodId(filterData.get(position).getId());
                            mk6_tv.setText(filterData.get(position).getPaymentMethodName());
                        }
                    });
                    spinner.show();
                }
            }

            @Override
            public void onFailure(Object json) {
                MKLog.fail("缴费方式");
            }
        }));
    }

    /**
     * Same flow as action_wb_AppPaymentMethodSelect but for payment types. The choice is written
     * into paymentTypeId and mk7_tv.
     */
    private void action_wb_AppPaymentTypeSelect() {
        if (MKSession.getInstance().getUserStaffData() == null) {
            return;
        }
        String api = MK366Api.action_wb_AppPaymentTypeSelect;
        String URL = MK366Api.NET_URL + api;
        MKLog.e(TAG + "缴费类型");

        MKParams params = new MKParams();
        params.put("curUserId", MKSession.getInstance().getCurrentUserId());
        params.put("nowRoleId", MKSession.getInstance().getCurrentRoleId());

        MKHttpClient.post(MKRequest.createPostRequest(URL, params), new MKDataHandle(MK366Bean_jflx2_json.class, new MKDataListener() {
            @Override
            public void onSuccess(Object json) {
                final MK366Bean_jflx2_json backData = (MK366Bean_jflx2_json) json;
                MKLog.success("缴费类型", backData.getCode(), backData.getMessage());
                if (backData.getCode().equals("0")) {
                    final List<MK366Bean_jflx2> filterData = backData.getData() != null ? backData.getData() : new ArrayList<MK366Bean_jflx2>();

                    List<String> resData = new ArrayList<>();
                    for (int i = 0; i < filterData.size(); i++) {
                        resData.add(filterData.get(i).getPaymentTypeName());
                    }

                    MKPopBottomLeft spinner = new MKPopBottomLeft(MK366PaymentStatusModify.this, "缴费类型", resData, new MKPopBottomLeft.MKCallBack() {
                        @Override
                        public void onItemClick(int position) {
                            commit_jf.setPaymentTypeId(filterData.get(position).getId());
                            mk7_tv.setText(filterData.get(position).getPaymentTypeName());
                        }
                    });
                    spinner.show();
                }
            }

            @Override
            public void onFailure(Object json) {
                MKLog.fail("缴费类型");
            }
        }));

    }



    /**
     * 选择时间
     */
    private void chooseStartDate() {
        // The dialog opens at calendarStart. That value starts as the time the activity was built
        // and afterwards follows the last picked day, not the paymentTime loaded from the bean.
        new DatePickerDialog(MK366PaymentStatusModify.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar cale = Calendar.getInstance();
                // DatePicker months are zero-based like Calendar's, so March arrives as 2 and is
                // passed through unchanged.
                cale.set(year, month, dayOfMonth);
                // The picked day is formatted with MK366Date.YMD1, and that string is both stored
                // in commit_jf and shown in mk8_tv.
                String time = MK366Date.getTimeByDate(cale.getTime(), MK366Date.YMD1); //调用工具类   将时间转换成字符串
                // Updating calendarStart makes a reopened dialog start at this day.
                calendarStart.set(year, month, dayOfMonth);
                commit_jf.setPaymentTime(time);
                mk8_tv.setText(time);
            }
        }, calendarStart.get(Calendar.YEAR), calendarStart.get(Calendar.MONTH),
                calendarStart.get(Calendar.DAY_OF_MONTH)).show();
    }


    /**
     * 选择 人员
     */
    public void loadConsultanSelect() {
        // Posted to the main looper like the other pickers. The chosen consultant comes back as
        // request 9013.
        Handler mainHandler = new Handler(Looper.getMainLooper());

        Runnable myRunnable = new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(MK366PaymentStatusModify.this, MKSelectCity_StuConsultant.class);
                startActivityForResult(intent, 9013);
            }
        };
        mainHandler.post(myRunnable);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with code 100 are read. Any other result code, including the cancel code
        // from a back press, leaves the form unchanged.
        if (resultCode == 100) {
            switch (requestCode) {
                case 9010: {
                    //   校区

                    CityModel cityModel = (CityModel) data.getSerializableExtra("citySelect");
                    Log.e("选择的城市为", cityModel.getName());
                    // The campus id goes to commit_jf and the campus name to mk1_tv.
                    commit_jf.setCampusId(cityModel.getModeId());
                    mk1_tv.setText(cityModel.getName());

                    // Changing campus clears the student id and name, because the student picker
                    // was given the old campus id.
                    commit_jf.setStudentId("");
                    mk2_tv.setText("");

                }
                break;
                case 9011: {
                    //学生
                    MK366BeanOldStu bean = (MK366BeanOldStu) data.getSerializableExtra("resBean");


                    // The student id and name are taken from the MK366BeanOldStu returned under
                    // "resBean".
                    commit_jf.setStudentId(bean.getStudentId());
                    mk2_tv.setText(bean.getStudentName());
                }
                break;
                case 6101: {
                    // 合同
                    MK366BeanCommon_ht citySelect = (MK366BeanCommon_ht) data.getSerializableExtra("citySelect");
                    Log.e("选择的城市为", citySelect.getContractNumber());
                    commit_jf.setStudentId(citySelect.getId());
                    mk3_tv.setText(citySelect.getContractNumber());
                }
                break;
                case 6102: {
                    // 收据
                    MK366BeanCommon_ht citySelect = (MK366BeanCommon_ht) data.getSerializableExtra("citySelect");
                    Log.e("选择的城市为", citySelect.getContractNumber());
                    // The selected entry's id is stored as contractId, and its contract number is
                    // shown in mk4_tv.
                    commit_jf.setContractId(citySelect.getId());
                    mk4_tv.setText(citySelect.getContractNumber());
                }
                break;
                case 9013: {
                    //   咨询师

                    CityModel cityModel = (CityModel) data.getSerializableExtra("citySelect");
                    Log.e("咨询师", cityModel.getName());
                    // A linear scan by consultant id keeps each consultant at most once. With
                    // entries for A and B, picking B again adds nothing.
                    boolean contain = false;
                    for (int i = 0; i < achievementDistributeDTOs.size(); i++) {
                        if (achievementDistributeDTOs.get(i).getConsultantId().equals(cityModel.getModeId())) {
                            contain = true;
                            break;
                        }
                    }
                    if (!contain) {
                        // A new entry takes its contract ids from commit_jf and gets no rate. Its
                        // rate stays whatever MK366BeanCommit_zxs starts with until one is typed
                        // in the rate list.
                        MK366BeanCommit_zxs zxs = new MK366BeanCommit_zxs();

                        zxs.setContractHTId(commit_jf.getContractHTId());
                        zxs.setContractId(commit_jf.getContractId());
                        zxs.setConsultantId(cityModel.getModeId());
                        achievementDistributeDTOs.add(zxs);
                        zxsNameMap.put(cityModel.getModeId(), cityModel.getName());
                    }
                    // Runs whether or not an entry was added.
                    refreshList();
                }
                break;
                default:
                    break;
            }
        }
    }


    /**
     * Called after each change to achievementDistributeDTOs so that both adapters re-read it. Both
     * adapters are notified first, and then the MKUIManager helpers run on the same grid and list
     * views.
     */
    private void refreshList() {
        peoplesGridAdapter.notifyDataSetChanged();
        divideDetailAdapter.notifyDataSetChanged();
        MKUIManager.modifyGrid(mk366PeoplesGrid, 3);
        MKUIManager.modifyListView(MK366PeoDivideListView);
    }


    /**
     * Shows one name cell with a delete button per share entry. getItem and getItemId return
     * placeholders, and each cell is built directly from achievementDistributeDTOs.
     */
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
        public View getView(final int position, View view, ViewGroup parent) {
            MK366BeanCommit_zxs zxs = achievementDistributeDTOs.get(position);
            // A new cell is inflated on every call and the recycled view is ignored, so each
            // cell's delete listener is bound to its current position.
            View contentView = getLayoutInflater().inflate(R.layout.mk366_adapter_payment_status_peo, null);
            ImageView deleteBtn = contentView.findViewById(R.id.deleteBtn);
            TextView nameTv = contentView.findViewById(R.id.nameTv);
            nameTv.setText(zxsNameMap.get(zxs.getConsultantId()));
            deleteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the entry at the position captured when the cell was built.
                    // refreshList then rebuilds both lists, so the remaining cells get fresh
                    // positions.
                    achievementDistributeDTOs.remove(position);
                    refreshList();
                }
            });
            return contentView;
        }
    }

    /**
     * Request body for commit, created at construction so that refreshData and the pickers can
     * write into it. It gets its fields first from the bean and then from user edits.
     */
    private MK366BeanCommit_jf commit_jf = new MK366BeanCommit_jf();


    private class MkClick implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.mk6_lyBtn://缴费方式
                    action_wb_AppPaymentMethodSelect();
                    break;
                case R.id.mk7_lyBtn://缴费类型
                    action_wb_AppPaymentTypeSelect();
                    break;
                case R.id.mk8_lyBtn://时间
                    chooseStartDate();
                    break;
                // mk9_lyBtn is hidden by refreshData, so this branch runs only if that row is
                // shown again.
                case R.id.mk9_lyBtn:
                    loadConsultanSelect();
                    break;
                case R.id.commitBtn:
                    commit();
                    break;
                default:
                    break;
            }
        }
    }




    /**
     * 业绩分配修改
     */
    private void queryData() {

        if (MKSession.getInstance().getUserStaffData() == null) {
            return;
        }

        // Sends commit_jf to the achievement update endpoint as a form field named "data" that
        // holds the JSON, whereas commit sends the JSON as the request body.
        commit_jf.setAchievementDistributeDTOs(achievementDistributeDTOs);

        String api = MK366Api.action_wb_UpdateAchievementDistribute;
        String URL = MK366Api.NET_URL + api;
        MKLog.e(TAG + "业绩分配 - 新增");

        MKParams params = new MKParams();
        params.put("data", new Gson().toJson(commit_jf));
        MKLog.e("参数", new Gson().toJson(commit_jf));
        MKHttpClient.post(MKRequest.createPostRequest(URL, params), new MKDataHandle(MK366SimpleJson.class, new MKDataListener() {
            @Override
            public void onSuccess(Object json) {
                final MK366SimpleJson data = (MK366SimpleJson) json;
                MKLog.success("业绩分配 - 新增", data.getCode(), data.getMessage());
                // The server's message is shown whatever the code. Only code "0" closes the
                // screen; otherwise the form stays open for another try.
                Toast.makeText(MK366PaymentStatusModify.this, data.getMessage(), Toast.LENGTH_SHORT).show();
                if (data.getCode().equals("0")) {
                    finish();
                }
            }

            @Override
            public void onFailure(Object json) {
                MKLog.fail("业绩分配 - 新增");
                Toast.makeText(MK366PaymentStatusModify.this, "网络异常", Toast.LENGTH_SHORT).show();

            }
        }));
    }

    /**
     * 缴费情况修改
     */
    private void commit() {

        // Without staff data in the session, the tap does nothing.
        if (MKSession.getInstance().getUserStaffData() == null) {
            return;
        }

        // The list is set again, and curUserId is replaced by the session's current user,
        // overriding the value copied from the bean.
        commit_jf.setAchievementDistributeDTOs(achievementDistributeDTOs);
        commit_jf.setCurUserId(MKSession.getInstance().getCurrentUserId());

        String api = MK366Api.action_wb_UpdatePaymentStatus;
        String URL = MK366Api.NET_URL + api;
        MKLog.e(TAG + "缴费情况 - 修改");


        MKLog.e("参数", new Gson().toJson(commit_jf));
        // Gson serializes commit_jf's fields, including the nested share list, into the JSON
        // request body. The same JSON is logged on the line above.
        MKHttpClient.post(MKRequest.createPostJSONRequest(URL, new Gson().toJson(commit_jf)), new MKDataHandle(MK366SimpleJson.class, new MKDataListener() {
            @Override
            public void onSuccess(Object json) {
                final MK366SimpleJson data = (MK366SimpleJson) json;
                MKLog.success("缴费情况 - 修改", data.getCode(), data.getMessage());
                Toast.makeText(MK366PaymentStatusModify.this, data.getMessage(), Toast.LENGTH_SHORT).show();
                // Code "0" closes the activity. Other codes keep the form open with the server's
                // message shown, and a transport failure shows a network toast instead.
                if (data.getCode().equals("0")) {
                    finish();
                }
            }

            @Override
            public void onFailure(Object json) {
                MKLog.fail("缴费情况 - 修改");
                Toast.makeText(MK366PaymentStatusModify.this, "网络异常", Toast.LENGTH_SHORT).show();

            }
        }));
    }


    /**
     * Shows one editable rate row per share entry, with names looked up in zxsNameMap.
     */
    private class MKDivideDetailAdapter extends BaseAdapter {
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
        public View getView(final int position, View view, ViewGroup parent) {
            MK366BeanCommit_zxs zxs = achievementDistributeDTOs.get(position);
            View contentView = getLayoutInflater().inflate(R.layout.mk366_adapter_divide_detatil_cell, null);
            final TextView userNameTv = contentView.findViewById(R.id.userNameTv);
            final EditText edt = contentView.findViewById(R.id.edt);
            userNameTv.setText(zxsNameMap.get(zxs.getConsultantId()));
            // The text is set before the watcher is added, so filling the row does not write back
            // into the entry.
            edt.setText(zxs.getRate());
            edt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Each change stores the full text as the rate. An emptied field stores "0",
                    // so clearing "25" gives "0" rather than an empty string.
                    achievementDistributeDTOs.get(position).setRate(s.length() == 0 ? "0" : s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            return contentView;
        }
    }


    /**
     * The day chooseStartDate opens its dialog at.
     */
    private Calendar calendarStart = Calendar.getInstance();

    private TextView mk1_tv;
    private LinearLayout mk1_lyBtn;
    private TextView mk2_tv;
    private LinearLayout mk2_lyBtn;
    private TextView mk3_tv;
    private LinearLayout mk3_lyBtn;
    private TextView mk4_tv;
    private LinearLayout mk4_lyBtn;
    private EditText mk5_ed;
    private LinearLayout mk5_lyBtn;
    private TextView mk6_tv;
    private LinearLayout mk6_lyBtn;
    private TextView mk7_tv;
    private LinearLayout mk7_lyBtn;
    private TextView mk8_tv;
    private LinearLayout mk8_lyBtn;
    /**
     * Same view as mk366PeoplesGrid, looked up again by its id in initData.
     */
    private GridView mk366Peoples;
    private LinearLayout mk9_lyBtn;
    private TextView mk9_tv;
    /**
     * Same view as MK366PeoDivideListView; the two names differ only in letter case.
     */
    private ListView mK366PeoDivideListView;
    private LinearLayout mk10_lyBtn;
    private Button commitBtn;
}
