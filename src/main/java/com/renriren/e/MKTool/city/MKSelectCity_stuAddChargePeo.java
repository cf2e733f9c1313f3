/*
 * Lets the user pick one person from a list fetched for the role id named in the launching Intent,
 * and returns the chosen record as the activity result. onCreate builds the views, then initData
 * starts a worker thread that creates the pinyin comparator and posts the request. A "0" reply
 * fills data, turns each record into a CityModel in sourceDateList, and filterData copies and
 * sorts those into filteredData, which the SortAdapter shows. The search box re-runs filterData,
 * the index bar jumps to a letter, and a tapped row is matched back to its record in data by id.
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
import com.renriren.e.page.staff.data.student.MK366BeanChargePeople;
import com.renriren.e.page.staff.data.student.MK366BeanChargePeopleJson;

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

public class MKSelectCity_stuAddChargePeo extends AppCompatActivity {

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
        MKStatusBarManaer.setStatusBarColor(MKSelectCity_stuAddChargePeo.this, Color.parseColor("#FFFFFF"));
        MKStatusBarManaer.setStatusBarTextColor(MKSelectCity_stuAddChargePeo.this);
        setContentView(R.layout.mkcity_activity_city);
        // initViews must come before initData: the adapter over filteredData is created there, so
        // the later reply only has to refill that list and ask for a redraw.
        initViews();
        initData();
    }

    private void initData() {
        type = getIntent().getStringExtra("CITY_SELECT_TYPE");
        invoice_add_campusId = getIntent().getStringExtra("invoice_add_campusId");

        // onCreate returns without waiting for this thread, so the list starts empty and fills
        // once the reply arrives.
        new Thread() {
            @Override
            public void run() {
                super.run();
                // Set here, ahead of the request whose reply calls filterData, which sorts with
                // this comparator.
                pinyinComparator = new PinyinComparator();
                action_wb_GetUserListByRoleView();
            }
        }.start();
    }

    /**
     * The header inflated here takes list position 0, in front of every adapter row.
     */
    private void initViews() {
        View viewHead = View.inflate(this, R.layout.mkcity_head_city_list, null);
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        dialog = (TextView) findViewById(R.id.dialog);
        sideBar.setTextView(dialog);
        sortListView = (ListView) findViewById(R.id.country_lvcountry);
        sortListView.addHeaderView(viewHead);
        // filterData only clears and refills filteredData and never replaces it, so
        // notifyDataSetChanged is how new contents reach the screen.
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
                KeyBoard.closeSoftKeyboard(MKSelectCity_stuAddChargePeo.this);
                // Only the first character of the touched section string is used; a result of -1
                // leaves the list where it is.
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    sortListView.setSelection(position);
                }

            }
        });
        filterEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke re-scans and re-sorts all of sourceDateList; clearing the box
                // restores every entry.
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
                // position - 1 skips the list header
                if (position < 1) {
                    return;
                }
                CityModel city = (CityModel) adapter.getItem(position - 1);
                String cityName = city.getName();
                // Rows with an empty name, such as those made from a null campus, ignore the tap
                // and leave the activity open.
                if (null != cityName && cityName.length() > 0) {
                    KeyBoard.closeSoftKeyboard(MKSelectCity_stuAddChargePeo.this);
                    Intent it = new Intent();

                    // Result code 100 goes with this Intent; the loop below puts the matching
                    // record into it.
                    setResult(100, it);
                    // Each record is compared by id with the row's model id; if several match the
                    // last one's extra is kept, and if none match the result has no "citySelect"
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
     * Records from the last successful reply; row clicks search them so the full record, not the
     * CityModel shown, is returned.
     */
    List<MK366BeanChargePeople> data = new ArrayList<>();
    /**
     * One CityModel per record in data, in reply order; filtering reads it but never changes it.
     */
    private ArrayList<CityModel> sourceDateList = new ArrayList<>();
    /**
     * What the list displays: all of sourceDateList or just the matches for the current filter,
     * sorted by pinyinComparator in both cases.
     */
    private ArrayList<CityModel> filteredData = new ArrayList<>();

    /***
     * 根据输入框中的值来过滤数据
     *
     * @param filterStr
     */
    private void filterData(String filterStr) {
        // Cleared first so matches from an earlier filter never remain.
        filteredData.clear();
        // An empty string or a single space means no filter. Names are stored with spaces removed,
        // so any other filter containing a space, such as "a b", matches nothing.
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

        // clone is a shallow copy, so the same CityModel objects are sorted here while
        // sourceDateList keeps reply order.
        filteredData.addAll((ArrayList<CityModel>) sourceDateList.clone());
        Collections.sort(filteredData, pinyinComparator);

    }

    /**
     * Created during activity construction, so it runs on that thread's looper; the message code
     * is never read and any message just redraws the list.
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
        // A null, empty or single-space input yields the text " null", with a leading space,
        // rather than a letter.
        if (chines == null || chines.equals("") || chines.equals(" ")) {
            return " null";
        }
        // Conversion is attempted when the string holds any CJK character; other strings, such as
        // "abc", are returned unchanged and whole.
        if (isChinese(chines)) {
            HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
            // Tones are dropped and ü is spelled v, so the syllable is plain letters.
            defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
            defaultFormat.setVCharType(HanyuPinyinVCharType.WITH_V);
            char firstChar = chines.charAt(0);
            try {
                // Only the first character is looked up, and for a character with several readings
                // the first reading decides; a name beginning with a character read "zhang" gives
                // "Z".
                String[] py = PinyinHelper.toHanyuPinyinStringArray(firstChar, defaultFormat);
                if (py.length > 0) {
                    return String.valueOf(py[0].charAt(0)).toUpperCase();
                }
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }
        }
        // Also reached when the format combination is rejected or no reading comes back, so the
        // whole input string is returned instead of one letter.
        return chines;
    }

    public static boolean isChinese(String str) {
        // find() succeeds if any single character anywhere lies in U+4E00 to U+9FA5; the pattern
        // is recompiled on every call.
        String regex = "[\\u4e00-\\u9fa5]";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(str);
        return m.find();
    }

    /**
     * 根据岗位ID获取用户该岗位的列表
     */
    private void action_wb_GetUserListByRoleView() {
        String REQUEST_URL = MK366Api.NET_URL + MK366Api.action_wb_GetUserListByRoleView;
        // With no staff data in the session no request is made, and the list stays empty without
        // any message to the user.
        if ( MKSession.getInstance().getUserStaffData() == null) {
            return;
        }
        MKLog.e(TAG + "根据岗位ID获取用户该岗位的列表");
        MKParams params = new MKParams();
        // User and role come from the session; roleId is the extra supplied by the caller.
        params.put("curUserId", MKSession.getInstance().getCurrentUserId());
        params.put("nowRoleId", MKSession.getInstance().getCurrentRoleId());
        params.put("roleId", getIntent().getStringExtra("roleId"));

        MKHttpClient.post(MKRequest.createPostRequest(REQUEST_URL, params), new MKDataHandle(MK366BeanChargePeopleJson.class,
                new MKDataListener() {
                    @Override
                    public void onSuccess(Object retObj) {
                        MK366BeanChargePeopleJson mk366BeanChargePeopleJson = (MK366BeanChargePeopleJson) retObj;
                        MKLog.success("根据岗位ID获取用户该岗位的列表", mk366BeanChargePeopleJson.getCode(), mk366BeanChargePeopleJson.getMessage());
                        // A code other than "0" leaves data, sourceDateList and the screen
                        // unchanged; it is only logged above.
                        if (mk366BeanChargePeopleJson.getCode().equals("0")) {
                            // A null data array becomes an empty list, so the loop runs zero times
                            // and the list ends up empty.
                            data = mk366BeanChargePeopleJson.getData() != null ? mk366BeanChargePeopleJson.getData() : new ArrayList<MK366BeanChargePeople>();
                            // Cleared before refilling so a repeated reply does not duplicate
                            // rows.
                            sourceDateList.clear();
                            for (MK366BeanChargePeople models : data
                                    ) {

                                MKLog.e(models.getUserCampus() + "");
                                try {
                                    // Spaces are stripped from the name before it is used for
                                    // display, filtering and the index letter. A null campus
                                    // throws here, and the catch files the person under "#" with
                                    // an empty name.
                                    sourceDateList.add(new CityModel(models.getId(), models.getUserCampus().replace(" ", ""), chineneToSpell(MKSelectCity_stuAddChargePeo.this, models.getUserCampus().replace(" ", ""))));
                                } catch (Exception e) {
                                    MKLog.e("拼音转换异常");
                                    sourceDateList.add(new CityModel(models.getId(), models.getUserCampus() == null ? "" : models.getUserCampus().replace(" ", ""), "#"));
                                }

                            }

                            // Rebuilds filteredData on the main thread, where MKHttpClient
                            // delivers answers, then the handler refreshes the adapter.
                            filterData("");
                            mHandler.sendEmptyMessage(1);

                        }
                    }

                    @Override
                    public void onFailure(Object reasonObj) {
                        // Failure is only logged; the list keeps whatever it showed before.
                        MKLog.fail("根据岗位ID获取用户该岗位的列表");
                    }
                }));
    }
}
