/*
 * Lists the current user's in-class feedback reminders for the current role and lets the user
 * confirm each one. The list is loaded on every resume and by the pull-to-refresh and load-more
 * gestures, which only change the shared page and size fields before calling
 * action_wb_GetClassFeedBackNoticeList. A successful load replaces the data field wholesale and
 * the inner adapter redraws from it, while a failed or rejected load clears the list and resets
 * page to 0. Tapping a row opens the communication screen with that row's bean. A row's confirm
 * button posts its id and, on success, reloads the list.
 */
package com.renriren.e.page.staff.sub_workbench.waiting;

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
import com.renriren.e.page.staff.data.common.MK366SimpleJson;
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

public class ClassFeedback extends MKActivity {

    private com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout;
    private LinearLayout noDataTip;
    private TextView currentPositionTv; // 当前身份
    private ListView mk366ListView;
    private MK366DataListAdapter dataListAdapter; // 随堂反馈数据适配器
    /**
     * Replaced by the server's list on each successful load rather than filled in place; the
     * adapter and the item-click listener read this field on every call, so they see the latest
     * list.
     */
    private List<MK366EclassBean> data = new ArrayList<>(); //随堂反馈数据
    private MKLoading mask;
    /**
     * Counts the pages requested so far: 1 after a refresh, one more per load-more, and 0 after a
     * failed or rejected load.
     */
    private int page = 1;
    private int size = MK366Constant.QUERY_PAGE_SIZE;
    @Override
    protected int setLayout() {

        MKWindowManager.fullWindow(this);
        MKWindowManager.setAndroidNativeLightStatusBar(this, true);
        return R.layout.workbench_e_class_feedback;
    }

