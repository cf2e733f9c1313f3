/*
 * Shows a searchable, letter-indexed list of courses loaded from the server and hands the tapped
 * course back to the calling screen. onCreate builds the views, then a background thread creates
 * the comparator and posts the course-list request. On success each course becomes a CityModel
 * whose sort letter comes from chineneToSpell, the full list is rebuilt through filterData with an
 * empty query, and a Handler message refreshes the adapter. sourceDateList keeps every converted
 * course, filteredData is the subset given to SortAdapter, and data keeps the raw beans so a
 * tapped row can be mapped back by id.
 */
package com.renriren.e.page.staff.sub_home.mkstudents;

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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renriren.e.MKTool.MKCommon.MK366Api;
import com.renriren.e.MKTool.MKCommon.MKStatusBarManaer;
import com.renriren.e.MKTool.MKLog;
import com.renriren.e.MKTool.city.adapter.SortAdapter;
import com.renriren.e.MKTool.city.bean.CityModel;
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
import com.renriren.e.page.staff.data.student.bean.MK366BeanSelectCourse;
import com.renriren.e.page.staff.data.student.bean.MK366BeanSelectCourseJson;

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

public class MKSelectCourseActivity2 extends AppCompatActivity {

    private static final String TAG = "MKSelectCourseActivity";
    private ListView sortListView;
    private SideBar sideBar;
    private TextView dialog;
    private SortAdapter adapter;
    private EditText filterEdit;
    private PinyinComparator pinyinComparator;
    private ImageView mkCityFinish;

