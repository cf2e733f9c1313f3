/*
 * Shows each RegionInfo's name in one GridView cell, reusing recycled cells through a ViewHolder
 * kept in the view's tag.
 */
package com.renriren.e.MKTool.city.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.renriren.e.MKTool.city.bean.RegionInfo;
import com.renriren.e.R;

import java.util.List;

public class CityGridViewAdapter extends CityBaseAdapter<RegionInfo, GridView> {

	private LayoutInflater inflater;
	/**
	 * Same list reference given to the superclass; getView reads positions from it, so it must
	 * cover every position the grid asks for.
	 */
	private List<RegionInfo> list;
	
	public CityGridViewAdapter(Context context, List<RegionInfo> values) {
		super(context, values);
		inflater = LayoutInflater.from(context);
		list = values;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null){
			holder = new ViewHolder();
			// The holder is created only for a new cell; recycled cells reuse the TextView found
			// here, so the lookup runs once per cell.
			convertView = inflater.inflate(R.layout.mkcity_item_hot_city, null);
			holder.cityname = (TextView) convertView.findViewById(R.id.cityname);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		RegionInfo cityClass = list.get(position);
		holder.cityname.setText(cityClass.getName());
		return convertView;
	}
	
	class ViewHolder {
		private TextView cityname;
	}
}
