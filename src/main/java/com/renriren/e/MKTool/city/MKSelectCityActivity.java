/*
 * Shows a searchable picker list with an A–Z index. The CITY_SELECT_TYPE extra decides its
 * contents: campuses, the students of one campus, or client companies. initData starts a
 * background thread that runs one request method. Its success callback rebuilds sourceDateList as
 * CityModel entries, each with a sort letter taken from the pinyin of the first character.
 * filterData then refills filteredData, the list SortAdapter displays, and mHandler refreshes the
 * adapter. Typing reruns the filter, touching a side-bar letter jumps to that section, and tapping
 * a row returns the choice with result code 100.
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
import android.widget.Toast;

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
import com.renriren.e.page.staff.data.invoice.invoice_apply.MK366BeanInvoiceApplyStuJson;
import com.renriren.e.page.staff.data.invoice.invoice_apply.MK366BeanInvoiceApply_p2_company;
import com.renriren.e.page.staff.data.invoice.invoice_apply.MK366BeanInvoiceApply_p2_compayJson;
import com.renriren.e.page.staff.data.invoice.invoice_apply.MK366BeanInvoiceApply_stu;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 城市列表
 */
public class MKSelectCityActivity extends AppCompatActivity {

    /**
     * Prefix used in the log lines that mark which request is running.
     */
    private static final String TAG = "MKSelectCityActivity";

    private EditText filterEdit;
    private GridView currentGridview, hisGridView;
    private ListView sortListView;
    private SideBar sideBar;
    private TextView dialog;
    private SortAdapter adapter;
    private CityGridViewAdapter adapter_current, adapter_his;
    private ImageView mkCityFinish;

    /**
     * Filled by no code in this class.
     */
    private List<RegionInfo> currentCities = new ArrayList<>();
    private List<RegionInfo> hisCity = new ArrayList<>();
    /**
     * Full unfiltered result of the last successful request; filterData always copies from here.
     */
    private ArrayList<CityModel> sourceDateList = new ArrayList<>();

