/*
 * Shows a filterable, pull-to-refresh list of performance-distribution records for the current
 * staff user and lets the user open, add, edit or delete them. Three filter values (student name,
 * campus id, consultant id) are kept in fields, set through a text dialog or two picker screens,
 * and sent with every list request. The list request always asks for page 1 and grows the
 * requested size instead, so each load replaces the whole list. The list is refetched on every
 * resume, after each name filter change and after each delete, and the adapter reads the shared
 * data field directly.
 */
package com.renriren.e.page.staff.sub_home.performancedistribution;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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
import com.renriren.e.MKTool.city.MKSelectCity_StuConsultant1;
import com.renriren.e.MKTool.city.MKSelectSchool_fpzxs;
import com.renriren.e.MKTool.city.bean.CityModel;
import com.renriren.e.MKTool.dialog.MK366EditTextDialog;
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
import com.renriren.e.R;
import com.renriren.e.base.MKActivity;
import com.renriren.e.common.MKSession;
import com.renriren.e.page.staff.data.common.MK366SimpleJson;
import com.renriren.e.page.staff.data.e_class.school.MK366EclassSchool;
import com.renriren.e.page.staff.data.other.MK366BeanYJFP;
import com.renriren.e.page.staff.data.other.MK366BeanYJFPJson;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class MK366PerformanceDistribution extends MKActivity {


    private MKClick mkClick;
    private ListView mk366ListView;

    private GridView mkFilterGridView;
    private ImageView mk366AddImg;

    /**
     * Backing list for the adapter. A successful list request replaces this reference with the
     * server's list, and the adapter and item-click handler always read the current field, so they
     * see the new list without being handed it.
     */
    private List<MK366BeanYJFP> data = new ArrayList<>();
    private MK366DataListAdapter dataListAdapter;
    private SmartRefreshLayout refreshLayout;
    /**
     * An empty string in these three fields means no filter; they are sent as they are in every
     * list request.
     */
    private String studentName = "";
    private String campusId = "";
    private String consultant = "";

    private LinearLayout noDataTip;


    /**
     * Page counter that decides how many rows are requested. It is reset to 1 on refresh and set
     * to 0 after a failed or rejected load, so the next load-more brings it back to 1.
     */
    private int page = 1;
    /**
     * Number of rows requested, kept equal to page times the page size constant; if that constant
     * were 10, the second load-more (page 3) would ask for 30 rows starting from page 1.
     */
    private int size = MK366Constant.QUERY_PAGE_SIZE;
    /**
     * Labels for the filter grid, in the same order as grid positions 0 to 2 in the item-click
     * switch and the indices updated in onActivityResult.
     */
    private List<MK366MenuBean> filterMenus = new ArrayList<>();

    private MKLoading mask;

    private MK366TopFilterAdaper filterAdaper;


    @Override
    protected int setLayout() {
        MKWindowManager.fullWindow(this);
        MKWindowManager.setAndroidNativeLightStatusBar(this, true);
        return R.layout.activity_performance_distribution;
    }

    @Override
    protected void initView() {

        mask = new MKLoading(this, MKLoading.LoadingType.IOS, "Loading");
        noDataTip = (LinearLayout) bindViewByID(R.id.noDataTip);
        refreshLayout = (SmartRefreshLayout) bindViewByID(R.id.refreshLayout);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Load-more does not fetch the next page on its own; it enlarges size and reloads
                // everything from page 1, so the list shown is always one contiguous result.
                page++;
                size = page * MK366Constant.QUERY_PAGE_SIZE;
                action_wb_GetAchievementDistributeList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Refresh drops back to one page's worth of rows and keeps the current filters.
                page = 1;
                size = page * MK366Constant.QUERY_PAGE_SIZE;
                action_wb_GetAchievementDistributeList();
            }
        });

        mkClick = new MKClick();
        //返回
        bindViewByID(R.id.mkMyReturn).setOnClickListener(new MKFinishClick(this));
        mkFilterGridView = (GridView) bindViewByID(R.id.mkFilterGridView);
        mk366AddImg = (ImageView) bindViewByID(R.id.mk366AddImg);
        mk366ListView = (ListView) bindViewByID(R.id.mk366ListView);
        mk366ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MK366PerformanceDistribution.this,MK366PerformanceDistributionDetail.class);
                // The position indexes the shared data field directly, so it relies on the adapter
                // having drawn from the same list; the detail screen receives only the record id.
                intent.putExtra("dataId",data.get(position).getId());
                startActivity(intent);
            }
        });
        mk366AddImg.setOnClickListener(mkClick);

    }

    @Override
    protected void initData() {
        filterMenus.clear();
        // The label strings double as placeholders and are written again wherever a filter is
        // cleared.
        filterMenus.add(new MK366MenuBean(0, R.drawable.mk366_payment_stu, 0, "学生姓名", "", false));
        filterMenus.add(new MK366MenuBean(0, R.drawable.mk366_paymentjffs, 0, "分配咨询师校区", "", false));
        filterMenus.add(new MK366MenuBean(0, R.drawable.mk366_paymentjflx, 0, "分配咨询师", "", false));
        filterAdaper = new MK366TopFilterAdaper(this,filterMenus);
        mkFilterGridView.setAdapter(filterAdaper);

        dataListAdapter = new MK366DataListAdapter();
        mk366ListView.setAdapter(dataListAdapter);
        mkFilterGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions not listed do nothing; position 2 opens the consultant picker only
                // once a campus has been chosen.
                switch (position){
                    case 0:
                        loadStudentNameChooseDialog();
                        break;
                    case 1:
                        loadSchoolSelect();
                        break;
                    case 2:
                        loadConsultanSelect();
                        break;
                }
            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, which covers the first display and the return from the add,
        // edit, detail and picker screens. Android delivers onActivityResult before onResume, so a
        // campus or consultant just picked is already stored when this request is built.
        action_wb_GetAchievementDistributeList();
    }

    private void loadStudentNameChooseDialog(){
        MK366EditTextDialog edp = new MK366EditTextDialog(this, "学生姓名", studentName, new MK366EditTextDialog.MKAlertListener() {
            @Override
            public void onPositiveClick(String val) {
                if (val!=null){
                    // A confirmed empty value restores the placeholder label and stores "", which
                    // removes the name filter; a null value changes nothing and sends no request.
                    filterMenus.get(0).setMenuName(val.equals("")?"学生姓名":val);
                    filterAdaper.notifyDataSetChanged();
                    studentName = val;
                    action_wb_GetAchievementDistributeList();
                }
            }
            @Override
            public void onNegativeClick() {
                //清空学生姓名筛选
                filterMenus.get(0).setMenuName("学生姓名");
                filterAdaper.notifyDataSetChanged();
                studentName = "";
                action_wb_GetAchievementDistributeList();
            }
        });
        edp.show();
    }


    //跳转到选择校区的页面 9010
    public void loadSchoolSelect() {

        //发送消息到主线程
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {

                // This runs from a runnable posted to the main looper, so the picker starts on a
                // later turn of the main loop even when the method is called off the UI thread.
                Intent intent = new Intent(MK366PerformanceDistribution.this, MKSelectSchool_fpzxs.class);
                intent.putExtra("CITY_SELECT_TYPE", "CITY_SELECT_TYPE_1");
                // Request code 9010 is matched in onActivityResult to store the picked campus.
                startActivityForResult(intent, 9010);
            }
        });

    }

    //跳转到选择咨询师页面 9013
    public void loadConsultanSelect() {

        //请先选择校区
        if (campusId.equals("")){
            // The consultant picker is limited by campus, so it stays blocked until campusId holds
            // a value.
            Toast.makeText(this, "请选择咨询师校区", Toast.LENGTH_SHORT).show();
            return;
        }

        //发送消息到主线程
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                //咨询师:根据校区查找(选择校区以后才能点击)
                Intent intent = new Intent(MK366PerformanceDistribution.this, MKSelectCity_StuConsultant1.class);
                intent.putExtra("campusId",campusId);
                startActivityForResult(intent, 9013);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 100 marks a completed pick; any other code, such as from a cancelled picker,
        // clears the matching filter and restores its placeholder label. Request code 6066 from
        // add and edit matches no case, so those screens change the list only through the reload
        // in onResume.
        if (resultCode == 100) {
            switch (requestCode) {
                case 9010://选择分配学校
                    // The picker returns its choice as a serializable extra named citySelect; the
                    // id becomes the filter and the campus name replaces the grid label.
                    MK366EclassSchool selectSchool = (MK366EclassSchool) data.getSerializableExtra("citySelect");
                    Log.e("选择的城市为", selectSchool.getCampusName());
                    campusId =selectSchool.getId();
                    filterMenus.get(1).setMenuName(selectSchool.getCampusName());
                    filterAdaper.notifyDataSetInvalidated();
                    break;
                case 9013://选择咨询师
                    CityModel consultantSelect = (CityModel) data.getSerializableExtra("citySelect");
                    Log.e("咨询师", consultantSelect.getName());
                    consultant = consultantSelect.getModeId();
                    filterMenus.get(2).setMenuName(consultantSelect.getName());
                    filterAdaper.notifyDataSetInvalidated();
                    break;
            }


        } else {
            switch (requestCode) {
                case 9010://取消选择分配学校

                    campusId = "";
                    filterMenus.get(1).setMenuName("分配咨询师校区");
                    filterAdaper.notifyDataSetInvalidated();

                    break;
                case 9013://取消选择咨询师

                    consultant = "";
                    filterMenus.get(2).setMenuName("分配咨询师");
                    filterAdaper.notifyDataSetInvalidated();

                    break;
            }

        }

    }

    private void action_wb_GetAchievementDistributeList() {

        // Without staff data in the session, no request is made and the list stays as it was.
        if (MKSession.getInstance().getUserStaffData()==null){
            return;
        }

        String url = MK366Api.NET_URL + MK366Api.action_wb_GetAchievementDistributeList;
        MKLog.e(TAG + "业绩分配-获取列表");
        MKParams params = new MKParams();
        params.put("curUserId", MKSession.getInstance().getCurrentUserId());
        params.put("nowRoleId", MKSession.getInstance().getCurrentRoleId());
        // Page stays fixed at 1; the page counter reaches the server only through size.
        params.put("page", "1");
        params.put("size", "" + size);
        params.put("isAsc", "0");
        params.put("sortName", "id");
        params.put("selectStudentName",studentName);
        params.put("selectCampusId", campusId);
        params.put("selectConsultantId",consultant);

        MKLog.e("MKParams", new Gson().toJson(params).toString());

        // The mask is ended in both callbacks together with the refresh and load-more indicators,
        // so whichever gesture started the request is finished.
        mask.startLoading();
        MKHttpClient.post(MKRequest.createPostRequest(url, params),
                new MKDataHandle(MK366BeanYJFPJson.class, new MKDataListener() {
                    @Override
                    public void onSuccess(Object response) {

                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        mask.endLoading();
                        MK366BeanYJFPJson jsonTemp = (MK366BeanYJFPJson) response;

                        MKLog.success("业绩分配-获取列表", jsonTemp.getCode(), jsonTemp.getMessage());
                        // Code "0" means success. A null list becomes an empty one so the
                        // adapter's count never reads null, and the empty tip shows when no rows
                        // came back.
                        if (jsonTemp.getCode().equals("0")) {
                            data = jsonTemp.getData();
                            if (data == null) {
                                data = new ArrayList<>();
                            }
                            dataListAdapter.notifyDataSetChanged();
                            noDataTip.setVisibility(data == null || data.size() == 0 ? View.VISIBLE : View.GONE);
                        } else {
                            // A rejected request empties the list and sets page to 0, so the next
                            // load-more asks for a single page again.
                            noDataTip.setVisibility(View.VISIBLE);
                            data.clear();
                            page = 0;
                            dataListAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(Object error) {

                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        mask.endLoading();
                        MKLog.fail("业绩分配-获取列表");
                        noDataTip.setVisibility(View.VISIBLE);
                        data.clear();
                        page = 0;
                        dataListAdapter.notifyDataSetChanged();
                        // A network failure also shows a toast, which a rejected request does not.
                        Toast.makeText(MK366PerformanceDistribution.this, "网络异常", Toast.LENGTH_SHORT).show();
                    }
                }));
    }

    /*删除功能*/
    private void action_wb_DeleteAchievementDistribute(String id) {

        if (MKSession.getInstance().getUserStaffData()==null){
            return;
        }

        String url = MK366Api.NET_URL + MK366Api.action_wb_DeleteAchievementDistribute;
        MKLog.e(TAG + "业绩分配-获取列表");
        MKParams params = new MKParams();
        params.put("curUserId", MKSession.getInstance().getCurrentUserId());
        params.put("id", id);

        // No loading mask is shown for the delete. The server's message appears as a toast on
        // success, and the list is reloaded whether the delete succeeded or failed so the screen
        // follows the server.
        MKHttpClient.post(MKRequest.createPostRequest(url, params),
                new MKDataHandle(MK366SimpleJson.class, new MKDataListener() {
                    @Override
                    public void onSuccess(Object response) {

                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        MK366SimpleJson jsonTemp = (MK366SimpleJson) response;

                        MKLog.success("业绩分配-获取列表", jsonTemp.getCode(), jsonTemp.getMessage());
                        Toast.makeText(MK366PerformanceDistribution.this, jsonTemp.getMessage(), Toast.LENGTH_SHORT).show();
                        action_wb_GetAchievementDistributeList();

                    }

                    @Override
                    public void onFailure(Object error) {

                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        MKLog.fail("业绩分配-获取列表");
                        action_wb_GetAchievementDistributeList();

                    }
                }));
    }



    //列表的适配器
    private class MK366DataListAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            // Row count follows the shared data field, which is why the list request replaces a
            // null list with an empty one.
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            // Rows are looked up by position in data, not through getItem or getItemId, which
            // return fixed values.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            MK366BeanYJFP temp = data.get(position);

            // A new row view is inflated on every call and convertView is not reused, so each row
            // gets fresh listeners bound to its own record.
            View item = getLayoutInflater().inflate(R.layout.mk366_adapter_performance_distribution_cell, null);
            TextView tv1 = item.findViewById(R.id.tv1);
            TextView tv2 = item.findViewById(R.id.tv2);
            TextView tv3 = item.findViewById(R.id.tv3);
            TextView tv4 = item.findViewById(R.id.tv4);
            TextView tv5 = item.findViewById(R.id.tv5);

            TextView tv6 = item.findViewById(R.id.tv6);
            TextView tv7 = item.findViewById(R.id.tv7);
            TextView tv8 = item.findViewById(R.id.tv8);

            TextView tv9 = item.findViewById(R.id.tv9);
            TextView tv10 = item.findViewById(R.id.tv10);


            tv1.setText(temp.getStudentName());
            tv2.setText(temp.getCampusName());
            tv3.setText(temp.getPaymentTime());
            tv4.setText(temp.getContractNo());
            tv5.setText(temp.getPaymentMoney());
            tv6.setText(temp.getDistributeMoney());
            // Rate is shown with a percent sign appended to whatever the record returns.
            tv7.setText(temp.getRate()+"%");
            tv8.setText(temp.getConsultantName());

            // Delete asks for confirmation first; only the positive button sends the delete
            // request, with this row's id.
            tv10.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MKAlert aledit=new MKAlert(MK366PerformanceDistribution.this, "删除", "是否确认删除", new MKAlert.MKAlertListener() {
                        @Override
                        public void onPositiveClick() {
                            //确认删除
                            action_wb_DeleteAchievementDistribute(temp.getId());

                        }
                        @Override
                        public void onNegativeClick() {

                        }
                    });
                    aledit.show();
                }
            });
            // Edit opens the modify screen with request code 6066; on return the list is refreshed
            // by onResume.
            tv9.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //编辑

                    Intent intent = new Intent(MK366PerformanceDistribution.this, MK366PerformanceDistributionModify.class);
                    intent.putExtra("dataId",temp.getId());
                    startActivityForResult(intent, 6066);

                }
            });


            return item;
        }
    }

    private class MKClick implements View.OnClickListener {

        public void onClick(View v) {
            switch (v.getId()) {
                // The add screen uses the same request code, 6066, as edit; no result is read, and
                // the list reloads in onResume.
                case R.id.mk366AddImg:
                    Intent intent = new Intent(MK366PerformanceDistribution.this, MK366PerformanceDistributionAdd.class);
                    startActivityForResult(intent, 6066);
                    break;
            }
        }

    }

}
