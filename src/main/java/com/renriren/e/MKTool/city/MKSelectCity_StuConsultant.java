/*
 * Shows a searchable, letter-indexed list of consultants fetched from the server and returns the
 * tapped entry to the caller. onCreate builds the views and listeners, then initData starts a
 * worker thread that creates the pinyin comparator and calls action_wb_GetConsultantByKeyword. On
 * a successful response, that method turns each consultant into a CityModel (id, name, upper-case
 * initial), refills sourceDateList, rebuilds filteredData through filterData, and posts to
 * mHandler so the adapter refreshes. The adapter reads filteredData directly, so the filter box,
 * the SideBar and item clicks all act on that one shared list. A tap returns the CityModel itself
 * as the citySelect extra.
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
import com.renriren.e.page.staff.data.consultant.MK366BeanConsultant;
import com.renriren.e.page.staff.data.consultant.MK366BeanConsultantJson;

import java.util.ArrayList;
import java.util.Collection;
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
 * 城市选择
 */
public class MKSelectCity_StuConsultant extends AppCompatActivity {
    private static final String TAG = "MKSelectCityActivity";
    private ListView sortListView;
    private SideBar sideBar;
    private TextView dialog;
    /**
     * Built over the filteredData instance itself, so refilling that list and then calling
     * notifyDataSetChanged changes what is shown.
     */
    private SortAdapter adapter;
    private EditText filterEdit;
    /**
     * Assigned on the worker thread in initData before the request runs; filterData sorts with it,
     * so it must be set before the first sort.
     */
    private PinyinComparator pinyinComparator;

    private String invoice_add_campusId;
    private String type;

    private GridView currentGridview;
    private GridView hisGridView;
    private CityGridViewAdapter adapter_current;
    private CityGridViewAdapter adapter_his;
    private List<RegionInfo> currentCities = new ArrayList<RegionInfo>();
    private List<RegionInfo> hisCity = new ArrayList<RegionInfo>();


