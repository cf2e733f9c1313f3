/*
 * Shows a searchable list of contract numbers with a letter side bar, and returns the tapped
 * contract to the caller. onCreate sets up the list and its listeners first. A background thread
 * then creates the pinyin comparator and posts the contract-list request. On success, each bean
 * becomes a CityModel holding its id, its number without spaces and a first-letter key. These fill
 * sourceDateList, and filterData copies and sorts them into filteredData, which SortAdapter shows
 * once mHandler refreshes it. Typing filters by substring, the side bar jumps to a letter, and a
 * tap finishes with result code 100 and the matching bean.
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
import com.renriren.e.page.staff.data.simple.MK366BeanStu_Contract2;
import com.renriren.e.page.staff.data.simple.MK366BeanStu_contract2Json;
import com.google.gson.Gson;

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

public class MKSelectCity_stuAddContract extends AppCompatActivity {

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
     * Beans from the latest successful response; a tapped row is mapped back to one of these by
     * id, and before any response this is empty, so a tap returns no bean.
     */
    List<MK366BeanStu_Contract2> data = new ArrayList<MK366BeanStu_Contract2>();

    /**
     * Full list built from the response; filterData reads it but the adapter never shows it
     * directly.
     */
    private ArrayList<CityModel> sourceDateList = new ArrayList<CityModel>();
    /**
     * This exact list instance is handed to SortAdapter, so filterData clears and refills it in
     * place and notifyDataSetChanged is enough to redraw.
     */
    private ArrayList<CityModel> filteredData = new ArrayList<CityModel>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MKStatusBarManaer.setStatusBarColor(this, Color.parseColor("#FFFFFF"));
        MKStatusBarManaer.setStatusBarTextColor(this);
        setContentView(R.layout.mkcity_activity_city);
        // Views and adapter are built before initData posts the request, so the adapter exists
        // when results arrive and mHandler refreshes it.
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
                // The comparator is created on this thread before the request is posted, so the
                // sort in the success path already has it.
                pinyinComparator = new PinyinComparator();
                action_wb_GetConsultantContractList2();

            }
        }.start();

    }


    private void initViews() {

        // The header occupies list position 0, which is why the item click handler subtracts one
        // to reach the adapter index.
        View headView = View.inflate(this, R.layout.mkcity_head_city_list, null);
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        dialog = (TextView) findViewById(R.id.dialog);
        sideBar.setTextView(dialog);

        sortListView = (ListView) findViewById(R.id.country_lvcountry);
		sortListView.addHeaderView(headView);

		adapter = new SortAdapter(MKSelectCity_stuAddContract.this, filteredData);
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
                KeyBoard.closeSoftKeyboard(MKSelectCity_stuAddContract.this);
                // getPositionForSection gives -1 when no row has the touched letter, and then the
                // list does not move.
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
				// Each keystroke refilters from the full list, not the current result, so deleting
				// characters widens the result again.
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

				if (position < 1) return;
				// Example: a tap on list position 3 reads adapter item 2.
				CityModel model = (CityModel) adapter.getItem(position-1);

				String cityName = model.getName();
				if (cityName != null && cityName.length() > 0) {
					KeyBoard.closeSoftKeyboard(MKSelectCity_stuAddContract.this);
					Intent data = new Intent();
					setResult(100, data);

					// The loop does not stop at the first hit, so with duplicate ids the last
					// matching bean is put under "citySelect"; with no match the Intent carries no
					// extra.
					for(int i =0;i<MKSelectCity_stuAddContract.this.data.size();i++){

						if(MKSelectCity_stuAddContract.this.data.get(i).getId().equals(model.getModeId())){
							data.putExtra("citySelect",MKSelectCity_stuAddContract.this.data.get(i));
						}

					}
					finish();
				}
			}
		});

    }


    private void filterData(String filterStr){
		filteredData.clear();

        // Null, empty or a single space means no filter: the whole list is copied in and sorted.
        if (filterStr == null || filterStr.equals("") || filterStr.equals(" "))
        {
            filteredData.addAll((ArrayList<CityModel>) sourceDateList.clone());
            Collections.sort(filteredData, pinyinComparator);
            return;
        }

        for (int i = 0; i < sourceDateList.size(); i++)
        {
            // Case-sensitive substring match on the space-free number, e.g. filter "01" keeps
            // "HT01" and "A0123" but not "HT10".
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
        // Blank input gets the fixed key " null", with its leading space, not a letter.
        if (inputcCineseStr == null || inputcCineseStr.equals("") || inputcCineseStr.equals(" "))
        {
            return " null";
        }

        // If no character is in the ideograph range, the input comes back whole, e.g. "HT001"
        // returns "HT001", not "H".
        if (!isChinese(inputcCineseStr))
        {
            return inputcCineseStr;
        }

        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        defaultFormat.setVCharType(HanyuPinyinVCharType.WITH_V);

        // Only the first character is converted; if it is not a Chinese character while a later
        // one is, pinyin4j returns null, reading length throws, and the caller's catch uses "#".
        char oneCineseChar = inputcCineseStr.charAt(0);

        try
        {
            String spellCharArr[] = PinyinHelper.toHanyuPinyinStringArray(oneCineseChar, defaultFormat);

            if (spellCharArr.length > 0)
            {
                // For a character with several readings the first is used and its first letter
                // uppercased, e.g. 张 gives "zhang" and so "Z".
                return String.valueOf(spellCharArr[0].charAt(0)).toUpperCase();
            }
        }
        catch (BadHanyuPinyinOutputFormatCombination e)
        {
            e.printStackTrace();
        }

        // Reached when the reading array is empty or the format throws; the whole input is
        // returned.
        return inputcCineseStr;
    }

    /**
     * 判断输入的字符串中是否含有汉字
     */
    public static boolean isChinese(String input)
    {
        // find() matches one ideograph in U+4E00 to U+9FA5 anywhere in the string, not only at the
        // start.
        Matcher filter = Pattern.compile("[\\u4E00-\\u9FA5]").matcher(input);
        return filter.find();
    }


    private void action_wb_GetConsultantContractList2() {
        // Without staff data in the session no request is sent and the list stays empty.
        if (MKSession.getInstance().getUserStaffData() == null) {
            return;
        }

        // Extra "type" equal to "1" selects the first contract-list endpoint; any other value
        // selects the second.
        String url = getIntent().getStringExtra("type").equals("1") ? MK366Api.NET_URL+MK366Api.action_wb_GetConsultantContractList  : MK366Api.NET_URL +MK366Api.action_wb_GetConsultantContractList2;

        MKLog.e("MKSelectCityActivity获取咨询师的合同列表");
        MKParams params = new MKParams();
        // contractId is sent as "0"; campusId comes from the launching Intent, user and role ids
        // from the session.
        params.put("contractId", "0");
        params.put("campusId",getIntent().getStringExtra("campusId"));
        params.put("curUserId", MKSession.getInstance().getCurrentUserId());
        params.put("nowRoleId", MKSession.getInstance().getCurrentRoleId());
        MKLog.e("获取咨询师的合同列表",new Gson().toJson(params));
        MKHttpClient.post(MKRequest.createPostRequest(url, params),
                new MKDataHandle(MK366BeanStu_contract2Json.class, new MKDataListener() {
                    @Override
                    public void onSuccess(Object response) {
                        MK366BeanStu_contract2Json json = (MK366BeanStu_contract2Json) response;
                        MKLog.success("获取咨询师的合同列表",json.getCode(),json.getMessage());
                        if (json.getCode().equals("0")) {
                            // A null payload becomes an empty list, so the loop below and the
                            // click lookup see no rows instead of null.
                            data = json.getData() != null ? json.getData() : new ArrayList<MK366BeanStu_Contract2>();


                            // Cleared first so a repeated response replaces the rows instead of
                            // appending.
                            sourceDateList.clear();
                            for (MK366BeanStu_Contract2 stu_Class : data) {
                                MKLog.e(stu_Class.getContractNumber() + "");


                                try {
                                    // The bean id is kept so a tap can find the bean again; the
                                    // space-free number is both display and filter text.
                                    sourceDateList.add(new CityModel(stu_Class.getId(),stu_Class.getContractNumber().replace(" ",""),chineneToSpell(MKSelectCity_stuAddContract.this, stu_Class.getContractNumber().replace(" ",""))));

                                }
                                catch (Exception e)
                                {
                                    MKLog.e("拼音转换异常");
                                    // Any exception, a null contract number included, still adds
                                    // the row, with "" for a null number and "#" as key, so no
                                    // contract is dropped.
                                    sourceDateList.add(new CityModel(stu_Class.getId(),stu_Class.getContractNumber() == null ? "" : stu_Class.getContractNumber().replace(" ",""),"#"));

                                }

                            }
                            // Rebuilds filteredData from the new full list with no filter,
                            // ignoring text already typed in filterEdit.
                            filterData("");
                            // mHandler was created with the activity on the main thread, so the
                            // refresh runs there.
                            mHandler.sendEmptyMessage(1);

                        }
                    }

                    @Override
                    public void onFailure(Object error) {

                        // On failure only a log line is written and the list keeps what it showed.
                        MKLog.fail("获取咨询师的合同列表");
                    }
                }));

    }

    //刷新数组
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {

            adapter.notifyDataSetChanged();

        }
    };


}
