package com.renriren.e.MKTool.city.utils;

import com.renriren.e.MKTool.city.bean.CityModel;

import java.util.Comparator;

/**
 * 根据拼音首字母排列城市数据
 *
 */
public class PinyinComparator implements Comparator<CityModel> {

	/**
	 * Items whose letters are equal, including both "@" or both "#", compare as equal in
	 * either argument order.
	 */
	@Override
	public int compare(CityModel o1, CityModel o2) {
		// 按首字母排序，"@"排在最前，"#"排在最后
		if (o1.getSortLetters().equals(o2.getSortLetters())) {
			return 0;
		} else if (o1.getSortLetters().equals("@") || o2.getSortLetters().equals("#")) {
			return -1;
		} else if (o1.getSortLetters().equals("#") || o2.getSortLetters().equals("@")) {
			return 1;
		} else {
			return o1.getSortLetters().compareTo(o2.getSortLetters());
		}
	}

}
