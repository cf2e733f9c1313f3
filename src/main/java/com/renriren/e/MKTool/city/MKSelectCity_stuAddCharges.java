/*
 * Lets the user pick one fee standard from a list fetched for the campus, grade and contract class
 * time named in the launching Intent, and returns the chosen record as the activity result.
 * onCreate builds the views, then initData starts a worker thread that creates the pinyin
 * comparator and posts the request. A "0" reply fills data, turns each record into a CityModel in
 * sourceDateList, and filterData copies and sorts those into filteredData, which the SortAdapter
 * shows. The search box re-runs filterData, the index bar jumps to a letter, and a tapped row is
 * matched back to its record in data by id.
 */
package com.renriren.e.MKTool.city;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renriren.e.MKTool.MKCommon.MK366Api;
import com.renriren.e.MKTool.MKCommon.MKStatusBarManaer;
import com.renriren.e.MKTool.MKLog;
import com.renriren.e.MKTool.city.adapter.CityGridViewAdapter;
import com.renriren.e.MKTool.city.adapter.SortAdapter;
import com.renriren.e.MKTool.city.bean.CityModel;
import com.renriren.e.MKTool.city.bean.RegionInfo;
import com.renriren.e.MKTool.city.utils.KeyBoard;
import com.renriren.e.MKTool.city.utils.PinyinComparator;
import com.renriren.e.MKTool.city.widget.SideBar;
import com.renriren.e.MKTool.frame.httpRequest.MKHttpClient;
import com.renriren.e.MKTool.frame.httpRequest.listener.MKDataHandle;
import com.renriren.e.MKTool.frame.httpRequest.listener.MKDataListener;
import com.renriren.e.MKTool.frame.httpRequest.request.MKParams;
import com.renriren.e.MKTool.frame.httpRequest.request.MKRequest;
import com.renriren.e.R;
import com.renriren.e.common.MKSession;
import com.renriren.e.page.staff.data.student.charges.MK366BeanCharge;
import com.renriren.e.page.staff.data.student.charges.MK366BeanChargeJson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class MKSelectCity_stuAddCharges extends AppCompatActivity {

    private static final String TAG = "MKSelectCityActivity";
    private String type;
    private SortAdapter adapter;
    private ListView sortListView;
    private SideBar sideBar;
    private TextView dialog;
    private CityGridViewAdapter adapter_his;
    private CityGridViewAdapter adapter_current;
    private GridView hisGridView;
    private GridView currentGridview;
    private List<RegionInfo> currentCities = new ArrayList<>();
    private List<RegionInfo> hisCity = new ArrayList<>();
    private EditText filterEdit;
    private String invoice_add_campusId;
    private ImageView mkCityFinish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MKStatusBarManaer.setStatusBarColor(MKSelectCity_stuAddCharges.this, Color.parseColor("#FFFFFF"));
        MKStatusBarManaer.setStatusBarTextColor(MKSelectCity_stuAddCharges.this);
        setContentView(R.layout.mkcity_activity_city);
        // initViews runs before initData so the adapter over filteredData exists before any reply
        // arrives; the reply only refills that list and asks for a redraw.
        initViews();
        initData();
    }

    private void initData() {
        type = getIntent().getStringExtra("CITY_SELECT_TYPE");
        invoice_add_campusId = getIntent().getStringExtra("invoice_add_campusId");

        // onCreate does not wait for this thread, so the list first appears empty and fills once
        // the fee list has been received.
        new Thread() {
            @Override
            public void run() {
                super.run();
                // Assigned ahead of the request whose reply calls filterData, which sorts with
                // this comparator.
                pinyinComparator = new PinyinComparator();
                action_wb_GetClassHourPriceList();
            }
        }.start();
    }

    /**
     * The header inflated here is placed at list position 0 ahead of every adapter row.
     */
    private void initViews() {
        View viewHead = View.inflate(this, R.layout.mkcity_head_city_list, null);
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        dialog = (TextView) findViewById(R.id.dialog);
        sideBar.setTextView(dialog);
        sortListView = (ListView) findViewById(R.id.country_lvcountry);
        sortListView.addHeaderView(viewHead);
        // filterData only clears and refills filteredData and never swaps in a new list, so
        // notifyDataSetChanged is what makes changes visible.
        adapter=new SortAdapter(this, filteredData);
        sortListView.setAdapter(adapter);
        filterEdit = (EditText) findViewById(R.id.filterEdit);
        mkCityFinish= (ImageView) findViewById(R.id.mkCityFinish);
        setListener();
    }

    private void setListener() {
        mkCityFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                KeyBoard.closeSoftKeyboard(MKSelectCity_stuAddCharges.this);
                // Only the first character of the touched section is used; a result of -1 leaves
                // the list where it is.
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    sortListView.setSelection(position);
                }

            }
        });
        filterEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke re-scans and re-sorts all of sourceDateList; emptying the box
                // brings every entry back.
                filterData(s.toString());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // initViews adds exactly one header, so this count is 1 and a tap on the header
                // returns here.
                if (position < sortListView.getHeaderViewsCount()) {
                    return;
                }
                // position - 1 skips the list header
                CityModel city = (CityModel) adapter.getItem(position - 1);
                String cityName = city.getName();
                // Rows with an empty name, such as those built from a null fee name, ignore the
                // tap and keep the activity open.
                if (null != cityName && cityName.length() > 0) {
                    KeyBoard.closeSoftKeyboard(MKSelectCity_stuAddCharges.this);
                    Intent it = new Intent();

                    // Result code 100 goes with this Intent; the matching record is put into it by
                    // the loop below.
                    setResult(100, it);
                    // Every record is compared by id with the row's model id; with several matches
                    // the last one's extra is kept, with none the result has no "citySelect"
                    // extra.
                    for (int i = 0; i < data.size(); i++) {
                        if (data.get(i).getId().equals(city.getModeId())) {
                            it.putExtra("citySelect", data.get(i));
                        }
                    }

                    finish();
                }
            }
        });
    }


    private PinyinComparator pinyinComparator;
    /**
     * Records from the last successful reply; row taps search them so the caller gets the full
     * record rather than the CityModel.
     */
    List<MK366BeanCharge> data = new ArrayList<>();
    /**
     * One CityModel per record in data, in reply order; filtering reads it but never changes it.
     */
    private ArrayList<CityModel> sourceDateList = new ArrayList<>();
    /**
     * The rows on screen: all of sourceDateList or only the matches for the current filter, sorted
     * by pinyinComparator either way.
     */
    private ArrayList<CityModel> filteredData = new ArrayList<>();

    /***
     * 根据输入框中的值来过滤数据
     *
     * @param filterStr
     */
    private void filterData(String filterStr) {
        // Cleared first so matches from an earlier filter never stay mixed in.
        filteredData.clear();
        // An empty string or one space means no filter. Names are stored without spaces, so any
        // other filter holding a space, such as "a b", matches nothing.
        if (filterStr != null && !filterStr.equals("") && !filterStr.equals(" ")) {
            for (int i = 0; i < sourceDateList.size(); i++) {
                // Case-sensitive substring test: "ab" matches "xaby" but not "xAby".
                if (sourceDateList.get(i).getName().contains(filterStr)) {
                    filteredData.add(sourceDateList.get(i));
                }

            }
            Collections.sort(filteredData, pinyinComparator);
            return;
        }

        // clone is a shallow copy, so the same CityModel objects are sorted here without
        // reordering sourceDateList.
        filteredData.addAll((ArrayList<CityModel>) sourceDateList.clone());
        Collections.sort(filteredData, pinyinComparator);

    }

    /**
     * Built while the activity is constructed, so it handles messages on that thread's looper; the
     * message code is not read and any message only redraws the list.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            adapter.notifyDataSetChanged();
        }

    };

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * 取首字的汉语拼音首字母（大写），不含汉字时原样返回
     *
     * @param chines 汉字
     * @return 拼音首字母
     */
    public static String chineneToSpell(Context c, String chines) {
        // A null, empty or single-space input returns the text " null", with a leading space,
        // instead of a letter.
        if (chines == null || chines.equals("") || chines.equals(" ")) {
            return " null";
        }
        // Conversion is tried when any character in the string is in the CJK range; other strings,
        // such as "abc", are returned whole.
        if (isChinese(chines)) {
            HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
            // Tones are dropped and ü is written as v, so the syllable used is plain letters.
            defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
            defaultFormat.setVCharType(HanyuPinyinVCharType.WITH_V);
            char firstChar = chines.charAt(0);
            try {
                // Only the first character is looked up, and for a character with several readings
                // the first one decides; a name starting with a character read "zhang" gives "Z".
                String[] py = PinyinHelper.toHanyuPinyinStringArray(firstChar, defaultFormat);
                if (py.length > 0) {
                    return String.valueOf(py[0].charAt(0)).toUpperCase();
                }
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }
        }
        // Also reached when the format combination is rejected or no reading is found, so the
        // whole input comes back instead of one letter.
        return chines;
    }

    public static boolean isChinese(String str) {
        String regex = "[\\u4e00-\\u9fa5]";
        // find() succeeds if any one character lies in U+4E00 to U+9FA5, not only the first; the
        // pattern is compiled on every call.
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(str);
        return m.find();
    }


    /**
     * 根据校区ID、年级、课时获取收费标准列表
     */
    private void action_wb_GetClassHourPriceList() {
        String REQUEST_URL = MK366Api.NET_URL + MK366Api.action_wb_GetClassHourPriceList;
        // Without staff data in the session no request is sent, and the list stays empty with
        // nothing shown to the user.
        if (MKSession.getInstance().getUserStaffData() == null) {
            return;
        }
        MKLog.e(TAG + "收费标准");
        MKParams params = new MKParams();
        // User and role come from the session; campusId, gradeId and contractClassTime are the
        // caller's extras, and contractId is always sent as "0".
        params.put("curUserId", MKSession.getInstance().getCurrentUserId());
        params.put("nowRoleId", MKSession.getInstance().getCurrentRoleId());
        params.put("campusId", getIntent().getStringExtra("campusId"));
        params.put("gradeId", getIntent().getStringExtra("gradeId"));
        params.put("contractClassTime", getIntent().getStringExtra("contractClassTime"));
        params.put("contractId", "0");

        MKHttpClient.post(MKRequest.createPostRequest(REQUEST_URL, params), new MKDataHandle(MK366BeanChargeJson.class,
                new MKDataListener() {
                    @Override
                    public void onSuccess(Object retObj) {
                        MK366BeanChargeJson mk366BeanChargeJson = (MK366BeanChargeJson) retObj;
                        MKLog.success("收费标准", mk366BeanChargeJson.getCode(), mk366BeanChargeJson.getMessage());
                        // Any code other than "0" leaves data, sourceDateList and the screen as
                        // they were; the code is only logged above.
                        if (mk366BeanChargeJson.getCode().equals("0")) {
                            // A null data array becomes an empty list, so the loop below runs zero
                            // times and the list ends up empty.
                            data = mk366BeanChargeJson.getData() != null ? mk366BeanChargeJson.getData() : new ArrayList<MK366BeanCharge>();
                            // Cleared before refilling so a repeated reply does not duplicate
                            // rows.
                            sourceDateList.clear();
                            for (MK366BeanCharge models : data
                                    ) {

                                MKLog.e(models.getClassHourPriceName() + "");
                                try {
                                    // Spaces are removed from the name before it is shown,
                                    // filtered and indexed. A null name throws here, and the
                                    // catch files it under "#" with an empty name.
                                    sourceDateList.add(new CityModel(models.getId(), models.getClassHourPriceName().replace(" ", ""), chineneToSpell(MKSelectCity_stuAddCharges.this, models.getClassHourPriceName().replace(" ", ""))));
                                } catch (Exception e) {
                                    MKLog.e("拼音转换异常");
                                    sourceDateList.add(new CityModel(models.getId(), models.getClassHourPriceName() == null ? "" : models.getClassHourPriceName().replace(" ", ""), "#"));
                                }

                            }

                            // Passing "" selects the no-filter branch, so every row is copied into
                            // filteredData and sorted before the handler triggers the redraw.
                            filterData("");
                            mHandler.sendEmptyMessage(1);

                        }
                    }

                    @Override
                    public void onFailure(Object reasonObj) {
                        // Failure only logs; whatever the list showed before stays.
                        MKLog.fail("收费标准");
                    }
                }));
    }
}
