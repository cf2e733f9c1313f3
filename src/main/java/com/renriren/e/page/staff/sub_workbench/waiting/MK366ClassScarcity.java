/*
 * Shows a read-only list of contracts with each one's remaining class count and fee, for the
 * current user and role. initData sends the first load, and the refresh and load-more gestures
 * only adjust the shared page and size fields before calling action_wb_GetClassRemainList again.
 * Every request asks for page 1 with size QUERY_PAGE_SIZE × page. A successful response replaces
 * data, which the inner adapter renders. A failure or non-zero code clears the list and resets
 * page to 0.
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
import com.renriren.e.page.staff.data.workbench.waiting.classScarcity.MK366ClassScarcityBean;
import com.renriren.e.page.staff.data.workbench.waiting.classScarcity.MK366ClassScarcityJson;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 课时不足30
 * 待我处理 - >课时不足30
 */
public class MK366ClassScarcity extends MKActivity {

    private ListView mk366ListView;
    private com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout;
    private LinearLayout noDataTip;
    private MK366DataListAdapter dataListAdapter;//数据适配器
    /**
     * Reassigned to the server's list on each successful load; the adapter reads this field on
     * every call rather than keeping its own copy.
     */
    private List<MK366ClassScarcityBean> data = new ArrayList<>();
    private MKLoading mask;
    private TextView currentPositionTv; // 当前身份
    private MKClick mkClick;
    /**
     * 1 after a refresh, one more per load-more, and 0 after a failed or rejected load.
     */
    private int page = 1;
    private int size = MK366Constant.QUERY_PAGE_SIZE;
    @Override
    protected int setLayout() {
        MKWindowManager.fullWindow(this);
        MKWindowManager.setAndroidNativeLightStatusBar(this, true);
        return R.layout.activity_class_scarcity;
    }

    @Override
    protected void initView() {
        mkClick = new MKClick();
        bindViewByID(R.id.mkMyReturn).setOnClickListener(new MKFinishClick(this));
        mk366ListView = (ListView) bindViewByID(R.id.mk366ListView);
        currentPositionTv = (TextView) bindViewByID(R.id.currentPositionTv);
    }

