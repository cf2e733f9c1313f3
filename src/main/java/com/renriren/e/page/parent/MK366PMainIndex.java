/*
 * Hosts the parent's main screen: a ViewPager of three fragments (home, feedback, my page) under a
 * bottom tab bar. Swiping goes through the page-change listener and tapping a tab goes through
 * MKClick. Both paths call modifyImgAndText, switch the status-bar text shade and play
 * MKAnim.roundAction on the chosen icon, so the two must be kept in step. Page 0 maps to tab1,
 * page 1 to tab4 and page 2 to tab3. Back must be pressed twice within MK366Constant.LOGOUT_TIME
 * to finish.
 */
package com.renriren.e.page.parent;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renriren.e.MKTool.MKAnim;
import com.renriren.e.MKTool.MKCommon.MK366Constant;
import com.renriren.e.MKTool.MKImageStore;
import com.renriren.e.MKTool.MKToast;
import com.renriren.e.MKTool.MKWindowManager;
import com.renriren.e.MKTool.viewPager.MKViewPagerAdapter;
import com.renriren.e.R;
import com.renriren.e.base.MKActivity;
import com.renriren.e.page.parent.indexs.MK366ParentFeedbackPage;
import com.renriren.e.page.parent.indexs.MK366ParentHomePage;
import com.renriren.e.page.parent.indexs.MK366ParentMyPage;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class MK366PMainIndex extends MKActivity {

    public ViewPager mkIndexContainer;
    public LinearLayout tab1, tab2, tab3, tab4;
    public ImageView tab1_img, tab2_img, tab3_img, tab4_img;
    public TextView tab1_text, tab2_text, tab4_text, tab3_text;
    private MKClick mkClick;
    /**
     * Maps page index to fragment; loadPages fills keys 0, 1 and 2 and hands the whole map to
     * MKViewPagerAdapter.
     */
    private Map<Integer, Fragment> pages = new HashMap<Integer, Fragment>();
    /**
     * Time in ms of the last back press that showed the exit tip. It starts at 0, so on the first
     * press the gap is the whole current epoch time and the tip is shown.
     */
    private long flagTime = 0;

    @Override
    protected int setLayout() {
        MKWindowManager.fullWindow(MK366PMainIndex.this);  //全屏显示 隐藏状态栏与虚拟按键
        MKWindowManager.setAndroidNativeLightStatusBar(MK366PMainIndex.this, false);  //调整系统状态栏的文字颜色

        return R.layout.activity_mk366_staff_index;
    }

    @Override
    protected void initView() {
        // Builds the path of mkAddImg.png in the app's external files directory, keeps it in the
        // shared MK366Constant.IMG_ADD, then has MKImageStore write the mk366_addpic.png image to
        // that path.
        MK366Constant.IMG_ADD = this.getExternalFilesDir(null).getPath() + File.separator + "mkAddImg.png";
        MKImageStore.storeImage(MK366Constant.IMG_ADD, "mk366_addpic.png");
        mkClick = new MKClick();
        mkIndexContainer = (ViewPager) bindViewByID(R.id.mkIndexContainer);
        tab1 = (LinearLayout) bindViewByID(R.id.tab1);
        tab2 = (LinearLayout) bindViewByID(R.id.tab2);
        // tab2 is hidden and its click case is empty, so three tabs show, one for each page.
        tab2.setVisibility(View.GONE);
        tab3 = (LinearLayout) bindViewByID(R.id.tab3);
        tab4 = (LinearLayout) bindViewByID(R.id.tab4);
        tab4.setVisibility(View.VISIBLE);
        tab1_img = (ImageView) bindViewByID(R.id.tab1_img);
        tab2_img = (ImageView) bindViewByID(R.id.tab2_img);
        tab3_img = (ImageView) bindViewByID(R.id.tab3_img);
        tab4_img = (ImageView) bindViewByID(R.id.tab4_img);
        tab1_text = (TextView) bindViewByID(R.id.tab1_text);
        tab4_text = (TextView) bindViewByID(R.id.tab4_text);
        tab3_text = (TextView) bindViewByID(R.id.tab3_text);
        tab1.setOnClickListener(mkClick);
        tab2.setOnClickListener(mkClick);
        tab3.setOnClickListener(mkClick);
        tab4.setOnClickListener(mkClick);
        // loadPages uses mkIndexContainer and the tab views, so it must run after they are bound
        // above.
        loadPages();
    }

    @Override
    protected void initData() {

    }

    private void loadPages() {
        pages.put(0, new MK366ParentHomePage());
        pages.put(1, new MK366ParentFeedbackPage());
        pages.put(2, new MK366ParentMyPage());
        mkIndexContainer.setAdapter(new MKViewPagerAdapter(getSupportFragmentManager(), pages));
        // The limit equals the page count (3), so the ViewPager keeps the neighbouring fragments
        // alive when swiping between tabs.
        mkIndexContainer.setOffscreenPageLimit(pages.size());
        mkIndexContainer.setCurrentItem(0);
        mkIndexContainer.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Swipe path: index 1 highlights tab4 and index 2 highlights tab3, the same
                // crossed mapping that MKClick uses.
                switch (i) {
                    case 0:
                        mkIndexContainer.setCurrentItem(0);
                        modifyImgAndText(0);
                        // Only the home page uses light status-bar text (false); pages 1 and 2
                        // switch to dark text.
                        MKWindowManager.setAndroidNativeLightStatusBar(MK366PMainIndex.this, false);  //调整系统状态栏的文字颜色

                        MKAnim.roundAction(MK366PMainIndex.this, tab1_img);
                        break;
                    case 1:
                        modifyImgAndText(1);
                        mkIndexContainer.setCurrentItem(1);
                        MKWindowManager.setAndroidNativeLightStatusBar(MK366PMainIndex.this, true);  //调整系统状态栏的文字颜色，将状态栏的文字变深色

                        MKAnim.roundAction(MK366PMainIndex.this, tab4_img);
                        break;
                    case 2:
                        modifyImgAndText(2);
                        mkIndexContainer.setCurrentItem(2);
                        MKWindowManager.setAndroidNativeLightStatusBar(MK366PMainIndex.this, true);  //调整系统状态栏的文字颜色，将状态栏的文字变深色

                        MKAnim.roundAction(MK366PMainIndex.this, tab3_img);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    /**
     * Sets the "on" icon and colour for the tab of the given page and the "off" state for the
     * other two. 0 lights tab1, 1 lights tab4 (feedback icons) and 2 lights tab3; any other index
     * changes nothing, and tab2 is never touched.
     */
    private void modifyImgAndText(int index) {
        switch (index) {
            case 0:
                tab1_img.setImageResource(R.drawable.mkin_index_tab1on);
                tab4_img.setImageResource(R.drawable.test_feedback);

                tab3_img.setImageResource(R.drawable.mkin_index_tab3off);

                tab1_text.setTextColor(MK366Constant.tab_color_on);
                tab4_text.setTextColor(MK366Constant.tab_color_off);
                tab3_text.setTextColor(MK366Constant.tab_color_off);
                break;
            case 1:
                tab1_img.setImageResource(R.drawable.mkin_index_tab1off);
                tab4_img.setImageResource(R.drawable.test_feedback_on);

                tab3_img.setImageResource(R.drawable.mkin_index_tab3off);

                tab1_text.setTextColor(MK366Constant.tab_color_off);
                tab4_text.setTextColor(MK366Constant.tab_color_on);
                tab3_text.setTextColor(MK366Constant.tab_color_off);
                break;
            case 2:
                tab1_img.setImageResource(R.drawable.mkin_index_tab1off);
                tab4_img.setImageResource(R.drawable.test_feedback);

                tab3_img.setImageResource(R.drawable.mkin_index_tab3on);

                tab1_text.setTextColor(MK366Constant.tab_color_off);
                tab4_text.setTextColor(MK366Constant.tab_color_off);
                tab3_text.setTextColor(MK366Constant.tab_color_on);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        long eventTime = System.currentTimeMillis();  //当前系统时间的毫秒数
        long presTime = eventTime - flagTime;  //两次点击返回键的时间差
        if (presTime < MK366Constant.LOGOUT_TIME) {  //小于3000毫秒处理返回键退出应用
            finish();
        } else {
            // This is the first press, or a press after the window has passed: show the tip and
            // restart the window from now. Example: presses at t and at t+1000 ms exit only if
            // LOGOUT_TIME is above 1000.
            MKToast.tip(MK366PMainIndex.this, "再次点击退出应用");
            flagTime = System.currentTimeMillis();
        }
    }

    /**
     * Click handler shared by all four tabs, dispatching on view id; each case mirrors the
     * onPageSelected case for the same page.
     */
    private class MKClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.tab1:
                    mkIndexContainer.setCurrentItem(0);
                    modifyImgAndText(0);
                    MKWindowManager.setAndroidNativeLightStatusBar(MK366PMainIndex.this, false);  //调整系统状态栏的文字颜色

                    MKAnim.roundAction(MK366PMainIndex.this, tab1_img);
                    break;
                // tab2 is hidden in initView, so its tap does nothing.
                case R.id.tab2:
                    break;
                case R.id.tab3:
                    modifyImgAndText(2);
                    mkIndexContainer.setCurrentItem(2);
                    MKWindowManager.setAndroidNativeLightStatusBar(MK366PMainIndex.this, true);  //调整系统状态栏的文字颜色，将状态栏的文字变深色

                    MKAnim.roundAction(MK366PMainIndex.this, tab3_img);
                    break;
                // tab4 is the feedback tab, so it selects page 1 rather than page 3.
                case R.id.tab4:
                    modifyImgAndText(1);
                    mkIndexContainer.setCurrentItem(1);
                    MKWindowManager.setAndroidNativeLightStatusBar(MK366PMainIndex.this, true);  //调整系统状态栏的文字颜色，将状态栏的文字变深色

                    MKAnim.roundAction(MK366PMainIndex.this, tab4_img);
                    break;
            }
        }
    }
}
