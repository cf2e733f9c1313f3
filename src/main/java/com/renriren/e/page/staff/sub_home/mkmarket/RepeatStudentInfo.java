/*
 * Shows a read-only list of repeat-enrolled students passed in through the "stulist" intent extra,
 * one row per entry with student name, consultant name and campus. initView reads the list and
 * wires the return button, and initData then attaches an adapter. The adapter reads the shared
 * data field on every call, so that field must be set before the list view asks for rows.
 */
package com.renriren.e.page.staff.sub_home.mkmarket;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.renriren.e.MKTool.MKWindowManager;
import com.renriren.e.R;
import com.renriren.e.base.MKActivity;
import com.renriren.e.page.staff.data.marketreceipt.MK366StudentRepeatRole;

import java.util.List;

// 重复报名--详细信息
public class RepeatStudentInfo extends MKActivity {

    private ListView mk366ListView;
    private MK366DataListAdapter dataListAdapter;
    private List<MK366StudentRepeatRole> data;

    @Override
    protected int setLayout() {
        MKWindowManager.fullWindow(this);
        MKWindowManager.setAndroidNativeLightStatusBar(this,true);
        return R.layout.activity_repeatstudent;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void initView() {
        // getSerializableExtra returns a plain Serializable, so this cast is unchecked. A sender
        // that puts some other list type under "stulist" only fails later, when getView reads an
        // element as MK366StudentRepeatRole.
        data=(List<MK366StudentRepeatRole>)getIntent().getSerializableExtra("stulist");
        // The extra is null when the caller did not supply it. The screen then shows a toast and
        // closes before looking up any views.
        if(data==null){
            Toast.makeText(this, "数据异常", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        mk366ListView = findViewById(R.id.studentlist);
        bindViewByID(R.id.mkMyReturn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Result code 101 is sent back with an empty intent, so the caller gets no data
                // back from this screen.
                RepeatStudentInfo.this.setResult(101, intent);
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        dataListAdapter = new MK366DataListAdapter();
        mk366ListView.setAdapter(dataListAdapter);
    }

    private class MK366DataListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // One row per list entry; an empty list gives an empty view.
            return data.size();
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
            View v ;
            MK366StudentRepeatRole mk366StudentRepeatRole = data.get(position);
            // A new row is inflated on every call and convertView is ignored, so no row view is
            // reused while scrolling.
            v = getLayoutInflater().inflate(R.layout.mk366_adapter_repeat_row, null);
            TextView tv1 = v.findViewById(R.id.tv1);
            TextView tv2 = v.findViewById(R.id.tv2);
            TextView tv3 = v.findViewById(R.id.tv3);//校区
            tv1.setText(mk366StudentRepeatRole.getStudentName());
            tv2.setText(mk366StudentRepeatRole.getConsultantName());
            tv3.setText(mk366StudentRepeatRole.getCampusName());
            return v;
        }
    }
}
