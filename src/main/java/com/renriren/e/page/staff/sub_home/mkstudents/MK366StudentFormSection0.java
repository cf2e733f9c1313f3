/*
 * First page of the new-student form: it can pick an existing student and copy that student's
 * details into a parameter object. The host passes "message" in the arguments, where "hide"
 * removes the picker. The host may swap in its own parameter object with setParamAddStuInfo and
 * must set the listener before a pick returns. A pick opens the student selector with request code
 * 9010, and a reply with result code 100 fills the parameter object and passes the campus name to
 * the listener.
 */
package com.renriren.e.page.staff.sub_home.mkstudents;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.renriren.e.MKTool.mkclick.MKFinishClick;
import com.renriren.e.R;
import com.renriren.e.base.MKBaseFragment;
import com.renriren.e.page.staff.data.student.MK366BeanOldStu;
import com.renriren.e.page.staff.sub_home.mkstudents.submitbean.MK366ParamAddStuInfo;

/**
 * 创建学员时，页面A
 */
public class MK366StudentFormSection0 extends MKBaseFragment {
    private TextView chooseOldStu;
    private OnOldStuSelectListener onOldStuSelectListener;

    public void setOnOldStuSelectListener(OnOldStuSelectListener onOldStuSelectListener) {
        this.onOldStuSelectListener = onOldStuSelectListener;
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_student_form_section0;
    }

    @Override
    protected void initView() {
        chooseOldStu=(TextView)bindViewByID(R.id.chooseOldStu);
        // The arguments must contain "message". Any value other than "hide" leaves the picker
        // visible.
        String message = getArguments().getString("message");
        if (message.equals("hide")){
            chooseOldStu.setVisibility(View.GONE);
        }
        // The back button closes the host activity.
        bindViewByID(R.id.mkMyReturn).setOnClickListener(new MKFinishClick(getActivity()));
    }
    @Override
    protected void loadAction() {
    }

    @Override
    protected void initData() {
        chooseOldStu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started from the fragment, so onActivityResult below gets the reply with the
                // same 9010 code.
                startActivityForResult(new Intent(getContext(), MK366_stuSelectStu.class),9010);
            }
        });
    }

    /**
     * setParamAddStuInfo replaces this object, so the fields copied below go into whichever object
     * the host passed in.
     */
    MK366ParamAddStuInfo paramAddStuInfo=new MK366ParamAddStuInfo();

    public void setParamAddStuInfo(MK366ParamAddStuInfo paramAddStuInfo) {
        this.paramAddStuInfo = paramAddStuInfo;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The selector reports a pick with result code 100 and puts the chosen student in the
        // "resBean" extra.
        if (resultCode==100&&requestCode==9010){
            MK366BeanOldStu resBean = (MK366BeanOldStu)data.getSerializableExtra("resBean");
            Log.e("选择的已有学员",resBean.getStudentName());
            if (paramAddStuInfo!=null){
                paramAddStuInfo.setStudentId(resBean.getStudentId());
                paramAddStuInfo.setStudentName(resBean.getStudentName());
                paramAddStuInfo.setSex(resBean.getSex());
                paramAddStuInfo.setCampusId(resBean.getCampusId());
                paramAddStuInfo.setParentName(resBean.getParentName());
                paramAddStuInfo.setPhoneNumber(resBean.getPhoneNumber());
                paramAddStuInfo.setContactNumber(resBean.getContactNumber());
                paramAddStuInfo.setHomePhone(resBean.getHomePhone());
                paramAddStuInfo.setSchoolName(resBean.getSchoolName());
                paramAddStuInfo.setDateBirth(resBean.getDateBirth());
                // A student whose follow-up status is "已签约" gets consultation id "0"; any other
                // status uses the bean's own id.
                paramAddStuInfo.setConsultationInfoId((resBean.getFollowUpStatus().equals("已签约"))?"0":resBean.getId());
            }
            //设置数据
            onOldStuSelectListener.onOldStuSelectListener(resBean.getCampusName());
        }
    }

    public interface  OnOldStuSelectListener{
        public void onOldStuSelectListener(String campusName);
    }

}
