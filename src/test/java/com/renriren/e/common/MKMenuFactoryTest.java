/*
 * Checks MKMenuFactory's static menus by comparing menu names for a job title and a second
 * argument, a count string for the home page or a group for the workbench. names maps the beans to
 * their names, so whole lists compare as strings.
 */
package com.renriren.e.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.renriren.e.MKTool.menu.MK366MenuBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The menus that a job gets on the home page and the workbench. */
@RunWith(RobolectricTestRunner.class)
public class MKMenuFactoryTest {

    private static List<String> names(List<MK366MenuBean> menus) {
        List<String> names = new ArrayList<>();
        for (MK366MenuBean menu : menus) {
            names.add(menu.getMenuName());
        }
        return names;
    }

    @Test
    public void homeMenusFollowTheJob() {
        // A list's toString gives the "[a, b]" form, so this checks order as well as content.
        assertEquals("[电子课时单, 随堂反馈]", names(MKMenuFactory.loadHomeMenus("教师", "AB")).toString());
        // consultant performance only stays for strCount "0"
        assertTrue(names(MKMenuFactory.loadHomeMenus("超级管理员（总部）", "0")).contains("咨询师业绩"));
        // Any count other than "0" drops consultant performance, which leaves ten entries for this
        // job.
        List<String> head = names(MKMenuFactory.loadHomeMenus("超级管理员（总部）", "AB"));
        assertEquals(10, head.size());
        assertTrue(!head.contains("咨询师业绩") && head.contains("市场业绩"));
        assertTrue(MKMenuFactory.loadHomeMenus("门卫", "0").isEmpty());
    }

    @Test
    public void workbenchMenusFollowTheJobAndGroup() {
        assertEquals("[优惠审核, 合同结束审核, 课时余额不足, 随堂反馈提醒]", names(MKMenuFactory.loadWorkBenchMenus("结课退费审核", "workbench")).toString());
        assertEquals("[电子课时单, 市场信息分配, 开票审批]", names(MKMenuFactory.loadWorkBenchMenus("超级管理员（总部）", "application")).toString());
        assertTrue(MKMenuFactory.loadWorkBenchMenus("门卫", "workbench").isEmpty());
        // A group the factory does not know gives null, while an unknown job in a known group
        // gives an empty list.
        assertNull(MKMenuFactory.loadWorkBenchMenus("教师", "other"));
    }
}
