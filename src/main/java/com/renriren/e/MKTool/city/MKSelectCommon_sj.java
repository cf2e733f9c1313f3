/*
 * Lets the user pick one record from a list fetched from the server, showing each record's
 * contract number in a letter-indexed list with a search box. onCreate builds the views and
 * listeners first, then initData starts a background thread that posts the request. The success
 * callback rebuilds sourceDateList, copies it into filteredData through filterData, and sends
 * mHandler a message so the adapter redraws. Typing narrows filteredData by substring, the side
 * bar jumps to the first entry of a letter, and tapping a row returns the matching record under
 * the extra "citySelect" with result code 100 and closes the screen.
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
 * 收据
 */
public class MKSelectCommon_sj extends AppCompatActivity {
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

    private String invoice_add_campusId;

    /**
     * Raw records from the last successful response; a tapped row is mapped back to its record
     * here by id, so this must stay in step with sourceDateList.
     */
    List<MK366BeanCommon_ht> data = new ArrayList<>();

    /**
     * Full list built from data, one entry per record, holding its id, its contract number with
     * spaces removed, and an index letter.
     */
    private ArrayList<CityModel> sourceDateList = new ArrayList<>();
    /**
     * Entries currently shown; the adapter is built on this same list object, so it is cleared and
     * refilled in place and never reassigned.
     */
    private ArrayList<CityModel> filteredData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MKStatusBarManaer.setStatusBarColor(this, Color.parseColor("#FFFFFF"));
        MKStatusBarManaer.setStatusBarTextColor(this);

        setContentView(R.layout.mkcity_activity_city);
        // Views, listeners and adapter must exist before initData, because the fetch it starts
        // ends by refreshing adapter through mHandler.
        initViews();
        initData();
    }

    private void initData() {
        type = getIntent().getStringExtra("CITY_SELECT_TYPE");
        invoice_add_campusId = getIntent().getStringExtra("invoice_add_campusId");

        // The request is started off the main thread; its results reach the list only through
        // mHandler.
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

        // The header occupies list position 0, which is why item clicks subtract one before asking
        // the adapter for a row.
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
                KeyBoard.closeSoftKeyboard(MKSelectCommon_sj.this);
                //该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                // The adapter gives -1 when no entry starts with the touched letter, and the list
                // is then left where it is.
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
                // Each change re-filters the full list from scratch, then notifyDataSetChanged
                // redraws from filteredData.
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
                // Position 0 is the header view, so taps on it are ignored.
                if (position < 1) {
                    return;
                }
                CityModel model = (CityModel) adapter.getItem(position - 1);
                String name = model.getName();
                // Entries with a null or empty name cannot be selected; tapping one does nothing.
                if (name != null) {
                    if (name.length() > 0) {
                        KeyBoard.closeSoftKeyboard(MKSelectCommon_sj.this);

                        Intent intent = new Intent();
                        setResult(100, intent);
                        // The loop does not stop at a match, so if several records share the id
                        // the last one is returned; if none matches, the result Intent carries no
                        // "citySelect" extra.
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

        // A null, empty or single-space filter restores every entry; any other text keeps entries
        // whose name contains it, case-sensitively, so "12" keeps "A123" but drops "A213".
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
     * Returns the index letter for a name: " null" for null, empty or a single space; the string
     * itself, unchanged, when no character lies in U+4E00–U+9FA5; otherwise the first letter of
     * the first toneless pinyin reading of its first character, upper-cased, so "收12" gives "S"
     * from "shou".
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
                // pinyin4j returns null for a character with no reading, so a name that contains
                // an ideograph but does not start with one throws here; the caller catches that
                // and files the entry under "#".
                pinyinName = String.valueOf(PinyinHelper.toHanyuPinyinStringArray(
                        nameChar[0], defaultFormat)[0].charAt(0));
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
                pinyinName = null;
            }
        } else {
            return chinese;
        }
        return pinyinName.toUpperCase();
    }

    /**
     * True when any character anywhere in the string lies in U+4E00–U+9FA5, so "AB收" counts as
     * Chinese.
     */
    public static boolean isChinese(String string) {
        Pattern p = Pattern.compile("[\u4E00-\u9FA5]");
        Matcher m = p.matcher(string);
        if (m.find()) {
            return true;
        }
        return false;
    }


    /**
     * 获取当前要合同分到哪些收据
     */
    private void action_wb_GetContractByStudent() {
        // Without staff data no request is made and the list stays empty.
        if (MKSession.getInstance().getUserStaffData() == null) {
            return;
        }
        String action_wb_GetContractByStudent_url = MK366Api.NET_URL + MK366Api.action_wb_AppGetReceiptByContractId;
        MKLog.e("MKSelectCommon_sj获取当前咨询师合同所在校区分配到的收据");
        MKParams params = new MKParams();
        params.put("curUserId", MKSession.getInstance().getCurrentUserId());//用户Id
        params.put("nowRoleId", MKSession.getInstance().getCurrentRoleId());//岗位Id
        MKHttpClient.post(MKRequest.createPostRequest(action_wb_GetContractByStudent_url, params), new MKDataHandle(MK366BeanCommon_ht_json.class, new MKDataListener() {
            @Override
            public void onSuccess(Object successObj) {
                MK366BeanCommon_ht_json bean_json = (MK366BeanCommon_ht_json) successObj;
                MKLog.success("获取当前咨询师合同所在校区分配到的收据", bean_json.getCode(), bean_json.getMessage());
                // Only code "0" is handled; any other code leaves data and the shown list as they
                // were.
                if (bean_json.getCode().equals("0")) {
                    // A null data array becomes an empty list so the loop below and later id
                    // lookups still work.
                    data = bean_json.getData() != null ? bean_json.getData() : new ArrayList<MK366BeanCommon_ht>();

                    sourceDateList.clear();
                    for (MK366BeanCommon_ht cityResult : data) {
                        MKLog.e("" + cityResult.getContractNumber());
                        try {
                            // Name and index letter both come from the contract number with all
                            // spaces removed; a null contract number throws here and falls to the
                            // catch.
                            String chinene = chineneToSpell(MKSelectCommon_sj.this, cityResult.getContractNumber().replace(" ", ""));
                            sourceDateList.add(new CityModel(cityResult.getId(), cityResult.getContractNumber().replace(" ", ""), chinene));
                        } catch (Exception e) {
                            MKLog.e("拼音转换异常");
                            // The fallback entry keeps the record id so a tap can still find the
                            // record, unless the name is empty, which makes it unselectable.
                            sourceDateList.add(new CityModel(cityResult.getId(), cityResult.getContractNumber() == null ? "" : cityResult.getContractNumber().replace(" ", ""), "#"));
                        }
                    }
                    // Refills filteredData with every entry, then asks the main-thread handler to
                    // redraw.
                    filterData("");
                    mHandler.sendEmptyMessage(1);
                }
            }

            @Override
            public void onFailure(Object failObj) {
                // Failure is only logged; the list keeps whatever it showed before.
                MKLog.fail("获取当前咨询师合同所在校区分配到的收据");
            }
        }));
    }

    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there;
     * the message code is not checked.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            adapter.notifyDataSetChanged();
        }
    };

}
