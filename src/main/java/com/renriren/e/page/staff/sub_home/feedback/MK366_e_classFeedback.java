/*
 * Shows the head teacher's class feedback entries as a filterable, pull-to-refresh list, and opens
 * a communication screen for a tapped entry. Eight filter cells at the top each open a picker:
 * another activity, a text dialog, a bottom pop-up or a date dialog. Each picker writes its choice
 * into one filter string field and relabels its cell. action_wb_GetClassInfoList sends every
 * filter field plus paging to the server and replaces the shared data list, which both the list
 * adapter and the row-click handler read. Picker activity results only update fields; the reload
 * then comes from onResume, which runs after onActivityResult returns.
 */
package com.renriren.e.page.staff.sub_home.feedback;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.util.Log;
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

import com.renriren.e.MKTool.MK366Date;
import com.renriren.e.MKTool.MKCommon.MK366Api;
import com.renriren.e.MKTool.MKCommon.MK366Constant;
import com.renriren.e.MKTool.MKCommon.MK366DataFactory;
import com.renriren.e.MKTool.MKLog;
import com.renriren.e.MKTool.MKWindowManager;
import com.renriren.e.MKTool.city.MKSelectCityActivity;
import com.renriren.e.MKTool.city.MKSelectCity_eclassHeadT;
import com.renriren.e.MKTool.city.MKSelectTeacher;
import com.renriren.e.MKTool.city.bean.CityModel;
import com.renriren.e.MKTool.dialog.MK366EditTextDialog;
import com.renriren.e.MKTool.dialog.MK366FilerBean;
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
import com.renriren.e.page.staff.data.e_class.MK366EclassBean;
import com.renriren.e.page.staff.data.e_class.MK366EclassJson;
import com.renriren.e.page.staff.sub_home.feedback.eclass_sub.MK366EclassFeedbackCommunicate;
import com.renriren.e.page.staff.sub_home.mkstudents.MKSelectCourseActivity2;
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
 * 班主任易班反馈
 */
public class MK366_e_classFeedback extends MKActivity {


    //每一个分类选项
    private GridView mkFilterGridView;
    //顶部的筛选adapter
    private MK366TopFilterAdaper mkFilterGridViewadaper;

    //列表listview
    private ListView mk366ListView;


    /**
     * The adapter reads the data field on each call rather than holding its own copy, so
     * reassigning data in the request callback is enough for notifyDataSetChanged to show the new
     * rows.
     */
    private MK366DataListAdapter dataListAdapter;
    /**
     * Holds the rows from the last response; each response replaces the whole list and never
     * appends to it. Row clicks index into it by list position, so it must stay in step with what
     * the adapter displays.
     */
    private List<MK366EclassBean> data = new ArrayList<>();


    /**
     * Shown when the last request failed, returned a non-zero code or returned no rows; hidden
     * otherwise.
     */
    private LinearLayout noDataTip;
    private MKLoading mask;
    /**
     * Both request callbacks call finishRefresh and finishLoadMore, so whichever gesture started
     * the request has its indicator stopped.
     */
    private SmartRefreshLayout refreshLayout;



    //分类选项的数据
    private List<MK366MenuBean> filterMenus = new ArrayList<>();


    /**
     * Start and end dates both begin as the current date. Until an end date is chosen, a start
     * date later than today is refused; an end date earlier than the chosen start is also refused.
     * The pickers set only the date part, so both fields keep the time of day from creation.
     */
    private Calendar calendarStart = Calendar.getInstance();
    private Calendar calendarEnd = Calendar.getInstance();//结束时间

    //分页
    private int page = 1, size = MK366Constant.QUERY_PAGE_SIZE;

    //筛选条件
    private String campusId = "0", headTeacherId = "", studentName = "", courseId = "0", teacherId = "0", matchState = "", startDate = "", endDate = "";

    //点击事件
    private MKClick mkClick;

    /**
     * Applies the window settings from MKWindowManager, then returns the layout resource for this
     * screen.
     */
    @Override
    protected int setLayout() {
        MKWindowManager.fullWindow(this);
        MKWindowManager.setAndroidNativeLightStatusBar(this, true);
        return R.layout.activity_e_class_feedback;
    }

