/*
 * Shows subject teachers fetched from the server as a pinyin-sorted, searchable list and returns
 * the one the user taps as the activity result. Views and adapter are set up first. A background
 * thread then builds the comparator and posts the request, whose success handler turns each
 * teacher into a CityModel with id, name and uppercase initial. sourceDateList keeps the full set,
 * and filteredData is both the filter output and the adapter's backing list. A main-thread
 * Handler, a text watcher, the side-bar listener and the row click listener all read that shared
 * list.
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

public class MKSelectCity_eclassTeacher extends AppCompatActivity {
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
     * Complete set from the latest successful response; the screen only ever shows a filtered,
     * sorted copy of it.
     */
    private ArrayList<CityModel> sourceDateList = new ArrayList<>();
    /**
     * The SortAdapter reads this exact list, so it is cleared and refilled in place and never
     * reassigned.
     */
    private ArrayList<CityModel> filteredData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MKStatusBarManaer.setStatusBarColor(this, Color.parseColor("#FFFFFF"));
        MKStatusBarManaer.setStatusBarTextColor(this);

        setContentView(R.layout.mkcity_activity_city);
        // initViews must run before initData, since the response path uses the adapter and
        // mHandler.
        initViews();
        //加载网络数据
        initData();
    }

    private void initData() {
        //中文转拼音，异步
        type = getIntent().getStringExtra("CITY_SELECT_TYPE");
        invoice_add_campusId = getIntent().getStringExtra("invoice_add_campusId");
        // The request and comparator setup run on a separate thread, so onCreate returns before
        // any data is loaded.
        new Thread(){
            @Override
            public void run() {
                super.run();
                pinyinComparator = new PinyinComparator();
                action_wb_GetAppSubTeacherList();
            }
        }.start();
    }

    private void initViews() {
        View view = View.inflate(MKSelectCity_eclassTeacher.this, R.layout.mkcity_head_city_list, null);  //注意这行代码的位置
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        dialog = (TextView) findViewById(R.id.dialog);
        sideBar.setTextView(dialog);
        sortListView = (ListView) findViewById(R.id.country_lvcountry);
        // Adding the header before setAdapter keeps older platform versions from rejecting it. The
        // header sits at list position 0.
        sortListView.addHeaderView(view);
        adapter = new SortAdapter(this, filteredData);
        sortListView.setAdapter(adapter);

        filterEdit = (EditText) findViewById(R.id.filterEdit);
        mkCityFinish = (ImageView) findViewById(R.id.mkCityFinish);
        setListener();

    }

    /**
     * Bound to the main looper because the activity is constructed on the main thread, so the
     * refresh after a response happens on the UI thread.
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
                KeyBoard.closeSoftKeyboard(MKSelectCity_eclassTeacher.this);
                // 该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                // getPositionForSection returns -1 when no entry has that initial, and the scroll
                // is then skipped.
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
                // The filter is reapplied to the full list on every change, so the result never
                // depends on earlier keystrokes.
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
                // Tapping the header (position 0) does nothing; rows map to adapter index position
                // - 1, so position 1 is the first teacher.
                if (position < 1) {
                    return;
                }
                CityModel cityModel = (CityModel) adapter.getItem(position - 1);
                String cityStr = cityModel.getName();
                // A null or empty name leaves the screen open without a result.
                if (cityStr != null && cityStr.length() > 0) {
                    //隐藏键盘
                    KeyBoard.closeSoftKeyboard(MKSelectCity_eclassTeacher.this);
                    Intent intent = new Intent();
                    // Result code 100 carries the chosen CityModel under the extra key citySelect.
                    setResult(100, intent);
                    // citySelect：选择后返回的对象
                    intent.putExtra("citySelect",cityModel);
                    finish();
                }
            }
        });
    }

    /**
     * Null, empty or a single space copies every entry; any other text keeps entries whose name
     * contains it. The result is always sorted with pinyinComparator. For example, with five
     * entries of which one name contains the text, the list shrinks to that one entry.
     */
    private void filterData(String filterStr) {
        filteredData.clear();
        if (filterStr == null || filterStr.equals("") || filterStr.equals(" ")) {
            // The clone is shallow, so no CityModel is duplicated.
            filteredData.addAll((Collection<CityModel>) sourceDateList.clone());
            Collections.sort(filteredData, pinyinComparator);
        } else {
            for (int i = 0; i < sourceDateList.size(); i++) {
                if (sourceDateList.get(i).getName().contains(filterStr)) {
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
        // Blank or null input gives " null" (leading space included) as the initial.
        if (chinese == null || chinese.equals("") || chinese.equals(" "))
            return " null";
        // True when any character is a CJK ideograph, though only the first character is looked up
        // below.
        if (isChinese(chinese)) {
            HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
            defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
            defaultFormat.setVCharType(HanyuPinyinVCharType.WITH_V);
            char aa = chinese.charAt(0);
            String cc = null;

            try {
                String[] bb = PinyinHelper.toHanyuPinyinStringArray(aa, defaultFormat);
                // With no reading, the first character itself becomes the initial, and it is
                // uppercased on return; for example, a first character read as li gives L.
                if (bb != null && bb.length > 0)
                    cc = String.valueOf(bb[0].charAt(0));
                else
                    cc = String.valueOf(aa);
            } catch (BadHanyuPinyinOutputFormatCombination badHanyuPinyinOutputFormatCombination) {
                badHanyuPinyinOutputFormatCombination.printStackTrace();
            }
            return cc.toUpperCase();
        }
        // Input with no CJK character anywhere is returned whole, not reduced to one letter.
        return chinese;
    }

    /**
     * 判断是否是汉字
     */
    public static boolean isChinese(String str) {
        // Character class U+4E00 to U+9FA5; find stops at the first match anywhere in str.
        Pattern pattern = Pattern.compile("[\\u4e00-\\u9fa5]");
        Matcher matcher = pattern.matcher(str);
        return matcher.find();
    }



    /**
     * 授课老师列表
     */
    private void action_wb_GetAppSubTeacherList() {

        // With no staff data in the session, the request is skipped and the list stays empty.
        if (MKSession.getInstance().getUserStaffData() == null) {
            return ;
        }

        String url = MK366Api.NET_URL+MK366Api.action_wb_GetAppSubTeacherList;
        MKLog.e(TAG+"授课老师");

        MKParams params = new MKParams();
        params.put("curUserId", MKSession.getInstance().getCurrentUserId());
        // The current user id and role id from the session decide which teachers the server
        // returns.
        params.put("nowRoleId", MKSession.getInstance().getCurrentRoleId());

        // The response is parsed into MK366EclassHeadTeacherJson, and failure is only logged.
        MKHttpClient.post(MKRequest.createPostRequest(url, params),new MKDataHandle(MK366EclassHeadTeacherJson.class,new MKDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                MK366EclassHeadTeacherJson resultJSON = (MK366EclassHeadTeacherJson) responseObj;
                MKLog.success("授课老师",resultJSON.getCode(), resultJSON.getMessage());
                // Only code "0" rebuilds the list; a null data array is treated as empty, and any
                // other code keeps the old entries.
                if (resultJSON.getCode().equals("0")) {
                    List<MK366EclassHeadTeacherSub> data = resultJSON.getData() != null ? resultJSON.getData() : new ArrayList<MK366EclassHeadTeacherSub>();
                    sourceDateList.clear();
                    for (MK366EclassHeadTeacherSub sub : data)
                    {
                        // Each teacher's initial is worked out here once, from the user name, and
                        // stored with the entry.
                        CityModel cityModel = new CityModel(sub.getId(),
                                sub.getUserName(),
                                chineneToSpell(MKSelectCity_eclassTeacher.this, sub.getUserName()));
                        sourceDateList.add(cityModel);
                    }

                    // Calling filterData with an empty string shows every entry in sorted order,
                    // then the message asks the main thread to redraw the list.
                    filterData("");
                    mHandler.sendEmptyMessage(1);

                }

            }
            @Override
            public void onFailure(Object responseObj) {
                MKLog.fail("授课老师");
            }
        }));
    }

}
