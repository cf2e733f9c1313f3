/*
 * Shows a month's achievement figures for each consultant in a list with pull-to-refresh,
 * load-more, a month picker and rows that expand to show a breakdown. initData sets the month to
 * the current one and starts the first POST request; refresh, load-more and the month dialog all
 * call the same request method again. A successful response replaces the shared data list and
 * rebuilds infoFlags, which holds one expanded flag per row, and the row adapter reads both.
 * Tapping a row icon flips its flag, records the position in item and rebinds the list, so getView
 * animates only that row open or closed.
 */
package com.renriren.e.page.staff.sub_home.mkachieveconsulat;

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
import com.renriren.e.page.staff.data.achieveconsultant.MK366AchieveConsultantBean;
import com.renriren.e.page.staff.data.achieveconsultant.MK366AchieveConsultantJson;
import com.renriren.e.page.staff.data.student.bean.MK366SBeanTitleInfo;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MK366_achievement_consultant extends MKActivity {
    private MKClick mkClick;

    private ListView listView;

    private LinearLayout timeBtn;
    private TextView timeTv;
    private int yearNumber;
    private int monthNumber;
    private String time;
    private SmartRefreshLayout refreshLayout;

    private MKLoading mask;
    private LinearLayout noDataTip;

    /**
     * Replaced wholesale on each successful response rather than appended to; the adapter reads
     * this field directly, so notifyDataSetChanged picks up the new list.
     */
    private List<MK366AchieveConsultantBean> data = new ArrayList<>();
    private MKAchievementInfoAdapter dataListAdapter;

    private int page = 1;
    private int size = MK366Constant.QUERY_PAGE_SIZE;

    /**
     * Parallel to data: getView reads and writes it by row position, so it must hold exactly
     * data.size() entries before the adapter is notified.
     */
    private ArrayList<Boolean> infoFlags = new ArrayList<>();


    /**
     * Position of the last tapped row, or -1 before any tap; getView runs the expand or collapse
     * animation only for this position.
     */
    private int item = -1;

    /**
     * Captured when the activity is created and read once in initData for the starting year and
     * month.
     */
    Calendar cal = Calendar.getInstance();

    @Override
    protected int setLayout() {
        MKWindowManager.fullWindow(this);
        MKWindowManager.setAndroidNativeLightStatusBar(this, true);
        return R.layout.activity_achievement_consultant;
    }

    @Override
    protected void initView() {
        mkClick = new MKClick();
        noDataTip = (LinearLayout) bindViewByID(R.id.noDataTip);

        mask = new MKLoading(this, MKLoading.LoadingType.IOS, "Loading");
        refreshLayout = (SmartRefreshLayout) bindViewByID(R.id.refreshLayout);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The request always asks for page 1 and widens size instead, so each load-more
                // refetches the whole list from the start; after two load-mores from a fresh
                // refresh, page is 3 and size is three times QUERY_PAGE_SIZE.
                page++;
                size = MK366Constant.QUERY_PAGE_SIZE * page;
                action_wb_GetAchieveConsultant();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh shrinks the window back to one page.
                page = 1;
                size = MK366Constant.QUERY_PAGE_SIZE * page;
                action_wb_GetAchieveConsultant();
            }
        });

        bindViewByID(R.id.mkMyReturn).setOnClickListener(new MKFinishClick(this));
        listView = (ListView) bindViewByID(R.id.infos);

        timeBtn = (LinearLayout) bindViewByID(R.id.timeBtn);
        timeTv = (TextView) bindViewByID(R.id.timeTv);
        timeBtn.setOnClickListener(mkClick);
    }

    @Override
    protected void initData() {
        dataListAdapter = new MKAchievementInfoAdapter();
        listView.setAdapter(dataListAdapter);

        yearNumber = cal.get(Calendar.YEAR);
        monthNumber = cal.get(Calendar.MONTH) + 1;
        // Month is 1-based here because Calendar.MONTH counts from 0; setTime must run before
        // timeTv is set, since it fills time.
        setTime();
        timeTv.setText(time);

        action_wb_GetAchieveConsultant();

    }

    private void action_wb_GetAchieveConsultant() {
        // Without staff session data the method returns before the loading mask starts and before
        // any request is sent.
        if (MKSession.getInstance().getUserStaffData() == null) return;
        String url = MK366Api.NET_URL + MK366Api.action_wb_GetAchievementConsultantList;
        MKLog.e(TAG + "获取咨询师业绩表");

        MKParams mkParams = new MKParams();
        mkParams.put("curUserId", MKSession.getInstance().getCurrentUserId());
        mkParams.put("nowRoleId", MKSession.getInstance().getCurrentRoleId());
        // Fixed at 1; paging works only through the size value below.
        mkParams.put("page", "1");
        mkParams.put("size", size + "");
        mkParams.put("isAsc", "1");
        mkParams.put("sortName", "createTime");
        // Month filter in the year-dash-two-digit-month form built by setTime.
        mkParams.put("SelectPaymentTimeBegin", time);


        MKLog.e("MKParams", new Gson().toJson(mkParams).toString());
        mask.startLoading();
        MKHttpClient.post(MKRequest.createPostRequest(url, mkParams), new MKDataHandle(MK366AchieveConsultantJson.class, new MKDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                // Both refresh indicators are finished whichever gesture started the request, so
                // the same callback serves refresh, load-more and month changes.
                mask.endLoading();
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                MK366AchieveConsultantJson bean = (MK366AchieveConsultantJson) responseObj;
                MKLog.success("获取咨询师业绩表", bean.getCode(), bean.getMessage());
                // Only the code string "0" is treated as success; any other code empties the list
                // the same way a network failure does.
                if (bean.getCode().equals("0")) {
                    data = bean.getData();
                    // A null payload becomes an empty list so getCount and the flag loop below
                    // work without null checks.
                    if (data == null) {
                        data = new ArrayList<>();
                    }
                    // Flags are rebuilt all false, so any reload collapses every expanded row.
                    infoFlags.clear();
                    for (int i = 0; i < data.size(); i++) {
                        infoFlags.add(false);
                    }
                    dataListAdapter.notifyDataSetChanged();
                    noDataTip.setVisibility(data != null && data.size() != 0 ? View.GONE : View.VISIBLE);
                } else {
                    infoFlags.clear();
                    data.clear();
                    // Setting page to 0 means the next load-more brings it to 1 and requests a
                    // single page again.
                    page = 0;
                    dataListAdapter.notifyDataSetChanged();
                    noDataTip.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                mask.endLoading();
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                MKLog.fail("获取咨询师业绩表");
                infoFlags.clear();
                data.clear();
                page = 0;
                dataListAdapter.notifyDataSetChanged();
                noDataTip.setVisibility(View.VISIBLE);
                Toast.makeText(MK366_achievement_consultant.this, "网络异常", Toast.LENGTH_SHORT).show();
            }
        }));
    }

    private void chooseStartDate() {
        // The dialog opens on the month currently shown; choosing a month refetches with the
        // current size, since page and size are left as they are.
        MKYMDialog mkymDialog = new MKYMDialog(this, yearNumber, monthNumber, new MKYMDialog.MKCallBack() {
            @Override
            public void onSelectTime(int y, int m) {
                yearNumber = y;
                monthNumber = m;
                setTime();
                timeTv.setText(time);
                action_wb_GetAchieveConsultant();

                MKLog.e("日期", yearNumber + "年" + monthNumber + "月");
            }
        });
        mkymDialog.show();
    }

    /**
     * Pads months below 10 with a zero: with year Y, month 3 gives Y-03 and month 11 gives Y-11.
     */
    private void setTime() {
        if (monthNumber <= 9) {
            time = yearNumber + "-0" + monthNumber;
        } else {
            time = yearNumber + "-" + monthNumber;
        }
    }

    private class MKClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Only the time button is handled; clicks from other views fall through.
            switch (v.getId()) {
                case R.id.timeBtn://时间选择
                    chooseStartDate();
                    break;
            }
        }
    }

    /**
     * Adapter for the outer consultant list; getItem and getItemId both return the position rather
     * than the bean.
     */
    private class MKAchievementInfoAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(final int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final MK366AchieveConsultantBean bean = data.get(position);
            final MKAchievementInfoHolder holder;
            View view;
            // Reuses the recycled row and its holder when possible, inflating the cell layout only
            // when no view is passed in.
            if (convertView == null) {
                holder = new MKAchievementInfoHolder();
                view = getLayoutInflater().inflate(R.layout.mk366_home_market_achievement_cell, null);
                holder.infos = (ListView) view.findViewById(R.id.infos);
                holder.mk366MkAchievementIcon = (ImageView) view.findViewById(R.id.mk366MkAchievementIcon);

                holder.tv1 = (TextView) view.findViewById(R.id.tv1);
                holder.tv2 = (TextView) view.findViewById(R.id.tv2);
                holder.tv3 = (TextView) view.findViewById(R.id.tv3);

                view.setTag(holder);
            } else {
                holder = (MKAchievementInfoHolder) convertView.getTag();
                view = convertView;
            }

            // The listener is set again on every bind so it captures the current position even
            // when the view is reused for another row.
            holder.mk366MkAchievementIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    infoFlags.set(position, !infoFlags.get(position));
                    item = position;
                    dataListAdapter.notifyDataSetChanged();
                }
            });

            holder.tv1.setText(bean.getConsultantName());
            holder.tv2.setText(bean.getPaymentMonth());
            // stripTrailingZeros then toPlainString drops trailing zeros without switching to
            // exponent notation, so a total of 1200.00 shows as 1200 rather than 1.2E+3.
            holder.tv3.setText(new BigDecimal(bean.getTotalMoney()).stripTrailingZeros().toPlainString());


            // The breakdown list is rebuilt and given a new adapter on every bind of an expanded
            // row, so it always reflects the current bean.
            if (infoFlags.get(position)) {
                holder.infos.setVisibility(View.VISIBLE);
                List<MK366SBeanTitleInfo> info = new ArrayList<>();
                info.add(new MK366SBeanTitleInfo("月份", bean.getPaymentMonth()));
                info.add(new MK366SBeanTitleInfo("总监", bean.getConsultantTop2Name()));
                info.add(new MK366SBeanTitleInfo("主管", bean.getConsultantTop1Name()));
                info.add(new MK366SBeanTitleInfo("签单咨询师", bean.getConsultantName()));

                info.add(new MK366SBeanTitleInfo("新签", new BigDecimal(bean.getTotal1()).stripTrailingZeros().toPlainString()));
                info.add(new MK366SBeanTitleInfo("新签-试上", new BigDecimal(bean.getTotal2()).stripTrailingZeros().toPlainString()));
                info.add(new MK366SBeanTitleInfo("新签-助理咨询师合作", new BigDecimal(bean.getTotal3()).stripTrailingZeros().toPlainString()));
                info.add(new MK366SBeanTitleInfo("转介绍", new BigDecimal(bean.getTotal4()).stripTrailingZeros().toPlainString()));
                info.add(new MK366SBeanTitleInfo("续费", new BigDecimal(bean.getTotal5()).stripTrailingZeros().toPlainString()));
                info.add(new MK366SBeanTitleInfo("员工福利", new BigDecimal(bean.getTotal6()).stripTrailingZeros().toPlainString()));
                info.add(new MK366SBeanTitleInfo("合计", new BigDecimal(bean.getTotalMoney()).stripTrailingZeros().toPlainString()));
                MKInfoAdapter adapter = new MKInfoAdapter(info);
                holder.infos.setAdapter(adapter);
                // The expand animation below uses the infos layout height as it stands after this
                // call as its end value.
                MKUIManager.modifyListView(holder.infos);

                // Only the tapped row animates; other expanded rows appear at full height
                // directly.
                if (item == position) {
                    // Grows the nested list from 0 to its full height over 400 ms, writing the
                    // height into its layout params on each frame.
                    ValueAnimator valueAnimator = ValueAnimator.ofInt(0, holder.infos.getLayoutParams().height);
                    valueAnimator.setDuration(400);
                    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            int i = (int) animation.getAnimatedValue();
                            ViewGroup.LayoutParams layoutParams = holder.infos.getLayoutParams();
                            layoutParams.height = i;
                            holder.infos.setLayoutParams(layoutParams);
                        }
                    });
                    valueAnimator.start();
                }
            } else {
                // A row that is collapsed but was the last tapped one is closing, so it shrinks
                // instead of vanishing at once.
                if (item == position) {
                    MKLog.e("点击当前项，隐藏动画");
                    // Shrinks from the current height to 0; the view is marked GONE only when the
                    // animated value reaches 0, so it stays visible while closing.
                    ValueAnimator valueAnimator = ValueAnimator.ofInt(holder.infos.getLayoutParams().height, 0);
                    valueAnimator.setDuration(400);
                    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            int i = (int) animation.getAnimatedValue();
                            ViewGroup.LayoutParams layoutParams = holder.infos.getLayoutParams();
                            layoutParams.height = i;
                            holder.infos.setLayoutParams(layoutParams);
                            if ((int) animation.getAnimatedValue() == 0) {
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

            return view;
        }

        /**
         * Holds the row's child views so a recycled row skips repeated findViewById lookups.
         */
        private class MKAchievementInfoHolder {
            ListView infos;
            ImageView mk366MkAchievementIcon;
            TextView tv1;
            TextView tv2;
            TextView tv3;
        }
    }

    /**
     * Adapter for the label and value pairs inside an expanded row; it keeps its own list,
     * separate from the activity's data field.
     */
    private class MKInfoAdapter extends BaseAdapter {

        private List<MK366SBeanTitleInfo> data = new ArrayList<>();

        public MKInfoAdapter(List<MK366SBeanTitleInfo> data) {
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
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
            MK366SBeanTitleInfo bean = data.get(position);
            // convertView is ignored, so each call inflates a fresh row; the list is short, one
            // row per breakdown entry.
            View view = getLayoutInflater().inflate(R.layout.mk_adapter_achieve_consultant_more, null);

            TextView title = (TextView) view.findViewById(R.id.title);
            TextView info = (TextView) view.findViewById(R.id.info);
            title.setText(bean.getTitle());
            info.setText(bean.getInfo());
            return view;
        }
    }
}
