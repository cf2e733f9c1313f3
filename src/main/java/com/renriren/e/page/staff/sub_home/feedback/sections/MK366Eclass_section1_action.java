/*
 * Shows one class session's details in a fragment. The caller assigns the public bean before the
 * view is built, because initView binds the ten views and then fills them straight away through
 * loadData. If the bean is still null at that point, the views are left as the layout inflated
 * them.
 */
package com.renriren.e.page.staff.sub_home.feedback.sections;

import android.widget.EditText;
import android.widget.TextView;

import com.renriren.e.R;
import com.renriren.e.base.MKBaseFragment;
import com.renriren.e.page.staff.data.e_class.MK366EclassBean;

public class MK366Eclass_section1_action extends MKBaseFragment {
    /**
     * Must be assigned before initView runs, because loadData is called only from there, so a
     * later assignment is never shown.
     */
    public MK366EclassBean mk366EclassBean;

    TextView tv1;
    TextView tv2;
    EditText tv3;
    EditText tv4;
    TextView tv5;
    EditText tv6;
    TextView tv7;
    TextView tv8;
    EditText tv9;
    TextView tv10;

    @Override
    protected int setLayout() {
        return R.layout.fragment_eclass_section1_action;
    }
    @Override
    protected void initView() {
        tv1 = bindViewByID(R.id.tv1);
        tv2 = bindViewByID(R.id.tv2);
        tv3 = bindViewByID(R.id.tv3);
        tv4 = bindViewByID(R.id.tv4);
        tv5 = bindViewByID(R.id.tv5);
        tv6 = bindViewByID(R.id.tv6);
        tv7 = bindViewByID(R.id.tv7);
        tv8 = bindViewByID(R.id.tv8);
        tv9 = bindViewByID(R.id.tv9);
        tv10 = bindViewByID(R.id.tv10);

        loadData();
    }
    @Override
    protected void initData() {

    }

    /**
     * Copies campus, contract number, total, grade, length, start and end time, course and type
     * from the bean into the views; the null check skips everything rather than filling some of
     * them.
     */
    private void loadData() {
        if(mk366EclassBean!=null){
            tv1.setText(mk366EclassBean.getCampusName());
            tv2.setText(mk366EclassBean.getContractNumber());
            tv3.setText(mk366EclassBean.getClasscountTotal());
            tv4.setText("?");
            tv5.setText(mk366EclassBean.getGradeName());
            tv6.setText(mk366EclassBean.getClasslength());
            tv7.setText(mk366EclassBean.getStarttime());
            tv8.setText(mk366EclassBean.getEndtime());
            tv9.setText(mk366EclassBean.getCourseName());
            tv10.setText(mk366EclassBean.getClasstype());
        }
    }

    @Override
    protected void loadAction() {

    }
}
