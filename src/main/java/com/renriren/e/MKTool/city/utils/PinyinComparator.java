package com.renriren.e.MKTool.city.utils;

import com.renriren.e.MKTool.city.bean.CityModel;

import java.util.Comparator;

/**
 * 根据拼音首字母排列城市数据
 *
 */
public class PinyinComparator implements Comparator<CityModel> {

	/**
	 * The rule is not symmetric when both letters are "@" or both are "#": it returns -1 in both
	 * argument orders. Sorting such items breaks the comparator contract.
	 */
	@Override
	public int compare(CityModel o1, CityModel o2) {
		// 按首字母排序，"@"排在最前，"#"排在最后
		if (o1.getSortLetters().equals("@") || o2.getSortLetters().equals("#")) {
			return -1;
		} else if (o1.getSortLetters().equals("#") || o2.getSortLetters().equals("@")) {
			return 1;
		} else {
			return o1.getSortLetters().compareTo(o2.getSortLetters());
		}
	}

}
