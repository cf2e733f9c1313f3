/*
 * Shows a list of market receipts that staff can filter, approve by handing a receipt to a chosen
 * user, or reject with a reason. Every filter control writes its value into a field and updates
 * its label in filterMenus, and then action_wb_GetMarketReceipt posts all of those fields and
 * rebuilds the shared data list that the row adapter reads. The approve and reject buttons on a
 * row first store the receipt id and related ids in fields. They then open a picker activity or a
 * reason dialog, whose result leads to an approval or rejection request. A successful request
 * reloads the list, and onResume also reloads it, so returning from any picker refreshes the rows
 * with the current filters.
 */
package com.renriren.e.page.staff.sub_home.mkmarket;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.renriren.e.MKTool.MKCommon.MK366Api;
import com.renriren.e.MKTool.MKCommon.MK366Constant;
import com.renriren.e.MKTool.MKLog;
import com.renriren.e.MKTool.MKWindowManager;
import com.renriren.e.MKTool.city.MKSelectCityActivity;
import com.renriren.e.MKTool.city.MKSelectCity_RoleUser1;
import com.renriren.e.MKTool.city.bean.CityModel;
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
import com.renriren.e.MKTool.ui.MKPopBottomLeft;
import com.renriren.e.R;
import com.renriren.e.base.MKActivity;
import com.renriren.e.common.MKSession;
import com.renriren.e.page.staff.data.marketreceipt.MK366MarketReceiptBean;
import com.renriren.e.page.staff.data.marketreceipt.MK366MarketReceiptJson;
import com.renriren.e.page.staff.data.workbench.waiting.other.MK366BeanSimpleUser;
import com.renriren.e.page.staff.sub_home.mkstudents.MK366SelectInitiatorActivity;
import com.renriren.e.page.staff.sub_home.mkstudents.MKSelectCourseActivity2;
import com.renriren.e.page.staff.sub_home.mkstudents.MKSelectGradeActivity;
import com.renriren.e.page.staff.sub_home.mkstudents.MKSelectInfoSourceActivity2;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Screen built on MKActivity's hooks. initView must run before initData, because initData uses the
 * grid and list views that initView looks up.
 */
public class MK366MarketReceiptCheck extends MKActivity {

    /**
     * Reads the outer data field on every call instead of holding its own copy. When a callback
     * points data at a new list, the adapter still shows whatever the field currently refers to.
     */
    private MK366DataListAdapter dataListAdapter;
    /**
     * Rows on screen. Each successful fetch clears this list and refills it, skipping entries
     * whose curState is "0".
     */
    private List<MK366MarketReceiptBean> data = new ArrayList<>();
    private SmartRefreshLayout refreshLayout;
    private GridView mkFilterGridView;
    private ListView mk366ListView;

    private TextView all, hasSign, followed;
    private LinearLayout noDataTip;

    /**
     * Keeps the last date picked, so the next date dialog opens on that day instead of today.
     */
    private Calendar calendarStart = Calendar.getInstance();
    /**
     * An empty string sends no start bound. After a pick it holds a yyyy-MM-dd string.
     */
    private String startdate = "";
    /**
     * Sent with every fetch exactly as stored; nothing in this screen assigns it after creation.
     */
    private String filterState = "";
    /**
     * Changed by the three tabs: "" for all, "0" for 已签到 and "1" for 已跟进. Starting at "0" means
     * the first fetch asks for undistributed receipts.
     */
    private String distributeState = "0";//0:未分配,//1:已分配(跟进中)


    /**
     * Sent by the leader approval as the receiver's name, together with principalId.
     */
    private String principalName = "";

    //校长分配回单给咨询师
    private String studentId = "";//学生Id

    //主管分配市场回单
    private String consultantId = "";//咨询师id
    /**
     * Filled from the user returned for request 6010, right before the principal approval is sent.
     */
    private String consultantName = "";

    /**
     * Reset to empty when the tapped row has no campus id, so the approval call sends "0".
     */
    private String prinCampusId = "";//校区Id
    /**
     * Set from the city picker result (request 8). Unlike the other ids, it is posted unchanged,
     * with no "0" substitution when empty.
     */
    private String leaderCampusId = "";//校区Id(二级城市区域id)

    private String principalId = "";
    /**
     * Written by a row's approve or reject button before the matching request runs, so those
     * requests act on the last row tapped.
     */
    private String mrId = "";//市场回单Id

    private String campusName = "";//分配的校区
    /**
     * Holds the last reason typed in the reject dialog. It pre-fills the next dialog and is posted
     * as principalRejectRmark.
     */
    private String leaderRejectRmark = "";//主管拒绝原因
    private String principalRejectRmark = "";//校长拒绝原因
    private String roleId = MKSession.getInstance().getCurrentRoleId();
    /**
     * One listener shared by the three tab views; it dispatches on the view id.
     */
    private MKClick mkClick;

