package com.renriren.e.page.staff.data.login;

/**
 * 荣誉角色列表的元素（MK366UserStaffData 的 *RankSetList / *RankSubsList）
 */
public class MK366UserStaff {
}
