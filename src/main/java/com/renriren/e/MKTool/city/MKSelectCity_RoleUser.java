/*
 * Lets the user pick one person from a letter-indexed list that is loaded once from the server and
 * filtered locally, then returns that person's bean to the caller. onCreate builds the views
 * first; initData then reads the launching intent and starts loadData on a worker thread. The
 * response fills data with raw user beans and sourceDateList with display rows. filterData copies
 * the rows that match the search text into filteredData, the list the adapter shows, sorted with
 * pinyinComparator. Typing only re-runs filterData over the loaded rows, and a tap returns result
 * code 100 with the matching bean and the caller's listId.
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

public class MKSelectCity_RoleUser extends AppCompatActivity {
    private static final String TAG = "MKSelectCityActivity";
    private List<RegionInfo> currentCities = new ArrayList<>();
    private List<RegionInfo> hisCity = new ArrayList<>();
    private GridView currentGridview, hisGridView;
    private CityGridViewAdapter adapter_current,adapter_his;
    private SideBar sideBar;
    private TextView dialog;
    private SortAdapter adapter;
    private ListView sortListView;
    private EditText filterEdit;
    private PinyinComparator pinyinComparator;
    private String type, invoice_add_campusId;
    private ImageView mkCityFinish;

    /**
     * Raw user beans from the last successful response, searched by id on a tap to find the bean
     * to return.
     */
    List<MK366BeanSimpleUser> data = new ArrayList<MK366BeanSimpleUser>();

    /**
     * 显示数据列表的sourceDateList
     */
    private ArrayList<CityModel> sourceDateList = new ArrayList<CityModel>();

    /**
     * 搜索后需要显示的中间变量
     */
    private ArrayList<CityModel> filteredData = new ArrayList<>();

    /**
     * Bound to the main looper because it is created during construction. loadData's callback uses
     * it so that notifyDataSetChanged runs on the main thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 状态栏设为白色
        MKStatusBarManaer.setStatusBarColor(this, Color.parseColor("#FFFFFF"));
        MKStatusBarManaer.setStatusBarTextColor(this);

        setContentView(R.layout.mkcity_activity_city);
        initViews();
        initData();
    }

    /**
     * type and invoice_add_campusId are kept from the launching intent. The loading thread starts
     * only after initViews has created the adapter that the response refreshes.
     */
    private void initData() {
        type = getIntent().getStringExtra("CITY_SELECT_TYPE");
        invoice_add_campusId = getIntent().getStringExtra("invoice_add_campusId");
        new Thread() {
            @Override
            public void run() {
                super.run();
                // pinyinComparator is set on this thread before loadData, so the response's
                // filterData call has a comparator to sort with.
                pinyinComparator = new PinyinComparator();
                loadData();
            }
        }.start();
    }

    private void initViews() {
        // 添加View
        View headerView = View.inflate(MKSelectCity_RoleUser.this, R.layout.mkcity_head_city_list, null);
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        dialog = (TextView) findViewById(R.id.dialog);
        sideBar.setTextView(dialog);
        sortListView = (ListView) findViewById(R.id.country_lvcountry);
        sortListView.addHeaderView(headerView);

        // The adapter is bound to filteredData, not sourceDateList, so only rows that pass
        // filterData are shown.
        adapter = new SortAdapter(MKSelectCity_RoleUser.this, filteredData);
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

        /**
         * 设置右侧触摸监听
         */
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // 该字母首次出现的位置
                KeyBoard.closeSoftKeyboard(MKSelectCity_RoleUser.this);
                // The letter is passed as a char, and -1 means no row has that letter, in which
                // case the list does not move.
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    sortListView.setSelection(position);
                }
            }
        });

        filterEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                // Filtering runs over rows already loaded, and the refresh is called directly
                // because TextWatcher callbacks arrive on the main thread.
                filterData(s.toString());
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

        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                //这里要利用adapter.getItem(position)来获取当前position所对应的对象
                if (position < 1) {
                    // Position 0 is the single header view added in initViews, and taps on it do
                    // nothing.
                    return;
                }
                // Subtracting one maps a list position past the header to its index in
                // filteredData.
                CityModel typeModel = (CityModel) adapter.getItem(position - 1);
                // Rows with an empty name are ignored, and the screen stays open.
                if (typeModel.getName() != null && typeModel.getName().length() > 0) {

                    KeyBoard.closeSoftKeyboard(MKSelectCity_RoleUser.this);
                    Intent intent = new Intent();
                    MKSelectCity_RoleUser.this.setResult(100, intent);
                    // If no bean has the row's id, citySelect is left unset. With duplicate ids,
                    // the last match is the one put.
                    for (int i = 0; i < data.size(); i++) {
                        if (data.get(i).getId().equals(typeModel.getModeId())) {
                            intent.putExtra("citySelect", data.get(i));
                        }
                    }
                    // listId is passed through unchanged from the launching intent, or null if it
                    // was not given.
                    intent.putExtra("listId", getIntent().getStringExtra("listId"));

                    finish();
                }


            }
        });
    }

    /**
     * 根据输入框中的值来过滤数据
     *
     * @param filterStr 过滤字符串
     */
    private void filterData(String filterStr) {
        filteredData.clear();
        // Empty input or a single space shows every loaded row. The clone is a shallow copy, so
        // the CityModel objects are shared between both lists.
        if (filterStr == null || filterStr.equals("") || filterStr.equals(" ")) {
            filteredData.addAll((Collection<CityModel>) sourceDateList.clone());
            Collections.sort(filteredData, pinyinComparator);
            return;
        }

        for (int i = 0; i < sourceDateList.size(); i++) {
            // Matching is a plain case-sensitive substring test on the name. The stored names have
            // had their spaces removed, so a query such as "张 三" matches nothing, apart from the
            // single-space case above.
            if (sourceDateList.get(i).getName().contains(filterStr)) {
                filteredData.add(sourceDateList.get(i));
            }
        }

        // Matches are sorted on every call because filteredData is rebuilt in source order.
        Collections.sort(filteredData, pinyinComparator);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 取首字拼音的首字母(大写)，非中文字符串原样返回
     *
     * @param clz 字符串
     * @return 首字母
     */
    public static String chineneToSpell(Context context, String clz) {

        // Null, empty or single-space input yields " null" with a leading space.
        if (clz == null || clz.equals("") || clz.equals(" ")) {

            return " null";
        }

        String result = clz;
        // Only the first character is converted even though any ideograph makes isChinese true; if
        // the first character has no pinyin, the whole string comes back.
        if (isChinese(clz)) {
            HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
            defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
            defaultFormat.setVCharType(HanyuPinyinVCharType.WITH_V);
            char[] chars = clz.toCharArray();
            char mCharacter = chars[0];
            try {
                String[] hanyuPinyinStringArray = PinyinHelper.toHanyuPinyinStringArray(mCharacter, defaultFormat);
                if (hanyuPinyinStringArray != null && hanyuPinyinStringArray.length > 0) {
                    // Takes the first letter of the first toneless reading, upper-cased: a first
                    // character read as zhang gives Z.
                    result = String.valueOf(hanyuPinyinStringArray[0].charAt(0)).toUpperCase();
                }
            } catch (BadHanyuPinyinOutputFormatCombination badHanyuPinyinOutputFormatCombination) {
                badHanyuPinyinOutputFormatCombination.printStackTrace();
            }
        } else {
            // Strings with no ideograph are returned whole, so ABC yields ABC, not A.
            return clz;
        }

        return result;
    }

    /**
     * 判断字符串是否含有中文
     */
    public static boolean isChinese(String str) {
        // Matches one character in the basic CJK Unified Ideographs range; find succeeds if any
        // character in str matches.
        String regEx = "[\\u4e00-\\u9fa5]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.find();
    }

    //获取当前人员可操作校区的对应角色人员
    private void loadData() {
        // With no staff data in the session, no request is made and the list stays empty.
        if (MKSession.getInstance().getUserStaffData() == null) {
            return;
        }
        String actionUrl = MK366Api.NET_URL + MK366Api.action_user_GetCampusUserList;
        MKLog.e("MKSelectCityActivity获取当前人员可操作校区的对应角色人员");
        MKParams params = new MKParams();
        // Sends the session's current user id and a fixed targetRoleId of 4; the server's answer
        // decides which users appear.
        params.put("curUserId", MKSession.getInstance().getCurrentUserId());
        params.put("targetRoleId", "4");

        MKHttpClient.post(
                MKRequest.createPostRequest(actionUrl, params),
                new MKDataHandle(MK366BeanSimpleUserJson.class, new MKDataListener() {
                    @Override
                    public void onSuccess(Object objData) {

                        MK366BeanSimpleUserJson myJson = (MK366BeanSimpleUserJson) objData;
                        MKLog.success("获取当前人员可操作校区的对应角色人员", myJson.getCode(), myJson.getMessage());
                        // Only code "0" replaces the rows; otherwise, like onFailure, the previous
                        // lists stay.
                        if (myJson.getCode().equals("0")) {
                            data = myJson.getData() != null ? myJson.getData() : new ArrayList<MK366BeanSimpleUser>();

                            sourceDateList.clear();
                            for (MK366BeanSimpleUser temp : data) {
                                // Spaces are removed from each user name before it is stored and
                                // before its index letter is computed, so the name and its letter
                                // always come from the same text.
                                sourceDateList.add(new CityModel(
                                        temp.getId(),
                                        temp.getUserName().replace(" ",""),
                                        chineneToSpell(MKSelectCity_RoleUser.this, temp.getUserName().replace(" ",""))
                                ));
                            }
                            // Fills filteredData with all rows, sorted, regardless of any text
                            // already typed in the search box.
                            filterData("");
                            // Posts the refresh to the main thread through mHandler.
                            mHandler.sendEmptyMessage(1);
                        }
                    }

                    @Override
                    public void onFailure(Object objData) {
                        MKLog.fail("获取当前人员可操作校区的对应角色人员");
                    }
                }));
    }

}
