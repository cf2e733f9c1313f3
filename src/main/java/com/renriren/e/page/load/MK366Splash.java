/*
 * Startup screen that checks storage permission, asks the server for the latest version, may offer
 * an update, then either counts down to the role-choice screen or logs in again with saved
 * credentials. The version query starts from initView through checkPermission, either at once or
 * after the permission result. If no update is offered, the query posts message 1 to the handler.
 * If a certification value greater than zero is saved, the handler logs in right away; otherwise
 * it ticks a countdown once a second and then calls refreshView. The download field is shared by
 * the query, the update dialog and refreshView. It is 0 when no update is offered, 1 while an
 * update is offered, and 2 once the user declines. refreshView navigates only in states 0 and 2.
 * onStop and onResume use flag to run the whole check again when the screen comes back to the
 * foreground.
 */
package com.renriren.e.page.load;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.dialog.MKDownLoading;
import com.azhon.appupdate.listener.OnButtonClickListener;
import com.azhon.appupdate.listener.OnDownloadListener;
import com.azhon.appupdate.manager.DownloadManager;
import com.renriren.e.MKTool.MKCommon.MK366Api;
import com.renriren.e.MKTool.MKLog;
import com.renriren.e.MKTool.MKPackageInfo;
import com.renriren.e.MKTool.MKSPManager;
import com.renriren.e.MKTool.MKWindowManager;
import com.renriren.e.MKTool.MyDownLoadManager;
import com.renriren.e.MKTool.dialog.MKAlert;
import com.renriren.e.MKTool.frame.httpRequest.MKHttpClient;
import com.renriren.e.MKTool.frame.httpRequest.listener.MKDataHandle;
import com.renriren.e.MKTool.frame.httpRequest.listener.MKDataListener;
import com.renriren.e.MKTool.frame.httpRequest.request.MKParams;
import com.renriren.e.MKTool.frame.httpRequest.request.MKRequest;
import com.renriren.e.R;
import com.renriren.e.appInfo.MKAppInfo;
import com.renriren.e.appInfo.MKAppInfoJson;
import com.renriren.e.base.MKActivity;
import com.renriren.e.common.MKSession;
import com.renriren.e.page.parent.MK366PMainIndex;
import com.renriren.e.page.staff.MK366SMainIndex;
import com.renriren.e.page.staff.data.login.MK366UserParentJson;
import com.renriren.e.page.staff.data.login.MK366UserStaffJson;
import com.blankj.utilcode.util.PermissionUtils;

import java.io.File;

/**
 * 启动体
 */
public class MK366Splash extends MKActivity implements OnDownloadListener, OnButtonClickListener {
    private TextView skip;
    /**
     * Countdown seconds. The handler decrements before it sets the label, so starting from 3 the
     * label reads 2, then 1, and on reaching 0 refreshView runs instead of another tick.
     */
    private int timeT = 3;

    /**
     * Saved credentials are read once when the activity is built, sent by both login requests, and
     * written back only after a successful login.
     */
    private String userNam = MKSPManager.getInstance().getString("username", "");
    private String userPass = MKSPManager.getInstance().getString("userpassword", "");

    /**
     * Update state: 0 means no update was offered, 1 means the update dialog was shown, and 2
     * means the user declined it.
     */
    private int download = 0;

    /**
     * Read once at construction and used by the handler to skip the countdown; refreshView reads
     * the same preference again at call time.
     */
    int firstIn = MKSPManager.getInstance().getInt("CERTIFICATION_DIALOG", 0);

    /**
     * Set in onStop so that the next onResume repeats the permission and version check.
     */
    boolean flag = false;

    @Override
    protected int setLayout() {
        // Removes the title bar and makes the window full screen, then returns the splash layout
        // id.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        MKWindowManager.fullScreen(this);
        return R.layout.activity_mk366_splash;
    }

