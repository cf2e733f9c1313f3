/*
 * Lists the contracts awaiting review for the signed-in staff member and role, lets the user tick
 * rows and approve the ticked ones in one request, and opens a contract's student form when a row
 * is tapped. Three structures hold shared state: data is the row list the adapter reads, flagMap
 * maps each contract id to its tick, and dataMap maps each id to its contract. The list callback
 * rebuilds all three. The row check boxes, the select-all icon and commit read or write them.
 * initView wires the views and the refresh listener, initData creates the adapter the load
 * callback later notifies, and onResume triggers a load each time the screen shows.
 */
package com.renriren.e.page.staff.sub_workbench.waiting2;

import android.content.Intent;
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
import com.renriren.e.MKTool.dialog.MKAlert;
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
import com.renriren.e.page.staff.data.student.hisdata.MK366BeanStuHisData;
import com.renriren.e.page.staff.data.student.hisdata.MK366BeanStuHisDataJson;
import com.renriren.e.page.staff.data.workbench.waiting.contract.MK366Contract;
import com.renriren.e.page.staff.data.workbench.waiting.contract.MK366ContractJson;
import com.renriren.e.page.staff.sub_home.mkstudents.MK366AddStudent_1_1_and_small;
import com.renriren.e.page.staff.sub_home.mkstudents.MK366AddStudent_kid;
import com.renriren.e.page.staff.sub_home.mkstudents.submitbean.MK366ParamAddStuInfo;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 合同审核
 */
public class MK366_contract_check extends MKActivity {
    private SmartRefreshLayout refreshLayout;
    private LinearLayout noDataTip;
    private ImageView allCheckImg;
    private LinearLayout tab;

    /**
     * page counts how many pages the list currently spans; size is the total row count asked of
     * the server, always page × QUERY_PAGE_SIZE after a pull.
     */
    private int page = 1;
    private int size = MK366Constant.QUERY_PAGE_SIZE;
    //原数据
    private List<MK366Contract> data = new ArrayList<>();

    /**
     * Contract id to tick state. It feeds the row check boxes, the count on the review button and
     * the ids sent by commit.
     */
    private Map<String, Boolean> flagMap = new HashMap<>();
    /**
     * Contract id to contract from the last successful list, used by commit to turn ticked ids
     * back into contracts.
     */
    private Map<String, MK366Contract> dataMap = new HashMap<>();
    /**
     * Select-all icon state. Unticking any row clears it, but ticking every row one by one does
     * not set it.
     */
    private boolean allCheckFlag = false;

    //加载
    private MKLoading mask;
    //点击事件
    private MKClick mkClick;
    //审核
    private TextView commitBtn;
    private CheckBox allCheckRb;
    //当前角色
    private TextView currentPositionTv;
    //列表控件
    private ListView mk366ListView;
    //列表适配器
    private MK366DataListAdapter dataListAdapter;

    @Override
    protected int setLayout() {
        // Window flags are applied here so they take effect before the layout returned below is
        // inflated.
        MKWindowManager.fullWindow(this);
        MKWindowManager.setAndroidNativeLightStatusBar(this, true);
        return R.layout.activity_contract_check;
    }

