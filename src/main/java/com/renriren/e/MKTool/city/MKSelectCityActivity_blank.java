/*
 * Shows a searchable, letter-indexed list of companies fetched from the server and returns the one
 * the user taps to the calling screen. initViews wires the views and listeners, then starts a
 * worker thread that makes the first request. Each later edit of the search box sends a new
 * request that carries the typed text as its keyword. The response callback rebuilds
 * sourceDateList, which is the list handed to SortAdapter, and posts to mHandler so the adapter is
 * refreshed. A tap looks up the row's id in data, the raw beans from the last successful response,
 * and finishes with result code 100.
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
import com.renriren.e.page.staff.data.invoice.invoice_apply.MK366BeanInvoiceApply_p2_company;
import com.renriren.e.page.staff.data.invoice.invoice_apply.MK366BeanInvoiceApply_p2_compayJson;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class MKSelectCityActivity_blank extends AppCompatActivity {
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
     * Raw beans from the last successful response. Each success replaces it wholesale, and a tap
     * searches it by id, so it has to stay in step with the rows built into sourceDateList.
     */
    private List<MK366BeanInvoiceApply_p2_company> data = new ArrayList<MK366BeanInvoiceApply_p2_company>();

    /**
     * 显示数据列表的sourceDateList
     */
    private ArrayList<CityModel> sourceDateList = new ArrayList<CityModel>();
    /**
     * Created as a field while the activity is constructed, so it is bound to the main thread's
     * looper. The request callback sends it an empty message so that the adapter refresh runs on
     * the main thread; the message's what value is never read.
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

    private void initViews() {
        View headerView = View.inflate(MKSelectCityActivity_blank.this, R.layout.mkcity_head_city_list, null);

        sideBar = (SideBar) findViewById(R.id.sidrbar);
        dialog = (TextView) findViewById(R.id.dialog);
        sideBar.setTextView(dialog);
        sortListView = (ListView) findViewById(R.id.country_lvcountry);
        // The header occupies list position 0, which is why the click handler offsets positions by
        // one.
        sortListView.addHeaderView(headerView);

        // The adapter is given sourceDateList itself. Later responses clear and refill that same
        // list instead of creating a new one.
        adapter = new SortAdapter(MKSelectCityActivity_blank.this, sourceDateList);
        sortListView.setAdapter(adapter);

        filterEdit = (EditText) findViewById(R.id.filterEdit);

        mkCityFinish = (ImageView) findViewById(R.id.mkCityFinish);

        setListener();

        // The first request is started from a worker thread; until its response is handled, the
        // list shows only the header.
        new Thread() {
            @Override
            public void run() {
                super.run();
                pinyinComparator = new PinyinComparator();
                action_wb_GetClientCompanyList();
            }
        }.start();
    }

    private void setListener() {
        // 取消按钮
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
                KeyBoard.closeSoftKeyboard(MKSelectCityActivity_blank.this);
                // The letter is passed as a char, and -1 means no row has that letter, in which
                // case the list is left where it is.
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

                // Each text change sends a new request whose keyword is the box's full current
                // text, so filtering is done by the server rather than over rows already loaded.
                action_wb_GetClientCompanyList();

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
                if (position < sortListView.getHeaderViewsCount()) {
                    return;
                }
                // Adapter rows start after the one header, so list position 1 maps to adapter
                // index 0.
                CityModel typeModel = (CityModel) adapter.getItem(position - 1);


                // Falls back to an empty bean when no loaded company has the row's id. If several
                // share the id, the last one wins because the loop does not stop at the first
                // match.
                MK366BeanInvoiceApply_p2_company typeBean = new MK366BeanInvoiceApply_p2_company();
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).getId().equals(typeModel.getModeId())) {
                        typeBean = data.get(i);
                    }
                }

                KeyBoard.closeSoftKeyboard(MKSelectCityActivity_blank.this);
                Intent intent = new Intent();
                // The caller receives result code 100, and the company bean goes under the extra
                // key citySelect.
                MKSelectCityActivity_blank.this.setResult(100, intent);

                intent.putExtra("citySelect", typeBean);
                finish();
            }
        });
    }

    private void initData() {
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

        // Null or empty input yields the string " null" with a leading space, not a letter.
        if (clz == null || clz.equals("")) {

            return " null";
        }

        String result = clz;
        // isChinese only checks that some character is a CJK ideograph, but only the first
        // character is converted. If that first character has no pinyin, the array is null and the
        // whole input string is returned.
        if (isChinese(clz)) {
            HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
            defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
            defaultFormat.setVCharType(HanyuPinyinVCharType.WITH_V);
            char[] chars = clz.toCharArray();
            char mCharacter = chars[0];
            try {
                String[] hanyuPinyinStringArray = PinyinHelper.toHanyuPinyinStringArray(mCharacter, defaultFormat);
                if (hanyuPinyinStringArray != null && hanyuPinyinStringArray.length > 0) {
                    // Takes the first letter of the first reading, toneless and with ü written as
                    // v, then upper-cases it: a first character read as shang gives S.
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
        // single character anywhere in str matches.
        String regEx = "[\\u4e00-\\u9fa5]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.find();
    }

    //开票公司-获取申请企业下拉列表(分页)
    private void action_wb_GetClientCompanyList() {
        // With no staff data in the session, no request is made and the list stays as it was.
        if (MKSession.getInstance().getUserStaffData() == null) {
            return;
        }
        String actionUrl = MK366Api.NET_URL + MK366Api.action_wb_GetClientCompanyList;
        MKLog.e("MKSelectCityActivity开票公司-获取申请企业下拉列表(分页)");
        MKParams params = new MKParams();
        // Asks for page 1 with a size of 999999 so that one page carries every match, sorted by
        // createTime with isAsc set to 0.
        params.put("page", "1");
        params.put("size", "999999");
        params.put("isAsc", "0");
        params.put("sortName", "createTime");
        // Reads the search box when the request is built, so the first request from the worker
        // thread sends whatever text is present then, normally empty.
        params.put("keyword", filterEdit.getText().toString());
        MKHttpClient.post(
                MKRequest.createPostRequest(actionUrl, params),
                new MKDataHandle(MK366BeanInvoiceApply_p2_compayJson.class, new MKDataListener() {
                    @Override
                    public void onSuccess(Object objData) {

                        MK366BeanInvoiceApply_p2_compayJson myJson = (MK366BeanInvoiceApply_p2_compayJson) objData;
                        MKLog.success("开票公司-获取申请企业下拉列表(分页)", myJson.getCode(), myJson.getMessage());
                        // Only code "0" updates the list. Any other code, like onFailure, leaves
                        // the previous rows and data in place.
                        if (myJson.getCode().equals("0")) {
                            data = myJson.getData() != null ? myJson.getData() : new ArrayList<MK366BeanInvoiceApply_p2_company>();

                            // Cleared and refilled in place so the adapter keeps its list. Each
                            // entry pairs the company id, its name and the name's index letter
                            // from chineneToSpell.
                            sourceDateList.clear();
                            for (MK366BeanInvoiceApply_p2_company temp : data) {
                                sourceDateList.add(new CityModel(
                                        temp.getId(),
                                        temp.getCompany(),
                                        chineneToSpell(MKSelectCityActivity_blank.this, temp.getCompany())
                                ));
                            }
                            // No local sort is done here, so rows keep the order the server
                            // returned.
                            mHandler.sendEmptyMessage(1);
                        }
                    }

                    @Override
                    public void onFailure(Object objData) {
                        MKLog.fail("开票公司-获取申请企业下拉列表(分页)");
                    }
                }));
    }


}
