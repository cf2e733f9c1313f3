/*
 * Shows a searchable, letter-indexed list of staff users fetched for one campus and hands the
 * tapped entry back to the caller. onCreate builds the views and listeners first, then initData
 * starts a background thread that creates the comparator and posts the request. A successful
 * answer refills sourceDateList with one CityModel per user, indexed by the first letter from
 * chineneToSpell, and filterData copies the matching entries, sorted, into filteredData, the list
 * given to SortAdapter. The filter box and the side bar both work on that shared filteredData, and
 * a tap finishes the activity with result code 100 and the chosen CityModel under "citySelect".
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

public class MKSelectCity_StuConsultant1 extends AppCompatActivity {

    private static final String TAG = "MKSelectCityActivity";
    private List<RegionInfo> currentCities = new ArrayList<>();
    private List<RegionInfo> hisCity = new ArrayList<>();
    private SideBar sideBar;
    private TextView dialog;
    private SortAdapter adapter;
    private ListView sortListView;
    private EditText filterEdit;
    private CityGridViewAdapter  adapter_current;
    private CityGridViewAdapter  adapter_his;
    private GridView currentGridview;
    private GridView hisGridView;
    private String type;
    private String campusId;
    private ImageView mkCityFinish;

    /**
     * The full, unfiltered result of the last successful request; filterData only reads it, and
     * onSuccess clears and refills it.
     */
    private ArrayList<CityModel> sourceDateList = new ArrayList<>();
    /**
     * Set on the background thread in initData just before the request is posted, and used by
     * every sort in filterData.
     */
    private PinyinComparator pinyinComparator;

    /**
     * The visible rows. This list is cleared and refilled in place rather than reassigned, because
     * this object is the one passed to SortAdapter in initViews.
     */
    private ArrayList<CityModel> filteredData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MKStatusBarManaer.setStatusBarColor(MKSelectCity_StuConsultant1.this, Color.parseColor("#FFFFFF"));
        MKStatusBarManaer.setStatusBarTextColor(MKSelectCity_StuConsultant1.this);
        setContentView(R.layout.mkcity_activity_city);
        // Views and listeners must exist before initData starts loading, because onSuccess ends by
        // filling filteredData and notifying adapter.
        initViews();
        initData();
    }

    private void initData() {
        type = getIntent().getStringExtra("CITY_SELECT_TYPE");
        // Read before the thread below starts, because the request reads this field.
        campusId = getIntent().getStringExtra("campusId");
        // The comparator is created and the request is posted off the main thread; the answer is
        // handled in the listener further down.
        new Thread() {
            @Override
            public void run() {
                super.run();
                pinyinComparator = new PinyinComparator();
                action_wb_GetConsultantByKeyword();
            }
        }.start();
    }

    private void initViews() {
        View headerAll = View.inflate(MKSelectCity_StuConsultant1.this, R.layout.mkcity_head_city_list, null);

        sideBar = (SideBar) findViewById(R.id.sidrbar);
        dialog = (TextView) findViewById(R.id.dialog);
        sideBar.setTextView(dialog);
        sortListView = (ListView) findViewById(R.id.country_lvcountry);
        sortListView.addHeaderView(headerAll);
        adapter = new SortAdapter(MKSelectCity_StuConsultant1.this, filteredData);
        sortListView.setAdapter(adapter);
        filterEdit = (EditText) findViewById(R.id.filterEdit);

        mkCityFinish = (ImageView) findViewById(R.id.mkCityFinish);


        setListener();
    }

    private void setListener() {
        this.mkCityFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MKSelectCity_StuConsultant1.this.finish();
            }
        });

        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                KeyBoard.closeSoftKeyboard(MKSelectCity_StuConsultant1.this);
                // Only the first character of the touched letter is used; a result of -1 is
                // skipped and leaves the scroll position as it was.
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    sortListView.setSelection(position);
                }
            }
        });
        filterEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence cs, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence cs, int start, int before, int count) {
                // Each keystroke rebuilds filteredData from the whole source list, so deleting
                // characters widens the result again.
                filterData(cs.toString());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the list has a header view, so list positions are shifted by one
                if (position < 1) {
                    return;
                }
                // position - 1 turns the list position into an adapter index; for example, tapping
                // position 3 reads item 2.
                CityModel cityModel = (CityModel) adapter.getItem(position - 1);
                String cityName = cityModel.getName();
                // An entry with a null or empty name is ignored, and the screen stays open.
                if (null != cityName && cityName.length() > 0) {
                    KeyBoard.closeSoftKeyboard(MKSelectCity_StuConsultant1.this);
                    Intent data = new Intent();
                    // The caller receives result code 100. The extra is added to the same Intent
                    // object afterwards, before finish.
                    setResult(100,data);
                    data.putExtra("citySelect", cityModel);
                    MKSelectCity_StuConsultant1.this.finish();
                }
            }
        });
    }

    /**
     * Null, empty or a single space restores every entry. Any other text keeps entries whose name
     * contains it as an exact, case-sensitive substring: "王" keeps "王明" and "小王", while "王 " with
     * a trailing space needs that space in the name. Both branches end sorted by pinyinComparator.
     */
    private void filterData(String filterStr) {
        filteredData.clear();
        if (filterStr == null || filterStr.equals("") || filterStr.equals(" ")) {
            // clone gives a shallow copy, so filteredData holds the same CityModel objects as
            // sourceDateList.
            filteredData.addAll((Collection) sourceDateList.clone());
            Collections.sort(filteredData, pinyinComparator);
            return;
        }
        for (int i = 0; i < sourceDateList.size(); i++) {
            String name = sourceDateList.get(i).getName();
            if (name.contains(filterStr)) {
                filteredData.add(sourceDateList.get(i));
            }
        }
        Collections.sort(filteredData, pinyinComparator);
    }

    /**
     * Created while the activity is constructed, so it handles messages on that thread's looper.
     * The message number sent to it is never read.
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
     * 获取汉字字符串首拼音字母
     */
    public static String chineneToSpell(Context context, String str) {
        if (str == null || str.equals("") || str.equals(" ")) {
            return " null";
        }
        if (isChinese(str)) {
            HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
            // 不带音调
            format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
            format.setVCharType(HanyuPinyinVCharType.WITH_V);
            char[] array = str.toCharArray();
            try {
                String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(array[0], format);
                if (pinyin != null && pinyin.length > 0) {
                    return String.valueOf(pinyin[0].charAt(0)).toUpperCase();
                }
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }
        }
        return str;
    }

    /**
     * find scans the whole string, so one character in U+4E00 to U+9FA5 anywhere is enough. The
     * pattern is compiled on every call.
     */
    public static boolean isChinese(String str) {
        String regEx = "[\\u4e00-\\u9fa5]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        if (m.find()) {
            return true;
        } else {
            return false;
        }
    }

    private void action_wb_GetConsultantByKeyword() {
        // With no staff data in the session, nothing is requested and the list stays empty.
        if (MKSession.getInstance().getUserStaffData() == null) return;
        String URL = MK366Api.NET_URL + MK366Api.action_wb_GetUserListByCampusRole;
        MKLog.e(TAG+"根据校区和岗位获取用户");
        MKParams params = new MKParams();
        params.put("campusId", this.campusId);
        params.put("roleId", "5");
        params.put("curUserId", MKSession.getInstance().getCurrentUserId());
        params.put("nowRoleId", MKSession.getInstance().getCurrentRoleId());

        MKHttpClient.post(MKRequest.createPostRequest(URL, params), new MKDataHandle(MK366BeanConsultantJson.class, new MKDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                MK366BeanConsultantJson data = ((MK366BeanConsultantJson) responseObj);
                MKLog.success("根据校区和岗位获取用户", data.getCode(), data.getMessage());
                // Only code "0" updates the list; any other code is just logged above.
                if (data.getCode().equals("0")) {
                    // A null data field counts as an empty list, so an empty success clears the
                    // screen.
                    List<MK366BeanConsultant> d = data.getData() != null ? data.getData() : new ArrayList<MK366BeanConsultant>();
                    // Runs on the main thread, where MKHttpClient delivers answers, so the
                    // filter does not race with it.
                    sourceDateList.clear();
                    for (MK366BeanConsultant contract : d){
                        sourceDateList.add(new CityModel(contract.getId(),contract.getUserName(), chineneToSpell(MKSelectCity_StuConsultant1.this, contract.getUserName())));
                    }
                    // An empty filter rebuilds filteredData with every entry, sorted, even if text
                    // was already typed in the filter box.
                    filterData("");
                    mHandler.sendEmptyMessage(1);
                }
            }

            @Override
            public void onFailure(Object responseObj) {
                // A failed request is only logged; the list keeps what it showed before.
                MKLog.fail("根据校区和岗位获取用户");
            }
        }));
    }
}