    @Override
    protected void initView() {
        //暂无数据提醒
        noDataTip = bindViewByID(R.id.noDataTip);
        //加载动画
        mask = new MKLoading(this, MKLoading.LoadingType.IOS, "Loading");

        refreshLayout = bindViewByID(R.id.refreshLayout);
        //全选
        allCheckImg = bindViewByID(R.id.allCheckImg);
        //结尾部分
        tab = bindViewByID(R.id.tab);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more re-fetches from the first page with a larger size, so the whole list
                // is replaced rather than appended; after two load-mores page is 3 and size is 3 ×
                // QUERY_PAGE_SIZE.
                page++;
                size = page * MK366Constant.QUERY_PAGE_SIZE;
                action_wb_HTSHList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull to refresh shrinks the list back to one page's worth of rows.
                page = 1;
                size = page * MK366Constant.QUERY_PAGE_SIZE;
                action_wb_HTSHList();
            }
        });
        //点击事件
        mkClick = new MKClick();
        //返回控件
        bindViewByID(R.id.mkMyReturn).setOnClickListener(new MKFinishClick(this));
        //列表
        mk366ListView = bindViewByID(R.id.mk366ListView);
        //当前角色
        currentPositionTv = bindViewByID(R.id.currentPositionTv);
        //审核
        commitBtn = bindViewByID(R.id.commitBtn);
        //选框(无用)
        allCheckRb = bindViewByID(R.id.allCheckRb);

        commitBtn.setOnClickListener(mkClick);
        allCheckImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles every known id; the list callback keeps flagMap to the ids it last
                // returned, so the count on the button matches the visible rows.
                allCheckFlag = !allCheckFlag;
                // Only ids already present in flagMap are touched, that is, rows that have been
                // loaded; rows not yet fetched get no tick.
                for (Map.Entry<String, Boolean> entry : flagMap.entrySet()) {
                    entry.setValue(allCheckFlag);
                }
                modifyCommitNum();
                // Rebinding makes every visible check box reread its state from flagMap.
                dataListAdapter.notifyDataSetChanged();
                allCheckImg.setImageResource(allCheckFlag ? R.drawable.icon_image_select2 : R.drawable.icon_image_un_select);
            }
        });
    }

    @Override
    protected void initData() {
        //当前登录角色
        currentPositionTv.setText(MKSession.getInstance().getCurrentRoleName());
        dataListAdapter = new MK366DataListAdapter();
        mk366ListView.setAdapter(dataListAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here refreshes the list when returning from the contract form, and it reuses
        // the current size, so a list grown by load-more keeps its length.
        action_wb_HTSHList();
    }

    /**
     * Counts true values in flagMap; with {a: true, b: false, c: true} the button reads "审核(2)",
     * and with none ticked it shows the bare label.
     */
    private void modifyCommitNum() {
        int num = 0;
        for (Map.Entry<String, Boolean> entry : flagMap.entrySet()) {
            String key = entry.getKey();
            if (entry.getValue()) {
                num++;
            }
        }
        commitBtn.setText(num == 0 ? "审核" : "审核(" + num + ")");
    }

    //获取合同审核列表(分页)
    private void action_wb_HTSHList() {
        // Without staff data no request is sent and the loading mask is never started, so nothing
        // is left spinning.
        if (MKSession.getInstance().getUserStaffData() == null) {
            return;
        }
        String url = MK366Api.NET_URL + MK366Api.action_wb_HTSHList;
        MKLog.e(TAG + "获取合同审核列表(分页)");

        MKParams params = new MKParams();
        params.put("curUserId", MKSession.getInstance().getCurrentUserId());
        params.put("nowRoleId", MKSession.getInstance().getCurrentRoleId());
        // The page sent is always the first; paging is expressed only through size.
        params.put("page", "1");
        params.put("size", size + "");
        params.put("isAsc", "0");
        params.put("sortName", "createTime");

        MKLog.e("MKParams", new Gson().toJson(params).toString());
        mask.startLoading();
        // The response is parsed as MK366ContractJson and handed to onSuccess, which casts it
        // back.
        MKHttpClient.post(MKRequest.createPostRequest(url, params), new MKDataHandle(MK366ContractJson.class, new MKDataListener() {
            @Override
            public void onSuccess(Object o) {
                // Both indicators are stopped because either a refresh or a load-more may have
                // started this request.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                mask.endLoading();

                MK366ContractJson json = (MK366ContractJson) o;
                MKLog.success("获取合同审核列表(分页)", json.getCode(), json.getMessage());

                // Only code "0" counts as success; any other code empties the screen.
                if (json.getCode().equals("0")) {
                    // The server list replaces data outright; a missing list is treated as empty.
                    data = json.getData() == null ? new ArrayList<MK366Contract>() : json.getData();
                    dataMap.clear();
                    for (int i = 0; i < data.size(); i++) {
                        // Keeps an existing tick for an id that is still listed and starts new ids
                        // unticked, so selections survive refresh and load-more. Entries for ids
                        // no longer returned are dropped from flagMap and dataMap.
                        flagMap.put(data.get(i).getId(), flagMap.get(data.get(i).getId()) == null ? false : flagMap.get(data.get(i).getId()));
                        dataMap.put(data.get(i).getId(), data.get(i));
                    }
                    // After the loop every id in data has an entry in flagMap, which getView
                    // relies on when it unboxes the tick; retainAll then drops ticks for contracts
                    // the server no longer lists, such as ones already approved.
                    flagMap.keySet().retainAll(dataMap.keySet());
                    modifyCommitNum();
                    dataListAdapter.notifyDataSetChanged();

                    // data cannot be null at this point since a missing list was replaced above,
                    // so only the size decides.
                    noDataTip.setVisibility(data == null || data.size() == 0 ? View.VISIBLE : View.GONE);
                    tab.setVisibility(data == null || data.size() == 0 ? View.GONE : View.VISIBLE);

                } else {
                    data.clear();
                    // page 0 means the next load-more becomes page 1 with size QUERY_PAGE_SIZE, as
                    // a fresh start would.
                    page = 0;
                    dataListAdapter.notifyDataSetChanged();
                    noDataTip.setVisibility(View.VISIBLE);
                    tab.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Object o) {
                // Handles a failed request the same way as a non-zero code and also shows a
                // network error toast.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                mask.endLoading();
                MKLog.fail("获取合同审核列表(分页)");
                data.clear();
                page = 0;
                dataListAdapter.notifyDataSetChanged();
                noDataTip.setVisibility(View.VISIBLE);
                tab.setVisibility(View.GONE);
                Toast.makeText(MK366_contract_check.this, "网络异常", Toast.LENGTH_SHORT).show();
            }
        }));
    }

    //提交
    private void commit(int sstatus, String sremark) {
        if (MKSession.getInstance().getUserStaffData() == null) {
            return;
        }
        String url = MK366Api.NET_URL + MK366Api.action_wb_SHContactInfoXZ;
        MKLog.e(TAG + "提交");

        MKParams params = new MKParams();
        params.put("curUserId", MKSession.getInstance().getCurrentUserId());
        params.put("nowRoleId", MKSession.getInstance().getCurrentRoleId());

        // flagMap keys are a subset of dataMap keys after each load, so every ticked id maps to a
        // contract here.
        List<MK366Contract> choice = new ArrayList<>();
        // Selection is read from flagMap, which the list callback trims to the ids it last
        // returned.
        for (Map.Entry<String, Boolean> entry : flagMap.entrySet()) {
            String key = entry.getKey();
            if (entry.getValue()) {

                choice.add(dataMap.get(key));

            }
        }
        // Each id is followed by a comma, so ticked ids 7 and 9 give "7,9,". The order follows
        // HashMap iteration, not the order of the rows.
        StringBuilder ids = new StringBuilder();
        for (MK366Contract pojo : choice) {
            ids.append(pojo.getId() + ",");
        }

        // An empty string means nothing was ticked; a toast is shown and no request is sent.
        if (ids.toString().equals("")) {
            Toast.makeText(this, "未选中合同", Toast.LENGTH_SHORT).show();
            return;
        }
        params.put("ids", ids.toString());
        mask.startLoading();
        MKHttpClient.post(MKRequest.createPostRequest(url, params), new MKDataHandle(MK366SimpleJson.class, new MKDataListener() {
            @Override
            public void onSuccess(Object o) {
                mask.endLoading();
                MK366SimpleJson json = (MK366SimpleJson) o;
                MKLog.success("提交", json.getCode(), json.getMessage());
                // The server message is shown whatever the code, so failures report their own
                // reason.
                Toast.makeText(MK366_contract_check.this, json.getMessage(), Toast.LENGTH_SHORT).show();
                if (json.getCode().equals("0")) {
                    // Selections are cleared before the reload, and modifyCommitNum runs at once
                    // on the empty map, so the button drops its count before the new list arrives.
                    flagMap.clear();
                    dataMap.clear();
                    action_wb_HTSHList();
                    modifyCommitNum();
                }
            }

            @Override
            public void onFailure(Object o) {
                // On a failed request the ticks stay as they were, so the user can press the
                // button again.
                mask.endLoading();
                MKLog.fail("提交");
            }
        }));
    }

    //根据合同编号获取合同详情
    private void action_wb_GetContractInfoById(String contractId, String contractType) {
        if (MKSession.getInstance().getUserStaffData() == null) {
            return;
        }
        String url = MK366Api.NET_URL + MK366Api.action_wb_GetContractInfoById;
        MKLog.e(TAG + "根据合同编号获取合同详情");

        MKParams params = new MKParams();
        params.put("curUserId", MKSession.getInstance().getCurrentUserId());
        params.put("nowRoleId", MKSession.getInstance().getCurrentRoleId());
        params.put("contractId", contractId);
        params.put("contractType", contractType);

        MKLog.e("params", new Gson().toJson(params).toString());

        MKHttpClient.post(MKRequest.createPostRequest(url, params), new MKDataHandle(MK366BeanStuHisDataJson.class, new MKDataListener() {
            @Override
            public void onSuccess(Object o) {
                MK366BeanStuHisDataJson json = (MK366BeanStuHisDataJson) o;
                MKLog.success("根据合同编号获取合同详情", json.getCode(), json.getMessage());

                if (json.getCode().equals("0")) {
                    MK366BeanStuHisData data = json.getData();
                    //先决条件
                    MK366ParamAddStuInfo submit1 = setHisData(data);
                    // The branch follows the contract type from the detail response, not from the
                    // row. Types "0" and "1" open the same form with classtype 1 or 2, type "2"
                    // opens the kid form with classtype 3, and any other value opens nothing.
                    switch (data.getContractType()) {
                        case "0":
                            Intent intent0 = new Intent(MK366_contract_check.this, MK366AddStudent_1_1_and_small.class);
                            // The prefilled parameters and the raw detail bean are both passed,
                            // and loadType "history" is passed with them for the form to read.
                            intent0.putExtra("MK366ParamAddStuInfo", submit1);
                            intent0.putExtra("MK366BeanStuHisData", data);
                            intent0.putExtra("classtype", 1);
                            intent0.putExtra("loadType", "history");
                            startActivity(intent0);
                            break;
                        case "1":
                            Intent intent1 = new Intent(MK366_contract_check.this, MK366AddStudent_1_1_and_small.class);
                            intent1.putExtra("MK366ParamAddStuInfo", submit1);
                            intent1.putExtra("MK366BeanStuHisData", data);
                            intent1.putExtra("classtype", 2);
                            intent1.putExtra("loadType", "history");
                            startActivity(intent1);
                            break;
                        case "2":
                            Intent intent2 = new Intent(MK366_contract_check.this, MK366AddStudent_kid.class);
                            intent2.putExtra("MK366ParamAddStuInfo", submit1);
                            intent2.putExtra("MK366BeanStuHisData", data);
                            intent2.putExtra("classtype", 3);
                            intent2.putExtra("loadType", "history");
                            startActivity(intent2);
                            break;
                    }
                }
            }

            @Override
            public void onFailure(Object o) {
                MKLog.fail("根据合同编号获取合同详情");

            }
        }));
    }

    //设置历史资料
    private MK366ParamAddStuInfo setHisData(MK366BeanStuHisData data) {
        MK366ParamAddStuInfo submit1 = new MK366ParamAddStuInfo();
        if (data == null) {
            return submit1;
        }
        submit1.setContractType(data.getContractType());
        submit1.setCampusId(data.getCampusId());

        submit1.setStudentId(data.getStudentId());
        submit1.setStudentName(data.getStudentName());
        submit1.setSex(data.getSex());
        submit1.setDateBirth(data.getDateBirth());

        submit1.setParentName(data.getParentName());
        submit1.setPhoneNumber(data.getPhoneNumber());
        submit1.setContactNumber(data.getContactNumber());
        submit1.setHomePhone(data.getHomePhone());
        submit1.setSchoolName(data.getSchoolName());
        submit1.setContractId(data.getContractId());
        submit1.setContractId2(data.getContractId2());
        submit1.setContractDetailId(data.getContractDetailId());
        submit1.setGradeId(data.getGradeId());

        submit1.setFreeComplexServiceFee(data.getFreeComplexServiceFee());
        submit1.setFreePricePerClassTime(data.getFreePricePerClassTime());
        submit1.setFreeClassTime1(data.getFreeClassTime1());
        submit1.setFreeClassTime2(data.getFreeClassTime2());
        submit1.setFreetotalExpenses(data.getFreetotalExpenses());
        submit1.setCompanyClassTime(data.getCompanyClassTime());
        submit1.setCompanyExpenses(data.getCompanyExpenses());

        submit1.setPricePerClassTime(data.getPricePerClassTime());
        submit1.setContractClassTime(data.getContractClassTime());
        submit1.setContractExpenses(data.getContractExpenses());
        submit1.setContractTotalExpenses(data.getContractTotalExpenses());
        submit1.setComplexServiceFee(data.getComplexServiceFee());

        submit1.setInfoSourcesId(data.getInfoSourcesId());
        submit1.setClassTimePerWeek(data.getClassTimePerWeek());

        submit1.setSigingTypeId(data.getSigingTypeId());
        submit1.setSignRoleId(data.getSignRoleId());
        submit1.setSignDirector(data.getSignDirector());

        submit1.setSjPerClass(data.getSjPerClass());
        submit1.setSjClassCount(data.getSjClassCount());
        submit1.setSjExpenses(data.getSjExpenses());

        submit1.setRemark1(data.getRemark1());
        submit1.setRemark2(data.getRemark2());
        submit1.setRemark3(data.getRemark3());
        submit1.setRemark4(data.getRemark4());
        submit1.setRemark5(data.getRemark5());
        submit1.setClassId(data.getClassId());
        submit1.setClasscampusId(data.getClasscampusId());
        submit1.setEndContractType(data.getEndContractType());
        submit1.setSignDate(data.getSignDate());
        submit1.setContractStartDate(data.getContractStartDate());
        submit1.setContractEndDate(data.getContractEndDate());

        submit1.setStudentBaseSituation(data.getStudentBaseSituation());
        submit1.setOriginalContractChanges(data.getOriginalContractChanges());
        submit1.setDiscountid(data.getDiscountid());
        submit1.setSelectCourse(data.getSelectCourse());

        submit1.setIntroducedStudentId(data.getIntroducedStudentId());
        submit1.setIntroducedStudentName(data.getIntroducedStudentName());

        submit1.setRewardInfoId(data.getRewardInfoId());
        submit1.setRewardType(data.getRewardType());
        submit1.setConsultationInfoId(data.getConsultationInfoId());

        // The user and role ids come from the detail record, not from the current session.
        submit1.setCurUserId(data.getCurUserId());
        submit1.setNowRoleId(data.getNowRoleId());
        return submit1;
    }

    /**
     * Reads the activity's data field directly, so replacing that list and calling
     * notifyDataSetChanged is enough to refresh the rows.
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
        public View getView(int position, View view, ViewGroup viewGroup) {
            // A new row view is inflated on every call and the recycled view is ignored, so each
            // row gets fresh listeners bound to its own contract.
            final MK366Contract data1 = data.get(position);

            View itemView = getLayoutInflater().inflate(
                    R.layout.mk366_adapter_contract_check_cell, null);
            CheckBox checkbox = itemView.findViewById(R.id.checkbox);
            TextView tv1 = itemView.findViewById(R.id.tv1);
            TextView tv2 = itemView.findViewById(R.id.tv2);
            TextView tv3 = itemView.findViewById(R.id.tv3);
            TextView tv4 = itemView.findViewById(R.id.tv4);
            TextView tv5 = itemView.findViewById(R.id.tv5);
            TextView tv6 = itemView.findViewById(R.id.tv6);
            LinearLayout container = itemView.findViewById(R.id.container);

            tv1.setText(data1.getStudentName());
            tv2.setText(data1.getConsultantName());
            tv3.setText(data1.getUpdateTime());
            tv4.setText(data1.getGradeName());
            tv5.setText(data1.getCampusName());
            tv6.setText(data1.getContractNumber());

            // The tick is set before the listener is attached, so binding a row does not fire the
            // listener and write back to flagMap.
            checkbox.setChecked(flagMap.get(data1.getId()));
            checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton,
                                             boolean b) {
                    // Only unticking affects the select-all state; ticking a row leaves the icon
                    // as it is, even when all rows end up ticked.
                    flagMap.put(data1.getId(), checkbox.isChecked());
                    if (!b) {
                        allCheckFlag = false;
                        allCheckImg.setImageResource(allCheckFlag ? R.drawable.icon_image_select2 : R.drawable.icon_image_un_select);
                    }
                    modifyCommitNum();
                }
            });
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the row body, apart from its check box, fetches the contract
                    // details, and the form then opens from the response.
                    action_wb_GetContractInfoById(data1.getContractId(), data1.getContractType());
                }
            });
            return itemView;
        }
    }

    /**
     * Only the review button is routed here; it asks for confirmation and approves the ticked
     * contracts on the positive choice.
     */
    private class MKClick implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.commitBtn:
                    new MKAlert(MK366_contract_check.this, "合同审批", "是否通过审批？", "通过", "取消", new MKAlert.MKAlertListener() {
                        @Override
                        public void onPositiveClick() {
                            // The cancel choice does nothing, so the ticks are kept.
                            commit(1, "");
                        }

                        @Override
                        public void onNegativeClick() {
                        }
                    }).show();
                    break;
            }
        }
    }
}
