/*
 * Lists existing students for the campus passed in by the caller, lets the user narrow them by
 * student name and consulted course, and returns the tapped student to the caller. Every filter
 * change, pull-to-refresh and load-more calls action_wb_ConsultationInfoSelect3. That method posts
 * the current studentName, focusClassId, campusId and size, then replaces the shared data list
 * that MK366DataListAdapter reads. The name filter comes from a text dialog and the course filter
 * from MKSelectCourseActivity2 through onActivityResult with request code 6; each rewrites its
 * slot in filterMenus so the top bar shows the active value. Selecting a row finishes with result
 * code 100 and the student under "resBean".
 */
package com.renriren.e.page.staff.sub_home.mkstudents;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renriren.e.MKTool.MKCommon.MK366Api;
import com.renriren.e.MKTool.MKCommon.MK366Constant;
import com.renriren.e.MKTool.MKLog;
import com.renriren.e.MKTool.MKWindowManager;
import com.renriren.e.MKTool.dialog.MK366EditTextDialog;
import com.renriren.e.MKTool.frame.httpRequest.MKHttpClient;
import com.renriren.e.MKTool.frame.httpRequest.listener.MKDataHandle;
import com.renriren.e.MKTool.frame.httpRequest.listener.MKDataListener;
import com.renriren.e.MKTool.frame.httpRequest.request.MKParams;
import com.renriren.e.MKTool.frame.httpRequest.request.MKRequest;
import com.renriren.e.MKTool.menu.MK366MenuBean;
import com.renriren.e.MKTool.mkadaper.MK366TopFilterAdaper;
import com.renriren.e.MKTool.mkclick.MKFinishClick;
import com.renriren.e.MKTool.ui.MKLoading;
import com.renriren.e.R;
import com.renriren.e.base.MKActivity;
import com.renriren.e.common.MKSession;
import com.renriren.e.page.staff.data.student.MK366BeanOldStu;
import com.renriren.e.page.staff.data.student.MK366BeanOldStuJson;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 选中学员收银
 */
public class MK366_stuSelectStuPay extends MKActivity{

    /**
     * page counts how many pages the user has scrolled through; it only feeds the size
     * calculation, since the request always asks for page 1.
     */
    private int page = 1;
    /**
     * Number of rows requested. Load-more grows it to page times QUERY_PAGE_SIZE, so after two
     * load-mores (page 3) one call fetches three pages' worth from the start and the list is
     * replaced rather than appended to.
     */
    private int size = MK366Constant.QUERY_PAGE_SIZE;

    /**
     * Filter values sent with every query; an empty string means no filter on that field. campusId
     * is set once from the launching intent.
     */
    private String studentName = "";
    private String focusClassId = "";
    private String focusClassName = "";
    private String campusId = "";


    //顶部筛选栏菜单
    private GridView mkFilterGridView;
    /**
     * Index 0 is the student-name filter and index 1 the course filter; the grid click handler,
     * the dialog and onActivityResult address entries by these positions, so the order built in
     * initData must be kept.
     */
    private List<MK366MenuBean> filterMenus = new ArrayList<>();
    private MK366TopFilterAdaper mkFilterGridViewadaper;

    private LinearLayout noDataTip;

    private SmartRefreshLayout refreshLayout;
    private MKLoading mask;    //网络请求提示
    private ListView mk366ListView;
    private MK366DataListAdapter dataListAdapter;
    /**
     * Reassigned on each successful query; the adapter reads this field directly, so reassigning
     * it is enough for the next notifyDataSetChanged to show the new rows.
     */
    private List<MK366BeanOldStu> data = new ArrayList<>();


    private EditText mkSearchInput;         //搜索框


    private ImageView mkInClear;

    private TextView mk366SelectedSchoolTV;  //选中校区


    @Override
    protected int setLayout() {
        // Window and status bar are configured here, before the returned layout is used for the
        // screen.
        MKWindowManager.fullWindow(this);
        MKWindowManager.setAndroidNativeLightStatusBar(this,true);
        return R.layout.activity_stu_select_stu_pay;
    }

