/*
 * Lets a staff user pick a market information source from an alphabetical, searchable list and
 * returns the choice to the caller. onCreate builds the views first; then a background thread
 * creates the pinyin comparator and sends the list request. On success the beans are kept in data
 * and turned into space-stripped CityModel rows in sourceDateList. Those rows are filtered into
 * filteredData, which the adapter shows, and a Handler message refreshes the list on the main
 * thread. Typing refilters filteredData in place, the side bar jumps to a letter group, and
 * tapping a row looks the source up in data and finishes with result code 100.
 */
package com.renriren.e.page.staff.sub_home.mkstudents;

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
import com.renriren.e.page.staff.data.student.Infosource.MK366BeanInfoSourceJson;
import com.renriren.e.page.staff.data.student.Infosource.MKBean366InfoSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 选择市场信息来源：点选一项后以 resultCode 100 返回 "id" 与 "name"
 */
public class MKSelectInfoSourceActivity2 extends AppCompatActivity {

    private static final String TAG = "MKSelectInfoSourceActivity2";
    private ListView sortListView;
    private SideBar sideBar;
    private TextView dialog;
    private SortAdapter adapter;
    private EditText filterEdit;
    private PinyinComparator pinyinComparator;
    private ImageView mkCityFinish;

    /**
     * Beans from the last successful response. onSuccess replaces the whole list, and the click
     * handler maps a row's id back to these beans to return the original name.
     */
    List<MKBean366InfoSource> data = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MKStatusBarManaer.setStatusBarColor(this, Color.parseColor("#FFFFFF"));
        MKStatusBarManaer.setStatusBarTextColor(this);
        setContentView(R.layout.mkcity_activity_city);
        // initViews runs first so that adapter exists before the request thread can reach the
        // refresh step.
        initViews();
        initData();
    }

    private void initData() {
        // 子线程里建比较器并请求，避免UI线程卡顿
        new Thread() {
            public void run() {
                super.run();
                // Created before the request is sent, so the comparator exists when the success
                // path sorts with it.
                pinyinComparator = new PinyinComparator();
                action_info_GetMarketInfoSourceList();
            }
        }.start();
    }

    private void initViews() {
        // Header row with no data; it shifts every list position by one, and the click handler
        // undoes that shift.
        View headView = View.inflate(this, R.layout.mkcity_head_city_list, null);
        sideBar = (SideBar) this.findViewById(R.id.sidrbar);
        dialog = (TextView) this.findViewById(R.id.dialog);
        // SideBar writes the touched letter into this TextView, as MKPickerRulesTest checks
        // through dialog.
        sideBar.setTextView(dialog);
        sortListView = (ListView) this.findViewById(R.id.country_lvcountry);
        // The header is added before setAdapter, the order older Android versions require for
        // ListView headers.
        sortListView.addHeaderView(headView);
        // The adapter keeps this exact list object, so filterData must change filteredData in
        // place rather than assign a new list.
        adapter = new SortAdapter(this, filteredData);
        sortListView.setAdapter(adapter);
        filterEdit = (EditText) this.findViewById(R.id.filterEdit);
        mkCityFinish = (ImageView) this.findViewById(R.id.mkCityFinish);
        setListener();
    }

    private void setListener() {
        //返回
        mkCityFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MKSelectInfoSourceActivity2.this.finish();
            }
        });
        // 右侧[A-Z]快速导航
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                KeyBoard.closeSoftKeyboard(MKSelectInfoSourceActivity2.this);
                // getPositionForSection gives -1 when no group starts with that letter, and the
                // list then stays where it is.
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    sortListView.setSelection(position);
                }
            }
        });
        filterEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Runs on each keystroke: it refilters first and then notifies the adapter,
                // because filterData only edits the shared list.
                filterData(charSequence.toString());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 第0行是表头
                if (position < sortListView.getHeaderViewsCount()) {
                    return;
                }
                // With one header, the adapter index is position minus one; for example, a tap on
                // position 1 reads filteredData's first row.
                CityModel sourceInfo = (CityModel) adapter.getItem(position - 1);
                String sourceName = sourceInfo.getName();
                // A name made only of spaces became empty when the spaces were stripped, so
                // tapping that row does nothing and the picker stays open.
                if (sourceName != null && sourceName.length() > 0) {
                    KeyBoard.closeSoftKeyboard(MKSelectInfoSourceActivity2.this);
                    Intent intent = new Intent();
                    // Looks the source up by id in data instead of returning sourceName, so the
                    // caller gets the name with its spaces intact. The loop does not stop at a
                    // match, so with duplicate ids the last match wins.
                    for (int i = 0; i < data.size(); i++) {
                        if (data.get(i).getId().equals(sourceInfo.getModeId())) {
                            intent.putExtra("id", data.get(i).getId());
                            intent.putExtra("name", data.get(i).getInfoSourcesName());
                        }
                    }
                    // Callers receive result code 100 on a pick; the back button's finish leaves
                    // the default cancelled result.
                    MKSelectInfoSourceActivity2.this.setResult(100, intent);
                    finish();
                }
            }
        });
    }

    // 根据输入框中的值来过滤数据
    private void filterData(String filterStr) {
        // Clears first because the adapter shares this list. The result is always rebuilt from
        // sourceDateList, so filters never stack.
        filteredData.clear();
        // Null, empty or a lone space restores every row. Any other text keeps rows whose name
        // contains it, a case-sensitive substring match.
        if (filterStr == null || filterStr.equals("") || filterStr.equals(" ")) {
            filteredData.addAll(sourceDateList);
        } else {
            for (int i = 0; i < sourceDateList.size(); i++) {
                if (sourceDateList.get(i).getName().contains(filterStr)) {
                    filteredData.add(sourceDateList.get(i));
                }
            }
        }
        // 根据a-z进行排序
        Collections.sort(filteredData, pinyinComparator);
    }

    /**
     * Both lists are created with the instance, before onCreate, even though they are declared
     * below the methods; this lets initViews hand filteredData to the adapter. sourceDateList
     * holds every parsed row and is only read by filterData.
     */
    private ArrayList<CityModel> sourceDateList = new ArrayList<>();
    private ArrayList<CityModel> filteredData = new ArrayList<>();

    /**
     * Created while the activity is constructed on the main thread, so it is tied to the main
     * looper and handleMessage runs there. The message code is not read; any message just
     * refreshes the list.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            adapter.notifyDataSetChanged();
        }
    };

    //获取市场信息来源列表
    private void action_info_GetMarketInfoSourceList() {
        // Without a signed-in staff user, no request is sent and the list stays empty.
        if (MKSession.getInstance().getUserStaffData() == null) {
            return;
        }
        String url = MK366Api.NET_URL + MK366Api.action_info_GetMarketInfoSourceList;
        MKLog.e(TAG + "获取市场信息来源列表");
        MKParams params = new MKParams();
        params.put("curUserId", MKSession.getInstance().getCurrentUserId());
        params.put("nowRoleId", MKSession.getInstance().getCurrentRoleId());
        MKHttpClient.post(MKRequest.createPostRequest(url, params), new MKDataHandle(MK366BeanInfoSourceJson.class, new MKDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                MK366BeanInfoSourceJson json = (MK366BeanInfoSourceJson) responseObj;
                MKLog.success("获取市场信息来源列表", json.getCode(), json.getMessage());
                // Only code "0" updates the list; any other code just logs and keeps the previous
                // rows.
                if (json.getCode().equals("0")) {
                    // A missing data array becomes an empty list, so the loop below runs zero
                    // times instead of failing on null.
                    data = json.getData() != null ? json.getData() : new ArrayList<MKBean366InfoSource>();
                    // Cleared before rebuilding so that a repeated response does not add duplicate
                    // rows.
                    sourceDateList.clear();
                    for (MKBean366InfoSource temp : data) {
                        // Spaces are stripped for display and search. The third CityModel value is
                        // the key that PinyinComparator orders by, as MKPickerRulesTest shows with
                        // '@', 'A' and '#'.
                        String name = temp.getInfoSourcesName().replace(" ", "");
                        sourceDateList.add(new CityModel(temp.getId(), name, MKSelectGradeActivity.chineneToSpell(MKSelectInfoSourceActivity2.this, name)));
                    }
                    // An empty filter copies every row into filteredData and sorts it, showing all
                    // rows regardless of any text already in the search box.
                    filterData("");
                    // The refresh goes through mHandler so that notifyDataSetChanged runs on the
                    // main thread, whatever thread delivered this callback.
                    mHandler.sendEmptyMessage(1);
                }
            }

            @Override
            public void onFailure(Object responseObj) {
                // On failure the code only logs, and the list keeps whatever it showed.
                MKLog.fail("获取市场信息来源列表");
            }
        }));
    }
}
