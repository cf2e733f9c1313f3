/*
 * Lists existing consultation student records fetched from the server and returns the one the user
 * taps to the calling activity, under the extra "resBean" with result code 100. The fetch method
 * reads the shared filter fields (student name, consulted course id and campus ids) and the
 * current size. It posts them and replaces the whole list with the response, after which the
 * adapter redraws. Pull-to-refresh and load-more only change page and size before calling that
 * same fetch. The three top filter cells open a text dialog or start picker activities. Their
 * results land in onActivityResult, which updates a filter field and its cell label and then
 * fetches again.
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
 * <p>选择学员</p>
 */

public class MK366_stuSelectStu extends MKActivity {

    /**
     * Loading indicator started before every request and ended in both the success and failure
     * callbacks.
     */
    private MKLoading mask;

    /**
     * Empty-state view, shown when the list ends up empty or the request fails, and hidden
     * otherwise.
     */
    private LinearLayout noDataTip;

    /* 筛选条 */
    private TextView mk366SelectedSchoolTV;

    /* 列表 */
    private ListView mk366ListView;
    /**
     * The adapter reads the data field on every call, so when the fetch callback assigns a new
     * list to data, the next notify picks it up.
     */
    private MK366DataListAdapter dataListAdapter;
    /**
     * Backs both the list rows and the result returned for a tapped row; each successful fetch
     * replaces it wholesale rather than appending to it.
     */
    private List<MK366BeanOldStu> data = new ArrayList<>();
    /**
     * Number of pages loaded so far; it never goes into the request itself, only into size.
     */
    private int page = 1;
    /**
     * Total row count requested, kept equal to QUERY_PAGE_SIZE times page; with a page size of 20,
     * the second load-more (page 3) asks for 60 rows.
     */
    private int size = MK366Constant.QUERY_PAGE_SIZE;

    /* 筛选条-TopFilter */
    private GridView mkFilterGridView;
    /**
     * Adapter over filterMenus; the cells are addressed by index (0 name, 1 course, 2 campus) both
     * in the click handler and in onActivityResult.
     */
    private MK366TopFilterAdaper mkFilterGridViewadaper;
    private List<MK366MenuBean> filterMenus = new ArrayList<>();

    /* topbar-h*/
    private EditText mkSearchInput;
    private ImageView mkInClear;
    /**
     * Filter values sent with every fetch; an empty string leaves that filter off. studentName and
     * the id fields go into the request, while the name fields only label the filter cells.
     */
    private String studentName = "";
    private String focusClassId = "";
    private String focusClassName = "";
    private String campusIds = "";
    private String campusNames = "";

    /* SmartRefreshLayout */
    private SmartRefreshLayout refreshLayout;

    @Override
    protected int setLayout() {
        MKWindowManager.fullWindow(this);
        MKWindowManager.setAndroidNativeLightStatusBar(this, true);
        return R.layout.activity_stu_select_stu;
    }

