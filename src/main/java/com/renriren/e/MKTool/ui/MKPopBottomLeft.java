/*
 * A dialog anchored to the bottom of the screen that shows a title and a list of strings. onCreate
 * sets the window to slide in at the bottom at full width with wrapped height, then binds the
 * title and the list. Tapping a row dismisses the dialog and then passes that row's index to
 * MKCallBack. The adapter reads the stored infos list directly, so infos must be non-null by the
 * time onCreate runs.
 */
package com.renriren.e.MKTool.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renriren.e.MKTool.MKUIManager;
import com.renriren.e.R;

import java.util.List;

/**
 * 屏幕底部为原点的弹窗
 */
public class MKPopBottomLeft extends Dialog {

    private ListView choiseListView;
    private String titleStr = "";
    private List<String> infos;
    private MKCallBack callBack;
    /**
     * 屏幕底部为原点的弹窗
     * @param context
     * @param titleStr 标题
     * @param infos 数据
     * @param callBack 回调方法
     */
    public MKPopBottomLeft(@NonNull Context context, String titleStr,List<String> infos,MKCallBack callBack) {
        // The mk_dialog_bottom_full style is applied here in the constructor, before onCreate
        // changes the window's animation, gravity and size.
        super(context, R.style.mk_dialog_bottom_full);
        this.infos = infos;
        this.titleStr = titleStr;
        this.callBack = callBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.mk_pop_bottom_left);

        //获取当前Activity所在的窗体
        Window dialogWindow = this.getWindow();
        //设置Dialog从窗体底部弹出
        dialogWindow.setWindowAnimations(R.style.mk_share_animation);
        // The window is placed at the bottom, and setLayout then makes it fill the width while its
        // height wraps the content.
        dialogWindow.setGravity(Gravity.BOTTOM);
        //设置窗口宽度为充满全屏，高度为包裹内容
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);


        TextView title = (TextView) findViewById(R.id.title);
        title.setText(titleStr);
        choiseListView = (ListView)findViewById(R.id.choiseListView);
        choiseListView.setAdapter(new MKAdaper());
        // Only lists with fewer than ten entries are passed to MKUIManager.modifyListView. With
        // ten or more, the ListView is left as the layout defines it.
        if (infos.size()<10){
            MKUIManager.modifyListView(choiseListView);
        }
        choiseListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog is dismissed before the callback runs. callBack must not be null, or
                // the tap throws a NullPointerException after the dialog has closed.
                MKPopBottomLeft.this.dismiss();
                callBack.onItemClick(position);
            }
        });
    }

    /**
     * 弹窗回调函数
     */
    public interface MKCallBack{
        /**
         * Receives the zero-based index of the tapped entry in infos.
         */
        void onItemClick(int position);
    }

    /**
     * This adapter reads the outer class's infos field, so its count and text follow that list.
     */
    private class MKAdaper extends BaseAdapter {

        @Override
        public int getCount() {
            return infos.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new cell is inflated on every call and convertView is ignored, so no row state
            // carries over from recycling.
            View cell = getLayoutInflater().inflate(R.layout.mk_pop_cell_bottom_left,null);
            TextView infoText = (TextView) cell.findViewById(R.id.busSelectInfo);
            infoText.setText(infos.get(position));
            infoText.setTextColor(Color.parseColor("#333333"));
            return cell;
        }
    }
}
