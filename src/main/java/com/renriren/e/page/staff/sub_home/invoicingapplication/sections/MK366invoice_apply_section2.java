/*
 * Fragment that supplies its layout resource and leaves its three lifecycle hooks empty. It also
 * holds a private adapter that reports six rows, each showing the same logo image.
 */
package com.renriren.e.page.staff.sub_home.invoicingapplication.sections;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.renriren.e.R;
import com.renriren.e.base.MKBaseFragment;

public class MK366invoice_apply_section2 extends MKBaseFragment {


    @Override
    protected int setLayout() {
        return R.layout.fragment_invoice_apply_section2;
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
    /**
     * getItem returns null and getItemId returns 0 for every position, so rows can be told apart
     * only by position.
     */
    private class MKAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return 6;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a new row on each call without reusing convertView, passes a null parent,
            // and sets the same drawable on every row.
            View view=getLayoutInflater().inflate(R.layout.adapter_pic,null);
            ImageView imageView=(ImageView)view.findViewById(R.id.adapterImgView);
            imageView.setImageResource(R.drawable.mk366_logo_new);
            return view;
        }
    }
}
