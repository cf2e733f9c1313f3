/*
 * Lists contract-end review entries with pull-to-refresh and load-more, lets the user tick rows or
 * select all, and submits the ticked contracts for approval or rejection. Loading more does not
 * append pages: each request asks for page "1" with size QUERY_PAGE_SIZE times page, so all loaded
 * rows come back in one response. flagMap (contract id to ticked) and dataMap (contract id to
 * entry) outlive each reload and are read by the commit count and by commit. Only a successful
 * commit clears both maps. After the clear, the list is fetched again.
 */
package com.renriren.e.page.staff.sub_workbench.waiting2;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.renriren.e.MKTool.MKCommon.MK366Api;
import com.renriren.e.MKTool.MKCommon.MK366Constant;
import com.renriren.e.MKTool.MKLog;
import com.renriren.e.MKTool.MKWindowManager;
import com.renriren.e.MKTool.dialog.MKAlert_Commit;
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
import com.renriren.e.page.staff.data.common.MK366SimpleJson;
import com.renriren.e.page.staff.data.workbench.waiting.contract.MK366ContractEnd;
import com.renriren.e.page.staff.data.workbench.waiting.contract.MK366ContractEndJson;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MK366_contract_check_end2 extends MKActivity {

    private ListView mk366ListView;
    private MK366DataListAdapter dataListAdapter;
    private List<MK366ContractEnd> data = new ArrayList<>();

    private LinearLayout noDataTip;
    private ImageView allCheckImg;
    private CheckBox allCheckRb;
    private LinearLayout tab;
    private TextView title;
    private TextView currentPositionTv;
    private TextView commitBtn;
    private MKLoading mask;
    private SmartRefreshLayout refreshLayout;

    @Override
    protected int setLayout() {
        // Besides returning the layout id, this applies full-window mode and the light status-bar
        // style as a side effect.
        MKWindowManager.fullWindow(this);
        MKWindowManager.setAndroidNativeLightStatusBar(this, true);
        return R.layout.activity_contract_check;
    }

    private MKClick mkClick;

    @Override
    protected void initView() {

        title = (TextView) bindViewByID(R.id.title);
        noDataTip = (LinearLayout) bindViewByID(R.id.noDataTip);
        // The loading mask is started before each request and ended in every callback of both
        // requests.
        mask = new MKLoading(this, MKLoading.LoadingType.IOS, "Loading");
        refreshLayout = (SmartRefreshLayout) bindViewByID(R.id.refreshLayout);
        allCheckImg = (ImageView) bindViewByID(R.id.allCheckImg);
        tab = (LinearLayout) bindViewByID(R.id.tab);
        title.setText("合同结束审核");
        // Both gestures reuse action_wb_GetHTJSList and change only page and size. For example,
        // after two load-more pulls page is 3 and size is three times QUERY_PAGE_SIZE, still sent
        // as page "1".
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // If an earlier load failed, page is 0, so this step makes it 1 and asks for a
                // single page size.
                page++;
                size = MK366Constant.QUERY_PAGE_SIZE * page;
                action_wb_GetHTJSList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh resets the depth to one page but leaves flagMap and dataMap as they are,
                // so ticks on ids that come back are kept.
                page = 1;
                size = MK366Constant.QUERY_PAGE_SIZE * page;
                action_wb_GetHTJSList();
            }
        });
        mkClick = new MKClick();
        bindViewByID(R.id.mkMyReturn).setOnClickListener(new MKFinishClick(this));
        mk366ListView = (ListView) bindViewByID(R.id.mk366ListView);
        currentPositionTv = (TextView) bindViewByID(R.id.currentPositionTv);
        commitBtn = (TextView) bindViewByID(R.id.commitBtn);
        allCheckRb = (CheckBox) bindViewByID(R.id.allCheckRb);
        // commitBtn is the only view given mkClick, so its switch handles just that id.
        commitBtn.setOnClickListener(mkClick);
        allCheckImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is flipped first, so the loops below write the new state.
                allCheckFlag = !allCheckFlag;
                // Select-all sets only the rows that are shown, and unticks ids kept from earlier
                // responses. The count and the list are then
                // redrawn from the map.
                for (Map.Entry<String, Boolean> entry : flagMap.entrySet()) {
                    entry.setValue(false);
                }
                for (MK366ContractEnd item : data) {
                    flagMap.put(item.getContractId(), allCheckFlag);
                }
                // The button count comes from the whole flagMap, which after the loops matches
                // only the shown rows.
                modifyCommitNum();
                dataListAdapter.notifyDataSetChanged();
                allCheckImg.setImageResource(allCheckFlag ? R.drawable.icon_image_select2 : R.drawable.icon_image_un_select);
            }
        });
    }

    @Override
    protected void initData() {
        // Shows the current role's name from the session; it is set once and not refreshed on
        // reload.
        currentPositionTv.setText(MKSession.getInstance().getCurrentRoleName());
        // The adapter is attached before the first request so the callbacks can notify it.
        dataListAdapter = new MK366DataListAdapter();
        mk366ListView.setAdapter(dataListAdapter);
        action_wb_GetHTJSList();
    }

    /**
     * ---------------------------------------数据定义------------------------------------------------------------
     */
    //分页
    private int page = 1;
    /**
     * Row count to request. After the first pull it always equals QUERY_PAGE_SIZE times page.
     */
    private int size = MK366Constant.QUERY_PAGE_SIZE;
    /**
     * Tick state per contract id. Ids from earlier responses stay here until a commit succeeds,
     * and each id shown in the list must have an entry because getView unboxes it.
     */
    private Map<String, Boolean> flagMap = new HashMap<>();
    /**
     * Entry per contract id, used by commit to turn ticked ids back into entries, including ids no
     * longer in data.
     */
    private Map<String, MK366ContractEnd> dataMap = new HashMap<>();
    private boolean allCheckFlag = false;


    //修改"审核"
    private void modifyCommitNum() {
        // Counts true values across all of flagMap, not just the rows in data. For example, three
        // ticked ids give "审核(3)", and none gives plain "审核".
        int num = 0;
        for (Map.Entry<String, Boolean> entry : flagMap.entrySet()) {
            String key = entry.getKey();
            Boolean selectF = entry.getValue();
            if (selectF) {
                num++;
            }
        }
        commitBtn.setText(num == 0 ? "审核" : "审核(" + num + ")");
    }

    /**
     * ---------------------------------------网络请求-------------------------------------------------
     */

    /**
     * 获取合同结束审核列表(分页)
     */
    private void action_wb_GetHTJSList() {
        // With no staff data in the session nothing is sent and the mask is never started.
        if (MKSession.getInstance().getUserStaffData() == null) {
            return;
        }
        String targetUrl = MK366Api.NET_URL + MK366Api.action_wb_GetHTJSList;
        //传参数
        MKLog.e(TAG + "获取合同结束审核列表(分页)");
        MKParams params = new MKParams();
        params.put("curUserId", MKSession.getInstance().getCurrentUserId());
        params.put("nowRoleId", MKSession.getInstance().getCurrentRoleId());
        // page is always sent as "1"; how much is loaded is carried by size alone.
        params.put("page", "1");
        params.put("size", size + "");
        params.put("isAsc", "0");
        params.put("sortName", "id");

        MKLog.e("MKParams", new Gson().toJson(params).toString());
        mask.startLoading();
        MKHttpClient.post(MKRequest.createPostRequest(targetUrl, params), new MKDataHandle(MK366ContractEndJson.class, new MKDataListener() {
            @Override
            public void onSuccess(Object object) {
                // Both finish calls run whichever gesture started the load; this ends the spinner
                // of refresh and of load-more alike.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                mask.endLoading();
                MK366ContractEndJson json = (MK366ContractEndJson) object;
                MKLog.success("获取合同结束审核列表(分页)", json.getCode(), json.getMessage());
                if (json.getCode().equals("0")) {
                    // A null list from the server becomes an empty one, so the loop and the size
                    // checks below can run.
                    data = json.getData() != null ? json.getData() : new ArrayList<MK366ContractEnd>();
                    for (int i = 0; i < data.size(); i++) {
                        // Ids seen before keep their tick; new ids start unticked. This gives
                        // every shown row an entry before the adapter redraws, and getView needs
                        // that entry.
                        flagMap.put(data.get(i).getContractId(), flagMap.get(data.get(i).getContractId()) == null ? false : flagMap.get(data.get(i).getContractId()));
                        // Entries are added or overwritten but never removed, so dataMap can hold
                        // contracts that are no longer listed.
                        dataMap.put(data.get(i).getContractId(), data.get(i));
                    }
                    dataListAdapter.notifyDataSetChanged();
                    // With no rows, the empty tip shows and the bottom tab with select-all and
                    // submit is hidden.
                    noDataTip.setVisibility(data == null || data.size() == 0 ? View.VISIBLE : View.GONE);
                    tab.setVisibility(data == null || data.size() == 0 ? View.GONE : View.VISIBLE);
                } else {
                    // Any non-"0" code empties the list in place and sets page to 0. flagMap and
                    // dataMap are left unchanged, so the submit count still includes earlier
                    // ticks.
                    data.clear();
                    page = 0;
                    dataListAdapter.notifyDataSetChanged();
                    noDataTip.setVisibility(View.VISIBLE);
                    tab.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Object object) {
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                mask.endLoading();
                MKLog.fail("获取合同结束审核列表(分页)");
                // A network failure resets the screen the same way as a non-"0" code and also
                // shows a toast.
                data.clear();
                page = 0;
                dataListAdapter.notifyDataSetChanged();
                noDataTip.setVisibility(View.VISIBLE);
                tab.setVisibility(View.GONE);
                Toast.makeText(MK366_contract_check_end2.this, "网络异常", Toast.LENGTH_SHORT).show();
            }
        }));
    }

    /**
     * 合同  结课审核
     */
    private void commit(int passF, String cause) {
        if (MKSession.getInstance().getUserStaffData() == null) {
            return;
        }
        String targetUrl = passF == 1 ? (MK366Api.NET_URL + MK366Api.action_wb_SHContactInfoKCJS) : (MK366Api.NET_URL + MK366Api.action_wb_RejectSH);
        //传参数
        MKLog.e(TAG + "合同  结课审核");
        MKParams params = new MKParams();
        params.put("curUserId", MKSession.getInstance().getCurrentUserId());
        params.put("nowRoleId", MKSession.getInstance().getCurrentRoleId());
        if (passF != 1) {
            params.put("reason", cause);
        }

        // Ticked ids are taken from all of flagMap and mapped to entries through dataMap, so ticks
        // on rows no longer shown are also submitted.
        List<MK366ContractEnd> listSelect = new ArrayList<>();
        for (Map.Entry<String, Boolean> entry : flagMap.entrySet()) {
            String key = entry.getKey();
            Boolean selectF = entry.getValue();
            if (selectF) {
                listSelect.add(dataMap.get(key));
            }
        }

        // Ids are joined with a trailing comma. For example, ids A and B become "A,B,".
        StringBuilder sbd = new StringBuilder();
        for (MK366ContractEnd bean : listSelect) {
            sbd.append(bean.getContractId() + ",");//合同Id串
        }
        // An empty string means nothing was ticked. A toast is shown and no request is sent, and
        // the mask has not been started yet.
        if (sbd.toString().equals("")) {
            Toast.makeText(this, "未选中合同", Toast.LENGTH_SHORT).show();
            return;
        }
        params.put("ids", sbd.toString());

        mask.startLoading();
        MKHttpClient.post(MKRequest.createPostRequest(targetUrl, params), new MKDataHandle(MK366SimpleJson.class, new MKDataListener() {
            @Override
            public void onSuccess(Object object) {
                mask.endLoading();
                MK366SimpleJson json = (MK366SimpleJson) object;
                MKLog.success("合同  结课审核", json.getCode(), json.getMessage());
                // The server message is shown as a toast whatever the code is.
                Toast.makeText(MK366_contract_check_end2.this, json.getMessage(), Toast.LENGTH_SHORT).show();
                if (json.getCode().equals("0")) {
                    // Both maps are cleared before the reload so reviewed ids drop out.
                    // modifyCommitNum then runs on the empty map and shows plain "审核" while the
                    // reload is still pending, and the reload adds fresh unticked entries.
                    flagMap.clear();
                    dataMap.clear();
                    action_wb_GetHTJSList();
                    modifyCommitNum();
                }
            }

            @Override
            public void onFailure(Object object) {
                // On failure the selections and the list stay as they were, so the user can submit
                // again.
                mask.endLoading();
                MKLog.fail("合同  结课审核");
            }
        }));
    }

    /**
     * ---------------------------------------UI 事件监听-------------------------------------------------
     */
    private class MKClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.commitBtn://审核
                    // The dialog's positive button calls commit(1) to approve and its negative
                    // button calls commit(0) to reject. Each passes on the cause text from the
                    // dialog.
                    new MKAlert_Commit(
                            MK366_contract_check_end2.this,
                            "合同审批", "", "通过", "拒绝", new MKAlert_Commit.MKAlertListener() {
                        @Override
                        public void onPositiveClick(String cause) {
                            commit(1, cause);
                        }

                        @Override
                        public void onNegativeClick(String cause) {
                            commit(0, cause);
                        }
                    }
                    ).

                            show();
                    break;
            }
        }
    }


    /**
     * ---------------------------------------列表适配器-------------------------------------------------
     */
    private class MK366DataListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // The count follows whatever list data refers to, which a successful load replaces and
            // an error clears.
            return data.size();
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            final MK366ContractEnd mk366Contract = data.get(position);
            // A new cell is inflated on every call and the recycled view is ignored, so each
            // checkbox starts without a listener.
            view = getLayoutInflater().inflate(R.layout.mk366_adapter_contract_check_end_cell, null);
            CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox);
            TextView tv1 = (TextView) view.findViewById(R.id.tv1); //学生
            TextView tv2 = (TextView) view.findViewById(R.id.tv2); //课程顾问
            TextView tv3 = (TextView) view.findViewById(R.id.tv3); //班主任确认时间
            TextView tv4 = (TextView) view.findViewById(R.id.tv4); //合同年级
            TextView tv5 = (TextView) view.findViewById(R.id.tv5); //所属校区
            TextView tv6 = (TextView) view.findViewById(R.id.tv6); //合同编号

            TextView tv7 = (TextView) view.findViewById(R.id.tv7); //审批人
            TextView tv8 = (TextView) view.findViewById(R.id.tv8); //班主任签字时间
            TextView tv9 = (TextView) view.findViewById(R.id.tv9); //校长签字时间


            tv1.setText(mk366Contract.getStudentName());
            tv2.setText(mk366Contract.getConsultantName());
            tv3.setText(mk366Contract.getHeadTeacherApproveTime());
            tv4.setText(mk366Contract.getGradeName());
            tv5.setText(mk366Contract.getCampusName());
            tv6.setText(mk366Contract.getContractNumber());
            tv7.setText(mk366Contract.getExamineName());
            tv8.setText(mk366Contract.getHeaderTeacherSignTime());
            tv9.setText(mk366Contract.getHeadmasterSignTime());
            // This runs before the listener is set, so showing the stored state does not fire it.
            // The get is unboxed and relies on the entry that the load loop or select-all put for
            // this id.
            checkBox.setChecked(flagMap.get(mk366Contract.getContractId()));
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // Stores the box's state under this row's contract id. Unticking a row clears
                    // select-all and its icon, but ticking every row one by one does not set
                    // select-all.
                    flagMap.put(mk366Contract.getContractId(), checkBox.isChecked());
                    if (!b) {
                        allCheckFlag = false;
                        allCheckImg.setImageResource(R.drawable.icon_image_un_select);
                    }
                    modifyCommitNum();
                }
            });

            return view;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }
    }


}
