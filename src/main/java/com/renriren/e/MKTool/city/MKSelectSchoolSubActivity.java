/*
 * Shows the campuses available to the current user and role as a searchable list, indexed by
 * initial letter, and returns the tapped one. onCreate builds the views, and a background thread
 * then creates the comparator and posts the campus request. On success the reply fills
 * sourceDateList, filterData rebuilds filteredData (which the SortAdapter shows), and a handler
 * message refreshes it. Typing and the letter bar work on that list, and a tap finishes with
 * result code 100 carrying the chosen CityModel itself.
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
import com.renriren.e.page.staff.data.e_class.school.MK366EclassSchool;
import com.renriren.e.page.staff.data.e_class.school.MK366EclassSchoolJson;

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

/**
 * 校区选择
 */
public class MKSelectSchoolSubActivity extends AppCompatActivity {
    private ImageView mkCityFinish;
    private static final String TAG = "MKSelectCityActivity";
    private ListView sortListView;
    private EditText filterEdit;
    private SideBar sideBar;
    private TextView dialog;
    private SortAdapter adapter;
    private PinyinComparator pinyinComparator;


    private CityGridViewAdapter adapter_current;
    private GridView currentGridview;
    private List<RegionInfo> currentCities = new ArrayList<RegionInfo>();


    private CityGridViewAdapter adapter_his;
    private GridView hisGridView;
    private List<RegionInfo> hisCity = new ArrayList<RegionInfo>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MKStatusBarManaer.setStatusBarColor(this, Color.parseColor("#FFFFFF"));
        MKStatusBarManaer.setStatusBarTextColor(this);

