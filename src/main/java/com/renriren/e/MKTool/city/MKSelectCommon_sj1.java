/*
 * Lets the user pick one record belonging to a contract, fetched from the server and shown by
 * contract number in a letter-indexed list with a search box. The contract id arrives as an Intent
 * extra and is sent with the request that initData starts on a background thread. The success
 * callback rebuilds sourceDateList, copies it into filteredData through filterData, and signals
 * mHandler so the adapter redraws on the main thread. Typing narrows filteredData by substring,
 * the side bar jumps to a letter's first entry, and tapping a row returns the matching record
 * under "citySelect" with result code 100 and closes the screen.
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
import com.renriren.e.page.staff.data.other.MK366BeanCommon_ht;
import com.renriren.e.page.staff.data.other.MK366BeanCommon_ht_json;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 已缴费的收据编号
 */
public class MKSelectCommon_sj1 extends AppCompatActivity {
    private static final String TAG = "MKSelectCommon_sj";
    private CityGridViewAdapter adapter_his;
    private CityGridViewAdapter adapter_current;

    private GridView currentGridview;
    private GridView hisGridView;

    private ListView sortListView;
    private SideBar sideBar;
    private TextView dialog;
    private SortAdapter adapter;
    private EditText filterEdit;
    private ImageView mkCityFinish;


    private PinyinComparator pinyinComparator;

    private String type;

    private List<RegionInfo> currentCities = new ArrayList<>();
    private List<RegionInfo> hisCity = new ArrayList<>();
    /**
     * Read from the "contractHTId" Intent extra and sent with the request; it is null when the
     * caller omitted it.
     */
    private String contractHTId;


    /**
     * Raw records from the last successful response; a tapped row is matched back to its record
     * here by id.
     */
    List<MK366BeanCommon_ht> data = new ArrayList<>();

    /**
     * Full list built from data: record id, contract number without spaces, and index letter.
     */
    private ArrayList<CityModel> sourceDateList = new ArrayList<>();
    /**
     * Entries currently shown; the adapter was built on this same list object, so it is refilled
     * in place rather than replaced.
     */
    private ArrayList<CityModel> filteredData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MKStatusBarManaer.setStatusBarColor(this, Color.parseColor("#FFFFFF"));
        MKStatusBarManaer.setStatusBarTextColor(this);

