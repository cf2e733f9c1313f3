/*
 * Turns a RecyclerView-based banner into a linear, page-by-page carousel and keeps its page
 * indicator in step while the user scrolls. onBannerScrolled updates currentIndex during a drag
 * from how much of the first visible page is still on screen. onBannerScrollStateChanged settles
 * it once exactly one page is visible. Both call refreshIndicator only when the index really
 * changes. The two factory methods supply the layout manager and image adapter that the base class
 * uses.
 */
package com.renriren.e.MKTool.banners;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.example.library.banner.RecyclerViewBannerBase;

import java.util.List;

/**
 * 普通轮播图
 */
public class MKBannerNormal extends RecyclerViewBannerBase<LinearLayoutManager, NormalRecyclerAdapter> {

    public MKBannerNormal(Context context) {this(context, null);}

    public MKBannerNormal(Context context, AttributeSet attrs) {this(context, attrs, 0);}

    public MKBannerNormal(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onBannerScrolled(RecyclerView recyclerView, int dx, int dy) {
        // With fewer than two pages there is nothing to switch, so the indicator is left alone.
        if (bannerSize < 2) {
            return;
        }
        int position = mLayoutManager.findFirstVisibleItemPosition();
        View firstVisibleView = mLayoutManager.findViewByPosition(position);
        float bannerWidth = (float) getWidth();
        //滚动过程中角标刷新
        if (bannerWidth != 0 && firstVisibleView != null) {
            // This is the share of the banner width still covered by the first visible page. For
            // example, with width 1000 and right edge 900 it is 0.9, so that page counts as
            // current. With right edge 100 it is 0.1, so the next page counts. Values between 0.2
            // and 0.8 change nothing, which stops the indicator flickering mid-swipe.
            double temp = firstVisibleView.getRight() / bannerWidth;
            if (temp > 0.8) {
                if (currentIndex != position) {
                    currentIndex = position;
                    refreshIndicator();
                }
            } else if (temp < 0.2) {
                // The pre-increment changes position itself, so the next page's index is both
                // compared and stored.
                if (currentIndex != ++position) {
                    currentIndex = position;
                    refreshIndicator();
                }
            }
        }
    }

    @Override
    protected void onBannerScrollStateChanged(RecyclerView recyclerView, int newState) {
        int firstPosition = mLayoutManager.findFirstVisibleItemPosition();
        int lastPosition = mLayoutManager.findLastVisibleItemPosition();
        // First and last visible positions match only when a single page fills the banner, meaning
        // the scroll has come to rest on it.
        if (currentIndex != firstPosition && firstPosition == lastPosition) {
            currentIndex = firstPosition;
            refreshIndicator();
        }
    }

    @Override
    protected LinearLayoutManager getLayoutManager(Context context, int orientation) {
        // The false argument keeps the natural item order; the orientation comes from the base
        // class.
        return new LinearLayoutManager(context, orientation, false);
    }

    @Override
    protected NormalRecyclerAdapter getAdapter(Context context, List<String> urlList, OnBannerItemClickListener listener) {
        return new NormalRecyclerAdapter(context, urlList, listener);
    }

}
