/*
 * Shows a searchable list of receipt approvers, indexed by initial letter, and hands the approver
 * the user taps back to the caller. onCreate builds the views and then starts a background thread
 * that creates the comparator and posts the approver request. A successful reply rebuilds
 * sourceDateList, and filterData copies or filters it into filteredData, the list the SortAdapter
 * displays. The handler then triggers the redraw. The search box and the side letter bar both work
 * on that same filteredData, and a tap looks up the full approver record in data by user id before
 * finishing with result code 100.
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
import com.renriren.e.page.staff.data.marketreceipt.MK366MarketReceiptApprover;
import com.renriren.e.page.staff.data.marketreceipt.MK366MarketReceiptApproverJson;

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

public class MKSelectReceiptUser extends AppCompatActivity {
    private ImageView mkCityFinish;
    private static final String TAG = "MKSelectReceiptUser";
    private ListView sortListView;
    private EditText filterEdit;
    private SideBar sideBar;
    private TextView dialog;
    private SortAdapter adapter;
    private PinyinComparator pinyinComparator;


    private CityGridViewAdapter adapter_current;
    private GridView currentGridview;
    private List<RegionInfo> currentCities = new ArrayList<RegionInfo>();


    private CityGridViewAdapter adapter_his;
    private GridView hisGridView;
    private List<RegionInfo> hisCity = new ArrayList<RegionInfo>();


    /**
     * Holds the approver records from the last successful response, replaced as a whole each time.
     * The item click searches it by user id to put the full record in the result, so entries here
     * and in sourceDateList line up through that id.
     */
    List<MK366MarketReceiptApprover> data=new ArrayList<>();

    /**
     * 传递过来的type
     */
    private String type;
    /**
     * 所属校区的ID
     */
    private String invoice_add_campusId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MKStatusBarManaer.setStatusBarColor(this, Color.parseColor("#FFFFFF"));
        MKStatusBarManaer.setStatusBarTextColor(this);
        // The layout must be set before initViews, because every findViewById there reads from it.
        setContentView(R.layout.mkcity_activity_city);
        // initViews must run before initData, because the reply handler and the handler message
        // call adapter.notifyDataSetChanged and need the adapter to exist.
        initViews();
        initData();
    }

    private void initData() {
        //启动的type
        type = getIntent().getStringExtra("CITY_SELECT_TYPE");
        invoice_add_campusId=getIntent().getStringExtra("invoice_add_campusId");
        // pinyinComparator is assigned on this thread, so it stays null until the thread runs;
        // loadData itself only builds and posts the request.
        new Thread() {
            @Override
            public void run() {
                super.run();
                pinyinComparator = new PinyinComparator();
                loadData();
            }
        }.start();


    }

    //初始化控件
    private void initViews() {
        View headerview = View.inflate(this, R.layout.mkcity_head_city_list, null);
        //初始化控件
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        dialog = (TextView) findViewById(R.id.dialog);
        sideBar.setTextView(dialog);
        sortListView = (ListView) findViewById(R.id.country_lvcountry);
        // The header is added before setAdapter, as older Android versions require. It takes list
        // position 0, which the click handler allows for.
        sortListView.addHeaderView(headerview);

        // The adapter is bound to the filteredData list object itself. filterData therefore
        // changes that list in place instead of replacing it, and a refresh is enough to show the
        // new contents.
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
        //设置右侧[A-Z]快速导航栏触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                KeyBoard.closeSoftKeyboard(MKSelectReceiptUser.this);
                //该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    sortListView.setSelection(position);
                }
            }
        });

        //根据输入框输入值的改变来过滤搜索
        filterEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
                filterData(s.toString());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The list has one header view, so list position 0 is the header and adapter index
                // is position minus one; a tap on the header is ignored.
                if (position < 1) {
                    return;
                }
                CityModel countryModel = (CityModel) adapter.getItem(position - 1);
                String country = countryModel.getName();
                // An entry with a null or empty name is ignored: nothing is returned and the
                // screen stays open.
                if (null != country && country.length() > 0) {
                    KeyBoard.closeSoftKeyboard(MKSelectReceiptUser.this);
                    Intent i = new Intent();

                    // The result carries code 100 and this same intent object; its extras are
                    // added on the following lines, before finish.
                    setResult(100, i);

                    //选中的值
                    for (int j = 0; j < data.size(); j++) {
                        if (data.get(j).getUserId().equals(countryModel.getModeId())){
                            i.putExtra("citySelect",data.get(j));
                        }
                    }
                    // listId is copied unchanged from the launching intent into the result.
                    i.putExtra("listId", getIntent().getStringExtra("listId"));

                    finish();
                }
            }
        });
    }

    //过滤数据
    private void filterData(String filterStr) {
        // The displayed list is emptied first, so each call rebuilds it from sourceDateList and
        // never keeps earlier results.
        filteredData.clear();
        // Null, an empty string or a single space all count as no search and show the full list;
        // two spaces would instead be treated as search text.
        if (null == filterStr || filterStr.equals("") || filterStr.equals(" ")) {
            //当没有搜索内容时，恢复原状
            filteredData.addAll((ArrayList<CityModel>) sourceDateList.clone());
            Collections.sort(filteredData, pinyinComparator);
            return;
        } else {
            for (int i = 0; i < sourceDateList.size(); i++) {
                // This is a case-sensitive substring match on the display name. For example, the
                // text "王" keeps both "王五" and "小王".
                if (sourceDateList.get(i).getName().contains(filterStr)) {
                    filteredData.add(sourceDateList.get(i));
                }
            }
            // Both branches sort with the pinyin comparator, so filtered results keep the same
            // letter order that the side bar jumps through.
            Collections.sort(filteredData, pinyinComparator);
        }
    }

    //全部数据与过滤后显示的数据
    private ArrayList<CityModel> sourceDateList = new ArrayList<>();
    /**
     * filteredData is the list the adapter shows; sourceDateList keeps every loaded entry and is
     * only replaced when a reply succeeds.
     */
    private ArrayList<CityModel> filteredData = new ArrayList<>();

    /**
     * The adapter refresh is posted through this main-thread handler (the request callback already
     * runs there); the message code 1 is never read.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            adapter.notifyDataSetChanged();
        };
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /***
     * 汉字转拼音首字母
     */
    public static String chineneToSpell(Context ctx, String chinese) {
        // Null, empty or single-space input returns the literal string " null", with a leading
        // space, rather than a letter.
        if (null == chinese || chinese.equals("") || chinese.equals(" ")) {
            return " null";
        }
        // isChinese is true if any character in the string is in the CJK range, but only the first
        // character is converted below.
        if (isChinese(chinese)) {
            HanyuPinyinOutputFormat pinyinFormat = new HanyuPinyinOutputFormat();
            pinyinFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
            pinyinFormat.setVCharType(HanyuPinyinVCharType.WITH_V);
            String[] pinyins = null;
            char mChar = chinese.charAt(0);
            try {
                pinyins = PinyinHelper.toHanyuPinyinStringArray(mChar, pinyinFormat);
                if (pinyins != null && pinyins.length > 0) {
                    // The result is the first letter of the first reading, in upper case. For
                    // example, "李四" gives the reading "li", which becomes "L".
                    return String.valueOf(pinyins[0].charAt(0)).toUpperCase();
                }
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }
        }
        // If the input has no Chinese character, or no reading comes back for its first character,
        // the whole input string is returned instead of one letter.
        return chinese;
    }

    /*
     * 是不是汉字
     */
    public static boolean isChinese(String str) {
        // The class covers U+4E00 to U+9FA5, and find() succeeds on one such character anywhere in
        // the string, not on the whole string.
        String regEx = "[\\u4e00-\\u9fa5]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.find();
    }

    private void loadData() {
        // Without staff data in the session no request is sent, and the list stays empty.
        if (MKSession.getInstance().getUserStaffData() == null)
            return;

        final String requestApprover = MK366Api.NET_URL + MK366Api.action_user_GetMarketReceiptApproverList;
        MKLog.e("MKSelectReceiptUser获取审批人员");
        MKParams params = new MKParams();
        params.put("curUserId", MKSession.getInstance().getCurrentUserId());

        MKHttpClient.post(MKRequest.createPostRequest(requestApprover, params),
                new MKDataHandle(MK366MarketReceiptApproverJson.class, new MKDataListener() {
            @Override
            public void onSuccess(Object result) {
                MK366MarketReceiptApproverJson jsonData = (MK366MarketReceiptApproverJson) result;
                MKLog.success("获取审批人员", jsonData.getCode(), jsonData.getMessage());

                 /*0：成功*/
                if (jsonData.getCode().equals("0")) {
                    // A null data array is treated as an empty list, which clears the screen
                    // instead of failing.
                    data = jsonData.getData() != null ? jsonData.getData() : new ArrayList<MK366MarketReceiptApprover>();
                    sourceDateList.clear();
                    for (MK366MarketReceiptApprover model : data) {
                        // Spaces are removed from the display value before it is used as the name
                        // and as the source of the letter. For example, "李 四" becomes "李四" with
                        // letter "L".
                        sourceDateList.add(new CityModel(model.getUserId(), model.getShowValue().replace(" ", ""), chineneToSpell(MKSelectReceiptUser.this, model.getShowValue().replace(" ", ""))));
                    }
                    // Passing "" shows the full reloaded list, even if the search box already
                    // holds text.
                    filterData("");
                    mHandler.sendEmptyMessage(1);
                }

            }

            @Override
            public void onFailure(Object result) {
                // A failed request is only logged; the list and data are left unchanged.
                MKLog.fail("获取审批人员");

            }
        }));
    }
}
