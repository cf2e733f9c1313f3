package com.example.library.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.List;

/**
 * STAND-IN for the banner library that MKBannerNormal extends (not served here): a horizontal
 * RecyclerView that snaps page by page, with a row of indicator dots and optional auto play.
 * Only the members that the app's code uses.
 */
public abstract class RecyclerViewBannerBase<L extends RecyclerView.LayoutManager, A extends RecyclerView.Adapter> extends FrameLayout {
    private static final int AUTO_PLAY_DELAY = 4000;

    protected int bannerSize;
    protected int currentIndex;
    protected L mLayoutManager;
    protected A adapter;
    private final RecyclerView mRecyclerView;
    private final LinearLayout indicatorContainer;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable playTask = new Runnable() {
        @Override
        public void run() {
            mRecyclerView.smoothScrollToPosition(++currentIndex);
            refreshIndicator();
            handler.postDelayed(this, AUTO_PLAY_DELAY);
        }
    };

    public RecyclerViewBannerBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRecyclerView = new RecyclerView(context);
        mLayoutManager = getLayoutManager(context, LinearLayout.HORIZONTAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        new PagerSnapHelper().attachToRecyclerView(mRecyclerView);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                onBannerScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                onBannerScrollStateChanged(recyclerView, newState);
            }
        });
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorContainer = new LinearLayout(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        params.bottomMargin = dp(8);
        addView(indicatorContainer, params);
    }

    /**
     * Shows the pictures at these URLs, one page each, and reports taps on them.
     */
    public void initBannerImageView(List<String> urlList, OnBannerItemClickListener listener) {
        bannerSize = urlList.size();
        adapter = getAdapter(getContext(), urlList, listener);
        mRecyclerView.setAdapter(adapter);
        // Start in the middle of the endless adapter, on a multiple of the real count.
        currentIndex = bannerSize > 1 ? Integer.MAX_VALUE / 2 - (Integer.MAX_VALUE / 2) % bannerSize : 0;
        mRecyclerView.scrollToPosition(currentIndex);
        indicatorContainer.removeAllViews();
        for (int i = 0; bannerSize > 1 && i < bannerSize; i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(dp(6), dp(6));
            dotParams.leftMargin = dotParams.rightMargin = dp(3);
            indicatorContainer.addView(dot, dotParams);
        }
        refreshIndicator();
    }

    /**
     * Turns to the next page every few seconds while true.
     */
    public void setAutoPlaying(boolean playing) {
        handler.removeCallbacks(playTask);
        if (playing && bannerSize > 1) {
            handler.postDelayed(playTask, AUTO_PLAY_DELAY);
        }
    }

    /**
     * Marks the dot of the current page.
     */
    protected void refreshIndicator() {
        for (int i = 0; i < indicatorContainer.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == currentIndex % bannerSize ? Color.WHITE : 0x80FFFFFF);
            indicatorContainer.getChildAt(i).setBackground(dot);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(playTask);
        super.onDetachedFromWindow();
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    protected abstract void onBannerScrolled(RecyclerView recyclerView, int dx, int dy);

    protected abstract void onBannerScrollStateChanged(RecyclerView recyclerView, int newState);

    protected abstract L getLayoutManager(Context context, int orientation);

    protected abstract A getAdapter(Context context, List<String> urlList, OnBannerItemClickListener listener);

    public interface OnBannerItemClickListener {
        void onItemClick(int position);
    }
}
