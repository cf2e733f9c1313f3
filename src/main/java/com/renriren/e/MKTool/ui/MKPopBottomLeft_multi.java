/*
 * A bottom-anchored multi-select dialog. It shows a title, a list of strings with a check mark per
 * row, and a confirm button. The flags list is shared with the caller and changed in place: a row
 * tap flips that row's flag and redraws the list. Confirm collects the indexes of true flags,
 * dismisses the dialog and passes them to MKCallBack. Because flags is the caller's own list,
 * toggles made before the dialog closes without confirm stay in that list.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renriren.e.MKTool.MKUIManager;
import com.renriren.e.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 屏幕底部为原点的弹窗
 */
public class MKPopBottomLeft_multi extends Dialog {

    private ListView choiseListView;
    private MKAdaper mkAdaper;
    private TextView confirm;
    private String titleStr = "";
    private List<String> infos;
    /**
     * flags is stored by reference and paired with infos by index. It needs at least as many
     * entries as infos, and none of them null, because getView unboxes flags.get(position).
     */
    private List<Boolean> flags;
    private MKCallBack callBack;
    /**
     * 屏幕底部为原点的弹窗
     * @param context
     * @param titleStr 标题
     * @param infos 数据
     * @param flags 各项选中状态
     * @param callBack 回调方法
     */
    public MKPopBottomLeft_multi(@NonNull Context context, String titleStr, List<String> infos, List<Boolean> flags, MKCallBack callBack) {
        // The full-width bottom dialog style is applied at construction, and onCreate then sets
        // the window's animation, gravity and size.
        super(context, R.style.mk_dialog_bottom_full);
        this.infos = infos;
        this.flags = flags;
        this.titleStr = titleStr;
        this.callBack = callBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.mk_pop_bottom_left_multi);

        //获取当前Activity所在的窗体
        Window dialogWindow = this.getWindow();
        //设置Dialog从窗体底部弹出
        dialogWindow.setWindowAnimations(R.style.mk_share_animation);
        dialogWindow.setGravity(Gravity.BOTTOM);
        //设置窗口宽度为充满全屏，高度为包裹内容
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        confirm = (TextView) findViewById(R.id.confirm);
        TextView title = (TextView) findViewById(R.id.title);
        title.setText(titleStr);
        choiseListView = (ListView)findViewById(R.id.choiseListView);
        mkAdaper = new MKAdaper();
        choiseListView.setAdapter(mkAdaper);
        // Lists with fewer than ten entries are passed to MKUIManager.modifyListView; longer lists
        // keep the ListView as the layout defines it.
        if (infos.size()<10){
            MKUIManager.modifyListView(choiseListView);
        }
        choiseListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Flips the stored flag in place. notifyDataSetChanged then makes getView redraw
                // each row's check image from the updated flags.
                flags.set(position,!flags.get(position));
                mkAdaper.notifyDataSetChanged();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Integer> multiChoises = new ArrayList<Integer>();
                // Scans every flag in index order, so the result is ascending. For example, flags
                // [true, false, true] give [0, 2], and no true flags give an empty list.
                for (int i = 0; i < flags.size(); i++) {
                    if (flags.get(i)){
                        multiChoises.add(i);
                    }
                }
                // The dialog is dismissed before callBack runs, and callBack must be non-null.
                MKPopBottomLeft_multi.this.dismiss();
                callBack.onMultiClick(multiChoises);
            }
        });
    }

    /**
     * 弹窗回调函数
     */
    public interface MKCallBack{
        /**
         * Receives the ascending indexes of the selected entries, and may receive an empty list.
         */
        void onMultiClick(List<Integer> multiSelect);
    }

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
            // A new cell is inflated every time and convertView is ignored, so each row's check
            // state comes only from flags.
            View cell = getLayoutInflater().inflate(R.layout.mk_pop_cell_bottom_left_multi,null);
            TextView infoText = (TextView) cell.findViewById(R.id.busSelectInfo);
            ImageView doneImg = (ImageView)cell.findViewById(R.id.done);
            // The done image is shown when the flag is true and removed with GONE when it is
            // false.
            doneImg.setVisibility(flags.get(position)? View.VISIBLE:View.GONE);
            infoText.setText(infos.get(position));
            infoText.setTextColor(Color.parseColor("#333333"));
            return cell;
        }
    }
}
