/*
 * Shows monthly performance records per staff member (name, campus, month, totals), fetched from
 * the server, with pull-to-refresh, load-more and a year/month picker. initData sets the current
 * month and calls action_wb_GetHeadTcPerform; refresh, load-more and the month dialog call the
 * same method after changing page, size or time. Each successful reply replaces data and resets
 * infoFlags, which the list adapter reads side by side by row index. Tapping a row's icon flips
 * that row's flag and stores the row in item, so only that row animates its nested detail list
 * open or closed.
 */
package com.renriren.e.page.staff.sub_home.tcperform;

import android.animation.ValueAnimator;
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
import com.renriren.e.MKTool.MKUIManager;
import com.renriren.e.MKTool.MKWindowManager;
import com.renriren.e.MKTool.dialog.MKYMDialog;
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
import com.renriren.e.page.staff.data.headtcperformance.MK366HeadTcPerformBean;
import com.renriren.e.page.staff.data.headtcperformance.MK366HeadTcPerformJson;
import com.renriren.e.page.staff.data.student.bean.MK366SBeanTitleInfo;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MK366_teacher_performance extends MKActivity {

    private SmartRefreshLayout refreshLayout;

    /**
     * Rows shown by MKStudentInfoAdapter; the field is reassigned on each successful reply, so the
     * adapter reads the field each time rather than holding its own reference.
     */
    private List<MK366HeadTcPerformBean> data = new ArrayList<>();
    private MKStudentInfoAdapter dataListAdapter;

    /**
     * Counts load-more steps; size is always QUERY_PAGE_SIZE times page, because every request
     * asks for page 1 and grows the size instead.
     */
    private int page = 1;
    private int size = MK366Constant.QUERY_PAGE_SIZE;

    private MKLoading mask;
    private LinearLayout noDataTip;

    /**
     * One flag per row of data, true meaning the row's detail list is expanded; getView reads
     * infoFlags.get(position), so it must be rebuilt whenever data changes length.
     */
    private ArrayList<Boolean> infoFlags = new ArrayList<>();
    private ListView listView;
    private LinearLayout timeBtn;
    private TextView timeTv;

    /**
     * monthNumber is 1-based (1..12); setTime turns the pair into the string in time, which is
     * both shown in timeTv and sent as SelectPaymentTimeBegin.
     */
    private int yearNumber, monthNumber;
    /**
     * Captured when the activity is constructed and read only in initData for the default year and
     * month.
     */
    Calendar cal = Calendar.getInstance();
    private String time;
    private MKClick mkClick;

    @Override
    protected int setLayout() {
        MKWindowManager.fullWindow(this);
        MKWindowManager.setAndroidNativeLightStatusBar(this, true);
        return R.layout.activity_headtc_performance;
    }

    @Override
    protected void initView() {
        mkClick = new MKClick();
        noDataTip = bindViewByID(R.id.noDataTip);
        mask = new MKLoading(MK366_teacher_performance.this, MKLoading.LoadingType.IOS, "Loading");
        refreshLayout = bindViewByID(R.id.refreshLayout);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: after the first load page is 1; one load-more makes page 2 and size
                // 2×QUERY_PAGE_SIZE, so the server returns the first two pages as one list that
                // replaces data.
                page = page + 1;
                size = MK366Constant.QUERY_PAGE_SIZE * page;
                action_wb_GetHeadTcPerform();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh goes back to a single page's worth of rows.
                page = 1;
                size = MK366Constant.QUERY_PAGE_SIZE * page;
                action_wb_GetHeadTcPerform();
            }
        });
        bindViewByID(R.id.mkMyReturn).setOnClickListener(new MKFinishClick(MK366_teacher_performance.this));
        listView = bindViewByID(R.id.infos);
        timeBtn = bindViewByID(R.id.timeBtn);
        timeTv = bindViewByID(R.id.timeTv);
        timeBtn.setOnClickListener(mkClick);
    }

    @Override
    protected void initData() {
        dataListAdapter = new MKStudentInfoAdapter();
        listView.setAdapter(dataListAdapter);

        // Calendar.MONTH is zero-based, so 1 is added to get the 1..12 range that setTime and
        // MKYMDialog use.
        yearNumber = cal.get(Calendar.YEAR);
        monthNumber = cal.get(Calendar.MONTH) + 1;
        // time has to be built before the request, since the request sends it.
        setTime();
        timeTv.setText(time);
        action_wb_GetHeadTcPerform();
    }

    /**
     * 获取班主任 按月 业绩统计
     */
    private void action_wb_GetHeadTcPerform() {
        // Without staff data no request is sent, so the loading mask and the refresh indicators
        // are left as they are.
        if (MKSession.getInstance().getUserStaffData() == null) return;
        String url = MK366Api.NET_URL + MK366Api.action_wb_GetHeadTcPerformList;
        MKLog.e(TAG + "获取班主任业绩");
        MKParams params = new MKParams();
        params.put("curUserId", MKSession.getInstance().getCurrentUserId());
        params.put("nowRoleId", MKSession.getInstance().getCurrentRoleId());
        // Always page 1; paging is done only through size.
        params.put("page", "1");
        params.put("size", "" + size);
        params.put("isAsc", "1");
        params.put("sortName", "createTime");
        params.put("SelectPaymentTimeBegin", time);

        MKLog.e("MKParams", new Gson().toJson(params).toString());
        // Started here and ended in both callbacks below.
        mask.startLoading();
        MKHttpClient.post(MKRequest.createPostRequest(url, params), new MKDataHandle(MK366HeadTcPerformJson.class, new MKDataListener() {
            @Override
            public void onSuccess(Object respondObject) {
                mask.endLoading();
                // Both finish calls run whatever gesture started the request, so one handler
                // covers refresh and load-more.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                MK366HeadTcPerformJson requestModule = (MK366HeadTcPerformJson) respondObject;
                MKLog.success("获取班主任业绩", requestModule.getCode(), requestModule.getMessage());
                // Code "0" is treated as success; a null list becomes empty, and every flag is
                // reset to false, so all rows collapse after a reload and the flag count equals
                // the row count.
                if (requestModule.getCode().equals("0")) {
                    data = requestModule.getData() == null ? new ArrayList<MK366HeadTcPerformBean>() : requestModule.getData();
                    infoFlags.clear();
                    for (int i = 0; i < data.size(); i++) {
                        infoFlags.add(false);
                    }
                    dataListAdapter.notifyDataSetChanged();
                    noDataTip.setVisibility(data == null ? View.VISIBLE : data.size() == 0 ? View.VISIBLE : View.GONE);
                } else {
                    infoFlags.clear();
                    data.clear();
                    // Setting page to 0 makes the next load-more set it back to 1, asking for a
                    // single page's worth again.
                    page = 0;
                    dataListAdapter.notifyDataSetChanged();
                    noDataTip.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Object reasonObject) {
                mask.endLoading();
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                MKLog.fail("获取班主任业绩");
                infoFlags.clear();
                data.clear();
                page = 0;
                dataListAdapter.notifyDataSetChanged();
                noDataTip.setVisibility(View.VISIBLE);
                Toast.makeText(MK366_teacher_performance.this, "网络异常", Toast.LENGTH_SHORT).show();
            }
        }));
    }

    private void chooseStartDate() {
        // The dialog opens on the current year and month; a pick updates both, rebuilds time and
        // the label, and reloads with the current size, since page and size are not reset here.
        MKYMDialog ymDialog = new MKYMDialog(this, yearNumber, monthNumber, new MKYMDialog.MKCallBack() {
            @Override
            public void onSelectTime(int y, int m) {
                yearNumber = y;
                monthNumber = m;
                setTime();
                timeTv.setText(time);
                action_wb_GetHeadTcPerform();
                MKLog.e("日期", yearNumber + "年" + monthNumber + "月");
            }
        });
        ymDialog.show();
    }

    /**
     * 设置时间
     */
    private void setTime() {
        // Pads single-digit months so the string is always year-MM: month 3 gives yearNumber +
        // "-03", month 11 gives yearNumber + "-11".
        if (monthNumber <= 9) {
            time = yearNumber + "-" + "0" + monthNumber;
        } else {
            time = yearNumber + "-" + monthNumber;
        }
    }

    /**
     * Shared click listener that dispatches by view id; only timeBtn is handled.
     */
    private class MKClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.timeBtn) {
                chooseStartDate();
            }
        }
    }

    private class MKStudentInfoAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position, not the bean; code that needs the record reads data directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MKStudentInfoHolder viewHolder;
            final MK366HeadTcPerformBean bean = data.get(position);
            if (convertView == null) {
                viewHolder = new MKStudentInfoHolder();
                convertView = getLayoutInflater().inflate(R.layout.mk366_home_headtc_perform_cell, null);
                viewHolder.infos = convertView.findViewById(R.id.infos);

                viewHolder.mk366StudentIcon = convertView.findViewById(R.id.mk366StudentIcon);
                viewHolder.tv1 = convertView.findViewById(R.id.tv1);
                viewHolder.tv2 = convertView.findViewById(R.id.tv2);
                viewHolder.tv3 = convertView.findViewById(R.id.tv3);
                viewHolder.tv4 = convertView.findViewById(R.id.tv4);
                viewHolder.tv5 = convertView.findViewById(R.id.tv5);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (MKStudentInfoHolder) convertView.getTag();
            }
            // Set on every bind, so a recycled view's listener always refers to the position it is
            // showing now.
            viewHolder.mk366StudentIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Toggles this row, records it as the one to animate, then rebinds all rows so
                    // getView runs the matching animation.
                    boolean flag = infoFlags.get(position);
                    infoFlags.set(position, !flag);
                    item = position;
                    dataListAdapter.notifyDataSetChanged();
                }
            });
            viewHolder.tv1.setText(bean.getHeadTeacherName());
            viewHolder.tv2.setText(bean.getCampusName());
            viewHolder.tv3.setText(bean.getPaymentMonth());
            // stripTrailingZeros plus toPlainString shows 1500.00 as "1500" and 12.50 as "12.5";
            // toPlainString avoids the exponent form such as 1.5E+3 that stripTrailingZeros alone
            // can produce.
            viewHolder.tv4.setText(new BigDecimal(bean.getTotalMoney()).stripTrailingZeros().toPlainString());
            viewHolder.tv5.setText(new BigDecimal(bean.getNetIncome()).stripTrailingZeros().toPlainString());
            if (infoFlags.get(position)) {
                viewHolder.infos.setVisibility(View.VISIBLE);
                // The twelve label/value pairs are rebuilt on every bind of an expanded row.
                List<MK366SBeanTitleInfo> ls = new ArrayList<>();
                ls.add(new MK366SBeanTitleInfo("月份", bean.getPaymentMonth()));
                ls.add(new MK366SBeanTitleInfo("总监", bean.getBzrTop2Name()));
                ls.add(new MK366SBeanTitleInfo("主管", bean.getBzrTop1Name()));
                ls.add(new MK366SBeanTitleInfo("校区", bean.getCampusName()));
                ls.add(new MK366SBeanTitleInfo("班主任姓名", bean.getHeadTeacherName()));
                // Only this amount is null-checked, showing "0" when it is missing.
                ls.add(new MK366SBeanTitleInfo("续费", bean.getTotalDistribuetMoney1All() == null ? "0"
                        : new BigDecimal(bean.getTotalDistribuetMoney1All()).stripTrailingZeros().toPlainString()));
                ls.add(new MK366SBeanTitleInfo("班主任转介绍", new BigDecimal(bean.getTotalDistributeMoney3()).stripTrailingZeros().toPlainString()));
                ls.add(new MK366SBeanTitleInfo("学生转介绍", new BigDecimal(bean.getTotalDistributeMoney4()).stripTrailingZeros().toPlainString()));
                ls.add(new MK366SBeanTitleInfo("老师转介绍", new BigDecimal(bean.getTotalDistributeMoney5()).stripTrailingZeros().toPlainString()));
                ls.add(new MK366SBeanTitleInfo("总计", new BigDecimal(bean.getTotalMoney()).stripTrailingZeros().toPlainString()));
                ls.add(new MK366SBeanTitleInfo("退费", new BigDecimal(bean.getRefundFee()).stripTrailingZeros().toPlainString()));
                ls.add(new MK366SBeanTitleInfo("净业绩", new BigDecimal(bean.getNetIncome()).stripTrailingZeros().toPlainString()));
                MKInfoAdapter adapter = new MKInfoAdapter(ls);
                viewHolder.infos.setAdapter(adapter);
                // Called after the adapter is set; the animation below starts from the height
                // found in the layout params afterwards.
                MKUIManager.modifyListView(viewHolder.infos);
                // Only the clicked row animates; other expanded rows appear at full height at
                // once.
                if (item == position) {
                    // Grows the list from 0 to that height over 400 ms, writing the new height
                    // into the layout params on each frame.
                    ValueAnimator valueAnimator = ValueAnimator.ofInt(0, viewHolder.infos.getLayoutParams().height);
                    valueAnimator.setDuration(400);
                    MKStudentInfoHolder holder = viewHolder;
                    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator valueAnimator) {
                            ViewGroup.LayoutParams lp = holder.infos.getLayoutParams();
                            lp.height = (Integer) valueAnimator.getAnimatedValue();
                            holder.infos.setLayoutParams(lp);
                        }
                    });
                    valueAnimator.start();

                }

            } else {
                if (item == position) {
                    MKLog.e("点击当前项，隐藏动画");
                    // Shrinks from the current height to 0 and hides the list on the frame whose
                    // value is 0.
                    ValueAnimator valueAnimator = ValueAnimator.ofInt(viewHolder.infos.getLayoutParams().height, 0);
                    valueAnimator.setDuration(400);
                    MKStudentInfoHolder holder = viewHolder;
                    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator valueAnimator) {
                            ViewGroup.LayoutParams lp = holder.infos.getLayoutParams();
                            lp.height = (Integer) valueAnimator.getAnimatedValue();
                            holder.infos.setLayoutParams(lp);
                            if ((Integer) valueAnimator.getAnimatedValue() == 0) {
                                MKLog.e("收起，动画结束", "");
                                holder.infos.setVisibility(View.GONE);
                            }
                        }
                    });
                    valueAnimator.start();
                } else {
                    MKLog.e("点击非当前项");
                    // A recycled view may still show the detail list of a row it showed before, so
                    // collapsed rows are hidden explicitly.
                    viewHolder.infos.setVisibility(View.GONE);
                }
            }
            return convertView;
        }

        private class MKStudentInfoHolder {
            ListView infos;
            CircleImageView mk366StudentIcon;

            TextView tv1, tv2, tv3, tv4, tv5;
        }
    }

    /**
     * Position of the last row whose icon was tapped, -1 before any tap; it is not cleared when
     * the animation ends, so a later rebind of that position (for example after a reload) runs its
     * animation again.
     */
    private int item = -1;

    private class MKInfoAdapter extends BaseAdapter {
        /**
         * Shadows the activity's data field; inside this adapter data means the detail pairs
         * passed to the constructor.
         */
        private List<MK366SBeanTitleInfo> data = new ArrayList<>();

        public MKInfoAdapter(List<MK366SBeanTitleInfo> data) {
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            MK366SBeanTitleInfo app = data.get(i);
            // Inflates a new view on every call instead of reusing the view passed in.
            view = getLayoutInflater().inflate(R.layout.mk_adapter_headtc_perform_more, null);
            TextView title = view.findViewById(R.id.title);
            TextView info = view.findViewById(R.id.info);
            title.setText(app.getTitle());
            info.setText(app.getInfo());
            return view;
        }
    }
}
