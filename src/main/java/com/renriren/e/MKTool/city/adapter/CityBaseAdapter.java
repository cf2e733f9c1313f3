package com.renriren.e.MKTool.city.adapter;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表数据适配器基类：持有调用方的数据列表，子类只需实现 getView
 *
 * @param <T> 数据类型
 * @param <V> 显示数据的控件类型
 */
public abstract class CityBaseAdapter<T, V extends View> extends BaseAdapter {
    protected Context context;
    /**
     * The caller's list is held by reference. Change it, then call notifyDataSetChanged.
     */
    protected List<T> values;

    public CityBaseAdapter(Context context, List<T> values) {
        this.context = context;
        this.values = values;
    }

    @Override
    public int getCount() {
        return values.size();
    }

    @Override
    public Object getItem(int position) {
        return values.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids do not follow items when the data changes.
        return position;
    }
}
