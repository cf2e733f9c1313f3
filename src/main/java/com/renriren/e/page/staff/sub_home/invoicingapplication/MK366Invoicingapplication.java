/*
 * Shows a filterable, paged list of invoice applications and lets staff open screens to add or
 * modify one. Every filter choice stores a value in a field and also writes the chosen label into
 * the top filter grid. It then calls action_wb_GetInvoiceApplyList, which posts all filter fields
 * together. That request also runs on every onResume, so returning from the add, modify or campus
 * screen reloads the list. The response replaces the shared data list, which MK366DataListAdapter
 * renders row by row, and the no-data tip is shown whenever that list ends up empty.
 */
package com.renriren.e.page.staff.sub_home.invoicingapplication;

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
import com.renriren.e.MKTool.MK366Tool;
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
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 开票申请
 */
public class MK366Invoicingapplication extends MKActivity {

    /**
     * One listener instance serves every plain click on this screen; it only reacts to the add
     * image.
     */
    private MKClick mkClick;

    private GridView mkFilterGridView;
    private ImageView mk366AddImg;
    private ListView mk366ListView;

    /**
     * Backing list for MK366DataListAdapter. A successful response swaps in a new list object, so
     * the adapter must always read this field rather than keep its own reference.
     */
    private List<MK366InvoiceApply> data = new ArrayList<>();
    private MK366DataListAdapter dataListAdapter;

    private LinearLayout noDataTip;

    private MKLoading mask;

    private SmartRefreshLayout refreshLayout;
    /**
     * Load-more count, starting at 1. It goes back to 1 on pull-to-refresh and to 0 when a request
     * fails.
     */
    private int page = 1;                                          //分页
    /**
     * Number of rows asked for, kept equal to QUERY_PAGE_SIZE times page by the refresh listeners.
     */
    private int size = MK366Constant.QUERY_PAGE_SIZE;                                         //分页

    private String contractNumber = "";                      //合同编号
    /**
     * Both calendars start at the current date and hold the last accepted picker values. Each date
     * picker checks its choice against the other one.
     */
    private Calendar calendarStart = Calendar.getInstance();
    private Calendar calendarEnd = Calendar.getInstance();
    /**
     * Filter values are sent exactly as stored, so an empty string here goes into the request as
     * an empty parameter.
     */
    private String applyTimeStart = "";                      //申请开始时间
    private String applyTimeEnd = "";                        //申请结束时间
    private String invoiceNumber = "";                       //发票编号
    private String invoiceAmount = "";                         //发票总金额
    private String invoiceType = "";                            //发票类型
    private String receiveType = "";                            //收款方式
    private String acceptCampus = "";                       //申请校区
    private String approveState = "";                  //审核状态

    /**
     * Labels of the seven filter cells. Their order is fixed by initData, and the grid click
     * handler and onActivityResult address cells by that position.
     */
    private List<MK366MenuBean> filterMenus = new ArrayList<>();
    private MK366TopFilterAdaper topFilterAdaper;

    /**
     * Makes the window full screen with a light status bar before the layout id is returned for
     * inflation.
     */
    @Override
    protected int setLayout() {
        MKWindowManager.fullWindow(this);
        MKWindowManager.setAndroidNativeLightStatusBar(this, true);
        return R.layout.activity_invoice_application;
    }

