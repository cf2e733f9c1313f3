/*
 * A BaseAdapter that shows each MK366MenuBean as an adapter_mk366menu_big_img row with the bean's
 * image resource and name. Rows are recycled through a holder in the view's tag, and getCount
 * follows the size of the supplied list.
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
public class MK366MenuAdapterBigImg extends BaseAdapter {

    private List<MK366MenuBean> menuBeans;
    private Context context;

    /**
     * 列表显示适配器
     * @param context 环境
     * @param menuBeans 列表数据
     */
    public MK366MenuAdapterBigImg(Context context, List<MK366MenuBean> menuBeans){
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
        // Only a new row is inflated and has its image and title views looked up. A recycled row
        // gets its holder back from the tag.
        if (convertView==null){
            holder = new MKHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_mk366menu_big_img,null);
            holder.menuImg = (ImageView) convertView.findViewById(R.id.imgView);
            holder.menuTv = (TextView) convertView.findViewById(R.id.titleTv);
            convertView.setTag(holder);
        }else {
            holder = (MKHolder) convertView.getTag();
        }

        //提交数据
        holder.menuImg.setImageResource(menuBean.getMenuImgRes());
        holder.menuTv.setText(menuBean.getMenuName());
        return convertView;
    }

    //数据缓存类
    private class MKHolder{
        ImageView menuImg;
        TextView menuTv;
    }
}
