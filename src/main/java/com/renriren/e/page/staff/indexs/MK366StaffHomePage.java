/*
 * Shows the staff home screen: a greeting with a role name, a grid of menu entries that
 * MKMenuFactory builds from a role name and the session's campus type, and an auto-playing image
 * banner fetched from the server. A grid tap is routed by the tapped item's title text to the
 * matching screen. The change area opens MKSelectRoleActivity with request code 1, and a result
 * code of 100 stores the picked role in MKSession, then rebuilds the greeting, the menu and the
 * banner. onResume rebuilds the greeting and menu from the session's current role, so MKSession is
 * the shared state that keeps these paths in step.
 */
package com.renriren.e.page.staff.indexs;

import android.content.Intent;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renriren.e.MKTool.MKCommon.MK366Api;
import com.renriren.e.MKTool.MKCommon.MKUI;
import com.renriren.e.MKTool.MKLog;
import com.renriren.e.MKTool.banners.MKBannerNormal;
import com.renriren.e.MKTool.frame.httpRequest.MKHttpClient;
import com.renriren.e.MKTool.frame.httpRequest.listener.MKDataHandle;
import com.renriren.e.MKTool.frame.httpRequest.listener.MKDataListener;
import com.renriren.e.MKTool.frame.httpRequest.request.MKParams;
import com.renriren.e.MKTool.frame.httpRequest.request.MKRequest;
import com.renriren.e.MKTool.menu.MK366MenuAdapter3;
import com.renriren.e.MKTool.menu.MK366MenuBean;
import com.renriren.e.R;
import com.renriren.e.base.MKFragment;
import com.renriren.e.common.MKMenuFactory;
import com.renriren.e.common.MKSession;
import com.renriren.e.common.Utils;
import com.renriren.e.page.staff.data.banner.MK366Banaer;
import com.renriren.e.page.staff.data.banner.MK366BannerJson;
import com.renriren.e.page.staff.sub_home.MK366StaffQrCode;
import com.renriren.e.page.staff.sub_home.feedback.MK366_e_classFeedback;
import com.renriren.e.page.staff.sub_home.invoicingapplication.MK366Invoicingapplication;
import com.renriren.e.page.staff.sub_home.marketachievement.MK366_market_achievement;
import com.renriren.e.page.staff.sub_home.mkachieveconsulat.MK366_achievement_consultant;
import com.renriren.e.page.staff.sub_home.mkachievedynamic.MK366_achievement_dynamic;
import com.renriren.e.page.staff.sub_home.mkmarket.MK366MarketReceipt;
import com.renriren.e.page.staff.sub_home.mkpaymentstatus.MK366PaymentStatus;
import com.renriren.e.page.staff.sub_home.mkstudents.MK366StudentInfo;
import com.renriren.e.page.staff.sub_home.mkstudents.MKSelectRoleActivity;
import com.renriren.e.page.staff.sub_home.performancedistribution.MK366PerformanceDistribution;
import com.renriren.e.page.staff.sub_home.tcperform.MK366_teacher_performance;
import com.renriren.e.page.staff.sub_workbench.commonlyuse.MK366_e_class;
import com.example.library.banner.RecyclerViewBannerBase;

import java.util.ArrayList;
import java.util.List;

public class MK366StaffHomePage extends MKFragment{

    private GridView menuGrid;
    /**
     * Starts empty and is replaced, not refilled, each time the menu is rebuilt, and the adapter
     * is recreated alongside it.
     */
    private ArrayList<MK366MenuBean> menus = new ArrayList<>();
    private MK366MenuAdapter3 menuAdapter;
    private MKBannerNormal mkBanner;
    private TextView userInfoTv;
    private LinearLayout change;

    private String id = "";
    private String name = "";

    @Override
    protected int setLayout() {
        return R.layout.fragment_staff_home;
    }

