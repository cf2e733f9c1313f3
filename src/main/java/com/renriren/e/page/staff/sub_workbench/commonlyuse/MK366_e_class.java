/*
 * An Android screen that lists electronic class-hour records from the server, filtered by eight
 * cells in a grid at the top. Each filter cell opens a picker: another activity, a text dialog, a
 * bottom pop-up or a date dialog. The result updates both a request field and the cell's label.
 * Every change, every resume, every refresh or load-more gesture and every successful delete calls
 * action_wb_GetClassInfoList. That call sends all filter fields and replaces the shared data list,
 * which the inner adapter reads row by row. Row buttons open the edit screen or delete a record
 * after confirmation.
 */
package com.renriren.e.page.staff.sub_workbench.commonlyuse;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.LayoutInflater;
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
import com.renriren.e.MKTool.city.MKSelectCity_eclassTeacher;
import com.renriren.e.MKTool.city.bean.CityModel;
import com.renriren.e.MKTool.dialog.MK366EditTextDialog;
import com.renriren.e.MKTool.dialog.MK366FilerBean;
import com.renriren.e.MKTool.dialog.MKAlert;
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
import com.renriren.e.page.staff.data.workbench.waiting.contract.MK366ContractJson;
import com.renriren.e.page.staff.sub_home.feedback.eclass_sub.MK366EclassFeedback_add;
import com.renriren.e.page.staff.sub_home.feedback.eclass_sub.MK366EclassFeedback_amodify2;
import com.renriren.e.page.staff.sub_home.feedback.eclass_sub.MK366EclassFeedback_detail;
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
 * Activity holding the filter state, the record list and the paging counters that the network
 * callbacks, pickers and adapter all read and write on the main thread.
 */
public class MK366_e_class extends MKActivity {


    private LinearLayout noDataTip;
    private MKClick mkClick;
    private GridView mkFilterGridView;
    private MK366TopFilterAdaper mkFilterGridViewadaper;//筛选条件
    private ImageView mk366AddImg;//添加按钮
    private ListView mk366ListView;

    private SmartRefreshLayout refreshLayout;
    /**
     * Replaced wholesale on a successful fetch rather than appended to; the adapter and the item
     * click listener read this field on each call, so they see the new list after reassignment.
     */
    private List<MK366EclassBean> data = new ArrayList<>();
    /**
     * Eight cells whose positions 0 to 7 are hard-wired into the grid click switch, the picker
     * callbacks and onActivityResult, so reordering or inserting a cell breaks every one of those
     * index lookups.
     */
    private List<MK366MenuBean> filterMenus = new ArrayList<MK366MenuBean>();
    private MK366DataListAdapter dataListAdapter;

    /**
     * Both calendars start at the moment the screen is created and only change when a date is
     * accepted; the two date pickers open on them and check each new choice against them.
     */
    private Calendar calendarStart = Calendar.getInstance();//当前时间：开始日期
    private Calendar calendarEnd = Calendar.getInstance();//当前时间：结束日期
    /**
     * Read from the launching intent in initData and sent as the list type with every fetch; the
     * value "2" also changes the sixth filter cell's label and turns off its picker.
     */
    private String type = ""; //列表类型，为2时不可筛选确认状态
    /**
     * Page counter moved by the refresh and load-more gestures; it is not sent to the server and
     * only serves to compute size.
     */
    private int page = 1;
    /**
     * Number of records asked for in one fetch, kept at QUERY_PAGE_SIZE times page, so loading
     * more enlarges one request instead of fetching the next page.
     */
    private int size = MK366Constant.QUERY_PAGE_SIZE;
    /**
     * The filter values below go into every fetch as they stand; "0" or the empty string is what a
     * filter holds when nothing is chosen, and the cancel branch of onActivityResult puts those
     * same defaults back.
     */
    private String campusId = "0";//校区，默认为0
    private String headTeacherId = "";//班主任Id
    private String studentName = "";//学生姓名
    private String courseId = "0";//教学科目，默认为0
    private String teacherId = "0";//授课老师，默认为0
    private String matchState = "";//确认状态
    private String startDate = ""; //开始日期
    private String endDate = "";  //结束日期
    /**
     * Loading overlay shown for the list fetch only; the delete request runs without it.
     */
    private MKLoading mask;//遮罩

