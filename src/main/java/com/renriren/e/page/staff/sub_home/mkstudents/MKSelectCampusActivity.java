package com.renriren.e.page.staff.sub_home.mkstudents;

import com.renriren.e.MKTool.city.MKSelectCityActivity;

/**
 * 校区筛选：即 MKSelectCityActivity（调用页面传 CITY_SELECT_TYPE_1，列出所属校区），
 * 选中后以结果码 100 返回 "id" 与 "name"
 */
public class MKSelectCampusActivity extends MKSelectCityActivity {
}