    /**
     * 根据拼音来排列ListView里面的数据类
     */
    private PinyinComparator pinyinComparator;
    /**
     * This same list object is passed to SortAdapter, so changing it in place and notifying the
     * adapter is enough to update the screen.
     */
    private ArrayList<CityModel> filteredData = new ArrayList<>();
    // 数据加载后交给Handler来处理
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Any message triggers a refresh; the request callbacks send what value 1, which is
            // not read. The Handler uses the looper of the thread that builds the activity.
            adapter.notifyDataSetChanged();
        }
    };

    /**
     * Chooses which of the three requests initData runs; an unmatched value runs none and the list
     * stays empty.
     */
    private String type;
    /**
     * Campus whose students are loaded for the second list type; an empty value only shows a
     * prompt.
     */
    private String invoice_add_campusId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 设置 沉浸式状态栏 字体颜色为 黑色
        MKStatusBarManaer.setStatusBarColor(this, Color.parseColor("#FFFFFF"));
        MKStatusBarManaer.setStatusBarTextColor(this);

        setContentView(R.layout.mkcity_activity_city);
        initViews();
        initData();
    }

    private void initData() {
        // Both extras are read on the main thread before the worker thread starts using them.
        type = getIntent().getStringExtra("CITY_SELECT_TYPE");
        invoice_add_campusId = getIntent().getStringExtra("invoice_add_campusId");
        new Thread() {
            @Override
            public void run() {
                super.run();
                // The comparator is created before any request is sent, because filterData sorts
                // with it after the data arrives.
                pinyinComparator = new PinyinComparator();
                switch (type) {
                    case "CITY_SELECT_TYPE_1":
                        action_wb_GetClassCampusList();
                        break;
                    case "CITY_SELECT_TYPE_2":

                        action_wb_GetStudentListByCampusId();

                        break;
                    case "CITY_SELECT_TYPE_3":
                        action_wb_GetClientCompanyList();
                        break;
                }
            }
        }.start();
    }

    private void initViews() {
        // The inflated header becomes list row 0, which is why the click handler subtracts one.
        View view = View.inflate(this, R.layout.mkcity_head_city_list, null);

        sideBar = findViewById(R.id.sidrbar);
        dialog = findViewById(R.id.dialog);
        // The side bar is given the overlay TextView to use while a letter is touched.
        sideBar.setTextView(dialog);

        sortListView = findViewById(R.id.country_lvcountry);

        sortListView.addHeaderView(view);

        adapter = new SortAdapter(this, filteredData);
        sortListView.setAdapter(adapter);

        filterEdit = findViewById(R.id.filterEdit);
        mkCityFinish = findViewById(R.id.mkCityFinish);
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
                //该字母首次出现的位置
                KeyBoard.closeSoftKeyboard(MKSelectCityActivity.this);
                // The adapter answers -1 when no entry starts with the touched letter; the list
                // then stays where it is.
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    sortListView.setSelection(position);
                }

            }
        });

        // 根据输入框输入值的改变来过滤搜索
        filterEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // 当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
                filterData(s.toString());
                // filterData rebuilds the adapter's own list in place, so a notify on the same
                // adapter shows the result.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // 这里要利用adapter.getItem(position)来获取当前position所对应的对象
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // 列表带一个头部视图，所以位置减一
                if (position < 1) {
                    return;
                }
                // The header occupies row 0, so adapter entry n sits at list position n + 1.
                CityModel citySelect = (CityModel) adapter.getItem(position - 1);
                String cityName = citySelect.getName();
                // Rows with an empty name are ignored and the picker stays open.
                if (cityName != null && cityName.length() > 0) {
                    KeyBoard.closeSoftKeyboard(MKSelectCityActivity.this);
                    Intent intent = new Intent();
                    // setResult keeps a reference to this Intent, so the extras put on it
                    // afterwards are still delivered when finish runs.
                    setResult(100, intent);        //设置resultCode
                    intent.putExtra("citySelect", citySelect);
                    // 校区筛选（MKSelectCampusActivity）的调用页面读 "id" 与 "name"
                    intent.putExtra("id", citySelect.getModeId());
                    intent.putExtra("name", cityName);
                    MKSelectCityActivity.this.finish();       //Activity.finish方法，结束当前的Activity

                }
            }
        });
    }

    /**
     * 根据输入框中的值来过滤数据并更新ListView
     *
     * @param filterStr 过滤关键字
     */
    @SuppressWarnings("unchecked")
    private void filterData(String filterStr) {

        filteredData.clear();

        // An empty string or a single space restores the full list; any other text keeps only
        // names containing it as an exact, case-sensitive substring. For example, "北" keeps every
        // name that contains that character.
        if (filterStr == null || filterStr.equals("") || filterStr.equals(" ")) {
            // clone copies the list, not the CityModel objects, and returns Object; hence the
            // unchecked cast and the annotation on the method.
            filteredData.addAll((Collection<? extends CityModel>) sourceDateList.clone());
            Collections.sort(filteredData, pinyinComparator);

        } else {
            for (int i = 0; i < sourceDateList.size(); i++) {
                if (sourceDateList.get(i).getName().contains(filterStr)) {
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
     * 取首字拼音的首字母（大写）；不含中文时原样返回
     *
     * @param chinese 名称
     * @return 排序用的字母
     */
    public static String chineneToSpell(Context context, String chinese) {

        // Null, empty or single-space input gets a fixed marker string instead of a letter.
        if (chinese == null || chinese.equals("") || chinese.equals(" ")) {
            return " null";
        }
        // isChinese looks at the whole string, but only the first character is converted. So "北京"
        // gives "B" from its first pinyin reading, "bei". "A校区" falls through and is returned
        // whole, because pinyin4j gives no readings for 'A'.
        if (isChinese(chinese)) {
            HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
            // 声调格式
            format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
            // ü 的格式
            format.setVCharType(HanyuPinyinVCharType.WITH_V);

            char firstChar = chinese.charAt(0);
            try {
                String[] strings = PinyinHelper.toHanyuPinyinStringArray(firstChar, format);
                // For a character with several readings, the first one decides the letter.
                if (strings != null && strings.length > 0) {
                    return String.valueOf(strings[0].charAt(0)).toUpperCase();
                }
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }
        }
        return chinese;
    }

    /**
     * 判断是否包含中文
     *
     * @param string 待检查的字符串
     * @return 包含中文时为 true
     */
    public static boolean isChinese(String string) {
        // The range covers the common CJK ideographs, and find() succeeds if any single character
        // of the string falls in it.
        return Pattern.compile("[\\u4e00-\\u9fa5]").matcher(string).find();
    }


    /*
     * 方法名称： action_wb_GetClassCampusList
     * 功能说明：获取所属校区列表
     */
    private void action_wb_GetClassCampusList() {
        // Without staff data the request is never sent and the list stays empty.
        if (((MKSession.getInstance().getUserStaffData())) == null) {
            return;
        }
        String action_url = MK366Api.NET_URL + MK366Api.action_wb_GetClassCampusList;

        //添加 公共参数
        MKLog.e(TAG + "随堂反馈 - 所属校区");
        MKParams params = new MKParams();
        params.put("curUserId", MKSession.getInstance().getCurrentUserId());
        params.put("nowRoleId", MKSession.getInstance().getCurrentRoleId());

        //测试参数
        MKLog.e("MKParams", new Gson().toJson(params).toString());

        MKDataHandle dataHandle = new MKDataHandle(MK366EclassSchoolJson.class, new MKDataListener() {
            @Override
            public void onSuccess(Object object) {
                MK366EclassSchoolJson jsonData = (MK366EclassSchoolJson) object;
                MKLog.success("随堂反馈 - 所属校区", jsonData.getCode(), jsonData.getMessage());

                // Only a code of "0" replaces the list; any other code leaves the previous entries
                // shown.
                if (jsonData.getCode().equals("0")) {
                    // A missing data array is treated as empty, so a success with no data clears
                    // the list.
                    List<MK366EclassSchool> dataArray = jsonData.getData() != null ? jsonData.getData() : new ArrayList<MK366EclassSchool>();

                    //遍历 jsonArray 添加值
                    sourceDateList.clear();
                    for (MK366EclassSchool item : dataArray) {
                        CityModel model = new CityModel(item.getId(), item.getCampusName(), MKSelectCityActivity.chineneToSpell(MKSelectCityActivity.this, item.getCampusName()));
                        sourceDateList.add(model);
                    }
                    // The rebuilt list is always the full, sorted list, even if the search box
                    // still holds text.
                    filterData("");

                    // The adapter refresh goes through mHandler rather than being called here
                    // directly.
                    mHandler.sendEmptyMessage(1);
                }
            }

            @Override
            public void onFailure(Object object) {
                MKLog.fail("随堂反馈 - 所属校区");
            }
        });

        // 发送异步请求
        MKHttpClient.post(MKRequest.createPostRequest(action_url, params), dataHandle);
    }

    /*
     * 方法名称： action_wb_GetStudentListByCampusId
     * 功能说明：获取根据校区获取学生下拉列表
     */
    private void action_wb_GetStudentListByCampusId() {
        if (((MKSession.getInstance().getUserStaffData())) == null) {
            return;
        }

        // This runs on the worker thread started in initData, so the prompt is posted to the UI
        // thread.
        if (invoice_add_campusId.equals("")) {
            // 本方法在 initData 的子线程里执行，提示要交给主线程显示
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(MKSelectCityActivity.this, "请先选择校区", Toast.LENGTH_SHORT).show();
                }
            });
            return;
        }

        String action_url = MK366Api.NET_URL + MK366Api.action_wb_GetStudentListByCampusId;
        MKLog.e(TAG + "获取根据校区获取学生下拉列表");
        MKParams params = new MKParams();
        // The campus id is the only parameter this request sends.
        params.put("campusId", invoice_add_campusId);//校区ID

        MKDataHandle dataHandle = new MKDataHandle(MK366BeanInvoiceApplyStuJson.class, new MKDataListener() {
            @Override
            public void onSuccess(Object object) {
                MK366BeanInvoiceApplyStuJson jsonData = (MK366BeanInvoiceApplyStuJson) object;
                MKLog.success("获取根据校区获取学生下拉列表", jsonData.getCode(), jsonData.getMessage());

                if (jsonData.getCode().equals("0")) {
                    List<MK366BeanInvoiceApply_stu> dataArray = jsonData.getData() != null ? jsonData.getData() : new ArrayList<MK366BeanInvoiceApply_stu>();

                    //遍历 jsonArray 添加值
                    sourceDateList.clear();
                    for (MK366BeanInvoiceApply_stu item : dataArray) {

                        MKLog.e(item.getStudentName() + "");

                        try {
                            // Spaces are removed before both the display name and the sort letter
                            // are worked out, so "张 三" lists and sorts as "张三".
                            CityModel model = new CityModel(item.getId(), item.getStudentName().replace(" ", ""), MKSelectCityActivity.chineneToSpell(MKSelectCityActivity.this, item.getStudentName().replace(" ", "")));

                            sourceDateList.add(model);
                        } catch (Exception e) {
                            MKLog.e("拼音转换异常");

                            // Reached when building the entry throws, for instance when a student
                            // has no name. The entry keeps its id, gets an empty or space-free
                            // name and goes under "#".
                            CityModel model = new CityModel(item.getId(), item.getStudentName() == null ? "" : item.getStudentName().replace(" ", ""), "#");

                            sourceDateList.add(model);
                        }
                    }
                    filterData("");

                    mHandler.sendEmptyMessage(1);
                }
            }

            @Override
            public void onFailure(Object object) {
                MKLog.fail("获取根据校区获取学生下拉列表");
            }
        });

        // 发送异步请求
        MKHttpClient.post(MKRequest.createPostRequest(action_url, params), dataHandle);
    }


    /*
    * 方法名称： action_wb_GetClientCompanyList
    * 功能说明：获取申请企业下拉列表(分页)
    */
    private void action_wb_GetClientCompanyList() {
        if (((MKSession.getInstance().getUserStaffData())) == null) {
            return;
        }
        String action_url = MK366Api.NET_URL + MK366Api.action_wb_GetClientCompanyList;
        MKLog.e(TAG + "开票公司-获取申请企业下拉列表(分页)");

        MKParams params = new MKParams();
        // Fixed query values: an empty keyword and sorting by createTime, with isAsc set to "0".
        params.put("isAsc", "0");
        params.put("sortName", "createTime");
        params.put("keyword", "");
        MKDataHandle dataHandle = new MKDataHandle(MK366BeanInvoiceApply_p2_compayJson.class, new MKDataListener() {
            @Override
            public void onSuccess(Object object) {
                MK366BeanInvoiceApply_p2_compayJson jsonData = (MK366BeanInvoiceApply_p2_compayJson) object;
                MKLog.success("开票公司-获取申请企业下拉列表(分页)", jsonData.getCode(), jsonData.getMessage());

                if (jsonData.getCode().equals("0")) {
                    jsonData.getData();

                    List<MK366BeanInvoiceApply_p2_company> data = jsonData.getData() != null ? jsonData.getData() : new ArrayList<MK366BeanInvoiceApply_p2_company>();

                    //遍历 jsonArray 添加值
                    sourceDateList.clear();
                    for (MK366BeanInvoiceApply_p2_company item : data) {
                        // Company names take their sort letter the same way as campus names; there
                        // is no fallback here like the one the student list has.
                        CityModel model = new CityModel(item.getId(), item.getCompany(), MKSelectCityActivity.chineneToSpell(MKSelectCityActivity.this, item.getCompany()));

                        sourceDateList.add(model);
                    }
                    filterData("");

                    // Like the other two requests, the screen updates only after filterData has
                    // rebuilt filteredData.
                    mHandler.sendEmptyMessage(1);

                }
            }

            @Override
            public void onFailure(Object object) {
                MKLog.fail("开票公司-获取申请企业下拉列表(分页)");
            }
        });
        // 发送异步请求
        MKHttpClient.post(MKRequest.createPostRequest(action_url, params), dataHandle);
    }
}
