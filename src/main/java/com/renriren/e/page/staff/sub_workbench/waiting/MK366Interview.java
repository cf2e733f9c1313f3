/*
 * Lists revisit reminders for the signed-in staff user in their current role, each row showing
 * student, revisit day, follow-up status, campus, phone, user name and parent name. initView binds
 * views and wires the refresh callbacks, initData shows the role name, attaches the adapter and
 * sends the first request, and both gestures then go through action_wb_InterviewList. That method
 * always asks for page "1" with size equal to QUERY_PAGE_SIZE times page, so each response brings
 * back every row loaded so far and replaces data. Success and failure both stop the refresh
 * indicators and the loading mask; failure also empties the list, shows the empty tip and toasts a
 * network error.
 */
package com.renriren.e.page.staff.sub_workbench.waiting;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.renriren.e.MKTool.MKCommon.MK366Api;
import com.renriren.e.MKTool.MKCommon.MK366Constant;
import com.renriren.e.MKTool.MKLog;
import com.renriren.e.MKTool.MKWindowManager;
import com.renriren.e.MKTool.frame.httpRequest.MKHttpClient;
import com.renriren.e.MKTool.frame.httpRequest.listener.MKDataHandle;
import com.renriren.e.MKTool.frame.httpRequest.listener.MKDataListener;
import com.renriren.e.MKTool.frame.httpRequest.request.MKParams;
import com.renriren.e.MKTool.frame.httpRequest.request.MKRequest;
import com.renriren.e.MKTool.mkclick.MKFinishClick;
import com.renriren.e.MKTool.ui.MKLoading;
import com.renriren.e.R;
import com.renriren.e.base.MKActivity;
import com.renriren.e.common.MKSession;
import com.renriren.e.page.staff.data.workbench.waiting.interview.MK366InterviewBean;
import com.renriren.e.page.staff.data.workbench.waiting.interview.MK366InterviewBeanJson;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 回访提醒
 */
public class MK366Interview extends MKActivity {
    /**
     * Shared by both gestures, so each callback finishes refresh and load-more alike.
     */
    private SmartRefreshLayout refreshLayout; // 刷新
    /**
     * Pages the list should cover; set to 0 after an error so the next load-more starts again at
     * 1.
     */
    private int page = 1;  // 第几页
    /**
     * Rows requested; with a page size of 10 and page 4, one request asks for 40 rows.
     */
    private int size = MK366Constant.QUERY_PAGE_SIZE; // 每页数量

    private MKLoading mask; // loading
    private LinearLayout noDataTip; // 空数据
    /**
     * Shows the current role name, set once in initData.
     */
    private TextView userInfoTv;

    private ListView mk366ListView;
    private MK366DataListAdapter dataListAdapter;
    private List<MK366InterviewBean> data = new ArrayList<MK366InterviewBean>();

    @Override
    protected int setLayout() {
        MKWindowManager.fullWindow(this);
        MKWindowManager.setAndroidNativeLightStatusBar(this, true);
        return R.layout.activity_interview;
    }

