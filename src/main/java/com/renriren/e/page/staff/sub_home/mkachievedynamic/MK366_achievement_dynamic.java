/*
 * Shows a per-campus achievement ranking screen. One request sends the current user, role, date
 * range and sort field to the server, and the reply fills a ranked list and an eight-cell totals
 * grid. Picking a sort chip, accepting a start or end date, or pulling to refresh or load more
 * only updates the shared fields sortName, startdate and enddate, then re-runs
 * action_wb_GetMarketAchievement. List rows keep one expand flag each in infoFlags, and every
 * successful load resets all of them to collapsed. Tapping a row flips its flag and redraws the
 * list, and getView animates that row open or shut. initView must run before initData, because
 * initData attaches adapters to the views that initView binds.
 */
package com.renriren.e.page.staff.sub_home.mkachievedynamic;

import android.animation.ValueAnimator;
import android.app.DatePickerDialog;
import android.support.annotation.NonNull;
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

import com.renriren.e.MKTool.MK366Date;
import com.renriren.e.MKTool.MKCommon.MK366Api;
import com.renriren.e.MKTool.MKCommon.MK366Constant;
import com.renriren.e.MKTool.MKLog;
import com.renriren.e.MKTool.MKUIManager;
import com.renriren.e.MKTool.MKWindowManager;
import com.renriren.e.MKTool.frame.httpRequest.MKHttpClient;
import com.renriren.e.MKTool.frame.httpRequest.listener.MKDataHandle;
import com.renriren.e.MKTool.frame.httpRequest.listener.MKDataListener;
import com.renriren.e.MKTool.frame.httpRequest.request.MKParams;
import com.renriren.e.MKTool.frame.httpRequest.request.MKRequest;
import com.renriren.e.MKTool.menu.MK366MenuBean;
import com.renriren.e.MKTool.mkclick.MKFinishClick;
import com.renriren.e.MKTool.ui.MKLoading;
import com.renriren.e.R;
import com.renriren.e.base.MKActivity;
import com.renriren.e.common.MKSession;
import com.renriren.e.page.staff.data.achievementdynamic.AchievementDynamicDataDTO;
import com.renriren.e.page.staff.data.achievementdynamic.MK366AchieveDynamicBean;
import com.renriren.e.page.staff.data.achievementdynamic.MK366AchieveDynamicJson;
import com.renriren.e.page.staff.data.student.bean.MK366SBeanTitleInfo;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MK366_achievement_dynamic extends MKActivity {
    /**
     * One listener is shared by both date buttons and routes by view id.
     */
    private MKClick mkClick;
    /*时间选择控件*/
    private TextView starTimeTv, endTimeTv;
    private LinearLayout startTimeBtn, endTimeBtn;
    /*暂无数据提示*/
    private LinearLayout noDataTip;
    /**
     * Blocking loading indicator shown for each request. Both the success and the failure callback
     * end it.
     */
    private MKLoading mask;
    /*刷新控件*/
    private SmartRefreshLayout refreshLayout;
    private ListView listView;
    private GridView allGridView;
    private GridView mkFilterGridView;
    /**
     * Adapter for the ranked rows. It reads achievementDynamicDataDTOs directly, so reassigning
     * that field is seen on the next notify.
     */
    private MKAchievementInfoAdapter dataListAdapter;
    /**
     * Rows of the current response. It starts empty, is replaced by the server's list on success,
     * and may become null if the response carries none.
     */
    private List<AchievementDynamicDataDTO> achievementDynamicDataDTOs = new ArrayList<>();
    private MK366AchieveDynamicBean dynamicBean;
    private int page = 1;
    private int size = MK366Constant.QUERY_PAGE_SIZE;
    /**
     * One expand flag per row of achievementDynamicDataDTOs. getView calls
     * infoFlags.get(position), so its size must match the row count whenever the list is notified.
     */
    private ArrayList<Boolean> infoFlags = new ArrayList<>();
    /**
     * Position of the row tapped last, or -1 before any tap. Only that row animates when it
     * expands or collapses.
     */
    private int item = -1;
    private MKInfoAdapter infoShowAdapter;
    /**
     * Position of the highlighted sort chip. It starts at 0 to match the default sortName, which
     * is the first sort code.
     */
    private int index = 0;
    private List<MK366MenuBean> filterMenus = new ArrayList<>();
    /**
     * Backing list of the totals grid. infoShowAdapter keeps this same list object, so it is
     * cleared and refilled in place rather than reassigned.
     */
    List<MK366SBeanTitleInfo> allTitleInfos = new ArrayList<>();
    /**
     * Both calendars start at the current time and then hold the last accepted start and end days.
     * They seed the pickers and bound each other's checks.
     */
    private Calendar calendarStart = Calendar.getInstance();
    private Calendar calendarEnd = Calendar.getInstance();
    /**
     * Server sort field. Only a tap on a sort chip changes it.
     */
    private String sortName = "classcountTotal";
    /**
     * Both date strings stay empty until a date is accepted and are sent as they are, so the first
     * request carries empty date bounds.
     */
    private String enddate = "";
    private String startdate = "";

    @Override
    protected int setLayout() {
        MKWindowManager.fullWindow(this);
        MKWindowManager.setAndroidNativeLightStatusBar(this, true);
        return R.layout.activity_achievement_dynamic;
    }

    /*设置视图*/
    @Override
    protected void initView() {
        mkClick=new MKClick();
        starTimeTv = (TextView) bindViewByID(R.id.starTimeTv);
        endTimeTv = (TextView) bindViewByID(R.id.endTimeTv);
        startTimeBtn = (LinearLayout) bindViewByID(R.id.startTimeBtn);
        endTimeBtn = (LinearLayout) bindViewByID(R.id.endTimeBtn);
        startTimeBtn.setOnClickListener(mkClick);
        endTimeBtn.setOnClickListener(mkClick);
        // Placeholder labels shown until a date is accepted; the request still sends empty
        // startdate and enddate.
        starTimeTv.setText("开始时间");
        endTimeTv.setText("结束时间");
        /*设置 暂无数据提示*/
        noDataTip = (LinearLayout) bindViewByID(R.id.noDataTip);
        /*设置 loading*/
        mask = new MKLoading(this, MKLoading.LoadingType.IOS, "Loading");
        refreshLayout = (SmartRefreshLayout) bindViewByID(R.id.refreshLayout);
        /*刷新回调*/
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                action_wb_GetMarketAchievement();
            }
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                action_wb_GetMarketAchievement();
            }
        });

        /*设置 返回事件*/
        bindViewByID(R.id.mkMyReturn).setOnClickListener(new MKFinishClick(this));
        /*设置 业绩动态列表*/
        listView = (ListView) bindViewByID(R.id.infos);
        /*设置 当前校区业绩统计容器*/
        allGridView = (GridView) bindViewByID(R.id.grid2);
        /*设置 业绩排序项目容器*/
        mkFilterGridView = (GridView) bindViewByID(R.id.grid1);
    }

    @Override
    protected void initData() {
        // The adapters below need listView and both grids bound in initView, so this must run
        // after it.
        dataListAdapter = new MKAchievementInfoAdapter();
        listView.setAdapter(dataListAdapter);
        /*设置 排序配置项*/
        filterMenus.clear();
        // Seven chips whose positions match the seven sort codes below one for one. The chip at
        // position n sends codes.get(n).
        filterMenus.add(new MK366MenuBean(0, R.drawable.mk366_filter_school, 0, "课时", "", "MENU_STU_INFO_SCHOOL", false));
        filterMenus.add(new MK366MenuBean(0, R.drawable.mk366_e6, 0, "新签收入", "", "MENU_STU_INFO_CONTRACTNUMBER", false));
        filterMenus.add(new MK366MenuBean(0, R.drawable.mk366_filter, 0, "转介绍收入", "", "MENU_STU_INFO_FILTER", false));
        filterMenus.add(new MK366MenuBean(0, R.drawable.mk366_e2, 0, "续费收入", "", "MENU_STU_INFO_CONSULTAN", false));
        filterMenus.add(new MK366MenuBean(0, R.drawable.mk366_e2, 0, "退费收入", "", "MENU_STU_INFO_CONSULTAN", false));
        filterMenus.add(new MK366MenuBean(0, R.drawable.mk366_e2, 0, "总收入", "", "MENU_STU_INFO_CONSULTAN", false));
        filterMenus.add(new MK366MenuBean(0, R.drawable.mk366_e2, 0, "净收入", "", "MENU_STU_INFO_CONSULTAN", false));

        // Sort field names sent as sortName. For example, tapping 续费收入 at position 3 sends
        // paymentMoneyXF.
        List<String> codes = new ArrayList<>();
        codes.add("classcountTotal");
        codes.add("paymentMoneyNew");
        codes.add("paymentMoneyZJS");
        codes.add("paymentMoneyXF");
        codes.add("paymentMoneyTF");
        codes.add("incomeTotal");
        codes.add("netIncome");

        final MKFilterAdapter filterAdapter = new MKFilterAdapter();
        mkFilterGridView.setAdapter(filterAdapter);
        mkFilterGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The highlight moves first and the grid redraws so that only the new chip is red.
                // Then the request runs with the new sort field.
                index = position;
                filterAdapter.notifyDataSetChanged();
                sortName = codes.get(position);
                action_wb_GetMarketAchievement();
            }
        });
        /*设置 统计项目*/
        allTitleInfos.clear();
        allTitleInfos.add(new MK366SBeanTitleInfo("课时"));
        allTitleInfos.add(new MK366SBeanTitleInfo("新签收入"));
        allTitleInfos.add(new MK366SBeanTitleInfo("转介绍"));
        allTitleInfos.add(new MK366SBeanTitleInfo("续费收入"));
        allTitleInfos.add(new MK366SBeanTitleInfo("时间"));
        allTitleInfos.add(new MK366SBeanTitleInfo("退费收入"));
        allTitleInfos.add(new MK366SBeanTitleInfo("总收入"));
        allTitleInfos.add(new MK366SBeanTitleInfo("净收入"));

        // The totals grid reads the shared allTitleInfos list and renders each cell with
        // mk_adapter_achieve_dynamic_more.
        infoShowAdapter = new MKInfoAdapter(allTitleInfos, R.layout.mk_adapter_achieve_dynamic_more);
        allGridView.setAdapter(infoShowAdapter);
        /*获取业绩列表*/
        action_wb_GetMarketAchievement();
    }

    /*获取业绩列表*/
    private void action_wb_GetMarketAchievement() {
        // Without staff data nothing is sent. The mask is not shown, and this call does not finish
        // the refresh indicators.
        if (MKSession.getInstance().getUserStaffData() == null) {
            return;
        }
        String url = MK366Api.NET_URL + MK366Api.action_wb_GetAchievementDynamicList;
        MKLog.e(TAG + "获取业绩动态表");
        MKParams params = new MKParams();
        params.put("curUserId", MKSession.getInstance().getCurrentUserId());
        params.put("nowRoleId", MKSession.getInstance().getCurrentRoleId());
        params.put("startdate", startdate);
        params.put("enddate", enddate);
        // Sort order is always sent as 0; only sortName varies between requests.
        params.put("sortOrder", "0");//排序方式

        params.put("sortName", sortName);    //排序字段,
        /*            classcountTotal:课时,
                paymentMoneyNew:新签收入,
                paymentMoneyZJS:转介绍,
                paymentMoneyXF:续费收入,
                paymentMoneyTF：退费收入*/
        MKLog.e("MKParams", new Gson().toJson(params).toString());
        // Both callbacks end the mask, so each request started here closes it whatever the
        // outcome.
        mask.startLoading();
        MKHttpClient.post(MKRequest.createPostRequest(url, params), new MKDataHandle(MK366AchieveDynamicJson.class,
                new MKDataListener() {
                    @Override
                    public void onSuccess(Object object) {
                        mask.endLoading();
                        // Both refresh states are finished whichever gesture started the request,
                        // because one method serves both.
                        refreshLayout.finishLoadMore(); /*结束加载*/
                        refreshLayout.finishRefresh();/*结束刷新*/
                        MK366AchieveDynamicJson achieveJson = (MK366AchieveDynamicJson) object;
                        /*设置 结果*/
                        MKLog.success("获取业绩动态表", achieveJson.getCode(), achieveJson.getMessage());
                        // Only code "0" counts as success. Any other code clears the rows and
                        // shows the empty hint, then still falls through to rebuild the totals.
                        if (achieveJson.getCode().equals("0")) {
                            // On code "0", dynamicBean is overwritten even with null, which makes
                            // every total below read 0.
                            dynamicBean = achieveJson.getData();
                            /*设置 业绩项目*/
                            if (dynamicBean != null) {
                                // The field now points at the server's own list, so later clear()
                                // calls empty that list.
                                achievementDynamicDataDTOs = achieveJson.getData().getAchievementDynamicDataDTOs();
                                // Flags are rebuilt as one false per row, so every row starts
                                // collapsed after a load. For example, 5 rows give five false
                                // entries.
                                infoFlags.clear();
                                /*设置 折叠详情标志位*/
                                if (achievementDynamicDataDTOs != null) {
                                    for (int i = 0; i < achievementDynamicDataDTOs.size(); i++) {
                                        infoFlags.add(false);
                                    }
                                }
                                // Notified only after infoFlags matches the new row count, because
                                // getView indexes infoFlags by position.
                                dataListAdapter.notifyDataSetChanged();
                            }
                            /*设置 暂无数据提示*/
                            noDataTip.setVisibility((dynamicBean == null || achievementDynamicDataDTOs == null || dynamicBean.getAchievementDynamicDataDTOs().size() == 0) ? View.VISIBLE : View.GONE);
                        } else {
                            /*设置 业绩项目*/
                            infoFlags.clear();
                            // This null check is needed because an earlier success may have left
                            // the field null.
                            if (achievementDynamicDataDTOs != null) {
                                achievementDynamicDataDTOs.clear();
                            }
                            dataListAdapter.notifyDataSetChanged();
                            noDataTip.setVisibility(View.VISIBLE);
                        }
                        /*设置 统计分析*/
                        allTitleInfos.clear();

                        // Each total goes through BigDecimal with trailing zeros stripped, and
                        // toPlainString keeps whole numbers plain. For example, 100.00 strips to
                        // 1E+2 and prints as 100, while 12.50 prints as 12.5.
                        allTitleInfos.add(new MK366SBeanTitleInfo("课时", (dynamicBean == null ? "0" : new BigDecimal(dynamicBean.getClasscountTotalAll()).stripTrailingZeros().toPlainString() + "")));
                        allTitleInfos.add(new MK366SBeanTitleInfo("新签收入", (dynamicBean == null ? "0" : new BigDecimal(dynamicBean.getPaymentMoneyNewAll()).stripTrailingZeros().toPlainString() + "")));
                        allTitleInfos.add(new MK366SBeanTitleInfo("转介绍", (dynamicBean == null ? "0" : new BigDecimal(dynamicBean.getPaymentMoneyZJSAll()).stripTrailingZeros().toPlainString() + "")));
                        allTitleInfos.add(new MK366SBeanTitleInfo("续费收入", (dynamicBean == null ? "0" : new BigDecimal(dynamicBean.getPaymentMoneyXFAll()).stripTrailingZeros().toPlainString() + "")));
                        // The time cell shows the server's timeRange unchanged, or 0 when there is
                        // no bean.
                        allTitleInfos.add(new MK366SBeanTitleInfo("时间", (dynamicBean == null ? "0" : dynamicBean.getTimeRange() + "")));
                        allTitleInfos.add(new MK366SBeanTitleInfo("退费收入", (dynamicBean == null ? "0" : new BigDecimal(dynamicBean.getSjreturnmoneyTotalAll()).stripTrailingZeros().toPlainString() + "")));
                        allTitleInfos.add(new MK366SBeanTitleInfo("总收入", (dynamicBean == null ? "0" : new BigDecimal(dynamicBean.getIncomeTotalAll()).stripTrailingZeros().toPlainString() + "")));
                        allTitleInfos.add(new MK366SBeanTitleInfo("净收入", (dynamicBean == null ? "0" : new BigDecimal(dynamicBean.getNetIncomeAll()).stripTrailingZeros().toPlainString() + "")));
                        // This is the same list object the adapter holds, so notifying is enough
                        // to redraw the grid.
                        infoShowAdapter.notifyDataSetChanged();
                        MKUIManager.modifyGrid(allGridView, 4);
                    }

                    @Override
                    public void onFailure(Object object) {
                        mask.endLoading();
                        refreshLayout.finishLoadMore(); /*结束加载*/
                        refreshLayout.finishRefresh();/*结束刷新*/
                        MKLog.fail("获取业绩动态表");
                        /*设置 集合数据*/
                        infoFlags.clear();
                        if (achievementDynamicDataDTOs != null) {
                            achievementDynamicDataDTOs.clear();
                        }
                        dataListAdapter.notifyDataSetChanged();
                        noDataTip.setVisibility(View.VISIBLE);
                        Toast.makeText(MK366_achievement_dynamic.this, "网络异常", Toast.LENGTH_SHORT).show();
                    }
                }));
    }

    /*选择开始时间*/
    private void chooseStartDate() {
        // The picker opens on the last accepted start day, or on today before any start day is
        // accepted.
        new DatePickerDialog(MK366_achievement_dynamic.this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int month, int dayOfMonth) {
                        //时间选择
                        Calendar calendar = Calendar.getInstance();
                        // Calendar.set takes the picker's zero-based month as it is, so no
                        // adjustment is needed.
                        calendar.set(year, month, dayOfMonth);
                        String time = MK366Date.getTimeByDate(calendar.getTime(), MK366Date.YMD1);
                        String startTime = MK366Date.getTimeByDate(calendarStart.getTime(), MK366Date.YMD1);
                        // A start day that compares later than calendarEnd, as strings formatted
                        // with YMD1, is rejected with a toast and changes nothing. Until an end
                        // date is accepted, calendarEnd holds today.
                        if (time.compareTo(MK366Date.getTimeByDate(calendarEnd.getTime(), MK366Date.YMD1)) > 0) {
                            Toast.makeText(MK366_achievement_dynamic.this, "开始时间大于结束时间", Toast.LENGTH_SHORT).show();
                        } else {
                            // Only an accepted day updates calendarStart, the label and startdate,
                            // and then reloads.
                            calendarStart.set(year, month, dayOfMonth);
                            // The value sent uses yyyy-MM-dd, separate from the YMD1 format used
                            // for the check. For example, picker month 0 prints as 01.
                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                            startdate = dateFormat.format(calendarStart.getTime());
                            starTimeTv.setText(startdate);
                            /*刷新数据*/
                            action_wb_GetMarketAchievement();
                        }
                    }
                },
                calendarStart.get(Calendar.YEAR),
                calendarStart.get(Calendar.MONTH),
                calendarStart.get(Calendar.DAY_OF_MONTH)).show();
    }

    /*选择截止时间*/
    private void chooseEndDate() {
        MKLog.e("时间选择   结束");
        new DatePickerDialog(MK366_achievement_dynamic.this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int month, int dayOfMonth) {
                        //时间选择
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(year, month, dayOfMonth);
                        String time = MK366Date.getTimeByDate(calendar.getTime(), MK366Date.YMD1);
                        String startTime = MK366Date.getTimeByDate(calendarStart.getTime(), MK366Date.YMD1);
                        String currentTime = MK366Date.getTimeByDate(Calendar.getInstance().getTime(), MK366Date.YMD1);
                        // An end day that compares earlier than calendarStart is rejected. An end
                        // equal to the start passes, since only a negative comparison fails.
                        if (time.compareTo(startTime) < 0) {
                            Toast.makeText(MK366_achievement_dynamic.this, "结束时间小于开始时间", Toast.LENGTH_SHORT).show();
                        } else {
                            // Only an accepted day updates calendarEnd, the label and enddate, and
                            // then reloads.
                            calendarEnd.set(year, month, dayOfMonth);
                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                            enddate = dateFormat.format(calendarEnd.getTime());
                            endTimeTv.setText(enddate);
                            /*刷新数据*/
                            action_wb_GetMarketAchievement();
                        }
                    }
                },
                calendarEnd.get(Calendar.YEAR),
                calendarEnd.get(Calendar.MONTH),
                calendarEnd.get(Calendar.DAY_OF_MONTH)).show();
    }

    private class MKClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Ids other than the two date buttons fall through and do nothing.
            switch (v.getId()) {
                case R.id.startTimeBtn:
                    chooseStartDate();
                    break;
                case R.id.endTimeBtn:
                    chooseEndDate();
                    break;
            }
        }
    }

    /**
     * Two-text cell adapter used both by the totals grid and by each row's detail list. It keeps
     * the caller's list object, so changes to that list appear after notify.
     */
    private class MKInfoAdapter extends BaseAdapter {
        private List<MK366SBeanTitleInfo> titleInfos = new ArrayList<>();
        private int layoutId;

        public MKInfoAdapter(List<MK366SBeanTitleInfo> titleInfos, int layoutId) {
            this.titleInfos = titleInfos;
            this.layoutId = layoutId;
        }

        @Override
        public int getCount() {
            return titleInfos.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            MK366SBeanTitleInfo titleInfo = titleInfos.get(position);
            // A new view is inflated on every call, and convertView is not reused.
            convertView = getLayoutInflater().inflate(layoutId, null);
            TextView title = (TextView) convertView.findViewById(R.id.title);
            TextView info = (TextView) convertView.findViewById(R.id.info);
            title.setText(titleInfo.getTitle());
            info.setText(titleInfo.getInfo());
            return convertView;
        }
    }

    /**
     * Chip adapter over filterMenus. getItem and getItemId return placeholder values because the
     * click handler uses only the position.
     */
    private class MKFilterAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return filterMenus.size();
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            MK366MenuBean menuBean = filterMenus.get(position);
            View v = getLayoutInflater().inflate(R.layout.mk366_dynamic_filter, null);
            TextView title = (TextView) v.findViewById(R.id.titleTv);
            title.setText(menuBean.getMenuName());
            LinearLayout ll = (LinearLayout) v.findViewById(R.id.background);
            // Each chip is freshly inflated, so unselected chips keep the layout's default
            // background and need no reset branch.
            if (position == index) {
                ll.setBackgroundResource(R.drawable.mk366_dyn_cell_bg_red);
            }
            return v;
        }
    }

    /*业绩列表*/
    private class MKAchievementInfoAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Returns 0 when the list is null, so the list can be notified after a response with
            // no rows.
            return achievementDynamicDataDTOs != null ? achievementDynamicDataDTOs.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final AchievementDynamicDataDTO lessonStatistic = achievementDynamicDataDTOs.get(position);
            final MKAchievementInfoHolder holder;
            // Row views are looked up once and cached in the tag. Recycled views reuse the holder.
            if (convertView == null) {
                holder = new MKAchievementInfoHolder();
                convertView = getLayoutInflater().inflate(R.layout.mk366_achievement_dynamic_cell, null);
                holder.infos = (ListView) convertView.findViewById(R.id.infos);
                holder.rank = (TextView) convertView.findViewById(R.id.rank);
                holder.mkAchContainer = (LinearLayout) convertView.findViewById(R.id.mkAchContainer);
                holder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
                holder.tv2 = (TextView) convertView.findViewById(R.id.tv2);
                holder.tv3 = (TextView) convertView.findViewById(R.id.tv3);
                holder.tv4 = (TextView) convertView.findViewById(R.id.tv4);
                convertView.setTag(holder);
            } else {
                holder = (MKAchievementInfoHolder) convertView.getTag();
            }
            // The listener is rebound on every bind so it captures the current position, not the
            // one the recycled view first showed.
            holder.mkAchContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips this row's flag and marks it as the tapped row. The redraw then lets
                    // getView animate this row alone.
                    infoFlags.set(position, !infoFlags.get(position));
                    item = position;
                    dataListAdapter.notifyDataSetChanged();
                }
            });
            holder.tv1.setText(lessonStatistic.getCampusName());
            holder.tv2.setText(new BigDecimal(lessonStatistic.getClasscountTotal()).stripTrailingZeros().toPlainString() + "");
            holder.tv3.setText(new BigDecimal(lessonStatistic.getIncomeTotal()).stripTrailingZeros().toPlainString() + "");
            holder.tv4.setText(new BigDecimal(lessonStatistic.getNetIncome()).stripTrailingZeros().toPlainString() + "");
            holder.rank.setText(lessonStatistic.getRanking());
            // Rank badges are drawn only when there are more than three rows. With three or fewer,
            // the rank view's background is left as it is.
            if (achievementDynamicDataDTOs.size() > 3) {
                holder.rank.setTag(String.valueOf(position));
                holder.rank.setBackgroundResource(R.drawable.mk366_dynamic_pic);
                if (holder.rank.getTag() != null && holder.rank.getTag().equals(String.valueOf(position))) {
                    // Ranks 1 to 3 get their own badge and 25px bottom padding. Any other rank
                    // keeps the generic badge set just above, and its padding is cleared, which
                    // also removes padding left over on a recycled view.
                    if (lessonStatistic.getRanking().equals("1")) {
                        holder.rank.setBackgroundResource(R.drawable.mk366_dynamic_rank1);
                        holder.rank.setPadding(0, 0, 0, 25);
                    } else if (lessonStatistic.getRanking().equals("2")) {
                        holder.rank.setBackgroundResource(R.drawable.mk366_dynamic_rank2);
                        holder.rank.setPadding(0, 0, 0, 25);
                    } else if (lessonStatistic.getRanking().equals("3")) {
                        holder.rank.setBackgroundResource(R.drawable.mk366_dynamic_rank3);
                        holder.rank.setPadding(0, 0, 0, 25);
                    } else {
                        holder.rank.setPadding(0, 0, 0, 0);
                    }
                }
            }
            /*根据展开标志显示列表*/
            if (infoFlags.get(position)) {
                /*设置 数据*/
                holder.infos.setVisibility(View.VISIBLE);
                /*设置 统计项目*/
                List<MK366SBeanTitleInfo> infos = new ArrayList<>();
                // For an expanded row, seven labelled detail values are rebuilt on every bind and
                // formatted like the totals, with trailing zeros stripped.
                infos.add(new MK366SBeanTitleInfo("课时消耗统计(小时)", new BigDecimal(lessonStatistic.getClasscountTotal()).stripTrailingZeros().toPlainString()));
                infos.add(new MK366SBeanTitleInfo("新签金额统计(元)", new BigDecimal(lessonStatistic.getPaymentMoneyNew()).stripTrailingZeros().toPlainString()));
                infos.add(new MK366SBeanTitleInfo("转介绍金额统计(元)", new BigDecimal(lessonStatistic.getPaymentMoneyZJS()).stripTrailingZeros().toPlainString()));
                infos.add(new MK366SBeanTitleInfo("续费金额统计(元)", new BigDecimal(lessonStatistic.getPaymentMoneyXF()).stripTrailingZeros().toPlainString()));
                infos.add(new MK366SBeanTitleInfo("退费金额统计(元)", new BigDecimal(lessonStatistic.getSjreturnmoneyTotal()).stripTrailingZeros().toPlainString()));
                /*净收入=新签+转+续-退(元)*/
                infos.add(new MK366SBeanTitleInfo("净收入=新签+转+续-退(元)", new BigDecimal(lessonStatistic.getNetIncome()).stripTrailingZeros().toPlainString()));
                infos.add(new MK366SBeanTitleInfo("收入合计", new BigDecimal(lessonStatistic.getIncomeTotal()).stripTrailingZeros().toPlainString()));
                /*正在展开的条目*/
                MKInfoAdapter adapter = new MKInfoAdapter(infos, R.layout.mk_adapter_headtc_perform_more);
                holder.infos.setAdapter(adapter);
                // The open animation's target height is read from holder.infos' layout params
                // after MKUIManager.modifyListView runs.
                MKUIManager.modifyListView(holder.infos);
                // Only the tapped row grows from 0 to that height over 400 ms. Other expanded rows
                // appear at full height at once.
                if (item == position) {
                    final ValueAnimator valueAnimator = ValueAnimator.ofInt(0, holder.infos.getLayoutParams().height);
                    valueAnimator.setDuration(400);
                    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            // Each frame writes the animated height into the layout params and
                            // reapplies them so the list lays out again.
                            ViewGroup.LayoutParams layoutParams = holder.infos.getLayoutParams();
                            layoutParams.height = (int) animation.getAnimatedValue();
                            holder.infos.setLayoutParams(layoutParams);
                        }
                    });
                    valueAnimator.start();
                }
            } else {
                // The tapped row shrinks from its current height to 0 over 400 ms. Other collapsed
                // rows are hidden at once.
                if (item == position) {
                    MKLog.e("点击当前项，隐藏动画");
                    ValueAnimator valueAnimator = ValueAnimator.ofInt(holder.infos.getLayoutParams().height, 0);
                    valueAnimator.setDuration(400);
                    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            ViewGroup.LayoutParams layoutParams = holder.infos.getLayoutParams();
                            layoutParams.height = (int) animation.getAnimatedValue();
                            holder.infos.setLayoutParams(layoutParams);
                            // The switch to GONE waits for the frame at 0, so the shrinking list
                            // stays visible while it animates.
                            if (((int) animation.getAnimatedValue()) == 0) {
                                MKLog.e("收起，动画结束", "");
                                holder.infos.setVisibility(View.GONE);
                            }
                        }
                    });
                    valueAnimator.start();
                } else {
                    MKLog.e("点击非当前项");
                    holder.infos.setVisibility(View.GONE);
                }
            }
            return convertView;
        }
    }

    /*业绩cell*/
    private class MKAchievementInfoHolder {
        /**
         * Row views cached in the row's tag so that reused views skip findViewById.
         */
        LinearLayout mkAchContainer;
        TextView rank, tv1, tv2, tv3, tv4;
        ListView infos;
    }
}
