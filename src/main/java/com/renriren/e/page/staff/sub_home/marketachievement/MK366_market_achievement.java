/*
 * Shows a list of market performance rows for a chosen month, where tapping a row's icon expands
 * or collapses a nested detail list with a height animation. initView wires pull-to-refresh,
 * load-more and the month button; initData attaches the adapter, formats the current month and
 * runs the first fetch. Every fetch, whether from refresh, load-more or a month pick, goes through
 * action_wb_GetMarketAchievement, which replaces data and rebuilds infoFlags so both keep the same
 * length. getView compares each row's flag with the last tapped position item to decide between
 * expanding, collapsing or hiding that row's details.
 */
package com.renriren.e.page.staff.sub_home.marketachievement;

import android.animation.ValueAnimator;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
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
import com.renriren.e.page.staff.data.mkachievement.MK366MarketAchievementBean;
import com.renriren.e.page.staff.data.mkachievement.MK366MarketAchievementJson;
import com.renriren.e.page.staff.data.student.bean.MK366SBeanTitleInfo;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/*  市场业绩列表页面，点击每项的小图标可展开/收起详细信息
*/
public class MK366_market_achievement extends MKActivity {

    /**
     * Replaced wholesale on each successful fetch, never appended to; getView indexes it and
     * infoFlags with the same position.
     */
    private List<MK366MarketAchievementBean> data = new ArrayList<>();
    private MKAchievementInfoAdapter dataListAdapter;

    private LinearLayout noDataTip;

    private ListView listView;
    private MKLoading mask;
    private MKClick mkClick;
    private SmartRefreshLayout refreshLayout;
    /**
     * Counts how many page-size blocks the list should hold; it only feeds size and is never sent
     * to the server itself.
     */
    private int page = 1;
    private int size = MK366Constant.QUERY_PAGE_SIZE;
    /**
     * One expanded flag per row of data; it must be exactly as long as data, because getView calls
     * infoFlags.get(position) for every bound row.
     */
    private ArrayList<Boolean> infoFlags = new ArrayList<>();//信息标志列表
    /**
     * Position of the last tapped icon, or -1 before any tap; only the row at this position
     * animates, while other rows simply show or hide their details.
     */
    private int item = -1;

    private LinearLayout timeBtn;
    private TextView timeTv;
    /**
     * Read once when the activity is created, so the default month is the one current at that
     * moment.
     */
    Calendar cal = Calendar.getInstance();
    private int yearNumber;
    private int monthNumber;
    /**
     * Month filter sent as SelectPaymentTimeBegin, in the year, dash, two-digit month form built
     * by setTime.
     */
    private String time;

    @Override
    protected int setLayout() {
        MKWindowManager.fullWindow(this);//沉浸式状态栏效果
        MKWindowManager.setAndroidNativeLightStatusBar(this, true);//设置状态栏内容
        return R.layout.activity_market_achievement;
    }