    /**
     * Binds views and wires listeners only; no data is loaded here. initData uses mkFilterGridView
     * and mk366ListView bound here, so this has to run before initData.
     */
    @Override
    protected void initView() {
        //loading
        mask = new MKLoading(this, MKLoading.LoadingType.IOS, "Loading");

        refreshLayout = (SmartRefreshLayout) bindViewByID(R.id.refreshLayout);

        // Every request asks for page 1 and grows size instead, so the server returns all rows up
        // to the current page and data is replaced as a whole, not appended.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: after two load-more gestures from a fresh refresh, page is 3 and size
                // is 3 × QUERY_PAGE_SIZE, so one response carries three pages' worth of rows. A
                // failed request sets page to 0, so the next load-more gives page 1 and size
                // QUERY_PAGE_SIZE.
                page += 1;
                // 每次都从第1页请求，条数随页数增加
                size = MK366Constant.QUERY_PAGE_SIZE * page;
                action_wb_GetClassInfoList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh drops back to one page of rows and keeps every filter field as
                // it is.
                page = 1;
                size = MK366Constant.QUERY_PAGE_SIZE * page;
                action_wb_GetClassInfoList();
            }
        });

        //无数据提示
        noDataTip = (LinearLayout) bindViewByID(R.id.noDataTip);
        //点击事件
        mkClick = new MKClick();
        // The back control finishes this activity through MKFinishClick.
        bindViewByID(R.id.mkMyReturn).setOnClickListener(new MKFinishClick(this));

        //顶部分类
        mkFilterGridView = (GridView) bindViewByID(R.id.mkFilterGridView);

        //列表
        mk366ListView = (ListView) bindViewByID(R.id.mk366ListView);
    }

    /**
     * Builds the eight filter cells, attaches the grid and list adapters and sets both click
     * handlers.
     */
    @Override
    protected void initData() {

        /**
         顶部分类数据
         */
        filterMenus.clear();
        // The order of these eight entries matters. The grid click switch below dispatches on
        // position, and the pickers relabel cells by fixed index: 0 campus, 1 head teacher, 2
        // student name, 3 course, 4 teacher, 5 confirmation state, 6 start date, 7 end date.
        // Inserting or reordering an entry means changing all of those indices.
        filterMenus.add(new MK366MenuBean(0, R.drawable.mk366_e1, 0, "所属校区", "", false));
        filterMenus.add(new MK366MenuBean(0, R.drawable.mk366_e2, 0, "班主任", "", false));
        filterMenus.add(new MK366MenuBean(0, R.drawable.mk366_e3, 0, "学生姓名", "", false));
        filterMenus.add(new MK366MenuBean(0, R.drawable.mk366_e4, 0, "教学科目", "", false));
        filterMenus.add(new MK366MenuBean(0, R.drawable.mk366_e5, 0, "授课老师", "", false));
        filterMenus.add(new MK366MenuBean(0, R.drawable.mk366_e6, 0, "确认状态", "", false));
        filterMenus.add(new MK366MenuBean(0, R.drawable.mk366_e7, 0, "开始日期", "", false));
        filterMenus.add(new MK366MenuBean(0, R.drawable.mk366_e7, 0, "结束日期", "", false));

        mkFilterGridViewadaper = new MK366TopFilterAdaper(this, filterMenus);
        mkFilterGridView.setAdapter(mkFilterGridViewadaper);

        mkFilterGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each position 0 to 7 maps to exactly one picker; the case numbers must stay
                // equal to the entry positions in filterMenus.
                switch (position) {
                    case 0://所属校区
                        loadStudentSelect();
                        break;
                    case 1://班主任
                        loadFilter2();
                        break;
                    case 2://学生姓名
                        loadStudentNameChooseDialog();
                        break;
                    case 3://科目filter
                        loadFilter3();
                        break;
                    case 4://老师filter
                        loadFilter4();
                        break;
                    case 5://确认状态
                        // Passes the cell index so the pop-up relabels the right cell; it must
                        // match the position of the confirmation-state entry in filterMenus.
                        loadReviewState(5);
                        break;
                    case 6://开始日期
                        chooseStartDate();
                        break;
                    case 7://结束日期
                        chooseEndDate();
                        break;
                }
            }
        });

        /**
         列表adapter
         */
        dataListAdapter = new MK366DataListAdapter();
        mk366ListView.setAdapter(dataListAdapter);

        /**
         列表点击事件,跳转到聊天界面
         */
        mk366ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Sends the clicked bean to the communication screen as a Serializable extra under the
            // key infoBean; the position is the same index the adapter used to draw that row.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //跳转到聊天界面
                Intent intent = new Intent(MK366_e_classFeedback.this, MK366EclassFeedbackCommunicate.class);
                //MK366EclassBean为点击对应的实体类
                intent.putExtra("infoBean", (Serializable) data.get(position));
                startActivity(intent);
            }
        });

    }

    /**
     * Runs on first display and on every return to this screen, including after each picker
     * activity. Because onActivityResult runs before onResume, the filter fields set there are
     * already in place when this request is built.
     */
    @Override
    protected void onResume() {
        super.onResume();
        action_wb_GetClassInfoList(); //分页查询所有不足30易班
    }


    //分页查询所有不足30易班
    private void action_wb_GetClassInfoList() {

        // Makes no request until staff data is in the session, returning before the loading mask
        // is shown.
        if (MKSession.getInstance().getUserStaffData() == null) return;

        String url = MK366Api.NET_URL + MK366Api.action_wb_GetClassInfoList;
        MKLog.e(TAG + "获取课时不足30列表(分页)");

        MKParams params = new MKParams();

        params.put("curUserId", MKSession.getInstance().getCurrentUserId());
        params.put("nowRoleId", MKSession.getInstance().getCurrentRoleId());
        // type is sent as the fixed value "3" on every request from this screen.
        params.put("type", "3");

        // page is always "1"; paging is expressed through size alone, as set by the refresh
        // listener.
        params.put("page", "1");
        params.put("size", "" + size);
        params.put("isAsc", "0");
        params.put("sortName", "id");

        // 筛选项
        params.put("campusId", campusId);
        // All eight filter fields go out on every request, even ones never chosen, in their
        // initial values: "0" for campus, course and teacher, and empty for the rest.
        params.put("headTeacherId", headTeacherId);
        params.put("studentName", studentName);
        params.put("courseId", courseId);
        params.put("teacherId", teacherId);
        params.put("matchState", matchState);
        params.put("startDate", startDate);
        params.put("endDate", endDate);

        MKLog.e("MKParams", new Gson().toJson(params).toString());

        // The mask is shown here and hidden in both callbacks, so every request that starts also
        // ends it.
        mask.startLoading();
        // MKDataHandle parses the response into MK366EclassJson before onSuccess runs, which is
        // why the cast below holds.
        MKHttpClient.post(MKRequest.createPostRequest(url, params), new MKDataHandle(MK366EclassJson.class, new MKDataListener() {
            @Override
            public void onSuccess(Object backObject) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                mask.endLoading();
                MK366EclassJson json = (MK366EclassJson) backObject;
                MKLog.success("获取课时不足30列表(分页)", json.getCode(), json.getMessage());

                // Code "0" means the query succeeded. A null data array is turned into an empty
                // list, so data is never null after this branch and the empty-tip check sees size
                // 0.
                if (json.getCode().equals("0")) {
                    data = json.getData() != null ? json.getData() : new ArrayList<MK366EclassBean>();
                    dataListAdapter.notifyDataSetChanged();
                    noDataTip.setVisibility(data == null || data.size() == 0 ? View.VISIBLE : View.GONE);
                } else {
                    // Any other code empties the list, shows the empty tip and sets page to 0, so
                    // a following load-more starts again at page 1.
                    data.clear();
                    page = 0;
                    dataListAdapter.notifyDataSetChanged();
                    noDataTip.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Object reasonObject) {
                // A network failure empties the list the same way as a non-zero code and also
                // shows a short toast.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                mask.endLoading();
                MKLog.fail("获取课时不足30列表(分页)");
                data.clear();
                page = 0;
                dataListAdapter.notifyDataSetChanged();
                noDataTip.setVisibility(View.VISIBLE);
                Toast.makeText(MK366_e_classFeedback.this, "网络异常", Toast.LENGTH_SHORT).show();
            }
        }));
    }

    /**
     * 校区选择
     */
    public void loadStudentSelect() {
        // Posting to the main looper defers starting the campus picker until the current grid
        // click has been handled; its result comes back under request code 9000.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(MK366_e_classFeedback.this, MKSelectCityActivity.class);
                intent.putExtra("CITY_SELECT_TYPE", "CITY_SELECT_TYPE_1");
                startActivityForResult(intent, 9000);
            }
        });

    }

    /**
     * 班主任筛选
     */
    public void loadFilter2() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The head-teacher picker answers under request code 7010 with a CityModel, like
                // the campus picker.
                Intent intent = new Intent(MK366_e_classFeedback.this, MKSelectCity_eclassHeadT.class);
                startActivityForResult(intent, 7010);
            }
        });

    }

    /**
     * 学生姓名筛选
     */
    private void loadStudentNameChooseDialog() {
        // The dialog opens filled with the current studentName. Confirming with text sets the
        // filter and the cell label; confirming with an empty string clears the filter and
        // restores the default label. Cancelling always clears it. Either way the list reloads
        // here directly, since no activity is started and onResume will not run.
        MK366EditTextDialog dialog = new MK366EditTextDialog(MK366_e_classFeedback.this, "学生姓名", studentName, new MK366EditTextDialog.MKAlertListener() {
            public void onPositiveClick(String content) {
                if (!(content == null)) {
                    filterMenus.get(2).setMenuName(content.equals("") ? "学生姓名" : content);
                    mkFilterGridViewadaper.notifyDataSetChanged();
                    studentName = content;
                    action_wb_GetClassInfoList();
                }
            }

            public void onNegativeClick() {
                filterMenus.get(2).setMenuName("学生姓名");
                mkFilterGridViewadaper.notifyDataSetChanged();
                studentName = "";
                action_wb_GetClassInfoList();
            }
        });
        dialog.show();
    }

    /**
     * 教学科目筛选
     */
    private void loadFilter3() {
        // The course picker returns id and name as string extras under request code 2, not a
        // CityModel.
        Intent intent = new Intent(getBaseContext(), MKSelectCourseActivity2.class);
        startActivityForResult(intent, 2);
    }


    /**
     * 授课老师
     */
    private void loadFilter4() {
        // The teacher picker uses request code 7000 and returns a CityModel under citySelect, like
        // the campus and head-teacher pickers.
        Intent intent = new Intent(MK366_e_classFeedback.this, MKSelectTeacher.class);
        startActivityForResult(intent, 7000);
    }


    /**
     * 确认状态筛选
     */
    private void loadReviewState(final int menuIndex) {

        // filterBeans and titles are parallel lists: the index the pop-up reports picks both the
        // label shown in the cell and the value sent as matchState.
        final List<MK366FilerBean> filterBeans = MK366DataFactory.matchStatus_reviewStateData();//服务器匹配时的 签认状态

        final List<String> titles = new ArrayList<>();
        for (int index = 0; index < filterBeans.size(); index++)
            titles.add(filterBeans.get(index).getTitle());

        MKPopBottomLeft filter = new MKPopBottomLeft(MK366_e_classFeedback.this, "确认状态", titles, new MKPopBottomLeft.MKCallBack() {
            @Override
            public void onItemClick(int index) {
                filterMenus.get(menuIndex).setMenuName(titles.get(index));//设置菜单选项名字
                mkFilterGridViewadaper.notifyDataSetChanged();
                matchState = filterBeans.get(index).getFilterData();//记录筛选状态
                action_wb_GetClassInfoList();
            }
        });
        filter.show();
    }


    //开始日期
    private void chooseStartDate() {

        // The picked date is formatted with MK366Date.YMD1 and compared as a string with the
        // current end date. A later start is refused with a toast and nothing changes. This
        // ordering matches date order only if that format puts the year first with fixed-width
        // fields.
        DatePickerDialog.OnDateSetListener onDateSetL = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                //更新日期
                Calendar calendar = Calendar.getInstance();

                calendar.set(year, month, dayOfMonth);
                String selectdate = MK366Date.getTimeByDate(calendar.getTime(), MK366Date.YMD1);
                String str1 = MK366Date.getTimeByDate(calendarStart.getTime(), MK366Date.YMD1);

                if (selectdate.compareTo(MK366Date.getTimeByDate(calendarEnd.getTime(), MK366Date.YMD1)) > 0) {
                    Toast.makeText(MK366_e_classFeedback.this, "开始时间大于结束时间", Toast.LENGTH_SHORT).show();
                    return;
                }

                // calendarStart moves only after the check passes. The cell label and startDate
                // both use yyyy-MM-dd, independent of the YMD1 format used for the check.
                calendarStart.set(year, month, dayOfMonth);

                SimpleDateFormat sdf_date = new SimpleDateFormat("yyyy-MM-dd");
                filterMenus.get(6).setMenuName(sdf_date.format(calendarStart.getTime()));
                mkFilterGridViewadaper.notifyDataSetChanged();
                startDate = sdf_date.format(calendarStart.getTime());
                //更新列表
                action_wb_GetClassInfoList();
            }
        };
        // The dialog opens on the last accepted start date, or on today if none was chosen.
        DatePickerDialog dialog = new DatePickerDialog(this, onDateSetL, calendarStart.get(Calendar.YEAR), calendarStart.get(Calendar.MONTH),
                calendarStart.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    private void chooseEndDate() {
        DatePickerDialog.OnDateSetListener onDateSetL = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                //更新日期
                Calendar calendar = Calendar.getInstance();

                calendar.set(year, month, dayOfMonth);
                String selectdate = MK366Date.getTimeByDate(calendar.getTime(), MK366Date.YMD1);
                String str1 = MK366Date.getTimeByDate(calendarStart.getTime(), MK366Date.YMD1);
                String str2 = MK366Date.getTimeByDate(Calendar.getInstance().getTime(), MK366Date.YMD1);
                // Mirrors the start check: an end date earlier than calendarStart is refused.
                // Equal dates pass both checks because compareTo returns 0. Example: with start
                // already set to some day, picking that same day as the end is accepted, giving a
                // one-day range.
                if (selectdate.compareTo(str1) < 0) {
                    Toast.makeText(MK366_e_classFeedback.this, "结束时间小于开始时间", Toast.LENGTH_SHORT).show();
                    return;
                }

                calendarEnd.set(year, month, dayOfMonth);
                SimpleDateFormat sdf_date = new SimpleDateFormat("yyyy-MM-dd");
                filterMenus.get(7).setMenuName(sdf_date.format(calendarEnd.getTime()));
                mkFilterGridViewadaper.notifyDataSetChanged();
                endDate = sdf_date.format(calendarEnd.getTime());
                //更新列表
                action_wb_GetClassInfoList();
            }
        };
        // The dialog opens on the last accepted end date, or on today if none was chosen.
        DatePickerDialog dialog = new DatePickerDialog(this, onDateSetL, calendarEnd.get(Calendar.YEAR), calendarEnd.get(Calendar.MONTH),
                calendarEnd.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }


    /**
     * Result handling only changes filter fields and cell labels; the reload follows in onResume.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Only result code 100 counts as a selection. Any other result, including backing out,
        // resets that picker's filter to its initial value and default label.
        if (resultCode == 100) {
            switch (requestCode) {
                case 9000://校区选择
                    // The campus CityModel supplies both the id sent as campusId and the name
                    // shown in cell 0.
                    CityModel cityData2 = (CityModel) intent.getSerializableExtra("citySelect");
                    Log.e("选择的城市为", cityData2.getName());
                    campusId = cityData2.getModeId();
                    filterMenus.get(0).setMenuName(cityData2.getName());
                    mkFilterGridViewadaper.notifyDataSetChanged();
                    break;

                case 7010://易班-接管选择班主任
                    CityModel cityData3 = (CityModel) intent.getSerializableExtra("citySelect");
                    Log.e("选择的城市为", cityData3.getName());
                    headTeacherId = cityData3.getModeId();
                    filterMenus.get(1).setMenuName(cityData3.getName());
                    mkFilterGridViewadaper.notifyDataSetChanged();
                    break;

                case 7000://教学老师
                    CityModel cityData4 = (CityModel) intent.getSerializableExtra("citySelect");
                    Log.e("选择的城市为", cityData4.getName());
                    teacherId = cityData4.getModeId();
                    filterMenus.get(4).setMenuName(cityData4.getName());
                    mkFilterGridViewadaper.notifyDataSetChanged();
                    break;
                case 2://教学科目选择
                    // The course picker returns plain strings, so courseId and the label of cell 3
                    // come straight from the extras.
                    courseId = intent.getStringExtra("id");
                    filterMenus.get(3).setMenuName(intent.getStringExtra("name"));
                    mkFilterGridViewadaper.notifyDataSetChanged();
                    break;

            }
        } else {
            // The resets restore the initial field values, "0" for campusId, courseId and
            // teacherId and empty for headTeacherId. Leaving a picker without choosing therefore
            // clears a filter that was set earlier.
            switch (requestCode) {
                case 9000://校区选择
                    filterMenus.get(0).setMenuName("所属校区");
                    mkFilterGridViewadaper.notifyDataSetChanged();
                    campusId = "0";
                    break;

                case 7010://易班-接管选择班主任
                    filterMenus.get(1).setMenuName("班主任");
                    mkFilterGridViewadaper.notifyDataSetChanged();
                    headTeacherId = "";
                    break;

                case 7000://教学老师
                    teacherId = "0";
                    filterMenus.get(4).setMenuName("授课老师");
                    mkFilterGridViewadaper.notifyDataSetChanged();
                    break;
                case 2://教学科目选择
                    courseId = "0";
                    filterMenus.get(3).setMenuName("教学科目");
                    mkFilterGridViewadaper.notifyDataSetChanged();
                    break;
            }
        }
    }


    /**
     * listView的Adapter
     */
    private class MK366DataListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The count follows the current data field, so it changes as soon as the callback
            // reassigns or clears the list.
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


        /**
         * 列表的view展示
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call inflates a row from mk366_adapter_e_class_feedback_cell and fills it from
            // the bean at this position.
            MK366EclassBean infoBean = data.get(position);
            View rowView = getLayoutInflater().inflate(R.layout.mk366_adapter_e_class_feedback_cell, null);

            TextView tv1 = rowView.findViewById(R.id.tv1);//学生
            TextView tv2 = rowView.findViewById(R.id.tv2);//校区
            TextView tv3 = rowView.findViewById(R.id.tv3);//年级
            TextView tv4 = rowView.findViewById(R.id.tv4);//班主任
            TextView tv5 = rowView.findViewById(R.id.tv5);//合同编号
            TextView tv6 = rowView.findViewById(R.id.tv6);//课时
            TextView tv7 = rowView.findViewById(R.id.tv7);//科目
            TextView tv8 = rowView.findViewById(R.id.tv8);//老师
            TextView tv9 = rowView.findViewById(R.id.tv9);//课程时间
            TextView tv10 = rowView.findViewById(R.id.tv10);//课程类型
            TextView tv16 = rowView.findViewById(R.id.tv16);//反馈状态

            TextView error = rowView.findViewById(R.id.error);//确认状态
            ImageView signal = rowView.findViewById(R.id.signal);//未确认图片

            tv1.setText(infoBean.getStudentName());
            tv2.setText(infoBean.getCampusName());
            tv3.setText(infoBean.getGradeName());
            tv4.setText(infoBean.getHeadTeacherName());
            tv5.setText(infoBean.getContractNumber());
            // The lesson count is shown after a fixed label with two spaces.
            tv6.setText("课时  " + infoBean.getClasscountTotal());
            tv7.setText(infoBean.getCourseName());
            tv8.setText(infoBean.getTeacherName());
            tv9.setText(infoBean.getStarttime());
            tv10.setText(infoBean.getClasstype());

            // A state of "1" shows the confirmed text in green and hides the marker image; any
            // other non-null value shows the unconfirmed text in red with the marker. A null state
            // shows the unconfirmed text with the marker but keeps the text colour the layout
            // defines.
            if (infoBean.getClassstate() != null) {
                error.setText(infoBean.getClassstate().equals("1") ? "已确认" : "未确认");
                error.setTextColor(infoBean.getClassstate().equals("1") ? 0xFF16B679 : 0xFFF94A54);
                signal.setVisibility(infoBean.getClassstate().equals("1") ? View.GONE : View.VISIBLE);
            } else {
                error.setText("未确认");
                signal.setVisibility(View.VISIBLE);
            }

            // Feedback state follows the same rule: only "1" counts as feedback given, and any
            // other value or null shows the not-given text.
            if (infoBean.getIsHaveFeedState() != null) {
                tv16.setText(infoBean.getIsHaveFeedState().equals("1") ? "已反馈" : "未反馈");
            } else {
                tv16.setText("未反馈");
            }

            return rowView;
        }
    }

    /**
     * 点击事件
     */
    private class MKClick implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            view.getId();
        }
    }


}
