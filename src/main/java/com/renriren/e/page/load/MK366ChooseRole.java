/*
 * Login screen: the log-in button requires a non-empty account and password, then the roleStaff
 * radio decides between the staff and parent login requests. On response code "0" it saves role,
 * account and password through remember, puts the returned user into MKSession and opens the
 * matching main page. Any other code shows a fixed wrong-credentials toast, and a request failure
 * shows a network toast. initData refills the account field from the saved "username".
 */
package com.renriren.e.page.load;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import com.renriren.e.MKTool.MKCommon.MK366Api;
import com.renriren.e.MKTool.MKLog;
import com.renriren.e.MKTool.MKSPManager;
import com.renriren.e.MKTool.frame.httpRequest.MKHttpClient;
import com.renriren.e.MKTool.frame.httpRequest.listener.MKDataHandle;
import com.renriren.e.MKTool.frame.httpRequest.listener.MKDataListener;
import com.renriren.e.MKTool.frame.httpRequest.request.MKParams;
import com.renriren.e.MKTool.frame.httpRequest.request.MKRequest;
import com.renriren.e.R;
import com.renriren.e.base.MKActivity;
import com.renriren.e.common.MKSession;
import com.renriren.e.page.parent.MK366PMainIndex;
import com.renriren.e.page.staff.MK366SMainIndex;
import com.renriren.e.page.staff.data.login.MK366UserParentJson;
import com.renriren.e.page.staff.data.login.MK366UserStaffJson;

/**
 * 登录：选择员工或家长，输入账号密码
 */
public class MK366ChooseRole extends MKActivity {
    /**
     * Only roleStaff is read; when it is unchecked the parent login runs, so any other option
     * means parent.
     */
    private RadioButton roleStaff;
    private EditText userName;
    private EditText userPwd;

    @Override
    protected int setLayout() {
        return R.layout.activity_mk366_choose_role;
    }

    @Override
    protected void initView() {
        roleStaff = bindViewByID(R.id.roleStaff);
        userName = bindViewByID(R.id.userName);
        userPwd = bindViewByID(R.id.userPwd);
        bindViewByID(R.id.logIn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both inputs are trimmed before checking and sending, so input made only of
                // spaces is rejected as empty.
                String name = userName.getText().toString().trim();
                String pwd = userPwd.getText().toString().trim();
                if (name.equals("")) {
                    Toast.makeText(getBaseContext(), "请输入账号", Toast.LENGTH_SHORT).show();
                } else if (pwd.equals("")) {
                    Toast.makeText(getBaseContext(), "请输入密码", Toast.LENGTH_SHORT).show();
                } else if (roleStaff.isChecked()) {
                    staffLogin(name, pwd);
                } else {
                    parentLogin(name, pwd);
                }
            }
        });
        bindViewByID(R.id.register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Registration opens on top without finishing this screen, so leaving it returns
                // to login.
                startActivity(new Intent(MK366ChooseRole.this, MK366Register.class));
            }
        });
    }

    @Override
    protected void initData() {
        // Defaults to "" when nothing was saved, leaving the field blank on first use; the
        // password field is never refilled.
        userName.setText(MKSPManager.getInstance().getString("username", ""));
    }

    /**
     * 记住账号，下次启动时 MK366Splash 自动登录
     */
    private void remember(String role, String name, String pwd) {
        // Role codes written here are "1" from staffLogin and "0" from parentLogin; "userpassword"
        // is also overwritten by MK366ChangePass after a successful change.
        MKSPManager.getInstance().putString("TAG_USER_ROLE", role);
        MKSPManager.getInstance().putString("username", name);
        MKSPManager.getInstance().putString("userpassword", pwd);
        // Set to 1 on every successful login of either role.
        MKSPManager.getInstance().putInt("CERTIFICATION_DIALOG", 1);
    }

    /**
     * Staff login sends the inputs as userName and pwd; parent login sends the same inputs as
     * loginPhone and parentPwd.
     */
    private void staffLogin(final String name, final String pwd) {
        MKParams params = new MKParams();
        params.put("userName", name);
        params.put("pwd", pwd);
        MKHttpClient.post(MKRequest.createPostRequest(MK366Api.NET_URL + MK366Api.action_staff_login, params), new MKDataHandle(MK366UserStaffJson.class, new MKDataListener() {
            @Override
            public void onSuccess(Object obj) {
                MK366UserStaffJson result_data = (MK366UserStaffJson) obj;
                MKLog.success("登录", result_data.getCode(), result_data.getMessage());
                if (result_data.getCode().equals("0")) {
                    // Credentials are saved before the session fields are set, so they stay saved
                    // even if reading the role list below throws.
                    remember("1", name, pwd);
                    MKSession.getInstance().setUserStaffData(result_data.getData());
                    try {
                        // Only the first role in the list becomes the current role. An empty list
                        // throws here, before setCurrentUserId and setCurrentRoleName run, so none
                        // of the three is set; the exception is swallowed and the main page still
                        // opens.
                        MKSession.getInstance().setCurrentRoleId("" + result_data.getData().getRoleList().get(0).getId());
                        MKSession.getInstance().setCurrentUserId(result_data.getData().getId());
                        MKSession.getInstance().setCurrentRoleName(result_data.getData().getRoleList().get(0).getRoleName());
                    } catch (Exception e) {

                    }
                    // Calling finish() after startActivity removes login from the back stack, so
                    // Back from the main page does not return here.
                    startActivity(new Intent(MK366ChooseRole.this, MK366SMainIndex.class));
                    finish();
                } else {
                    // Every code other than "0" shows the same toast; the server message goes only
                    // to MKLog.
                    Toast.makeText(getBaseContext(), "账号密码错误", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Object obj) {
                MKLog.fail("登录");
                Toast.makeText(getBaseContext(), "登录失败，请检查网络", Toast.LENGTH_SHORT).show();
            }
        }));
    }

    private void parentLogin(final String name, final String pwd) {
        MKParams params = new MKParams();
        params.put("loginPhone", name);
        params.put("parentPwd", pwd);
        MKHttpClient.post(MKRequest.createPostRequest(MK366Api.NET_URL + MK366Api.action_parent_login, params), new MKDataHandle(MK366UserParentJson.class, new MKDataListener() {
            @Override
            public void onSuccess(Object obj) {
                MK366UserParentJson result_data = (MK366UserParentJson) obj;
                MKLog.success("登录", result_data.getCode(), result_data.getMessage());
                if (result_data.getCode().equals("0")) {
                    remember("0", name, pwd);
                    MKSession.getInstance().setUserParentData(result_data.getData());
                    try {
                        // On the parent path the role name is set to the parent's own name, and
                        // setCurrentRoleId is never called.
                        MKSession.getInstance().setCurrentUserId(result_data.getData().getId());
                        MKSession.getInstance().setCurrentRoleName(result_data.getData().getParentName());
                    } catch (Exception e) {

                    }
                    startActivity(new Intent(MK366ChooseRole.this, MK366PMainIndex.class));
                    finish();
                } else {
                    Toast.makeText(getBaseContext(), "账号密码错误", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Object obj) {
                MKLog.fail("登录");
                Toast.makeText(getBaseContext(), "登录失败，请检查网络", Toast.LENGTH_SHORT).show();
            }
        }));
    }
}