    private ImageView mkCityFinish;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MKStatusBarManaer.setStatusBarColor(this, Color.parseColor("#FFFFFF"));
        MKStatusBarManaer.setStatusBarTextColor(this);
        setContentView(R.layout.mkcity_activity_city);
        initViews();
        initData();
    }

    /**
     * Reads the launch extras on the main thread, then moves comparator setup and the request off
     * it.
     */
    private void initData() {
        type = getIntent().getStringExtra("CITY_SELECT_TYPE");
        invoice_add_campusId = getIntent().getStringExtra("invoice_add_campusId");

        new Thread() {
            public void run() {
                super.run();
                // 根据a-z进行排序源数据
                pinyinComparator = new PinyinComparator();
                action_wb_GetConsultantByKeyword();

            }
        }.start();
    }

    private void initViews() {
        View view = View.inflate(MKSelectCity_StuConsultant.this, R.layout.mkcity_head_city_list, null);
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        dialog = (TextView) findViewById(R.id.dialog);
        sideBar.setTextView(dialog);

        sortListView = (ListView) findViewById(R.id.country_lvcountry);
        // The header is inflated with no parent and takes list position 0, shifting every item
        // down by one; it is added before setAdapter, which older Android versions require.
        sortListView.addHeaderView(view);
        // 设置适配器
        adapter = new SortAdapter(MKSelectCity_StuConsultant.this, filteredData);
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


        //设置右侧SideBar触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // Hides the soft keyboard, then asks the adapter where the touched letter's
                // section starts; -1 means no entry has that initial, so the list is not moved.
                KeyBoard.closeSoftKeyboard(MKSelectCity_StuConsultant.this);
                //该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    sortListView.setSelection(position);
                }

            }
        });

        filterEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
                filterData(s.toString());
                // Needed after each filterData call, because filterData edits the shared list in
                // place.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header row, so a tap on it is ignored.
                if (position < 1) {
                    return;
                }
                // Example: tapping list position 3 reads adapter item 2, which is the third
                // filtered entry.
                CityModel selectCity = (CityModel) adapter.getItem(position - 1);
                String name = selectCity.getName();
                // Entries with an empty name cannot be selected: nothing happens and the screen
                // stays open.
                if (name != null && name.length() > 0) {
                    KeyBoard.closeSoftKeyboard(MKSelectCity_StuConsultant.this);
                    Intent data = new Intent();
                    setResult(100, data);
                    // The displayed CityModel (id, name, initial) is what the caller receives, not
                    // the consultant bean from the response.
                    data.putExtra("citySelect", selectCity);
                    finish();
                }
            }
        });
    }

    /**
     * 根据输入框中的值来过滤数据并更新ListView
     *
     * @param filterStr
     */
    private void filterData(String filterStr) {

        // The list is cleared and refilled rather than replaced, because the adapter holds this
        // exact instance.
        filteredData.clear();
        // Null, empty or a single space counts as no filter and restores the full list. Any other
        // text keeps only names that contain it as an exact, case-sensitive substring; for
        // example, 李 keeps every name with that character anywhere in it.
        if (filterStr != null && !filterStr.equals("") && !filterStr.equals(" ")) {
            for (int i = 0; i < sourceDateList.size(); i++) {
                if (sourceDateList.get(i).getName().contains(filterStr)) {
                    filteredData.add(sourceDateList.get(i));
                }
            }
            Collections.sort(filteredData, pinyinComparator);
        } else {
            // ArrayList.clone is a shallow copy, so both lists share the same CityModel objects.
            filteredData.addAll((Collection) sourceDateList.clone());
            Collections.sort(filteredData, pinyinComparator);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    private ArrayList<CityModel> sourceDateList = new ArrayList<>();
    private ArrayList<CityModel> filteredData = new ArrayList<>();

    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there.
     * The message's what value is ignored: every message just refreshes the adapter after the
     * response has been applied.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            adapter.notifyDataSetChanged();
        }

        ;
    };


    /**
     * Returns the sort key for a name: the upper-case first pinyin letter of its first character,
     * so 王五 gives wang, then W. Null, empty or a single space gives the literal " null" with a
     * leading space. Text with no character in the checked range comes back whole, so Amy stays
     * Amy. If the first character yields no pinyin, or the format throws, the whole input is
     * returned.
     */
    public static String chineneToSpell(Context mContext, String chinese) {
        // 汉字转换为汉语拼音，失败时返回原字符串
        String pinyin = chinese;
        if (chinese == null || chinese.equals("") || chinese.equals(" ")) {
            return " null";
        } else if (isChinese(chinese)) {
            HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
            defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
            defaultFormat.setVCharType(HanyuPinyinVCharType.WITH_V);
            // Only the first character is converted, and for a character with several readings
            // only the first reading in the array counts.
            char unit = chinese.charAt(0);// 汉字
            try {
                String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(
                        unit, defaultFormat);
                if (pinyins != null && pinyins.length > 0) {
                    StringBuffer sb = new StringBuffer();
                    sb.append(pinyins[0].charAt(0));
                    pinyin = String.valueOf(sb.charAt(0)).toUpperCase();
                }
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // After logging, the method falls through and returns the unchanged input.
                e.printStackTrace();
            }
        } else {// 非汉字
            return chinese;
        }
        return pinyin;
    }


    /**
     * True when any character of the trimmed text lies in U+4E00 to U+9FA5, not only the first;
     * for example, Amy王 is true. The pattern is compiled anew on each call.
     */
    public static boolean isChinese(String chinese) {// 判断是否为汉字
        Pattern pattern = Pattern.compile("[\\u4e00-\\u9fa5]");
        Matcher matcher = pattern.matcher(chinese.trim());
        if (!matcher.find()) {
            return false;
        }
        return true;
    }

    private void action_wb_GetConsultantByKeyword() {
        // Without staff session data, no request is sent and the list stays empty.
        if (MKSession.getInstance().getUserStaffData() == null) {
            return;
        }

        String url = MK366Api.NET_URL + MK366Api.action_wb_GetConsultantByKeyword;
        MKLog.e("MKSelectCityActivity根据关键字查询咨询师列表");
        MKParams params = new MKParams();
        params.put("curUserId", MKSession.getInstance().getCurrentUserId());
        // Both the current user id and the current role id come from the session at the time of
        // the request.
        params.put("nowRoleId", MKSession.getInstance().getCurrentRoleId());
        params.put("keyword", "");
        MKHttpClient.post(
                MKRequest.createPostRequest(url, params),
                new MKDataHandle(
                        MK366BeanConsultantJson.class,
                        new MKDataListener() {
                            @Override
                            public void onSuccess(Object o) {
                                MK366BeanConsultantJson json = (MK366BeanConsultantJson) o;
                                MKLog.success("根据关键字查询咨询师列表", json.getCode(), json.getMessage());
                                // Only code 0 rebuilds the lists; any other code is just logged
                                // and the current list stays as it was.
                                if (json.getCode().equals("0")) {
                                    json.getData();

                                    // A null data field becomes an empty list, so a successful
                                    // response with no consultants empties the screen.
                                    List<MK366BeanConsultant> data = json.getData() != null ? json.getData() : new ArrayList<MK366BeanConsultant>();

                                    sourceDateList.clear();
                                    for (MK366BeanConsultant mk366BeanConsultant : data
                                            ) {
                                        // Names are used as returned, spaces included, for
                                        // display, initial and filtering alike.
                                        sourceDateList.add(new CityModel(
                                                mk366BeanConsultant.getId(),
                                                mk366BeanConsultant.getUserName(),
                                                chineneToSpell(MKSelectCity_StuConsultant.this, mk366BeanConsultant.getUserName())));
                                    }
                                    // Rebuilds the full sorted list and does not apply any text
                                    // already typed in the search box.
                                    filterData("");
                                    // The adapter refresh goes through mHandler rather than being
                                    // called directly here.
                                    mHandler.sendEmptyMessage(1);
                                }
                            }

                            @Override
                            public void onFailure(Object o) {
                                // Failures are only logged; the list keeps whatever it showed
                                // before.
                                MKLog.fail("根据关键字查询咨询师列表");
                            }
                        }));
    }
}
