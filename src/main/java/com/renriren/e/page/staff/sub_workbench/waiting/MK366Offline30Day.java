/*
 * Fetches and shows, in a pull-to-refresh list, the contracts returned by the GetNoneClassList
 * endpoint for the current user and role. initData binds the views, installs the refresh listener
 * and the adapter, and then makes the first request. The refresh and load-more callbacks change
 * page and size before repeating that same request. The data field is shared: the request
 * callbacks replace or clear it, and the adapter reads it whenever it draws. Rows only display
 * values and have no click actions.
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
import com.renriren.e.page.staff.data.workbench.waiting.mk30dayoffline.MK366_30dayoff;
import com.renriren.e.page.staff.data.workbench.waiting.mk30dayoffline.MK366_30dayoffJson;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 待办事宜-超过30天未上课管理
 */
public class MK366Offline30Day extends MKActivity {
    private MK366DataListAdapter dataListAdapter;
    private MKClick mkClick;
    private TextView currentPositionTv;
    private ListView mk366ListView;
    private MKLoading mask;
    private SmartRefreshLayout refreshLayout;
    /**
     * Counts how many pages are wanted. It only scales size and is never sent.
     */
    private int page = 1;//分页参数页码
    /**
     * Always QUERY_PAGE_SIZE times page, because every request fetches page 1 with this many rows.
     */
    private int size = MK366Constant.QUERY_PAGE_SIZE;//分页后显示最大数据
    /**
     * Starts empty, so the list shows no rows before the first response. Callbacks may replace the
     * list, and the adapter reads the field directly each time.
     */
    private List<MK366_30dayoff> data = new ArrayList<>();
    private LinearLayout noDataTip;

    @Override
    protected int setLayout() {
        MKWindowManager.fullWindow(this);
        MKWindowManager.setAndroidNativeLightStatusBar(this, true);
        return R.layout.activity_offline_30day;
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
        //暂无数据
        noDataTip = bindViewByID(R.id.noDataTip);
        mask = new MKLoading(this, MKLoading.LoadingType.IOS, "Loading");
        refreshLayout = bindViewByID(R.id.refreshLayout);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load more raises page from 1 to 2, which doubles size. The next response then
                // holds the first two pages together.
                page++;
                size = MK366Constant.QUERY_PAGE_SIZE * page;
                //加载
                action_wb_GetNoneClassList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh resets the list to a single page.
                page = 1;
                size = MK366Constant.QUERY_PAGE_SIZE * page;
                //重新请求
                action_wb_GetNoneClassList();
            }
        });


        // The adapter is attached before the request, so the callbacks' notifyDataSetChanged
        // updates the list view.
        dataListAdapter = new MK366DataListAdapter();
        mk366ListView.setAdapter(dataListAdapter);
        currentPositionTv.setText(MKSession.getInstance().getCurrentRoleName());

        //获取超过30天没有上课的合同列表
        action_wb_GetNoneClassList();
    }

    //超过30天没有上课的合同列表
    private void action_wb_GetNoneClassList() {
        // With no staff data in the session, nothing is requested, and the spinner and refresh
        // indicators are left untouched.
        if (MKSession.getInstance().getUserStaffData() == null) {
            return;
        }
        String url = MK366Api.NET_URL + MK366Api.action_wb_GetNoneClassList;
        MKLog.e(TAG + "获取30日未上课提醒列表(分页)");
        MKParams params = new MKParams();
        params.put("curUserId", MKSession.getInstance().getCurrentUserId());
        params.put("nowRoleId", MKSession.getInstance().getCurrentRoleId());
        // The page is always sent as 1; size alone decides how many rows come back.
        params.put("page", "1");
        params.put("size", "" + size);
        params.put("isAsc", "0");
        params.put("sortName", "createTime");
        MKLog.e("MKParams", new Gson().toJson(params).toString());
        // Both the success and the failure callback end this spinner.
        mask.startLoading();
        MKHttpClient.post(MKRequest.createPostRequest(url, params), new MKDataHandle(MK366_30dayoffJson.class, new MKDataListener() {
            @Override
            public void onSuccess(Object obj) {
                // Both indicators are finished, whichever gesture started the request.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                mask.endLoading();
                MK366_30dayoffJson mk366_30dayoffJson = (MK366_30dayoffJson) obj;
                MKLog.success("获取30日未上课提醒列表(分页)", mk366_30dayoffJson.getCode(), mk366_30dayoffJson.getMessage());
                // Only code "0" counts as success. Any other code empties the list and resets
                // page.
                if (mk366_30dayoffJson.getCode().equals("0")) {
                    // A null list from the response becomes an empty list, so getCount and clear
                    // keep working.
                    data = mk366_30dayoffJson.getData();
                    if (data == null) {
                        data = new ArrayList<>();
                    }
                    dataListAdapter.notifyDataSetChanged();
                    noDataTip.setVisibility(data == null || data.size() == 0 ? View.VISIBLE : View.GONE);
                } else {
                    data.clear();
                    // Page 0 makes the next load-more request exactly one page, with page 1 and
                    // size QUERY_PAGE_SIZE.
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
                MKLog.fail("获取30日未上课提醒列表(分页)");
                // On network failure the old rows are dropped, the no-data tip is shown and a
                // toast reports the error.
                data.clear();
                page = 0;
                dataListAdapter.notifyDataSetChanged();
                noDataTip.setVisibility(View.VISIBLE);
                Toast.makeText(MK366Offline30Day.this, "网络异常", Toast.LENGTH_SHORT).show();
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
     * Adapter over the data field. getCount follows data.size(), so replacing the field is enough
     * before calling notify.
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
            // Every call inflates a new row; the view passed in is not reused.
            MK366_30dayoff mk366_30dayoff = data.get(position);
            view = getLayoutInflater().inflate(R.layout.mk366_adapter_offline_30day_cell, null);
            TextView tv1 = (TextView) view.findViewById(R.id.tv1);
            TextView tv2 = (TextView) view.findViewById(R.id.tv2);
            TextView tv3 = (TextView) view.findViewById(R.id.tv3);
            TextView tv4 = (TextView) view.findViewById(R.id.tv4);
            TextView tv5 = (TextView) view.findViewById(R.id.tv5);
            TextView tv6 = (TextView) view.findViewById(R.id.tv6);
            tv1.setText(mk366_30dayoff.getStudentName());
            tv2.setText(mk366_30dayoff.getCampusName());
            // Contract type codes 0, 1 and 2 each map to their own label. Any other code leaves
            // tv3 empty.
            switch (mk366_30dayoff.getContractType()) {
                case "0":
                    tv3.setText("一对一");
                    break;
                case "1":
                    tv3.setText("小班");
                    break;
                case "2":
                    tv3.setText("托班");
                    break;
                default:
                    tv3.setText("");
                    break;
            }
            tv4.setText(mk366_30dayoff.getContractNumber());
            tv5.setText(mk366_30dayoff.getUserName());
            // The start time is shown exactly as the server sent it, with no formatting.
            tv6.setText(mk366_30dayoff.getStarttime());
            return view;
        }
    }
}