        setContentView(R.layout.mkcity_activity_city);
        // The adapter and listeners are created before initData so the fetch's final redraw has an
        // adapter to act on.
        initViews();
        initData();
    }

    private void initData() {
        contractHTId = getIntent().getStringExtra("contractHTId");

        // The network call runs off the main thread; only mHandler touches the adapter afterwards.
        new Thread() {
            @Override
            public void run() {
                super.run();
                pinyinComparator = new PinyinComparator();
                action_wb_GetContractByStudent();
            }
        }.start();
    }

    private void initViews() {
        View view = View.inflate(this, R.layout.mkcity_head_city_list, null);

        sideBar = (SideBar) findViewById(R.id.sidrbar);
        dialog = (TextView) findViewById(R.id.dialog);
        sideBar.setTextView(dialog);
        sortListView = (ListView) findViewById(R.id.country_lvcountry);
        // The header sits at list position 0, so clicked positions are one ahead of adapter rows.
        sortListView.addHeaderView(view);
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
                finish();
            }
        });

        /**
         * 设置右侧触摸监听
         */
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                KeyBoard.closeSoftKeyboard(MKSelectCommon_sj1.this);
                //该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                // -1 means no entry uses the touched letter, and the list does not move.
                if (position != -1) {
                    sortListView.setSelection(position);
                }
            }
        });

        filterEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Every change rebuilds filteredData from the full list before the redraw.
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
                // Taps on the header at position 0 are ignored.
                if (position < 1) {
                    return;
                }
                CityModel model = (CityModel) adapter.getItem(position - 1);
                String name = model.getName();
                // Rows with a null or empty name do nothing when tapped.
                if (name != null) {
                    if (name.length() > 0) {
                        KeyBoard.closeSoftKeyboard(MKSelectCommon_sj1.this);

                        Intent intent = new Intent();
                        setResult(100, intent);
                        // All records are scanned without breaking, so with duplicate ids the last
                        // match is returned; with no match the Intent has no "citySelect" extra.
                        for (int i = 0; i < data.size(); i++) {
                            if (data.get(i).getId().equals(model.getModeId())) {
                                intent.putExtra("citySelect", data.get(i));
                            }
                        }
                        finish();
                    }
                }
            }
        });
    }

    /**
     * 根据输入框中的值来过滤数据
     */

    private void filterData(String filterStr) {

        // Null, empty or single-space input shows every entry; other text keeps names containing
        // it as a case-sensitive substring, e.g. "12" keeps "A123" but not "A213".
        filteredData.clear();
        if (filterStr == null || filterStr.equals("") || filterStr.equals(" ")) {

            filteredData.addAll((Collection) sourceDateList.clone());
        } else {

            for (int i = 0; i < sourceDateList.size(); i++) {
                if (sourceDateList.get(i).getName().contains(filterStr)) {
                    filteredData.add(sourceDateList.get(i));
                }
            }
        }
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    /**
     * Gives " null" for null, empty or single-space input and returns the string unchanged when it
     * holds no U+4E00–U+9FA5 character. Otherwise it takes the first toneless pinyin reading of
     * the first character and returns its first letter upper-cased, so "收12" yields "S" from
     * "shou".
     */
    public static String chineneToSpell(Context context, String chinese) {
        String pinyinName = "";
        if (chinese == null || chinese.equals("") || chinese.equals(" ")) {
            return " null";
        }
        if (isChinese(chinese)) {
            char[] nameChar = chinese.toCharArray();
            HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
            defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
            defaultFormat.setVCharType(HanyuPinyinVCharType.WITH_V);
            try {
                // pinyin4j returns null when the first character has no reading, so temp.length
                // throws and the caller's catch files the entry under "#".
                String[] temp = PinyinHelper.toHanyuPinyinStringArray(
                        nameChar[0], defaultFormat);
                // An empty reading array, like the format exception, falls through to the last
                // return, which yields the whole string.
                if (temp.length > 0) {
                    pinyinName += temp[0].charAt(0);
                    return pinyinName.toUpperCase();
                }
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }
        } else {
            return chinese;
        }
        return chinese;
    }

    public static boolean isChinese(String string) {
        // Matches if any character, not just the first, lies in U+4E00–U+9FA5.
        Pattern p = Pattern.compile("[\u4E00-\u9FA5]");
        Matcher m = p.matcher(string);
        if (m.find()) {
            return true;
        }
        return false;
    }


    /**
     * 获取当前学生合同下面已缴费的收据编号
     */
    private void action_wb_GetContractByStudent() {
        // No staff data means no request and an empty list.
        if (MKSession.getInstance().getUserStaffData() == null) {
            return;
        }
        String action_wb_GetContractByStudent_url = MK366Api.NET_URL + MK366Api.action_wb_AppGetReceiptByContractId1;
        MKLog.e("MKSelectCommon_sj获取当前学生合同下面已缴费的收据编号");
        MKParams params = new MKParams();
        params.put("curUserId", MKSession.getInstance().getCurrentUserId());//用户Id
        params.put("nowRoleId", MKSession.getInstance().getCurrentRoleId());//岗位Id
        params.put("contractHTId", contractHTId);//合同Id

        MKHttpClient.post(MKRequest.createPostRequest(action_wb_GetContractByStudent_url, params), new MKDataHandle(MK366BeanCommon_ht_json.class, new MKDataListener() {
            @Override
            public void onSuccess(Object successObj) {
                MK366BeanCommon_ht_json bean_json = (MK366BeanCommon_ht_json) successObj;
                MKLog.success("获取当前学生合同下面已缴费的收据编号", bean_json.getCode(), bean_json.getMessage());
                // Only code "0" replaces the data; other codes leave the previous list in place.
                if (bean_json.getCode().equals("0")) {
                    // A null data array is turned into an empty list so iteration and id lookups
                    // still work.
                    data = bean_json.getData() != null ? bean_json.getData() : new ArrayList<MK366BeanCommon_ht>();
                    sourceDateList.clear();
                    for (MK366BeanCommon_ht cityResult : data) {
                        MKLog.e("" + cityResult.getContractNumber());
                        try {
                            // The contract number with spaces removed supplies both the shown name
                            // and the index letter.
                            String chinene = chineneToSpell(MKSelectCommon_sj1.this, cityResult.getContractNumber().replace(" ", ""));
                            sourceDateList.add(new CityModel(cityResult.getId(), cityResult.getContractNumber().replace(" ", ""), chinene));
                        } catch (Exception e) {
                            MKLog.e("拼音转换异常");
                            // Any exception while building the entry, such as a null contract
                            // number or a null pinyin array, files it under "#". A null contract
                            // number is shown empty.
                            sourceDateList.add(new CityModel(cityResult.getId(), cityResult.getContractNumber() == null ? "" : cityResult.getContractNumber().replace(" ", ""), "#"));
                        }
                    }
                    // Shows every rebuilt entry, then message 1 asks the main-thread handler to
                    // redraw.
                    filterData("");
                    mHandler.sendEmptyMessage(1);
                }
            }

            @Override
            public void onFailure(Object failObj) {
                // Failure is only logged and the list is left unchanged.
                MKLog.fail("获取当前学生合同下面已缴费的收据编号");
            }
        }));
    }

    /**
     * Built during activity construction on the main thread, so redraws happen there; the message
     * code is ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            adapter.notifyDataSetChanged();
        }
    };

}
