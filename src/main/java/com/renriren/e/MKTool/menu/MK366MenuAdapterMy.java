/*
 * A BaseAdapter that shows each MK366MenuBean as an adapter_mk366menu_my row with an image, a name
 * and an extend indicator. The row's child views are cached in a holder stored in the view's tag.
 * The indicator's visibility is set again on every bind from the bean's extendFlag.
 */
package com.renriren.e.MKTool.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renriren.e.R;

import java.util.List;

/**
 * 菜单数据适配器
 */
public class MK366MenuAdapterMy extends BaseAdapter {

    private List<MK366MenuBean> menuBeans;
    private Context context;

    /**
     * 列表显示适配器
     * @param context 环境
     * @param menuBeans 列表数据
     */
    public MK366MenuAdapterMy(Context context, List<MK366MenuBean> menuBeans){
        this.menuBeans = menuBeans;
        this.context = context;
    }


    @Override
    public int getCount()
    {
        return menuBeans.size();
    }

    @Override
    public Object getItem(int position)
    {
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        MK366MenuBean menuBean = menuBeans.get(position);
        MKHolder holder;
        // This layout uses the ids menuImg, menuTv and extendImgView rather than imgView and
        // titleTv, so the lookups must match adapter_mk366menu_my.
        if (convertView==null){
            holder = new MKHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_mk366menu_my,null);
            holder.menuImg = (ImageView) convertView.findViewById(R.id.menuImg);
            holder.menuTv = (TextView) convertView.findViewById(R.id.menuTv);
            holder.extendImgView = (ImageView) convertView.findViewById(R.id.extendImgView);
            convertView.setTag(holder);
        }else {
            holder = (MKHolder) convertView.getTag();
        }

        //提交数据
        holder.menuImg.setImageResource(menuBean.getMenuImgRes());
        holder.menuTv.setText(menuBean.getMenuName());

        // The extend indicator is visible only when extendFlag is true. Otherwise it is GONE, and
        // it is set on each bind so a recycled row does not keep a stale state.
        holder.extendImgView.setVisibility(menuBean.isExtendFlag()? View.VISIBLE:View.GONE);
        return convertView;
    }

    //数据缓存类
    private class MKHolder{
        ImageView menuImg;
        TextView menuTv;
        ImageView extendImgView;
    }
}
