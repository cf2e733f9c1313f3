/*
 * Shows an electronic class-hour record read-only, combining fields from the record passed in the
 * intent with contract figures fetched from the server. initView binds the views, marks the value
 * fields disabled, hides the submit button and sets up a one-cell grid for the record's picture.
 * initData runs after initView because it uses the views bound there. It fills the teacher label
 * according to the current role and then requests the student's contract. When the reply has code
 * "0", its first contract is stored in stuContract and initParams writes the record and contract
 * values into the views, so those fields stay blank until that reply arrives.
 */
package com.renriren.e.page.staff.sub_home.feedback.eclass_sub;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renriren.e.MKTool.Dialog_Pic_show;
import com.renriren.e.MKTool.MKCommon.MK366Api;
import com.renriren.e.MKTool.MKLog;
import com.renriren.e.MKTool.MKUIManager;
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
import com.renriren.e.page.staff.data.e_class.MK366BeanStuContract;
import com.renriren.e.page.staff.data.e_class.MK366BeanStuContractJson;
import com.renriren.e.page.staff.data.e_class.MK366EclassBean;
import com.renriren.e.page.staff.data.login.MK366UserStaffData;
import com.renriren.e.page.staff.sub_home.selectpic.MK366SelectPicFragment;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class MK366EclassFeedback_detail extends MKActivity{

    private LinearLayout lyBtn1_1;
    private TextView tv1_1;
    private LinearLayout lyBtn1_2;
    private TextView tv1_2;
    private TextView tv1_3;
    private TextView tv1_4;
    private LinearLayout lybtn1_5;
    private TextView tv1_5;
    private TextView tv1_6;
    private LinearLayout lyBtn1_7;
    private TextView tv1_7;
    private LinearLayout lyBtn1_8;
    private TextView tv1_8;
    private LinearLayout lyBtn1_9;
    private TextView tv1_9;
    private LinearLayout lyBtn1_10;
    private TextView tv1_10;
    private TextView tv0_1;
    private TextView tv0_2;
    private TextView tv0_3;
    private TextView title;
    private TextView position;
    private TextView tv;
    private Button submit;
    private TextView currentPositionTv;

    private MK366EclassBean mk366EclassBean;

    private MK366SelectPicFragment picFragment;
    private GridView picGrid;
    private Dialog_Pic_show dialog_pic_show;

    @Override
    protected int setLayout() {
        //全屏显示
        MKWindowManager.fullWindow(this);
        MKWindowManager.setAndroidNativeLightStatusBar(this,true);

        return R.layout.activity_feedback_modify_v2;
    }

    @Override
    protected void initView() {
        // Read from the "mk366EclassBean" extra with no null check, although initData, initParams
        // and the grid all dereference it.
        mk366EclassBean = (MK366EclassBean)getIntent().getSerializableExtra("mk366EclassBean");
        //整体	submit防止点击
        submit = (Button)bindViewByID(R.id.submit);
        // Hidden because this screen only displays the record.
        submit.setVisibility(View.GONE);
        //校区	lyBtn1_1
        lyBtn1_1 = (LinearLayout)bindViewByID(R.id.lyBtn1_1);
        tv1_1 = (TextView)bindViewByID(R.id.tv1_1);
        //合同编号     lyBtn1_2  tv1_2
        lyBtn1_2 = (LinearLayout)bindViewByID(R.id.lyBtn1_2);
        tv1_2 = (TextView)bindViewByID(R.id.tv1_2);
        //课时数	tv1_3
        tv1_3 = (TextView)bindViewByID(R.id.tv1_3);
        //合同单价(元)	tv1_4
        tv1_4 = (TextView)bindViewByID(R.id.tv1_4);
        //年级	lybtn1_5
        lybtn1_5 = (LinearLayout)bindViewByID(R.id.lybtn1_5);
        tv1_5 = (TextView)bindViewByID(R.id.tv1_5);
        //课程时长	tv1_6
        tv1_6 = (TextView)bindViewByID(R.id.tv1_6);
        //上课日期	lyBtn1_7
        lyBtn1_7 = (LinearLayout)bindViewByID(R.id.lyBtn1_7);
        tv1_7 = (TextView)bindViewByID(R.id.tv1_7);
        //结束时间	lyBtn1_8
        lyBtn1_8 = (LinearLayout)bindViewByID(R.id.lyBtn1_8);
        tv1_8 = (TextView)bindViewByID(R.id.tv1_8);
        //课程内容	lyBtn1_9
        lyBtn1_9 = (LinearLayout)bindViewByID(R.id.lyBtn1_9);
        tv1_9 = (TextView)bindViewByID(R.id.tv1_9);
        //课时类型	tv1_10  lyBtn1_10
        lyBtn1_10 = (LinearLayout)bindViewByID(R.id.lyBtn1_10);
        tv1_10 = (TextView)bindViewByID(R.id.tv1_10);


        //累计消耗课时	tv0_1
        tv0_1 = (TextView)bindViewByID(R.id.tv0_1);
        //合同课时数	tv0_2
        tv0_2 = (TextView)bindViewByID(R.id.tv0_2);
        //课时余量   tv0_3
        tv0_3 = (TextView)bindViewByID(R.id.tv0_3);

        title = (TextView)bindViewByID(R.id.title);
        position = (TextView)bindViewByID(R.id.position);


        // Every value field is marked disabled so the form cannot be edited here.
        tv1_1.setEnabled(false);
        tv1_3.setEnabled(false);
        tv1_2.setEnabled(false);
        tv1_4.setEnabled(false);
        tv1_5.setEnabled(false);
        tv1_6.setEnabled(false);
        tv1_7.setEnabled(false);
        tv1_8.setEnabled(false);
        tv1_9.setEnabled(false);
        tv1_10.setEnabled(false);
        tv0_1.setEnabled(false);
        tv0_2.setEnabled(false);
        tv0_3.setEnabled(false);

        // Any role id other than "3" replaces the title; for role "3" the layout's own title
        // stays.
        if (!"3".equals(MKSession.getInstance().getCurrentRoleId())){
            //请完善以下信息并审核
            title.setText("请完善以下信息并审核");
        }

        currentPositionTv = (TextView)bindViewByID(R.id.currentPositionTv);
        tv = (TextView)bindViewByID(R.id.tv);

        tv.setText("电子课时单");
        bindViewByID(R.id.mkMyReturn).setOnClickListener(new MKFinishClick(this));


        picGrid = (GridView)findViewById(R.id.picGrid);
        picGrid.setAdapter(new MKAdapter());
        // Every tap opens the viewer with the same single URL, NET_URL plus fileUrl1, whatever the
        // position; the adapter has one cell anyway.
        picGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArrayList<String> arrayList = new ArrayList<String>();
                arrayList.add(MK366Api.NET_URL + mk366EclassBean.getFileUrl1());
                dialog_pic_show = new Dialog_Pic_show(MK366EclassFeedback_detail.this,arrayList);
                dialog_pic_show.show();
            }
        });
        MKUIManager.modifyGrid(picGrid,3);
    }

    @Override
    protected void initData() {
        MK366UserStaffData mk366UserStaffData = MKSession.getInstance().getUserStaffData();
        // Role "3" shows the logged-in staff member's name with rank; any other role relabels the
        // row and shows the record's head teacher.
        if (!MKSession.getInstance().getCurrentRoleId().equals("3")){
            position.setText("当前班主任:");
            currentPositionTv.setText(mk366EclassBean.getHeadTeacherName());
        }else {
            currentPositionTv.setText(mk366UserStaffData.getUserNameWithTopRank());
        }
        // Passes the record's contract id, campus id and student name; the contract-based fields
        // stay empty until this reply comes back.
        getContractInfo(mk366EclassBean.getContractId(),
                mk366EclassBean.getCampusId(),mk366EclassBean.getStudentName());
    }

    /**
     * Null until a reply with code "0" brings a non-empty list; initParams reads null as "no
     * contract".
     */
    private MK366BeanStuContract stuContract;

    /**
     * 将后台的数据与初始化的控件相适配
     */
    public void initParams() {
        //合同编号
        String contractNo = stuContract == null? "":stuContract.getStudentContract();
        //累计消耗课时
        String hours = stuContract == null? "":stuContract.getTotalclasscountzc();
        //合同课时数
        String mount = stuContract == null? "":stuContract.getTotalclasscountzs();
        //课时余量
        String balance = stuContract == null? "":stuContract.getTotalclasscountzjs();
        //合同单价
        String calunit = stuContract == null? "":stuContract.getClassHourPriceName();

        tv1_1.setText(mk366EclassBean.getCampusName());
        tv1_3.setText(mk366EclassBean.getClasscountTotal());
        tv1_5.setText(mk366EclassBean.getGradeName());
        tv1_6.setText(mk366EclassBean.getClasslength());
        tv1_7.setText(mk366EclassBean.getStarttime());
        tv1_8.setText(mk366EclassBean.getEndtime());
        tv1_9.setText(mk366EclassBean.getCourseName());
        tv1_10.setText(mk366EclassBean.getClasstype());

        // The contract number shown comes from the fetched contract, not from the record's
        // contract id.
        tv1_2.setText(contractNo);//根据合登合同编号显示
        tv0_1.setText(hours);
        tv0_2.setText(mount);
        tv0_3.setText(balance);
        tv1_4.setText(calunit);

    }


    //获取合同申请信息
    private void getContractInfo(String contractNo,String campusId,String stuName) {

        MK366UserStaffData staffData = MKSession.getInstance().getUserStaffData();
        // Without staff data no request is sent, so initParams never runs and every field filled
        // by initParams stays at its layout default.
        if (staffData == null){
            return;
        }

        String url = MK366Api.NET_URL + MK366Api.action_wb_GetStudentListByCampusId_2;
        //合同编号 contractNo  校区id campusId 学生姓名 studentName
        MKLog.e(TAG + "获取根据校区获取学生下拉列表");
        MKParams params = new MKParams();
        // The parameter named contractNo actually holds the record's contract id, and it is sent
        // under "contractId".
        params.put("contractId",contractNo);
        params.put("campusId",campusId);
        params.put("studentName",stuName);
        params.put("curUserId", MKSession.getInstance().getCurrentUserId());
        params.put("nowRoleId",MKSession.getInstance().getCurrentRoleId());
        MKRequest request = MKRequest.createPostRequest(url,params);
        MKDataHandle mkDataHandle = new MKDataHandle(MK366BeanStuContractJson.class, new MKDataListener() {
            @Override
            public void onSuccess(Object object) {
                MK366BeanStuContractJson json = (MK366BeanStuContractJson) object;
                MKLog.success("获取根据校区获取学生下拉列表",json.getCode(),json.getMessage());
                if (json.getCode().equals("0")){
                    // Only the first contract is used; if the reply lists two, index 0 wins, and a
                    // null or empty list gives null.
                    stuContract = json.getData() == null || json.getData().isEmpty() ? null : json.getData().get(0);
                    // Called only on code "0"; any other code, or a failed request, leaves the
                    // fields unfilled.
                    initParams();
                }
            }

            @Override
            public void onFailure(Object object) {
                MKLog.fail("获取根据校区获取学生下拉列表");
            }
        });
        MKHttpClient.post(request,mkDataHandle);
    }



    /**
     * Backs the picture grid with one fixed cell that shows the record's picture.
     */
    private class MKAdapter extends BaseAdapter{
        @Override
        public int getCount() {
            // Always one cell, even when the record has no picture; that cell then keeps the
            // layout's default image.
            return 1;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a new cell on each call instead of reusing convertView, which costs little
            // with a single cell.
            View view = getLayoutInflater().inflate(R.layout.adapter_pic,null);
            ImageView adapterImgView = (ImageView)view.findViewById(R.id.adapterImgView);
            // The picture is loaded only when fileUrl1 is neither null nor empty; its path is
            // relative and gets NET_URL prepended.
            if (mk366EclassBean.getFileUrl1() != null && !mk366EclassBean.getFileUrl1().equals("")){
                Glide.with(MK366EclassFeedback_detail.this)
                        .load(MK366Api.NET_URL + mk366EclassBean.getFileUrl1())
                        .into(adapterImgView);
            }

            return view;
        }
    }

}
