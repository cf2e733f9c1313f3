package com.renriren.e.MKTool;

import android.app.Activity;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * 嵌套在滚动布局中的列表按内容撑开高度
 */
public class MKUIManager {

    /**
     * 已注册数据监听的 GridView 适配器，每个只注册一次
     */
    private static final Set<ListAdapter> observedGridAdapters = Collections.newSetFromMap(new WeakHashMap<ListAdapter, Boolean>());

    /**
     * ListView 高度 = 全部行高 + 分割线
     */
    public static void modifyListView(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Every row gets a fresh view, with no recycling, just to measure it.
            View item = adapter.getView(i, null, listView);
            // measure(0, 0) passes UNSPECIFIED both ways, so each row reports its natural size.
            item.measure(0, 0);
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // n rows have n - 1 dividers. An empty adapter gives height 0.
        params.height = totalHeight + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }

    /**
     * GridView 按列数 numColumns 计算行数后撑开高度（每行取该行最高的单元格，加上下内边距）；适配器数据变化（notifyDataSetChanged）后重新计算
     */
    public static void modifyGrid(final GridView gridView, final int numColumns) {
        ListAdapter adapter = gridView.getAdapter();
        if (adapter == null) {
            return;
        }
        // add returns false for an adapter already in the set, so each adapter gets only one
        // observer. Weak keys let dropped adapters be collected.
        if (observedGridAdapters.add(adapter)) {
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    // This re-measures with the gridView and numColumns captured at the first
                    // registration.
                    modifyGrid(gridView, numColumns);
                }
            });
        }
        // 网格尚无宽度时先不限宽测量，排布出宽度后再测一次
        if (gridView.getWidth() == 0) {
            // The measurement is retried once after layout. If the width is still 0 then, nothing
            // more is posted.
            gridView.post(new Runnable() {
                @Override
                public void run() {
                    // It reruns only when a width exists, which avoids an endless chain of posts.
                    if (gridView.getWidth() > 0) {
                        modifyGrid(gridView, numColumns);
                    }
                }
            });
        }
        // 与网格排布时相同：单元格宽为列宽，高按单元格自身的 LayoutParams（固定高度即取之）
        int columnWidth = (gridView.getWidth() - gridView.getPaddingLeft() - gridView.getPaddingRight()
                - gridView.getHorizontalSpacing() * (numColumns - 1)) / numColumns;
        // For example, width 1000, padding 20 + 20, spacing 10 and 3 columns give (1000 - 40 - 20)
        // / 3 = 313 px per cell.
        int widthSpec = gridView.getWidth() == 0 ? View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                : View.MeasureSpec.makeMeasureSpec(Math.max(0, columnWidth), View.MeasureSpec.EXACTLY);
        // This is ceiling division, so 7 items in 3 columns make 3 rows.
        int rows = (adapter.getCount() + numColumns - 1) / numColumns;
        int totalHeight = 0;
        for (int i = 0; i < rows; i++) {
            int rowHeight = 0;
            // The last row may be partial, so the loop stops at the item count.
            for (int j = i * numColumns; j < Math.min(adapter.getCount(), (i + 1) * numColumns); j++) {
                View item = adapter.getView(j, null, gridView);
                ViewGroup.LayoutParams itemParams = item.getLayoutParams();
                // A fixed height becomes EXACTLY, while WRAP_CONTENT stays UNSPECIFIED. Missing
                // params count as WRAP_CONTENT.
                item.measure(widthSpec, ViewGroup.getChildMeasureSpec(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), 0,
                        itemParams == null ? ViewGroup.LayoutParams.WRAP_CONTENT : itemParams.height));
                rowHeight = Math.max(rowHeight, item.getMeasuredHeight());
            }
            totalHeight += rowHeight;
        }
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        // rows - 1 vertical gaps, plus top and bottom padding.
        params.height = totalHeight + gridView.getVerticalSpacing() * Math.max(0, rows - 1)
                + gridView.getPaddingTop() + gridView.getPaddingBottom();
        gridView.setLayoutParams(params);
    }

    /**
     * 窗口背景透明度（弹窗时变暗）
     */
    public static void backgroundAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // This is the opacity of the whole window, from 0 (transparent) to 1 (opaque). Pass 1 to
        // restore it.
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }
}
