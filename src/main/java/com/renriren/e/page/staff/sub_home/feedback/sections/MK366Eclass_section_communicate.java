/*
 * Fetches the in-class feedback messages for one student class record and lists them. initData
 * reads the saved user role, attaches the adapter and posts the request. The success callback
 * replaces the shared list, notifies the adapter and updates the "view all N messages" label and
 * the more button. Until extendFlag is set, the adapter shows at most two entries. The more button
 * sets extendFlag and repeats the request, after which every entry is shown. refresh reruns the
 * same request.
 */
package com.renriren.e.page.staff.sub_home.feedback.sections;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renriren.e.MKTool.MKCommon.MK366Api;
import com.renriren.e.MKTool.MKLog;
import com.renriren.e.MKTool.MKSPManager;
import com.renriren.e.MKTool.MKUIManager;
import com.renriren.e.MKTool.frame.httpRequest.MKHttpClient;
import com.renriren.e.MKTool.frame.httpRequest.listener.MKDataHandle;
import com.renriren.e.MKTool.frame.httpRequest.listener.MKDataListener;
import com.renriren.e.MKTool.frame.httpRequest.request.MKParams;
import com.renriren.e.MKTool.frame.httpRequest.request.MKRequest;
import com.renriren.e.R;
import com.renriren.e.base.MKBaseFragment;
import com.renriren.e.common.MKSession;
import com.renriren.e.page.staff.data.e_class.MK366EclassDetailJson;
import com.renriren.e.page.staff.data.e_class.MK366EclassFeedBackDTOBean;
import com.renriren.e.page.staff.data.login.MK366UserParent;
import com.renriren.e.page.staff.data.login.MK366UserStaffData;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class MK366Eclass_section_communicate extends MKBaseFragment {
    private String TAG = "MK366Eclass_section_communicate";
    /**
     * Sent as the classStudentInfoId parameter, so it must be assigned before initData sends the
     * first request.
     */
    public String classStudentInfoId;
    private ListView infoListView;
    private MKAdapter dataListAdapter;

    private LinearLayout moreBtn;
    private TextView totalNumberTv;

    /**
     * Replaced wholesale by the success callback and read by the adapter on every count and row,
     * so the adapter always reflects the latest response.
     */
    private List<MK366EclassFeedBackDTOBean> classFeedBackDTOs = new ArrayList<>();
    /**
     * Loaded from shared preferences in initData. "0" takes the user id from the parent session
     * and "1" takes the user id and role id from the staff session. Any other value sends both ids
     * as "0".
     */
    public String nowRole = "";
    /**
     * Caps the adapter at two rows while false. Nothing here resets it, so once set it stays set
     * for the fragment's life.
     */
    public boolean extendFlag = false;
    @Override
    protected int setLayout() {
        return R.layout.fragment_eclass_section_communicate;
    }
    @Override
    protected void initView() {
        infoListView = bindViewByID(R.id.infoListView);
        moreBtn = bindViewByID(R.id.moreBtn);
        totalNumberTv = bindViewByID(R.id.totalNumberTv);
    }
    @Override
    protected void initData() {
        nowRole = MKSPManager.getInstance().getString("TAG_USER_ROLE","");
        dataListAdapter = new MKAdapter();
        infoListView.setAdapter(dataListAdapter);
        action_wb_GetClassFeedBackList();
    }
    @Override
    protected void loadAction() {
        moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before the request so that the success callback keeps the button hidden and
                // the adapter counts every entry once it is notified.
                extendFlag = true;
                moreBtn.setVisibility(View.GONE);
                action_wb_GetClassFeedBackList();
            }
        });
    }


    /**
     * 根据课时ID获取随堂反馈列表
     */

    private void action_wb_GetClassFeedBackList() {
        // Defaults for roles other than "0" and "1". A parent request also keeps the role id at
        // "0".
        String currentUserId = "0";
        String currentRoleId = "0";
        if(nowRole.equals("0")){
            //用户数据
            MK366UserParent mk366UserParent = MKSession.getInstance().getUserParentData();
            // When the session holds no data for the role, no request is sent and the list stays
            // as it was.
            if(mk366UserParent == null){
                return;
            }
            currentUserId = mk366UserParent.getId();
        }else if(nowRole.equals("1")){
            MK366UserStaffData mk366UserStaffData = MKSession.getInstance().getUserStaffData();
            if(mk366UserStaffData == null){
                return;
            }
            currentUserId = mk366UserStaffData.getId();
            currentRoleId = MKSession.getInstance().getCurrentRoleId();
        }

        String url = MK366Api.NET_URL+ MK366Api.action_wb_GetClassFeedBackList;
        MKLog.e(TAG+"根据课时ID获取随堂反馈列表");
        MKParams params = new MKParams();
        params.put("curUserId",currentUserId);
        params.put("nowRoleId",currentRoleId);
        params.put("classStudentInfoId",classStudentInfoId);
        MKLog.e("MKParams",new Gson().toJson(params).toString());
        MKHttpClient.post(MKRequest.createPostRequest(url, params), new MKDataHandle(MK366EclassDetailJson.class, new MKDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                MK366EclassDetailJson responseData = (MK366EclassDetailJson)responseObj;
                MKLog.success("根据课时ID获取随堂反馈列表",responseData.getCode(),responseData.getMessage());
                // Any other code leaves the previous list, label and button untouched; only the
                // logging above happens.
                if(responseData.getCode().equals("0")){
                    // The adapter reads this field directly, so the list is replaced wholesale
                    // before notifying. A null list from the server is replaced by an empty one,
                    // so size() just below stays safe.
                    classFeedBackDTOs = responseData.getData().getClassFeedBackDTOs();
                    if(classFeedBackDTOs == null) classFeedBackDTOs = new ArrayList<>();
                    dataListAdapter.notifyDataSetChanged();
                    MKUIManager.modifyListView(infoListView);
                    totalNumberTv.setText("查看全部"+classFeedBackDTOs.size()+"条留言");
                    // The button appears only when there are more entries than the two collapsed
                    // rows. For example, with 5 entries it is visible while the adapter shows 2;
                    // with 2 entries it stays gone. After expansion the next line always hides it.
                    moreBtn.setVisibility((classFeedBackDTOs.size() > 2)?View.VISIBLE:View.GONE);
                    if(extendFlag){
                        moreBtn.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                MKLog.fail("根据课时ID获取随堂反馈列表");
            }
        }));
    }
    public void refresh(){
        action_wb_GetClassFeedBackList();
    }
    private class MKAdapter extends BaseAdapter{
        @Override
        public int getCount() {
            // Collapsed, the count is the list size capped at two: 5 entries give 2 rows and 1
            // entry gives 1. Expanded, 5 entries give 5 rows.
            return extendFlag ? classFeedBackDTOs.size():((classFeedBackDTOs.size() > 2)?2:classFeedBackDTOs.size());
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
            // position is always below getCount, which never exceeds the list size, so this lookup
            // stays in range.
            final MK366EclassFeedBackDTOBean f = classFeedBackDTOs.get(position);

            View view = getLayoutInflater().inflate(R.layout.adapter_eclass_section_communicate, null);

            ImageView photo = view.findViewById(R.id.photo);
            TextView tv1 = view.findViewById(R.id.tv1);
            TextView tv2 = view.findViewById(R.id.tv2);
            TextView tv3 = view.findViewById(R.id.tv3);
            TextView tv4 = view.findViewById(R.id.tv4);

            // Type "2" rows show the parent avatar and name with a fixed parent source label. Type
            // "1" rows show the staff avatar, the user name and the role name as the source. Any
            // other type leaves the avatar, name and source as inflated but still fills the time
            // and content.
            if(f.getType().equals("2")){
                photo.setImageResource(R.drawable.mk366_student_girl);
                tv1.setText(f.getParentName());
                tv4.setText("来源：学生家长");
            }else if(f.getType().equals("1")){
                photo.setImageResource(R.drawable.mk366_staff_girl);
                tv1.setText(f.getUserName());
                tv4.setText("来源："+f.getRoleName());
            }
            tv2.setText(f.getUpdateTime());
            tv3.setText(f.getContent());
            return view;
        }
    }
}