    @Override
    protected void initView() {

        bindViewByID(R.id.mkMyReturn).setOnClickListener(new MKFinishClick(this));

        /* 顶部筛选 */
        mkFilterGridView = (GridView) bindViewByID(R.id.mkFilterGridView);

        /* 滚动列表 */
        mk366ListView = (ListView) bindViewByID(R.id.mk366ListView);

        /* 缺省表 */
        noDataTip = (LinearLayout) bindViewByID(R.id.noDataTip);

        /* 读框 */
        mask = new MKLoading(this, MKLoading.LoadingType.IOS, "Loading");

        /* SmartRefreshLayout */
        refreshLayout = (SmartRefreshLayout) bindViewByID(R.id.refreshLayout);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more keeps page 1 in the request and grows size instead, so the server
                // sends everything from the top again and the callback replaces the list with the
                // longer one.
                page++;
                size = MK366Constant.QUERY_PAGE_SIZE*page;
                //加载更多
                action_wb_ConsultationInfoSelect3();
            }
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh shrinks size back to one page, so rows loaded by earlier load-more calls
                // disappear once the reply replaces the list.
                page = 1;
                size = MK366Constant.QUERY_PAGE_SIZE*page;
                //刷新
                action_wb_ConsultationInfoSelect3();
            }
        });
       // First fetch, with empty filters and a size of one page.
       action_wb_ConsultationInfoSelect3();

    }

    @Override
    protected void initData() {

        /* 顶部menu筛选栏 */
        filterMenus.clear();
        // The order of these cells fixes the indexes used by the click switch and by
        // onActivityResult; each cell starts with the default label that is restored when its
        // filter is cleared.
        filterMenus.add(new MK366MenuBean(0,R.drawable.mk366_e3,0,"学生姓名","",false));
        filterMenus.add(new MK366MenuBean(0,R.drawable.mk366_e4,0,"咨询课程","",false));
        filterMenus.add(new MK366MenuBean(0,R.drawable.mk366_e1,0,"校区","",false));
        mkFilterGridViewadaper = new MK366TopFilterAdaper(this, filterMenus);
        mkFilterGridView.setAdapter(mkFilterGridViewadaper);
        mkFilterGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 edits the name in a dialog; positions 1 and 2 open picker activities
                // whose answers come back through onActivityResult.
                switch (position){
                    case 0:
                        loadStudentNameChooseDialog();
                        break;
                    case 1:
                        action_courseInfo_list();
                        break;
                    case 2:
                        loadSchoolSelect();
                        break;
                    default:
                        break;
                }
            }
        });

        /* 学员列表 */
        dataListAdapter = new MK366DataListAdapter();
        mk366ListView.setAdapter(dataListAdapter);
        mk366ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 返回所选学员
                Intent intent = new Intent();
                // Result code 100 tells the caller a student was chosen. The cast to Serializable
                // fails at runtime unless MK366BeanOldStu implements Serializable.
                setResult(100, intent);

                // position indexes data directly, which matches getCount returning data.size().
                intent.putExtra("resBean", (Serializable) data.get(position));

                finish();
            }
        });

    }

    // 选择已有学员信息
    private void action_wb_ConsultationInfoSelect3() {
        // With no staff data in the session, the method returns before showing the loading mask or
        // sending anything, and the current list stays as it is.
        if (MKSession.getInstance().getUserStaffData() == null) {return;}
        String url = MK366Api.NET_URL + MK366Api.action_wb_ConsultationInfoSelect3;

        MKLog.e(TAG + "选择已有学员信息");

        MKParams params = new MKParams();
        params.put("curUserId", MKSession.getInstance().getCurrentUserId());
        params.put("nowRoleId", MKSession.getInstance().getCurrentRoleId());
        // page is always sent as 1, while size carries the growing row count set by the load-more
        // handler.
        params.put("page", "1");
        params.put("size", "" + size);
        params.put("isAsc", "0");
        params.put("sortName", "createTime");

        params.put("studentName", studentName);
        params.put("consultedCourse", focusClassId);
        params.put("campusId", campusIds);

        MKLog.e("paras", new Gson().toJson(params).toString());
        mask.startLoading();

        MKHttpClient.post(MKRequest.createPostRequest(url, params), new MKDataHandle(MK366BeanOldStuJson.class, new MKDataListener() {
            @Override
            public void onSuccess(Object retObj) {
                // Both refresh and load-more are finished, whichever one triggered the call, so
                // neither the header nor the footer keeps spinning after any reply.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                mask.endLoading();

                // The handler was given MK366BeanOldStuJson.class, so the result is cast back to
                // that type. A code of "0" counts as success; any other code empties the list and
                // shows the empty-state view.
                MK366BeanOldStuJson bean = (MK366BeanOldStuJson) retObj;
                MKLog.success("选择已有学员信息", bean.getCode(), bean.getMessage());
                // 处理数据
                if (bean.getCode().equals("0")){
                    // This replaces the list reference rather than appending to it. If the
                    // response has no data list, an empty list is used instead, so data is
                    // never null.
                    data = bean.getData() != null ? bean.getData() : new ArrayList<MK366BeanOldStu>();
                    dataListAdapter.notifyDataSetChanged();

                    noDataTip.setVisibility((data==null||data.size()==0)?View.VISIBLE:View.GONE);

                }else {
                    data.clear();
                    dataListAdapter.notifyDataSetChanged();
                    noDataTip.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void onFailure(Object reasonObj) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                mask.endLoading();

                // On failure nothing from earlier loads is kept: the list is cleared and the
                // empty-state view is shown.
                noDataTip.setVisibility(View.VISIBLE);
                MKLog.fail("选择已有学员信息");
                data.clear();
                dataListAdapter.notifyDataSetChanged();
            }
        }));

    }

    // 学生姓名筛选
    private void loadStudentNameChooseDialog(){
        // The dialog opens prefilled with the current name filter.
        new MK366EditTextDialog(this, "学生姓名", studentName, new MK366EditTextDialog.MKAlertListener() {
            @Override
            public void onPositiveClick(String message) {
                // A null message leaves the filter and the list untouched. An empty message clears
                // the name filter and restores the default label "学生姓名".
                if (message==null) {return;}
                filterMenus.get(0).setMenuName(message.equals("")?"学生姓名":message);
                mkFilterGridViewadaper.notifyDataSetChanged();
                studentName = message;
                action_wb_ConsultationInfoSelect3();
            }
            @Override
            public void onNegativeClick() {
                // Cancelling always clears the name filter and fetches again, even when no filter
                // was set.
                filterMenus.get(0).setMenuName("学生姓名");
                mkFilterGridViewadaper.notifyDataSetChanged();
                studentName = "";
                action_wb_ConsultationInfoSelect3();
            }
        }).show();
    }

    // 选择咨询课程
    public void action_courseInfo_list(){
        // Posting to the main looper defers starting the picker until after the current click
        // callback returns; request code 6 marks the course picker in onActivityResult.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Intent intentt=new Intent(getBaseContext(),MKSelectCourseActivity2.class);
                startActivityForResult(intentt,6);
            }
        });
    }

    // 选择校区
    public void loadSchoolSelect(){
        // Deferred in the same way as the course picker; request code 9010 marks the campus picker
        // in onActivityResult.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Intent intentt=new Intent(MK366_stuSelectStu.this,MKSelectCampusActivity.class);
                intentt.putExtra("CITY_SELECT_TYPE", "CITY_SELECT_TYPE_1");
                startActivityForResult(intentt,9010);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 100 means the picker returned a choice with "id" and "name" extras. Any
        // other code, including the cancel result from a back press, clears that picker's filter.
        if (resultCode==100){

            String idString = data.getStringExtra("id");
            String nameString = data.getStringExtra("name");

            switch (requestCode) {
                case 9010:
                    // 更新校区选择
                    campusIds = idString;
                    campusNames = nameString;
                    filterMenus.get(2).setMenuName(campusNames.equals("")?"校区":campusNames);
                    // The campus cell calls notifyDataSetInvalidated while the course cell calls
                    // notifyDataSetChanged; either way the grid redraws with the new label.
                    mkFilterGridViewadaper.notifyDataSetInvalidated();

                    // Filter changes keep the current page and size, so a list grown by load-more
                    // is fetched again at the same length with the new filter.
                    action_wb_ConsultationInfoSelect3();
                    break;

                case 6:
                    // 更新课程选择
                    focusClassId = idString;
                    focusClassName = nameString;
                    filterMenus.get(1).setMenuName(focusClassName.equals("")?"咨询课程":focusClassName);
                    mkFilterGridViewadaper.notifyDataSetChanged();

                    action_wb_ConsultationInfoSelect3();

                default:
                    break;
            }

        }else {
            // No extras are read in this branch, since a cancelled picker may return no Intent at
            // all.
            switch (requestCode) {
                case 9010:
                    campusIds = "";
                    campusNames = "";
                    filterMenus.get(2).setMenuName("校区");
                    mkFilterGridViewadaper.notifyDataSetInvalidated();

                    action_wb_ConsultationInfoSelect3();
                    break;

                case 6:
                    focusClassId = "";
                    focusClassName = "";
                    filterMenus.get(1).setMenuName("咨询课程");
                    mkFilterGridViewadaper.notifyDataSetChanged();

                    action_wb_ConsultationInfoSelect3();

                default:
                    break;
            }
        }
    }

    /**
     * 点击事件
     */
    private class MKClick implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                default:
                    break;
            }
        }
    }

    /*姓名校区家长课程状态跟进记录    */
    private class MK366DataListAdapter extends BaseAdapter{
        /**
         * getCount follows the data field, which the fetch replaces, so every change to data is
         * followed by notifyDataSetChanged.
         */
        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            MK366BeanOldStu bean = data.get(i);
            // A fresh cell is inflated for every row and the recycled view argument is ignored, so
            // no view state carries over between rows.
            View cell = getLayoutInflater().inflate(R.layout.mk366_adapter_stu_sele_oldstu_cell, null);

            TextView tv1 = (TextView) cell.findViewById(R.id.tv1);
            TextView tv2 = (TextView) cell.findViewById(R.id.tv2);
            TextView tv3 = (TextView) cell.findViewById(R.id.tv3);
            TextView tv4 = (TextView) cell.findViewById(R.id.tv4);
            TextView tv7 = (TextView) cell.findViewById(R.id.tv7);
            TextView tv72 = (TextView) cell.findViewById(R.id.tv7_2);
            TextView tv7_3 = (TextView) cell.findViewById(R.id.tv7_3);
            TextView tv8 = (TextView) cell.findViewById(R.id.tv8);
            TextView tv9 = (TextView) cell.findViewById(R.id.tv9);

            tv1.setText(bean.getStudentName());
            tv2.setText(bean.getCampusName());
            tv3.setText(bean.getParentName());
            // When the consulted course is empty, tv4 keeps whatever text the layout gives it.
            if (!bean.getConsultedCourse().equals("")){
                tv4.setText("咨询课程： "+bean.getConsultedCourse());
            }

            // 按跟进状态显示对应标签
            if (bean.getFollowUpStatus().equals("已签约")){
                tv72.setVisibility(View.VISIBLE);
                tv7_3.setVisibility(View.GONE);
                tv7.setVisibility(View.GONE);
            }else if (bean.getFollowUpStatus().equals("跟进中")){
                tv72.setVisibility(View.GONE);
                tv7_3.setVisibility(View.VISIBLE);
                tv7.setVisibility(View.GONE);
            }else {
                tv72.setVisibility(View.GONE);
                tv7_3.setVisibility(View.GONE);
                tv7.setVisibility(View.VISIBLE);
            }

            // fpNum and createTime are shown exactly as the server sends them.
            tv8.setText(bean.getFpNum());
            tv9.setText(bean.getCreateTime());

            return cell;
        }
    }

}
