/*
 * Plays view animations loaded from animation resources, setting an interpolator on each before it
 * starts. roundAction chains a second animation when the first ends. busButtonAnim posts an
 * activity launch 50 ms ahead while the button animates, and the down and up helpers hold the view
 * at each animation's end state.
 */
package com.renriren.e.MKTool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;

import com.renriren.e.R;

/**
 * Description : 动画相关
 **/
public class MKAnim {
    public static void roundAction(final Context context, final View view){
        Animation translateAnimation= AnimationUtils.loadAnimation(context, R.anim.mkin_index_action);
        translateAnimation.setInterpolator(new OvershootInterpolator());
        view.startAnimation(translateAnimation);

        // Attaching the listener after startAnimation still catches the end, because the animation
        // begins only when the view next draws. The follow-up animation has no listener, so the
        // chain stops after two.
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                Animation translateAnimation= AnimationUtils.loadAnimation(context, R.anim.mkin_index_action_s);
                translateAnimation.setInterpolator(new OvershootInterpolator());
                view.startAnimation(translateAnimation);
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    public static void busButtonAnim(final Activity hostObj, View viewObj,final Class target,Handler handler){
        // The launch runs 50 ms after posting, while the button animation below starts at once, so
        // the launch does not wait for the animation to finish.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hostObj.startActivity(new Intent(hostObj,target));
            }
        },50);

        Animation translateAnimation= AnimationUtils.loadAnimation(hostObj, R.anim.mkin_bus_button);
        translateAnimation.setInterpolator(new OvershootInterpolator());
        viewObj.startAnimation(translateAnimation);
    }

    /*
    * 下降
    * */
    public static void buttonAnimDown(Activity hostObj,View viewObj){
        Animation translateAnimation= AnimationUtils.loadAnimation(hostObj, R.anim.mkin_bus_button);
        translateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        // setFillAfter keeps the view drawn at the animation's final transform. View animations
        // move only the drawing, not the layout bounds or touch area.
        translateAnimation . setFillAfter(true) ;
        viewObj.startAnimation(translateAnimation);
    }

    /*
    * 上升
    * */
    public static void buttonAnimUp(Activity hostObj,View viewObj){
        Animation translateAnimation= AnimationUtils.loadAnimation(hostObj, R.anim.mkin_bus_button_up);
        translateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        translateAnimation . setFillAfter(true) ;
        viewObj.startAnimation(translateAnimation);
    }

}
