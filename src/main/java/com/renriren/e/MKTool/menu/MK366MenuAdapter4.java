/*
 * A BaseAdapter that shows each MK366MenuBean as an adapter_mk366menu_4 row with an image, a name
 * and a count badge. The holder pattern caches the three child views in the row's tag, so recycled
 * rows skip the lookups. The badge is shown only for positive counts and is capped in its text.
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
public class MK366MenuAdapter4 extends BaseAdapter {

    private List<MK366MenuBean> menuBeans;
    private Context context;

    /**
     * 列表显示适配器
     * @param context 环境
     * @param menuBeans 列表数据
     */
    public MK366MenuAdapter4(Context context, List<MK366MenuBean> menuBeans){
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
        // On the first use of a row, it is inflated and the image, title and badge views are
        // cached in a holder stored as the tag; later calls reuse the holder.
        if (convertView==null){
            holder = new MKHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_mk366menu_4,null);
            holder.menuImg = (ImageView) convertView.findViewById(R.id.imgView);
            holder.menuTv = (TextView) convertView.findViewById(R.id.titleTv);
            holder.tipNumTV = (TextView) convertView.findViewById(R.id.tipNumTV);
            convertView.setTag(holder);
        }else {
            holder = (MKHolder) convertView.getTag();
        }

        //提交数据
        holder.menuImg.setImageResource(menuBean.getMenuImgRes());
        holder.menuTv.setText(menuBean.getMenuName());
        // A count of zero or less hides the badge with GONE, so it takes no space. The text is
        // still set below, so a hidden badge for 0 holds "0".
        holder.tipNumTV.setVisibility(menuBean.getTipNumber() > 0 ? View.VISIBLE : View.GONE);
        // Counts above 99 are capped. For example, 150 shows "99+" and 42 shows "42". The + ""
        // concatenation turns the int into the string.
        holder.tipNumTV.setText(menuBean.getTipNumber() > 99 ? "99+" : menuBean.getTipNumber() + "");

        return convertView;
    }

    //数据缓存类
    private class MKHolder{
        ImageView menuImg;
        TextView menuTv;
        TextView tipNumTV;
    }
}