    /**
     * Sets the window to full screen with a light status bar before handing back the layout id for
     * this screen.
     */
    @Override
    protected int setLayout() {
        MKWindowManager.fullWindow(this);
        MKWindowManager.setAndroidNativeLightStatusBar(this, true);
        return R.layout.activity_e_class;
    }

    /**
     * Binds the views and attaches the refresh, row click and add-button listeners; the adapters
     * are attached later in initData.
     */
    @Override
    protected void initView() {
        mask = new MKLoading(this, MKLoading.LoadingType.IOS, "Loading");

        //无数据提示框
        noDataTip = (LinearLayout) bindViewByID(R.id.noDataTip);
        //刷新
        refreshLayout = (SmartRefreshLayout) bindViewByID(R.id.refreshLayout);
        // Both gestures refetch through the same call, so either spinner may be running when a
        // response comes back; the callbacks stop both.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Example: with page at 1, a load-more makes page 2 and size twice
                // QUERY_PAGE_SIZE, and the request still asks for page "1", so the server returns
                // the first two pages' worth of rows in one list.
                page++;
                size = MK366Constant.QUERY_PAGE_SIZE * page;
                action_wb_GetClassInfoList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // A pull-to-refresh shrinks the request back to one page, dropping any rows that
                // earlier load-mores had added.
                page = 1;
                size = MK366Constant.QUERY_PAGE_SIZE * page;
                action_wb_GetClassInfoList();
            }
        });
        //事件处理
        mkClick = new MKClick();
        bindViewByID(R.id.mkMyReturn).setOnClickListener(new MKFinishClick(this));
        //筛选
        mkFilterGridView = (GridView) bindViewByID(R.id.mkFilterGridView);
        mk366AddImg = (ImageView) bindViewByID(R.id.mk366AddImg);   //添加按钮
        //数据表
        mk366ListView = (ListView) bindViewByID(R.id.mk366ListView);
        // Opens the detail screen with the tapped record, taken by the same position from the
        // current data list.
        mk366ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MK366_e_class.this, MK366EclassFeedback_detail.class);
                intent.putExtra("mk366EclassBean", (Serializable) data.get(position));
                startActivity(intent);
            }
        });
        //事件处理
        mk366AddImg.setOnClickListener(mkClick);
    }

    @Override
    protected void initData() {
        // The type extra is read before any cell is built, because the sixth cell's label depends
        // on it.
        type = getIntent().getStringExtra("type");
        //筛选条件
        filterMenus.clear();
        filterMenus.add(new MK366MenuBean(0, R.drawable.mk366_e1, 0, "所属校区", "", false));
        filterMenus.add(new MK366MenuBean(0, R.drawable.mk366_e2, 0, "班主任", "", false));
        filterMenus.add(new MK366MenuBean(0, R.drawable.mk366_e3, 0, "学生姓名", "", false));
        filterMenus.add(new MK366MenuBean(0, R.drawable.mk366_e4, 0, "教学科目", "", false));
        filterMenus.add(new MK366MenuBean(0, R.drawable.mk366_e5, 0, "授课老师", "", false));
        // For type "2" the status cell shows a fixed label instead of a prompt, and the click
        // switch below leaves it inert.
        if (type.equals("2")) {
            filterMenus.add(new MK366MenuBean(0, R.drawable.mk366_e6, 0, "未确认", "", false));
        } else {
            filterMenus.add(new MK366MenuBean(0, R.drawable.mk366_e6, 0, "确认状态", "", false));
        }
        filterMenus.add(new MK366MenuBean(0, R.drawable.mk366_e7, 0, "开始日期", "", false));
        filterMenus.add(new MK366MenuBean(0, R.drawable.mk366_e7, 0, "结束日期", "", false));

        mkFilterGridViewadaper = new MK366TopFilterAdaper(this, filterMenus);
        mkFilterGridView.setAdapter(mkFilterGridViewadaper);
        mkFilterGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each case matches one cell position in filterMenus. Cases 0, 1, 3 and 4 open
                // other activities and take their results in onActivityResult. Cases 2, 5, 6 and 7
                // update the filter inside their own callbacks.
                switch (position) {
                    case 0:
                        loadStudentSelect();  //所属校区
                        break;
                    case 1:
                        loadFilter2();
                        break;
                    case 2:
                        loadStudentNameChooseDialog(); //学生姓名
                        break;
                    case 3:
                        loadFilter3();
                        break;
                    case 4:
                        loadFilter4();
                        break;
                    // With type "2" a tap on this cell does nothing, so matchState keeps its empty
                    // default.
                    case 5: //确认状态
                        if (!type.equals("2")) {
                            loadReviewState(5);
                        }
                        break;
                    case 6: //开始日期
                        chooseStartDate();
                        break;
                    case 7: //结束日期
                        chooseEndDate();
                        break;
                }
            }
        });

        //设置数据列表
        dataListAdapter = new MK366DataListAdapter();
        // The adapter is set once; later fetches only notify it, since it reads the outer data
        // field directly.
        mk366ListView.setAdapter(dataListAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Fetches on every return to the screen, including the first start and each return from a
        // picker activity; Android delivers onActivityResult before onResume, so the filter value
        // set there is already in place for this request.
        action_wb_GetClassInfoList();
    }


    /*********************************************************************************************************************************/
    /*****************************************************     网络访问     ***********************************************************/
    /*********************************************************************************************************************************/

    /**
     * ★★★ 获取课时不足30列表(分页)
     */
    private void action_wb_GetClassInfoList() {
        // Without staff data in the session the method returns before showing the mask or touching
        // the list, so the screen keeps whatever it showed before.
        if (MKSession.getInstance().getUserStaffData() == null) { //离线状态
            return;
        }
        String url = MK366Api.NET_URL + MK366Api.action_wb_GetClassInfoList;
        MKLog.e(TAG + "获取课时不足30列表(分页)");

        MKParams params = new MKParams();
        params.put("curUserId", MKSession.getInstance().getCurrentUserId()); //登陆人Id
        params.put("nowRoleId", MKSession.getInstance().getCurrentRoleId()); //当前身份Id
        // Page is sent as "1" on every call; paging is done only by growing size.
        params.put("page", "1");
        params.put("size", size + "");
        params.put("isAsc", "0");
        params.put("sortName", "id");
        params.put("campusId", campusId); //校区
        params.put("headTeacherId", headTeacherId);  //班主任Id
        params.put("studentName", studentName); //学生姓名
        params.put("courseId", courseId); //教学科目
        params.put("teacherId", teacherId);//授课老师
        params.put("matchState", matchState); //确认状态
        params.put("startDate", startDate); //开始日期
        params.put("endDate", endDate);  //结束日期
        params.put("type", type);  //列表类型

        MKLog.e("MKParams", new Gson().toJson(params).toString());

        // The mask is started just before posting, and the success and failure callbacks each end
        // it.
        mask.startLoading();
        MKHttpClient.post(MKRequest.createPostRequest(url, params), new MKDataHandle(MK366EclassJson.class
                , new MKDataListener() {
            @Override
            public void onSuccess(Object retObj) {
                // Both spinners are stopped because this callback cannot tell whether a refresh or
                // a load-more started the request.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();

                mask.endLoading();
                MK366EclassJson json = (MK366EclassJson) retObj;
                MKLog.success("获取课时不足30列表(分页)", json.getCode(), json.getMessage());

                if (json.getCode().equals("0")) {
                    // A null data array from the server becomes an empty list, so the adapter's
                    // getCount and the visibility check below get a size of zero and never a null.
                    data = json.getData() != null ? json.getData() : new ArrayList<MK366EclassBean>();
                    dataListAdapter.notifyDataSetChanged();

                    // The empty-data tip is shown exactly when the new list has no rows and hidden
                    // otherwise.
                    noDataTip.setVisibility(data == null || data.size() == 0 ? View.VISIBLE : View.GONE);
                } else {
                    // A non-zero code empties the list and sets page to 0, so the next load-more
                    // makes page 1 and size one page, while the next refresh also starts from page
                    // 1.
                    data.clear();
                    page = 0;
                    dataListAdapter.notifyDataSetChanged();
                    noDataTip.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Object retObj) {
                // Network failure clears the list and resets paging the same way a server error
                // does, and also shows a toast.
                mask.endLoading();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                noDataTip.setVisibility(View.VISIBLE);
                MKLog.fail("获取课时不足30列表(分页)");
                data.clear();
                page = 0;
                dataListAdapter.notifyDataSetChanged();
                Toast.makeText(MK366_e_class.this, "网络异常", Toast.LENGTH_SHORT).show();
            }
        }));
    }

    /**
     * ★★★ 删除电子课时单
     *
     * @param classInfoId：电子课时单Id
     */
    private void action_wb_ClassDelete(String classInfoId) {
        if (MKSession.getInstance().getUserStaffData() == null) { //离线状态
            return;
        }
        // Posts the record id with the current user and role ids and parses the reply with the
        // contract JSON type, reading only its code and message.
        String url = MK366Api.NET_URL + MK366Api.action_wb_ClassDelete;
        MKLog.e(TAG + "删除电子课时单");

        MKParams params = new MKParams();
        params.put("curUserId", MKSession.getInstance().getCurrentUserId()); //登陆人Id
        params.put("nowRoleId", MKSession.getInstance().getCurrentRoleId()); //当前身份Id
        params.put("classInfoId", classInfoId); //电子课时单Id

        MKLog.e("MKParams", new Gson().toJson(params).toString());
        MKHttpClient.post(MKRequest.createPostRequest(url, params), new MKDataHandle(MK366ContractJson.class
                , new MKDataListener() {
            @Override
            public void onSuccess(Object retObj) {
                MK366ContractJson json = (MK366ContractJson) retObj;
                MKLog.success("删除电子课时单", json.getCode(), json.getMessage());

                if (json.getCode().equals("0")) {
                    Toast.makeText(MK366_e_class.this, "删除成功", Toast.LENGTH_SHORT).show();
                    // After a successful delete the list is fetched again with the current filters
                    // and size, so the removed row disappears from the server's result.
                    action_wb_GetClassInfoList();
                } else {
                    Toast.makeText(MK366_e_class.this, json.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Object retObj) {
                // A failed delete request only writes a log entry; no toast appears and the list
                // is not refetched.
                MKLog.fail("删除电子课时单");
            }
        }));
    }

    /*********************************************************************************************************************************/
    /*****************************************************     点击选择     ***********************************************************/
    /*********************************************************************************************************************************/
    /**
     * 所属校区
     */
    public void loadStudentSelect() {
        // Posting to the main looper runs the activity launch after the current grid click has
        // finished being handled, not inside it.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                //选择城市
                Intent citySelect = new Intent(MK366_e_class.this, MKSelectCityActivity.class);
                citySelect.putExtra("CITY_SELECT_TYPE", "CITY_SELECT_TYPE_1");
                // Request code 9000 is matched in onActivityResult, which reads the chosen campus
                // from the "citySelect" extra.
                startActivityForResult(citySelect, 9000);
            }
        });
    }

    /**
     * 班主任
     */
    public void loadFilter2() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Head-teacher picker; its result arrives under request code 7010 in
                // onActivityResult.
                Intent citySelect = new Intent(MK366_e_class.this, MKSelectCity_eclassHeadT.class);
                startActivityForResult(citySelect, 7010);
            }
        });

    }

    /**
     * 学生姓名
     */
    private void loadStudentNameChooseDialog() {
        // The dialog opens prefilled with the current student name.
        new MK366EditTextDialog(this, "学生姓名", studentName, new MK366EditTextDialog.MKAlertListener() {
            @Override
            public void onPositiveClick(String str) {
                // Confirming an empty string clears the name filter and puts the cell's prompt
                // label back, the same as the negative button does.
                if (str != null) {
                    filterMenus.get(2).setMenuName(str.equals("") ? "学生姓名" : str);
                    mkFilterGridViewadaper.notifyDataSetChanged();
                    studentName = str;
                    action_wb_GetClassInfoList();
                }
            }

            // The negative button clears the name filter and refetches, rather than closing the
            // dialog with no effect.
            @Override
            public void onNegativeClick() //置空
            {
                filterMenus.get(2).setMenuName("学生姓名");
                mkFilterGridViewadaper.notifyDataSetChanged();
                studentName = "";//置空
                action_wb_GetClassInfoList();
            }
        }).show();
    }

    /**
     * Course picker started for request code 2; onActivityResult reads its "id" and "name" extras.
     */
    private void loadFilter3() {
        //教学科目
        startActivityForResult(new Intent(getBaseContext(), MKSelectCourseActivity2.class), 2);
    }

    /**
     * 授课老师
     */
    public void loadFilter4() {
        // Teaching-teacher picker; its result arrives under request code 7020 and sets teacherId.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Intent citySelect = new Intent(MK366_e_class.this, MKSelectCity_eclassTeacher.class);
                startActivityForResult(citySelect, 7020);
            }
        });

    }

    /**
     * 确认状态
     *
     * @param item：item
     */
    private void loadReviewState(int item) {
        // The titles list is built in the same order as the filter beans, so the position the
        // pop-up returns picks both the label shown and the matchState value sent.
        List<MK366FilerBean> mk366FilerBeans = MK366DataFactory.matchStatus_reviewStateData();
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < mk366FilerBeans.size(); i++) {
            titles.add(mk366FilerBeans.get(i).getTitle());
        }
        new MKPopBottomLeft(this, "确认状态", titles, new MKPopBottomLeft.MKCallBack() {
            @Override
            public void onItemClick(int position) {
                // The item parameter is the cell index to relabel; the grid passes 5, which is the
                // status cell.
                filterMenus.get(item).setMenuName(titles.get(position));
                mkFilterGridViewadaper.notifyDataSetChanged();
                matchState = mk366FilerBeans.get(position).getFilterData();
                action_wb_GetClassInfoList();
            }
        }).show();
    }

    /**
     * 时间选择
     */
    private void chooseStartDate() {
        // The dialog opens on calendarStart, which is today until a start date has been accepted.
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                /*** 添加开始时间结束时间判断*/
                Calendar calendar = Calendar.getInstance();
                // Only the year, month and day are set here, so the time of day is still the
                // current time; the comparison below works on the MK366Date.YMD1 string form, not
                // on this time.
                calendar.set(year, monthOfYear, dayOfMonth);
                String chooseTime = MK366Date.getTimeByDate(calendar.getTime(), MK366Date.YMD1);
                String startTime2 = MK366Date.getTimeByDate(calendarStart.getTime(), MK366Date.YMD1);
                String endTime2 = MK366Date.getTimeByDate(calendarEnd.getTime(), MK366Date.YMD1);
                // The chosen start is compared with the current end date as strings. Example:
                // before any end date is picked, calendarEnd is the time of screen creation, so a
                // start later than that day is rejected with a toast and nothing changes.
                if (chooseTime.compareTo(endTime2) > 0) {
                    Toast.makeText(MK366_e_class.this, "开始时间大于结束时间", Toast.LENGTH_SHORT).show();
                    return;
                }

                // calendarStart is updated only after the check passes, so a rejected choice
                // leaves the previous start in place for the end picker's check.
                calendarStart.set(year, monthOfYear, dayOfMonth);
                // The label and the startDate request value both use yyyy-MM-dd, independent of
                // the YMD1 format used for the comparison.
                SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
                filterMenus.get(6).setMenuName(format1.format(calendarStart.getTime()));
                mkFilterGridViewadaper.notifyDataSetChanged();
                startDate = format1.format(calendarStart.getTime());
                action_wb_GetClassInfoList();
            }
        }, calendarStart.get(Calendar.YEAR), calendarStart.get(Calendar.MONTH), calendarStart.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * 时间选择
     */
    private void chooseEndDate() {
        // Opens on calendarEnd, which is the time of screen creation until an end date has been
        // accepted.
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar calendar = Calendar.getInstance();
                calendar.set(year, monthOfYear, dayOfMonth);
                String chooseTime = MK366Date.getTimeByDate(calendar.getTime(), MK366Date.YMD1);
                String startTime2 = MK366Date.getTimeByDate(calendarStart.getTime(), MK366Date.YMD1);
                String endTime2 = MK366Date.getTimeByDate(Calendar.getInstance().getTime(), MK366Date.YMD1);
                // The end date must not be earlier than calendarStart. Before a start date is
                // chosen, calendarStart is the time of screen creation, so any earlier end date is
                // refused until an earlier start has been set.
                if (chooseTime.compareTo(startTime2) < 0) {
                    Toast.makeText(MK366_e_class.this, "结束时间小于开始时间", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Stored only after the check passes, so chooseStartDate compares new start dates
                // against this accepted end date.
                calendarEnd.set(year, monthOfYear, dayOfMonth);
                SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
                filterMenus.get(7).setMenuName(format1.format(calendarEnd.getTime()));
                mkFilterGridViewadaper.notifyDataSetChanged();
                endDate = format1.format(calendarEnd.getTime());
                action_wb_GetClassInfoList();
            }
        }, calendarEnd.get(Calendar.YEAR), calendarEnd.get(Calendar.MONTH), calendarEnd.get(Calendar.DAY_OF_MONTH)).show();
    }

    /*********************************************************************************************************************************/
    /*****************************************************     数据返回     ***********************************************************/
    /*********************************************************************************************************************************/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // resultCode 100 is the value these picker screens use for a confirmed choice; every other
        // code, cancel included, goes to the reset branch.
        super.onActivityResult(requestCode, resultCode, data);

        // Neither branch fetches; the list reloads in onResume, which runs after this method when
        // the screen returns to the foreground.
        if (resultCode == 100) {
            switch (requestCode) {
                case 9000: //城市返回
                    // All three people and campus pickers return a CityModel under the same
                    // "citySelect" key, and its mode id becomes the filter value while its name
                    // becomes the cell label.
                    CityModel citySelect = (CityModel) data.getSerializableExtra("citySelect");
                    Log.e("选择的城市为", citySelect.getName());
                    campusId = citySelect.getModeId();
                    filterMenus.get(0).setMenuName(citySelect.getName());
                    mkFilterGridViewadaper.notifyDataSetChanged();
                    break;
                case 7010: //班主任选择
                    CityModel citySelect2 = (CityModel) data.getSerializableExtra("citySelect");
                    Log.e("选择的城市为", citySelect2.getName());
                    headTeacherId = citySelect2.getModeId();
                    filterMenus.get(1).setMenuName(citySelect2.getName());
                    mkFilterGridViewadaper.notifyDataSetChanged();
                    break;
                case 7020: //授课老师选择
                    CityModel citySelect3 = (CityModel) data.getSerializableExtra("citySelect");
                    Log.e("选择的城市为", citySelect3.getName());
                    teacherId = citySelect3.getModeId();
                    filterMenus.get(4).setMenuName(citySelect3.getName());
                    mkFilterGridViewadaper.notifyDataSetChanged();
                    break;
                case 2://教学科目
                    // The course picker returns plain "id" and "name" string extras rather than a
                    // CityModel.
                    courseId = data.getStringExtra("id");
                    filterMenus.get(3).setMenuName(data.getStringExtra("name"));
                    mkFilterGridViewadaper.notifyDataSetChanged();
                    break;

            }
        } else {
            // Leaving a picker without a confirmed choice puts that filter back to its default and
            // restores the cell's prompt. The incoming intent is not read here, so a null intent
            // from a cancelled screen is handled in this branch.
            switch (requestCode) {
                case 9000: //城市返回
                    // Campus, teacher and course return to "0" while the head teacher returns to
                    // the empty string, matching each field's starting value.
                    campusId = "0";
                    filterMenus.get(0).setMenuName("所属校区");
                    mkFilterGridViewadaper.notifyDataSetChanged();
                    break;
                case 7010: //班主任选择
                    headTeacherId = "";
                    filterMenus.get(1).setMenuName("班主任");
                    mkFilterGridViewadaper.notifyDataSetChanged();
                    break;
                case 7020: //授课老师选择
                    teacherId = "0";
                    filterMenus.get(4).setMenuName("授课老师");
                    mkFilterGridViewadaper.notifyDataSetChanged();
                    break;
                case 2://教学科目
                    courseId = "0";
                    filterMenus.get(3).setMenuName("教学科目");
                    mkFilterGridViewadaper.notifyDataSetChanged();
                    break;
            }
        }

    }

    /*********************************************************************************************************************************/
    /*****************************************************     适配器     ***********************************************************/
    /*********************************************************************************************************************************/
    private class MK366DataListAdapter extends BaseAdapter {

        /**
         * Row count follows the outer data field, which the fetch callbacks replace or clear
         * before notifying.
         */
        @Override
        public int getCount() {
            return data.size();
        }

        /**
         * getItem and getItemId return placeholders; the click listeners read records straight
         * from data by position.
         */
        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        /**
         * Inflates a new cell on every call instead of reusing the recycled view, then fills
         * eleven text fields from the record at position i.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            final MK366EclassBean mk366EclassBean = data.get(i);

            LayoutInflater layoutInflater = getLayoutInflater();
            View mView = layoutInflater.inflate(R.layout.mk366_adapter_e_class_cell, null);
            TextView tv1 = (TextView) mView.findViewById(R.id.tv1);// 学生姓名
            TextView tv2 = (TextView) mView.findViewById(R.id.tv2);// 所属校区
            TextView tv3 = (TextView) mView.findViewById(R.id.tv3);// 年级
            TextView tv4 = (TextView) mView.findViewById(R.id.tv4);// 班主任
            TextView tv5 = (TextView) mView.findViewById(R.id.tv5);// 合同号
            TextView tv6 = (TextView) mView.findViewById(R.id.tv6);// 课时
            TextView tv7 = (TextView) mView.findViewById(R.id.tv7);// 教学科目
            TextView tv8 = (TextView) mView.findViewById(R.id.tv8);// 授课老师
            TextView tv9 = (TextView) mView.findViewById(R.id.tv9);// 首次上课时间
            TextView tv10 = (TextView) mView.findViewById(R.id.tv10);// 课时状态
            TextView tv11 = (TextView) mView.findViewById(R.id.tv11);// 类型
            TextView modifyBtn = (TextView) mView.findViewById(R.id.modifyBtn);// 修改
            TextView deleteBtn = (TextView) mView.findViewById(R.id.deleteBtn);// 删除

            // The class-hour field gets a fixed prefix, and the rest show the record's strings as
            // they are.
            tv1.setText(mk366EclassBean.getStudentName());// 学生姓名
            tv2.setText(mk366EclassBean.getCampusName());// 所属校区
            tv3.setText(mk366EclassBean.getGradeName());// 年级
            tv4.setText(mk366EclassBean.getHeadTeacherName());// 班主任
            tv5.setText(mk366EclassBean.getContractNumber());// 合同号
            tv6.setText("课时  " + mk366EclassBean.getClasscountTotal());// 课时
            tv7.setText(mk366EclassBean.getCourseName());// 教学科目
            tv8.setText(mk366EclassBean.getTeacherName());// 授课老师
            tv9.setText(mk366EclassBean.getStarttime());// 首次上课时间
            tv10.setText(mk366EclassBean.getClassstateName());// 课时状态
            tv11.setText(mk366EclassBean.getClasstype());// 类型

            //课时状态为"0"时可修改、删除，为"1"时隐藏按钮
            switch (mk366EclassBean.getClassstate()) {
                // Only the states "0" and "1" are handled; any other value leaves both buttons as
                // the layout inflated them.
                case "0":
                    modifyBtn.setVisibility(View.VISIBLE);
                    deleteBtn.setVisibility(View.VISIBLE);
                    break;
                case "1":
                    modifyBtn.setVisibility(View.GONE);
                    deleteBtn.setVisibility(View.GONE);
                    break;
            }

            // The record is captured as final per row, so the confirm dialog deletes the id of the
            // row tapped even if the list changes while it is open.
            deleteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Deletion only starts on the positive button; the negative button has an
                    // empty handler, so cancelling just dismisses the dialog.
                    new MKAlert(MK366_e_class.this, "删除确认", "是否确认删除", new MKAlert.MKAlertListener() {
                        @Override
                        public void onPositiveClick() {
                            action_wb_ClassDelete(mk366EclassBean.getClassInfoId());
                        }

                        @Override
                        public void onNegativeClick() {

                        }
                    }).show();

                }
            });

            // Opens the edit screen with this row's record under the same extra key that the row
            // click uses for the detail screen.
            modifyBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(MK366_e_class.this, MK366EclassFeedback_amodify2.class);
                    intent.putExtra("mk366EclassBean", mk366EclassBean);
                    startActivity(intent);
                }
            });

            return mView;
        }
    }


    /**
     * Shared click handler that acts on the add button only; clicks from any other view id fall
     * through without doing anything.
     */
    private class MKClick implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.mk366AddImg) {//添加
                // 仅当前身份Id为"3"时可添加
                if (MKSession.getInstance().getCurrentRoleId().equals("3")) {
                    // Roles other than "3" get a no-permission toast and no screen is opened.
                    startActivity(new Intent(MK366_e_class.this, MK366EclassFeedback_add.class));
                } else {
                    Toast.makeText(MK366_e_class.this, "暂无权限", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
