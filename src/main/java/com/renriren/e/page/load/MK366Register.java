/*
 * Registration screen that collects an account and password, masks the password, and opens the
 * user agreement in a web page. The submit button checks, in order, that the account is not blank,
 * the password is not blank and the agreement box is ticked. At the first failed check it shows a
 * toast or dialog and stops; when all three pass it shows a success toast and closes the screen.
 */
package com.renriren.e.page.load;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.renriren.e.MKTool.MKCommon.MK366Api;
import com.renriren.e.R;
import com.renriren.e.base.MKActivity;
import com.renriren.e.protocol.MK366WebPage;

/**
 * 注册页面
 */
public class MK366Register extends MKActivity {

    private TextView rule;
    private CheckBox choose;
    private Button logIn;
    private EditText userName;
    private EditText userPwd;


    @Override
    protected int setLayout() {
        return R.layout.activity_mk366_register;
    }

    @Override
    protected void initView() {
        rule = (TextView) bindViewByID(R.id.rule);
        choose = (CheckBox) bindViewByID(R.id.choose);
        logIn = bindViewByID(R.id.logIn);
        userName = bindViewByID(R.id.userName);
        userPwd = bindViewByID(R.id.userPwd);
        // The password field shows dots instead of the typed characters.
        userPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        rule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadPprotocol("用户协议");
            }
        });
        logIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming first means a value of only spaces counts as empty, just like an
                // untouched field.
                if (userName.getText().toString().trim().equals("")) {
                    Toast.makeText(getBaseContext(), "请输入账号", Toast.LENGTH_SHORT).show();
                    return;
                } else if (userPwd.getText().toString().trim().equals("")) {
                    Toast.makeText(getBaseContext(), "请输入密码", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // The agreement box is only checked once both fields are filled; the dialog's
                    // button has a null listener, so pressing it just dismisses the dialog and
                    // leaves the form as it was.
                    if (!choose.isChecked()) {
                        new AlertDialog.Builder(MK366Register.this)
                                .setTitle("提示")
                                .setMessage("请您认真阅读《用户协议》勾选后代表您已同意此协议内容")
                                .setPositiveButton("知道了", null).show();
                        return;
                    }
                    Toast.makeText(getBaseContext(), "注册成功", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * The agreement URL is NET_URL joined with the protocol path, and the title and a "flag" of
     * "show" are passed as extras to the web page activity.
     */
    private void loadPprotocol(String title) {
        Intent intent = new Intent(MK366Register.this, MK366WebPage.class);
        intent.putExtra("URL", MK366Api.NET_URL + MK366Api.protocol);
        intent.putExtra("title", title);
        intent.putExtra("flag", "show");
        startActivity(intent);
    }

}
