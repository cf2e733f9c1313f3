/*
 * Lists the current parent's electronic class-hour records in a pull-to-refresh ListView and opens
 * a feedback screen for a tapped record. Every fetch goes through action_wb_ClassInfoList, whether
 * it comes from onResume, a pull-down or a pull-up. That call always asks for page 1, sizes the
 * request to cover every page loaded so far, and replaces data wholesale. Load-more raises page
 * and size, refresh resets them, and an error code or a failed request clears data and sets page
 * to 0. The adapter reads the data field live, so swapping the list and calling
 * notifyDataSetChanged redraws it.
 */
package com.renriren.e.page.parent.indexs;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.renriren.e.MKTool.MKCommon.MK366Api;
import com.renriren.e.MKTool.MKCommon.MK366Constant;
import com.renriren.e.MKTool.MKLog;
import com.renriren.e.MKTool.frame.httpRequest.MKHttpClient;
import com.renriren.e.MKTool.frame.httpRequest.listener.MKDataHandle;
import com.renriren.e.MKTool.frame.httpRequest.listener.MKDataListener;
import com.renriren.e.MKTool.frame.httpRequest.request.MKParams;
import com.renriren.e.MKTool.frame.httpRequest.request.MKRequest;
import com.renriren.e.MKTool.ui.MKLoading;
import com.renriren.e.R;
import com.renriren.e.base.MKFragment;
import com.renriren.e.common.MKSession;
import com.renriren.e.page.staff.data.e_class.MK366EclassBean;
import com.renriren.e.page.staff.data.e_class.MK366EclassJson;
import com.renriren.e.page.staff.sub_home.feedback.eclass_sub.MK366EclassFeedbackCommunicate;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MK366ParentFeedbackPage extends MKFragment {
    private MKLoading mask;
    private ListView listView;
    /**
     * Replaced, not appended, on each successful fetch; the adapter and the item click both index
     * into it.
     */
    private List<MK366EclassBean> data = new ArrayList<>();
    private SmartRefreshLayout refreshLayout;
    private MK366DataListAdapter dataListAdapter;
    /**
     * Count of pages the list should cover, starting at 1; set to 0 after an error so that the
     * next load-more goes back to 1.
     */
    private int page = 1;
    /**
     * Number of rows to request, kept at QUERY_PAGE_SIZE times page; onResume reuses the current
     * value.
     */
    private int size = MK366Constant.QUERY_PAGE_SIZE;
    private LinearLayout noDataTip;

    @Override
    protected int setLayout() {
        return R.layout.fragment_parent_classlist;
    }

    @Override
    protected void initView() {
        noDataTip = (LinearLayout) bindViewByID(R.id.noDataTip);
        mask = new MKLoading(getContext(), MKLoading.LoadingType.IOS, "Loading");
        refreshLayout = (SmartRefreshLayout) bindViewByID(R.id.refreshLayout);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page += 1;
                // Example: with a page size N, the third load-more sets page to 3 and asks for 3N
                // rows from page 1, so the whole list is fetched again.
                size = MK366Constant.QUERY_PAGE_SIZE * (page);
                action_wb_ClassInfoList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                size = MK366Constant.QUERY_PAGE_SIZE;
                action_wb_ClassInfoList();
            }
        });
        listView = (ListView) bindViewByID(R.id.listView);
    }

    @Override
    protected void initData() {
        // Runs after initView, which has already bound listView.
        dataListAdapter = new MK366DataListAdapter();
        listView.setAdapter(dataListAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity().getApplicationContext(), MK366EclassFeedbackCommunicate.class);
                // The cast requires the bean type to implement Serializable, or it throws
                // ClassCastException; position maps straight into data because each row is one
                // bean.
                intent.putExtra("infoBean", (Serializable) data.get(position));
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        // Fetches on every resume, including a return from the detail screen, with the current
        // size so the list keeps its loaded length.
        super.onResume();
        // 执行网络请求，获取数据列表
        action_wb_ClassInfoList();
    }

    private void action_wb_ClassInfoList() {
        String url = MK366Api.NET_URL + MK366Api.action_wb_GetParentClassInfoList;
        MKLog.e("TAG获取电子课时单列表");
        MKParams params = new MKParams();
        // These filters are sent as fixed "0" or empty values; only size and parentId vary between
        // calls.
        params.put("campusId", "0");
        params.put("headTeacherId", "");
        params.put("studentName", "");
        params.put("courseId", "0");
        params.put("teacherId", "0");
        params.put("matchState", "");
        params.put("startDate", "");
        params.put("endDate", "");
        // page is always "1"; paging is done by growing size instead.
        params.put("page", "1");
        params.put("size", "" + size);
        params.put("isAsc", "0");
        params.put("sortName", "id");
        params.put("parentId", MKSession.getInstance().getCurrentUserId());//当前用户id
        // The mask and both refresh animations are ended in each callback, because the call may
        // come from either gesture or from onResume.
        mask.startLoading();
        MKLog.e("MKParams", new Gson().toJson(params).toString());
        MKHttpClient.post(MKRequest.createPostRequest(url, params), new MKDataHandle(MK366EclassJson.class, new MKDataListener() {
            @Override
            public void onSuccess(Object response) {
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                mask.endLoading();
                MK366EclassJson json = (MK366EclassJson) response;
                MKLog.success("获取电子课时单列表", json.getCode(), json.getMessage());
                // Code "0" means success; any other code is handled like a failed request.
                if (json.getCode().equals("0")) {
                    // 接口未返回列表时使用空列表，避免后续 size()/clear() 空指针
                    data = json.getData() == null ? new ArrayList<MK366EclassBean>() : json.getData();
                    dataListAdapter.notifyDataSetChanged();
                    noDataTip.setVisibility(data == null || data.size() == 0 ? View.VISIBLE : View.GONE);
                } else {
                    data.clear();
                    // page is reset to 0 so the next pull-up asks for one page's worth of rows.
                    page = 0;
                    dataListAdapter.notifyDataSetChanged();
                    noDataTip.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Object response) {
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                mask.endLoading();
                MKLog.fail("获取电子课时单列表");
                data.clear();
                page = 0;
                dataListAdapter.notifyDataSetChanged();
                noDataTip.setVisibility(View.VISIBLE);
                // getContext() is null once the fragment is detached, which can happen before this
                // asynchronous reply arrives.
                if (getContext() != null) {
                    Toast.makeText(getContext(), "网络异常", Toast.LENGTH_SHORT).show();
                }
            }
        }));
    }

    private class MKClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            v.getId();
        }
    }

    /**
     * Row count follows data.size(); the item click reads data directly, not getItem or getItemId.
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
        public View getView(int position, View convertView, ViewGroup parent) {
            MK366EclassBean bean = data.get(position);
            // A new row is inflated on every call; convertView is not reused.
            View view_d = getLayoutInflater().inflate(R.layout.mk366_adapter_e_class_feedback_cell, null);
            TextView error = (TextView) view_d.findViewById(R.id.error);
            ImageView signal = (ImageView) view_d.findViewById(R.id.signal);
            TextView modifyBtn = (TextView) view_d.findViewById(R.id.modifyBtn);
            // The cell layout's error text, signal icon, modify button and tv16 are hidden here;
            // only tv1 to tv10 are filled from the bean.
            error.setVisibility(View.GONE);
            signal.setVisibility(View.GONE);
            modifyBtn.setVisibility(View.GONE);
            TextView tv1 = (TextView) view_d.findViewById(R.id.tv1);
            TextView tv2 = (TextView) view_d.findViewById(R.id.tv2);
            TextView tv3 = (TextView) view_d.findViewById(R.id.tv3);
            TextView tv4 = (TextView) view_d.findViewById(R.id.tv4);
            TextView tv5 = (TextView) view_d.findViewById(R.id.tv5);
            TextView tv6 = (TextView) view_d.findViewById(R.id.tv6);
            TextView tv7 = (TextView) view_d.findViewById(R.id.tv7);
            TextView tv8 = (TextView) view_d.findViewById(R.id.tv8);
            TextView tv9 = (TextView) view_d.findViewById(R.id.tv9);
            TextView tv10 = (TextView) view_d.findViewById(R.id.tv10);
            TextView tv16 = (TextView) view_d.findViewById(R.id.tv16);
            tv1.setText(bean.getStudentName());
            tv2.setText(bean.getCampusName());
            tv3.setText(bean.getGradeName());
            tv4.setText(bean.getHeadTeacherName());
            tv5.setText(bean.getContractNumber());
            // Prefixes the total class count with the label "课时".
            tv6.setText("课时  " + bean.getClasscountTotal());
            tv7.setText(bean.getCourseName());
            tv8.setText(bean.getTeacherName());
            tv9.setText(bean.getStarttime());
            tv10.setText(bean.getClasstype());
            tv16.setVisibility(View.GONE);
            return view_d;
        }
    }
}
