/*
 * Shows a filterable, refreshable list of market receipts loaded from the server, and opens a
 * receipt's detail screen when a row is tapped. Every filter the user sets through the top grid,
 * the three state tabs, dialogs, a date picker, a bottom pop-up or a picker screen is held in a
 * string field. After each change, action_wb_GetMarketReceipt posts all of those fields together
 * and replaces the shared data list that both the row adapter and the row-click handler read. The
 * list also reloads in onResume, which picks up choices returned from the picker screens, and on
 * pull-to-refresh or load-more.
 */
package com.renriren.e.page.staff.sub_home.mkmarket;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.renriren.e.MKTool.MKCommon.MK366Api;
import com.renriren.e.MKTool.MKCommon.MK366Constant;
import com.renriren.e.MKTool.MKLog;
import com.renriren.e.MKTool.MKWindowManager;
import com.renriren.e.MKTool.dialog.MK366EditTextDialog;
import com.renriren.e.MKTool.frame.httpRequest.MKHttpClient;
import com.renriren.e.MKTool.frame.httpRequest.listener.MKDataHandle;
import com.renriren.e.MKTool.frame.httpRequest.listener.MKDataListener;
import com.renriren.e.MKTool.frame.httpRequest.request.MKParams;
import com.renriren.e.MKTool.frame.httpRequest.request.MKRequest;
import com.renriren.e.MKTool.menu.MK366MenuBean;
import com.renriren.e.MKTool.mkadaper.MK366TopFilterAdaper;
import com.renriren.e.MKTool.mkclick.MKFinishClick;
import com.renriren.e.MKTool.ui.MKLoading;
import com.renriren.e.MKTool.ui.MKPopBottomLeft;
import com.renriren.e.R;
import com.renriren.e.base.MKActivity;
import com.renriren.e.common.MKSession;
import com.renriren.e.page.staff.data.marketreceipt.MK366MarketReceiptBean;
import com.renriren.e.page.staff.data.marketreceipt.MK366MarketReceiptJson;
import com.renriren.e.page.staff.sub_home.mkstudents.MK366SelectInitiatorActivity;
import com.renriren.e.page.staff.sub_home.mkstudents.MKSelectCourseActivity2;
import com.renriren.e.page.staff.sub_home.mkstudents.MKSelectGradeActivity;
import com.renriren.e.page.staff.sub_home.mkstudents.MKSelectInfoSourceActivity2;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Screen state is kept in plain fields that the listeners below change and the request method
 * reads, so every request reflects the latest value of each filter.
 */
public class MK366MarketReceipt extends MKActivity {

    // 相关控件
    private GridView mkFilterGridView;
    /**
     * One shared click handler serves the add button and the three state tabs.
     */
    private MKClick mkClick;

    /**
     * Adapter for the eight top filter cells; its labels are rewritten whenever a filter changes.
     */
    private MK366TopFilterAdaper topFilterAdaper;//顶部筛选类型
    /**
     * Holds eight entries; index i matches grid position i and the request codes 1, 5, 6 and 7
     * used by the picker screens.
     */
    private List<MK366MenuBean> filterMenus = new ArrayList<>();

    private ImageView mk366AddImg;//添加回单
    private ListView mk366ListView;

    private TextView all;//全部
    private TextView hasSign;//已签约
    private TextView followed;//跟单中

    private MK366DataListAdapter dataListAdapter;
    /**
     * Replaced wholesale on a successful load; the adapter and row-click handler always index into
     * whatever list this field currently holds.
     */
    private List<MK366MarketReceiptBean> data = new ArrayList<>();
    private LinearLayout noDataTip;

    private MKLoading mask;
    private SmartRefreshLayout refreshLayout;

    /**
     * Page counter driven by refresh and load-more; it is not sent to the server and only scales
     * the size field.
     */
    private int page = 1;
    /**
     * Number of rows requested, always QUERY_PAGE_SIZE times page, so each load-more asks again
     * from the first row for a larger batch.
     */
    private int size = MK366Constant.QUERY_PAGE_SIZE;