    @Override
    protected void initData() {
        dataListAdapter = new MK366DataListAdapter();
        mk366ListView.setAdapter(dataListAdapter);
        // The mask has to exist before the first request below, since that request calls
        // mask.startLoading.
        mask = new MKLoading(this, MKLoading.LoadingType.IOS, "Loading");
        action_wb_GetClassRemainList();
        //更改当前身份
        currentPositionTv.setText(MKSession.getInstance().getCurrentRoleName());
        noDataTip = (LinearLayout) bindViewByID(R.id.noDataTip);
        // refreshLayout and noDataTip are bound after the first request is sent, and both response
        // callbacks use them, so they have to be bound before that response is handled.
        refreshLayout = (SmartRefreshLayout) bindViewByID(R.id.refreshLayout);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Worked example: after two load-more gestures from page 1, page is 3 and the
                // request asks for 3 × QUERY_PAGE_SIZE rows of page 1. After a failure page is 0,
                // so the next load-more sets page 1 and size back to QUERY_PAGE_SIZE.
                page++;
                size = MK366Constant.QUERY_PAGE_SIZE * page;
                action_wb_GetClassRemainList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh returns the request to a single page of rows.
                page = 1;
                size = MK366Constant.QUERY_PAGE_SIZE * page;
                action_wb_GetClassRemainList();
            }
        });
    }

    private class MK366DataListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Data is replaced by the server's list after each load; a null list from the server
            // is replaced by an empty list.
            return data.size();
        }

        @Override
        public Object getItem(int i) {
            // getItem and getItemId return placeholders; getView reads data directly by index.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            final MK366ClassScarcityBean bean = data.get(i);
            // A new cell is inflated on every call and convertView is not reused; the cell has no
            // click handling and only displays the bean's fields.
            View class_scarcity_cell = getLayoutInflater().inflate(R.layout.mk366_adapter_class_scarcity_cell, null);

            TextView tv1 = (TextView) class_scarcity_cell.findViewById(R.id.tv1);
            TextView tv2 = (TextView) class_scarcity_cell.findViewById(R.id.tv2);
            TextView tv3 = (TextView) class_scarcity_cell.findViewById(R.id.tv3);
            TextView tv4 = (TextView) class_scarcity_cell.findViewById(R.id.tv4);
            TextView tv5 = (TextView) class_scarcity_cell.findViewById(R.id.tv5);
            TextView tv6 = (TextView) class_scarcity_cell.findViewById(R.id.tv6);
            TextView tv7 = (TextView) class_scarcity_cell.findViewById(R.id.tv7);
            TextView tv8 = (TextView) class_scarcity_cell.findViewById(R.id.tv8);
            TextView tv9 = (TextView) class_scarcity_cell.findViewById(R.id.tv9);

            tv1.setText(bean.getStudentName());
            tv2.setText(bean.getGradeName());
            tv3.setText(bean.getCampusName());
            tv4.setText(bean.getContractNumber());
            tv5.setText(bean.getConsultantName());
            tv6.setText(bean.getHeaderTeacherName());
            tv7.setText(bean.getPhoneNumer());
            tv8.setText(bean.getLeftClassCountFee());
            tv9.setText(bean.getLeftClassCount());

            return class_scarcity_cell;
        }
    }

    /**
     * 待我处理-获取课时不足30列表(分页)
     */
    private void action_wb_GetClassRemainList() {
        // Without staff data nothing is sent, so data, page and the refresh indicators keep their
        // current state.
        if (MKSession.getInstance().getUserStaffData() == null) {
            return;
        }
        String url = MK366Api.NET_URL + MK366Api.action_wb_GetClassRemainList;
        MKLog.e(TAG + "获取课时不足30列表(分页)");
        //添加参数
        MKParams params = new MKParams();
        params.put("curUserId", MKSession.getInstance().getCurrentUserId());
        params.put("nowRoleId", MKSession.getInstance().getCurrentRoleId());
        // Because the page number never changes, the size sent below is what makes load-more
        // return more rows.
        params.put("page", "1");// always the first page; size grows with each load
        params.put("size", ""+size);
        params.put("isAsc", "0");
        // The order is fixed by isAsc 0 and sortName createTime, which keeps the rows in the same
        // order as size grows.
        params.put("sortName", "createTime");

        MKLog.e("MKParams", new Gson().toJson(params).toString());
        // The mask covers every list request, and both callbacks end it.
        mask.startLoading();
        MKRequest request = MKRequest.createPostRequest(url, params);
        MKHttpClient.post(request, new MKDataHandle(MK366ClassScarcityJson.class, new MKDataListener() {
            @Override
            public void onSuccess(Object success) {
                // Both indicators are finished on every response, since either a refresh or a
                // load-more may have started this call.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                mask.endLoading();
                MK366ClassScarcityJson mK366ClassScarcityJson = (MK366ClassScarcityJson) success;
                MKLog.success("获取课时不足30列表(分页)", mK366ClassScarcityJson.getCode(), mK366ClassScarcityJson.getMessage());
                // Only code "0" counts as success; any other code empties the list like a
                // transport failure, but without the toast.
                if (mK366ClassScarcityJson.getCode().equals("0")) {
                    data = mK366ClassScarcityJson.getData();
                    // A null list becomes empty, so getCount and getView never dereference null
                    // and the no-data tip shows.
                    if (data == null) data = new ArrayList<>();
                    dataListAdapter.notifyDataSetChanged();
                    noDataTip.setVisibility(data != null && data.size() != 0 ? View.GONE : View.VISIBLE);
                } else {
                    data.clear();
                    // With page 0, the next load-more requests a single page again.
                    page = 0;
                    dataListAdapter.notifyDataSetChanged();
                    noDataTip.setVisibility(View.VISIBLE);
                }


            }

            @Override
            public void onFailure(Object failure) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                mask.endLoading();
                MKLog.fail("获取课时不足30列表(分页)");
                data.clear();
                page = 0;
                dataListAdapter.notifyDataSetChanged();
                noDataTip.setVisibility(View.VISIBLE);
                // The toast appears only on a transport failure, not on a rejected code.
                Toast.makeText(MK366ClassScarcity.this, "网络异常", Toast.LENGTH_SHORT).show();
            }
        }));
    }

    //各种点击
    private class MKClick implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {

                default:
                    break;
            }
        }
    }

}
