/*
 * Fragment that only supplies its layout resource; its three lifecycle hooks are empty, so
 * everything it shows comes from that layout.
 */
package com.renriren.e.page.staff.sub_home.invoicingapplication.sections;

import com.renriren.e.R;
import com.renriren.e.base.MKBaseFragment;

public class MK366invoice_apply_section1 extends MKBaseFragment {


    @Override
    protected int setLayout() {
        return R.layout.fragment_invoice_apply_section1;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void loadAction() {

    }
}
