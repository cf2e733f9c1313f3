package com.renriren.e.MKTool;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renriren.e.R;

import java.util.ArrayList;

/**
 * 全屏查看图片：左右滑动切换，点击图片关闭。地址可以是网络地址，也可以是本地路径
 */
public class Dialog_Pic_show extends Dialog {
    /**
     * The caller's list is kept as is, not copied, and the pager reads it on every page.
     */
    private ArrayList<String> pics;

    public Dialog_Pic_show(@NonNull Context context, ArrayList<String> pics) {
        // The full-screen black theme has no title bar, so the pager fills the screen.
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        this.pics = pics;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pic_show);
        final TextView picIndex = (TextView) findViewById(R.id.picIndex);
        ViewPager picPager = (ViewPager) findViewById(R.id.picPager);
        picPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pics.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page's key object is the ImageView returned from instantiateItem.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Glide loads the image in the background, so the empty view is added to the pager
                // first.
                Glide.with(getContext()).load(pics.get(position)).into(imageView);
                // Tapping any picture closes the whole dialog.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // The key object is the ImageView added in instantiateItem, so it can be removed
                // directly.
                container.removeView((View) object);
            }
        });
        picPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // position is zero-based but is shown one-based. For example, the third of 5 pages
                // reads "3/5".
                picIndex.setText((position + 1) + "/" + pics.size());
            }
        });
        // The first page gets no onPageSelected call, so its index is set here. An empty list
        // shows blank text.
        picIndex.setText(pics.isEmpty() ? "" : "1/" + pics.size());
    }
}