    /**
     * Shown only around the list fetch. The approval and rejection calls run without it.
     */
    private MKLoading mask;

    /**
     * Switches the window to full screen with dark status-bar icons before returning the layout to
     * inflate.
     */
    @Override
    protected int setLayout() {
        MKWindowManager.fullWindow(this);
        MKWindowManager.setAndroidNativeLightStatusBar(this, true);
        return R.layout.activity_market_receipt_check;
    }

    /**
     * Looks up the views and wires the click and refresh listeners. No request is sent here; the
     * first load comes from onResume.
     */
    @Override
    protected void initView() {
        mkClick = new MKClick();
        bindViewByID(R.id.mkMyReturn).setOnClickListener(new MKFinishClick(this));
        mkFilterGridView = (GridView) bindViewByID(R.id.mkFilterGridView);
        mk366ListView = (ListView) bindViewByID(R.id.mk366ListView);

        // Opens the detail screen with the tapped bean as an extra. The cast requires
        // MK366MarketReceiptBean to be Serializable.
        mk366ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MK366MarketReceiptCheck.this, MarketReceiptDetail.class);
                intent.putExtra("bean", (Serializable) data.get(position));
                startActivity(intent);
            }
        });

        noDataTip = (LinearLayout) bindViewByID(R.id.noDataTip);
        all = (TextView) bindViewByID(R.id.all);
        hasSign = (TextView) bindViewByID(R.id.hasSign);
        followed = (TextView) bindViewByID(R.id.followed);
        all.setOnClickListener(mkClick);
        hasSign.setOnClickListener(mkClick);
        followed.setOnClickListener(mkClick);

        mask = new MKLoading(this, MKLoading.LoadingType.IOS, "Loading");
        refreshLayout = (SmartRefreshLayout) bindViewByID(R.id.refreshLayout);
        // Pull-down resets to page 1 and pull-up adds a page, but both always reload from the top.
        // The fetch posts page "1" with size = page * QUERY_PAGE_SIZE, so the third pull-up asks
        // for three pages' worth of rows in one response.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Each pull-up grows size by one QUERY_PAGE_SIZE. The whole list is then replaced
                // by the larger result, not appended to.
                page++;
                size = page * MK366Constant.QUERY_PAGE_SIZE;
                action_wb_GetMarketReceipt();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Brings size back to a single page, so the refresh shows only the first
                // QUERY_PAGE_SIZE rows.
                page = 1;
                size = page * MK366Constant.QUERY_PAGE_SIZE;
                action_wb_GetMarketReceipt();
            }
        });
    }

    /**
     * Builds the eight filter labels. The index of each menu bean equals its grid position, the
     * switch case below, and the filterMenus index updated after each choice.
     */
    @Override
    protected void initData() {
        filterMenus.clear();
        filterMenus.add(new MK366MenuBean(0, R.drawable.mk366_down_gray, 0, "学生姓名", "", false));
        filterMenus.add(new MK366MenuBean(1, R.drawable.mk366_down_gray, 0, "发起人", "", false));
        filterMenus.add(new MK366MenuBean(2, R.drawable.mk366_down_gray, 0, "家长电话", "", false));
        filterMenus.add(new MK366MenuBean(3, R.drawable.mk366_down_gray, 0, "发起时间", "", false));
        filterMenus.add(new MK366MenuBean(4, R.drawable.mk366_down_gray, 0, "意向度", "", false));
        filterMenus.add(new MK366MenuBean(5, R.drawable.mk366_down_gray, 0, "信息来源", "", false));
        filterMenus.add(new MK366MenuBean(6, R.drawable.mk366_down_gray, 0, "关注课程", "", false));
        filterMenus.add(new MK366MenuBean(7, R.drawable.mk366_down_gray, 0, "年级", "", false));

        topFilterAdaper = new MK366TopFilterAdaper(this, filterMenus);
        mkFilterGridView.setAdapter(topFilterAdaper);
        // Positions 0, 2, 3 and 4 open in-screen dialogs that fetch as soon as a value is chosen.
        // Positions 1, 5, 6 and 7 start picker activities whose results arrive in
        // onActivityResult.
        mkFilterGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        loadStudentNameChooseDialog();
                        break;
                    case 1:
                        loadPeopleSelect();
                        break;
                    case 2:
                        loadParentPhoneChooseDialog();
                        break;
                    case 3:
                        chooseStartDate();
                        break;
                    case 4:
                        chooseIntentionality();
                        break;
                    case 5:
                        action_info_source();
                        break;
                    case 6:
                        action_courseInfo_list();
                        break;
                    case 7:
                        action_grade_list();
                        break;
                }
            }
        });

        dataListAdapter = new MK366DataListAdapter();
        mk366ListView.setAdapter(dataListAdapter);
    }

    /**
     * Renders each receipt as a table row with approve (tv3) and reject (tv6) buttons, whose
     * listeners capture that row's bean.
     */
    private class MK366DataListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return data.size();
        }

        /**
         * Returns null, and getItemId returns 0. The row click handler reads data.get(position)
         * directly instead of going through the adapter.
         */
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
            // A new row is inflated on every call and convertView is ignored. Each row therefore
            // gets fresh listeners bound to its own bean, and visibility hidden on one row never
            // carries over to another.
            convertView = getLayoutInflater().inflate(R.layout.mk366_adapter_mr_table_row, null);
            final MK366MarketReceiptBean mk366MarketReceiptBean = data.get(position);

            TextView tv3 = convertView.findViewById(R.id.tv3);
            TextView tv6 = convertView.findViewById(R.id.tv6);

            // When principalState is "1", the approve and reject buttons are hidden for that row.
            // The call requires principalState to be non-null.
            if (mk366MarketReceiptBean.getPrincipalState().equals("1")) {
                tv3.setVisibility(View.GONE);
                tv6.setVisibility(View.GONE);
            }

            TextView tv1 = convertView.findViewById(R.id.tv1);
            TextView tv2 = convertView.findViewById(R.id.tv2);
            TextView tv4 = convertView.findViewById(R.id.tv4);
            TextView tv5 = convertView.findViewById(R.id.tv5);
            tv1.setText(mk366MarketReceiptBean.getStudentName());
            tv2.setText(mk366MarketReceiptBean.getParentPhone());
            tv4.setText(mk366MarketReceiptBean.getUserName());
            // Shows only the first ten characters of createTime, the yyyy-MM-dd part. The string
            // must be at least ten characters long.
            tv5.setText(mk366MarketReceiptBean.getCreateTime().substring(0, 10));

            // Approve: stores this row's receipt id, campus id and student id in fields, then
            // opens the user picker. Its result (request 6010) sends the principal approval with
            // these values.
            tv3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mrId = mk366MarketReceiptBean.getId();//记录回单id

                    if (mk366MarketReceiptBean.getCampusId() != null) {
                        prinCampusId = mk366MarketReceiptBean.getCampusId();//记录学生原校区Id
                    } else {
                        prinCampusId = "";
                    }

                    // A null student id sets studentId to "", which the approval call sends as
                    // "0".
                    if (mk366MarketReceiptBean.getStudentId() != null) {//判断是否为历史学生
                        studentId = mk366MarketReceiptBean.getStudentId();
                    } else {
                        studentId = "";
                    }

                    // The picker is started on the next main-loop message. The ids above are
                    // already stored when its result arrives.
                    loadStuContract();//选择成员
                }
            });
            // Reject: stores the receipt id and opens the reason dialog. Confirming that dialog
            // posts the rejection for this mrId.
            tv6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mrId = mk366MarketReceiptBean.getId();
                    marketReceiptRejected(mk366MarketReceiptBean.getCurState());//拒绝回单
                }
            });
            return convertView;
        }
    }


    /**
     * Routes taps on the all, hasSign and followed tabs to chooseFilterState.
     */
    private class MKClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.all:
                    chooseFilterState(R.id.all);
                    break;
                case R.id.hasSign:
                    chooseFilterState(R.id.hasSign);
                    break;
                case R.id.followed:
                    chooseFilterState(R.id.followed);
                    break;
            }
        }
    }

    /**
     * 选择全部 已签到 已跟进
     */
    private void chooseFilterState(int id) {
        // Highlights the chosen tab in #ee2c3f and turns the other two black. It sets
        // distributeState and fetches right away; other filters and the page size stay as they
        // are.
        if (id == R.id.all) {
            all.setTextColor(Color.parseColor("#ee2c3f"));
            hasSign.setTextColor(Color.parseColor("#000000"));
            followed.setTextColor(Color.parseColor("#000000"));
            distributeState = "";
            action_wb_GetMarketReceipt();
        } else if (id == R.id.hasSign) {//已签到
            all.setTextColor(Color.parseColor("#000000"));
            hasSign.setTextColor(Color.parseColor("#ee2c3f"));
            followed.setTextColor(Color.parseColor("#000000"));
            distributeState = "0";
            action_wb_GetMarketReceipt();
        } else if (id == R.id.followed) {//已跟进
            all.setTextColor(Color.parseColor("#000000"));
            hasSign.setTextColor(Color.parseColor("#000000"));
            followed.setTextColor(Color.parseColor("#ee2c3f"));
            distributeState = "1";
            action_wb_GetMarketReceipt();
        }
    }


    /**
     * Paging state shared by the refresh listener and the fetch. The fetch sets page to 0 after a
     * failure, so the next pull-up asks for one page again.
     */
    private int page = 1;
    private int size = MK366Constant.QUERY_PAGE_SIZE;
    /**
     * Filter values sent by the fetch, where "" means the filter is not applied. The id fields
     * come back from picker activities and the name fields are used only for the grid labels.
     */
    private String userId = "";
    private String userName = "";
    private String studentName = "";
    private String parentPhone = "";
    private String intentionality = "";
    private String infoSourceId = "";
    private String infoSourceName = "";
    private String nowGradeId = "";
    private String nowGradeName = "";
    private String focusClassId = "";
    private String focusClassName = "";

    /**
     * Posts the current filters and paging size, then rebuilds data from the reply. It is the
     * single reload path called by tabs, filters, refresh, onResume and the approval callbacks.
     */
    private void action_wb_GetMarketReceipt() {

        // With no staff data in the session, it returns before the mask is shown or any request is
        // made. Any pull-to-refresh animation then keeps running.
        if (MKSession.getInstance().getUserStaffData() == null) {
            return;
        }

        String url = MK366Api.NET_URL + MK366Api.action_wb_GetMarketReceipt;

        MKLog.e(TAG + "市场信息分配");

        MKParams params = new MKParams();
        // curPage and page are both fixed at "1"; only size changes with paging.
        params.put("curPage", "1");
        params.put("curUserId", MKSession.getInstance().getCurrentUserId());
        params.put("endDate", "");
        params.put("filterState", filterState);
        params.put("focusClassIds", focusClassId);
        params.put("gradeId", nowGradeId);
        params.put("infoSourceId", infoSourceId);
        params.put("intentionality", intentionality);
        params.put("isAsc", "0");
        params.put("nowRoleId", MKSession.getInstance().getCurrentRoleId());
        params.put("page", "1");
        params.put("parentPhone", parentPhone);
        params.put("scUserId", userId);
        params.put("selectStudentName", studentName);
        params.put("size", "" + size);
        params.put("sortName", "createTime");
        params.put("startDate", startdate);
        params.put("distributeState", distributeState);


        MKLog.e("MKParams", new Gson().toJson(params).toString());
        // The mask is closed in both callbacks, as are the refresh and load-more indicators.
        mask.startLoading();
        MKHttpClient.post(MKRequest.createPostRequest(url, params),
                new MKDataHandle(MK366MarketReceiptJson.class, new MKDataListener() {
                    @Override
                    public void onSuccess(Object o) {
                        mask.endLoading();
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                        // The list is cleared before the code is checked, so an error reply also
                        // leaves no rows.
                        data.clear();

                        MK366MarketReceiptJson mk366MarketReceiptJson = (MK366MarketReceiptJson) o;
                        MKLog.success("市场信息分配", mk366MarketReceiptJson.getCode(), mk366MarketReceiptJson.getMessage());
                        List<MK366MarketReceiptBean> mData = new ArrayList<>();
                        if (mk366MarketReceiptJson.getCode().equals("0")) {
                            mData = mk366MarketReceiptJson.getData() != null ? mk366MarketReceiptJson.getData() : new ArrayList<MK366MarketReceiptBean>();
                            for (MK366MarketReceiptBean mk366MarketReceiptBean : mData) {
                                // Receipts with curState "0" are never listed; curState must be
                                // non-null for this check. If every returned row has state "0",
                                // the no-data tip is shown.
                                if (mk366MarketReceiptBean.getCurState().equals("0")) {
                                    continue;
                                }
                                data.add(mk366MarketReceiptBean);
                            }
                            dataListAdapter.notifyDataSetChanged();
                            noDataTip.setVisibility(data == null || data.size() == 0 ? View.VISIBLE : View.GONE);
                        } else {
                            data.clear();
                            page = 0;
                            dataListAdapter.notifyDataSetChanged();
                            noDataTip.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFailure(Object o) {
                        mask.endLoading();
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                        MKLog.fail("市场信息分配");
                        data.clear();
                        page = 0;
                        dataListAdapter.notifyDataSetChanged();
                        noDataTip.setVisibility(View.VISIBLE);
                        Toast.makeText(MK366MarketReceiptCheck.this, "网络异常", Toast.LENGTH_SHORT).show();
                    }
                }));
    }

    /**
     * 市场回单-主管审批市场回单
     */
    private void action_wb_LeaderMarketReceiptApproved() {
        if (MKSession.getInstance().getUserStaffData() == null) {
            return;
        }

        String url = MK366Api.NET_URL + MK366Api.action_wb_LeaderMarketReceiptApproved;

        MKLog.e(TAG + "市场回单-主管分配市场回单");

        MKParams params = new MKParams();

        params.put("curUserId", MKSession.getInstance().getCurrentUserId());

        params.put("mrId", mrId);
        params.put("campusId", leaderCampusId);// 校区Id(二级城市的Id)
        params.put("campusName", campusName);// 校区名称
        params.put("principalId", principalId.equals("") ? "0" : principalId);// 校长Id,接收人Id
        params.put("principalName", principalName);// 校长姓名      接收人姓名

        MKLog.e("MKParams", new Gson().toJson(params).toString());

        MKHttpClient.post(MKRequest.createPostRequest(url, params),
                new MKDataHandle(MK366MarketReceiptJson.class, new MKDataListener() {
                    @Override
                    public void onSuccess(Object o) {
                        // data is pointed at the list in the reply and then reloaded by
                        // action_wb_GetMarketReceipt. The screen ends up showing the reload
                        // result.
                        data.clear();
                        MK366MarketReceiptJson mk366MarketReceiptJson = (MK366MarketReceiptJson) o;
                        MKLog.success("市场回单-主管分配市场回单", mk366MarketReceiptJson.getCode(), mk366MarketReceiptJson.getMessage());
                        if (mk366MarketReceiptJson.getCode().equals("0")) {
                            data = mk366MarketReceiptJson.getData() != null ? mk366MarketReceiptJson.getData() : new ArrayList<MK366MarketReceiptBean>();
                            Toast.makeText(getBaseContext(), "审批成功", Toast.LENGTH_SHORT).show();
                            action_wb_GetMarketReceipt();
                        } else {
                            Toast.makeText(getBaseContext(), "审批失败", Toast.LENGTH_SHORT).show();
                            data.clear();
                            dataListAdapter.notifyDataSetChanged();
                            action_wb_GetMarketReceipt();
                        }
                    }

                    @Override
                    public void onFailure(Object o) {
                        MKLog.fail("市场回单-主管分配市场回单");
                        data.clear();
                        dataListAdapter.notifyDataSetChanged();
                    }
                }));
    }

    /**
     * 市场回单-校长分配回单给咨询师
     */
    private void action_wb_PrincipalMarketReceiptApproved() {
        if (MKSession.getInstance().getUserStaffData() == null) {
            return;
        }

        String url = MK366Api.NET_URL + MK366Api.action_wb_PrincipalMarketReceiptApproved;

        MKLog.e(TAG + "市场回单-校长分配回单给咨询师");

        MKParams params = new MKParams();

        params.put("curUserId", MKSession.getInstance().getCurrentUserId());// 当前登录人Id
        params.put("mrId", mrId);// 市场回单Id

        params.put("campusId", prinCampusId.equals("") ? "0" : prinCampusId);// 学生原校区Id
        params.put("consultantId", consultantId.equals("") ? "0" : consultantId);// 咨询师Id
        params.put("consultantName", consultantName);// 咨询师姓名
        params.put("studentId", studentId.equals("") ? "0" : studentId);// 学生Id

        MKLog.e("MKParams", new Gson().toJson(params).toString());

        MKHttpClient.post(MKRequest.createPostRequest(url, params),
                new MKDataHandle(MK366MarketReceiptJson.class, new MKDataListener() {
                    @Override
                    public void onSuccess(Object o) {
                        data.clear();
                        MK366MarketReceiptJson mk366MarketReceiptJson = (MK366MarketReceiptJson) o;
                        MKLog.success("市场回单-校长分配回单给咨询师", mk366MarketReceiptJson.getCode(), mk366MarketReceiptJson.getMessage());
                        if (mk366MarketReceiptJson.getCode().equals("0")) {
                            data = mk366MarketReceiptJson.getData() != null ? mk366MarketReceiptJson.getData() : new ArrayList<MK366MarketReceiptBean>();
                            Toast.makeText(getBaseContext(), "审批成功", Toast.LENGTH_SHORT).show();
                            action_wb_GetMarketReceipt();
                        } else {
                            // An error code keeps the cleared list, notifies the adapter and
                            // reloads. The rows come back from the fetch.
                            Toast.makeText(getBaseContext(), "审批失败", Toast.LENGTH_SHORT).show();
                            dataListAdapter.notifyDataSetChanged();
                            action_wb_GetMarketReceipt();
                        }
                    }

                    @Override
                    public void onFailure(Object o) {
                        MKLog.fail("市场回单-校长分配回单给咨询师");
                        data.clear();
                        dataListAdapter.notifyDataSetChanged();
                    }
                }));
    }

    /**
     * Rejection sent from a row's reject dialog. It posts to the PrincipalMarketReceiptRejected
     * endpoint with the typed reason as principalRejectRmark.
     */
    private void action_wb_LeaderMarketReceiptRejected(String s) {
        if (MKSession.getInstance().getUserStaffData() == null) {
            return;
        }

        String url;

        MKParams params = new MKParams();

        params.put("curUserId", MKSession.getInstance().getCurrentUserId());// 当前登录人Id
        params.put("mrId", mrId);// 市场回单Id

        url = MK366Api.NET_URL + MK366Api.action_wb_PrincipalMarketReceiptRejected;
        params.put("principalRejectRmark", leaderRejectRmark);// 校长拒绝理由

        MKLog.e(TAG + "市场回单-校长退回回单");
        MKLog.e("url", url);
        MKLog.e("MKParams", new Gson().toJson(params).toString());

        MKHttpClient.post(MKRequest.createPostRequest(url, params),
                new MKDataHandle(MK366MarketReceiptJson.class, new MKDataListener() {
                    @Override
                    public void onSuccess(Object o) {
                        MK366MarketReceiptJson mk366MarketReceiptJson = (MK366MarketReceiptJson) o;
                        MKLog.success("市场回单-校长退回回单", mk366MarketReceiptJson.getCode(), mk366MarketReceiptJson.getMessage());
                        // Only a "0" code reloads the list. An error code or network failure
                        // leaves the rows as they were and shows at most a toast.
                        if (mk366MarketReceiptJson.getCode().equals("0")) {
                            data = mk366MarketReceiptJson.getData() != null ? mk366MarketReceiptJson.getData() : new ArrayList<MK366MarketReceiptBean>();
                            Toast.makeText(getBaseContext(), "审批成功", Toast.LENGTH_SHORT).show();
                            action_wb_GetMarketReceipt();
                        } else {
                            Toast.makeText(getBaseContext(), "审批失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Object o) {
                        MKLog.fail("市场回单-校长退回回单");
                    }
                }));
    }

    /**
     * Posts principalRejectRmark to the same rejection endpoint. On success it only repoints data
     * and shows a toast; it neither notifies the adapter nor reloads.
     */
    private void action_wb_PrincipalMarketReceiptRejected() {
        if (MKSession.getInstance().getUserStaffData() == null) {
            return;
        }

        String url = MK366Api.NET_URL + MK366Api.action_wb_PrincipalMarketReceiptRejected;

        MKLog.e(TAG + "市场回单-校长退回回单");

        MKParams params = new MKParams();

        params.put("curUserId", MKSession.getInstance().getCurrentUserId());// 当前登录人Id
        params.put("mrId", "2");// 市场回单Id

        params.put("principalRejectRmark", principalRejectRmark);// 校长拒绝理由

        MKLog.e("MKParams", new Gson().toJson(params).toString());

        MKHttpClient.post(MKRequest.createPostRequest(url, params),
                new MKDataHandle(MK366MarketReceiptJson.class, new MKDataListener() {
                    @Override
                    public void onSuccess(Object o) {
                        MK366MarketReceiptJson mk366MarketReceiptJson = (MK366MarketReceiptJson) o;
                        MKLog.success("市场回单-校长退回回单", mk366MarketReceiptJson.getCode(), mk366MarketReceiptJson.getMessage());
                        if (mk366MarketReceiptJson.getCode().equals("0")) {
                            data = mk366MarketReceiptJson.getData() != null ? mk366MarketReceiptJson.getData() : new ArrayList<MK366MarketReceiptBean>();
                            Toast.makeText(getBaseContext(), "审批拒绝成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getBaseContext(), "审批拒绝失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Object o) {
                        MKLog.fail("市场回单-校长退回回单");
                    }
                }));
    }

    /**
     * One label bean per filter. Each index matches a grid position, so a chosen value can replace
     * the placeholder text in place.
     */
    private List<MK366MenuBean> filterMenus = new ArrayList<>();

    /**
     * Text dialog pre-filled with the current student name. Confirming with "" clears the filter
     * and brings back the placeholder label. Cancelling always clears the filter, and both paths
     * fetch.
     */
    private void loadStudentNameChooseDialog() {
        final MK366EditTextDialog studentNameChooseDialog = new MK366EditTextDialog(this, "学生姓名", studentName, new MK366EditTextDialog.MKAlertListener() {
            @Override
            public void onPositiveClick(String value) {
                if (value != null) {
                    filterMenus.get(0).setMenuName("" + (value.equals("") ? "学生姓名" : value));
                    topFilterAdaper.notifyDataSetChanged();
                    studentName = value;
                    action_wb_GetMarketReceipt();
                }
            }

            @Override
            public void onNegativeClick() {
                filterMenus.get(0).setMenuName("学生姓名");
                topFilterAdaper.notifyDataSetChanged();
                studentName = "";
                action_wb_GetMarketReceipt();
            }
        });
        studentNameChooseDialog.show();
    }

    /**
     * Same flow for the parent phone filter, using menu index 2: "" or cancel clears it, and any
     * choice fetches.
     */
    private void loadParentPhoneChooseDialog() {
        final MK366EditTextDialog parentPhoneChooseDialog = new MK366EditTextDialog(this, "家长电话", parentPhone, new MK366EditTextDialog.MKAlertListener() {
            @Override
            public void onPositiveClick(String value) {
                if (value != null) {
                    filterMenus.get(2).setMenuName("" + (value.equals("") ? "家长电话" : value));
                    topFilterAdaper.notifyDataSetChanged();
                    parentPhone = value;
                    action_wb_GetMarketReceipt();
                }

            }

            @Override
            public void onNegativeClick() {
                filterMenus.get(2).setMenuName("家长电话");
                topFilterAdaper.notifyDataSetChanged();
                parentPhone = "";
                action_wb_GetMarketReceipt();
            }
        });
        parentPhoneChooseDialog.show();
    }

    /**
     * Date dialog seeded from calendarStart. Picking a date stores it, formats it as yyyy-MM-dd,
     * relabels menu 3 and fetches.
     */
    private void chooseStartDate() {
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                // DatePicker months are zero-based like Calendar's, so month index 2 formats as
                // "03". The formatted string is never empty, so the label always shows the date.
                calendarStart.set(i, i1, i2);
                SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
                startdate = format1.format(calendarStart.getTime());

                filterMenus.get(3).setMenuName("" + (startdate.equals("") ? "发起时间" : startdate));
                topFilterAdaper.notifyDataSetChanged();

                action_wb_GetMarketReceipt();
            }
        }, calendarStart.get(Calendar.YEAR), calendarStart.get(Calendar.MONTH), calendarStart.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * Bottom sheet with three grades. There is no option that clears this filter once it is set.
     */
    private void chooseIntentionality() {
        List<String> titles = new ArrayList<>();
        titles.add("A 较高");
        titles.add("B 高");
        titles.add("C 一般");
        new MKPopBottomLeft(this, "意向度", titles, new MKPopBottomLeft.MKCallBack() {
            @Override
            public void onItemClick(final int position) {
                // Keeps the leading letter, so "B 高" sends "B". Since the letter is never "", the
                // label always shows the full title.
                intentionality = titles.get(position).substring(0, 1);
                filterMenus.get(4).setMenuName("" + (intentionality.equals("") ? "意向度" : titles.get(position)));
                topFilterAdaper.notifyDataSetChanged();

                action_wb_GetMarketReceipt();
            }
        }).show();
    }

    // 筛选项
    private MK366TopFilterAdaper topFilterAdaper;

    /**
     * Starts the initiator picker as request 1; the chosen id and name are handled in
     * onActivityResult.
     */
    public void loadPeopleSelect() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(getBaseContext(), MK366SelectInitiatorActivity.class);
                startActivityForResult(intent, 1);
            }
        });

    }

    /**
     * Starts the info-source picker as request 5, which fills infoSourceId.
     */
    public void action_info_source() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(getBaseContext(), MKSelectInfoSourceActivity2.class);
                startActivityForResult(intent, 5);
            }
        });

    }

    /**
     * Starts the grade picker as request 7, which fills nowGradeId.
     */
    public void action_grade_list() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(getBaseContext(), MKSelectGradeActivity.class);
                startActivityForResult(intent, 7);
            }
        });

    }

    /**
     * Starts the course picker as request 6, which fills focusClassId (sent as focusClassIds).
     */
    public void action_courseInfo_list() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(getBaseContext(), MKSelectCourseActivity2.class);
                startActivityForResult(intent, 6);
            }
        });

    }


    /**
     * Starts the city picker in CITY_SELECT_TYPE_1 mode as request 8. Its result sets
     * leaderCampusId and campusName, then sends the leader approval.
     */
    public void action_select_campus() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(MK366MarketReceiptCheck.this, MKSelectCityActivity.class);
                intent.putExtra("CITY_SELECT_TYPE", "CITY_SELECT_TYPE_1");
                startActivityForResult(intent, 8);
            }
        });
    }


    /**
     * Starts the user picker as request 6010. Its result supplies the consultant and sends the
     * principal approval for the receipt stored by the approve button.
     */
    public void loadStuContract() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(MK366MarketReceiptCheck.this, MKSelectCity_RoleUser1.class);
                startActivityForResult(intent, 6010);
            }
        });

    }

    /**
     * Android calls this before onResume, so a filter set here is already in its field when
     * onResume fetches. For requests 1, 5, 6 and 7 nothing else has to trigger the reload.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only result code 100 counts as a choice, and then the returned Intent must be non-null.
        // Inside this method, data is the Intent parameter, not the list field.
        if (resultCode == 100) {//选择返回
            String ids = data.getStringExtra("id");
            String name = data.getStringExtra("name");
            switch (requestCode) {
                case 1:
                    userId = ids;
                    userName = name;

                    filterMenus.get(1).setMenuName("" + (userName.equals("") ? "发起人" : userName));
                    topFilterAdaper.notifyDataSetChanged();
                    break;
                case 5:
                    infoSourceId = ids;
                    infoSourceName = name;

                    filterMenus.get(5).setMenuName("" + (infoSourceName.equals("") ? "信息来源" : infoSourceName));
                    topFilterAdaper.notifyDataSetChanged();
                    break;
                case 6:
                    focusClassId = ids;
                    focusClassName = name;

                    filterMenus.get(6).setMenuName("" + (focusClassName.equals("") ? "关注课程" : focusClassName));
                    topFilterAdaper.notifyDataSetChanged();
                    break;
                case 7:
                    nowGradeId = ids;
                    nowGradeName = name;

                    filterMenus.get(7).setMenuName("" + (nowGradeName.equals("") ? "年级" : nowGradeName));
                    topFilterAdaper.notifyDataSetChanged();
                    break;


                case 8:


                    // Reads a CityModel from the citySelect extra. Its getModeId is used as the
                    // campus id and its name as the campus name.
                    CityModel cityModel = (CityModel) data.getSerializableExtra("citySelect");
                    Log.e("选择的城市为", cityModel.getName());

                    leaderCampusId = cityModel.getModeId();//二级城市Id(校区Id)
                    campusName = cityModel.getName();//二级城市名称(校区名称)

                    action_wb_LeaderMarketReceiptApproved();

                    break;
                case 6010:
                    // Request 6010 also uses the citySelect key, but here it carries an
                    // MK366BeanSimpleUser whose id and name become the consultant.
                    MK366BeanSimpleUser beanSimpleUser = (MK366BeanSimpleUser) data.getSerializableExtra("citySelect");
                    Log.e("选择的城市为", beanSimpleUser.getUserName());

                    consultantId = beanSimpleUser.getId();//咨询师Id
                    consultantName = beanSimpleUser.getUserName();//咨询师姓名

                    action_wb_PrincipalMarketReceiptApproved();

                    break;
            }

        } else {//不返回

            switch (requestCode) {
                case 1:
                    userId = "";
                    userName = "";

                    filterMenus.get(1).setMenuName("" + (userName.equals("") ? "发起人" : userName));
                    topFilterAdaper.notifyDataSetChanged();
                    break;

                case 5:
                    infoSourceId = "";
                    infoSourceName = "";

                    filterMenus.get(5).setMenuName("" + (infoSourceName.equals("") ? "信息来源" : infoSourceName));
                    topFilterAdaper.notifyDataSetChanged();
                    break;
                case 6:
                    focusClassId = "";
                    focusClassName = "";

                    filterMenus.get(6).setMenuName("" + (focusClassName.equals("") ? "关注课程" : focusClassName));

                    topFilterAdaper.notifyDataSetChanged();
                    break;
                case 7:
                    nowGradeId = "";
                    nowGradeName = "";

                    filterMenus.get(7).setMenuName("" + (nowGradeName.equals("") ? "年级" : nowGradeName));
                    topFilterAdaper.notifyDataSetChanged();
                    break;


            }
        }
    }

    /**
     * Opens a reason dialog pre-filled with the last reason. Only a confirm with non-null text
     * stores it and posts the rejection; cancel does nothing.
     */
    private void marketReceiptRejected(String str) {
        final MK366EditTextDialog studentNameChooseDialog = new MK366EditTextDialog(this, "审核拒绝", leaderRejectRmark, new MK366EditTextDialog.MKAlertListener() {
            @Override
            public void onPositiveClick(String value) {
                if (value != null) {
                    leaderRejectRmark = value;
                    action_wb_LeaderMarketReceiptRejected(str);
                }
            }

            @Override
            public void onNegativeClick() {

            }
        });
        studentNameChooseDialog.show();
        // Runs right after the dialog is shown, not after it closes, so the list reloads while the
        // user is still typing.
        action_wb_GetMarketReceipt();
    }

    /**
     * Reloads on every return to the screen with the current filters. This covers the first load
     * and the return from each picker.
     */
    @Override
    protected void onResume() {
        super.onResume();
        action_wb_GetMarketReceipt();
    }

}
