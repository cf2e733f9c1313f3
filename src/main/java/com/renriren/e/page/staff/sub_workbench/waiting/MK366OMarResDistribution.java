/*
 * Shows a pull-to-refresh list of records from the GetSCZYFPList endpoint for the current user and
 * role, and lets the user assign a record to a person picked on another screen. initData attaches
 * the adapter and starts the list request. The refresh and load-more callbacks change page and
 * size, then repeat that request. Tapping a row's tv6 calls loadStuContract, which starts
 * MKSelectCity_RoleUser1 for a result. onActivityResult posts the assignment, and a successful
 * assignment reloads the list. The data field is shared: the request callbacks replace or clear
 * it, and the adapter reads it each time it draws.
 */
package com.renriren.e.page.staff.sub_workbench.waiting;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.util.Log;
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
import com.renriren.e.MKTool.city.MKSelectCity_RoleUser1;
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
import com.renriren.e.page.staff.data.workbench.waiting.distribution.MK366MarDisBean;
import com.renriren.e.page.staff.data.workbench.waiting.distribution.MK366MarDisBeanJson;
import com.renriren.e.page.staff.data.workbench.waiting.other.MK366BeanSimpleUser;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理层待办-市场资源分配 - 市场资源分配
 */

public class MK366OMarResDistribution extends MKActivity {
    private MKClick mkClick;
    private TextView currentPositionTv;
    private ListView mk366ListView;
    private MK366DataListAdapter dataListAdapter;
    private LinearLayout noDataTip;
    private MKLoading mask;
    private SmartRefreshLayout refreshLayout;
    /**
     * Counts how many pages are wanted. It is never sent itself; it only scales size.
     */
    private int page = 1;//分页参数页码
    /**
     * Row count sent with each request. It always equals QUERY_PAGE_SIZE times page, because every
     * request asks for page 1 with this size.
     */
    private int size = MK366Constant.QUERY_PAGE_SIZE;//分页后显示最大数据
    /**
     * Starts empty, so getCount returns 0 until the first response arrives. Callbacks may swap in
     * a new list, and the adapter always reads the field itself, so it sees the swap.
     */
    private List<MK366MarDisBean> data = new ArrayList<>();

    @Override
    protected int setLayout() {
        MKWindowManager.fullWindow(this);
        MKWindowManager.setAndroidNativeLightStatusBar(this, true);
        return R.layout.activity_mar_res_distribution;
    }

    @Override
    protected void initView() {
        mkClick = new MKClick();
        //返回
        bindViewByID(R.id.mkMyReturn).setOnClickListener(new MKFinishClick(this));
        mk366ListView = bindViewByID(R.id.mk366ListView);
        //设置当前角色踢
        currentPositionTv = bindViewByID(R.id.currentPositionTv);
    }

