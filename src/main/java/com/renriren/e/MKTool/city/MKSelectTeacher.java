/*
 * Lets the user pick a teacher from a server-supplied user list, ordered by the first pinyin
 * letter of each name, with a side letter bar and a text filter. onCreate builds the views and
 * listeners first; then a worker thread creates the comparator and posts the request. The reply
 * fills sourceDateList, copies it sorted into filteredData (the list handed to the SortAdapter),
 * and asks mHandler to refresh. A tap returns the tapped CityModel itself under "citySelect" with
 * result code 100, because the reply's user objects are not kept after the list is built.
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
import com.renriren.e.page.staff.data.workbench.waiting.other.MK366BeanSimpleUser;
import com.renriren.e.page.staff.data.workbench.waiting.other.MK366BeanSimpleUserJson;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

// 选择老师
public class MKSelectTeacher extends AppCompatActivity {
    private static final String TAG = "MKSelectTeacher";



    private GridView currentGridview;
    private CityGridViewAdapter adapter_current;

    private GridView hisGridView;
    private List<RegionInfo> currentCities = new ArrayList<>();
    private List<RegionInfo> hisCity = new ArrayList<>();
    private CityGridViewAdapter adapter_his;
    private String type;
    private String invoice_add_campusId;
    private SideBar sideBar;
    private TextView dialog;
    private SortAdapter adapter;
    private ListView sortListView;
    private EditText filterEdit;
    private PinyinComparator pinyinComparator;
    private ImageView mkCityFinish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MKStatusBarManaer.setStatusBarColor(this, Color.parseColor("#FFFFFF"));
        MKStatusBarManaer.setStatusBarTextColor(this);
        setContentView(R.layout.mkcity_activity_city);
        // initViews creates adapter, which the reply and mHandler use, so it has to run before
        // initData starts the request.
        initViews();
        initData();





    }

    private void initData() {

        Intent intent = getIntent();
        // Both extras are stored in fields and are null when the caller did not pass them.
        type = intent.getStringExtra("CITY_SELECT_TYPE");
        invoice_add_campusId = intent.getStringExtra("invoice_add_campusId");

        // The comparator is set before the request is sent from this worker thread, so the reply's
        // filterData call sorts with it.
        new Thread() {
            public void run() {
                super.run();
                pinyinComparator = new PinyinComparator();

                action_wb_GetClassTeacherList();

            }


        }.start();

    }

    private void initViews() {
        // This header occupies list position 0, which is why the click handler subtracts one.
        View head_list = View.inflate(this, R.layout.mkcity_head_city_list, null);
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        dialog = (TextView) findViewById(R.id.dialog);
        sideBar.setTextView(dialog);

        sortListView = (ListView) findViewById(R.id.country_lvcountry);
        sortListView.addHeaderView(head_list);

        // The adapter works on filteredData, which every later step edits in place before calling
        // notifyDataSetChanged.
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
                // Leaves without a result, so the caller sees the default canceled result.
                finish();
            }
        });


        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                KeyBoard.closeSoftKeyboard(MKSelectTeacher.this);

                // Scrolls to the first teacher filed under the touched letter; -1 means no such
                // teacher and the list is not moved.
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
                //当编辑框中的文本改变的时候,调用filterData方法进行数据源的刷新
                filterData(s.toString());
                // Each change re-filters the full sourceDateList, so removing text brings back
                // hidden teachers; the adapter then redraws from the rebuilt list.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });




        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            private String city;

            @Override
            public void onItemClick(AdapterView<?> parent,
                                    View view, int position, long id) {


                // The list has a header view, so the adapter index is the list position minus one;
                // a tap on the header is ignored.
                if (position < 1) {
                    return;
                }
                // The adapter index points into filteredData, so the row read is the one shown
                // under the current filter.
                CityModel cm = (CityModel) adapter.getItem(position - 1);
                city = cm.getName();
                // A row with a null or empty name does nothing and the screen stays open.
                if (city != null && city.length() > 0) {


                    KeyBoard.closeSoftKeyboard(MKSelectTeacher.this);
                    Intent intent = new Intent();

                    // Code 100 tells the caller a teacher was chosen; the choice travels in the
                    // "citySelect" extra.
                    setResult(100, intent);


                    // The row model carries the teacher's id and user name, as the reply handler
                    // built it.
                    intent.putExtra("citySelect", cm);

                    finish();
                }
            }
        });
    }

    /**
     * All teachers from the last successful reply; filtering always starts from here.
     */
    private ArrayList<CityModel> sourceDateList = new ArrayList<CityModel>();//数据源

    /**
     * The teachers currently shown, sorted by pinyinComparator.
     */
    private ArrayList<CityModel> filteredData = new ArrayList<CityModel>();//要显示的数据

    /**
     * Built on the main thread while the activity is constructed, so handleMessage runs there and
     * refreshes the list whatever message arrives.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            adapter.notifyDataSetChanged();
        }
    };


    /**
     * 根据输入框中的值来过滤数据
     */
    private void filterData(String filterStr) {

        // Emptied and refilled rather than replaced, so the adapter keeps pointing at the same
        // list.
        filteredData.clear();

        // "" or " " shows every teacher; other text keeps names containing it, case-sensitively:
        // "王" keeps "王芳" and "小王" but not "李明".
        if (filterStr != null && !filterStr.equals("") && !filterStr.equals(" ")) {
            for (int i = 0; i < sourceDateList.size(); i++) {


                if (sourceDateList.get(i).getName().contains(filterStr)) {
                    filteredData.add(sourceDateList.get(i));
                }


            }
            // Sorting both branches the same way keeps the side letter bar in step with the list.
            Collections.sort(filteredData, pinyinComparator);
        } else {
            // A shallow copy: the filtered list and sourceDateList share the same CityModel
            // objects.
            filteredData.addAll((ArrayList<CityModel>) sourceDateList.clone());
            Collections.sort(filteredData, pinyinComparator);
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * 汉字转换成拼音
     */
    public static String chineneToSpell(Context mContext, String hanzi) {

        // For text containing a Chinese character, yields the uppercase first letter of the first
        // character's first reading: "张老师" gives "zhang", then "Z". Non-Chinese text is returned
        // as is; null, "" and " " give " null".
        String pinyin = "";

        if (hanzi != null && !hanzi.equals("") && !hanzi.equals(" ")) {
            //不含汉字
            if (!isChinese(hanzi)) {
                pinyin = hanzi;
                return pinyin;
            }

            HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();

            defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);// 不用声调

            // With WITH_V, ü is written as v; the first letter, the only part kept, is the same
            // either way.
            defaultFormat.setVCharType(HanyuPinyinVCharType.WITH_V);

            char[] hanziCharArray = hanzi.toCharArray();

            try {

                // Only the first character is converted; for a non-Chinese first character such as
                // in "T老师", pinyin4j returns null and the method returns the whole text.
                String[] pinyinStringArray = PinyinHelper.toHanyuPinyinStringArray(hanziCharArray[0], defaultFormat);

                if (pinyinStringArray != null && pinyinStringArray.length > 0) {

                    // When a character has several readings, the first listed one decides the
                    // letter.
                    pinyin = pinyinStringArray[0].charAt(0) + "";

                    return String.valueOf(pinyin.toUpperCase());
                }
            } catch (BadHanyuPinyinOutputFormatCombination e) {

                e.printStackTrace();
            }


            // No reading or a rejected format leaves the original text as the result.
            pinyin = hanzi;

        } else {
            pinyin = " null";
        }

        return pinyin;
    }

    /**
     * 检测String是否包含中文
     */
    public static boolean isChinese(String name) {
        // Any single character in U+4E00–U+9FA5 is enough, because find() looks for one match
        // anywhere in the string.
        Pattern p = Pattern.compile("[\\u4e00-\\u9fa5]");
        return p.matcher(name).find();
    }



    /**
     * Asks the server for teachers for the current user and role and rebuilds the list from the
     * reply.
     */
    private void action_wb_GetClassTeacherList() {//获取授课老师


        MKSession session = MKSession.getInstance();

        // With no staff data in the session, nothing is requested and the list stays empty.
        if (session.getUserStaffData() == null) {
            return;
        }


        String url = MK366Api.NET_URL + MK366Api.action_wb_GetAppSubTeacherList;
        MKLog.e("MKSelectTeacher" + "授课老师");
        MKParams params = new MKParams();
        params.put("curUserId", session.getCurrentUserId());
        params.put("nowRoleId", session.getCurrentRoleId());

        Gson gson = new Gson();
        // The parameters are turned into JSON with Gson only for this log line; the request is
        // built from params directly.
        MKLog.e("MKParams", gson.toJson(params).toString());

        MKHttpClient.post(MKRequest.createPostRequest(url, params), new MKDataHandle(MK366BeanSimpleUserJson.class, new MKDataListener() {

            @Override
            public void onSuccess(Object object) {
                MK366BeanSimpleUserJson json = (MK366BeanSimpleUserJson) object;
                MKLog.success("授课老师", json.getCode(), json.getMessage());

                // Any code other than "0" leaves the list unchanged.
                if (json.getCode().equals("0")) {
                    // Kept local: once the rows are built, the user objects are not needed,
                    // because a tap returns the row model itself.
                    List<MK366BeanSimpleUser> data = json.getData() != null ? json.getData() : new ArrayList<MK366BeanSimpleUser>();
                    sourceDateList.clear();
                    for (MK366BeanSimpleUser house : data) {
                        // Each user becomes a row with its id, its user name and chineneToSpell's
                        // result for that name.
                        CityModel model = new CityModel(house.getId(), house.getUserName(),
                                chineneToSpell(MKSelectTeacher.this, house.getUserName()));
                        sourceDateList.add(model);
                    }

                    // Passing "" shows all teachers, even if filterEdit already holds text.
                    filterData("");

                    // MKHttpClient delivers this answer on the main thread; the adapter refresh
                    // still goes through mHandler.
                    mHandler.sendEmptyMessage(1);


                }

            }

            @Override
            public void onFailure(Object reasonObj) {
                // A failed request is only logged; the list keeps whatever it showed before.
                MKLog.fail("授课老师");


            }
        }));


    }
}
