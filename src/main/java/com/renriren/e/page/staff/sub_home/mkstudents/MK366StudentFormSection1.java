/*
 * A fragment for the first section of a student form: it binds the name, sex, birth date, parent,
 * phone, campus and school inputs, and keeps a shared MK366ParamAddStuInfo object in step with
 * every edit. It fills the inputs from that object, so the host should call setParamAddStuInfo and
 * setHisData before the fragment loads its data. Birth dates come from a DatePickerDialog.
 * Campuses come from MKSelectCityActivity, started for a result that is handled in
 * onActivityResult. After a campus is picked, the host hears of it through OnSchoolChange and can
 * read the filled object back with getParamAddStuInfo.
 */
package com.renriren.e.page.staff.sub_home.mkstudents;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.renriren.e.MKTool.MK366Date;
import com.renriren.e.MKTool.MK366Tool;
import com.renriren.e.MKTool.MKLog;
import com.renriren.e.MKTool.city.MKSelectCityActivity;
import com.renriren.e.MKTool.city.bean.CityModel;
import com.renriren.e.R;
import com.renriren.e.base.MKBaseFragment;
import com.renriren.e.page.staff.data.student.hisdata.MK366BeanStuHisData;
import com.renriren.e.page.staff.sub_home.mkstudents.submitbean.MK366ParamAddStuInfo;

import java.util.Calendar;

public class MK366StudentFormSection1 extends MKBaseFragment {
    @Override
    protected int setLayout() {
        return R.layout.fragment_student_form_section1;
    }

    private MKClick mkClick;
    private LinearLayout section1;
    public EditText mk1_ed;
    public RadioGroup mk2_RG;
    public LinearLayout mk3_lyBtn;
    public TextView mk3_tv;
    public EditText mk4_ed;
    public EditText mk5_ed;
    public EditText mk6_ed;
    public EditText mk7_ed;
    public LinearLayout mk8_lyBtn;
    public TextView mk8_tv;
    public EditText mk10_ed;

    private OnSchoolChange onSchoolChange;
    private MK366BeanStuHisData hisData;
    /**
     * This object is the form state shared with the host, and the watchers write into it. The
     * setter swaps in a new object, and later edits go to whichever object the field holds at that
     * moment.
     */
    private MK366ParamAddStuInfo paramAddStuInfo = new MK366ParamAddStuInfo();
    private boolean isLoadHis = false;
    /**
     * Starts at the current date and then keeps the last picked birth date, so the picker reopens
     * on it.
     */
    private Calendar calendarStart = Calendar.getInstance();

    public void setLoadHis(boolean loadHis) {
        isLoadHis = loadHis;
    }

    public void setHisData(MK366BeanStuHisData hisData) {
        this.hisData = hisData;
    }

    @Override
    protected void initView() {
        mkClick = new MKClick();
        section1 = bindViewByID(R.id.section1);
        mk1_ed = bindViewByID(R.id.mk1_ed);
        mk2_RG = bindViewByID(R.id.mk2_RG);
        mk3_lyBtn = bindViewByID(R.id.mk3_lyBtn);
        mk3_tv = bindViewByID(R.id.mk3_tv);
        mk4_ed = bindViewByID(R.id.mk4_ed);
        mk5_ed = bindViewByID(R.id.mk5_ed);
        mk6_ed = bindViewByID(R.id.mk6_ed);
        mk7_ed = bindViewByID(R.id.mk7_ed);
        mk8_lyBtn = bindViewByID(R.id.mk8_lyBtn);
        mk8_tv = bindViewByID(R.id.mk8_tv);

        mk10_ed = bindViewByID(R.id.mk10_ed);


        // Expects arguments that carry a "nomodify" string; the value "1" makes the inputs
        // read-only.
        if (getArguments().getString("nomodify").equals("1")) {
            mk1_ed.setEnabled(false);
            // Each radio button is disabled one by one, because disabling a ViewGroup does not
            // disable its children.
            for (int i = 0; i < mk2_RG.getChildCount(); i++) {
                mk2_RG.getChildAt(i).setEnabled(false);
            }
            mk3_tv.setEnabled(false);
            mk4_ed.setEnabled(false);
            mk5_ed.setEnabled(false);
            mk6_ed.setEnabled(false);
            mk7_ed.setEnabled(false);

            mk8_tv.setEnabled(false);
            mk10_ed.setEnabled(false);
        }
        mk3_lyBtn.setOnClickListener(mkClick);
        mk8_lyBtn.setOnClickListener(mkClick);
    }

    @Override
    protected void initData() {
        // Fills the inputs from the shared object, so any data set on it before this point shows
        // up here.
        mk1_ed.setText(paramAddStuInfo.getStudentName());
        String sex = paramAddStuInfo.getSex();
        if (sex != null) {
            // Sex codes: "0" checks mk2_RB1, and any other value except "" and "2" checks mk2_RB2.
            // For example, "1" checks mk2_RB2, while "" or "2" leaves both buttons unchecked.
            if (!sex.equals("") && !sex.equals("2")) {
                int resid = sex.equals("0") ? R.id.mk2_RB1 : R.id.mk2_RB2;
                mk2_RG.check(resid);
            }
        }
        mk3_tv.setText(paramAddStuInfo.getDateBirth());

        mk4_ed.setText(paramAddStuInfo.getParentName());

        mk5_ed.setText(paramAddStuInfo.getPhoneNumber());

        mk6_ed.setText(paramAddStuInfo.getContactNumber());

        mk7_ed.setText(paramAddStuInfo.getHomePhone());

        mk10_ed.setText(paramAddStuInfo.getSchoolName());

        // The campus label is filled only from the history data, not from the shared object.
        if(hisData != null){
            mk8_tv.setText(hisData.getCampusName());
        }
    }

