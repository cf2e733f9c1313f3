/*
 * Change-password screen: the commit button requires a non-empty old password, a non-empty new
 * password and a matching confirmation (all trimmed), then posts to the parent or employee
 * endpoint picked by the "role" extra. On code "0" the new password replaces the "userpassword"
 * value that MK366ChooseRole saves at login, and the screen closes. Any other code shows the
 * server message, and a request failure shows a generic toast.
 */
package com.renriren.e.page.load;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.renriren.e.MKTool.MKCommon.MK366Api;
import com.renriren.e.MKTool.MKLog;
import com.renriren.e.MKTool.MKSPManager;
import com.renriren.e.MKTool.frame.httpRequest.MKHttpClient;
import com.renriren.e.MKTool.frame.httpRequest.listener.MKDataHandle;
import com.renriren.e.MKTool.frame.httpRequest.listener.MKDataListener;
import com.renriren.e.MKTool.frame.httpRequest.request.MKParams;
import com.renriren.e.MKTool.frame.httpRequest.request.MKRequest;
import com.renriren.e.MKTool.mkclick.MKFinishClick;
import com.renriren.e.R;
import com.renriren.e.base.MKActivity;
import com.renriren.e.common.MKSession;
import com.renriren.e.page.staff.data.common.MK366SimpleJson;

/**
 * 修改密码：extra "role" 为 "staff"（员工）或 "parent"（家长）
 */
public class MK366ChangePass extends MKActivity {
    /**
     * The three inputs are read only by the commit handler; newPwd2 serves only the match check
     * and is never sent.
     */
    private EditText oldPwd;
    private EditText newPwd;
    private EditText newPwd2;

    @Override
    protected int setLayout() {
        return R.layout.activity_mk366_change_pass;
    }

    @Override
    protected void initView() {
        bindViewByID(R.id.mkMyReturn).setOnClickListener(new MKFinishClick(this));
        oldPwd = bindViewByID(R.id.oldPwd);
        newPwd = bindViewByID(R.id.newPwd);
        newPwd2 = bindViewByID(R.id.newPwd2);
        bindViewByID(R.id.commitBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both values are trimmed, so a password made only of spaces counts as empty, and
                // spaces at either end are never sent.
                String oldStr = oldPwd.getText().toString().trim();
                String newStr = newPwd.getText().toString().trim();
                if (oldStr.equals("")) {
                    Toast.makeText(getBaseContext(), "请输入原密码", Toast.LENGTH_SHORT).show();
                } else if (newStr.equals("")) {
                    Toast.makeText(getBaseContext(), "请输入新密码", Toast.LENGTH_SHORT).show();
                } else if (!newStr.equals(newPwd2.getText().toString().trim())) {
                    Toast.makeText(getBaseContext(), "两次输入的新密码不一致", Toast.LENGTH_SHORT).show();
                } else {
                    changePwd(oldStr, newStr);
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * newStr is captured by the anonymous listener, which writes it to MKSPManager after the
     * response arrives, so it must be final.
     */
    private void changePwd(String oldStr, final String newStr) {
        MKParams params = new MKParams();
        // The account id comes from MKSession, so this screen depends on a login having already
        // set the current user id.
        params.put("id", MKSession.getInstance().getCurrentUserId());
        params.put("oldPwd", oldStr);
        String url;
        // Only the exact extra "parent" selects the parent endpoint; "staff", a missing extra or
        // any other value falls through to the employee endpoint. The two endpoints name the
        // new-password field differently (parentPwd vs pwd).
        if ("parent".equals(getIntent().getStringExtra("role"))) {
            url = MK366Api.NET_URL + MK366Api.action_parent_changepwd;
            params.put("parentPwd", newStr);
        } else {
            url = MK366Api.NET_URL + MK366Api.action_employee_changepwd;
            params.put("pwd", newStr);
        }
        MKHttpClient.post(MKRequest.createPostRequest(url, params), new MKDataHandle(MK366SimpleJson.class, new MKDataListener() {
            @Override
            public void onSuccess(Object obj) {
                MK366SimpleJson json = (MK366SimpleJson) obj;
                MKLog.success("修改密码", json.getCode(), json.getMessage());
                if (json.getCode().equals("0")) {
                    // 自动登录使用新密码
                    MKSPManager.getInstance().putString("userpassword", newStr);
                    Toast.makeText(getBaseContext(), "修改成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(getBaseContext(), json.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Object obj) {
                MKLog.fail("修改密码");
                Toast.makeText(getBaseContext(), "修改失败", Toast.LENGTH_SHORT).show();
            }
        }));
    }
}