    /**
     * Wires views and the pull-to-refresh listener; initData relies on the grid and list view
     * bound here.
     */
    @Override
    protected void initView() {
        mkClick = new MKClick();
        bindViewByID(R.id.mkMyReturn).setOnClickListener(new MKFinishClick(this));
        mkFilterGridView = (GridView) bindViewByID(R.id.mkFilterGridView);
        mk366AddImg = (ImageView) bindViewByID(R.id.mk366AddImg);
        mk366ListView = (ListView) bindViewByID(R.id.mk366ListView);

        mk366AddImg.setOnClickListener(mkClick);

        noDataTip = (LinearLayout) bindViewByID(R.id.noDataTip);

        mask = new MKLoading(this, MKLoading.LoadingType.IOS, "Loading");

        refreshLayout = (SmartRefreshLayout) bindViewByID(R.id.refreshLayout);
        // Load-more does not ask for the next page on its own. It grows size and refetches from
        // the start, so with a page size of 10, two load-mores mean page 3 and a request for 30
        // rows.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                size = MK366Constant.QUERY_PAGE_SIZE * page;
                action_wb_GetInvoiceApplyList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh resets the count so the list shrinks back to a single page of rows.
                page = 1;
                size = MK366Constant.QUERY_PAGE_SIZE * page;
                action_wb_GetInvoiceApplyList();
            }
        });
    }

    /**
     * Fills the filter grid and sets the list adapter; the first load happens later in onResume.
     */
    @Override
    protected void initData() {

        filterMenus.clear();

        // Position in this list matters: index 0 is contract number, 3 is campus, 4 and 5 are
        // start and end date, and 6 is review state, as the switch below and onActivityResult
        // expect.
        filterMenus.add(new MK366MenuBean(0, R.drawable.mk366_invoice_application_1, 0, "合同编号", "", false));
        filterMenus.add(new MK366MenuBean(0, R.drawable.mk366_invoice_application_2, 0, "收款方式", "", false));
        filterMenus.add(new MK366MenuBean(0, R.drawable.mk366_invoice_application_3, 0, "发票类型", "", false));
        filterMenus.add(new MK366MenuBean(0, R.drawable.mk366_invoice_application_5, 0, "申请校区", "", false));
        filterMenus.add(new MK366MenuBean(0, R.drawable.mk366_invoice_application_4, 0, "开始日期", "", false));
        filterMenus.add(new MK366MenuBean(0, R.drawable.mk366_invoice_application_4, 0, "结束日期", "", false));
        filterMenus.add(new MK366MenuBean(0, R.drawable.mk366_invoice_application_6, 0, "审核状态", "", false));

        topFilterAdaper = new MK366TopFilterAdaper(this, filterMenus);
        mkFilterGridView.setAdapter(topFilterAdaper);
        // Maps the tapped grid position to its filter picker, passing the position on so the
        // picker can relabel that same cell.
        mkFilterGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                switch (i) {
                    case 0:
                        loadContractDialog(0);          //合同编号
                        break;
                    case 1:
                        loadPayTypes(1);                //收款方式
                        break;
                    case 2:
                        loadContractTypes(2);           //发票类型
                        break;
                    case 3:
                        loadCampusSelect();             //申请校区
                        break;
                    case 4:
                        chooseStartDate(4);             //开始日期
                        break;
                    case 5:
                        chooseEndDate(5);               //结束日期
                        break;
                    case 6:
                        loadReviewState(6);             //审核状态
                        break;
                    default:
                        break;
                }
            }
        });


        dataListAdapter = new MK366DataListAdapter();
        mk366ListView.setAdapter(dataListAdapter);
    }


    /**
     * Reloads on every return to the foreground, including after onActivityResult and after the
     * add or modify screens close.
     */
    @Override
    protected void onResume() {
        super.onResume();
        action_wb_GetInvoiceApplyList();
    }


    /**
     * 请求获取发票申请列表(分页)
     */
    private void action_wb_GetInvoiceApplyList() {

        // Without staff data in the session nothing is requested, and the loading mask and refresh
        // indicators are left as they are.
        if (MKSession.getInstance().getUserStaffData() == null) return;

        final String URL = MK366Api.NET_URL + MK366Api.action_wb_GetInvoiceApplyList;

        // The mask is ended in both onSuccess and onFailure.
        mask.startLoading();

        MKLog.e(TAG + "获取发票申请列表(分页)");

        MKParams params = new MKParams();
        params.put("curUserId", MKSession.getInstance().getCurrentUserId());
        params.put("nowRoleId", MKSession.getInstance().getCurrentRoleId());
        // The page parameter stays at 1 and size carries the growing row count, so each response
        // holds the whole visible list.
        params.put("page", "1");
        params.put("size", size + "");
        params.put("isAsc", "0");
        params.put("sortName", "createTime");

        // All filters are sent on every call, so changing one filter keeps the others in force.
        params.put("applyTimeStart", applyTimeStart);
        params.put("applyTimeEnd", applyTimeEnd);
        params.put("invoiceNumber", invoiceNumber);
        params.put("invoiceAmount", invoiceAmount);
        params.put("invoiceType", invoiceType);
        params.put("receiveType", receiveType);
        params.put("acceptCampus", acceptCampus);
        params.put("contractNumber", contractNumber);
        params.put("approveState", approveState);

        // Sent as a fixed type value with every list request.
        params.put("type", "0");

        MKLog.e("MKParams", new Gson().toJson(params).toString());

        // The response is parsed into MK366InvoiceApplyJson, and the callback below casts to that
        // type.
        MKHttpClient.post(MKRequest.createPostRequest(URL, params), new MKDataHandle(
                MK366InvoiceApplyJson.class, new MKDataListener() {
            @Override
            public void onSuccess(Object object) {

                // Both refresh indicators are stopped whichever gesture started the request.
                mask.endLoading();
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();

                MK366InvoiceApplyJson json = (MK366InvoiceApplyJson) object;

                MKLog.success("获取发票申请列表(分页)", json.getCode(), json.getMessage());
                // Only code "0" counts as success; any other code clears the list as well.
                if (json.getCode().equals("0")) {
                    // The response list replaces `data` by reference. A null list is replaced
                    // with an empty one so that `getCount` and a later `clear` stay safe.
                    data = json.getData();
                    if (data == null) data = new ArrayList<>();
                    dataListAdapter.notifyDataSetChanged();
                    noDataTip.setVisibility((data == null || data.size() == 0) ? View.VISIBLE : View.GONE);

                } else {
                    // Clears the current list in place. Page 0 means the next load-more asks for
                    // one page of rows again (page 1, size QUERY_PAGE_SIZE).
                    data.clear();
                    page = 0;
                    dataListAdapter.notifyDataSetChanged();
                    noDataTip.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onFailure(Object object) {

                // Same reset as a non-zero response code, plus a toast about the network.
                mask.endLoading();
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();

                MKLog.fail("获取发票申请列表(分页)");
                data.clear();
                page = 0;
                dataListAdapter.notifyDataSetChanged();
                noDataTip.setVisibility(View.VISIBLE);

                Toast.makeText(MK366Invoicingapplication.this, "网络异常", Toast.LENGTH_SHORT).show();
            }
        }));
    }

    /**
     * 设置合同编号
     */
    private void loadContractDialog(final int item) {
        // The dialog opens with an empty value. Confirm sets the filter and relabels cell item,
        // and cancel clears both.
        new MK366EditTextDialog(this, "合同编号", "", new MK366EditTextDialog.MKAlertListener() {
            @Override
            public void onPositiveClick(String value) {
                // Confirming an empty or null value changes nothing and starts no request.
                if (value == null || value.equals("")) return;
                filterMenus.get(item).setMenuName(value);
                topFilterAdaper.notifyDataSetChanged();

                contractNumber = value;                      //合同编号
                action_wb_GetInvoiceApplyList();

            }

            @Override
            public void onNegativeClick() {
                // Puts back the default label so the cell no longer shows a stale number.
                filterMenus.get(item).setMenuName("合同编号");
                topFilterAdaper.notifyDataSetChanged();

                contractNumber = "";                      //合同编号
                action_wb_GetInvoiceApplyList();

            }
        }).show();
    }

    /**
     * The titles list is built parallel to the beans, so a popup position indexes both the label
     * and the filter value.
     */
    private void loadContractTypes(int item) {
        final List<MK366FilerBean> mk366FilerBeans = MK366DataFactory.loadInvoice_contractTypeData();    //发票类型
        final List<String> titles = new ArrayList<>();
        for (int i = 0; i < mk366FilerBeans.size(); i++) {
            titles.add(mk366FilerBeans.get(i).getTitle());
        }
        // The chosen title becomes the cell label, while the bean's filter data, not the title, is
        // what gets sent as invoiceType.
        new MKPopBottomLeft(MK366Invoicingapplication.this, "发票类型", titles, new MKPopBottomLeft.MKCallBack() {
            @Override
            public void onItemClick(int position) {

                filterMenus.get(item).setMenuName(titles.get(position));
                topFilterAdaper.notifyDataSetChanged();

                invoiceType = mk366FilerBeans.get(position).getFilterData();          //发票类型
                action_wb_GetInvoiceApplyList();
            }
        }).show();
    }

    /**
     * Works like loadContractTypes but over payment-type data, and writes receiveType.
     */
    private void loadPayTypes(int item) {
        final List<MK366FilerBean> mk366FilerBeans = MK366DataFactory.loadInvoice_payTypeData();          //收款方式
        final List<String> titles = new ArrayList<>();
        for (int i = 0; i < mk366FilerBeans.size(); i++) {
            titles.add(mk366FilerBeans.get(i).getTitle());
        }
        new MKPopBottomLeft(MK366Invoicingapplication.this, "收款方式", titles, new MKPopBottomLeft.MKCallBack() {
            @Override
            public void onItemClick(int position) {

                filterMenus.get(item).setMenuName(titles.get(position));
                topFilterAdaper.notifyDataSetChanged();

                receiveType = mk366FilerBeans.get(position).getFilterData();          //收款方式
                action_wb_GetInvoiceApplyList();
            }
        }).show();
    }

    /**
     * Works like loadContractTypes but over review-state data, and writes approveState.
     */
    private void loadReviewState(int item) {
        final List<MK366FilerBean> mk366FilerBeans = MK366DataFactory.loadInvoice_reviewStateData();  //审核状态
        final List<String> titles = new ArrayList<>();
        for (int i = 0; i < mk366FilerBeans.size(); i++) {
            titles.add(mk366FilerBeans.get(i).getTitle());
        }
        new MKPopBottomLeft(MK366Invoicingapplication.this, "审核状态", titles, new MKPopBottomLeft.MKCallBack() {
            @Override
            public void onItemClick(int position) {
                filterMenus.get(item).setMenuName(titles.get(position));
                topFilterAdaper.notifyDataSetChanged();
                approveState = mk366FilerBeans.get(position).getFilterData();          //审核状态
                action_wb_GetInvoiceApplyList();
            }
        }).show();
    }


    /**
     * 选择城市
     */
    public void loadCampusSelect() {
        // Posting to the main looper starts the city screen on a later pass of the main thread
        // instead of inside the grid click.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(MK366Invoicingapplication.this, MKSelectCityActivity.class);
                intent.putExtra(("CITY_SELECT_TYPE"), "CITY_SELECT_TYPE_1");
                // Request code 9000 is what onActivityResult checks to read the campus result.
                startActivityForResult(intent, 9000);
            }
        });
    }

    /**
     * The picker opens on the last accepted start date. A date is accepted only if it is not after
     * the stored end date.
     */
    private void chooseStartDate(final int item) {
        DatePickerDialog dpd = new DatePickerDialog(MK366Invoicingapplication.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // Only year, month and day are set; the time of day stays the current one.
                // Comparison goes through the YMD1 strings, which drop the time.
                Calendar userCalendar = Calendar.getInstance();
                userCalendar.set(year, month, dayOfMonth);
                String userInfo = MK366Date.getTimeByDate(userCalendar.getTime(), MK366Date.YMD1);
                String dayFirst = MK366Date.getTimeByDate(calendarStart.getTime(), MK366Date.YMD1);
                String dayLast = MK366Date.getTimeByDate(calendarEnd.getTime(), MK366Date.YMD1);

                // Until an end date is chosen, calendarEnd is today, so a start date later than
                // today is refused with a toast.
                if (userInfo.compareTo(dayLast) > 0) {
                    Toast.makeText(MK366Invoicingapplication.this, "开始时间大于结束时间", Toast.LENGTH_SHORT).show();
                } else {
                    // The start calendar is updated only on acceptance, so a refused pick leaves
                    // both the cell label and the filter unchanged.
                    calendarStart.set(year, month, dayOfMonth);
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    filterMenus.get(item).setMenuName(sdf.format(calendarStart.getTime()));
                    topFilterAdaper.notifyDataSetChanged();

                    applyTimeStart = sdf.format(calendarStart.getTime());                  //申请开始时间
                    action_wb_GetInvoiceApplyList();
                }
            }
        }, calendarStart.get(Calendar.YEAR), calendarStart.get(Calendar.MONTH), calendarStart.get(Calendar.DAY_OF_MONTH));
        dpd.show();
    }

    /**
     * Mirror of chooseStartDate. The picker opens on the stored end date and refuses an end date
     * earlier than the stored start date.
     */
    private void chooseEndDate(final int item) {
        DatePickerDialog dpd = new DatePickerDialog(MK366Invoicingapplication.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar userCalendar = Calendar.getInstance();
                userCalendar.set(year, month, dayOfMonth);
                String userInfo = MK366Date.getTimeByDate(userCalendar.getTime(), MK366Date.YMD1);
                String dayFirst = MK366Date.getTimeByDate(calendarStart.getTime(), MK366Date.YMD1);
                String dayLast = MK366Date.getTimeByDate(Calendar.getInstance().getTime(), MK366Date.YMD1);

                // Until a start date is chosen, calendarStart is today, so an end date before
                // today is refused.
                if (userInfo.compareTo(dayFirst) < 0) {
                    Toast.makeText(MK366Invoicingapplication.this, "结束时间小于开始时间", Toast.LENGTH_SHORT).show();
                } else {
                    calendarEnd.set(year, month, dayOfMonth);
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    filterMenus.get(item).setMenuName(sdf.format(calendarEnd.getTime()));
                    topFilterAdaper.notifyDataSetChanged();

                    applyTimeEnd = sdf.format(calendarEnd.getTime());                  //申请结束时间
                    action_wb_GetInvoiceApplyList();

                }
            }
        }, calendarEnd.get(Calendar.YEAR), calendarEnd.get(Calendar.MONTH), calendarEnd.get(Calendar.DAY_OF_MONTH));
        dpd.show();
    }

    /**
     * Handles only the campus picker (request 9000). Cell index 3 must stay the campus cell from
     * initData.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result code 100 means a city came back in the citySelect extra, and its id becomes
        // acceptCampus.
        if (resultCode == 100) {
            if (requestCode == 9000) {

                CityModel cityModel = (CityModel) data.getSerializableExtra("citySelect");
                Log.e("选择的城市为", cityModel.getName());
                acceptCampus = cityModel.getModeId();
                // No request is made here; onResume runs after this callback and reloads with the
                // new campus.
                filterMenus.get(3).setMenuName(cityModel.getName());
                topFilterAdaper.notifyDataSetChanged();

            }
        } else {

            // Any other result for 9000, such as backing out, clears the campus filter and
            // restores its default label.
            if (requestCode == 9000) {
                acceptCampus = "";                  //申请校区
                filterMenus.get(3).setMenuName("申请校区");
                topFilterAdaper.notifyDataSetChanged();

            }

        }


    }


    /**
     * Opens the add screen. The list is refreshed through onResume when that screen closes.
     */
    private class MKClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.mk366AddImg) {
                //开票申请添加页面
                startActivity(new Intent(MK366Invoicingapplication.this, MK366InvoiceApplyAdd.class));
            }
        }
    }


    /**
     * Renders the data field directly, so count and rows always follow whichever list the last
     * response stored.
     */
    private class MK366DataListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            // Items are read from data inside getView, not through getItem or getItemId.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public android.view.View getView(int position, android.view.View convertView, android.view.ViewGroup parent) {
            final MK366InvoiceApply mk366InvoiceApply = data.get(position);
            // A new row view is inflated for every call; convertView is not reused.
            android.view.View view = getLayoutInflater().inflate(R.layout.mk366_adapter_invoice_application_cell, null);
            TextView tv1 = (TextView) view.findViewById(R.id.tv1);
            TextView tv2 = (TextView) view.findViewById(R.id.tv2);
            TextView tv3 = (TextView) view.findViewById(R.id.tv3);
            TextView tv4 = (TextView) view.findViewById(R.id.tv4);
            TextView tv5 = (TextView) view.findViewById(R.id.tv5);
            TextView tv6 = (TextView) view.findViewById(R.id.tv6);
            TextView tv7 = (TextView) view.findViewById(R.id.tv7);
            TextView tv8 = (TextView) view.findViewById(R.id.tv8);
            TextView tv9 = (TextView) view.findViewById(R.id.tv9);
            TextView state = (TextView) view.findViewById(R.id.state);
            TextView modifyBtn = (TextView) view.findViewById(R.id.modifyBtn);

            tv1.setText(mk366InvoiceApply.getApplyNo());
            tv2.setText(mk366InvoiceApply.getApplyUserName());
            tv3.setText(mk366InvoiceApply.getStudentName());
            tv4.setText(mk366InvoiceApply.getApplyCampusName());
            tv5.setText(mk366InvoiceApply.getInvoiceAmount());
            tv6.setText(MK366Tool.splitWithSP(mk366InvoiceApply.getContractNumberStr()));
            // Each code switch maps a string code to a label. A code outside the listed cases
            // leaves the layout's own text in the view.
            switch (mk366InvoiceApply.getApplyState()) {
                case "0":
                    state.setText("未发起");
                    break;
                case "1":
                    state.setText("流程中");
                    break;
                case "2":
                    state.setText("审批结束");
                    break;
                case "3":
                    state.setText("会计反馈");
                    break;
                default:
                    break;
            }
            switch (mk366InvoiceApply.getInvoiceType()) {
                case "0":
                    tv7.setText("专用发票");
                    break;
                case "1":
                    tv7.setText("普通发票");
                    break;
                default:
                    break;
            }
            switch (mk366InvoiceApply.getReceiveType()) {
                case "0":
                    tv8.setText("私对公");
                    break;
                case "1":
                    tv8.setText("公对公");
                    break;
                default:
                    break;
            }
            tv9.setText(mk366InvoiceApply.getApplyTime());
            // Each row's button hands its own application to the modify screen under the key bean.
            modifyBtn.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    Intent intent = new Intent(MK366Invoicingapplication.this, MK366InvoiceApplyModify.class);
                    intent.putExtra("bean", mk366InvoiceApply);
                    startActivity(intent);
                }
            });
            return view;
        }
    }

}
