/*
 * Opens the edit screen for the electronic class-hour record passed in the intent. It labels the
 * page with the logged-in staff member's name and rank. One transaction places an action fragment,
 * handed the record, and a picture-picker fragment into the two containers.
 */
package com.renriren.e.page.staff.sub_home.feedback.eclass_sub;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.TextView;

import com.renriren.e.MKTool.MKWindowManager;
import com.renriren.e.MKTool.mkclick.MKFinishClick;
import com.renriren.e.R;
import com.renriren.e.base.MKActivity;
import com.renriren.e.common.MKSession;
import com.renriren.e.page.staff.data.e_class.MK366EclassBean;
import com.renriren.e.page.staff.data.login.MK366UserStaffData;
import com.renriren.e.page.staff.sub_home.feedback.sections.MK366Eclass_section1_action;
import com.renriren.e.page.staff.sub_home.selectpic.MK366SelectPicFragment;

public class MK366EclassFeedback_modify extends MKActivity{

    private MK366EclassBean mk366EclassBean;
    private TextView currentPositionTv;

    @Override
    protected int setLayout() {
        //全屏显示
        MKWindowManager.fullWindow(this);
        MKWindowManager.setAndroidNativeLightStatusBar(this,true);
        return R.layout.activity_feedback_modify;
    }

    @Override
    protected void initView() {
        mk366EclassBean = (MK366EclassBean)getIntent().getSerializableExtra("mk366EclassBean");
        currentPositionTv = (TextView)bindViewByID(R.id.currentPositionTv);
        bindViewByID(R.id.mkMyReturn).setOnClickListener(new MKFinishClick(this));

        MK366UserStaffData mk366UserStaffData = MKSession.getInstance().getUserStaffData();
        // Shows the logged-in staff member, not the record's head teacher.
        currentPositionTv.setText(mk366UserStaffData.getUserNameWithTopRank());

        MK366Eclass_section1_action section1 = new MK366Eclass_section1_action();
        // Handed over through a field before the commit, so the fragment already has the record
        // when it starts.
        section1.mk366EclassBean = mk366EclassBean;
        MK366SelectPicFragment picFragment = new MK366SelectPicFragment("");
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(R.id.mk366EclassFeedback1_modify,section1);
        transaction.add(R.id.mk366EclassFeedback2_modify,picFragment);
        transaction.commit();
    }

    @Override
    protected void initData() {

    }
}