    @Override
    protected void initView() {
        noDataTip = bindViewByID(R.id.noDataTip);
        mask = new MKLoading(this, MKLoading.LoadingType.IOS, "Loading");
        refreshLayout = bindViewByID(R.id.refreshLayout);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more asks for all rows up to the next page; going from page 2 to 3 requests
                // three pages' worth in one response.
                page = page + 1;
                size = MK366Constant.QUERY_PAGE_SIZE*page;
                action_wb_InterviewList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh drops back to a single page of rows.
                page = 1;
                size = MK366Constant.QUERY_PAGE_SIZE*page;
                action_wb_InterviewList();
            }
        });
        mkClick = new MKClick();
        bindViewByID(R.id.mkMyReturn).setOnClickListener(new MKFinishClick(this));
        mk366ListView = bindViewByID(R.id.mk366ListView);
        userInfoTv = bindViewByID(R.id.userInfoTv);
    }

    @Override
    protected void initData() {
        userInfoTv.setText(MKSession.getInstance().getCurrentRoleName());
        dataListAdapter = new MK366DataListAdapter();
        mk366ListView.setAdapter(dataListAdapter);
        // First fetch is sent after the adapter is set, so the callback has an adapter to notify.
        action_wb_InterviewList();
    }

    private void action_wb_InterviewList() {
        // Without staff data no request is sent and the mask is never started.
        if (MKSession.getInstance().getUserStaffData() == null) {
            return;
        }
        String reqUrl = MK366Api.NET_URL + MK366Api.action_wb_GetRevisitWarnList;
        MKLog.e(TAG + "获取回访提醒列表(分页)");
        MKParams mkParams = new MKParams();
        mkParams.put("curUserId", MKSession.getInstance().getCurrentUserId());
        // Role comes from the session here, while the discount screens send fixed role ids.
        mkParams.put("nowRoleId", MKSession.getInstance().getCurrentRoleId());
        // Always page 1; paging works by enlarging size.
        mkParams.put("page", "1");
        mkParams.put("size", size + "");
        mkParams.put("isAsc", "0");
        mkParams.put("sortName", "createTime");
        MKLog.e("MKParams", new Gson().toJson(mkParams).toString());
        // Started for every request, including refresh and load-more, and ended in both callbacks.
        mask.startLoading();
        MKHttpClient.post(MKRequest.createPostRequest(reqUrl, mkParams)
                ,new MKDataHandle(MK366InterviewBeanJson.class, new MKDataListener() {
                    @Override
                    public void onSuccess(Object responseObj) {
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                        mask.endLoading();
                        final MK366InterviewBeanJson mK366SystemMessageJson = (MK366InterviewBeanJson) responseObj;
                        MKLog.success("获取回访提醒列表(分页)", mK366SystemMessageJson.getCode(), mK366SystemMessageJson.getMessage());
                        // Code "0" marks success; any other code empties the list and shows the
                        // empty tip.
                        if (mK366SystemMessageJson.getCode().equals("0")) {
                            data = mK366SystemMessageJson.getData();
                            // A missing data array becomes an empty list so the adapter never
                            // reads null.
                            if (data == null) {
                                data = new ArrayList<MK366InterviewBean>();
                            }
                            dataListAdapter.notifyDataSetChanged();
                            // The tip shows only when no rows came back and is hidden once rows
                            // arrive.
                            noDataTip.setVisibility((data == null||data.size()== 0) ? View.VISIBLE : View.GONE);
                        } else {
                            data.clear();
                            // With page at 0 the next load-more computes page 1 and requests one
                            // page, instead of continuing from the old count.
                            page = 0;
                            dataListAdapter.notifyDataSetChanged();
                            noDataTip.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFailure(Object reasonObj) {
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                        mask.endLoading();
                        MKLog.fail("获取回访提醒列表(分页)");
                        // Failure drops the rows already shown, then shows the empty tip and a
                        // network error toast.
                        data.clear();
                        page = 0;
                        dataListAdapter.notifyDataSetChanged();
                        noDataTip.setVisibility(View.VISIBLE);
                        Toast.makeText(MK366Interview.this, "网络异常", Toast.LENGTH_SHORT).show();
                    }
                }));
    }

    /**
     * Reads data on every call, so it follows whichever list the callback last assigned.
     */
    private class MK366DataListAdapter extends BaseAdapter {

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
        public View getView(int position, View view, ViewGroup viewGroup) {
            final MK366InterviewBean bean = data.get(position);
            // A fresh row is inflated on every call, ignoring the recycled view, and its seven
            // text views are filled from the bean at this position.
            view = MK366Interview.this.getLayoutInflater().inflate(R.layout.mk366_adapter_interview_cell, null);
            TextView studentNameTv = (TextView) view.findViewById(R.id.tv1);
            TextView revisitDayTv = (TextView) view.findViewById(R.id.tv2);
            TextView followUpStatusTv = (TextView) view.findViewById(R.id.tv3);
            TextView campusNameTv = (TextView) view.findViewById(R.id.tv4);
            TextView phoneNumberTv = (TextView) view.findViewById(R.id.tv5);
            TextView userNameTv = (TextView) view.findViewById(R.id.tv6);
            TextView parentNameTv = (TextView) view.findViewById(R.id.tv7);

            studentNameTv.setText(bean.getStudentName());
            revisitDayTv.setText(bean.getRevisitDay());
            followUpStatusTv.setText(bean.getFollowUpStatus());
            campusNameTv.setText(bean.getCampusName());
            phoneNumberTv.setText(bean.getPhoneNumer());
            userNameTv.setText(bean.getUserName());
            parentNameTv.setText(bean.getParentName());
            return view;
        }
    }

    private MKClick mkClick;
    private class MKClick implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            final int id = view.getId();
        }
    }
}
