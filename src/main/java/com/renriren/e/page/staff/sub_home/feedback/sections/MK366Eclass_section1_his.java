/*
 * Shows a finished class session read-only and attaches its picture. loadAction binds the views,
 * copies the campus, totals, grade, length, times, course, type and teacher name from the public
 * bean, and then sets up a picture grid with a single cell. That cell loads the bean's first file
 * URL, prefixed with the API base URL, through Glide. Tapping it opens a picture dialog on the
 * same URL. There is no null check on the bean, so it must be assigned before loadAction runs.
 */
package com.renriren.e.page.staff.sub_home.feedback.sections;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.renriren.e.MKTool.Dialog_Pic_show;
import com.renriren.e.MKTool.MKCommon.MK366Api;
import com.renriren.e.MKTool.MKUIManager;
import com.renriren.e.R;
import com.renriren.e.base.MKBaseFragment;
import com.renriren.e.page.staff.data.e_class.MK366EclassBean;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class MK366Eclass_section1_his extends MKBaseFragment {
    /**
     * Read without a null check in loadHisData and in the adapter's getView, so it must be set
     * before loadAction.
     */
    public MK366EclassBean mk366EclassBean;
    @Override
    protected int setLayout() {
        return R.layout.fragment_eclass_section1_his;
    }
    @Override
    protected void initView() {
    }
    @Override
    protected void initData() {

    }
    @Override
    protected void loadAction(){
        loadHisData();
    }

    private GridView picGrid;
    private Dialog_Pic_show dialog_pic_show;
    /**
     * Views are looked up here rather than in initView, so this depends on the layout already
     * being inflated when loadAction runs.
     */
    private void loadHisData(){
        TextView tv1 = bindViewByID(R.id.tv1);
        TextView tv3 = bindViewByID(R.id.tv3);
        TextView tv5 = bindViewByID(R.id.tv5);
        TextView tv6 = bindViewByID(R.id.tv6);
        TextView tv7 = bindViewByID(R.id.tv7);
        TextView tv8 = bindViewByID(R.id.tv8);
        TextView tv9 = bindViewByID(R.id.tv9);
        TextView tv10 = bindViewByID(R.id.tv10);
        TextView teacher = bindViewByID(R.id.teacher);

        tv1.setText(mk366EclassBean.getCampusName());
        tv3.setText(mk366EclassBean.getClasscountTotal());
        tv5.setText(mk366EclassBean.getGradeName());
        tv6.setText(mk366EclassBean.getClasslength());
        tv7.setText(mk366EclassBean.getStarttime());
        tv8.setText(mk366EclassBean.getEndtime());
        tv9.setText(mk366EclassBean.getCourseName());
        tv10.setText(mk366EclassBean.getClasstype());

        teacher.setText(mk366EclassBean.getTeacherName());

        //图片
        picGrid = bindViewByID(R.id.picGrid);
        picGrid.setAdapter(new MKAdapter());
        picGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog is always given a one-element list holding the first file URL,
                // whichever position was tapped, matching the single cell the adapter provides.
                ArrayList<String> remotePicUrls = new ArrayList();
                remotePicUrls.add(MK366Api.NET_URL+  mk366EclassBean.getFileUrl1());
                dialog_pic_show = new Dialog_Pic_show(getContext(),remotePicUrls);
                dialog_pic_show.show();
            }
        });
        MKUIManager.modifyGrid(picGrid,3);
    }
    /**
     * Supplies the grid with exactly one cell showing the bean's first file URL.
     */
    private class MKAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Fixed at one, so the grid never shows more than the first file.
            return 1;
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
            // A fresh row is inflated on every call; when the file URL is null no load is started,
            // and the image view keeps whatever the layout gives it.
            View view = getLayoutInflater().inflate(R.layout.adapter_pic,null);
            ImageView photo = view.findViewById(R.id.adapterImgView);
            if(mk366EclassBean.getFileUrl1() != null){
                Glide.with(MK366Eclass_section1_his.this)
                        .load(MK366Api.NET_URL+mk366EclassBean.getFileUrl1())
                        .into(photo);
            }
            return view;
        }
    }
}
