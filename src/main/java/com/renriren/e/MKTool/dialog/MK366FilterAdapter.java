/*
 * Turns a caller-owned list of MK366FilerBean into option cells and keeps no selection state of
 * its own. Callers change each bean's checked flag and then ask the adapter to redraw.
 */
package com.renriren.e.MKTool.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renriren.e.R;

import java.util.List;

/**
 * 筛选面板中的选项格子，选中项高亮
 */
public class MK366FilterAdapter extends BaseAdapter {
    private Context context;
    private List<MK366FilerBean> filerBeans;

    public MK366FilterAdapter(Context context, List<MK366FilerBean> filerBeans) {
        this.context = context;
        this.filerBeans = filerBeans;
    }

    @Override
    public int getCount() {
        return filerBeans.size();
    }

    @Override
    public Object getItem(int i) {
        return filerBeans.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.mk366_adapter_filter_cell, viewGroup, false);
        }
        MK366FilerBean bean = filerBeans.get(i);
        TextView filterTitle = view.findViewById(R.id.filterTitle);
        filterTitle.setText(bean.getTitle());
        // Background and text color are set on every bind, not only for checked items, because a
        // recycled view may still show the previous item's highlight. Both colors are fully opaque
        // ARGB values, one for checked and one for unchecked.
        filterTitle.setBackgroundResource(bean.isChecked() ? R.drawable.mk_stu_filter_on : R.drawable.mk_stu_filter_off);
        filterTitle.setTextColor(bean.isChecked() ? 0xFF1E88E5 : 0xFF666666);
        return view;
    }
}
