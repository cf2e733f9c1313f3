/*
 * Shows a searchable, pinyin-sorted list of subordinate staff and returns the one tapped to the
 * calling screen. On creation it inflates the list with a header row and wires up the letter side
 * bar, the search box and item clicks. It then builds the comparator on a background thread and
 * posts a request for users under the current user. The response fills data with the raw beans and
 * sourceDateList with list models that share the same ids. filterData copies the matching subset
 * into filteredData, the list the adapter shows, and a tap maps the model's id back to data and
 * finishes with result code 100.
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
import com.renriren.e.page.staff.data.student.MK366BeanInitiator;
import com.renriren.e.page.staff.data.student.MK366BeanInitiatorJson;
import com.google.gson.Gson;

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

public class MK366SelectInitiatorActivity extends AppCompatActivity {
    private static final String TAG= "MK366SelectInitiatorActivity";
    private ImageView mkCityFinish;//返回
    private ListView sortListView;//人员列表
    private SideBar sideBar;//右边滑动字母列表
    private TextView dialog;
    private SortAdapter adapter;
    private EditText filterEdit;
    private List<RegionInfo> currentCities = new ArrayList<>();
    private List<RegionInfo> hisCity = new ArrayList<>();
    private GridView currentGridview;
    private GridView hisGridView;
    private CityGridViewAdapter adapter_current;
    private CityGridViewAdapter adapter_his;
    private String type;
    /**
     * Raw beans from the last successful response. Each success replaces the whole list, and a tap
     * searches it by id to build the result.
     */
    List<MK366BeanInitiator> data=new ArrayList<>();
    /**
     * 按拼音排序的比较器
     */
    private PinyinComparator pinyinComparator;

    /**
     * Full list built from data. filterData only reads from it and never changes it.
     */
    private ArrayList<CityModel> sourceDateList = new ArrayList<CityModel>();//列表数据
    /**
     * The adapter was built on this exact list, so it is cleared and refilled in place. Assigning
     * a new list here would leave the adapter showing the old one.
     */
    private ArrayList<CityModel> filteredData = new ArrayList<>();//过滤后数据
    private String invoice_add_campusId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MKStatusBarManaer.setStatusBarColor(this, Color.parseColor("#FFFFFF"));
        MKStatusBarManaer.setStatusBarTextColor(this);
        setContentView(R.layout.mkcity_activity_city);
        // initViews must run first: the response handler calls filterData and posts to mHandler,
        // and both rely on the adapter created in initViews.
        initViews();
        initData();
    }
    /**
     * 更新主界面
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            adapter.notifyDataSetChanged();
        }
    };
    private void initData() {

        type = getIntent().getStringExtra("CITY_SELECT_TYPE");
        invoice_add_campusId = getIntent().getStringExtra("invoice_add_campusId");
        // The comparator and the request are set up off the main thread. Results reach the list
        // only through mHandler.
        new Thread() {
            @Override
            public void run() {
                super.run();
                pinyinComparator = new PinyinComparator();
                action_wb_GetClassCampusList();

            }
        }.start();

    }
    private void initViews() {
        //获取header
        View view = View.inflate(this, R.layout.mkcity_head_city_list, null);
        //右侧字母栏
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        //滑动字母栏时的字母提示
        dialog = (TextView) findViewById(R.id.dialog);
        // While a finger moves over the side bar, the current letter is shown in this TextView.
        sideBar.setTextView(dialog);
        //人员列表
        sortListView = (ListView) findViewById(R.id.country_lvcountry);
        //添加列表头部
        sortListView.addHeaderView(view);
        //设置列表适配器
        adapter = new SortAdapter(this, filteredData);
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
        //右边字母滑动style
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                KeyBoard.closeSoftKeyboard(MK366SelectInitiatorActivity.this);
                // Maps the touched letter to the first row of that section. A result of -1 means
                // no row starts with it, and the list stays where it is.
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    sortListView.setSelection(position);
                }

            }
        });

        //输入框事件
        filterEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

                //当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
                filterData(s.toString());
                // filterData only changes filteredData in place, so the adapter has to be told to
                // redraw.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {


            }
        });
        //列表item点击事件
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Position 0 is the header view added in initViews, so it is ignored. Every other
                // position is shifted down by one to index the adapter.
                if (position == 0) {
                    return;
                }
                CityModel cityNamex = (CityModel) adapter.getItem(position - 1);

                String cityName = cityNamex.getName();

                // A tap on a model with an empty name does nothing and the screen stays open.
                if (cityName != null && cityName.length() > 0) {
                    KeyBoard.closeSoftKeyboard(MK366SelectInitiatorActivity.this);
                    Intent resultIntent=new Intent();
                    setResult(100,resultIntent);
                    // Scans data for a bean with the tapped model's id. If several share that id
                    // the last one wins; if none matches, the result intent carries no extras.
                    for (int i=0;i<data.size();i++){
                        if (data.get(i).getId().equals(cityNamex.getModeId())){
                            resultIntent.putExtra("id",data.get(i).getId());
                            resultIntent.putExtra("name",data.get(i).getUserName());
                        }
                    }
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
        filteredData.clear();
        // An empty string or a single space counts as no filter: every source entry is copied back
        // and then sorted.
        if (filterStr == null || filterStr.equals("") || filterStr.equals(" ")) {//文本框里没有值的时候
            filteredData.addAll((Collection<CityModel>) sourceDateList.clone());
            Collections.sort(filteredData, pinyinComparator);
        } else {//文本框里有值的时候
            //遍历列表所有数据
            for (int i = 0; i < sourceDateList.size(); i++) {
                CityModel sortModel = sourceDateList.get(i);
                //筛出来符合的数据
                if (sortModel.getName().contains(filterStr)) {
                    filteredData.add(sourceDateList.get(i));
                }


            }
            // 根据a-z进行排序
            Collections.sort(filteredData, pinyinComparator);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * @param context
     * @param inputString
     * 获取首字拼音的大写首字母，多音字只取第一个拼音
     */
    public static String chineneToSpell(Context context, String inputString) {

        // Blank input gives the literal " null", with a leading space, as the sort letter.
        if (inputString == null || inputString.equals("") || inputString.equals(" ")) {
            return " null";
        }
        // isChinese looks at the whole string, but only the first character is converted. For
        // example, "张三" gives pinyin "zhang" and the method returns "Z".
        if (isChinese(inputString)) {
            HanyuPinyinOutputFormat format = null;
            format = new HanyuPinyinOutputFormat();
            format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
            // Without tones, and with ü written as v, so "吕" gives "lv" and returns "L".
            format.setVCharType(HanyuPinyinVCharType.WITH_V);
            char input = inputString.charAt(0);

            try {
                String temp[] = PinyinHelper.toHanyuPinyinStringArray(input, format);
                // 首字不是汉字时返回null
                if (temp != null && temp.length > 0) {
                    return String.valueOf(temp[0].charAt(0)).toUpperCase();
                }
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }
        }
        // Reached when the string has no Chinese character, when the first character has no
        // pinyin, or after a format error. The input then comes back unchanged, so "Tom" stays
        // "Tom".
        return inputString;
    }

    /**
     * @param str
     * @return boolean
     * 判断是否含有中文字符
     */
    public static boolean isChinese(String str) {
        // Matches one character in U+4E00–U+9FA5. find() succeeds if any character anywhere falls
        // in that range, so "abc李" counts as Chinese.
        String regEx = "[\\u4e00-\\u9fa5]";
        Pattern pat = Pattern.compile(regEx);
        Matcher matcher = pat.matcher(str);
        boolean flg = false;
        if (matcher.find()) {
            flg = true;
        }
        return flg;
    }


    private void action_wb_GetClassCampusList() {
        // With no staff session the request is skipped and the list stays empty.
        if (MKSession.getInstance().getUserStaffData()==null){
            return;
        }
        String url = MK366Api.NET_URL+MK366Api.action_sub_user_list;
        MKLog.e("MK366SelectInitiatorActivity"+"获取下级人员下拉列表（市场回单/市场采集单--发起人）");
        MKParams params = new MKParams();
        params.put("curUserId", MKSession.getInstance().getCurrentUserId());
        params.put("targetRoleId", "4");
        MKLog.e("MKParams",new Gson().toJson(params).toString());
        MKHttpClient.post(MKRequest.createPostRequest(url, params), new MKDataHandle(MK366BeanInitiatorJson.class, new MKDataListener() {
            @Override
            public void onSuccess(Object bean) {
                MK366BeanInitiatorJson result = (MK366BeanInitiatorJson) bean;
                MKLog.success("获取下级人员下拉列表（市场回单/市场采集单--发起人）",result.getCode(),result.getMessage());
                // Only code "0" updates the list. Any other code, or a failure, leaves the
                // previous list as it was.
                if (result.getCode().equals("0")){
                    // A null data field becomes an empty list, so the loop below and the id lookup
                    // on tap still work.
                    data = result.getData() != null ? result.getData() : new ArrayList<MK366BeanInitiator>();
                    sourceDateList.clear();
                    for (MK366BeanInitiator obj:data) {
                        // Each model keeps the bean's id so a tap can be traced back to data. The
                        // third argument is the sort letter from chineneToSpell.
                        sourceDateList.add( new CityModel(obj.getId(),
                                obj.getUserName(),
                                chineneToSpell(MK366SelectInitiatorActivity.this,
                                        obj.getUserName())));

                    }
                    // Rebuilds filteredData with no filter; text already in the search box is not
                    // applied again here.
                    filterData("");
                // The adapter refresh goes through mHandler so it runs on the main thread.
                mHandler.sendEmptyMessage(1);
                }
            }

            @Override
            public void onFailure(Object obj) {
                MKLog.fail("获取下级人员下拉列表（市场回单/市场采集单--发起人）");
            }
        }));
    }

}