    @Override
    protected void initData() {
        // The adapter is attached before any request, so notifyDataSetChanged in the callbacks
        // reaches the list view.
        dataListAdapter = new MK366DataListAdapter();
        mk366ListView.setAdapter(dataListAdapter);
        mask = new MKLoading(this, MKLoading.LoadingType.IOS, "Loading");
        currentPositionTv.setText(MKSession.getInstance().getCurrentRoleName());
        action_wb_GetSCZYFPList();
        //暂无数据
        noDataTip = bindViewByID(R.id.noDataTip);
        refreshLayout = bindViewByID(R.id.refreshLayout);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load more raises page from 1 to 2, so size goes from QUERY_PAGE_SIZE to twice
                // that. The next request then returns the first two pages in one response.
                page++;
                size = MK366Constant.QUERY_PAGE_SIZE * page;
                //加载
                action_wb_GetSCZYFPList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh goes back to a single page of rows.
                page = 1;
                size = MK366Constant.QUERY_PAGE_SIZE * page;
                //重新请求
                action_wb_GetSCZYFPList();
            }
        });
    }

    /**
     * Posts to the main looper so the activity starts on the UI thread. Request code 6010 is what
     * onActivityResult matches. onActivityResult reads listId from the result intent, not from
     * this call.
     */
    public void loadStuContract(final String listId){
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            public void run() {
                Intent intent = new Intent(MK366OMarResDistribution.this,MKSelectCity_RoleUser1.class);
                intent.putExtra("listId",listId);
                startActivityForResult(intent, 6010);
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only resultCode 100 for request 6010. The result intent must carry a
        // MK366BeanSimpleUser under citySelect and the record id under listId. The user's id is
        // then sent as zxs.
        if (resultCode == 100 && requestCode == 6010) {
            MK366BeanSimpleUser selectCity = (MK366BeanSimpleUser)data.getSerializableExtra("citySelect");
            Log.e("选择的城市为",selectCity.getUserName());

            action_user_ConsultationInfoxzfp(data.getStringExtra("listId"),selectCity.getId());
        }
    }
    //分配资源
    private void action_wb_GetSCZYFPList() {
        // With no staff data in the session, no request is made. The list, the spinner and the
        // refresh indicators stay as they are.
        if (MKSession.getInstance().getUserStaffData() == null) {
            return;
        }
        String url = MK366Api.NET_URL + MK366Api.action_wb_GetSCZYFPList;
        MKLog.e(TAG + "获取合同审核列表(分页)");
        MKParams params = new MKParams();
        params.put("curUserId", MKSession.getInstance().getCurrentUserId());
        params.put("nowRoleId", MKSession.getInstance().getCurrentRoleId());
        // The page is always sent as 1. Paging works by growing size instead, so each load-more
        // fetches the whole list again, one page longer.
        params.put("page", "1");
        params.put("size", "" + size);
        // Asks the server to order rows by createTime, with isAsc 0.
        params.put("isAsc", "0");
        params.put("sortName", "createTime");
        MKLog.e("MKParams", new Gson().toJson(params).toString());
        // Both callbacks hide this spinner again.
        mask.startLoading();
        MKHttpClient.post(MKRequest.createPostRequest(url, params), new MKDataHandle(MK366MarDisBeanJson.class, new MKDataListener() {
            @Override
            public void onSuccess(Object obj) {
                // Both indicators are finished whether this request came from a refresh, a
                // load-more or neither.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                mask.endLoading();
                MK366MarDisBeanJson mk366MarDisBeanJson = (MK366MarDisBeanJson) obj;
                MKLog.success("获取合同审核列表(分页)", mk366MarDisBeanJson.getCode(), mk366MarDisBeanJson.getMessage());
                // A code of "0" marks success. Any other code clears the list just as a network
                // failure does.
                if (mk366MarDisBeanJson.getCode().equals("0")) {
                    // The field is replaced by the response list. A null response becomes an empty
                    // list, so getCount and later clear calls always have a list.
                    data = mk366MarDisBeanJson.getData();
                    if (data == null) {
                        data = new ArrayList<>();
                    }
                    dataListAdapter.notifyDataSetChanged();
                    noDataTip.setVisibility(data == null || data.size() == 0 ? View.VISIBLE : View.GONE);
                } else {
                    data.clear();
                    // Setting page to 0 means the next load-more raises it to 1, so size becomes
                    // one page. For example, if QUERY_PAGE_SIZE were 10, size would be 10.
                    page = 0;
                    dataListAdapter.notifyDataSetChanged();
                    noDataTip.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                mask.endLoading();
                MKLog.fail("获取合同审核列表(分页)");
                // A failure empties the shown list and shows the no-data tip in place of the old
                // rows.
                data.clear();
                page = 0;
                dataListAdapter.notifyDataSetChanged();
                noDataTip.setVisibility(View.VISIBLE);
                Toast.makeText(MK366OMarResDistribution.this, "网络异常", Toast.LENGTH_SHORT).show();
            }
        }));
    }

    /**
     * Posts the assignment of record listId to the user id zxs. No spinner is shown. On success it
     * toasts the server's message, whatever the code, and then reloads the list.
     */
    private void action_user_ConsultationInfoxzfp(String listId,String zxs) {
        if (MKSession.getInstance().getUserStaffData() == null) {
            return;
        }
        String url = MK366Api.NET_URL + MK366Api.action_user_ConsultationInfoxzfp;
        MKLog.e(TAG + "校长分配咨询师");
        MKParams params = new MKParams();
        params.put("curUserId", MKSession.getInstance().getCurrentUserId());
        params.put("nowRoleId", MKSession.getInstance().getCurrentRoleId());
        params.put("zxs", zxs);
        params.put("id", listId);
        MKLog.e("MKParams", new Gson().toJson(params).toString());
        MKHttpClient.post(MKRequest.createPostRequest(url, params), new MKDataHandle(MK366MarDisBeanJson.class, new MKDataListener() {
            @Override
            public void onSuccess(Object obj) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                MK366MarDisBeanJson mk366MarDisBeanJson = (MK366MarDisBeanJson) obj;
                MKLog.success("校长分配咨询师", mk366MarDisBeanJson.getCode(), mk366MarDisBeanJson.getMessage());
                Toast.makeText(MK366OMarResDistribution.this, mk366MarDisBeanJson.getMessage(), Toast.LENGTH_SHORT).show();
                // The reload always uses the current size, so the list keeps as many pages as
                // before.
                action_wb_GetSCZYFPList();
            }

            @Override
            public void onFailure(Object reasonObj) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                MKLog.fail("校长分配咨询师");
                Toast.makeText(MK366OMarResDistribution.this, "网络异常", Toast.LENGTH_SHORT).show();
            }
        }));
    }
    private class MKClick implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            int id = view.getId();
        }
    }

    /**
     * Adapter over the data field. Its row count comes straight from data.size().
     */
    private class MK366DataListAdapter extends BaseAdapter {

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
        public View getView(int position, View view, ViewGroup viewGroup) {
            // Kept final so the tv6 click handler uses this row's id after getView returns.
            final MK366MarDisBean mk366MarDisBean = data.get(position);
            // A new row view is inflated on every call; the view passed in is not reused.
            view = getLayoutInflater().inflate(R.layout.mk366_adapter_mar_res_distribution_cell, null);
            TextView tv1 = (TextView) view.findViewById(R.id.tv1);
            TextView tv2 = (TextView) view.findViewById(R.id.tv2);
            TextView tv3 = (TextView) view.findViewById(R.id.tv3);
            TextView tv4 = (TextView) view.findViewById(R.id.tv4);
            TextView tv5 = (TextView) view.findViewById(R.id.tv5);
            TextView tv6 = (TextView) view.findViewById(R.id.tv6);
            tv1.setText(mk366MarDisBean.getStudentName());
            // An empty sex string is shown as the unknown label.
            tv2.setText(mk366MarDisBean.getSex().equals("") ? "未知" : mk366MarDisBean.getSex());
            tv3.setText(mk366MarDisBean.getSchoolName());
            tv4.setText(mk366MarDisBean.getCampusName());
            tv5.setText(mk366MarDisBean.getInfoSourcesName());
            // tv6 starts the picking and assignment flow for this row's record.
            tv6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadStuContract(mk366MarDisBean.getId());
                }
            });
            return view;
        }

    }
}
