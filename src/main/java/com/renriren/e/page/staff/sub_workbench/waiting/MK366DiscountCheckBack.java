/*
 * Shows a pull-to-refresh list of records fetched from the server, each row filling eight text
 * fields: student, consultant, time, grade, campus, contract number, role name and reason.
 * initView binds the back button, list and title view, creates the loading mask and sends the
 * first request; initData shows the role name, binds the empty tip and refresh layout, and
 * attaches the adapter. action_wb_YHSHList always requests page "1" with size set to
 * QUERY_PAGE_SIZE times page, so each response carries every row loaded so far and replaces data
 * as a whole. Its callbacks stop both refresh indicators and the mask and set whether the empty
 * tip shows.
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
import com.renriren.e.page.staff.data.workbench.waiting.other.MK366BeanYHSPBH;
import com.renriren.e.page.staff.data.workbench.waiting.other.MK366BeanYHSPBHJson;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Display-only list screen: the back button and the two refresh gestures are its only controls.
 */
public class MK366DiscountCheckBack extends MKActivity {
    private SmartRefreshLayout refreshLayout; // 刷新
    /**
     * Pages the list should cover; set to 0 after an error so the next load-more asks for a single
     * page again.
     */
    private int page = 1;  // 第几页
    /**
     * Rows requested per call; with a page size of 20, page 3 requests 60 rows and a refresh
     * brings it back to 20.
     */
    private int size = MK366Constant.QUERY_PAGE_SIZE; // 每页数量

    private MKLoading mask; // loading
    private LinearLayout noDataTip; // 空数据

    private TextView currentPositionTv; // 当前职位
    private ListView mk366ListView;
    private MK366DataListAdapter dataListAdapter;
    /**
     * Replaced by the response list on success, so the adapter reads this field on every call
     * instead of keeping its own reference.
     */
    private List<MK366BeanYHSPBH> data = new ArrayList<MK366BeanYHSPBH>();

    @Override
    protected int setLayout() {
        MKWindowManager.fullWindow(this);
        MKWindowManager.setAndroidNativeLightStatusBar(this, true);
        return R.layout.activity_discount_check_back;
    }

    @Override
    protected void initView() {
        mkClick = new MKClick();
        bindViewByID(R.id.mkMyReturn).setOnClickListener(new MKFinishClick(this));
        mk366ListView = bindViewByID(R.id.mk366ListView);
        currentPositionTv = bindViewByID(R.id.currentPositionTv);
        mask = new MKLoading(this, MKLoading.LoadingType.IOS, "Loading");
        // Sends the first request as soon as the views are bound.
        action_wb_YHSHList();
    }

    @Override
    protected void initData() {
        currentPositionTv.setText(MKSession.getInstance().getCurrentRoleName());
        noDataTip = bindViewByID(R.id.noDataTip);
        refreshLayout = bindViewByID(R.id.refreshLayout);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more asks for every row up to the next page in one response, not only the
                // next page.
                page = page + 1;
                size = MK366Constant.QUERY_PAGE_SIZE * page;
                action_wb_YHSHList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh restarts from one page, so the list shrinks back to its first
                // QUERY_PAGE_SIZE rows.
                page = 1;
                size = MK366Constant.QUERY_PAGE_SIZE * page;
                action_wb_YHSHList();
            }
        });
        dataListAdapter = new MK366DataListAdapter();
        mk366ListView.setAdapter(dataListAdapter);
    }


    private void action_wb_YHSHList() {
        if (MKSession.getInstance().getUserStaffData() == null) {
            return;
        }
        String reqUrl = MK366Api.NET_URL + MK366Api.action_wb_GetYHSHBHZXSList;
        MKLog.e(TAG + "获取优惠审核列表(分页)");
        MKParams mkParams = new MKParams();
        mkParams.put("curUserId", MKSession.getInstance().getCurrentUserId());
        // Role id is fixed to 12 here, while the revisit list sends the session's current role.
        mkParams.put("nowRoleId", "12");
        // Always page 1; growth comes only from size.
        mkParams.put("page", "1");
        mkParams.put("size", size + "");
        mkParams.put("isAsc", "0");
        mkParams.put("sortName", "createTime");
        MKLog.e("MKParams", new Gson().toJson(mkParams).toString());
        // The mask is started for every request, gesture-triggered ones included, and both
        // callbacks end it.
        mask.startLoading();
        MKHttpClient.post(MKRequest.createPostRequest(reqUrl, mkParams)
                , new MKDataHandle(MK366BeanYHSPBHJson.class, new MKDataListener() {
                    @Override
                    public void onSuccess(Object responseObj) {
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                        mask.endLoading();
                        final MK366BeanYHSPBHJson mK366SystemMessageJson = (MK366BeanYHSPBHJson) responseObj;
                        MKLog.success("获取优惠审核列表(分页)", mK366SystemMessageJson.getCode(), mK366SystemMessageJson.getMessage());
                        // Code "0" marks success; any other code clears the rows and shows the
                        // empty tip.
                        if (mK366SystemMessageJson.getCode().equals("0")) {
                            data = mK366SystemMessageJson.getData();
                            // A missing data array becomes an empty list so getCount and getView
                            // never see null.
                            if (data == null) {
                                data = new ArrayList<MK366BeanYHSPBH>();
                            }
                            dataListAdapter.notifyDataSetChanged();
                            // The tip shows only when the response brought no rows, and is hidden
                            // again once rows arrive.
                            noDataTip.setVisibility((data == null || data.size() == 0) ? View.VISIBLE : View.GONE);
                        } else {
                            data.clear();
                            // With page at 0 the next load-more computes page 1 and a single
                            // page's size, instead of continuing from the old count.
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
                        MKLog.fail("获取优惠审核列表(分页)");
                        // Failure clears the rows, shows the empty tip and a short network error
                        // toast.
                        data.clear();
                        page = 0;
                        dataListAdapter.notifyDataSetChanged();
                        noDataTip.setVisibility(View.VISIBLE);
                        Toast.makeText(MK366DiscountCheckBack.this, "网络异常", Toast.LENGTH_SHORT).show();
                    }
                }));
    }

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
            final MK366BeanYHSPBH mK366BeanYHSPBH = data.get(position);
            // Each call inflates a fresh row, ignoring the recycled view, and fills it from the
            // bean at this position.
            view = MK366DiscountCheckBack.this.getLayoutInflater().inflate(R.layout.mk366_adapter_discount_check_back_cell, null);
            TextView tv1 = view.findViewById(R.id.tv1);
            TextView tv2 = view.findViewById(R.id.tv2);
            TextView tv3 = view.findViewById(R.id.tv3);
            TextView tv4 = view.findViewById(R.id.tv4);
            TextView tv5 = view.findViewById(R.id.tv5);
            TextView tv6 = view.findViewById(R.id.tv6);
            TextView tv7 = view.findViewById(R.id.tv7);
            TextView tv8 = view.findViewById(R.id.tv8);

            // Bean values are set as they come; a null value shows as empty text.
            tv1.setText(mK366BeanYHSPBH.getStudentName());
            tv2.setText(mK366BeanYHSPBH.getConsultantName());
            tv3.setText(mK366BeanYHSPBH.getBhTime());
            tv4.setText(mK366BeanYHSPBH.getGradeName());
            tv5.setText(mK366BeanYHSPBH.getCampusName());
            tv6.setText(mK366BeanYHSPBH.getContractNumber());
            tv7.setText(mK366BeanYHSPBH.getBhRoleName());
            tv8.setText(mK366BeanYHSPBH.getReason());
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
