/*
 * Lets the user pick a student found by the "keyword" extra from an alphabetically indexed,
 * searchable list, and returns that student with result code 100 under "resBean". initData starts
 * a background thread that builds the PinyinComparator and requests matching students. The success
 * callback turns each student into a CityModel holding its id, space-stripped name and an
 * upper-case initial from chineneToSpell. filterData("") then fills filteredData, and mHandler
 * refreshes the SortAdapter. Typing re-filters filteredData by name substring, the SideBar jumps
 * to a letter's section, and a tap maps the CityModel back to the full MK366InterStudent by id.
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
import com.renriren.e.page.staff.data.student.MK366InterStudent;
import com.renriren.e.page.staff.data.student.MK366InterStudentJson;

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

public class MK366_student extends AppCompatActivity {
    private static final String TAG = "MK366_student";

    /**
     * Search term read from the launching intent and sent as the only request parameter.
     */
    private String keyword = "";

    private TextView dialog;
    private SortAdapter adapter;
    private ListView sortListView;
    private SideBar sideBar;
    private EditText filterEdit;
    private ImageView mkCityFinish;

    /**
     * Full student objects from the last successful response; used only to find the object to
     * return, by id.
     */
    List<MK366InterStudent> data = new ArrayList<>();

    /**
     * 排序（实现了中英文混排）
     */
    private PinyinComparator pinyinComparator;

    /**
     * 原始数据
     */
    private ArrayList<CityModel> sourceDateList = new ArrayList<CityModel>();

    /**
     * The list the adapter shows; filterData clears and refills it in place, so the adapter
     * created on it keeps seeing the current rows.
     */
    private ArrayList<CityModel> filteredData = new ArrayList<CityModel>();

    /**
     * Created during construction on the main thread, so handleMessage runs there; the network
     * callback sends a message instead of touching the adapter directly. The message's what value
     * is never read.
     */
    private Handler mHandler=new Handler() {
        public void handleMessage(Message msg) {
            // 通知listview刷新数据
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MKStatusBarManaer.setStatusBarColor(this, Color.parseColor("#FFFFFF"));
        MKStatusBarManaer.setStatusBarTextColor(this);
        setContentView(R.layout.mkcity_activity_city);
        initViews();
        initData();
    }

    /**
     * The keyword must be read before the thread starts, because action_info_source sends it.
     */
    private void initData() {
        this.keyword = this.getIntent().getStringExtra("keyword");
        new Thread(){
            @Override
            public void run() {
                super.run();
                pinyinComparator = new PinyinComparator();
                // 网络获取源数据
                action_info_source();
            }
        }.start();
    }

    private void initViews() {
        View headView = View.inflate(this, R.layout.mkcity_head_city_list, null);
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        dialog = (TextView) findViewById(R.id.dialog);
        sideBar.setTextView(dialog);
        sortListView = (ListView) findViewById(R.id.country_lvcountry);
        sortListView.addHeaderView(headView);

        adapter=new SortAdapter(this, filteredData);
        sortListView.setAdapter(adapter);

        filterEdit = (EditText) findViewById(R.id.filterEdit);
        mkCityFinish = (ImageView) findViewById(R.id.mkCityFinish);
        setListener();
    }

    private void setListener() {
        mkCityFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MK366_student.this.finish();
            }
        });
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(final String s) {
                KeyBoard.closeSoftKeyboard(MK366_student.this);
                // getPositionForSection gives -1 when no row starts with that letter, and then the
                // list does not move.
                int position=adapter.getPositionForSection(s.charAt(0));
                if(position!=-1){
                    sortListView.setSelection(position);
                }
            }
        });

        // 根据输入框输入值的改变来过滤搜索
        filterEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
                MK366_student.this.filterData(s.toString());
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
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Row 0 is the header added in initViews, so list positions are one ahead of
                // adapter positions; tapping the header does nothing.
                int realPosition = position - 1;
                if (realPosition < 0) {
                    return;
                }
                // 这里要利用adapter.getItem(position)来获取当前position所对应的对象
                CityModel item = (CityModel) adapter.getItem(realPosition);
                String filed = item.getName();
                if (filed != null && filed.length() > 0) {
                    KeyBoard.closeSoftKeyboard(MK366_student.this);
                    Intent intent = new Intent();
                    setResult(100,intent);
                    // The loop keeps scanning after a hit, so with duplicate ids the last match is
                    // returned; with no match the result intent has no "resBean" extra.
                    for (int j = 0;j < MK366_student.this.data.size();j++ ) {
                        if (MK366_student.this.data.get(j).getId().equals(item.getModeId())) {
                            intent.putExtra("resBean",MK366_student.this.data.get(j));
                        }
                    }
                    MK366_student.this.finish();
                }
            }
        });
    }

    /**
     * 模糊搜索过滤功能
     */
    private void filterData(String filterStr) {

        filteredData.clear();
        // An empty string or a single space shows everything; any other text keeps names
        // containing it as a substring, e.g. "明" keeps both "李明" and "明月".
        if (filterStr == null || filterStr.equals("") || filterStr.equals(" ")) {
            // The cloned list is shallow, so filteredData holds the same CityModel objects as
            // sourceDateList.
            filteredData.addAll((Collection) sourceDateList.clone());
        } else {
            for (int i = 0; i < sourceDateList.size(); i++) {
                if (sourceDateList.get(i).getName().contains(filterStr)) {
                    filteredData.add(sourceDateList.get(i));
                }
            }
        }
        // Both branches end sorted by the pinyin comparator, which keeps each letter's rows
        // together for the SideBar.
        Collections.sort(filteredData, pinyinComparator);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    /**
     * 返回中文的首字母
     */
    public static String chineneToSpell(Context context, String chinese) {
        // 空值返回 " null"
        if (chinese == null || chinese.equals("") || chinese.equals(" ")) {
            return " null";
        }

        // 如果不是中文，就原样返回
        if (!isChinese(chinese)) {
            return chinese;
        }

        // 定义一个输出方式
        HanyuPinyinOutputFormat outputFormat = new HanyuPinyinOutputFormat();
        // 设置成为无音调
        outputFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        outputFormat.setVCharType(HanyuPinyinVCharType.WITH_V);

        char[] charArray = chinese.toCharArray();
        String[] strings;
        char c;
        // Only the first character is converted: for "张三" the first reading of "张" is "zhang",
        // giving "Z".
        c = charArray[0];
        try {
            strings = PinyinHelper.toHanyuPinyinStringArray(c, outputFormat);
            // For a character with several readings, the first one the library returns decides the
            // initial.
            if (strings.length > 0) {
                return (strings[0].charAt(0) + "").toUpperCase();
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            e.printStackTrace();
        }
        // 转换失败时原样返回
        return chinese;
    }

    /**
     * 判断是否是中文
     */
    public static boolean isChinese(String chinese) {
        // 汉字的范围 可以继续扩展
        String regex = "[\\u4e00-\\u9fa5]";
        // find succeeds if any single character lies in U+4E00 to U+9FA5, the common CJK ideograph
        // range: "Tom" gives false and "Tom张" gives true.
        Pattern pat = Pattern.compile(regex);
        Matcher matcher = pat.matcher(chinese);
        return matcher.find();
    }

    /**
     * 网络获取数据
     */
    private void action_info_source() {
        // Without staff data in the session no request is made, and the list stays empty.
        if (MKSession.getInstance().getUserStaffData() == null) {
            return;
        }
        String url = MK366Api.NET_URL + MK366Api.action_wb_GetStudentByKeyword;
        MKLog.e("MK366_student选择介绍人学员列表");
        MKParams params = new MKParams();
        params.put("keyword", this.keyword);

        MKHttpClient.post(MKRequest.createPostRequest(url, params), new MKDataHandle(MK366InterStudentJson.class, new MKDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                MK366InterStudentJson js = (MK366InterStudentJson) responseObj;
                MKLog.success("选择介绍人学员列表", js.getCode(), js.getMessage());
                // Any code other than "0" leaves the list as it was.
                if (js.getCode().equals("0")) {

                    // A null data field is treated as an empty list.
                    data = js.getData() != null ? js.getData() : new ArrayList<MK366InterStudent>();
                    sourceDateList.clear();
                    for (MK366InterStudent stu :data) {
                        MKLog.e(""+stu.getStudentName());
                        try {
                            // Spaces are removed from the name before it is both displayed and
                            // used for the initial.
                            sourceDateList.add(new CityModel(stu.getId(), stu.getStudentName().replace(" ", ""), chineneToSpell(MK366_student.this, stu.getStudentName().replace(" ", ""))));
                        }catch (Exception e) {
                            MKLog.e("拼音转换异常");
                            // If building the entry throws, for example on a null name, the
                            // student is still listed, under "#", with a space-stripped or empty
                            // name.
                            String name = stu.getStudentName() == null ? "" : stu.getStudentName().replace(" ", "");
                            sourceDateList.add(new CityModel(stu.getId(), name, "#"));
                        }
                    }
                    // Rebuilds filteredData from the full list, so any text typed before the
                    // response arrived is ignored until the next edit.
                    filterData("");
                    mHandler.sendEmptyMessage(1);
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                // A failed request is only logged; the list keeps its previous content.
                MKLog.fail("选择介绍人学员列表");
            }
        }));
    }


}
