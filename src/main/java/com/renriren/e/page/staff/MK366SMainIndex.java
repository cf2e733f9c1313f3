/*
 * Runs the academic staff's main screen: three fragment pages in a ViewPager, with a bottom bar of
 * three tabs, each made of an image and a label. initView binds the views and then builds the
 * pages, so the pager must be bound before loadPages runs. A tab click and a swipe both end in the
 * same per-position steps. modifyImgAndText highlights the chosen tab, the status bar text style
 * is switched, and the tab icon is animated. Back must be pressed twice within
 * MK366Constant.LOGOUT_TIME to close the screen.
 */
package com.renriren.e.page.staff;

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
import com.renriren.e.page.staff.indexs.MK366StaffHomePage;
import com.renriren.e.page.staff.indexs.MK366StaffMyPage;
import com.renriren.e.page.staff.indexs.MK366StaffWorkbenchPage;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 *
 * 教务人员首页
 *
 */
public class MK366SMainIndex extends MKActivity {

    /**
     * Pager that shows the three pages; tab1 to tab3, with their image and text views, form the
     * bottom bar, where tab n stands for pager position n-1.
     */
    public ViewPager mkIndexContainer;
    public LinearLayout tab1;
    public ImageView tab1_img;
    public TextView tab1_text;
    public LinearLayout tab2;
    public ImageView tab2_img;
    public TextView tab2_text;
    public LinearLayout tab3;
    public ImageView tab3_img;
    public TextView tab3_text;
    /**
     * One listener shared by all three tabs; it tells them apart by view id.
     */
    private MKClick mkClick;
    /**
     * Pages keyed by pager position 0 to 2; the keys must match the tab order used in
     * modifyImgAndText and in both switch statements.
     */
    private Map<Integer, Fragment> pages = new HashMap<>();
    /**
     * Time in milliseconds of the last back press that showed the exit hint. Starting at 0 means
     * the first press is measured from the epoch, so it falls outside any window shorter than that
     * and shows the hint.
     */
    private long flagTime = 0;

    @Override
    protected int setLayout() {
        // Goes full window and uses the non-light status bar style, which matches position 0, the
        // page shown first; the returned id is the screen's layout.
        MKWindowManager.fullWindow(this);
        MKWindowManager.setAndroidNativeLightStatusBar(this, false);
        return R.layout.activity_mk366_staff_index;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Builds a path in the app's external files folder, keeps it in the shared
        // MK366Constant.IMG_ADD, then passes that path and the asset name to
        // MKImageStore.storeImage.
        MK366Constant.IMG_ADD = this.getExternalFilesDir(null).getPath() + File.separator + "mkAddImg.png";
        MKImageStore.storeImage(MK366Constant.IMG_ADD, "mk366_addpic.png");
        mkClick = new MKClick();
        mkIndexContainer = bindViewByID(R.id.mkIndexContainer);
        tab1 = bindViewByID(R.id.tab1);
        tab2 = bindViewByID(R.id.tab2);
        tab3 = bindViewByID(R.id.tab3);
        tab1_img = bindViewByID(R.id.tab1_img);
        tab2_img = bindViewByID(R.id.tab2_img);
        tab3_img = bindViewByID(R.id.tab3_img);
        tab1_text = bindViewByID(R.id.tab1_text);
        tab2_text = bindViewByID(R.id.tab2_text);
        tab3_text = bindViewByID(R.id.tab3_text);
        tab1.setOnClickListener(mkClick);
        tab2.setOnClickListener(mkClick);
        tab3.setOnClickListener(mkClick);
        // Runs last because it needs mkIndexContainer, bound above.
        loadPages();
    }

