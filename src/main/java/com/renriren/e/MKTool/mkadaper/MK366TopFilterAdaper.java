/*
 * Draws each entry of a shared MK366MenuBean list as an icon-and-name cell. It reads the list
 * afresh on every bind, so items renamed by the caller show after a notify call. A view holder
 * kept in each view's tag saves repeated view lookups.
 */
package com.renriren.e.MKTool.mkadaper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renriren.e.MKTool.menu.MK366MenuBean;
import com.renriren.e.R;

import java.util.List;

/**
 * 列表页顶部的筛选栏：每格显示筛选项的图标与名称（选中后名称换成所选的值）
 */
public class MK366TopFilterAdaper extends BaseAdapter {
    private Context context;
    private List<MK366MenuBean> menuBeans;

    /**
     * The caller's list is held by reference; the screens rename its items and then call
     * notifyDataSetChanged or notifyDataSetInvalidated.
     */
    public MK366TopFilterAdaper(Context context, List<MK366MenuBean> menuBeans) {
        this.context = context;
        this.menuBeans = menuBeans;
    }

    @Override
    public int getCount() {
        return menuBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return menuBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MK366MenuBean menuBean = menuBeans.get(position);
        MKHolder holder;
        if (convertView == null) {
            holder = new MKHolder();
            // The holder is made only together with a new view and stored as its tag; recycled
            // views take it back from the tag below.
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_mk366_top_filter, null);
            holder.menuImg = (ImageView) convertView.findViewById(R.id.imgView);
            holder.menuTv = (TextView) convertView.findViewById(R.id.titleTv);
            convertView.setTag(holder);
        } else {
            holder = (MKHolder) convertView.getTag();
        }
        // Icon and name are set on every bind because a recycled cell still holds the previous
        // item's values.
        holder.menuImg.setImageResource(menuBean.getMenuImgRes());
        holder.menuTv.setText(menuBean.getMenuName());
        return convertView;
    }

    private class MKHolder {
        ImageView menuImg;
        TextView menuTv;
    }
}