    @Override
    protected void initView() {
        menuGrid = (GridView) bindViewByID(R.id.menuGrid);
        mkBanner = (MKBannerNormal) bindViewByID(R.id.mkBanner);
        userInfoTv = (TextView) bindViewByID(R.id.userInfoTv);
        change = (LinearLayout) bindViewByID(R.id.change);

        // Request code 1 is the value onActivityResult checks before it applies a picked role.
        change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), MKSelectRoleActivity.class);
                startActivityForResult(intent,1);
            }
        });
    }


    @Override
    protected void initData() {
        // Needs at least one entry in the role list, because get(0) throws
        // IndexOutOfBoundsException on an empty list.
        userInfoTv.setText("HELLO  "+ MKSession.getInstance().getUserStaffData().getRoleList().get(0).getRoleName());
        // This first build uses the first role's name, while refresh uses the session's current
        // role name, so the grid left on screen depends on which of the two ran last.
        menus = MKMenuFactory.loadHomeMenus(MKSession.getInstance().getUserStaffData().getRoleList().get(0).getRoleName(),MKSession.getInstance().getUserStaffData().getCampusType());
        menuAdapter = new MK366MenuAdapter3(getContext(), menus);
        menuGrid.setAdapter(menuAdapter);
        //网格点击事件
        menuGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A new holder is made on each tap only to reach the item's title view; the menu
                // choice comes from that visible text, not from the position.
                MKHolder mkHolder = new MKHolder();
                mkHolder.menuTv = (TextView) view.findViewById(R.id.titleTv);

                // Each case label must match a title produced by MKMenuFactory exactly; a title
                // with no matching case falls to default and the tap does nothing.
                switch (mkHolder.menuTv.getText().toString()){
                    //家长扫码
                    case "家长扫码":
                        // In every case, navigation happens only when Utils.isFastClick() returns
                        // true; otherwise the tap is dropped.
                        if(Utils.isFastClick()){
                            Intent intent = new Intent(getContext(), MK366StaffQrCode.class);
                            startActivity(intent);
                        }
                        break;
                        //业绩动态表
                    case "业绩动态表":
                        if(Utils.isFastClick()){
                            Intent intent = new Intent(getContext(), MK366_achievement_dynamic.class);
                            startActivity(intent);
                        }
                        break;
                     //咨询师业绩
                    case "咨询师业绩":
                        if(Utils.isFastClick()){
                            startActivity(new Intent(getContext(), MK366_achievement_consultant.class));
                        }
                        break;
                        //班主任业绩
                    case "班主任业绩":
                        if(Utils.isFastClick()){
                            startActivity(new Intent(getContext(), MK366_teacher_performance.class));
                        }
                        break;
                        //市场业绩
                    case "市场业绩":
                        if(Utils.isFastClick()){
                            startActivity(new Intent(getContext(), MK366_market_achievement.class));
                        }
                        break;
                    case "市场跟踪":
                        if(Utils.isFastClick()){
                            startActivity(new Intent(getContext(), MK366MarketReceipt.class));
                        }
                        break;
                    case "开票申请":
                        if(Utils.isFastClick()){
                            startActivity(new Intent(getContext(), MK366Invoicingapplication.class));
                        }
                        break;
                    case "学生信息":
                        if(Utils.isFastClick()){
                            startActivity(new Intent(getContext(), MK366StudentInfo.class));
                        }
                        break;
                    case "业绩分配":
                        if(Utils.isFastClick()){
                            startActivity(new Intent(getContext(), MK366PerformanceDistribution.class));
                        }
                        break;
                    case "缴费录入":
                        if(Utils.isFastClick()){
                            startActivity(new Intent(getContext(), MK366PaymentStatus.class));
                        }
                        break;
                    case "电子课时单":
                        if(Utils.isFastClick()){
                            Intent intent = new Intent(getContext(),MK366_e_class.class);
                            // This is the only entry that adds an extra, setting type to "1" for
                            // MK366_e_class.
                            intent.putExtra("type", "1");
                            startActivity(intent);
                        }
                        break;
                    case "随堂反馈":
                        if(Utils.isFastClick()){
                            startActivity(new Intent(getContext(),MK366_e_classFeedback.class));
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        //加载Banaer图
        loadBanner();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilding on every resume picks up a role changed in the session elsewhere, but the
        // banner is not reloaded here.
        refresh();
    }

    public void refresh(){
        // clear empties the list the previous adapter was built with, and then a new list and a
        // new adapter replace both.
        menus.clear();
        menus = MKMenuFactory.loadHomeMenus(MKSession.getInstance().getCurrentRoleName(),MKSession.getInstance().getUserStaffData().getCampusType());
        menuAdapter = new MK366MenuAdapter3(getContext(), menus);
        menuGrid.setAdapter(menuAdapter);
        userInfoTv.setText("HELLO  "+ MKSession.getInstance().getCurrentRoleName());
    }

    private void loadBanner(){
        // The request carries an empty parameter set, so only the URL selects the data.
        String url = MK366Api.NET_URL + MK366Api.action_loop_img;
        MKParams params = new MKParams();
        MKLog.e("TAG登录");
        MKHttpClient.post(MKRequest.createPostRequest(url, params),new MKDataHandle(MK366BannerJson.class,new MKDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                MK366BannerJson response = (MK366BannerJson)responseObj;
                MKLog.success("登录",response.getCode(),response.getMessage());
                // Only response code "0" updates the banner; any other code, or a failure, leaves
                // it as it was.
                if(response.getCode().equals("0")){
                    List<String> sourceDatas = new ArrayList<>();
                    // Null or empty data leaves sourceDatas empty, and that empty list is still
                    // passed to the banner.
                    if(response.getData() != null && response.getData().size() > 0){
                        for (MK366Banaer entity : response.getData()){
                            sourceDatas.add(entity.getImgPath());
                        }
                    }
                    mkBanner.initBannerImageView(sourceDatas, new RecyclerViewBannerBase.OnBannerItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // Tapping a banner image only logs its position.
                            MKLog.e(""+position);
                        }
                    });
                    mkBanner.setAutoPlaying(true);

                    mkBanner.setOutlineProvider(new ViewOutlineProvider() {
                        @Override
                        public void getOutline(View view, Outline outline) {
                            // Shapes the banner as a rectangle with a corner radius of 10 pixels,
                            // using the view's current width and height; setClipToOutline below is
                            // what makes the corners clip.
                            outline.setRoundRect(0,0,view.getWidth(),view.getHeight(),10);
                        }
                    });

                    mkBanner.setClipToOutline(true);

                    //等比例根据屏幕宽度来计算View的宽高
                    MKUI.modifyViewHeightWithScale(getActivity(), bindViewByID(R.id.bannerContainer),0.45);
                }
            }

            @Override
            public void onFailure(Object errorObj) {
                MKLog.fail("登录");
            }
        }));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode){
            case 100:
                // Only result code 100 together with request code 1 is acted on, and the picker
                // must return the role in the extras id and name.
                String roleId = data.getStringExtra("id");
                String roleName = data.getStringExtra("name");
                switch (requestCode){
                    case 1:
                        // The session is updated first so that the next onResume, which runs after
                        // this callback and reads the current role name, shows the same role.
                        MKSession.getInstance().setCurrentRoleId(roleId);
                        MKSession.getInstance().setCurrentRoleName(roleName);
                        userInfoTv.setText("HELLO  "+ roleName);

                        // This is the same rebuild that refresh does, plus a banner reload, which
                        // refresh does not do.
                        menus.clear();
                        menus = MKMenuFactory.loadHomeMenus(roleName,MKSession.getInstance().getUserStaffData().getCampusType());
                        menuAdapter = new MK366MenuAdapter3(getContext(), menus);
                        menuGrid.setAdapter(menuAdapter);

                        loadBanner();

                        break;
                    default:
                        break;
                }
                break;
            default:

                break;
        }
    }

    /**
     * Holds the tapped item's title view for the grid click handler.
     */
    private class MKHolder{
        TextView menuTv;
        ImageView menuImg;
    }

    private class MKClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            v.getId();
        }
    }
}