    /**
     * 加载各层页面
     */
    private void loadPages() {
        // Keys 0, 1 and 2 map MK366StaffHomePage, MK366StaffWorkbenchPage and MK366StaffMyPage to
        // the order of tab1, tab2 and tab3.
        pages.put(0, new MK366StaffHomePage());
        pages.put(1, new MK366StaffWorkbenchPage());
        pages.put(2, new MK366StaffMyPage());
        mkIndexContainer.setAdapter(new MKViewPagerAdapter(getSupportFragmentManager(), pages));
        // With three pages the limit is 3, more than the two neighbours any position can have, so
        // every page stays alive across tab switches instead of being rebuilt.
        mkIndexContainer.setOffscreenPageLimit(pages.size());
        mkIndexContainer.setCurrentItem(0);
        // Swipes reach here too, so swiping gives the same tab styling as a click; position 0 uses
        // the non-light status bar, positions 1 and 2 the light one.
        mkIndexContainer.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        mkIndexContainer.setCurrentItem(0);
                        modifyImgAndText(0);
                        MKWindowManager.setAndroidNativeLightStatusBar(MK366SMainIndex.this,false);
                        MKAnim.roundAction(MK366SMainIndex.this, tab1_img);
                        break;
                    case 1:
                        modifyImgAndText(1);
                        mkIndexContainer.setCurrentItem(1);
                        MKWindowManager.setAndroidNativeLightStatusBar(MK366SMainIndex.this,true);
                        MKAnim.roundAction(MK366SMainIndex.this, tab2_img);
                        break;
                    case 2:
                        modifyImgAndText(2);
                        mkIndexContainer.setCurrentItem(2);
                        MKWindowManager.setAndroidNativeLightStatusBar(MK366SMainIndex.this,true);
                        MKAnim.roundAction(MK366SMainIndex.this, tab3_img);
                        break;
                }
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * 改变tab标题图片、文字
     *
     * @param i 页面索引
     */
    private void modifyImgAndText(int i) {
        // Gives tab i+1 its on drawable and MK366Constant.tab_color_on, and gives the other two
        // their off drawables and tab_color_off; an index outside 0 to 2 changes nothing.
        switch (i) {
            case 0:
                tab1_img.setImageResource(R.drawable.mkin_index_tab1on);
                tab2_img.setImageResource(R.drawable.mkin_index_tab2off);
                tab3_img.setImageResource(R.drawable.mkin_index_tab3off);
                tab1_text.setTextColor(MK366Constant.tab_color_on);
                tab2_text.setTextColor(MK366Constant.tab_color_off);
                tab3_text.setTextColor(MK366Constant.tab_color_off);
                break;
            case 1:
                tab1_img.setImageResource(R.drawable.mkin_index_tab1off);
                tab2_img.setImageResource(R.drawable.mkin_index_tab2on);
                tab3_img.setImageResource(R.drawable.mkin_index_tab3off);
                tab1_text.setTextColor(MK366Constant.tab_color_off);
                tab2_text.setTextColor(MK366Constant.tab_color_on);
                tab3_text.setTextColor(MK366Constant.tab_color_off);
                break;
            case 2:
                tab1_img.setImageResource(R.drawable.mkin_index_tab1off);
                tab2_img.setImageResource(R.drawable.mkin_index_tab2off);
                tab3_img.setImageResource(R.drawable.mkin_index_tab3on);
                tab1_text.setTextColor(MK366Constant.tab_color_off);
                tab2_text.setTextColor(MK366Constant.tab_color_off);
                tab3_text.setTextColor(MK366Constant.tab_color_on);
                break;
        }

    }

    @Override
    public void onBackPressed() {
        // Exit needs two presses within MK366Constant.LOGOUT_TIME. If that were 2000 ms, a second
        // press 1500 ms after the hint finishes the screen, while one after 2500 ms shows the hint
        // again and restarts the window.
        if (System.currentTimeMillis() - flagTime < MK366Constant.LOGOUT_TIME) {
            finish();
        } else {
            MKToast.tip(this, "再次点击退出应用");
            flagTime = System.currentTimeMillis();
        }

    }

    /**
     * 点击事件
     */
    private class MKClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Same per-tab steps as onPageSelected. Because setCurrentItem to a different page
            // also fires that listener, the styling and animation can run from both places, so the
            // two switches must be kept in step.
            switch (v.getId()) {
                case R.id.tab1:
                    mkIndexContainer.setCurrentItem(0);
                    modifyImgAndText(0);
                    MKWindowManager.setAndroidNativeLightStatusBar(MK366SMainIndex.this,false);
                    MKAnim.roundAction(MK366SMainIndex.this, tab1_img);
                    break;
                case R.id.tab2:
                    modifyImgAndText(1);
                    mkIndexContainer.setCurrentItem(1);
                    MKWindowManager.setAndroidNativeLightStatusBar(MK366SMainIndex.this,true);
                    MKAnim.roundAction(MK366SMainIndex.this, tab2_img);
                    break;
                case R.id.tab3:
                    modifyImgAndText(2);
                    mkIndexContainer.setCurrentItem(2);
                    MKWindowManager.setAndroidNativeLightStatusBar(MK366SMainIndex.this,true);
                    MKAnim.roundAction(MK366SMainIndex.this, tab3_img);
                    break;
            }
        }
    }
}
