/*
 * Lets the user pick one contract of a given student from a searchable list with a letter side
 * bar, and hands it back to the caller. After the views and listeners are set up, a background
 * thread builds the pinyin comparator and posts a request with the student and campus ids from the
 * Intent. Each returned bean becomes a CityModel of id, space-free contract number and
 * first-letter key in sourceDateList. filterData sorts a copy into filteredData, the list
 * SortAdapter displays, and mHandler triggers the redraw. A tap sets result code 100 and attaches
 * the bean whose id matches the row.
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
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class MKSelectCommon_ht extends AppCompatActivity {

    private static final String TAG = "MKSelectCityActivity";

    private GridView currentGridview;
    private GridView hisGridView;
    private ImageView mkCityFinish;

    private CityGridViewAdapter adapter_current;
    private CityGridViewAdapter adapter_his;

    private List<RegionInfo> currentCities = new ArrayList<>();
    private List<RegionInfo> hisCity = new ArrayList<>();

    private SideBar sideBar;
    private TextView dialog;
    private SortAdapter adapter;
    private ListView sortListView;
    private EditText filterEdit;
    private String type;
    private String invoice_add_campusId;

    private PinyinComparator pinyinComparator;


    /**
     * Beans of the last successful response; the click handler looks a row up here by id, so
     * nothing can be returned until a response has arrived.
     */
    List<MK366BeanCommon_ht> data = new ArrayList<MK366BeanCommon_ht>();

    /**
     * Unfiltered rows, rebuilt on each successful response and only read by filterData.
     */
    private ArrayList<CityModel> sourceDateList = new ArrayList<CityModel>();
    /**
     * Shared by reference with SortAdapter; filterData mutates it in place and a notify redraws
     * the list.
     */
    private ArrayList<CityModel> filteredData = new ArrayList<CityModel>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MKStatusBarManaer.setStatusBarColor(this, Color.parseColor("#FFFFFF"));
        MKStatusBarManaer.setStatusBarTextColor(this);
        setContentView(R.layout.mkcity_activity_city);
        // initViews must run first: the adapter it creates is what the request's success path and
        // mHandler update.
        initViews();
        initData();

    }

    private void initData() {
        type=getIntent().getStringExtra("CITY_SELECT_TYPE");
        invoice_add_campusId=getIntent().getStringExtra("invoice_add_campusId");
        new Thread(){
            @Override
            public void run() {
                super.run();
                // Assigned before the request starts, so the comparator is ready for the sort
                // triggered by the response.
                pinyinComparator = new PinyinComparator();
                action_wb_GetContractByStudent();
            }
        }.start();

    }


    private void initViews() {
        // This header takes list position 0, shifting every row by one in the click handler.
        View headView = View.inflate(this, R.layout.mkcity_head_city_list, null);
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        dialog = (TextView) findViewById(R.id.dialog);
        sideBar.setTextView(dialog);

        sortListView = (ListView) findViewById(R.id.country_lvcountry);
		sortListView.addHeaderView(headView);

		adapter = new SortAdapter(MKSelectCommon_ht.this, filteredData);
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

        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                KeyBoard.closeSoftKeyboard(MKSelectCommon_ht.this);
                // A letter with no rows yields -1, and the current scroll position is kept.
                int position = adapter.getPositionForSection(s.charAt(0));
                if(position != -1){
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
				// The whole list is refiltered on every text change, so removing characters
				// restores earlier matches.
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

				// Position 0 is the header view, so adapter index is position minus 1; a tap on
				// the header is ignored.
				if (position < 1) {
					return;
				}
				CityModel model = (CityModel) adapter.getItem(position-1);

				String cityName = model.getName();
				if (cityName != null && cityName.length() > 0) {
					KeyBoard.closeSoftKeyboard(MKSelectCommon_ht.this);
					Intent data = new Intent();
					setResult(100, data);

					// Every bean whose id equals the row's modeId overwrites the "citySelect"
					// extra, so the last duplicate wins; no match leaves the Intent without that
					// extra.
					for(int i =0;i<MKSelectCommon_ht.this.data.size();i++){
						if(MKSelectCommon_ht.this.data.get(i).getId().equals(model.getModeId())){
							data.putExtra("citySelect",MKSelectCommon_ht.this.data.get(i));
						}

					}
					finish();
				}
			}
		});

    }


    private void filterData(String filterStr){
		filteredData.clear();

        // No filter for null, "" or one space: all rows are copied in, then sorted.
        if (filterStr == null || filterStr.equals("") || filterStr.equals(" "))
        {
            filteredData.addAll((ArrayList<CityModel>) sourceDateList.clone());
            Collections.sort(filteredData, pinyinComparator);
            return;
        }

        for (int i = 0; i < sourceDateList.size(); i++)
        {
            // contains is case-sensitive, e.g. "ab" does not match "AB12".
            if (sourceDateList.get(i).getName().contains(filterStr))
            {
                filteredData.add(sourceDateList.get(i));
            }
        }

		Collections.sort(filteredData, pinyinComparator);
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }



    /**
     * 获取汉字的首拼大写
     */
    public static String chineneToSpell(Context mContext, String inputcCineseStr)
    {
        // Empty or single-space input returns " null", leading space included.
        if (inputcCineseStr == null || inputcCineseStr.equals("") || inputcCineseStr.equals(" "))
        {
            return " null";
        }

        // Input without any ideograph is returned unchanged as its own key, e.g. "C-7" stays
        // "C-7".
        if (!isChinese(inputcCineseStr))
        {
            return inputcCineseStr;
        }

        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        defaultFormat.setVCharType(HanyuPinyinVCharType.WITH_V);

        // Only the first character is looked up; for a non-Chinese first character pinyin4j
        // returns null and the length check throws, and the caller's catch handles it.
        char oneCineseChar = inputcCineseStr.charAt(0);

        try
        {
            String spellCharArr[] = PinyinHelper.toHanyuPinyinStringArray(oneCineseChar, defaultFormat);

            if (spellCharArr.length > 0)
            {
                // First reading, first letter, uppercased: 李 gives "li" and therefore "L".
                return String.valueOf(spellCharArr[0].charAt(0)).toUpperCase();
            }
        }
        catch (BadHanyuPinyinOutputFormatCombination e)
        {
            e.printStackTrace();
        }

        // An empty reading array or a format exception falls through to return the input
        // unchanged.
        return inputcCineseStr;
    }

    /**
     * 判断输入的字符串中是否含有汉字
     */
    public static boolean isChinese(String input)
    {
        // Any single ideograph in U+4E00 to U+9FA5 anywhere makes this true.
        Matcher filter = Pattern.compile("[\\u4E00-\\u9FA5]").matcher(input);
        return filter.find();
    }


    private void action_wb_GetContractByStudent() {
        // No staff data in the session means no request and an empty list.
        if (MKSession.getInstance().getUserStaffData() == null) {
            return;
        }

        String url =  MK366Api.NET_URL + MK366Api.action_wb_GetContractByStudent;

        MKLog.e("MKSelectCityActivity缴费情况 、 业绩分配共用的数据");
        MKParams params = new MKParams();
        params.put("curUserId", MKSession.getInstance().getCurrentUserId());
        params.put("nowRoleId", MKSession.getInstance().getCurrentRoleId());
        // studentId and campusId come from the launching Intent; user and role ids come from the
        // session.
        params.put("studentId",getIntent().getStringExtra("studentId"));
        params.put("campusId",getIntent().getStringExtra("campusId"));
        MKHttpClient.post(MKRequest.createPostRequest(url, params),
                new MKDataHandle(MK366BeanCommon_ht_json.class, new MKDataListener() {
                    @Override
                    public void onSuccess(Object response) {
                        MK366BeanCommon_ht_json json = (MK366BeanCommon_ht_json) response;
                        MKLog.success("缴费情况 、 业绩分配共用的数据",json.getCode(),json.getMessage());
                        if (json.getCode().equals("0")) {
                            // A null data field is swapped for an empty list so iteration and the
                            // later id lookup see no rows.
                            data = json.getData() != null ? json.getData() : new ArrayList<MK366BeanCommon_ht>();


                            // Clearing first keeps a second response from duplicating rows.
                            sourceDateList.clear();
                            for (MK366BeanCommon_ht stu_Class : data) {
                                MKLog.e(stu_Class.getContractNumber() + "");


                                try {
                                    // Row text and filter text are the contract number with spaces
                                    // stripped; its key comes from chineneToSpell.
                                    sourceDateList.add(new CityModel(stu_Class.getId(),stu_Class.getContractNumber().replace(" ",""),chineneToSpell(MKSelectCommon_ht.this, stu_Class.getContractNumber().replace(" ",""))));

                                }
                                catch (Exception e)
                                {
                                    MKLog.e("拼音转换异常");
                                    // On any exception, such as a null contract number, the row is
                                    // still added, with "" as name when the number is null and "#"
                                    // as key.
                                    sourceDateList.add(new CityModel(stu_Class.getId(),stu_Class.getContractNumber() == null ? "" : stu_Class.getContractNumber().replace(" ",""),"#"));

                                }

                            }
                            // An empty filter rebuilds and sorts filteredData from the fresh rows,
                            // regardless of what is typed in filterEdit.
                            filterData("");
                            // Posted through mHandler so the redraw happens on the main thread
                            // that created it.
                            mHandler.sendEmptyMessage(1);

                        }
                    }

                    @Override
                    public void onFailure(Object error) {

                        // A failed request is only logged, and the list is left unchanged.
                        MKLog.fail("缴费情况 、 业绩分配共用的数据");
                    }
                }));

    }

    //刷新数组
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {

            // The message content is ignored; every message just redraws from filteredData.
            adapter.notifyDataSetChanged();

        }
    };


}
