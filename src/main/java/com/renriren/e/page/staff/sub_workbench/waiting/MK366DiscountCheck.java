/*
 * Shows a pull-to-refresh list of discount review entries for the signed-in staff user, fetched
 * from the server. initView wires the refresh layout and binds views, initData attaches the
 * adapter and sends the first request, and both gestures then go through action_wb_HTSHList, whose
 * callback replaces data and notifies the adapter. Every request asks for page "1" with a size
 * that grows by one page on each load-more, so each response holds every row loaded so far.
 * flagMap and dataMap keep a selection flag and the latest bean per id across responses.
 */
package com.renriren.e.page.staff.sub_workbench.waiting;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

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
import com.renriren.e.page.staff.data.workbench.waiting.discount.MK366BeanDiscout;
import com.renriren.e.page.staff.data.workbench.waiting.discount.MK366BeanDiscoutJson;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 优惠审核
 */
public class MK366DiscountCheck extends MKActivity {
    /**
     * Both gestures share one request, so each callback finishes refresh and load-more alike
     * without knowing which one started it.
     */
    private SmartRefreshLayout refreshLayout; // 刷新
    /**
     * Number of pages the list should cover; it is used only to scale size, because the request
     * itself always sends page 1.
     */
    private int page = 1;  // 第几页
    /**
     * Row count sent to the server, QUERY_PAGE_SIZE times page; with a page size of 10, two
     * load-mores bring page to 3 and the request asks for 30 rows.
     */
    private int size = MK366Constant.QUERY_PAGE_SIZE; // 每页数量

    private MKLoading mask; // loading
    private LinearLayout noDataTip; // 空数据

    private ListView mk366ListView;
    private MK366DataListAdapter dataListAdapter;
    /**
     * Backing list for the adapter, replaced by the list from each successful response; getCount
     * and getView read this field every time, so they follow the latest assignment.
     */
    private List<MK366BeanDiscout> data = new ArrayList<MK366BeanDiscout>();
    //多选选项
    private Map<String,Boolean> flagMap = new HashMap<String, Boolean>();
    /**
     * Latest bean per id, overwritten whenever a response contains that id; nothing here removes
     * entries from this map or from flagMap when an id is missing from a later response.
     */
    private Map<String,MK366BeanDiscout> dataMap = new HashMap<String,MK366BeanDiscout>();

    @Override
    protected int setLayout() {
        MKWindowManager.fullWindow(this);
        MKWindowManager.setAndroidNativeLightStatusBar(this, true);
        return R.layout.activity_discount_check;
    }

    @Override
    protected void initView() {
        noDataTip = bindViewByID(R.id.noDataTip);
        mask = new MKLoading(this, MKLoading.LoadingType.IOS, "Loading");
        refreshLayout = bindViewByID(R.id.refreshLayout);
        // Both gestures reuse action_wb_HTSHList and differ only in whether size is changed first.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more grows page and rescales size, so the next response contains all rows
                // up to the new page; going from page 1 to 2 doubles the requested size.
                page = page + 1;
                size = MK366Constant.QUERY_PAGE_SIZE*page;
                action_wb_HTSHList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh resends with the current size, so the list keeps as many rows as have
                // been loaded so far.
                action_wb_HTSHList();
            }
        });
        mkClick = new MKClick();
        bindViewByID(R.id.mkMyReturn).setOnClickListener(new MKFinishClick(this));
        mk366ListView = bindViewByID(R.id.mk366ListView);
    }

    @Override
    protected void initData() {
        dataListAdapter = new MK366DataListAdapter();
        mk366ListView.setAdapter(dataListAdapter);
        // First load is sent after the adapter is attached, so the callback's notifyDataSetChanged
        // has an adapter to notify.
        action_wb_HTSHList();
    }

    private void action_wb_HTSHList() {
        // Without staff data in the session no request is sent and the list keeps its current
        // contents.
        if (MKSession.getInstance().getUserStaffData() == null) {
            return;
        }
        String reqUrl = MK366Api.NET_URL + MK366Api.action_wb_YHSHList;
        MKLog.e(TAG + "获取优惠审核列表(分页)");
        MKParams mkParams = new MKParams();
        mkParams.put("curUserId", MKSession.getInstance().getCurrentUserId());
        // Role id is fixed to 10 for this list instead of being read from the session.
        mkParams.put("nowRoleId", "10");
        // Always page 1; paging is done by enlarging size instead.
        mkParams.put("page", "1");
        mkParams.put("size", size + "");
        mkParams.put("isAsc", "0");
        mkParams.put("sortName", "createTime");
        MKLog.e("MKParams", new Gson().toJson(mkParams).toString());
        MKHttpClient.post(MKRequest.createPostRequest(reqUrl, mkParams)
                ,new MKDataHandle(MK366BeanDiscoutJson.class, new MKDataListener() {
                    @Override
                    public void onSuccess(Object responseObj) {
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                        final MK366BeanDiscoutJson mk366BeanDiscoutJson = (MK366BeanDiscoutJson) responseObj;
                        MKLog.success("获取优惠审核列表(分页)", mk366BeanDiscoutJson.getCode(), mk366BeanDiscoutJson.getMessage());
                        // Code "0" marks success; any other code empties the list and shows the
                        // empty-data tip.
                        if (mk366BeanDiscoutJson.getCode().equals("0")) {
                            data = mk366BeanDiscoutJson.getData();
                            // A missing data array becomes an empty list so getCount never reads
                            // null.
                            if (data == null) {
                                data = new ArrayList<MK366BeanDiscout>();
                            }
                            for (int i = 0 ; i < data.size();i++){
                                // An id seen before keeps its existing flag and a new id starts at
                                // false, so refetching the growing list does not reset earlier
                                // choices.
                                flagMap.put(data.get(i).getId(),flagMap.get(data.get(i).getId()) == null ? false : flagMap.get(data.get(i).getId()));
                                dataMap.put(data.get(i).getId(),data.get(i));
                            }
                            dataListAdapter.notifyDataSetChanged();
                        } else {
                            data.clear();
                            dataListAdapter.notifyDataSetChanged();
                            noDataTip.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFailure(Object reasonObj) {
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                        MKLog.fail("获取优惠审核列表(分页)");
                        // On failure the rows already shown are dropped rather than kept.
                        data.clear();
                        dataListAdapter.notifyDataSetChanged();
                        noDataTip.setVisibility(View.VISIBLE);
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
            final MK366BeanDiscout mK366BeanDiscout = data.get(position);
            // A new row view is inflated on every call and the recycled view passed in is
            // replaced.
            view = MK366DiscountCheck.this.getLayoutInflater().inflate(R.layout.mk366_adapter_discount_check_cell, null);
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
