package com.renriren.e.MKTool.city.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.renriren.e.MKTool.city.bean.CityModel;
import com.renriren.e.R;

import java.util.List;

/**
 * 按拼音首字母分组的选择列表：每组第一行上方显示该组字母
 */
public class SortAdapter extends BaseAdapter implements SectionIndexer {
    private List<CityModel> list;
    private Context mContext;

    /**
     * The adapter keeps the caller's list, so the pickers refill that list in place and call
     * notifyDataSetChanged.
     */
    public SortAdapter(Context context, List<CityModel> list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        CityModel mContent = list.get(position);
        if (view == null) {
            viewHolder = new ViewHolder();
            // With a null parent, the root layout params from the XML are dropped.
            view = LayoutInflater.from(mContext).inflate(R.layout.mkcity_item_city_selecter, null);
            viewHolder.tvTitle = (TextView) view.findViewById(R.id.title);
            viewHolder.tvLetter = (TextView) view.findViewById(R.id.catalog);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // 该行是所在分组的第一行时显示分组字母
        if (position == getPositionForSection(getSectionForPosition(position))) {
            viewHolder.tvLetter.setVisibility(View.VISIBLE);
            viewHolder.tvLetter.setText(mContent.getSortLetters());
        } else {
            viewHolder.tvLetter.setVisibility(View.GONE);
        }
        viewHolder.tvTitle.setText(mContent.getName());
        return view;
    }

    final static class ViewHolder {
        TextView tvLetter;
        TextView tvTitle;
    }

    /**
     * 该行所在分组：排序字母首字符（大写）的 char 值
     */
    @Override
    public int getSectionForPosition(int position) {
        // sortLetters must be non-empty. Only its first character, upper-cased, counts.
        return list.get(position).getSortLetters().toUpperCase().charAt(0);
    }

    /**
     * 第一个排序字母以 section 开头的行；没有这样的行时为 -1
     */
    @Override
    public int getPositionForSection(int section) {
        // This is a linear scan on every getView. Rows must be sorted so each letter's rows are
        // contiguous, or the letter shows only above the first one.
        for (int i = 0; i < getCount(); i++) {
            char firstChar = list.get(i).getSortLetters().toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Object[] getSections() {
        // No section array is supplied.
        return null;
    }
}