        // The layout must be set before initViews, because the lookups there depend on it.
        setContentView(R.layout.mkcity_activity_city);
        initViews();
        // initData comes after initViews so the adapter exists before any reply tries to refresh
        // it.
        initData();
    }


    private void initData() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                // The comparator is created on this thread, so filterData and the reply sort only
                // have it once the thread has run.
                pinyinComparator = new PinyinComparator();
                action_wb_GetClassCampusList();
            }
        }.start();


    }

    //初始化控件
    private void initViews() {
        View headerview = View.inflate(this, R.layout.mkcity_head_city_list, null);
        //初始化控件
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        dialog = (TextView) findViewById(R.id.dialog);
        sideBar.setTextView(dialog);
        sortListView = (ListView) findViewById(R.id.country_lvcountry);
        // The header must be added before setAdapter on older Android versions. It occupies list
        // position 0.
        sortListView.addHeaderView(headerview);

        // The adapter holds the filteredData list object itself, so every change goes into that
        // list rather than into a new one.
        adapter = new SortAdapter(this, filteredData);
        sortListView.setAdapter(adapter);
        filterEdit = (EditText) findViewById(R.id.filterEdit);
        mkCityFinish = (ImageView) findViewById(R.id.mkCityFinish);
        setListener();
    }

    private void setListener() {
        mkCityFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //设置右侧[A-Z]快速导航栏触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                KeyBoard.closeSoftKeyboard(MKSelectSchoolSubActivity.this);
                //该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    sortListView.setSelection(position);
                }
            }
        });

        //根据输入框输入值的改变来过滤搜索
        filterEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
                filterData(s.toString());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The header view takes list position 0, so adapter index is position minus one;
                // a tap on the header is ignored.
                if (position < 1) {
                    return;
                }
                CityModel countryModel = (CityModel) adapter.getItem(position - 1);
                String country = countryModel.getName();
                // An entry with a null or empty name does nothing, and the screen stays open.
                if (null != country && country.length() > 0) {
                    KeyBoard.closeSoftKeyboard(MKSelectSchoolSubActivity.this);
                    Intent i = new Intent();

                    // The result uses code 100 with this intent object; the selection extra is
                    // added to it on the next line, before finish.
                    setResult(100, i);
                    //选中的值
                    i.putExtra("citySelect", countryModel);
                    finish();
                }
            }
        });
    }

    //过滤数据
    private void filterData(String filterStr) {
        // Clearing first makes each call a full rebuild from sourceDateList.
        filteredData.clear();
        // Null, an empty string or a single space restore the full list; other whitespace is used
        // as search text.
        if (null == filterStr || filterStr.equals("") || filterStr.equals(" ")) {
            //当没有搜索内容时，恢复原状
            filteredData.addAll((ArrayList<CityModel>) sourceDateList.clone());
            Collections.sort(filteredData, pinyinComparator);
            return;
        } else {
            for (int i = 0; i < sourceDateList.size(); i++) {
                // This is a case-sensitive substring test on the campus name. For example, "东"
                // keeps both "东区" and "河东".
                if (sourceDateList.get(i).getName().contains(filterStr)) {
                    filteredData.add(sourceDateList.get(i));
                }
            }
            // Filtered results are sorted the same way as the full list, so the letter bar
            // positions stay consistent.
            Collections.sort(filteredData, pinyinComparator);
        }
    }

    //全部数据与过滤后显示的数据
    private ArrayList<CityModel> sourceDateList = new ArrayList<>();
    /**
     * sourceDateList holds every campus from the last successful reply; filteredData is the subset
     * currently displayed.
     */
    private ArrayList<CityModel> filteredData = new ArrayList<>();

    /**
     * A message on this handler only triggers an adapter refresh; its message code is not used.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            adapter.notifyDataSetChanged();
        };
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /***
     * 汉字转拼音首字母
     */
    public static String chineneToSpell(Context ctx, String chinese) {
        // Null, empty or single-space input returns the string " null" (with a leading space) as
        // its letter.
        if (null == chinese || chinese.equals("") || chinese.equals(" ")) {
            return " null";
        }
        if (isChinese(chinese)) {
            HanyuPinyinOutputFormat pinyinFormat = new HanyuPinyinOutputFormat();
            pinyinFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
            pinyinFormat.setVCharType(HanyuPinyinVCharType.WITH_V);
            String[] pinyins = null;
            // Only the first character is converted, even though isChinese accepts a Chinese
            // character anywhere in the string.
            char mChar = chinese.charAt(0);
            try {
                pinyins = PinyinHelper.toHanyuPinyinStringArray(mChar, pinyinFormat);
                if (pinyins != null && pinyins.length > 0) {
                    // The result is the first letter of the first reading, upper-cased. For
                    // example, "南校区" gives the reading "nan", which becomes "N".
                    return String.valueOf(pinyins[0].charAt(0)).toUpperCase();
                }
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }
        }
        // The whole input string is returned when it has no Chinese character or its first
        // character yields no reading.
        return chinese;
    }

    /*
     * 是不是汉字
     */
    public static boolean isChinese(String str) {
        // This matches one character from U+4E00 to U+9FA5; find() succeeds if any such character
        // appears.
        String regEx = "[\\u4e00-\\u9fa5]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.find();
    }

    private void action_wb_GetClassCampusList() {
        // Without staff data in the session the request is skipped, and the list stays empty.
        if (MKSession.getInstance().getUserStaffData() == null)
            return;

        final String requestSchool = MK366Api.NET_URL + MK366Api.action_wb_GetCampusList;
        MKLog.e("MKSelectCityActivity所属校区");
        MKParams params = new MKParams();
        params.put("curUserId", MKSession.getInstance().getCurrentUserId());
        // The campus list depends on both the current user id and the current role id.
        params.put("nowRoleId", MKSession.getInstance().getCurrentRoleId());

        MKHttpClient.post(MKRequest.createPostRequest(requestSchool, params),
                new MKDataHandle(MK366EclassSchoolJson.class, new MKDataListener() {
            @Override
            public void onSuccess(Object result) {
                MK366EclassSchoolJson jsonData = (MK366EclassSchoolJson) result;
                MKLog.success("所属校区", jsonData.getCode(), jsonData.getMessage());

                 /*0：成功*/
                if (jsonData.getCode().equals("0")) {

                    // A null data array becomes an empty list, so the screen is cleared rather
                    // than the call failing.
                    List<MK366EclassSchool> data = jsonData.getData() != null ? jsonData.getData() : new ArrayList<MK366EclassSchool>();
                    sourceDateList.clear();
                    for (MK366EclassSchool model : data) {
                        // The campus name is used as it arrives, without the space removal applied
                        // to approver names. The name supplies both the label and the letter, so a
                        // campus named "北区" is listed under "B".
                        sourceDateList.add(new CityModel(model.getId(), model.getCampusName(), chineneToSpell(MKSelectSchoolSubActivity.this, model.getCampusName())));
                    }
                    // Passing "" resets the display to the full list, whatever the search box
                    // currently holds.
                    filterData("");
                    mHandler.sendEmptyMessage(1);
                }

            }

            @Override
            public void onFailure(Object result) {
                // Failure only writes a log line; the list is left unchanged.
                MKLog.fail("所属校区");

            }
        }));
    }
}