    @Override
    protected void initView() {
        // When this activity is not the root of its task, it sets timeT to -1 and finishes without
        // starting the permission and version flow.
        if (!isTaskRoot()) {
            timeT = -1;
            finish();
            return;
        }
        getSupportActionBar().hide();
        //自检更新时候使用
        checkPermission();
        skip = bindViewByID(R.id.skip);
        // Removes every pending handler message so the countdown cannot fire again, then routes at
        // once. This does nothing while download is 1.
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.removeCallbacksAndMessages(null);
                refreshView();
            }
        });
    }

    @Override
    protected void initData() {

    }


    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Users with a saved certification value skip the countdown and go straight to
                    // the background login.
                    if (firstIn > 0) {
                        redirectToHomePage();
                    } else {
                        timeT--;
                        skip.setText("跳过 " + timeT + "s");
                        if (timeT > 0) {
                            Message message = handler.obtainMessage(1);
                            handler.sendMessageDelayed(message, 1000);
                        } else {
                            refreshView();
                        }
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Navigates only when no update is pending. A saved certification value greater than zero
     * leads to auto-login; otherwise the role-choice screen opens and this one finishes.
     */
    private void refreshView() {
        int i = MKSPManager.getInstance().getInt("CERTIFICATION_DIALOG", 0);
        if (download == 0 || download == 2) {
            if (i > 0) {
                redirectToHomePage();
            } else {
                Intent intent = new Intent(this, MK366ChooseRole.class);
                startActivity(intent);
                finish();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs only after the screen was stopped, for example after the update dialog sent the
        // user to the app settings page. On return, the permission is checked and the version
        // query is sent again.
        if (flag) {
            flag = false;
            checkPermission();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        flag = true;
    }

    /**
     * 后台自动登录
     * 跳转到主界面
     */
    private void redirectToHomePage() {
        // A saved role of "0" logs in as a parent and "1" as a staff member; any other value
        // starts no request, so the splash stays on screen.
        if (MKSPManager.getInstance().getString("TAG_USER_ROLE", "").equals("0")) {
            parentLogin();
        } else if (MKSPManager.getInstance().getString("TAG_USER_ROLE", "").equals("1")) {
            staffLogin();
        }
    }

    private void staffLogin() {
        // Posts the saved name and password as userName and pwd. A response code of "0" saves the
        // credentials, stores the user data in the session, and opens the staff main screen. Any
        // other code shows an error toast, and a request failure is only logged.
        final String reqUrl = MK366Api.NET_URL + MK366Api.action_staff_login;
        MKLog.e("" + TAG + "登录");
        final MKParams params = new MKParams();
        params.put("userName", userNam);
        params.put("pwd", userPass);

        MKLog.e("params", "userName=" + userNam);
        MKHttpClient.post(MKRequest.createPostRequest(reqUrl, params), new MKDataHandle(MK366UserStaffJson.class, new MKDataListener() {
            @Override
            public void onSuccess(Object obj) {
                MK366UserStaffJson result_data = (MK366UserStaffJson) obj;
                MKLog.success("登录", result_data.getCode(), result_data.getMessage());
                if (result_data.getCode().equals("0")) {
                    MKSPManager.getInstance().putString("username", userNam);
                    MKSPManager.getInstance().putString("userpassword", userPass);
                    MKSession.getInstance().setUserStaffData(result_data.getData());
                    // Takes the first role from the role list. Any exception here, such as an
                    // empty list, is swallowed, so the staff main screen still opens without those
                    // session values.
                    try {
                        MKSession.getInstance().setCurrentRoleId("" + result_data.getData().getRoleList().get(0).getId());
                        MKSession.getInstance().setCurrentUserId(result_data.getData().getId());
                        MKSession.getInstance().setCurrentRoleName(result_data.getData().getRoleList().get(0).getRoleName());
                    } catch (Exception e) {

                    }
                    startActivity(new Intent(MK366Splash.this, MK366SMainIndex.class));
                    finish();
                } else {
                    Toast.makeText(getBaseContext(), "账号密码错误", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Object obj) {
                MKLog.fail("登录");
            }
        }));
    }

    private void parentLogin() {
        // Same flow as the staff login, but the credentials go under loginPhone and parentPwd, and
        // the session stores the parent data and name before the parent main screen opens.
        final String reqUrl = MK366Api.NET_URL + MK366Api.action_parent_login;
        MKLog.e("" + TAG + "登录");
        final MKParams params = new MKParams();
        params.put("loginPhone", userNam);
        params.put("parentPwd", userPass);

        MKHttpClient.post(MKRequest.createPostRequest(reqUrl, params), new MKDataHandle(MK366UserParentJson.class, new MKDataListener() {
            @Override
            public void onSuccess(Object obj) {
                MK366UserParentJson result_data = (MK366UserParentJson) obj;
                MKLog.success("登录", result_data.getCode(), result_data.getMessage());
                if (result_data.getCode().equals("0")) {
                    MKSPManager.getInstance().putString("username", userNam);
                    MKSPManager.getInstance().putString("userpassword", userPass);
                    MKSession.getInstance().setUserParentData(result_data.getData());
                    // An exception while reading the id or name is swallowed, so navigation to the
                    // parent main screen still happens.
                    try {
                        MKSession.getInstance().setCurrentUserId(result_data.getData().getId());
                        MKSession.getInstance().setCurrentRoleName(result_data.getData().getParentName());
                    } catch (Exception e) {

                    }
                    startActivity(new Intent(MK366Splash.this, MK366PMainIndex.class));
                    finish();
                } else {
                    Toast.makeText(getBaseContext(), "账号密码错误", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Object obj) {
                MKLog.fail("登录");
            }
        }));
    }

    /**
     * 获取版本信息
     */
    public void queryAppVersion() {
        // Asks for version data with type "1". On code "0", the info is stored in the session and
        // the versions are compared as decimals after removing "V": a server "V1.3" becomes 1.3
        // against a local "1.2", and 1.3 > 1.2 sets download to 1 and shows the update dialog.
        MKLog.e("queryAppVersion：", "366-获取版本等信息");
        String reqUrl = MK366Api.NET_URL + MK366Api.action_update_version;
        MKParams params = new MKParams();
        params.put("type", "1");
        MKHttpClient.post(MKRequest.createPostRequest(reqUrl, params), new MKDataHandle(MKAppInfoJson.class, new MKDataListener() {
            @Override
            public void onSuccess(Object obj) {
                MKAppInfoJson result_data = (MKAppInfoJson) obj;
                MKLog.e("获取版本等信息：", "onSuccess" + result_data.getCode() + "/" + result_data.getMessage());
                if (result_data.getCode().equals("0")) {
                    MKSession.getInstance().setMkAppInfo(result_data.getData());
                    String currentVersionName = "" + MKPackageInfo.getAppVersionName(MK366Splash.this);
                    try {
                        // A version that Double cannot parse, such as one with two dots, jumps to
                        // the catch block, which only logs, so no countdown message is posted.
                        double serviceVersionName = Double.valueOf(result_data.getData().getAppVersion().replace("V", ""));
                        double currentVersionName1 = Double.valueOf(currentVersionName);
                        MKLog.e("版本信息：", serviceVersionName + "/" + currentVersionName1 + "/" + (serviceVersionName > currentVersionName1));
                        if (serviceVersionName > currentVersionName1) {
                            download = 1;
                            updateDialog(result_data.getData().getDownloadUrl());
                        } else {
                            MKLog.e("已经是最新版本");
                        }
                        // The countdown starts here only when no update was offered. When an
                        // update was offered, it starts from the dialog's negative button instead.
                        if (download == 0) {
                            Message message = handler.obtainMessage(1);
                            handler.sendMessageDelayed(message, 1000);
                        }
                    } catch (Exception e) {
                        MKLog.e("版本信息异常");
                    }
                } else {
                    // A non-zero code or a failed request only shows a toast, and the countdown is
                    // not started.
                    Toast.makeText(MK366Splash.this, "获取APP信息异常", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Object obj) {
                MKLog.e("获取版本等信息：", "onFailure");
                Toast.makeText(MK366Splash.this, "获取版本等信息失败", Toast.LENGTH_SHORT).show();
            }
        }));
    }


    /**
     * 版本更新弹窗对话框
     * 是否立即更新
     */
    public void updateDialog(final String url) {
        // On confirm without storage permission, the app settings page opens, and onResume repeats
        // the check when the user returns. With permission, old update files are deleted and the
        // APK is downloaded, and download stays 1 so refreshView never leaves this screen.
        MKAlert mkAlert = new MKAlert(this, "检测有新版本", "是否更新(确保开启存储权限)", new MKAlert.MKAlertListener() {
            @Override
            public void onPositiveClick() {
                if (!hasBasePhoneAuth()) {
                    PermissionUtils.launchAppDetailsSettings();
                } else {
                    MyDownLoadManager.deleteUpdateFilesFromSdCard();
                    MyDownLoadManager.downFile(url, MK366Splash.this);
                }
            }

            @Override
            public void onNegativeClick() {
                // Declining sets state 2 so that refreshView may navigate, then starts the
                // countdown one second later.
                download = 2;
                Message message = handler.obtainMessage(1);
                handler.sendMessageDelayed(message, 1000);
            }
        });
        // The dialog cannot be cancelled, so the user must pick one of its two buttons.
        mkAlert.setCancelable(false);
        mkAlert.show();
    }


    /**
     * 利用第三方库更新
     */
    public void startUpdate(MKAppInfo mkAppInfo) {
        // Sets up the library update manager with logging, jump to the install page, resumable
        // download, a notification and an optional upgrade. This activity receives both button
        // clicks and download progress.
        UpdateConfiguration configuration = new UpdateConfiguration()
                //输出错误日志
                .setEnableLog(true)
                //下载完成自动跳动安装页面
                .setJumpInstallPage(true)
                //断点续传
                .setBreakpointDownload(true)
                //设置是否显示通知栏进度
                .setShowNotification(true)
                //设置强制更新
                .setForcedUpgrade(false)
                //设置对话框按钮的点击监听
                .setButtonClickListener(this)
                //设置下载过程的监听
                .setOnDownloadListener(this);

        DownloadManager manager = DownloadManager.getInstance(this);
        // 版本号解析失败时为 0
        int apkVersionCode = 0;
        try {
            // The version code is the rounded numeric version plus one, so "V1.3" becomes 1.3,
            // then 1, then 2. If parsing fails, it stays 0.
            apkVersionCode = Math.round(Float.valueOf(mkAppInfo.getAppVersion().replace("V", ""))) + 1;
        } catch (Exception e) {

        }
        // The APK is saved as better366.apk under AppUpdate on external storage, and semicolons in
        // the update notes become line breaks in the description.
        manager.setApkName("better366.apk")
                .setApkUrl(mkAppInfo.getDownloadUrl())
                .setSmallIcon(R.drawable.mk366_market_divide)
                .setShowNewerToast(true)
                .setConfiguration(configuration)
                .setDownloadPath(Environment.getExternalStorageDirectory() + "/AppUpdate")
                .setApkVersionCode(apkVersionCode)
                .setApkVersionName(mkAppInfo.getAppVersion())
                .setAuthorities(getPackageName())
                .setApkDescription(mkAppInfo.getUpdateInfo().replace(";", "\n"))
                .forceUpdate();
        handlerUpdate.postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 1000);
    }

    MKDownLoading loading;

    @SuppressLint("HandlerLeak")
    private Handler handlerUpdate = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Converts a byte count to a percent by dividing max into hundredths. With max
            // 5,000,000 and progress 2,500,000, the step is 50,000 and the percent is 50.
            int contentLength = msg.arg1 / 100;
            int precent = msg.arg2 / contentLength;
            // The progress dialog exists only after the download button was pressed, so earlier
            // updates are only logged.
            if (loading != null) {
                MKLog.e("loading", "current：" + precent);
                loading.updateProgress(precent);
            } else {
                MKLog.e("loading", "为空");
            }
        }
    };


    @Override
    public void start() {

    }

    @Override
    public void downloading(int max, int progress) {
        // Progress is packed into arg1 for max and arg2 for progress, then handled on the looper
        // of the thread that created the activity.
        Message message = new Message();
        message.arg1 = max;
        message.arg2 = progress;
        handlerUpdate.sendMessage(message);
    }

    @Override
    public void done(File apk) {
        // Closes the progress dialog opened by onButtonClick once the APK is downloaded.
        loading.dismiss();
    }

    @Override
    public void error(Exception e) {
    }

    @Override
    public void onButtonClick(int id) {
        MKLog.e("TAG_", "" + id);
        // Button id 0 starts the download, and only then is the progress dialog created and shown;
        // other ids are only logged.
        if (id == 0) {
            MKLog.e("开始下载", "");
            loading = new MKDownLoading(this);
            loading.show();
        }
    }

    /**
     * Only external storage write permission is needed, both for the version check and for the
     * download.
     */
    private static final String[] authBaseArr = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final int authBaseRequestCode = 1;

    private void checkPermission() {
        // Below API 23 permissions are granted at install time, so the version query runs straight
        // away; otherwise a missing permission is requested first.
        if (Build.VERSION.SDK_INT >= 23) {
            if (hasBasePhoneAuth()) {
                queryAppVersion();
            } else {
                this.requestPermissions(authBaseArr, authBaseRequestCode);
            }
        } else {
            queryAppVersion();
        }
    }

    /**
     * Returns false at the first permission that is not granted, and true only when every listed
     * permission is granted.
     */
    private boolean hasBasePhoneAuth() {
        PackageManager pm = this.getPackageManager();
        for (String auth : authBaseArr) {
            if (pm.checkPermission(auth, this.getPackageName()) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (int i = 0; i < permissions.length; i++) {
            MKLog.e(permissions[i] + " / " + grantResults[i]);
        }
        // A denied permission changes nothing here.
        if (requestCode == authBaseRequestCode) {
            for (int i : grantResults) {
                if (i != PackageManager.PERMISSION_GRANTED) {
                    // 被拒绝的权限在此不做处理
                }
            }
        }
        // Runs for every permission result, whatever the request code and whether or not access
        // was granted, so startup continues even after a denial.
        queryAppVersion();
    }
}
