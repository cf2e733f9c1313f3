/*
 * Shows a list screen for contract-end review: setLayout picks the layout and window style,
 * initView binds the back button and the list, and initData attaches the adapter and sends one
 * list request. The request carries the current user and role with a fixed first page of 20 rows,
 * sortName createTime and isAsc "0". A response code of "0" replaces data and asks the adapter to
 * redraw, while a failure is only logged.
 */
package com.renriren.e.page.staff.sub_workbench.waiting2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.renriren.e.MKTool.MKCommon.MK366Api;
import com.renriren.e.MKTool.MKLog;
import com.renriren.e.MKTool.MKWindowManager;
import com.renriren.e.MKTool.frame.httpRequest.MKHttpClient;
import com.renriren.e.MKTool.frame.httpRequest.listener.MKDataHandle;
import com.renriren.e.MKTool.frame.httpRequest.listener.MKDataListener;
import com.renriren.e.MKTool.frame.httpRequest.request.MKParams;
import com.renriren.e.MKTool.frame.httpRequest.request.MKRequest;
import com.renriren.e.MKTool.mkclick.MKFinishClick;
import com.renriren.e.R;
import com.renriren.e.base.MKActivity;
import com.renriren.e.common.MKSession;
import com.renriren.e.page.staff.data.workbench.waiting.contract.MK366ContractEnd;
import com.renriren.e.page.staff.data.workbench.waiting.contract.MK366ContractEndJson;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class MK366_contract_check_end extends MKActivity {

    private ListView mk366ListView;
    private MK366DataListAdapter dataListAdapter;
    private List<MK366ContractEnd> data = new ArrayList<>();

    /**
     * Besides returning the layout id, this applies full-window mode and the light status-bar
     * style as a side effect.
     */
    @Override
    protected int setLayout() {
        MKWindowManager.fullWindow(this);
        MKWindowManager.setAndroidNativeLightStatusBar(this, true);
        return R.layout.activity_contract_check_end;
    }

    private MKClick mkClick;

    /**
     * mk366ListView must be bound here because initData calls setAdapter on it.
     */
    @Override
    protected void initView() {
        mkClick = new MKClick();
        bindViewByID(R.id.mkMyReturn).setOnClickListener(new MKFinishClick(this));
        mk366ListView = (ListView) bindViewByID(R.id.mk366ListView);

    }

    @Override
    protected void initData() {
        // The adapter is created before the request is sent, so the success callback's
        // notifyDataSetChanged always has an adapter to call.
        dataListAdapter = new MK366DataListAdapter();
        mk366ListView.setAdapter(dataListAdapter);
        action_wb_GetHTJSList();
    }

    /**
     * ---------------------------------------网络请求-------------------------------------------------
     */

    /**
     * 获取合同结束审核列表(分页)
     */
    private void action_wb_GetHTJSList() {
        // With no staff data in the session no request is sent, and data stays as the empty list
        // it was given.
        if (MKSession.getInstance().getUserStaffData() == null) {
            return;
        }
        String targetUrl = MK366Api.NET_URL + MK366Api.action_wb_GetHTJSList;
        //传参数
        MKLog.e(TAG + "获取合同结束审核列表(分页)");
        // Paging is fixed: page "1" and size "20" are sent on every call, with no page counter
        // kept.
        MKParams params = new MKParams();
        params.put("curUserId", MKSession.getInstance().getCurrentUserId());
        params.put("nowRoleId", MKSession.getInstance().getCurrentRoleId());
        params.put("page", "1");
        params.put("size", "20");
        params.put("isAsc", "0");
        params.put("sortName", "createTime");

        MKLog.e("MKParams", new Gson().toJson(params).toString());
        MKHttpClient.post(MKRequest.createPostRequest(targetUrl, params), new MKDataHandle(MK366ContractEndJson.class, new MKDataListener() {
            @Override
            public void onSuccess(Object object) {
                // MKDataHandle is built with MK366ContractEndJson.class, which is the type this
                // cast relies on.
                MK366ContractEndJson json = (MK366ContractEndJson) object;
                MKLog.success("获取合同结束审核列表(分页)", json.getCode(), json.getMessage());
                // Any code other than "0" leaves data and the list as they were.
                if (json.getCode().equals("0")) {
                    // This swaps the field to the list from the response; the list shown before is
                    // not kept.
                    data = json.getData();

                    dataListAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Object object) {
                // A failure only writes a log line; the list and data are not touched.
                MKLog.fail("获取合同结束审核列表(分页)");
            }
        }));
    }

    /**
     * ---------------------------------------事件监听-------------------------------------------------
     */
    private class MKClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {

            }
        }
    }

    /**
     * ---------------------------------------列表适配器-------------------------------------------------
     */
    private class MK366DataListAdapter extends BaseAdapter {
        /**
         * A new cell is inflated on every call, and the recycled view passed in is ignored.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            view = getLayoutInflater().inflate(R.layout.mk366_adapter_contract_check_end_cell, null);
            return view;
        }

        @Override
        public int getCount() {
            return 10;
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