    @Override
    protected void initView() {
        // The campus id comes from the caller under "invoice_add_campusId" and limits every query
        // to that campus.
        campusId = this.getIntent().getStringExtra("invoice_add_campusId");
        bindViewByID(R.id.mkMyReturn).setOnClickListener(new MKFinishClick(this));
        this.mkFilterGridView = (GridView) bindViewByID(R.id.mkFilterGridView);
        this.mk366ListView = (ListView) bindViewByID(R.id.mk366ListView);
        this.noDataTip = (LinearLayout) bindViewByID(R.id.noDataTip);
        mask = new MKLoading(this, MKLoading.LoadingType.IOS, "Loading");

        refreshLayout = (SmartRefreshLayout) bindViewByID(R.id.refreshLayout);
        // Both gestures grow or reset size and re-run the same query; the query ends the refresh
        // or load-more animation in either of its callbacks.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                size = page*MK366Constant.QUERY_PAGE_SIZE;
                action_wb_ConsultationInfoSelect3();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page= 1;
                size = page*MK366Constant.QUERY_PAGE_SIZE;
                action_wb_ConsultationInfoSelect3();
            }
        });
        // First load, with size equal to one page.
        action_wb_ConsultationInfoSelect3();
    }

    @Override
    protected void initData() {
        filterMenus.clear();
        // The default labels double as placeholders: a menu shows its label when its filter is
        // empty and the chosen value otherwise.
        filterMenus.add(new MK366MenuBean(0, R.drawable.mk366_e3,0,"学生姓名","",false));
        filterMenus.add(new MK366MenuBean(0, R.drawable.mk366_e4,0,"咨询课程","",false));
        this.mkFilterGridViewadaper = new MK366TopFilterAdaper(this,filterMenus);
        this.mkFilterGridView.setAdapter(this.mkFilterGridViewadaper);
        this.mkFilterGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 opens the name dialog and position 1 opens the course picker; other
                // positions do nothing.
                switch (position){
                    case 0:loadStudentNameChooseDialog();break;
                    case 1:  action_courseInfo_list();break;
                    default: break;
                }
            }
        });
        this.dataListAdapter = new MK366DataListAdapter();
        this.mk366ListView.setAdapter(this.dataListAdapter);
        mk366ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // Result code 100 is what the caller checks for a chosen student; the bean is
                // added to this same intent object before the activity finishes.
                setResult(100,intent);
                intent.putExtra("resBean",(Serializable)data.get(position));
                MK366_stuSelectStuPay.this.finish();
            }
        });

        action_wb_ConsultationInfoSelect3();
    }

    private void action_wb_ConsultationInfoSelect3(){
        // Without staff data in the session no request is made, and the list keeps whatever it
        // showed.
        if (MKSession.getInstance().getUserStaffData() == null) {
            return;
        }
        String url = MK366Api.NET_URL + MK366Api.action_wb_ConsultationInfoSelect3;
        MKLog.e(this.TAG+"选择已有学员信息");
        MKParams params = new MKParams();
        params.put("curUserId", MKSession.getInstance().getCurrentUserId());
        params.put("nowRoleId", MKSession.getInstance().getCurrentRoleId());
        // page is always sent as "1"; paging works by enlarging size instead, so each response
        // holds every row loaded so far.
        params.put("page","1");
        params.put("size",""+size);
        params.put("isAsc","0");
        params.put("sortName","createTime");
        params.put("studentName", this.studentName);
        params.put("consultedCourse",this.focusClassId);
        params.put("campusId",this.campusId);
        MKLog.e("paras",new Gson().toJson(params).toString());
        // The loading mask is shown here and hidden again in both callbacks.
        this.mask.startLoading();
        MKHttpClient.post(MKRequest.createPostRequest(url, params), new MKDataHandle(MK366BeanOldStuJson.class, new MKDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                // The refresh and load-more indicators are stopped on every outcome so the
                // gestures can be used again.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                MK366_stuSelectStuPay.this.mask.endLoading();
                MK366BeanOldStuJson js = (MK366BeanOldStuJson) responseObj;
                MKLog.success("选择已有学员信息", js.getCode(), js.getMessage());
                // Code "0" means success; any other code is handled like an empty result, with the
                // list cleared and the empty tip shown.
                if (js.getCode().equals("0")) {
                    // The list field is replaced with the response list. If the server returns
                    // null, an empty list is used instead.
                    MK366_stuSelectStuPay.this.data = js.getData() != null ? js.getData() : new ArrayList<MK366BeanOldStu>();
                    MK366_stuSelectStuPay.this.dataListAdapter.notifyDataSetChanged();
                    // The empty tip shows exactly when the new list has no rows.
                    MK366_stuSelectStuPay.this.noDataTip.setVisibility((MK366_stuSelectStuPay.this.data == null || MK366_stuSelectStuPay.this.data.size() == 0) ? View.VISIBLE : View.GONE);
                }else {
                    MK366_stuSelectStuPay.this.data.clear();
                    MK366_stuSelectStuPay.this.dataListAdapter.notifyDataSetChanged();
                    MK366_stuSelectStuPay.this.noDataTip.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                MK366_stuSelectStuPay.this.mask.endLoading();
                // On failure the list is cleared, so no rows from an earlier filter remain beside
                // the empty tip.
                MK366_stuSelectStuPay.this.noDataTip.setVisibility(View.VISIBLE);
                MKLog.fail("选择已有学员信息");
                MK366_stuSelectStuPay.this.data.clear();
                MK366_stuSelectStuPay.this.dataListAdapter.notifyDataSetChanged();
            }
        }));
    }


    /**
     * The dialog opens with the current studentName. Confirming applies the entered text, and
     * empty text clears the filter and restores the label; cancelling always clears the filter.
     * Either way the query re-runs with the current size.
     */
    private void loadStudentNameChooseDialog(){
        MK366EditTextDialog mkCustomDialog = new MK366EditTextDialog(MK366_stuSelectStuPay.this, "学生姓名", studentName, new MK366EditTextDialog.MKAlertListener() {
            @Override
            public void onPositiveClick(String str) {
                if (str != null) {
                    filterMenus.get(0).setMenuName(str.equals("") ?"学生姓名":str);
                    mkFilterGridViewadaper.notifyDataSetChanged();
                    MK366_stuSelectStuPay.this.studentName = str;
                    action_wb_ConsultationInfoSelect3();
                }
            }

            @Override
            public void onNegativeClick() {
                filterMenus.get(0).setMenuName( "学生姓名");
                mkFilterGridViewadaper.notifyDataSetChanged();
                MK366_stuSelectStuPay.this.studentName = "";
                action_wb_ConsultationInfoSelect3();
            }
        });
        mkCustomDialog.show();
    }

    public void action_courseInfo_list(){
        // The picker is started from a runnable posted to the main looper, so it launches on the
        // UI thread after the current click handling returns.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(getBaseContext(), MKSelectCourseActivity2.class);
                // Request code 6 ties the picker's answer to the course branch in
                // onActivityResult.
                startActivityForResult(intent,6);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 100 carries the picked course as "id" and "name"; an empty name restores the
        // "咨询课程" label.
        if (resultCode == 100) {
            String id = data.getStringExtra("id");
            String name = data.getStringExtra("name");
            if (requestCode == 6) {
                this.focusClassId = id;
                this.focusClassName = name;
                this.filterMenus.get(1).setMenuName(focusClassName.equals("")?"咨询课程":focusClassName);
                this.mkFilterGridViewadaper.notifyDataSetChanged();
                action_wb_ConsultationInfoSelect3();
            }
        }else {
            // Any other result from the course picker, such as backing out, clears the course
            // filter and re-queries.
            if (requestCode == 6) {
                this.focusClassId = "";
                this.focusClassName = "";
                this.filterMenus.get(1).setMenuName( "咨询课程");
                this.mkFilterGridViewadaper.notifyDataSetChanged();
                action_wb_ConsultationInfoSelect3();
            }
        }
    }

    /**
     * Binds each MK366BeanOldStu to a row; getCount reads the outer data field, so it follows the
     * reassignment made in the query callback.
     */
    private class MK366DataListAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return data.size();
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
        public View getView(int position, View convertView, ViewGroup parent) {
            MK366BeanOldStu item = data.get(position);
            // A fresh row is inflated on every call and convertView is not reused, so a row never
            // carries text or visibility from another student.
            View view = getLayoutInflater().inflate(R.layout.mk366_adapter_stu_sele_oldstu_cell, null);
            TextView tv1 = view.findViewById(R.id.tv1);
            TextView tv2 = view.findViewById(R.id.tv2);
            TextView tv3 = view.findViewById(R.id.tv3);
            TextView tv4 = view.findViewById(R.id.tv4);
            TextView tv7 = view.findViewById(R.id.tv7);
            TextView tv7_2 = view.findViewById(R.id.tv7_2);
            TextView tv7_3 = view.findViewById(R.id.tv7_3);
            TextView tv8 = view.findViewById(R.id.tv8);
            TextView tv9 = view.findViewById(R.id.tv9);
            tv1.setText(item.getStudentName());
            tv2.setText(item.getCampusName());
            tv3.setText(item.getParentName());
            // Because the row is fresh, leaving tv4 untouched for an empty course keeps the
            // layout's own text.
            if (!item.getConsultedCourse().equals("")) {
                tv4.setText("咨询课程： "+item.getConsultedCourse());
            }
            // Exactly one of three status badges is visible: tv7_2 for "已签约", tv7_3 for "跟进中", and
            // tv7 for any other status.
            if (item.getFollowUpStatus().equals("已签约")){
                tv7_2.setVisibility(View.VISIBLE);
                tv7_3.setVisibility(View.GONE);
                tv7.setVisibility(View.GONE);
            }else if (item.getFollowUpStatus().equals("跟进中")){
                tv7_2.setVisibility(View.GONE);
                tv7_3.setVisibility(View.VISIBLE);
                tv7.setVisibility(View.GONE);
            }else {
                tv7_2.setVisibility(View.GONE);
                tv7_3.setVisibility(View.GONE);
                tv7.setVisibility(View.VISIBLE);
            }
            tv8.setText(item.getFpNum());
            tv9.setText(item.getCreateTime());
            return view;
        }
    }



    private class MKClick implements View.OnClickListener{
        @Override
        public void onClick(View view) {
            switch (view.getId()){
                default:break;
            }
        }
    }
}