    /**
     * Remembers the last picked start date so the date picker reopens on it.
     */
    private Calendar calendarStart = Calendar.getInstance();

    /**
     * Filter values default to the empty string and are posted exactly as held.
     */
    private String startdate = "";
    /**
     * Set by the state tabs: empty for all, 2 for signed, 1 for following.
     */
    private String filterState = "";
    private String userId = "";
    private String userName = "";
    private String studentName = "";
    private String parentPhone = "";
    private String intentionality = "";
    private String infoSourceId = "";
    private String infoSourceName = "";
    private String nowGradeId = "";
    private String nowGradeName = "";
    private String focusClassId = "";
    private String focusClassName = "";

    //设置布局文件
    @Override
    protected int setLayout() {
        // Window setup runs before the layout id is returned, so the full-window and light status
        // bar settings are applied before the content view exists.
        MKWindowManager.fullWindow(this);
        MKWindowManager.setAndroidNativeLightStatusBar(this, true);
        return R.layout.activity_market_receipt;
    }

    /**
     * Binds views and wires the row, tab, add-button and refresh listeners; it does not load data,
     * because onResume does that.
     */
    @Override
    protected void initView() {

        mkClick = new MKClick();
        bindViewByID(R.id.mkMyReturn).setOnClickListener(new MKFinishClick(this));

        mkFilterGridView = bindViewByID(R.id.mkFilterGridView);
        mk366AddImg = bindViewByID(R.id.mk366AddImg);
        mk366ListView = bindViewByID(R.id.mk366ListView);

        //自定义点击事件监听
        mk366ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent mk366Intent = new Intent(getBaseContext(), ChangeMarketReceipt.class);
                // The row at the tapped position is passed to the detail screen as a Serializable
                // extra named infoBean.
                mk366Intent.putExtra("infoBean", (Serializable) data.get(position));
                startActivity(mk366Intent);
            }
        });

        all = bindViewByID(R.id.all);
        hasSign = bindViewByID(R.id.hasSign);
        followed = bindViewByID(R.id.followed);

        mk366AddImg.setOnClickListener(mkClick);
        all.setOnClickListener(mkClick);
        hasSign.setOnClickListener(mkClick);
        followed.setOnClickListener(mkClick);

        noDataTip = bindViewByID(R.id.noDataTip);
        // Loading mask shown while a list request is in flight.
        mask = new MKLoading(this, MKLoading.LoadingType.IOS, "Loading");

        refreshLayout = bindViewByID(R.id.refreshLayout);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more grows the page count; for example, after two load-mores page is 3 and
                // size is three times QUERY_PAGE_SIZE, with the request still posting page 1.
                page++;
                size = MK366Constant.QUERY_PAGE_SIZE * page;
                action_wb_GetMarketReceipt();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh goes back to a single page's worth of rows before reloading.
                page = 1;
                size = MK366Constant.QUERY_PAGE_SIZE * page;
                action_wb_GetMarketReceipt();
            }
        });
    }

    /**
     * Builds the default filter labels and the grid listener; the switch positions below rely on
     * the order in which these entries are added.
     */
    @Override
    protected void initData() {

        filterMenus.clear();
        // Each entry's first argument equals its list index, 0 through 7.
        filterMenus.add(new MK366MenuBean(0, R.drawable.mk366_down_gray, 0, "学生姓名", "", false));
        filterMenus.add(new MK366MenuBean(1, R.drawable.mk366_down_gray, 0, "发起人", "", false));
        filterMenus.add(new MK366MenuBean(2, R.drawable.mk366_down_gray, 0, "家长电话", "", false));
        filterMenus.add(new MK366MenuBean(3, R.drawable.mk366_down_gray, 0, "发起时间", "", false));
        filterMenus.add(new MK366MenuBean(4, R.drawable.mk366_down_gray, 0, "意向度", "", false));
        filterMenus.add(new MK366MenuBean(5, R.drawable.mk366_down_gray, 0, "信息来源", "", false));
        filterMenus.add(new MK366MenuBean(6, R.drawable.mk366_down_gray, 0, "关注课程", "", false));
        filterMenus.add(new MK366MenuBean(7, R.drawable.mk366_down_gray, 0, "年级", "", false));

        topFilterAdaper = new MK366TopFilterAdaper(this, filterMenus);
        mkFilterGridView.setAdapter(topFilterAdaper);

        //顶部类别选择
        mkFilterGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions 1, 5, 6 and 7 open picker screens whose results come back through
                // onActivityResult; the others collect input in place and reload immediately.
                switch (position){
                    case 0://学生姓名
                    loadStudentNameChooseDialog();
                    break;
                    case 1://发起人
                    loadPeopleSelect();
                        break;
                    case 2://家长电话
                    loadParentPhoneChooseDialog();
                        break;
                    case 3://发起时间
                    chooseStartDate();
                    break;
                    case 4://意向度
                    chooseIntentionality();
                        break;
                    case 5:
                    action_info_source();//信息来源
                        break;
                    case 6:
                    action_courseInfo_list();//关注课程
                        break;
                    case 7:
                    action_grade_list();//年级
                        break;
                }
            }
        });

        dataListAdapter = new MK366DataListAdapter();
        mk366ListView.setAdapter(dataListAdapter);

    }


    /**
     * Runs on first display and on every return to this screen, including after a picker screen
     * closes, so filters set in onActivityResult take effect here.
     */
    @Override
    protected void onResume() {
        super.onResume();

        action_wb_GetMarketReceipt();
    }




    /**
     * Posts every current filter and the current size, then fills the list from the response; both
     * callbacks stop the mask and end any refresh or load-more animation.
     */
    private void action_wb_GetMarketReceipt(){

        // Nothing is requested, and the mask is not shown, while the session holds no staff data.
        if(MKSession.getInstance().getUserStaffData() == null)return;

        String url = MK366Api.NET_URL + MK366Api.action_wb_GetMarketReceipt;
        MKLog.e(TAG + "获取市场回单列表");

        MKParams params = new MKParams();
        // curPage and page are fixed, so paging is done only by enlarging size.
        params.put("curPage", "0");
        params.put("curUserId", MKSession.getInstance().getCurrentUserId());
        params.put("endDate", "");
        params.put("filterState", filterState);
        params.put("focusClassIds", focusClassId);
        params.put("gradeId", nowGradeId);
        params.put("infoSourceId", infoSourceId);
        params.put("intentionality", intentionality);
        // Results are sorted by createTime; isAsc is fixed at 0.
        params.put("isAsc", "0");
        params.put("nowRoleId", MKSession.getInstance().getCurrentRoleId());
        params.put("page", "1");
        params.put("parentPhone", parentPhone);
        params.put("scUserId", userId);
        params.put("selectStudentName", studentName);
        params.put("size", size+"");
        params.put("sortName", "createTime");
        params.put("startDate", startdate);
        // Logs the full parameter set as JSON before sending.
        MKLog.e("MKParams", new Gson().toJson(params).toString());
        mask.startLoading();
        MKHttpClient.post(MKRequest.createPostRequest(url,params), new MKDataHandle(MK366MarketReceiptJson.class,new MKDataListener() {
                    @Override
                    public void onSuccess(Object obj) {
                        mask.endLoading();
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                        MK366MarketReceiptJson mk366MarketReceiptJson = (MK366MarketReceiptJson) obj;
                        MKLog.success("获取市场回单列表",mk366MarketReceiptJson.getCode(),mk366MarketReceiptJson.getMessage());

                        // Only response code "0" counts as success; any other code empties the
                        // list and shows the no-data tip.
                        if (mk366MarketReceiptJson.getCode().equals("0")) {

                            // The returned list replaces the field, and a null list becomes an
                            // empty one so getCount stays safe.
                            data = mk366MarketReceiptJson.getData();
                            if (data == null) data = new ArrayList<>();
                            dataListAdapter.notifyDataSetChanged();
                            noDataTip.setVisibility(data == null || data.size() == 0 ? View.VISIBLE : View.GONE);
                        }
                        else {
                            data.clear();
                            // After an error response page drops to 0, so a following load-more
                            // makes it 1 and requests one page's worth of rows.
                            page = 0;
                            dataListAdapter.notifyDataSetChanged();
                            noDataTip.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFailure(Object obj) {
                        mask.endLoading();
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                        MKLog.fail("获取市场回单列表");
                        // A network failure clears the rows, resets page the same way and shows a
                        // short network error toast.
                        data.clear();
                        page = 0;
                        dataListAdapter.notifyDataSetChanged();
                        noDataTip.setVisibility(View.VISIBLE);
                        Toast.makeText(MK366MarketReceipt.this, "网络异常", Toast.LENGTH_SHORT).show();
                    }
                })
        );

    }


    //弹出输入学生姓名dialog
    private void loadStudentNameChooseDialog(){

        MK366EditTextDialog studentNameChooseDialog = new MK366EditTextDialog(this, "学生姓名", studentName, new MK366EditTextDialog.MKAlertListener() {
            @Override
            public void onPositiveClick(String str) {
                // A non-null answer becomes the filter; an empty answer restores the default label
                // and leaves the filter empty, which is the same as clearing it.
                if(str != null) {
                    filterMenus.get(0).setMenuName(str.equals("") ? "学生姓名" : str);
                    topFilterAdaper.notifyDataSetChanged();
                    studentName = str;
                    action_wb_GetMarketReceipt();
                }
            }

            @Override
            public void onNegativeClick() {
                filterMenus.get(0).setMenuName("学生姓名");
                topFilterAdaper.notifyDataSetChanged();
                studentName = "";
                action_wb_GetMarketReceipt();
            }
        });

        studentNameChooseDialog.show();
    }

    //弹出输入家长电话dialog
    private void loadParentPhoneChooseDialog(){

        MK366EditTextDialog parentPhoneChooseDialog = new MK366EditTextDialog(this, "家长电话", parentPhone, new MK366EditTextDialog.MKAlertListener() {
            @Override
            public void onPositiveClick(String str) {
                if(str != null) {
                    filterMenus.get(2).setMenuName(str.equals("") ? "家长电话" : str);
                    topFilterAdaper.notifyDataSetChanged();
                    parentPhone = str;
                    action_wb_GetMarketReceipt();
                }
            }

            @Override
            public void onNegativeClick() {
                filterMenus.get(2).setMenuName("家长电话");
                topFilterAdaper.notifyDataSetChanged();
                parentPhone = "";
                action_wb_GetMarketReceipt();
            }
        });

        parentPhoneChooseDialog.show();
    }

    //开始日期选择
    private void chooseStartDate(){
        DatePickerDialog datePicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                // The picker's month is zero-based like Calendar's, so it is passed straight to
                // set.
                calendarStart.set(year, month, day);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                // The date is formatted as yyyy-MM-dd, and that same text is both posted as
                // startDate and shown on grid cell 3.
                startdate = sdf.format(calendarStart.getTime());

                filterMenus.get(3).setMenuName(startdate.equals("") ? "发起时间" : startdate);
                topFilterAdaper.notifyDataSetChanged();
                action_wb_GetMarketReceipt();
            }
        }, calendarStart.get(Calendar.YEAR), calendarStart.get(Calendar.MONTH), calendarStart.get(Calendar.DAY_OF_MONTH));

        datePicker.show();
    }


    //选择意向度
    private void chooseIntentionality(){

        List<String> titles = new ArrayList<>();
        titles.add("A 较高");
        titles.add("B 高");
        titles.add("C 一般");

        MKPopBottomLeft pop = new MKPopBottomLeft(this, "意向度", titles, new MKPopBottomLeft.MKCallBack() {
            @Override
            public void onItemClick(int position) {

                // Only the leading letter is sent; for example, picking "B 高" sets intentionality
                // to "B", while the cell shows the full title.
                intentionality = titles.get(position).substring(0,1);
                filterMenus.get(4).setMenuName(intentionality.equals("") ? "意向度" : titles.get(position));
                topFilterAdaper.notifyDataSetChanged();

                action_wb_GetMarketReceipt();
            }
        });

        pop.show();
    }

    /**
     * Opens the initiator picker with request code 1, matching grid cell 1; the launch is posted
     * to the main looper.
     */
    public void loadPeopleSelect() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                Intent mk366intent = new Intent(getBaseContext(), MK366SelectInitiatorActivity.class);
                startActivityForResult(mk366intent, 1);
            }
        });
    }

    //信息来源
    public void action_info_source() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                Intent mk366Intent = new Intent(getBaseContext(), MKSelectInfoSourceActivity2.class);
                startActivityForResult(mk366Intent, 5);
            }
        });
    }
    //获取年级列表
    public void action_grade_list() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                Intent mk366Intent = new Intent(getBaseContext(), MKSelectGradeActivity.class);
                startActivityForResult(mk366Intent, 7);
            }
        });
    }

    //获取课程信息列表
    public void action_courseInfo_list() {

        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                Intent mk366Intent = new Intent(getBaseContext(), MKSelectCourseActivity2.class);
                startActivityForResult(mk366Intent, 6);
            }
        });


    }

    //筛选跟单状态
    private void chooseFilterState(int id){

        if (id == R.id.all) {
            all.setTextColor(Color.parseColor("#ee2c3f"));
            hasSign.setTextColor(Color.parseColor("#000000"));
            followed.setTextColor(Color.parseColor("#000000"));
            filterState = "";
            action_wb_GetMarketReceipt();
        }
        else if (id == R.id.hasSign) {
            all.setTextColor(Color.parseColor("#000000"));
            hasSign.setTextColor(Color.parseColor("#ee2c3f"));
            followed.setTextColor(Color.parseColor("#000000"));
            filterState = "2";
            action_wb_GetMarketReceipt();
        }
        else if (id == R.id.followed) {
            all.setTextColor(Color.parseColor("#000000"));
            hasSign.setTextColor(Color.parseColor("#000000"));
            followed.setTextColor(Color.parseColor("#ee2c3f"));
            filterState = "1";
            action_wb_GetMarketReceipt();
        }
    }



    //自定义点击事件监听
    private class MKClick implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.all || id == R.id.hasSign || id == R.id.followed) {
                chooseFilterState(id);
            }
            else if (id == R.id.mk366AddImg) {
                if (MKSession.getInstance().getCurrentRoleId().equals("4")) {
                    startActivity(new Intent(MK366MarketReceipt.this, MKMarketTracking.class));
                }
                else {
                    Toast.makeText(MK366MarketReceipt.this, "暂无权限", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    //回单列表适配器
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

            MK366MarketReceiptBean bean = data.get(position);
            // A new row view is inflated for every call, and convertView is ignored.
            View view = getLayoutInflater().inflate(R.layout.mk366_adapter_table_row, null);
            TextView stateTv1 = view.findViewById(R.id.submit_state0);
            TextView stateTv2 = view.findViewById(R.id.submit_state1);
            TextView stateTv3 = view.findViewById(R.id.is_reject);
            // Submit state "1" swaps which of the two state labels is visible; other values keep
            // the layout's defaults.
            if(bean.getSubmitState().equals("1")){
                stateTv2.setVisibility(View.VISIBLE);
                stateTv1.setVisibility(View.GONE);
            }

            // A reject flag that is present, non-empty and not "0" overrides the submit-state
            // labels and shows only the reject label.
            if(bean.getIsReject() != null && !bean.getIsReject().equals("0") && !bean.getIsReject().equals("")){
                stateTv2.setVisibility(View.GONE);
                stateTv1.setVisibility(View.GONE);
                stateTv3.setVisibility(View.VISIBLE);
            }
            TextView tv1 = view.findViewById(R.id.tv1);
            TextView tv2 = view.findViewById(R.id.tv2);
            TextView tv3 = view.findViewById(R.id.tv3);
            TextView tv4 = view.findViewById(R.id.tv4);
            TextView tv5 = view.findViewById(R.id.tv5);
            TextView tv6 = view.findViewById(R.id.tv6);
            // The tv7 variable is bound to the view with id tv9 and shows the consultant name.
            TextView tv7 = view.findViewById(R.id.tv9);

            tv1.setText(bean.getStudentName());

            tv2.setText(bean.getParentPhone());

            tv3.setText(bean.getUserName());

            // Keeps the first ten characters of the creation time, for example turning yyyy-MM-dd
            // HH:mm:ss into yyyy-MM-dd.
            tv4.setText(bean.getCreateTime().substring(0,10));

            // A null or empty consultant name is shown as "--".
            if(bean.getConsultantName() != null){
                tv7.setText(bean.getConsultantName().equals("") ? "--" : bean.getConsultantName());
            }
            else {
                tv7.setText("--");
            }

            // A contract id above zero shows tv5 and hides tv6; zero, negative, missing or
            // non-numeric ids fall into the opposite case, the last two through the catch block.
            try{
                tv5.setVisibility(Integer.valueOf(bean.getContractId()) > 0 ? View.VISIBLE : View.GONE);
                tv6.setVisibility(Integer.valueOf(bean.getContractId()) > 0 ? View.GONE : View.VISIBLE);
            }
            catch (Exception e){
                tv5.setVisibility(View.GONE);
                tv6.setVisibility(View.VISIBLE);
            }
            return view;
        }
    }

    /**
     * Receives picker results for request codes 1, 5, 6 and 7; it only updates filters and labels,
     * and the reload happens in the onResume that follows.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result code 100 carries "id" and "name" extras; the id becomes the filter and the name
        // becomes the cell label, with the default label shown when the name is empty.
        if (resultCode == 100) {
            String id = data.getStringExtra("id");
            String name = data.getStringExtra("name");
            switch (requestCode) {
                case 1://发起人选择
                    userId = id;
                    userName = name;
                    filterMenus.get(1).setMenuName(userName.equals("") ? "发起人" : userName);
                    topFilterAdaper.notifyDataSetChanged();
                    break;
                case 5: //信息来源
                    infoSourceId = id;
                    infoSourceName = name;
                    filterMenus.get(5).setMenuName(infoSourceName.equals("") ? "信息来源" : infoSourceName);
                    topFilterAdaper.notifyDataSetChanged();
                    break;
                case 6://关注课程
                    focusClassId = id;
                    focusClassName = name;
                    filterMenus.get(6).setMenuName(focusClassName.equals("") ? "关注课程" : focusClassName);
                    topFilterAdaper.notifyDataSetChanged();
                    break;
                case 7://年级
                    nowGradeId = id;
                    nowGradeName = name;
                    filterMenus.get(7).setMenuName(nowGradeName.equals("") ? "年级" : nowGradeName);
                    topFilterAdaper.notifyDataSetChanged();
                    break;
            }
        }
        else {
            switch (requestCode) {
                case 1://发起人选择
                    userId = "";
                    userName = "";
                    filterMenus.get(1).setMenuName("发起人");
                    topFilterAdaper.notifyDataSetChanged();
                    break;
                case 5: //信息来源
                    infoSourceId = "";
                    infoSourceName = "";
                    filterMenus.get(5).setMenuName("信息来源");
                    topFilterAdaper.notifyDataSetChanged();
                    break;
                case 6://关注课程
                    focusClassId = "";
                    focusClassName = "";
                    filterMenus.get(6).setMenuName("关注课程");
                    topFilterAdaper.notifyDataSetChanged();
                    break;
                case 7://年级
                    nowGradeId = "";
                    nowGradeName = "";
                    filterMenus.get(7).setMenuName("年级");
                    topFilterAdaper.notifyDataSetChanged();
                    break;
            }
        }
    }


}
