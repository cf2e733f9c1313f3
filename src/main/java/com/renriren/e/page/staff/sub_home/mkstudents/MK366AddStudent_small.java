/*
 * Lays out the same four form sections in one transaction, using MK366StudentFormSection2_1 and
 * class type 2 for the second-row and last sections. Unlike the _kid variant, it passes no
 * parameter object, arguments or callbacks, and wires no buttons.
 */
package com.renriren.e.page.staff.sub_home.mkstudents;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.renriren.e.MKTool.MKWindowManager;
import com.renriren.e.R;
import com.renriren.e.base.MKActivity;
import com.renriren.e.page.staff.sub_home.mkstudents.submitbean.MK366ParamAddStuInfo;

public class MK366AddStudent_small extends MKActivity {

    MK366ParamAddStuInfo paramAddStuInfo =new MK366ParamAddStuInfo();

    @Override
    protected int setLayout() {
        MKWindowManager.fullWindow(this);
        MKWindowManager.setAndroidNativeLightStatusBar(this,true);
        return R.layout.activity_add_student;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

        MK366StudentFormSection0 section0 = new MK366StudentFormSection0();
        MK366StudentFormSection1 section1 = new MK366StudentFormSection1();
        MK366StudentFormSection2_1 section2Form = new MK366StudentFormSection2_1();
        // Class type 2 is set on both the section2 and section3 fragments before they are added.
        section2Form.setClassType(2);
        MK366StudentFormSection3 section3 = new MK366StudentFormSection3();
        section3.setClassType(2);


        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(R.id.mk366StudentFormSection0,  section0);
        transaction.add(R.id.mk366StudentFormSection1,  section1);
        transaction.add(R.id.mk366StudentFormSection2,  section2Form);
        transaction.add(R.id.mk366StudentFormSection3,  section3);
        transaction.commit();
    }
}