    @Override
    protected void loadAction() {
        // Every text change copies the whole text into the shared object, so the host always reads
        // the current input without asking the views.
        mk1_ed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                paramAddStuInfo.setStudentName(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Maps the checked button back to the codes that initData reads: mk2_RB1 gives "0" and
        // mk2_RB2 gives "1". Any other id, such as -1 after the check is cleared, stores "".
        mk2_RG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                MKLog.e("性别", checkedId + "");
                String sex = "";

                switch (checkedId) {
                    case R.id.mk2_RB1:
                        sex = "0";
                        break;
                    case R.id.mk2_RB2:
                        sex = "1";
                        break;
                }
                paramAddStuInfo.setSex(sex);
            }
        });
        mk4_ed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                paramAddStuInfo.setParentName(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mk5_ed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                paramAddStuInfo.setPhoneNumber(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mk6_ed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                paramAddStuInfo.setContactNumber(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mk7_ed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                paramAddStuInfo.setHomePhone(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mk10_ed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                paramAddStuInfo.setSchoolName(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Refills the inputs after the host has loaded an existing student into the shared object, and
     * shows the given name in the campus label.
     */
    public void onOldStuSelect(String schoolName) {
        MKLog.e("获取了已有学员", schoolName);

        // These setText calls also fire the watchers added in loadAction, which write the same
        // values back into the object.
        mk1_ed.setText(paramAddStuInfo.getStudentName());
        int[] sexsRes = new int[]{R.id.mk2_RB1, R.id.mk2_RB2};
        // getSexInt is parsed as a number, and 2 means no sex is set. The values 0 and 1 index
        // sexsRes, so 0 checks mk2_RB1 and 1 checks mk2_RB2.
        if (Integer.valueOf(paramAddStuInfo.getSexInt()) != 2) {
            int i = Integer.valueOf(paramAddStuInfo.getSexInt());
            mk2_RG.check(sexsRes[i]);
        }

        mk4_ed.setText(paramAddStuInfo.getParentName());
        mk3_tv.setText(paramAddStuInfo.getDateBirth());
        mk5_ed.setText(paramAddStuInfo.getPhoneNumber());
        mk6_ed.setText(paramAddStuInfo.getContactNumber());
        mk7_ed.setText(paramAddStuInfo.getHomePhone());
        mk8_tv.setText(schoolName);
        mk10_ed.setText(paramAddStuInfo.getSchoolName());

    }

    /**
     * One listener serves both clickable rows and picks the action by view id.
     */
    private class MKClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.mk3_lyBtn:
                    chooseStartDate();
                    break;
                case R.id.mk8_lyBtn:
                    loadCampusSelect();
                    break;
            }
        }
    }


    /**
     * The dialog opens on the date held in calendarStart, which is today until a date has been
     * picked.
     */
    private void chooseStartDate() {
        DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                Calendar calen = Calendar.getInstance();
                calen.set(year, month, day);
                MK366Date.getTimeByDate(calen.getTime(), MK366Date.YMD1);
                // Storing the pick in calendarStart makes the dialog reopen on it. The date is
                // formatted with commonDateFormat, then stored in the object and shown in mk3_tv.
                calendarStart.set(year, month, day);
                String startDate = MK366Tool.commonDateFormat().format(calendarStart.getTime());
                paramAddStuInfo.setDateBirth(startDate);
                mk3_tv.setText(startDate);

            }
        }, calendarStart.get(Calendar.YEAR), calendarStart.get(Calendar.MONTH), calendarStart.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }


    /**
     * Lets the host get the section1 layout through sendMessage and return an int of its choosing.
     */
    public interface ICallBack {
        int get_message_from_Fragment1(LinearLayout lineFragment1);
    }

    public void loadCampusSelect() {
        // Starts the campus selector from the main thread, with request code 9000, which
        // onActivityResult checks. The extra "CITY_SELECT_TYPE_1" tells the selector which mode to
        // use.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(getContext(), MKSelectCityActivity.class);
                intent.putExtra("CITY_SELECT_TYPE", "CITY_SELECT_TYPE_1");
                startActivityForResult(intent, 9000);
            }
        });


    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only result code 100 together with request code 9000 is handled here; any other pair
        // leaves the form unchanged.
        if (resultCode == 100) {

            if (requestCode == 9000) {
                // The selector returns a serialized CityModel under "citySelect". Its mode id
                // becomes the campus id, and its name fills the campus label.
                CityModel cityModel = ((CityModel) data.getSerializableExtra("citySelect"));
                Log.e("选择的校区选择", cityModel.getName());

                paramAddStuInfo.setCampusId(cityModel.getModeId());
                mk8_tv.setText(cityModel.getName());

                // Tells the host that the campus changed, so setOnSchoolChange must be called
                // before a campus is picked.
                onSchoolChange.refreshSchool();
            }
        }
    }


    public interface OnSchoolChange {
        void refreshSchool();
    }


    /**
     * Holds the listener that onActivityResult calls after a campus is chosen.
     */
    public OnSchoolChange getOnSchoolChange() {
        return onSchoolChange;
    }

    public void setOnSchoolChange(OnSchoolChange onSchoolChange) {
        this.onSchoolChange = onSchoolChange;
    }

    public MK366ParamAddStuInfo getParamAddStuInfo() {
        return paramAddStuInfo;
    }

    public void setParamAddStuInfo(MK366ParamAddStuInfo paramAddStuInfo) {
        this.paramAddStuInfo = paramAddStuInfo;
    }

    /**
     * Hands the section1 layout to the callback and returns whatever int the callback gives back.
     */
    public int sendMessage(ICallBack callBack) {
        return callBack.get_message_from_Fragment1(section1);
    }
}
