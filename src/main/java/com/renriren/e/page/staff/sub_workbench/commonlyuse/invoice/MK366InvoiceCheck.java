/*
 * Shows invoice applications from the server in a pull-to-refresh list, narrowed by a row of seven
 * filters. Each filter callback stores its value in one of the string fields, rewrites the
 * matching label in filterMenus and calls action_wb_GetInvoiceApplyList. That method posts every
 * filter field, together with the current user and role ids, and redraws the list from the reply.
 * Paging is cumulative: the request always asks for page 1 and size grows with page, so each
 * load-more refetches all earlier rows plus one more page. The campus filter goes through another
 * activity and takes effect through the reload in onResume.
 */
package com.renriren.e.page.staff.sub_workbench.commonlyuse.invoice;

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
import com.renriren.e.page.staff.data.invoice.MK366InvoiceApply;
import com.renriren.e.page.staff.data.invoice.MK366InvoiceApplyJson;
import com.renriren.e.page.staff.sub_home.invoicingapplication.MK366Invoice_review_detail;
import com.renriren.e.page.staff.sub_home.invoicingapplication.MK366Invoice_review_detail2;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MK366InvoiceCheck extends MKActivity {
    private MKClick mkClick;

    private SmartRefreshLayout refreshLayout;
    private ListView mk366ListView;
    private MK366DataListAdapter dataListAdapter;
    private List<MK366InvoiceApply> data = new ArrayList<MK366InvoiceApply>();

    private GridView mkFilterGridView;
    private LinearLayout noDataTip;

    private MKLoading mask;

    private MK366TopFilterAdaper topFilterAdaper;

    /**
     * Number of pages the list currently shows. It is 1 after a refresh, and it is set to 0 when a
     * request fails or returns a non-zero code, so the next load-more brings it back to 1.
     */
    private int page = 1;
    /**
     * Total row count sent with each request. The refresh listeners keep it at page times
     * QUERY_PAGE_SIZE, while filter changes and onResume reuse whatever value it holds at that
     * moment.
     */
    private int size = MK366Constant.QUERY_PAGE_SIZE;

    private String contractNumber = ""; //合同编号
    /**
     * Both calendars start at the moment the activity is created. They are the bounds the date
     * pickers check against and open on, and each changes only when a picked date passes its
     * check.
     */
    private Calendar calendarStart = Calendar.getInstance();
    private Calendar calendarEnd = Calendar.getInstance();
    /**
     * Every filter field starts empty and is sent unchanged in each request; the clear paths set a
     * field back to an empty string.
     */
    private String applyTimeStart = ""; //申请开始时间
    private String applyTimeEnd = "";   //申请结束时间
    private String invoiceNumber = "";  //发票编号
    private String invoiceAmount = ""; //发票金额
    private String invoiceType = "";    //发票类型
    private String receiveType = "";    //收款方式
    private String acceptCampus = "";   //申请校区
    private String approveState = "";   //审核状态

    @Override
    protected int setLayout() {
        // Makes the window full-screen with a light status bar before the layout id is handed
        // back.
        MKWindowManager.fullWindow(MK366InvoiceCheck.this);
        MKWindowManager.setAndroidNativeLightStatusBar(this, true);
        return R.layout.activity_invoice_check;
    }

    @Override
    protected void initView() {
        mkClick = new MKClick();

        bindViewByID(R.id.mkMyReturn).setOnClickListener(new MKFinishClick(this));

        mkFilterGridView = (GridView) bindViewByID(R.id.mkFilterGridView);

        mk366ListView = (ListView) bindViewByID(R.id.mk366ListView);
        // The tap reads the data field when it happens, so it always indexes the list that the
        // latest reply installed, and it opens the second detail screen with that application.
        mk366ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MK366InvoiceCheck.this, MK366Invoice_review_detail2.class);
                intent.putExtra("bean", (Serializable) data.get(position));
                startActivity(intent);
            }
        });
        //没有数据
        noDataTip = (LinearLayout) bindViewByID(R.id.noDataTip);

        // The mask is started by every request that gets past the session check and ended in both
        // the success and failure callbacks.
        mask = new MKLoading(this, MKLoading.LoadingType.IOS, "Loading");

        refreshLayout = (SmartRefreshLayout) bindViewByID(R.id.refreshLayout);
        // Pull-down resets to one page and pull-up adds a page. Both recompute size before
        // requesting because the request carries size, not page; for example, from page 2 a
        // load-more makes page 3 and asks for three pages' worth of rows.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                page++;
                size = page * MK366Constant.QUERY_PAGE_SIZE;
                action_wb_GetInvoiceApplyList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                page = 1;
                size = page * MK366Constant.QUERY_PAGE_SIZE;
                action_wb_GetInvoiceApplyList();
            }
        });

    }

    /**
     * Order matters: each grid position doubles as an index into this list, and onActivityResult
     * relies on the campus entry sitting at index 3.
     */
    private List<MK366MenuBean> filterMenus = new ArrayList<MK366MenuBean>();

    @Override
    protected void initData() {
        // Clearing first keeps the list at exactly seven entries if initData runs more than once.
        filterMenus.clear();
        filterMenus.add(new MK366MenuBean(0, R.drawable.mk366_invoice_application_1, 0, "合同编号", "", false));
        filterMenus.add(new MK366MenuBean(0, R.drawable.mk366_invoice_application_2, 0, "收款方式", "", false));
        filterMenus.add(new MK366MenuBean(0, R.drawable.mk366_invoice_application_3, 0, "发票类型", "", false));
        filterMenus.add(new MK366MenuBean(0, R.drawable.mk366_invoice_application_5, 0, "申请校区", "", false));
        filterMenus.add(new MK366MenuBean(0, R.drawable.mk366_invoice_application_4, 0, "开始日期", "", false));
        filterMenus.add(new MK366MenuBean(0, R.drawable.mk366_invoice_application_4, 0, "结束日期", "", false));
        filterMenus.add(new MK366MenuBean(0, R.drawable.mk366_invoice_application_6, 0, "审核状态", "", false));

        //初始化顶部筛选栏
        topFilterAdaper = new MK366TopFilterAdaper(MK366InvoiceCheck.this, filterMenus);
        mkFilterGridView.setAdapter(topFilterAdaper);
        mkFilterGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow the order of filterMenus. Each handler gets its own index so it
                // can rewrite that label; campus needs none because its result comes back in
                // onActivityResult, which writes index 3 directly.
                switch (position) {
                    case 0://合同编号
                        loadContractDialog(0);
                        break;
                    case 1://收款方式
                        loadPayTypes(1);
                        break;
                    case 2://发票类型
                        loadContractTypes(2);
                        break;
                    case 3://申请校区
                        loadCampusSelect();
                        break;
                    case 4://开始日期
                        chooseStartDate(4);
                        break;
                    case 5://结束日期
                        chooseEndDate(5);
                        break;
                    case 6://审核状态
                        loadReviewState(6);
                        break;
                }
            }
        });

        dataListAdapter = new MK366DataListAdapter();
        mk366ListView.setAdapter(dataListAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, which covers the first display and the return from
        // the campus picker after onActivityResult has stored the new campus, so that filter is
        // applied here.
        action_wb_GetInvoiceApplyList();
    }

    private void action_wb_GetInvoiceApplyList() {
        // Without staff data in the session the method returns before starting the mask or sending
        // anything.
        if (MKSession.getInstance().getUserStaffData() == null) return;
        String retUrl = MK366Api.NET_URL + MK366Api.action_wb_GetInvoiceApplyList;
        mask.startLoading();
        MKLog.e(TAG + "获取发票申请列表(分页)");
        MKParams params = new MKParams();
        params.put("curUserId", MKSession.getInstance().getCurrentUserId());
        params.put("nowRoleId", MKSession.getInstance().getCurrentRoleId());
        // page is always sent as 1 and size carries the growth, so each reply holds the first size
        // rows, sorted by createTime with isAsc set to 0.
        params.put("page", "1");
        params.put("size", "" + size);
        params.put("isAsc", "0");
        params.put("sortName", "createTime");
        params.put("applyTimeStart", applyTimeStart);
        params.put("applyTimeEnd", applyTimeEnd);
        params.put("invoiceNumber", invoiceNumber);
        params.put("invoiceAmount", invoiceAmount);
        params.put("invoiceType", invoiceType);
        params.put("receiveType", receiveType);
        params.put("acceptCampus", acceptCampus);
        params.put("contractNumber", contractNumber);
        params.put("approveState", approveState);
        params.put("type", "1");
        MKLog.e("MKParams", new Gson().toJson(params).toString());
        MKHttpClient.post(MKRequest.createPostRequest(retUrl, params), new MKDataHandle(MK366InvoiceApplyJson.class, new MKDataListener() {
            @Override
            public void onSuccess(Object obj) {
                // The mask and both refresh indicators are ended first, so they stop whatever the
                // outcome of the request.
                mask.endLoading();
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                MK366InvoiceApplyJson json = (MK366InvoiceApplyJson) obj;
                MKLog.success("获取发票申请列表(分页)", json.getCode(), json.getMessage());
                // hasData is worked out before the assignment so a null list and an empty list
                // both show the no-data tip. Code 0 replaces the data field with the returned
                // list, or with a new empty list when it is null; the adapter reads the field, so
                // notifying it is enough.
                if (json.getCode().equals("0")) {
                    boolean hasData = json.getData() != null && json.getData().size() != 0;
                    data = json.getData() != null ? json.getData() : new ArrayList<MK366InvoiceApply>();
                    dataListAdapter.notifyDataSetChanged();
                    noDataTip.setVisibility(hasData ? View.GONE : View.VISIBLE);
                } else {
                    // Any other code empties the list and sets page to 0, so a later load-more
                    // asks for exactly one page.
                    data.clear();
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
                MKLog.fail("获取发票申请列表(分页)");
                // A failed request gets the same treatment as a non-zero code, plus a network
                // error toast.
                data.clear();
                page = 0;
                dataListAdapter.notifyDataSetChanged();
                noDataTip.setVisibility(View.VISIBLE);
                Toast.makeText(MK366InvoiceCheck.this, "网络异常", Toast.LENGTH_SHORT).show();
            }
        }));
    }

    private void loadContractDialog(int item) {
        MK366EditTextDialog editTextDialog = new MK366EditTextDialog(MK366InvoiceCheck.this, "合同编号", "", new MK366EditTextDialog.MKAlertListener() {
            @Override
            public void onPositiveClick(String value) {
                // A null or empty entry is ignored, leaving both the filter and its label
                // unchanged. The negative button instead clears the contract number filter,
                // restores the default label and reloads.
                if (value != null && !value.equals("")) {
                    filterMenus.get(item).setMenuName(value);
                    topFilterAdaper.notifyDataSetChanged();

                    contractNumber = value;
                    action_wb_GetInvoiceApplyList();
                }
            }

            @Override
            public void onNegativeClick() {
                filterMenus.get(item).setMenuName("合同编号");
                topFilterAdaper.notifyDataSetChanged();

                contractNumber = "";
                action_wb_GetInvoiceApplyList();
            }
        });
        editTextDialog.show();
    }

    private void loadContractTypes(int item) {
        // The local titles list hides the data field. Because an index picked in the popup selects
        // the same position in titles and in beans, the label shows the title while the request
        // carries that bean's getFilterData.
        List<MK366FilerBean> mk366FilerBeans = MK366DataFactory.loadInvoice_contractTypeData();
        List<String> data = new ArrayList<String>();
        for (int t = 0; t < mk366FilerBeans.size(); t++) {
            MK366FilerBean bean = mk366FilerBeans.get(t);
            data.add(bean.getTitle());
        }
        MKPopBottomLeft bl = new MKPopBottomLeft(this, "发票类型", data, new MKPopBottomLeft.MKCallBack() {
            @Override
            public void onItemClick(int index) {
                filterMenus.get(item).setMenuName(data.get(index));
                topFilterAdaper.notifyDataSetChanged();

                invoiceType = mk366FilerBeans.get(index).getFilterData();
                action_wb_GetInvoiceApplyList();
            }
        });
        bl.show();
    }

    private void loadPayTypes(int item) {
        // Works like loadContractTypes but writes receiveType from the pay type entries.
        List<MK366FilerBean> mk366FilerBeans = MK366DataFactory.loadInvoice_payTypeData();
        List<String> data = new ArrayList<String>();
        for (int t = 0; t < mk366FilerBeans.size(); t++) {
            MK366FilerBean bean = mk366FilerBeans.get(t);
            data.add(bean.getTitle());
        }
        MKPopBottomLeft bl = new MKPopBottomLeft(this, "收款方式", data, new MKPopBottomLeft.MKCallBack() {
            @Override
            public void onItemClick(int index) {
                filterMenus.get(item).setMenuName(data.get(index));
                topFilterAdaper.notifyDataSetChanged();

                receiveType = mk366FilerBeans.get(index).getFilterData();
                action_wb_GetInvoiceApplyList();
            }
        });
        bl.show();
    }

    private void loadReviewState(int item) {
        // Works like loadContractTypes but writes approveState from the review state entries.
        List<MK366FilerBean> mk366FilerBeans = MK366DataFactory.loadInvoice_reviewStateData();
        List<String> data = new ArrayList<String>();
        for (int t = 0; t < mk366FilerBeans.size(); t++) {
            MK366FilerBean bean = mk366FilerBeans.get(t);
            data.add(bean.getTitle());
        }
        MKPopBottomLeft bl = new MKPopBottomLeft(this, "审核状态", data, new MKPopBottomLeft.MKCallBack() {
            @Override
            public void onItemClick(int index) {
                filterMenus.get(item).setMenuName(data.get(index));
                topFilterAdaper.notifyDataSetChanged();

                approveState = mk366FilerBeans.get(index).getFilterData();
                action_wb_GetInvoiceApplyList();
            }
        });
        bl.show();
    }


    public void loadCampusSelect() {
        // Posting to the main looper starts the picker after the current grid click has been
        // handled. Request code 9000 is the value onActivityResult matches to recognise this
        // picker's result.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(MK366InvoiceCheck.this, MKSelectCityActivity.class);
                intent.putExtra("CITY_SELECT_TYPE", "CITY_SELECT_TYPE_1");
                startActivityForResult(intent, 9000);
            }
        });
    }

    private void chooseStartDate(int item) {
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // The pick is compared with the current end date as formatted strings, and a pick
                // that sorts after the end shows a toast and keeps the old start. Until an end is
                // chosen, calendarEnd still holds the creation time, so a start later than that
                // day is refused.
                Calendar tmpCalendarEnd = Calendar.getInstance();
                tmpCalendarEnd.set(year, monthOfYear, dayOfMonth);
                String selectEnd = MK366Date.getTimeByDate(tmpCalendarEnd.getTime(), MK366Date.YMD1);
                String selectStart = MK366Date.getTimeByDate(calendarStart.getTime(), MK366Date.YMD1);
                String selectEndOld = MK366Date.getTimeByDate(calendarEnd.getTime(), MK366Date.YMD1);

                if (selectEnd.compareTo(selectEndOld) > 0) {
                    Toast.makeText(MK366InvoiceCheck.this, "开始时间大于结束时间", Toast.LENGTH_SHORT).show();
                } else {
                    // Only the date fields are set, so the time of day stays as it was. The label
                    // and the filter both use the yyyy-MM-dd text, not the YMD1 format used in the
                    // comparison.
                    calendarStart.set(year, monthOfYear, dayOfMonth);
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    filterMenus.get(item).setMenuName(sdf.format(calendarStart.getTime()));
                    topFilterAdaper.notifyDataSetChanged();

                    applyTimeStart = sdf.format(calendarStart.getTime());
                    action_wb_GetInvoiceApplyList();
                }
            }
        }, calendarStart.get(Calendar.YEAR), calendarStart.get(Calendar.MONTH), calendarStart.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    private void chooseEndDate(int item) {
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                //当前结束时间
                Calendar tmpCalendarEnd = Calendar.getInstance();
                tmpCalendarEnd.set(year, monthOfYear, dayOfMonth);
                // The new end is checked against calendarStart. Because calendarStart begins at
                // creation time, before any start is chosen an end earlier than that day is
                // refused.
                String selectEnd = MK366Date.getTimeByDate(tmpCalendarEnd.getTime(), MK366Date.YMD1);
                //原来的开始时间
                String selectStart = MK366Date.getTimeByDate(calendarStart.getTime(), MK366Date.YMD1);
                //今天的日期
                String selectEndOld = MK366Date.getTimeByDate(Calendar.getInstance().getTime(), MK366Date.YMD1);

                if (selectEnd.compareTo(selectStart) < 0) {
                    Toast.makeText(MK366InvoiceCheck.this, "结束时间小于开始时间", Toast.LENGTH_SHORT).show();
                } else {
                    // Accepted ends follow the same path as starts: update the calendar, show
                    // yyyy-MM-dd on the label, store it in applyTimeEnd and reload.
                    calendarEnd.set(year, monthOfYear, dayOfMonth);
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    filterMenus.get(item).setMenuName(sdf.format(calendarEnd.getTime()));
                    topFilterAdaper.notifyDataSetChanged();

                    applyTimeEnd = sdf.format(calendarEnd.getTime());
                    action_wb_GetInvoiceApplyList();
                }
            }
        }, calendarEnd.get(Calendar.YEAR), calendarEnd.get(Calendar.MONTH), calendarEnd.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 100 for request 9000 carries the chosen CityModel: its mode id becomes the campus
        // filter and its name the label at index 3. Any other result for request 9000, such as a
        // cancelled pick, clears the filter and restores the default label. No request is sent
        // here; onResume, which runs after this callback, reloads.
        if (resultCode == 100) {
            if (requestCode == 9000 && resultCode == 100) {
                CityModel cityModel = (CityModel) data.getSerializableExtra("citySelect");
                Log.e("选择的城市为", cityModel.getName());
                acceptCampus = cityModel.getModeId();
                filterMenus.get(3).setMenuName(cityModel.getName());
                topFilterAdaper.notifyDataSetChanged();
            }
        } else if (requestCode == 9000) {
            acceptCampus = "";
            filterMenus.get(3).setMenuName("申请校区");
            topFilterAdaper.notifyDataSetChanged();
        }
    }

    private class MKClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {

            }
        }
    }

    /**
     * Adapter over the data field. It reads the field on every call, so when a reply replaces the
     * list, notifyDataSetChanged is enough to redraw.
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
            final MK366InvoiceApply invoiceApply = data.get(position);
            // A new row view is inflated on every call and convertView is ignored, so the check
            // button's visibility never carries over from another row.
            convertView = getLayoutInflater().inflate(R.layout.mk366_adapter_invoice_check_cell, null);
            TextView tv1 = (TextView) convertView.findViewById(R.id.tv1);
            TextView tv2 = (TextView) convertView.findViewById(R.id.tv2);
            TextView tv3 = (TextView) convertView.findViewById(R.id.tv3);
            TextView tv4 = (TextView) convertView.findViewById(R.id.tv4);
            TextView tv5 = (TextView) convertView.findViewById(R.id.tv5);
            TextView tv7 = (TextView) convertView.findViewById(R.id.tv7);
            TextView tv8 = (TextView) convertView.findViewById(R.id.tv8);
            TextView tv9 = (TextView) convertView.findViewById(R.id.tv9);
            TextView state = (TextView) convertView.findViewById(R.id.state);
            TextView check = (TextView) convertView.findViewById(R.id.check);

            tv1.setText(invoiceApply.getApplyNo());
            tv2.setText(invoiceApply.getApplyUserName());
            tv3.setText(invoiceApply.getStudentName());
            tv4.setText(invoiceApply.getApplyCampusName());
            tv5.setText(invoiceApply.getInvoiceAmount());

            // A switch on a String needs a non-null value; a null state would throw
            // NullPointerException. Codes other than 0 to 3 leave the text as the layout sets it,
            // and only code 0 hides the check button.
            String applyState = invoiceApply.getApplyState(); //申请状态
            switch (applyState) {
                case "0"://未发起
                    state.setText("未发起");
                    check.setVisibility(View.GONE);
                    break;
                case "1"://流程中
                    state.setText("流程中");
                    break;
                case "2"://审批结束
                    state.setText("审批结束");
                    break;
                case "3"://会计反馈
                    state.setText("会计反馈");
                    break;
            }

            // Codes other than 0 and 1 leave tv7 as the layout sets it, and a null code throws
            // from the switch; the same holds for receiveType and tv8 below.
            String invoiceType = invoiceApply.getInvoiceType(); //发票类型 0专用发票 1普通发票
            switch (invoiceType) {
                case "0":
                    tv7.setText("专用发票");
                    break;
                case "1":
                    tv7.setText("普通发票");
                    break;
            }

            String receiveType = invoiceApply.getReceiveType();//收款方式 0私对公，1公对公
            switch (receiveType) {
                case "0":
                    tv8.setText("私对公");
                    break;
                case "1":
                    tv8.setText("公对公");
                    break;
            }

            tv9.setText(invoiceApply.getApplyTime());

            // The check button opens the first detail screen, while a tap on the row opens the
            // second. invoiceApply is final, so the listener keeps this row's item even after data
            // is replaced.
            check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MK366InvoiceCheck.this, MK366Invoice_review_detail.class);
                    intent.putExtra("bean", invoiceApply);
                    startActivity(intent);
                }
            });
            return convertView;
        }
    }

}
