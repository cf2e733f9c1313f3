/*
 * Loads a province/city/district list from the assets JSON file and turns every distinct place
 * name into a CityModel tagged with the capital first letter of its pinyin. getCityData reads the
 * file and walks the nested arrays under "citylist". It collects names in first-seen order,
 * dropping repeats, then calls chineneToSpell on each name. chineneToSpell uses isChinese to
 * decide whether to ask pinyin4j for a reading. The jsonObject field is filled and cleared within
 * a single getCityData call.
 */
package com.renriren.e.MKTool.city.JsonData;

import android.content.Context;
import android.util.Log;

import com.renriren.e.MKTool.city.bean.CityModel;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityJsonDataHelper {
	// json对象
	private JSONObject jsonObject;

	public CityJsonDataHelper() {
		super();
	}

	/**
	 * 返回城市集合数据
	 * 
	 * @param context
	 * @return
	 */
	public ArrayList<CityModel> getCityData(Context context) {
		// Stays empty until the whole JSON walk has finished, so a JSONException anywhere in the
		// walk leaves the caller an empty list.
		ArrayList<CityModel> cityList = new ArrayList<>();
		try {
			StringBuffer sb = new StringBuffer();
			// 打开assets目录，如果你有多层文件夹请加全路径访问 如：test/city.json
			InputStream is = context.getAssets().open("city3.json");
			// 获取输入流的长度
			int size = is.available();
			// 定义空的字节数组
			byte[] buffer = new byte[size];
			// The buffer is sized from available(); the loop keeps reading, decoding each chunk as
			// UTF-8, until read returns -1.
			int read;
			// 读到末尾会返回-1
			while ((read = is.read(buffer)) != -1) {
				// 把读取的字节转换为字符串
				String str = new String(buffer, 0, read, "utf-8");
				// 往字符缓存区添加字符串
				sb.append(str);
			}
			is.close();
			// 把json字符串转换成json对象
			jsonObject = new JSONObject(sb.toString());
			// Holds names in the order first met: each province, then each of its cities followed
			// by that city's districts. contains() makes every add a linear scan, and a repeated
			// name keeps only its first position, e.g. a district sharing a city's name is not
			// listed twice.
			ArrayList<String> cityDatas = new ArrayList<String>();
			try {
				JSONArray jsonArray = jsonObject.getJSONArray("citylist");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject cityObject = jsonArray.getJSONObject(i);

					// =======================================================
					// 获取省份名称
					String pName = cityObject.getString("p");
					// 如果之前没有取过，则加入
					if (!cityDatas.contains(pName)) {
						cityDatas.add(pName);
					}
					// =======================================================

					// 获取此省份下城市的Json数组，没有则跳过
					JSONArray cityArr;
					// A province without a "c" array is still listed; only its children are
					// skipped.
					try {
						cityArr = cityObject.getJSONArray("c");
					} catch (Exception e) {
						continue;
					}
					for (int j = 0; j < cityArr.length(); j++) {
						JSONObject areaObject = cityArr.getJSONObject(j);
						// =======================================================
						String areaName = areaObject.getString("n");
						// 如果之前没有取过，则加入
						if (!cityDatas.contains(areaName)) {
							cityDatas.add(areaName);
						}
						// =======================================================

						// 获取此城市下区的Json数组，没有则跳过
						JSONArray areaArr;
						// Likewise a city without an "a" array is kept and its districts are
						// skipped.
						try {
							areaArr = areaObject.getJSONArray("a");
						} catch (Exception e) {
							continue;
						}
						for (int k = 0; k < areaArr.length(); k++) {
							JSONObject regionObject = areaArr.getJSONObject(k);
							// =======================================================
							String regionName = regionObject.getString("s");
							// 如果之前没有取过，则加入
							if (!cityDatas.contains(regionName)) {
								cityDatas.add(regionName);
							}
						}
						// =======================================================
					}
				}
				// 遍历完集合后，拿到的cityDatas就是顺序的城市集合
				for (int i = 0; i < cityDatas.size(); i++) {
					// 往集合添加城市对象
					Log.e("TAG 城市："+i,cityDatas.get(i)+" -- "+chineneToSpell(context, cityDatas.get(i)));
					// The letter is computed twice per entry, once for the log line and once here;
					// the first constructor argument is always an empty string.
					cityList.add(new CityModel("",cityDatas.get(i), chineneToSpell(context, cityDatas.get(i))));
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			// Cleared so the parsed tree is not held after the call returns.
			jsonObject = null;
			return cityList;
		} catch (Exception e) {
			e.printStackTrace();
			// Reached when the asset can't be opened or read, or its text is not a JSON object;
			// the caller gets a new empty list.
			return new ArrayList<>();
		}
	}

	/**
	 * 取字符串首字的拼音首字母（大写），无法转换时原样返回
	 *
	 * @param inputString
	 * @return
	 */
	public static String chineneToSpell(Context context, String inputString) {

		// Null, empty or single-space input returns the literal " null", with its leading space,
		// instead of a letter.
		if (inputString == null || inputString.equals("")
				|| inputString.equals(" ")) {
			return " null";
		}
		if (isChinese(inputString)) {
			HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
			format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
			format.setVCharType(HanyuPinyinVCharType.WITH_V);

			// Only the first character is converted, though isChinese accepts a Chinese character
			// anywhere: for "北京" the reading "bei" yields "B", while for "A北" the 'A' gets no
			// reading and the whole string "A北" is returned.
			char curchar = inputString.charAt(0);
			String[] temp;
			try {
				temp = PinyinHelper.toHanyuPinyinStringArray(curchar,
						format);
				if (temp != null && temp.length > 0) {
					// For a character with several readings, only the first one returned is used.
					return String.valueOf(temp[0].charAt(0)).toUpperCase();
				}
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				e.printStackTrace();
			}
		}
		return inputString;

	}

	/**
	 * 判断字符串是否包含汉字
	 *
	 * @param inputStr
	 * @return
	 */
	public static boolean isChinese(String inputStr) {
		// find() looks for one character in the range U+4E00 to U+9FA5 anywhere in the string, so
		// mixed input such as "A北" counts; the pattern is compiled anew on every call.
		String regex = "[\\u4e00-\\u9fa5]";
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(inputStr); // 获取 matcher 对象
		if (m.find()) {
			return true;
		} else {
			return false;
		}
	}
	
}