    /**
     * Raw beans from the last successful response, replaced as a whole in onSuccess; the click
     * handler returns the bean's own course name, not the space-stripped name shown in the list.
     */
    List<MK366BeanSelectCourse> data = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MKStatusBarManaer.setStatusBarColor(this, Color.parseColor("#FFFFFF"));
        MKStatusBarManaer.setStatusBarTextColor(this);
        setContentView(R.layout.mkcity_activity_city);
        initViews();
        // initViews must run first: it creates the adapter that the background load later
        // notifies.
        initData();
    }

    private void initData() {
        /**
         * 代码要在子线程执行，避免UI线程卡顿
         */
        new Thread() {
            public void run() {
                super.run();
                // Assigned before the request is posted, so the comparator exists when the success
                // callback sorts the list.
                pinyinComparator = new PinyinComparator();
                action_wb_GetCourseInfoList();
            }
        }.start();
    }



    private void initViews() {
        View headView = View.inflate(this, R.layout.mkcity_head_city_list,
                null);
        sideBar = (SideBar) this.findViewById(R.id.sidrbar);
        dialog = (TextView) this.findViewById(R.id.dialog);
        sideBar.setTextView(dialog);
        sortListView = (ListView) this.findViewById(R.id.country_lvcountry);
        sortListView.addHeaderView(headView);
        // The adapter is given filteredData; every refresh refills that list and calls
        // notifyDataSetChanged instead of creating a new adapter.
        adapter = new SortAdapter(this, filteredData);
        sortListView.setAdapter(adapter);
        filterEdit = (EditText) this.findViewById(R.id.filterEdit);
        mkCityFinish = (ImageView) this.findViewById(R.id.mkCityFinish);
        setListener();
    }

    private void setListener() {
        //返回
        mkCityFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MKSelectCourseActivity2.this.finish();
            }
        });
        // 设置右侧[A-Z]快速导航栏触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                adapter.notifyDataSetChanged();
                KeyBoard.closeSoftKeyboard(MKSelectCourseActivity2.this);
                // Looks up the first row carrying the touched letter; -1 means no row has it and
                // the list stays where it is.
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
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // 当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
                filterData(charSequence.toString());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // Position 0 is the header view added in initViews, so item rows are shifted by
                // one; a tap on the header is ignored.
                if (position < 1) {
                    return;
                }
                CityModel courseInfo = (CityModel) adapter.getItem(position - 1);
                String courseName = courseInfo.getName();
                // A row with an empty name is ignored: no result is set and the screen stays open.
                if (courseName != null && courseName.length() > 0) {
                    KeyBoard.closeSoftKeyboard(MKSelectCourseActivity2.this);
                    Intent intent = new Intent();
                    // Result code 100 marks a chosen course; the id and name extras are put on
                    // this same intent just below.
                    MKSelectCourseActivity2.this.setResult(100, intent);
                    // Maps the tapped row back to its bean by id. If several beans share the id
                    // the last one wins; if none match, the intent carries no extras.
                    for (int i = 0; i < data.size(); i++) {
                        if (data.get(i).getId().equals(courseInfo.getModeId())) {
                            intent.putExtra("id", data.get(i).getId());
                            intent.putExtra("name", data.get(i).getCourseName());
                        }
                    }
                    finish();
                }
            }
        });
    }

    // 根据输入框中的值来过滤数据并更新ListView
    private void filterData(String filterStr) {
        filteredData.clear();
        // Null, empty or a single space restores the full list; other text keeps names that
        // contain it exactly. Names are stored without spaces, so "高 一" matches nothing while "高一"
        // does.
        if (filterStr == null || filterStr.equals("") || filterStr.equals(" ")) {
            filteredData.addAll((ArrayList<CityModel>) sourceDateList.clone());
        } else {
            for (int i = 0; i < sourceDateList.size(); i++) {
                // 名称包含输入内容的保留
                if (sourceDateList.get(i).getName().contains(filterStr)) {
                    filteredData.add(sourceDateList.get(i));
                }

            }
        }
        // 根据a-z进行排序
        Collections.sort(filteredData, pinyinComparator);
    }

    private ArrayList<CityModel> sourceDateList = new ArrayList<>();
    private ArrayList<CityModel> filteredData = new ArrayList<>();

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    //将汉字转为拼音
    public static String chineneToSpell(Context context, String hanz) {
        // Blank input yields the literal " null" instead of a letter.
        if (hanz == null||hanz.equals("")||hanz.equals(" ")) {
            return " null";
        }
        String pinyin = "";
        //判断是否有中文
        if (isChinese(hanz)) {
            HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
            format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);//不带声调
            format.setVCharType(HanyuPinyinVCharType.WITH_V);// 用无声调的v表示ü，如lv

            char input = hanz.charAt(0);

            try {
                // Without tones and with v for ü, '数' gives shu, whose first letter s becomes S
                // after toUpperCase; a character with several readings uses only the first.
                String[] temp = PinyinHelper.toHanyuPinyinStringArray(input, format);
                pinyin = String.valueOf(temp[0].charAt(0));

            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
                pinyin = null;
            }
            pinyin = pinyin.toUpperCase();
        } else {
            pinyin = hanz;
        }
        return pinyin;
    }

    //判断是否有中文的代码
    public static boolean isChinese(String str) {
        // find() succeeds if any one character lies in U+4E00–U+9FA5, so "1班" counts as Chinese
        // although it starts with a digit.
        Pattern pat = Pattern.compile("[\\u4e00-\\u9fa5]");
        Matcher matcher = pat.matcher(str);
        return matcher.find();
    }



    /**
     * Built with the activity on the main thread, so messages are handled there; the message code
     * is ignored and any message just refreshes the adapter.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            adapter.notifyDataSetChanged();
        }

    };

    //获取所有的课程
    private void action_wb_GetCourseInfoList() {
        // Without staff data no request is sent and the list stays empty.
        if (MKSession.getInstance().getUserStaffData() == null) {
            return;
        }
        String url = MK366Api.NET_URL + MK366Api.action_courseInfo_list;
        MKLog.e(TAG + "获取所有的课程");
        // 构造请求参数集合对象
        MKParams params = new MKParams();
        params.put("curUserId", MKSession.getInstance().getCurrentUserId());
        params.put("nowRoleId", MKSession.getInstance().getCurrentRoleId());
        // 发送请求
        MKHttpClient.post(MKRequest.createPostRequest(url, params), new MKDataHandle(MK366BeanSelectCourseJson.class, new MKDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                MK366BeanSelectCourseJson json = ((MK366BeanSelectCourseJson) responseObj);
                MKLog.success("获取所有的课程", json.getCode(), json.getMessage());
                // Only code "0" replaces the data; any other code leaves the lists as they were,
                // and a null data field becomes an empty list.
                if (json.getCode().equals("0")) {//成功
                    data = json.getData() != null ? json.getData() : new ArrayList<MK366BeanSelectCourse>();
                    sourceDateList.clear();
                    for (MK366BeanSelectCourse temp : data) {
                        MKLog.e(temp.getCourseName() + "");
                        try {
                            // Spaces are removed before display and conversion. Any exception,
                            // such as a null course name, falls back to '#' as the sort letter
                            // with the name blank.
                            sourceDateList.add(new CityModel(temp.getId(), temp.getCourseName().replace(" ",""), chineneToSpell(MKSelectCourseActivity2.this, temp.getCourseName().replace(" ",""))));
                        } catch (Exception e) {
                            MKLog.e("拼音转换异常");
                            sourceDateList.add(new CityModel(temp.getId(), temp.getCourseName() == null ? "" : temp.getCourseName().replace(" ",""), "#"));
                        }
                    }
                    filterData("");
                    // The refresh goes through mHandler so it runs on the main thread whichever
                    // thread delivers this callback.
                    mHandler.sendEmptyMessage(1);
                }
            }

            @Override
            public void onFailure(Object responseObj) {
                // A failed request is only logged; the list keeps what it showed before.
                MKLog.fail("获取所有的课程");
            }
        }));
    }

}
