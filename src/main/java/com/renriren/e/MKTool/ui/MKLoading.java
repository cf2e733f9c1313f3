/*
 * A loading dialog with three styles chosen by LoadingType, all held in one layout. onCreate sets
 * dialog_loading_layout and initLoading makes only the chosen block visible and binds its views.
 * startLoading shows the dialog and then starts that mode's animation: the background
 * AnimationDrawable for translate, or a loaded view animation on the image for rotate and IOS.
 * endLoading stops the drawable for translate and dismisses the dialog. The back key is ignored,
 * so the dialog closes only through endLoading.
 */
package com.renriren.e.MKTool.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renriren.e.MKTool.MKApp;
import com.renriren.e.R;

/**
 * 缓冲页面
 */
public class MKLoading extends Dialog {

    private View mkloading;
    private RelativeLayout loading_holder;
    private ImageView loading_img;
    private TextView loading_info;

    private AnimationDrawable animationDrawable;


    RelativeLayout loading_IOS;
    ImageView loading_IOS_img;
    TextView loading_IOS_info;


    /**
     * This is fixed in the constructor and picks which layout block initLoading shows and which
     * animation startLoading and endLoading drive.
     */
    private LoadingType loadingType;
    String loadingInfoText;
    public enum LoadingType{
        translate,
        rotate,
        IOS,
    }

    /**
     * 构造函数
     *  @param context
     * @param loadingType  缓冲模式
     * @param loadingInfoText 缓冲界面提示文字
     */
    public MKLoading(@NonNull Context context, LoadingType loadingType,String loadingInfoText) {
        super(context, R.style.mkLoadingDialog);
        this.loadingType = loadingType;
        this.loadingInfoText = loadingInfoText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view has to be set before initLoading, because its findViewById calls search
        // this layout.
        this.setContentView(R.layout.dialog_loading_layout);
        initLoading();
    }

    /**
     * 初始化缓冲界面
     */
    private void initLoading(){
        switch (loadingType){
            case translate:
                mkloading = findViewById(R.id.mkloading);
                mkloading.setVisibility(View.VISIBLE);
                // The mkloading view must have an AnimationDrawable background, or this cast
                // throws ClassCastException.
                animationDrawable = (AnimationDrawable) mkloading.getBackground();
                break;
            case rotate:
                loading_holder = (RelativeLayout) findViewById(R.id.loading_holder);
                loading_holder.setVisibility(View.VISIBLE);
                loading_img = (ImageView) findViewById(R.id.loading_img);
                loading_info = (TextView) findViewById(R.id.loading_info);
                // A null or empty loadingInfoText leaves the text defined in the layout in place.
                if (loadingInfoText!=null&&!loadingInfoText.equals("")){
                    loading_info.setText(loadingInfoText);
                }
                break;
            case IOS:
                loading_IOS = (RelativeLayout) findViewById(R.id.loading_IOS);
                loading_IOS.setVisibility(View.VISIBLE);
                loading_IOS_img = (ImageView) findViewById(R.id.loading_IOS_img);
                loading_IOS_info = (TextView) findViewById(R.id.loading_IOS_info);
                if (loadingInfoText!=null&&!loadingInfoText.equals("")){
                    loading_IOS_info.setText(loadingInfoText);
                }
                break;
        }
    }

    /**
     * 激活缓冲界面
     */
    public void startLoading(){
        // show() runs first, because a Dialog calls onCreate the first time it is shown. That
        // fills the views and the animationDrawable used by the switch below.
        show();
        switch (loadingType){
            case translate:
                animationDrawable.start();
                break;
            case rotate:
                // A fresh Animation is loaded on each call, and the linear interpolator replaces
                // the resource's own interpolator, so progress runs at a constant rate.
                Animation animation = AnimationUtils.loadAnimation(MKApp.getContext(),R.anim.loading_circle_roate_anim);
                LinearInterpolator linearInterpolator = new LinearInterpolator();//线性变换
                animation.setInterpolator(linearInterpolator);
                loading_img.startAnimation(animation);//开始动画
                break;
            case IOS:
                Animation ios_animation = AnimationUtils.loadAnimation(MKApp.getContext(),R.anim.loading_circle_roate_anim);
                LinearInterpolator IOS_linearInterpolator = new LinearInterpolator();//线性变换
                ios_animation.setInterpolator(IOS_linearInterpolator);
                loading_IOS_img.startAnimation(ios_animation);//开始动画
                break;
        }
    }

    /**
     * 停止缓冲界面
     */
    public void endLoading(){
        // Only translate mode holds a drawable to stop. In that mode, animationDrawable is set
        // only after the dialog has been created, so endLoading needs an earlier startLoading or
        // show.
        switch (loadingType){
            case translate:
                animationDrawable.stop();
                break;
        }
        dismiss();
    }

    // 屏蔽返回键，缓冲期间不可关闭
    @Override
    public void onBackPressed()
    {
    }
}
