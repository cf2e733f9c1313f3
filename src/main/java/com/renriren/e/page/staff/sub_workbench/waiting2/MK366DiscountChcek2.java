/*
 * Shows a pull-to-refresh list of discount entries awaiting review, lets the staff user tick rows
 * one by one or all at once, and sends the ticked ids to an approve or a reject endpoint.
 * action_wb_YHSHList fetches the list, replaces data and rebuilds flagMap (id to checked) and
 * dataMap (id to bean). The adapter draws rows from data and reads and writes flagMap, and
 * modifyCommitNum turns the number of true flags into the button label. The commit button opens a
 * dialog whose two buttons call commit with 1 or 0. commit collects the checked beans through
 * dataMap and, on a code-0 response, clears both maps and reloads the list. The list and both maps
 * are shared by the adapter, the click handlers and the network callbacks.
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
import com.renriren.e.page.staff.data.workbench.waiting.discount.MK366BeanDiscout;
import com.renriren.e.page.staff.data.workbench.waiting.discount.MK366BeanDiscoutJson;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MK366DiscountChcek2 extends MKActivity{
    private ImageView      allCheckImg;
    private LinearLayout   tab;

    private CheckBox       allCheckRb;

    private TextView       title;
    private TextView	   commitBtn;
    private TextView       currentPositionTv;
    private ListView       mk366ListView;
    private MKLoading mask;
    private LinearLayout   noDataTip;
    private MKClick        mkClick;
    private SmartRefreshLayout refreshLayout;
    private MK366DataListAdapter dataListAdapter;

    /**
     * Number of pages shown so far. Load-more raises it and refresh sets it to 1. A failed or
     * non-zero-code load sets it to 0, so the next load-more brings it back to 1 and size back to
     * QUERY_PAGE_SIZE.
     */
    private int page = 1;

    /**
     * Row count asked for on each load, set to page * QUERY_PAGE_SIZE by both refresh handlers.
     * The request itself always asks for page 1, so at page 3 one call fetches the first 3 *
     * QUERY_PAGE_SIZE rows and replaces the whole list.
     */
    private int size = MK366Constant.QUERY_PAGE_SIZE;

    private       List<MK366BeanDiscout> data = new ArrayList<>();
    /**
     * Checked state per bean id. After each successful load it holds one entry for each id in
     * data, and the adapter, select-all and commit all read it.
     */
    private       Map<String,Boolean> flagMap       = new HashMap<>();
    /**
     * Bean per id, filled alongside flagMap so that commit can turn checked ids back into beans.
     */
    private       Map<String,MK366BeanDiscout> dataMap       = new HashMap<>();

    /**
     * Drives the header icon. Unticking any row resets it to false, but ticking every row by hand
     * does not set it to true.
     */
    private boolean allCheckFlag = false;//全选

    @Override
    protected int setLayout() {
        MKWindowManager.fullWindow(this);
        MKWindowManager.setAndroidNativeLightStatusBar(this,true);
        return R.layout.activity_contract_check;
    }

    @Override
    protected void initView() {
        noDataTip       = bindViewByID(R.id.noDataTip);
        mask = new MKLoading(this, MKLoading.LoadingType.IOS, "Loading");
        refreshLayout   = bindViewByID(R.id.refreshLayout);
        allCheckImg     = bindViewByID(R.id.allCheckImg);
        tab      = bindViewByID(R.id.tab);
        title= bindViewByID(R.id.title);
        title.setText("优惠审核");
        // Both directions reload from page 1 and replace the list rather than appending to it.
        // Load-more from page 1 gives page 2 and size 2 * QUERY_PAGE_SIZE.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page ++;
                size = page * MK366Constant.QUERY_PAGE_SIZE;
                action_wb_YHSHList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                size = page * MK366Constant.QUERY_PAGE_SIZE;
                action_wb_YHSHList();
            }
        });
        mkClick = new MKClick();
        bindViewByID(R.id.mkMyReturn).setOnClickListener(new MKFinishClick(this));
        mk366ListView       = bindViewByID(R.id.mk366ListView);
        currentPositionTv   = bindViewByID(R.id.currentPositionTv);
        commitBtn           = bindViewByID(R.id.commitBtn);
        allCheckRb          = bindViewByID(R.id.allCheckRb);
        commitBtn.setOnClickListener(mkClick);

        // The handler calls notifyDataSetChanged on dataListAdapter, which is only assigned in
        // initData.
        allCheckImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Select-all flips every id in the current list, and the
                // row checkboxes pick the new state up on notifyDataSetChanged because getView
                // rebuilds each row from flagMap.
                allCheckFlag = !allCheckFlag;
                for (Map.Entry<String, Boolean> entry : flagMap.entrySet()) {
                    entry.setValue(allCheckFlag);
                }
                modifyCommitNum();
                dataListAdapter.notifyDataSetChanged();
                allCheckImg.setImageResource(allCheckFlag ? R.drawable.icon_image_select2 : R.drawable.icon_image_un_select);

            }
        });

    }

    @Override
    protected void initData() {
        currentPositionTv.setText(MKSession.getInstance().getCurrentRoleName());
        // The adapter has to be attached before the first fetch, because the fetch callbacks call
        // notifyDataSetChanged on it.
        dataListAdapter = new MK366DataListAdapter();
        mk366ListView.setAdapter(dataListAdapter);

        action_wb_YHSHList();
    }


    /**
     * Rewrites the commit button label: with three ticked rows it becomes 审核(3), and with none it
     * is just 审核. It is called after every change to a flag or to the maps.
     */
    private void modifyCommitNum() {
        int num =0;
        // The count is the number of true values in flagMap, which covers only the rows now shown.
        for (Map.Entry<String, Boolean> entry :flagMap.entrySet()) {
            String key = entry.getKey() ;
            boolean  flag  = entry.getValue() ;
            if(flag) num++;
        }
        commitBtn.setText(num == 0 ?"审核" : "审核(" + num + ")") ;
    }





    private void action_wb_YHSHList(){
        // Without staff data the method returns before the loading mask starts, and the list and
        // maps are left unchanged.
        if(MKSession.getInstance().getUserStaffData() == null) return;
        String url            = MK366Api.NET_URL + MK366Api.action_wb_YHSHList;
        MKLog.e(TAG + "获取优惠审核列表(分页)");
        MKParams params       = new MKParams();
        params.put("curUserId"    , MKSession.getInstance().getCurrentUserId());
        params.put("nowRoleId"    , MKSession.getInstance().getCurrentRoleId());

        // The page value stays "1", and paging is done through size alone.
        params.put("page"      , "1");
        params.put("size"      , "" + this.size);
        params.put("isAsc"     , "0");
        params.put("sortName"  , "id");


        MKLog.e("MKParams", new Gson().toJson(params).toString());
        // Both callbacks end this mask and finish the refresh and load-more spinners.
        mask.startLoading();
        MKHttpClient.post(MKRequest.createPostRequest(url, params), new MKDataHandle(MK366BeanDiscoutJson.class,
                new MKDataListener() {
                    @Override
                    public void onSuccess(Object object) {
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                        mask.endLoading();
                        MK366BeanDiscoutJson json =  (MK366BeanDiscoutJson)object;
                        MKLog.success("获取优惠审核列表(分页)",json.getCode(),json.getMessage());
                        if(json.getCode().equals("0")){
                            // The list is replaced wholesale and both maps are rebuilt from it, so
                            // ids that dropped off the server list leave no ticks behind.
                            data    = json.getData() != null ? json.getData() : new ArrayList<MK366BeanDiscout>();
                            // The old ticks are copied before clearing, so an id still on the new
                            // list keeps its checked state and an id new to the list starts
                            // unchecked.
                            Map<String,Boolean> oldFlagMap = new HashMap<>(flagMap);
                            flagMap.clear();
                            dataMap.clear();
                            for (int i = 0; i < data.size(); i++) {
                                // Example: an old map {A=true, B=false} and new ids A and C give
                                // {A=true, C=false}.
                                flagMap.put(data.get(i).getId(), oldFlagMap.get(data.get(i).getId()) == null ? false : oldFlagMap.get(data.get(i).getId()));
                                dataMap.put(data.get(i).getId(), data.get(i));
                            }
                            dataListAdapter.notifyDataSetChanged();
                            modifyCommitNum();
                            // The empty check runs after notifyDataSetChanged; if getData returned
                            // null an empty list was used above, so the empty-list case covers it
                            // and shows the visible tip.
                            noDataTip.setVisibility(data == null || data.size() == 0 ? View.VISIBLE : View.GONE);
                            tab.setVisibility(data == null || data.size() == 0 ? View.GONE : View.VISIBLE);
                        }else{
                            // A non-zero code empties the list and both maps, so no row stays
                            // selectable and the label drops back to 审核. page is reset to 0.
                            data.clear();
                            flagMap.clear();
                            dataMap.clear();
                            modifyCommitNum();
                            page = 0;
                            dataListAdapter.notifyDataSetChanged();
                            noDataTip.setVisibility(View.VISIBLE);
                            tab.setVisibility(View.GONE);
                        }
                    }
                    @Override
                    public void onFailure(Object object) {
                        // A network failure clears the screen the same way as a non-zero code and
                        // also shows a toast.
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                        mask.endLoading();
                        MKLog.fail("获取优惠审核列表(分页)");
                        data.clear();
                        flagMap.clear();
                        dataMap.clear();
                        modifyCommitNum();
                        page = 0;
                        dataListAdapter.notifyDataSetChanged();
                        noDataTip.setVisibility(View.VISIBLE);
                        tab.setVisibility(View.GONE);
                        Toast.makeText(MK366DiscountChcek2.this,"网络异常",Toast.LENGTH_SHORT).show();
                    }
                }));
    }

    /*
     *
     * @param type 1  通过   0不通过
     * */

    private void commit(int type, String reason) {
        if(MKSession.getInstance().getUserStaffData() == null) return;
        MKParams params       = new MKParams();
        String url ;
        if(type == 1) {
            url = MK366Api.NET_URL + MK366Api.action_wb_SHContactInfo;
        } else{
            url = MK366Api.NET_URL + MK366Api.action_wb_BHSHContactInfo;
            params.put("reason", reason);
        }
        MKLog.e(TAG + "优惠审核");

        params.put("curUserId"    , MKSession.getInstance().getCurrentUserId());
        params.put("nowRoleId"    , MKSession.getInstance().getCurrentRoleId());
        // Checked ids are mapped back to beans through dataMap, and each id is then read again
        // from its bean.
        List<MK366BeanDiscout> tempdata = new ArrayList<>();
        for (Map.Entry<String, Boolean> entry : flagMap.entrySet()) {
            String key = entry.getKey();
            boolean flag = entry.getValue();
            if (flag) {
                tempdata.add(dataMap.get(key));
            }
        }

        // Ids are joined with a trailing comma, so ids 12 and 15 give "12,15,". Their order
        // follows HashMap iteration, not the list order.
        StringBuilder idsStringB = new StringBuilder();
        for (MK366BeanDiscout d : tempdata) {
            idsStringB.append(d.getId()+",");
        }
        String idString = idsStringB.toString();
        // An empty string means no row was checked. A toast is shown and no request is sent, and
        // the mask has not been started yet.
        if (idString.equals("")) {
            Toast.makeText(this, "未选中合同", Toast.LENGTH_SHORT).show();
            return;
        }
        params.put("ids"    , idString);

        mask.startLoading();
        MKHttpClient.post(MKRequest.createPostRequest(url, params),
                new MKDataHandle(MK366SimpleJson.class,
                        new MKDataListener() {
                            @Override
                            public void onSuccess(Object object) {
                                mask.endLoading();
                                MK366SimpleJson json =  (MK366SimpleJson)object;
                                MKLog.success("优惠审核",json.getCode(),json.getMessage());
                                // The server message is shown whether or not the code is 0. Only
                                // code 0 clears the selection and reloads.
                                Toast.makeText(MK366DiscountChcek2.this,json.getMessage(),Toast.LENGTH_SHORT).show();
                                if(json.getCode().equals("0")){
                                    // flagMap is cleared before the reload, so the copy taken in
                                    // action_wb_YHSHList is empty and every row comes back
                                    // unchecked.
                                    flagMap.clear();
                                    dataMap.clear();
                                    action_wb_YHSHList();
                                    modifyCommitNum();
                                }
                            }
                            @Override
                            public void onFailure(Object object) {
                                // A failed request only ends the mask. The selection and the list
                                // stay as they were.
                                mask.endLoading();
                                MKLog.fail("优惠审核");
                            }
                        }));
    }

    /**
     * The row count follows data.size(), so data is always reassigned or cleared before
     * notifyDataSetChanged is called.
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
            final MK366BeanDiscout bean = data.get(position);
            // A new row view is inflated on every call instead of reusing convertView. Each
            // checkbox therefore gets exactly one listener, and an old listener can't fire for
            // another row.
            View view = getLayoutInflater().inflate(R.layout.mk366_adapter_discount_check_cell, null);

            final CheckBox checkbox = (CheckBox) view.findViewById(R.id.checkbox);
            TextView studentNameTv       = (TextView) view.findViewById(R.id.tv1);
            TextView consultantNameTv    = (TextView) view.findViewById(R.id.tv2);
            TextView createTimeTv        = (TextView) view.findViewById(R.id.tv3);
            TextView gradeNameTv         = (TextView) view.findViewById(R.id.tv4);
            TextView campusNameTv        = (TextView) view.findViewById(R.id.tv5);
            TextView contractNumberTv    = (TextView) view.findViewById(R.id.tv6);
            TextView allYhTv             = (TextView) view.findViewById(R.id.tv7);
            TextView remark1Tv           = (TextView) view.findViewById(R.id.tv8);

            studentNameTv.setText(bean.getStudentName());
            consultantNameTv.setText(bean.getConsultantName());
            createTimeTv.setText(bean.getCreateTime());
            gradeNameTv.setText(bean.getGradeName());
            campusNameTv.setText(bean.getCampusName());
            contractNumberTv.setText(bean.getContractNumber());
            allYhTv.setText(bean.getAllYH());
            remark1Tv.setText(bean.getRemark1());

            // 状态初始化
            checkbox.setChecked(flagMap.get(bean.getId()));
            // The listener is attached after setChecked, so setting the initial state doesn't run
            // it and leaves allCheckFlag alone.
            checkbox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The bean is captured per row, so the tick is stored under that row's own id.
                    flagMap.put(bean.getId(), checkbox.isChecked());
                    // Unticking one row turns select-all off and resets its icon. The flags of the
                    // other rows keep their values.
                    if (isChecked == false) {
                        allCheckFlag = false;
                        allCheckImg.setImageResource(R.drawable.icon_image_un_select);
                    }
                    modifyCommitNum();
                }
            });
            return view;
        }
    }

    /**
     * Only the commit button is given this listener in initView, and any other id falls through to
     * default.
     */
    private class MKClick implements View.OnClickListener{
        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.commitBtn:
                    // The remarks typed into the dialog are sent as the reason only on the reject
                    // path, and the approve path ignores them.
                    new MKAlert_Commit(MK366DiscountChcek2.this,
                            "优惠审核通过", "", "通过","拒绝",
                            new MKAlert_Commit.MKAlertListener() {
                                @Override
                                public void onPositiveClick(String remarks) {
                                    commit(1, remarks);
                                }
                                @Override
                                public void onNegativeClick(String remarks) {
                                    commit(0, remarks);
                                }
                            }).show();
                    break;
                default:
                    break;
            }
        }
    }
}
