package com.renriren.e.MKTool;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * Description : 展开、收起控件的动画
 **/
public class MK366AnimFactory {

    /**
     * 淡出后隐藏
     */
    public static void viewGoneAnim(final View view) {
        // An alpha animation only changes drawing, so the view keeps its space until it is set to
        // GONE.
        AlphaAnimation animation = new AlphaAnimation(1f, 0f);
        animation.setDuration(300);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The view is hidden only after the 300 ms fade ends, so the fade stays visible.
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(animation);
    }

    /**
     * 显示后淡入
     */
    public static void viewVisibleAnim(View view) {
        // The view must be visible before the fade-in starts, or nothing is drawn.
        view.setVisibility(View.VISIBLE);
        AlphaAnimation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(300);
        view.startAnimation(animation);
    }
}
