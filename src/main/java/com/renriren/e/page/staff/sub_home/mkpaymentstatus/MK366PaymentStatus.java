/*
 * Shows a filterable, pull-to-refresh list of payment records for the signed-in staff user, with
 * screens to add, edit, view and delete entries. initView wires the views and refresh listeners,
 * initData builds the four filter menu entries and both adapters, and onResume sends the list
 * request. Each list fetch posts the four selection strings kept in fields, plus a size that grows
 * with the page counter, then replaces the data list the adapter reads. The filter grid dispatches
 * by position to a text dialog, two server-backed pickers and one local picker; each updates its
 * menu label and selection field before fetching the list again.
 */
package com.renriren.e.page.staff.sub_home.mkpaymentstatus;

import android.content.Intent;
import android.support.annotation.NonNull;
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
import com.renriren.e.MKTool.MKCommon.MK366DataFactory;
import com.renriren.e.MKTool.MKLog;
import com.renriren.e.MKTool.MKWindowManager;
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
import com.renriren.e.page.staff.data.common.MK366SimpleJson;
import com.renriren.e.page.staff.data.other.MK366Bean_jflr;
import com.renriren.e.page.staff.data.other.MK366Bean_jflr_json;
import com.renriren.e.page.staff.data.other.MK366Bean_jflx;
import com.renriren.e.page.staff.data.other.MK366Bean_jflx2;
import com.renriren.e.page.staff.data.other.MK366Bean_jflx2_json;
import com.renriren.e.page.staff.data.other.MK366Bean_jflx_json;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class MK366PaymentStatus extends MKActivity {

    /**
     * Loading overlay; only the list request starts and ends it, so the picker and delete requests
     * run without it.
     */
    private MKLoading mask;
    // 数据
    private int page = 1;
    /**
     * The size field and the page counter above it are used together: page is never sent, it only
     * scales size. Refresh sets page to 1, and load-more increments it. A failed or rejected fetch
     * sets it to 0.
     */
    private int size = MK366Constant.QUERY_PAGE_SIZE;
    /**
     * Backing list for the adapter. A successful fetch reassigns it instead of filling it, so code
     * must read the field each time rather than keep a reference to an earlier list.
     */
    private List<MK366Bean_jflr> data = new ArrayList<>();
    private MKClick mkClick;
    // ui
    private LinearLayout noDataTip;
    private SmartRefreshLayout refreshLayout;
    private GridView mkFilterGridView;
    private ImageView mk366AddImg;
    private ListView mk366ListView;
    private MK366DataListAdapter dataListAdapter;
    /**
     * Entries 0 to 3 are student name, payment method, payment type and review state; their
     * indexes are the grid positions handled in FilterItemClick.
     */
    private List<MK366MenuBean> filterMenus = new ArrayList<>();
    // 顶部过滤
    private MK366TopFilterAdaper filterAdaper;
    // 选中的值
    private String selectStudentName = "";
    /**
     * Each selection is sent as-is in every list request, with an empty string meaning no filter.
     * The method and type pickers store the id of the chosen row, which is "0" for their
     * placeholder first row.
     */
    private String selectPaymentMethod = "";
    private String selectPaymentType = "";
    private String selectApproveState = "";

    @Override
    protected int setLayout() {
        // Window and status bar are configured here, before the base class inflates the returned
        // layout.
        MKWindowManager.fullWindow(this);
        MKWindowManager.setAndroidNativeLightStatusBar(this, true);
        return R.layout.activity_payment_status;
    }

    @Override
    protected void initView() {
        mask = new MKLoading(this, MKLoading.LoadingType.IOS, "Loading");
        noDataTip = bindViewByID(R.id.noDataTip);
        refreshLayout = bindViewByID(R.id.refreshLayout);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more grows the requested size instead of asking for the next page: two
                // load-mores after a refresh give page 3 and size three times QUERY_PAGE_SIZE, so
                // all earlier rows are fetched again.
                page = page + 1;
                size = MK366Constant.QUERY_PAGE_SIZE * page;
                action_wb_GetPaymentStatusList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh drops back to a single page's worth of rows while keeping every active
                // filter.
                page = 1;
                size = MK366Constant.QUERY_PAGE_SIZE * page;
                action_wb_GetPaymentStatusList();
            }
        });

        mkClick = new MKClick();
        // The back button only finishes this activity.
        bindViewByID(R.id.mkMyReturn).
                setOnClickListener(new MKFinishClick(this));
        mkFilterGridView = bindViewByID(R.id.mkFilterGridView);
        mk366AddImg = bindViewByID(R.id.mk366AddImg);
        mk366ListView = bindViewByID(R.id.mk366ListView);
        mk366ListView.setOnItemClickListener(new Adapter_ItemClick());

        mk366AddImg.setOnClickListener(mkClick);
    }

    /**
     * Builds the four filter entries in a fixed order matching the FilterItemClick positions, then
     * attaches the filter grid adapter and the list adapter. The list stays empty until onResume
     * fetches it.
     */
    @Override
    protected void initData() {
        // 初始化菜单
        filterMenus.clear();
        // 0
        MK366MenuBean menuBean0 = new MK366MenuBean(0, R.drawable.mk366_payment_stu, 0, "学生姓名", "", false);
        filterMenus.add(menuBean0);
        // 1
        MK366MenuBean menuBean1 = new MK366MenuBean(0, R.drawable.mk366_paymentjffs, 0, "缴费方式", "", false);
        filterMenus.add(menuBean1);
        // 2
        MK366MenuBean menuBean2 = new MK366MenuBean(0, R.drawable.mk366_paymentjflx, 0, "缴费类型", "", false);
        filterMenus.add(menuBean2);
        // 3
        MK366MenuBean menuBean3 = new MK366MenuBean(0, R.drawable.mk366_paymentshzt, 0, "审核状态", "", false);
        filterMenus.add(menuBean3);
        // 顶部过滤
        filterAdaper = new MK366TopFilterAdaper(this, filterMenus);
        mkFilterGridView.setAdapter(filterAdaper);
        mkFilterGridView.setOnItemClickListener(new FilterItemClick());
        // 列表数据源
        dataListAdapter = new MK366DataListAdapter();
        mk366ListView.setAdapter(dataListAdapter);

    }

    /**
     * 监听
     */
    private class MKClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Only the add image uses this listener, so any other id falls through and is ignored.
            if (v.getId() == R.id.mk366AddImg) {
                Intent addIntent = new Intent(MK366PaymentStatus.this, MK366PaymentStatusModifyAdd.class);
                // Opens the add screen with the same request code that the edit action uses.
                startActivityForResult(addIntent, 6066);
                return;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching on every resume makes the list reload when the user returns from the add, edit
        // or detail screens, and also on first display.
        action_wb_GetPaymentStatusList();
    }

    /**
     * 顶部点击监听
     */
    private class FilterItemClick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Position 0 needs no server call and position 3 uses local data. Positions 1 and 2
            // first fetch their options and show a picker only when that request succeeds.
            switch (position) {
                case 0:
                    loadStudentNameChooseDialog();
                    break;
                case 1:
                    action_wb_AppPaymentMethodSelect(1);
                    break;
                case 2:
                    action_wb_AppPaymentTypeSelect(2);
                    break;
                case 3:
                    loadReviewState(3);
                    break;
            }
        }
    }

    /**
     * 学生选择弹框
     */
    private void loadStudentNameChooseDialog() {
        // The dialog is prefilled with the current name so it can be edited rather than retyped.
        new MK366EditTextDialog(this, "学生姓名", selectStudentName, new MK366EditTextDialog.MKAlertListener() {
            @Override
            public void onPositiveClick(String text) {
                if (text == null) return;
                // An empty confirmation resets the label to its placeholder but still stores the
                // empty name, which clears the filter.
                String s = text.equals("") ? "学生姓名" : text;
                filterMenus.get(0).setMenuName(s);
                filterAdaper.notifyDataSetChanged();
                selectStudentName = text;
                action_wb_GetPaymentStatusList();
            }

            @Override
            public void onNegativeClick() {
                // Cancel clears the name filter and fetches again, even if none was set.
                filterMenus.get(0).setMenuName("学生姓名");
                filterAdaper.notifyDataSetChanged();
                selectStudentName = "";
                action_wb_GetPaymentStatusList();
            }
        }).show();
    }


    /**
     * 加载审核状态
     */
    private void loadReviewState(final int item) {
        // Review states come from local factory data. Each entry's title is shown, and its filter
        // data is what gets sent to the server.
        final List<MK366FilerBean> mk366FilerBeans = MK366DataFactory.paymentStatus_reviewStateData();
        final List<String> titles = new ArrayList<>();
        for (int i = 0; i < mk366FilerBeans.size(); i++) {
            titles.add(mk366FilerBeans.get(i).getTitle());
        }
        MKPopBottomLeft popBottomLeft = new MKPopBottomLeft(this, "审核状态", titles, new MKPopBottomLeft.MKCallBack() {
            @Override
            public void onItemClick(int position) {
                filterMenus.get(item).setMenuName(titles.get(position));
                filterAdaper.notifyDataSetChanged();
                // The label and the stored value are taken from the same position, so titles and
                // beans must stay in the same order.
                selectApproveState = mk366FilerBeans.get(position).getFilterData();
                action_wb_GetPaymentStatusList();
            }
        });
        popBottomLeft.show();
    }

    /**
     * 适配器
     */
    private class MK366DataListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Row count always comes from the current data field, which a fetch may have just
            // replaced.
            return data.size();
        }

        @Override
        public Object getItem(int i) {
            // No item object or id is supplied here; Adapter_ItemClick reads data by position
            // directly.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final MK366Bean_jflr bean = data.get(position);
            // A fresh cell is inflated on every call, and convertView is not reused.
            View cellView = getLayoutInflater().inflate(R.layout.mk366_adapter_payment_cell, null);
            TextView tv1 = cellView.findViewById(R.id.tv1);
            TextView tv2 = cellView.findViewById(R.id.tv2);
            TextView tv3 = cellView.findViewById(R.id.tv3);
            TextView tv4 = cellView.findViewById(R.id.tv4);
            TextView tv5 = cellView.findViewById(R.id.tv5);
            TextView tv6 = cellView.findViewById(R.id.tv6);
            TextView tv7 = cellView.findViewById(R.id.tv7);
            TextView tv8 = cellView.findViewById(R.id.tv8);
            TextView tv9 = cellView.findViewById(R.id.tv9);
            TextView tv10 = cellView.findViewById(R.id.tv10);
            TextView tv11 = cellView.findViewById(R.id.tv11);
            TextView tv12 = cellView.findViewById(R.id.tv12);
            tv1.setText(bean.getPaymentCount());
            tv2.setText(bean.getConsultantName());
            tv3.setText(bean.getPaymentTime());
            tv4.setText(bean.getStudentName());
            tv5.setText(bean.getCampusName());
            tv6.setText(bean.getPaymentMoney());
            tv7.setText(bean.getContractNo());
            tv8.setText(bean.getPaymentTypeName());
            tv9.setText(bean.getPaymentMethodName());
            tv12.setText(bean.getApproveStateName());

            String approveStateName = bean.getApproveStateName();
            // Approved rows get an opaque red status, while unreviewed and not-yet-entered rows
            // get green. Any other state keeps the layout's colour.
            switch (approveStateName) {
                case "已审核":
                    tv12.setTextColor(0xFFED3935);
                    break;
                case "未审核":
                    tv12.setTextColor(0xFF16B677);
                    break;
                case "行政未录入":
                    tv12.setTextColor(0xFF16B677);
                    break;
            }

            // The edit and delete actions are hidden only for approved records and shown for every
            // other state.
            tv10.setVisibility(tv12.getText().toString().equals("已审核") ? View.GONE : View.VISIBLE);
            tv11.setVisibility(tv12.getText().toString().equals("已审核") ? View.GONE : View.VISIBLE);

            tv10.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MK366PaymentStatus.this, MK366PaymentStatusModify.class);
                    // The bean goes in as an extra, so its type must be Serializable or Parcelable
                    // for this call to compile.
                    intent.putExtra("bean", bean);
                    startActivityForResult(intent, 6066);
                }
            });

            tv11.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletion is requested only after the user confirms, and cancelling does
                    // nothing.
                    new MKAlert(MK366PaymentStatus.this, "删除", "是否确认删除", new MKAlert.MKAlertListener() {
                        @Override
                        public void onPositiveClick() {
                            action_wb_DeletePaymentMethod(bean.getId());
                        }

                        @Override
                        public void onNegativeClick() {

                        }
                    }).show();
                }
            });

            return cellView;
        }
    }

    /**
     * 列表
     */
    private void action_wb_GetPaymentStatusList() {
        // With no staff data in the session, no request is made and the list keeps what it shows.
        if (MKSession.getInstance().getUserStaffData() == null) return;
        String url = MK366Api.NET_URL + MK366Api.action_wb_GetPaymentStatusList;
        MKLog.e(TAG + "缴费情况-获取列表");
        MKParams params = new MKParams();
        params.put("curUserId", MKSession.getInstance().getCurrentUserId());
        params.put("nowRoleId", MKSession.getInstance().getCurrentRoleId());
        // The server is always asked for page 1. More rows come only from the larger size, so each
        // response holds the full list shown.
        params.put("page", "1");
        params.put("size", size + "");
        params.put("isAsc", "0");
        params.put("sortName", "createTime");
        params.put("selectStudentName", selectStudentName);
        params.put("selectPaymentMethodId", selectPaymentMethod);
        params.put("selectPaymentTypeId", selectPaymentType);
        params.put("selectApproveState", selectApproveState);
        MKLog.e(TAG, new Gson().toJson(params));
        // The overlay is shown before posting and hidden in both callbacks.
        mask.startLoading();
        MKHttpClient.post(MKRequest.createPostRequest(url, params), new MKDataHandle(MK366Bean_jflr_json.class, new MKDataListener() {
            @Override
            public void onSuccess(Object object) {
                // Both indicators are finished whichever gesture started the request, since a
                // refresh or a load-more may be pending.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                mask.endLoading();
                MK366Bean_jflr_json json = (MK366Bean_jflr_json) object;
                MKLog.success("缴费情况-获取列表", json.getCode(), json.getMessage());
                // Only code "0" counts as success. Any other code is handled like a network
                // failure, except that no toast is shown.
                if (json.getCode().equals("0")) {
                    // The list field is swapped for the response's list, not filled in place; if
                    // the response carries null, an empty list is used instead.
                    data = json.getData();
                    if (data == null) data = new ArrayList<>();
                    dataListAdapter.notifyDataSetChanged();
                    // The tip shows when the response had no rows. The null branch cannot be taken
                    // here, because null was already replaced by an empty list.
                    noDataTip.setVisibility(data == null ? View.VISIBLE : data.size() == 0 ? View.VISIBLE : View.GONE);
                } else {
                    noDataTip.setVisibility(View.VISIBLE);
                    data.clear();
                    // With page reset to 0, the next load-more moves it to 1 and asks for one
                    // page's worth of rows again.
                    page = 0;
                    dataListAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Object object) {
                // Failure empties the list and shows the no-data tip, so stale rows are not left
                // on screen next to the error toast.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                mask.endLoading();
                MKLog.fail("缴费情况-获取列表");
                noDataTip.setVisibility(View.VISIBLE);
                data.clear();
                page = 0;
                dataListAdapter.notifyDataSetChanged();
                Toast.makeText(MK366PaymentStatus.this, "网络异常", Toast.LENGTH_SHORT).show();
            }
        }));
    }

    /**
     * 缴费方式
     */
    private void action_wb_AppPaymentMethodSelect(final int item) {
        if (MKSession.getInstance().getUserStaffData() == null) return;
        String url = MK366Api.NET_URL + MK366Api.action_wb_AppPaymentMethodSelect;
        MKLog.e(TAG + "缴费方式");
        MKParams params = new MKParams();
        params.put("curUserId", MKSession.getInstance().getCurrentUserId());
        params.put("nowRoleId", MKSession.getInstance().getCurrentRoleId());
        MKHttpClient.post(MKRequest.createPostRequest(url, params), new MKDataHandle(MK366Bean_jflx_json.class, new MKDataListener() {
            @Override
            public void onSuccess(Object object) {
                MK366Bean_jflx_json json = (MK366Bean_jflx_json) object;
                MKLog.success("缴费方式", json.getCode(), json.getMessage());
                if (json.getCode().equals("0")) {
                    // A placeholder row with id "0" and the menu's default title is put first, so
                    // choosing it restores the label and stores "0".
                    final List<MK366Bean_jflx> filterData = new ArrayList<>();
                    MK366Bean_jflx bean_jflx = new MK366Bean_jflx();
                    bean_jflx.setId("0");
                    bean_jflx.setPaymentMethodName("缴费方式");
                    filterData.add(bean_jflx);
                    // A null data list from the server yields a picker that holds only the
                    // placeholder.
                    for (MK366Bean_jflx jfrx2 : json.getData() != null ? json.getData() : new ArrayList<MK366Bean_jflx>()) {
                        filterData.add(jfrx2);
                    }
                    final List<String> titles = new ArrayList<>();
                    for (int i = 0; i < filterData.size(); i++) {
                        titles.add(filterData.get(i).getPaymentMethodName());
                    }
                    MKPopBottomLeft popBottomLeft = new MKPopBottomLeft(MK366PaymentStatus.this, "缴费方式", titles, new MKPopBottomLeft.MKCallBack() {
                        @Override
                        public void onItemClick(int position) {
                            filterMenus.get(item).setMenuName(titles.get(position));
                            filterAdaper.notifyDataSetChanged();
                            // The selected id replaces any previous method filter, and the list is
                            // fetched again right away.
                            selectPaymentMethod = filterData.get(position).getId();
                            action_wb_GetPaymentStatusList();
                        }
                    });
                    popBottomLeft.show();
                }
            }

            @Override
            public void onFailure(Object object) {
                // A failure is only logged, so the tap gives no visible response.
                MKLog.fail("缴费方式");
            }
        }));
    }

    /**
     * 缴费类型
     */
    private void action_wb_AppPaymentTypeSelect(final int item) {
        if (MKSession.getInstance().getUserStaffData() == null) return;
        String url = MK366Api.NET_URL + MK366Api.action_wb_AppPaymentTypeSelect;
        MKLog.e(TAG + "缴费类型");
        MKParams params = new MKParams();
        params.put("curUserId", MKSession.getInstance().getCurrentUserId());
        params.put("nowRoleId", MKSession.getInstance().getCurrentRoleId());
        MKHttpClient.post(MKRequest.createPostRequest(url, params), new MKDataHandle(MK366Bean_jflx2_json.class, new MKDataListener() {
            @Override
            public void onSuccess(Object object) {
                MK366Bean_jflx2_json json = (MK366Bean_jflx2_json) object;
                MKLog.success("缴费类型", json.getCode(), json.getMessage());
                if (json.getCode().equals("0")) {
                    // Same flow as the payment method picker: a placeholder row with id "0" comes
                    // first, then the server's types.
                    final List<MK366Bean_jflx2> filterData = new ArrayList<>();
                    MK366Bean_jflx2 bean_jflx = new MK366Bean_jflx2();
                    bean_jflx.setId("0");
                    bean_jflx.setPaymentTypeName("缴费类型");
                    filterData.add(bean_jflx);
                    for (MK366Bean_jflx2 jfrx2 : json.getData() != null ? json.getData() : new ArrayList<MK366Bean_jflx2>()) {
                        filterData.add(jfrx2);
                    }
                    final List<String> titles = new ArrayList<>();
                    for (int i = 0; i < filterData.size(); i++) {
                        titles.add(filterData.get(i).getPaymentTypeName());
                    }
                    MKPopBottomLeft popBottomLeft = new MKPopBottomLeft(MK366PaymentStatus.this, "缴费类型", titles, new MKPopBottomLeft.MKCallBack() {
                        @Override
                        public void onItemClick(int position) {
                            filterMenus.get(item).setMenuName(titles.get(position));
                            filterAdaper.notifyDataSetChanged();
                            // The selected type id replaces the previous one and triggers a new
                            // list fetch.
                            selectPaymentType = filterData.get(position).getId();
                            action_wb_GetPaymentStatusList();
                        }
                    });
                    popBottomLeft.show();
                }
            }

            @Override
            public void onFailure(Object object) {
                MKLog.fail("缴费类型");
            }
        }));
    }

    /**
     * 修改-删除
     */
    private void action_wb_DeletePaymentMethod(String id) {
        if (MKSession.getInstance().getUserStaffData() == null) return;
        // Only the current user id and the record id are sent. Unlike the list and picker
        // requests, no role id is included.
        String url = MK366Api.NET_URL + MK366Api.action_wb_DeletePaymentStatus;
        MKLog.e(TAG + "缴费录入-删除");
        MKParams params = new MKParams();
        params.put("curUserId", MKSession.getInstance().getCurrentUserId());
        params.put("id", id);
        MKHttpClient.post(MKRequest.createPostRequest(url, params), new MKDataHandle(MK366SimpleJson.class, new MKDataListener() {
            @Override
            public void onSuccess(Object object) {
                // The refresh indicators are finished here as well, in case a pull was still
                // pending when the delete finished.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                MK366SimpleJson json = (MK366SimpleJson) object;
                MKLog.success("缴费录入-删除", json.getCode(), json.getMessage());
                // The server message is shown whatever code it returned, and the list is fetched
                // again either way.
                Toast.makeText(MK366PaymentStatus.this, json.getMessage(), Toast.LENGTH_SHORT).show();
                action_wb_GetPaymentStatusList();
            }

            @Override
            public void onFailure(Object object) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                MKLog.fail("缴费录入-删除");
                // After a failed delete the list is still fetched, so the screen shows the
                // server's current state.
                action_wb_GetPaymentStatusList();
            }
        }));
    }

    /**
     * 点击列表-查看详情
     */
    private class Adapter_ItemClick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // 详情
            Intent detailIntent = new Intent(MK366PaymentStatus.this, MK366PaymentStatusDetail.class);
            // The row is taken from the current data field by position, because getItem returns
            // null.
            detailIntent.putExtra("bean", data.get(position));
            startActivity(detailIntent);
        }
    }
}
