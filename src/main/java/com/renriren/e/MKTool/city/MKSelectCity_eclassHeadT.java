/*
 * Lets the user pick one head teacher from a list fetched from the server and returns the choice
 * to the calling screen. onCreate builds the list views first. A background thread then creates
 * the pinyin comparator and posts the request. On success, each teacher becomes a CityModel
 * holding id, name and an uppercase initial, and is stored in sourceDateList. filterData copies
 * matching entries into filteredData, which is the same list the SortAdapter shows, so each change
 * to it must be followed by notifyDataSetChanged. Typing in the filter box narrows the list, the
 * side bar jumps to a letter, and tapping a row returns that entry with result code 100.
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
import com.renriren.e.page.staff.data.e_class.teachingsubject.MK366EclassHeadTeacherJson;
import com.renriren.e.page.staff.data.e_class.teachingsubject.MK366EclassHeadTeacherSub;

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

public class MKSelectCity_eclassHeadT extends AppCompatActivity {
    private static final String TAG = "MKSelectCityActivity";
    private List<RegionInfo> currentCities = new ArrayList<>();
    private List<RegionInfo> hisCity = new ArrayList<>();
    private EditText filterEdit;
    private GridView currentGridview;
    private GridView hisGridView;
    private ImageView mkCityFinish;
    private CityGridViewAdapter adapter_current;
    private CityGridViewAdapter adapter_his;
    private String type;
    private String invoice_add_campusId;

    private ListView sortListView;
    private SideBar sideBar;
    private TextView dialog;
    private SortAdapter adapter;
    private PinyinComparator pinyinComparator;
    /**
     * Full list rebuilt from the last successful response; it is never shown directly, only
     * through filterData.
     */
    private ArrayList<CityModel> sourceDateList = new ArrayList<>();
    /**
     * Backing list of the adapter, so filterData clears and refills it in place rather than
     * replacing the reference.
     */
    private ArrayList<CityModel> filteredData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MKStatusBarManaer.setStatusBarColor(this, Color.parseColor("#FFFFFF"));
        MKStatusBarManaer.setStatusBarTextColor(this);

        setContentView(R.layout.mkcity_activity_city);
        // Views and the adapter must exist before initData, because the response callback later
        // filters into the adapter's list and posts a refresh.
        initViews();
        //加载网络数据
        initData();
    }

    private void initData() {
        //中文转拼音，异步
        type = getIntent().getStringExtra("CITY_SELECT_TYPE");
        invoice_add_campusId = getIntent().getStringExtra("invoice_add_campusId");
        // Comparator creation and the request run off the main thread, and the list stays empty
        // until a response arrives.
        new Thread(){
            @Override
            public void run() {
                super.run();
                pinyinComparator = new PinyinComparator();
                action_wb_GetAppSubHeadTeacherList();
            }
        }.start();
    }

    private void initViews() {

        View view = View.inflate(MKSelectCity_eclassHeadT.this, R.layout.mkcity_head_city_list, null);  //注意这行代码的位置
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        dialog = (TextView) findViewById(R.id.dialog);
        sideBar.setTextView(dialog);
        sortListView = (ListView) findViewById(R.id.country_lvcountry);
        // The header is added before setAdapter because older platform versions reject
        // addHeaderView once an adapter is set. It also takes list position 0, which the item
        // click handler accounts for.
        sortListView.addHeaderView(view);
        adapter = new SortAdapter(this, filteredData);
        sortListView.setAdapter(adapter);
        filterEdit = (EditText) findViewById(R.id.filterEdit);
        mkCityFinish = (ImageView) findViewById(R.id.mkCityFinish);
        setListener();

    }

    /**
     * Created while the activity is instantiated on the main thread, so it binds to the main
     * looper and notifyDataSetChanged runs there even when the message comes from the response
     * callback.
     */
    private Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg) {
            adapter.notifyDataSetChanged();
        }
    };

    private void setListener() {
        mkCityFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 右侧快速导航栏的监听事件
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                //隐藏键盘
                KeyBoard.closeSoftKeyboard(MKSelectCity_eclassHeadT.this);
                // 该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                // -1 means no entry starts with the touched letter, so the list keeps its current
                // scroll position.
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
                // Each keystroke filters again from the full list, so deleting characters widens
                // the result.
                filterData(s.toString());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header view, so rows start at 1 and the adapter index is
                // position minus one; for example, tapping position 3 returns adapter item 2.
                if (position < 1) {
                    return;
                }
                CityModel cityModel = (CityModel) adapter.getItem(position - 1);
                String cityStr = cityModel.getName();
                // An entry with a null or empty name is ignored and the screen stays open.
                if (cityStr != null && cityStr.length() > 0) {
                    KeyBoard.closeSoftKeyboard(MKSelectCity_eclassHeadT.this);
                    Intent intent = new Intent();
                    // The caller receives result code 100, with the chosen CityModel under the
                    // extra key citySelect.
                    setResult(100, intent);
                    // citySelect：选择后返回的对象
                    intent.putExtra("citySelect",cityModel);
                    finish();
                }
            }
        });
    }

    /**
     * Rebuilds filteredData from sourceDateList. Null, empty or a single space keeps every entry;
     * any other text keeps entries whose name contains it as a plain substring, and null names are
     * skipped. Both branches sort with pinyinComparator, so the order on screen does not follow
     * server order. For example, with three entries of which two contain the typed text,
     * filteredData ends with those two in pinyin order.
     */
    private void filterData(String filterStr) {
        filteredData.clear();
        if (filterStr == null || filterStr.equals("") || filterStr.equals(" ")) {
            // ArrayList.clone is shallow, so both lists hold the same CityModel objects.
            filteredData.addAll((Collection<CityModel>) sourceDateList.clone());
            Collections.sort(filteredData, pinyinComparator);
        } else {
            for (int i = 0; i < sourceDateList.size(); i++) {
                String name = sourceDateList.get(i).getName();
                if (name != null && name.contains(filterStr)) {
                    filteredData.add(sourceDateList.get(i));
                }
            }
            Collections.sort(filteredData, pinyinComparator);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 返回从A-Z的BLOCK字母
     */
    public static String chineneToSpell(Context context, String chinese) {
        // Null, empty or single-space input yields the literal text " null", with its leading
        // space.
        if (chinese == null || chinese.equals("") || chinese.equals(" "))
            return " null";
        // The check passes if any character anywhere in the string is in the CJK range, yet only
        // the first character is converted below.
        if (isChinese(chinese)) {
            HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
            defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
            defaultFormat.setVCharType(HanyuPinyinVCharType.WITH_V);
            char aa = chinese.charAt(0);

            try {
                // Tones are dropped and ü is written as v, but only the first letter of the first
                // reading is kept; for example, a first character read as zhang gives Z.
                String[] bb = PinyinHelper.toHanyuPinyinStringArray(aa, defaultFormat);
                if (bb != null && bb.length > 0)
                    return String.valueOf(bb[0].charAt(0)).toUpperCase();
            } catch (BadHanyuPinyinOutputFormatCombination badHanyuPinyinOutputFormatCombination) {
                badHanyuPinyinOutputFormatCombination.printStackTrace();
            }
        }
        // Reached when no character is in the CJK range, when no reading comes back, or after a
        // format error. In each case the whole input is returned unchanged, not just its first
        // letter.
        return chinese;
    }

    /**
     * 判断是否是汉字
     */
    public static boolean isChinese(String str) {
        // Matches one character from U+4E00 to U+9FA5; find succeeds on the first such character
        // anywhere in str.
        Pattern pattern = Pattern.compile("[\\u4e00-\\u9fa5]");
        Matcher matcher = pattern.matcher(str);
        return matcher.find();
    }

    /**
     * 班主任列表
     */
    private void action_wb_GetAppSubHeadTeacherList() {

        // Without staff data in the session, no request is sent and the list stays empty.
        if (MKSession.getInstance().getUserStaffData() == null) {
            return ;
        }

        String url = MK366Api.NET_URL+MK366Api.action_wb_GetAppSubHeadTeacherList;
        MKLog.e(TAG+"班主任");

        MKParams params = new MKParams();
        // The request is scoped by the current user id and role id taken from the session.
        params.put("curUserId", MKSession.getInstance().getCurrentUserId());
        params.put("nowRoleId", MKSession.getInstance().getCurrentRoleId());

        MKHttpClient.post(MKRequest.createPostRequest(url, params),new MKDataHandle(MK366EclassHeadTeacherJson.class,new MKDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                MK366EclassHeadTeacherJson resultJSON = (MK366EclassHeadTeacherJson) responseObj;
                MKLog.success("班主任",resultJSON.getCode(), resultJSON.getMessage());
                // Only code "0" replaces the data, and a missing data array counts as an empty
                // list. Any other code, or a failure, leaves the previous list as it was.
                if (resultJSON.getCode().equals("0")) {
                    List<MK366EclassHeadTeacherSub> data = resultJSON.getData() != null ? resultJSON.getData() : new ArrayList<MK366EclassHeadTeacherSub>();
                    sourceDateList.clear();
                    for (MK366EclassHeadTeacherSub sub : data)
                    {
                        // The initial is computed once here from the user name and stored with the
                        // entry, so filtering and sorting never convert names again.
                        CityModel cityModel = new CityModel(sub.getId(),
                                sub.getUserName(),
                                chineneToSpell(MKSelectCity_eclassHeadT.this, sub.getUserName()));
                        sourceDateList.add(cityModel);
                    }

                    // An empty filter refills and sorts the displayed list from the new data. The
                    // handler message then refreshes the adapter on the main thread.
                    filterData("");
                    mHandler.sendEmptyMessage(1);

                }

            }
            @Override
            public void onFailure(Object responseObj) {
                MKLog.fail("班主任");
            }
        }));
    }

}