    @Override
    protected void initView() {
        mkClick = new MKClick();
        noDataTip = bindViewByID(R.id.noDataTip);
        mask = new MKLoading(this, MKLoading.LoadingType.IOS, "Loading");

        refreshLayout=bindViewByID(R.id.refreshLayout);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more refetches from the start with a larger size instead of asking for the
                // next page: with a page size of 10, two load-more pulls leave page at 3 and size
                // at 30, and the request then asks for the first 30 rows in one page, which
                // replace data.
                page++;
                size=MK366Constant.QUERY_PAGE_SIZE*page;
                action_wb_GetMarketAchievement();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh shrinks the request back to a single page size.
                page=1;
                size=MK366Constant.QUERY_PAGE_SIZE*page;
                action_wb_GetMarketAchievement();
            }
        });

        bindViewByID(R.id.mkMyReturn).setOnClickListener(new MKFinishClick(this));

        listView = bindViewByID(R.id.infos);
        timeBtn = bindViewByID(R.id.timeBtn);
        timeTv = bindViewByID(R.id.timeTv);
        timeBtn.setOnClickListener(mkClick);
    }

    @Override
    protected void initData() {
        //绑定视图适配器
        dataListAdapter = new MKAchievementInfoAdapter();
        // The adapter exists before the first fetch because both fetch callbacks call
        // notifyDataSetChanged on it.
        listView.setAdapter(dataListAdapter);
        //默认月份初始化
        yearNumber = cal.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so one is added to get 1 to 12 for setTime and the month
        // dialog.
        monthNumber = cal.get(Calendar.MONTH) + 1;
        setTime();
        timeTv.setText(time);
        action_wb_GetMarketAchievement();
    }

    private void action_wb_GetMarketAchievement() {
        // Without staff data the method returns before the loading mask starts, so the list is
        // left as it is and no refresh or load-more indicator is finished here.
        if (MKSession.getInstance().getUserStaffData() == null)
            return;
        String url = MK366Api.NET_URL + MK366Api.action_wb_GetMarketAchievementList;
        MKLog.e(TAG + "获取市场业绩表");
        MKParams mkParams = new MKParams();
        mkParams.put("curUserId", MKSession.getInstance().getCurrentUserId());
        mkParams.put("nowRoleId", MKSession.getInstance().getCurrentRoleId());
        // The page parameter is always 1; paging works only by growing size, so each response
        // holds the whole list loaded so far.
        mkParams.put("page", "1");
        mkParams.put("size", size + "");
        mkParams.put("isAsc", "1");
        mkParams.put("sortName", "createTime");
        mkParams.put("SelectPaymentTimeBegin", time);
        MKLog.e("MKParams", new Gson().toJson(mkParams).toString());
        // The mask is ended in both the success and the failure callback.
        mask.startLoading();
        MKHttpClient.post(MKRequest.createPostRequest(url, mkParams), new MKDataHandle<>(
                MK366MarketAchievementJson.class, new MKDataListener() {
            @Override
            public void onSuccess(Object o) {
                mask.endLoading();
                // Both the load-more and the refresh state are finished whichever gesture started
                // the request.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();

                MK366MarketAchievementJson views = (MK366MarketAchievementJson) o;
                MKLog.success("获取市场业绩表", views.getCode(), views.getMessage());
                // Only code "0" counts as success; any other code clears the list the same way a
                // network failure does, but without the toast.
                if (views.getCode().equals("0")) {
                    // Data is replaced and infoFlags is rebuilt with one false per row, so every
                    // row comes back collapsed; item is not reset, so the row at the last tapped
                    // position takes the collapse-animation path on its next bind.
                    data = views.getData() != null ? views.getData() : new ArrayList<MK366MarketAchievementBean>();
                    //初始化该集合中每一项的默认信息标志位
                    infoFlags.clear();
                    // A null data list from the server is taken as an empty one, so the no-data
                    // tip below is shown.
                    for (int i =0; i<data.size(); i++)
                        infoFlags.add(false);
                    dataListAdapter.notifyDataSetChanged();
                    // data cannot be null at this point, so the tip shows exactly when the list is
                    // empty.
                    noDataTip.setVisibility(data == null || data.size() == 0 ? View.VISIBLE : View.GONE);
                } else {
                    infoFlags.clear();
                    data.clear();
                    // Setting page to 0 means the next load-more raises it to 1 and requests a
                    // single page size; a refresh sets it to 1 directly.
                    page=0;
                    dataListAdapter.notifyDataSetChanged();
                    noDataTip.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Object o) {
                // A network failure resets the list and the tip the same way as a non-zero code,
                // and also shows a short toast.
                mask.endLoading();
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                MKLog.fail("获取市场业绩表");
                infoFlags.clear();
                data.clear();
                page=0;
                dataListAdapter.notifyDataSetChanged();
                noDataTip.setVisibility(View.VISIBLE);
                Toast.makeText(MK366_market_achievement.this, "网络异常", Toast.LENGTH_SHORT).show();
            }
        }));
    }

    //适配器：
    private class MKAchievementInfoAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the bean; callers that need the bean read
            // data directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final MK366MarketAchievementBean item = data.get(position);
            final MKAchievementInfoHolder holder;
            View view;
            // Cells are reused: the holder stored in the view's tag spares the findViewById
            // lookups on every bind after the first inflation.
            if (convertView == null) {
                holder = new MKAchievementInfoHolder();
                view = getLayoutInflater().inflate(R.layout.mk366_home_market_achievement_cell, null);
                holder.infos = view.findViewById(R.id.infos);
                holder.mk366MkAchievementIcon = view.findViewById(R.id.mk366MkAchievementIcon);
                holder.tv1 = view.findViewById(R.id.tv1);
                holder.tv2 = view.findViewById(R.id.tv2);
                holder.tv3 = view.findViewById(R.id.tv3);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (MKAchievementInfoHolder) view.getTag();
            }

            //监听点击小图标
            holder.mk366MkAchievementIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    infoFlags.set(position, !infoFlags.get(position));//反转该项的信息标志
                    MK366_market_achievement.this.item = position;//记录下该item的位置
                    // Rebinding the whole list is what starts the expand or collapse animation,
                    // since getView compares each row's flag with item.
                    dataListAdapter.notifyDataSetChanged();
                }
            });




            holder.tv1.setText(item.getMarketName());
            holder.tv2.setText(item.getPaymentMonth());
            // stripTrailingZeros followed by toPlainString prints amounts without trailing zeros
            // or exponent form, so 12.50 shows as 12.5 and 100.00 as 100 rather than 1E+2.
            holder.tv3.setText(new BigDecimal(item.getTotalMoney()).stripTrailingZeros().toPlainString());

            if (infoFlags.get(position)) {//如果当前点击项的信息标志为真(已经点击展开)，
                holder.infos.setVisibility(View.VISIBLE);
                // Thirteen label and value rows are built anew on every bind of an expanded row,
                // with each money value formatted the same way as tv3.
                List<MK366SBeanTitleInfo> mkSBeanTitleInfos = new ArrayList<>();
                mkSBeanTitleInfos.add(new MK366SBeanTitleInfo("月份", item.getPaymentMonth()));
                mkSBeanTitleInfos.add(new MK366SBeanTitleInfo("总监", item.getMarketTop2Name()));
                mkSBeanTitleInfos.add(new MK366SBeanTitleInfo("主管", item.getMarketTop1Name()));
                mkSBeanTitleInfos.add(new MK366SBeanTitleInfo("门头", item.getDoorHead()));
                mkSBeanTitleInfos.add(new MK366SBeanTitleInfo("校区", item.getCampusName()));
                mkSBeanTitleInfos.add(new MK366SBeanTitleInfo("姓名", item.getMarketName()));
                mkSBeanTitleInfos.add(new MK366SBeanTitleInfo("直接上门", new BigDecimal(item.getTotalDistributeMoney1()).stripTrailingZeros().toPlainString()));
                mkSBeanTitleInfos.add(new MK366SBeanTitleInfo("市场活动", new BigDecimal(item.getTotalDistributeMoney2()).stripTrailingZeros().toPlainString()));
                mkSBeanTitleInfos.add(new MK366SBeanTitleInfo("报纸", new BigDecimal(item.getTotalDistributeMoney3()).stripTrailingZeros().toPlainString()));
                mkSBeanTitleInfos.add(new MK366SBeanTitleInfo("网络", new BigDecimal(item.getTotalDistributeMoney4()).stripTrailingZeros().toPlainString()));
                mkSBeanTitleInfos.add(new MK366SBeanTitleInfo("宣传单", new BigDecimal(item.getTotalDistributeMoney5()).stripTrailingZeros().toPlainString()));
                mkSBeanTitleInfos.add(new MK366SBeanTitleInfo("电话营销", new BigDecimal(item.getTotalDistributeMoney6()).stripTrailingZeros().toPlainString()));
                mkSBeanTitleInfos.add(new MK366SBeanTitleInfo("合计金额", new BigDecimal(item.getTotalMoney()).stripTrailingZeros().toPlainString()));

                // A new inner adapter is set on each bind, and the animator below reads the layout
                // height of holder.infos after modifyListView, so the expand target is whatever
                // height the list has after that call.
                MKInfoAdapter mkInfoAdapter = new MKInfoAdapter(mkSBeanTitleInfos);
                holder.infos.setAdapter(mkInfoAdapter);
                MKUIManager.modifyListView(holder.infos);

                if (MK366_market_achievement.this.item == position) {//判断点击项的位置是不是不在当前项的位置，不是就不展开
                    //增加属性动画：
                    ValueAnimator animator = ValueAnimator.ofInt(0, holder.infos.getLayoutParams().height);
                    // Grows the list from 0 to that height over 400 ms; expanded rows that were
                    // not the last tapped one are shown at full height with no animation.
                    animator.setDuration(400);
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            ViewGroup.LayoutParams layoutParams = holder.infos.getLayoutParams();
                            // Each frame writes the animated height back into the layout params,
                            // and setLayoutParams makes the list lay out again at that height.
                            layoutParams.height = (Integer) animation.getAnimatedValue();
                            holder.infos.setLayoutParams(layoutParams);
                        }
                    });
                    animator.start();
                }
            } else {//如果当前点击项的信息标志为假(未点击)
                if (MK366_market_achievement.this.item == position) {//当前 item 为点击过的那个的时候，
                    MKLog.e("点击当前项，隐藏动画");
                    //点击了当前项，就执行收起的操作动画
                    //隐藏属性动画
                    ValueAnimator animator = ValueAnimator.ofInt(holder.infos.getLayoutParams().height, 0);
                    // Collapse runs from the current height down to 0, and the list stays visible
                    // while it shrinks until the listener sees the value 0 and sets it to GONE.
                    animator.setDuration(400);
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            ViewGroup.LayoutParams layoutParams = holder.infos.getLayoutParams();
                            layoutParams.height = (Integer) animation.getAnimatedValue();
                            holder.infos.setLayoutParams(layoutParams);

                            if ((Integer) animation.getAnimatedValue() == 0) {//当动画高度为0时，
                                MKLog.e("收起，动画结束", "");
                                holder.infos.setVisibility(View.GONE);
                            }
                        }
                    });
                    animator.start();
                } else {//点击项是其他项的时候，直接不显示 item 即可
                    MKLog.e("点击非当前项");
                    // Collapsed rows other than the last tapped one are hidden at once, with no
                    // animation.
                    holder.infos.setVisibility(View.GONE);
                }
            }
            return view;
        }

        /**
         * Caches a cell's child views; it is stored as the view tag when the cell is first
         * inflated.
         */
        private class MKAchievementInfoHolder {
            ImageView mk366MkAchievementIcon;
            TextView tv1;
            TextView tv2;
            TextView tv3;
            ListView infos;
        }
    }




    //item 里面的 listView 的适配器：
    private class MKInfoAdapter extends BaseAdapter {

        /**
         * The constructor replaces this empty default with the caller's list, so getCount and
         * getView read that list directly.
         */
        private List<MK366SBeanTitleInfo> titleInfos = new ArrayList<>();

        public MKInfoAdapter(List<MK366SBeanTitleInfo> titleInfos) {
            this.titleInfos = titleInfos;
        }

        @Override
        public int getCount() {
            return this.titleInfos.size();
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
        public View getView(int position, View convertView, ViewGroup parent) {
            MK366SBeanTitleInfo titleInfo = this.titleInfos.get(position);
            // Inflates a new row view for each position, ignoring convertView.
            View view = getLayoutInflater().inflate(R.layout.mk_adapter_headtc_perform_more, null);
            TextView title = view.findViewById(R.id.title);
            TextView info = view.findViewById(R.id.info);
            title.setText(titleInfo.getTitle());
            info.setText(titleInfo.getInfo());
            return view;
        }
    }

    //日期选择：
    private void chooseStartDate() {
        // The dialog opens on the currently selected year and month; a pick rebuilds time, updates
        // the label and refetches, while page and size keep their current values.
        new MKYMDialog(this, yearNumber, monthNumber,
                new MKYMDialog.MKCallBack() {
                    @Override
                    public void onSelectTime(int y, int m) {
                        yearNumber = y;
                        monthNumber = m;
                        setTime();
                        timeTv.setText(time);
                        action_wb_GetMarketAchievement();
                        MKLog.e("日期", yearNumber + "年" + monthNumber + "月");
                    }
                }).show();
    }

    private void setTime() {
        // Zero-pads single-digit months, so year Y with month 3 gives Y-03 and month 11 gives
        // Y-11.
        if (monthNumber <= 9)
            time = yearNumber + "-0" + monthNumber;
        else
            time = yearNumber + "-" + monthNumber;
    }

    private class MKClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Only the month button is handled; clicks from any other id do nothing.
            if (id == R.id.timeBtn) {
                chooseStartDate();
            }
        }
    }
}
