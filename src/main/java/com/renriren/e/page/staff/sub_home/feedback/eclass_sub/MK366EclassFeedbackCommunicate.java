/*
 * Shows one electronic class-hour record passed in through the intent and lets the logged-in
 * parent or staff member post a message about it. initView reads the record, embeds a history
 * fragment and a message-list fragment, and ties the submit button's enabled state to whether the
 * input box has text. Pressing submit runs action_wb_SaveClassFeedBack, which builds the request
 * from the session according to the stored role tag. A reply with code "0" refreshes the
 * message-list fragment and clears the input. eclassBean and section2 are kept as fields because
 * that later request and its callback still need them after initView returns.
 */
package com.renriren.e.page.staff.sub_home.feedback.eclass_sub;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.renriren.e.MKTool.MKCommon.MK366Api;
import com.renriren.e.MKTool.MKLog;
import com.renriren.e.MKTool.MKSPManager;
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
import com.renriren.e.page.staff.data.e_class.MK366EclassBean;
import com.renriren.e.page.staff.data.e_class.MK366EclassDetailJson;
import com.renriren.e.page.staff.data.login.MK366UserParent;
import com.renriren.e.page.staff.data.login.MK366UserStaffData;
import com.renriren.e.page.staff.sub_home.feedback.sections.MK366Eclass_section1_his;
import com.renriren.e.page.staff.sub_home.feedback.sections.MK366Eclass_section_communicate;
import com.google.gson.Gson;

public class MK366EclassFeedbackCommunicate extends MKActivity{

    private EditText mk366communicateED;
    private Button commit;
    /**
     * Kept as a field, unlike section1, because the save callback calls refresh() on it after a
     * successful post.
     */
    private MK366Eclass_section_communicate section2;
    // 接收过来的电子课时单
    private MK366EclassBean eclassBean;

    @Override
    protected int setLayout() {
        MKWindowManager.fullWindow(this);
        MKWindowManager.setAndroidNativeLightStatusBar(this, true);
        return R.layout.activity_feedback_communicate;
    }

    @Override
    protected void initView() {
        // 传递过来的电子课时单，作为内部对象
        eclassBean = (MK366EclassBean) getIntent().getSerializableExtra("infoBean");
        // Without the "infoBean" extra the page shows a toast and closes itself; the return
        // matters because every later line in initView dereferences eclassBean.
        if (eclassBean == null) {
            Toast.makeText(this,"数据异常",Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        mk366communicateED = (EditText) bindViewByID(R.id.mk366communicateED);
        commit = (Button) bindViewByID(R.id.commit);
        bindViewByID(R.id.mkMyReturn).setOnClickListener(new MKFinishClick(this));
        // Starts disabled; the text watcher below is what turns it on, so a message cannot be sent
        // before something has been typed.
        commit.setEnabled(false);

        // Both fragments get their data through plain fields set before the transaction is
        // committed: section1 receives the whole record, section2 only the class-student relation
        // id it lists messages for.
        MK366Eclass_section1_his section1 = new MK366Eclass_section1_his();
        section1.mk366EclassBean = eclassBean;
        section2 = new MK366Eclass_section_communicate();
        section2.classStudentInfoId = eclassBean.getClassStudentInfoId();
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(R.id.mk366EclassFeedbackCommunicate1,section1);
        transaction.add(R.id.mk366EclassFeedbackCommunicate2,section2);
        transaction.commit();

        mk366communicateED.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any text at all enables the button, including only spaces; for example typing
                // "a" gives length 1 and enables it, while the setText("") after a successful post
                // fires this with length 0 and disables it again.
                if (s.length() == 0) {
                    commit.setEnabled(false);
                } else {
                    commit.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                action_wb_SaveClassFeedBack();
            }
        });
    }

    @Override
    protected void initData() {

    }

    // 访问接口，回复留言
    private void action_wb_SaveClassFeedBack() {
        // Every id defaults to "0", every name to "", and type to "1"; if the role tag is neither
        // "0" nor "1", the request goes out with all of these defaults.
        String url = MK366Api.NET_URL + MK366Api.action_wb_SaveClassFeedBack;
        String userId = "0";
        String userName = "";
        String roleId = "0";
        String roleName = "";
        String parentId = "0";
        String parentName = "";
        String loginPhone = "";
        String type = "1";
        String curUserId = "0";
        String nowRoleId = "0";
        // Role tag "0" takes the parent branch: parent id, name and phone are filled and type
        // becomes "2", while the staff fields keep their defaults.
        if (MKSPManager.getInstance().getString("TAG_USER_ROLE","").equals("0")){
            MK366UserParent mk366UserParent = MKSession.getInstance().getUserParentData();
            // With no parent data in the session the method returns quietly, with no request and
            // no message; the staff branch below does the same.
            if (mk366UserParent == null){
                return;
            }
            parentId = mk366UserParent.getId();
            parentName = mk366UserParent.getParentName();
            loginPhone = mk366UserParent.getLoginPhone();
            type = "2";
        }else if (MKSPManager.getInstance().getString("TAG_USER_ROLE","").equals("1")){
            MK366UserStaffData mk366UserStaffData = MKSession.getInstance().getUserStaffData();
            if (mk366UserStaffData == null){
                return;
            }
            userId = mk366UserStaffData.getId();
            userName = mk366UserStaffData.getUserName();
            roleId = MKSession.getInstance().getCurrentRoleId();
            roleName = MKSession.getInstance().getCurrentRoleName();
            curUserId = MKSession.getInstance().getCurrentUserId();
            nowRoleId = MKSession.getInstance().getCurrentRoleId();
        }

        MKLog.e(TAG + "根据课时ID获取随堂反馈列表");
        MKParams params = new MKParams();
        params.put("curUserId",curUserId);
        params.put("nowRoleId",nowRoleId);
        // 课时学段关系id
        params.put("classStudentInfoId",eclassBean.getClassStudentInfoId());
        // 留言id，初始化为0，代表新建
        params.put("id","0");
        params.put("classInfoId",eclassBean.getClassInfoId());
        // 登录id
        params.put("userId",userId);
        // 员工姓名
        params.put("userName",userName);
        // 员工职位id
        params.put("roleId",roleId);
        // 员工职位名称
        params.put("roleName",roleName);
        // 家长id
        params.put("parentId",parentId);
        // 家长名称
        params.put("parentName",parentName);
        // 手机号
        params.put("loginPhone",loginPhone);
        // 反馈来源  2家长端
        params.put("type",type);
        // 内容
        params.put("content",mk366communicateED.getText().toString());
        MKLog.e("MKParams",new Gson().toJson(params).toString());
        MKRequest request = MKRequest.createPostRequest(url,params);
        MKDataHandle mkDataHandle = new MKDataHandle(MK366EclassDetailJson.class, new MKDataListener() {
            @Override
            public void onSuccess(Object object) {
                MK366EclassDetailJson json = (MK366EclassDetailJson) object;
                MKLog.success("根据课时ID获取随堂反馈列表",json.getCode(),json.getMessage());
                // Only code "0" counts as success; any other code is just logged, and the typed
                // text stays in place so it can be sent again.
                if (json.getCode().equals("0")){
                    // Refreshing first shows the new message in the list; clearing the box then
                    // disables submit through the text watcher.
                    section2.refresh();
                    mk366communicateED.setText("");
                }
            }

            @Override
            public void onFailure(Object object) {
                // A failed request is only logged; the user sees no message, and the input is
                // kept.
                MKLog.fail("根据课时ID获取随堂反馈列表");
            }
        });
        MKHttpClient.post(request,mkDataHandle);
    }

}
