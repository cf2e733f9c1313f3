/*
 * Serves Fragments from a caller-supplied map. Positions 0 to size-1 are looked up as keys, so the
 * map needs exactly those keys.
 */
package com.renriren.e.MKTool.viewPager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.Map;

/**
 * 首页各层页面：键为页面索引
 */
public class MKViewPagerAdapter extends FragmentPagerAdapter {
    private Map<Integer, Fragment> pages;

    public MKViewPagerAdapter(FragmentManager fm, Map<Integer, Fragment> pages) {
        super(fm);
        this.pages = pages;
    }

    @Override
    public Fragment getItem(int position) {
        return pages.get(position);
    }

    @Override
    public int getCount() {
        return pages.size();
    }
}
