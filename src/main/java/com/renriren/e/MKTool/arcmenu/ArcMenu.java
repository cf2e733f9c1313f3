package com.renriren.e.MKTool.arcmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

/**
 * 右下角的弧形菜单：第一个子控件是主按钮，点击展开或收起；其余子控件是菜单项，
 * 沿四分之一圆弧排开，点击时回调 onClick(菜单项, 序号)，序号从 1 开始
 */
public class ArcMenu extends ViewGroup implements View.OnClickListener {
    private static final int DURATION = 300;
    private int radius;
    private boolean open = false;
    private onMenuItemClickListener mListener;

    public interface onMenuItemClickListener {
        void onClick(View menuItem, int position);
    }

    public ArcMenu(Context context) {
        this(context, null);
    }

    public ArcMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 120 dp converted to px, for example 360 px at density 3.
        radius = (int) (120 * context.getResources().getDisplayMetrics().density);
    }

    public void setmListener(onMenuItemClickListener mListener) {
        this.mListener = mListener;
    }

    public boolean isOpen() {
        return open;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // onFinishInflate runs only after XML inflation, so a menu built in code gets no
        // listeners. Child 0 must exist.
        getChildAt(0).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleMenu(DURATION);
            }
        });
        for (int i = 1; i < getChildCount(); i++) {
            // Items stay hidden until the first toggle.
            getChildAt(i).setVisibility(View.GONE);
            getChildAt(i).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View menuItem) {
        if (mListener != null) {
            // indexOfChild counts the main button as 0, so menu items start at 1.
            mListener.onClick(menuItem, indexOfChild(menuItem));
        }
        // Clicking an item also closes the menu.
        toggleMenu(DURATION);
    }

    /**
     * 切换菜单：菜单项从主按钮处移出（展开）或移回（收起）
     */
    public void toggleMenu(int duration) {
        // The state is flipped first, so the animation direction below matches the new state.
        open = !open;
        View main = getChildAt(0);
        for (int i = 1; i < getChildCount(); i++) {
            View item = getChildAt(i);
            // This is the offset from the item to the main button, where the movement starts when
            // opening and ends when closing.
            float dx = main.getLeft() - item.getLeft();
            float dy = main.getTop() - item.getTop();
            AnimationSet set = new AnimationSet(true);
            set.addAnimation(open ? new TranslateAnimation(dx, 0, dy, 0) : new TranslateAnimation(0, dx, 0, dy));
            set.addAnimation(open ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f));
            set.setDuration(duration);
            item.setVisibility(open ? View.VISIBLE : View.GONE);
            item.startAnimation(set);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured with this group's own specs.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // 主按钮贴着内边距的右下角
        int width = r - l - getPaddingRight();
        int height = b - t - getPaddingBottom();
        View main = getChildAt(0);
        int mainLeft = width - main.getMeasuredWidth();
        int mainTop = height - main.getMeasuredHeight();
        main.layout(mainLeft, mainTop, width, height);
        int count = getChildCount() - 1;
        for (int i = 1; i < getChildCount(); i++) {
            View item = getChildAt(i);
            // Angles are spread evenly from 0 (left of the button) to 90° (above it). For example,
            // 4 items sit at 0, 30, 60 and 90 degrees. A single item sits straight to the left.
            double angle = count > 1 ? Math.PI / 2 * (i - 1) / (count - 1) : 0;
            // The item is centred on the main button, then moved left by radius·cos and up by
            // radius·sin.
            int left = mainLeft - (int) (radius * Math.cos(angle)) + (main.getMeasuredWidth() - item.getMeasuredWidth()) / 2;
            int top = mainTop - (int) (radius * Math.sin(angle)) + (main.getMeasuredHeight() - item.getMeasuredHeight()) / 2;
            item.layout(left, top, left + item.getMeasuredWidth(), top + item.getMeasuredHeight());
        }
    }
}