    @Override
    protected void initView() {


        // The mask is built here because the list request calls mask.startLoading, which would
        // throw if the mask were still null.
        mask = new MKLoading(this, MKLoading.LoadingType.IOS, "Loading");

        refreshLayout = (SmartRefreshLayout) bindViewByID(R.id.refreshLayout);
        currentPositionTv = (TextView) bindViewByID(R.id.currentPositionTv);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Worked example: starting from a refresh, three load-more gestures give page 4
                // and size 4 × QUERY_PAGE_SIZE, so one response carries the first four pages'
                // rows. After a failure page is 0, so the next load-more sets page 1 and size back
                // to QUERY_PAGE_SIZE.
                page++;
                size = MK366Constant.QUERY_PAGE_SIZE * page;
                action_wb_GetClassFeedBackNoticeList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh shrinks the request back to a single page of rows.
                page = 1;
                size = MK366Constant.QUERY_PAGE_SIZE * page;
                action_wb_GetClassFeedBackNoticeList();
            }
        });
        noDataTip = (LinearLayout) bindViewByID(R.id.noDataTip);
        bindViewByID(R.id.mkMyReturn).setOnClickListener(new MKFinishClick(this));
        mk366ListView = (ListView) bindViewByID(R.id.mk366ListView);


    }

    @Override
    protected void initData() {

        dataListAdapter = new MK366DataListAdapter();
        mk366ListView.setAdapter(dataListAdapter);
        // The role label is set once here; later loads do not change it.
        currentPositionTv.setText(MKSession.getInstance().getCurrentRoleName());
        mk366ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes data directly, matching the index getView uses to draw the row.
                Intent intent = new Intent(ClassFeedback.this, MK366EclassFeedbackCommunicate.class);
                // The bean travels under the key infoBean, so MK366EclassFeedbackCommunicate has
                // to read that same key.
                intent.putExtra("infoBean", (Serializable) data.get(position));
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        // No other code here starts a load, so the list is first fetched on resume and fetched
        // again each time the user comes back, for example from the communication screen.
        super.onResume();
        //获取随堂反馈提醒列表
        action_wb_GetClassFeedBackNoticeList();
    }

    private class MK366DataListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Data is replaced by the server's list after each successful load, or by an empty
            // list when the server sends none.
            return data.size();
        }

        /**
         * getItem and getItemId return placeholders; rows are reached through data directly, both
         * in getView and in the item-click listener.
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

            final MK366EclassBean bean = data.get(position);
            // A new cell is inflated on every call and convertView is not reused, so each cell's
            // views and confirm listener belong only to the bean taken above.
            View feedback_cell = getLayoutInflater().inflate(R.layout.e_class_feedback_cell2, null);

            TextView tv1 = (TextView) feedback_cell.findViewById(R.id.tv1);
            TextView tv2 = (TextView) feedback_cell.findViewById(R.id.tv2);
            TextView tv3 = (TextView) feedback_cell.findViewById(R.id.tv3);
            TextView tv4 = (TextView) feedback_cell.findViewById(R.id.tv4);
            TextView tv5 = (TextView) feedback_cell.findViewById(R.id.tv5);
            TextView tv6 = (TextView) feedback_cell.findViewById(R.id.tv6);
            TextView tv7 = (TextView) feedback_cell.findViewById(R.id.tv7);
            TextView tv8 = (TextView) feedback_cell.findViewById(R.id.tv8);
            TextView tv9 = (TextView) feedback_cell.findViewById(R.id.tv9);
            TextView tv10 = (TextView) feedback_cell.findViewById(R.id.tv10);
            TextView tv11 = (TextView) feedback_cell.findViewById(R.id.tv11);
            TextView tv12 = (TextView) feedback_cell.findViewById(R.id.tv12);
            TextView tv13 = (TextView) feedback_cell.findViewById(R.id.tv13);
            TextView error = (TextView) feedback_cell.findViewById(R.id.error);

            ImageView signal = (ImageView) feedback_cell.findViewById(R.id.signal);

            TextView modifyBtn = (TextView) feedback_cell.findViewById(R.id.modifyBtn);

            tv1.setText(bean.getStudentName());
            tv2.setText(bean.getCampusName());
            tv3.setText(bean.getGradeName());
            tv4.setText(bean.getHeadTeacherName());
            tv5.setText(bean.getContractNumber());
            // Only the class count gets a label prefix; the other fields are shown exactly as
            // returned.
            tv6.setText("课时  " + bean.getClasscount());
            tv7.setText(bean.getCourseName());
            tv8.setText(bean.getTeacherName());
            tv9.setText(bean.getStarttime());
            tv10.setText(bean.getParentName());
            tv11.setText(bean.getContent());
            tv12.setText(bean.getUpdateTime());
            tv13.setText(bean.getClasstype());

            // classstate "1" shows 已确认 in the confirmed color and hides the signal icon. Any other
            // value, for example "0", shows 未确认 in the alert color with the signal visible. A null
            // state also shows 未确认 but leaves the text color as the layout set it.
            if (bean.getClassstate() != null) {
                error.setText(bean.getClassstate().equals("1") ? "已确认" : "未确认");
                error.setTextColor(bean.getClassstate().equals("1") ? 0xff16b679 : 0xfff94a54);
                signal.setVisibility(bean.getClassstate().equals("1") ? View.GONE : View.VISIBLE);
            } else {
                error.setText("未确认");
                signal.setVisibility(View.VISIBLE);
            }

            //随堂反馈点击确认
            modifyBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // bean is final and captured per cell, so the click confirms this row's
                    // reminder even after other rows are drawn.
                    action_wb_EnSureFeedBackNotice(bean);
                }
            });
            return feedback_cell;
        }
    }

    /**
     * 获取随堂反馈提醒列表
     */
    private void action_wb_GetClassFeedBackNoticeList() {
        // Without staff data nothing is sent, so data, page and the refresh indicators keep their
        // current state.
        if (MKSession.getInstance().getUserStaffData() == null) {
            return;
        }
        String url = MK366Api.NET_URL + MK366Api.action_wb_GetClassFeedBackNoticeList;
        MKLog.e(TAG + "获取随堂反馈提醒列表");
        //添加参数
        MKParams params = new MKParams();
        params.put("curUserId", MKSession.getInstance().getCurrentUserId());
        params.put("nowRoleId", MKSession.getInstance().getCurrentRoleId());
        params.put("page", "1");// always the first page; size grows with each load
        params.put("size", ""+size);
        // The order is fixed by isAsc 0 and sortName id; paging by size only stays stable if this
        // order is stable.
        params.put("isAsc", "0");
        params.put("sortName", "id");


        MKLog.e("MKParams", new Gson().toJson(params).toString());
        // The mask is shown only for the list request, and both callbacks end it.
        mask.startLoading();
        MKRequest request = MKRequest.createPostRequest(url, params);
        MKHttpClient.post(request, new MKDataHandle(MK366EclassJson.class, new MKDataListener() {

            @Override
            public void onSuccess(Object success) {
                // Both indicators are finished on every response, because either a refresh or a
                // load-more may have started this call.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                mask.endLoading();
                MK366EclassJson eClassJson = (MK366EclassJson) success;
                MKLog.success("获取随堂反馈提醒列表", eClassJson.getCode(), eClassJson.getMessage());
                // Only code "0" counts as success; any other code empties the list just as a
                // transport failure does, but without the toast.
                if (eClassJson.getCode().equals("0")) {
                    // The list is swapped rather than appended to, which is why size has to cover
                    // every page requested so far.
                    data = eClassJson.getData();
                    if (data == null) {
                        data = new ArrayList<>();
                    }
                    dataListAdapter.notifyDataSetChanged();
                    // After the null replacement above, the no-data tip shows exactly when the
                    // list is empty.
                    noDataTip.setVisibility(data != null && data.size() != 0 ? View.GONE : View.VISIBLE);
                } else {
                    data.clear();
                    // With page 0, the next load-more asks for a single page again.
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
                MKLog.fail("获取随堂反馈提醒列表");
                data.clear();
                page = 0;
                dataListAdapter.notifyDataSetChanged();
                noDataTip.setVisibility(View.VISIBLE);
                // The toast appears only on a transport failure, not on a rejected code.
                Toast.makeText(ClassFeedback.this, "网络异常", Toast.LENGTH_SHORT).show();
            }
        }));
    }

    /**
     * 随堂反馈点击确认
     */
    private void action_wb_EnSureFeedBackNotice(final MK366EclassBean
                                                        bean) {
        // Without staff data the confirm request is not sent and no toast is shown.
        if (MKSession.getInstance().getUserStaffData() == null) {
            return;
        }
        String url = MK366Api.NET_URL + MK366Api.action_wb_EnSureFeedBackNotice;
        MKLog.e(TAG + "随堂反馈点击确认");
        //添加参数
        MKParams params = new MKParams();
        params.put("curUserId", MKSession.getInstance().getCurrentUserId());
        params.put("nowRoleId", MKSession.getInstance().getCurrentRoleId());
        // The row id alone identifies which reminder the server marks as confirmed.
        params.put("id", bean.getId());

        MKLog.e("MKParams", new Gson().toJson(params).toString());
        MKRequest request = MKRequest.createPostRequest(url, params);
        // No mask is shown for the confirm call; the reload started on success shows its own.
        MKHttpClient.post(request, new MKDataHandle(MK366SimpleJson.class, new MKDataListener() {
            @Override
            public void onSuccess(Object success) {
                MK366SimpleJson eClassJson = (MK366SimpleJson) success;
                MKLog.success("随堂反馈点击确认", eClassJson.getCode(), eClassJson.getMessage());
                if (eClassJson.getCode().equals("0")) {
                    // On success the list is reloaded with the current size, so the confirmed
                    // row's state and signal update without dropping rows already loaded by
                    // load-more.
                    Toast.makeText(ClassFeedback.this, "确认成功", Toast.LENGTH_SHORT).show();
                    //获取随堂反馈提醒列表
                    action_wb_GetClassFeedBackNoticeList();
                } else {
                    Toast.makeText(ClassFeedback.this, "确认失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Object failure) {
                MKLog.fail("随堂反馈点击确认");
                // A transport failure and a rejected code show the same toast, and the list is
                // left unchanged in both cases.
                Toast.makeText(ClassFeedback.this, "确认失败", Toast.LENGTH_SHORT).show();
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
