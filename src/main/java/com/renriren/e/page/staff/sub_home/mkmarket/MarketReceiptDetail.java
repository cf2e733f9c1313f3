/*
 * Shows an existing market receipt read-only, reusing the tracking form's layout. initView reads
 * the receipt from the "bean" extra, hides submit and disables every input. initData then copies
 * the receipt's values into those views and into the selection fields, so it relies on the receipt
 * and views that initView sets up.
 */
package com.renriren.e.page.staff.sub_home.mkmarket;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.renriren.e.MKTool.MKWindowManager;
import com.renriren.e.MKTool.mkclick.MKFinishClick;
import com.renriren.e.R;
import com.renriren.e.base.MKActivity;
import com.renriren.e.page.staff.data.marketreceipt.MK366MarketReceiptBean;
import com.renriren.e.page.staff.data.marketreceipt.MK366StudentRepeatRole;

import java.util.ArrayList;
import java.util.List;

public class MarketReceiptDetail extends MKActivity {

    private TextView grade, consult, course, tiTle;
    private Button submit, hasStu;
    private RadioGroup intention;
    private EditText studentNam, address, parPhone, schoolName;
    private MKClick mkClick;
    private String nowGradeId = "", nowGradeName = "";
    private String intentionality = "";
    private String infoSourceId = "", infoSourceName = "";
    private String focusClassId = "", focusClassName = "";
    /**
     * Filled from the receipt's course list; nothing on this screen displays it.
     */
    private List<String> foucusClassList = new ArrayList<>();
    private MK366MarketReceiptBean marketReceiptBean;
    private ArrayList<MK366StudentRepeatRole> data;
    private RadioButton inten;
    private MK366MarketReceiptBean bean;

    @Override
    protected int setLayout() {
        MKWindowManager.fullWindow(this);
        MKWindowManager.setAndroidNativeLightStatusBar(this, false);
        return R.layout.activity_market_tracking;
    }

    @Override
    protected void initView() {
        mkClick = new MKClick();
        // A missing or non-receipt extra shows a toast and closes the screen before any view is
        // looked up.
        marketReceiptBean = (MK366MarketReceiptBean) getIntent().getSerializableExtra("bean");
        if (marketReceiptBean == null) {
            Toast.makeText(this, "数据异常", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        tiTle = (TextView) findViewById(R.id.tiTle);
        tiTle.setText("市场回单详情");

        hasStu = (Button) findViewById(R.id.hasStu);
        hasStu.setOnClickListener(mkClick);
        parPhone = (EditText) findViewById(R.id.parPhone);
        course = (TextView) findViewById(R.id.course);
        consult = (TextView) findViewById(R.id.consult);
        address = (EditText) findViewById(R.id.address);
        grade = (TextView) findViewById(R.id.grade);
        studentNam = (EditText) findViewById(R.id.studentName);
        intention = (RadioGroup) findViewById(R.id.intention);

        schoolName = (EditText) findViewById(R.id.school);

        submit = (Button) findViewById(R.id.submit);
        // Hiding submit leaves no way to start a request from this screen.
        submit.setVisibility(View.GONE);


        bindViewByID(R.id.mkMyReturn).setOnClickListener(new MKFinishClick(this));


        // Disabled views still show their values but cannot be edited. course, consult and grade
        // get no click listeners here, so their pickers never open.
        parPhone.setEnabled(false);
        course.setEnabled(false);
        consult.setEnabled(false);
        address.setEnabled(false);
        grade.setEnabled(false);
        studentNam.setEnabled(false);
        schoolName.setEnabled(false);
        // Each radio button is disabled on its own, because disabling a ViewGroup does not disable
        // its children.
        for (int i = 0; i < intention.getChildCount(); i++) {
            intention.getChildAt(i).setEnabled(false);
        }
    }

    @Override
    protected void initData() {
        // Values are copied as received; a null from a getter shows as empty text.
        parPhone.setText(marketReceiptBean.getParentPhone());
        course.setText(marketReceiptBean.getFocusClassValues());

        focusClassId = marketReceiptBean.getFocusClassIds();
        focusClassName = marketReceiptBean.getFocusClassValues();
        foucusClassList = marketReceiptBean.getFocusClassList();

        consult.setText(marketReceiptBean.getInfoSourceName());
        infoSourceId = marketReceiptBean.getInfoSourceId();
        infoSourceName = marketReceiptBean.getInfoSourceName();

        address.setText(marketReceiptBean.getAddress());
        schoolName.setText(marketReceiptBean.getSchoolName());

        grade.setText(marketReceiptBean.getGradeName());
        nowGradeId = marketReceiptBean.getGradeId();
        nowGradeName = marketReceiptBean.getGradeName();

        studentNam.setText(marketReceiptBean.getStudentName());
        // Raw intentionality letter saved with the receipt, matched below against the three radio
        // buttons.
        String inten1 = marketReceiptBean.getIntentionality();
        // A null intentionality is treated as empty. Any value other than A, B or C leaves
        // every button unchecked and intentionality empty.
        switch (inten1 == null ? "" : inten1) {
            case "A":
                // The button is looked up inside the RadioGroup by its id. intentionality is set
                // explicitly because this screen registers no check listener to derive it from the
                // label.
                inten = (RadioButton) intention.findViewById(R.id.A);
                inten.setChecked(true);
                intentionality = "A";
                break;
            case "B":
                inten = (RadioButton) intention.findViewById(R.id.B);
                inten.setChecked(true);
                intentionality = "B";
                break;
            case "C":
                inten = (RadioButton) intention.findViewById(R.id.C);
                inten.setChecked(true);
                intentionality = "C";
                break;
        }
    }

    private class MKClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {

            }
        }
    }
}
