/*
 * Lets the user pick one of the current staff member's roles from an alphabetic list and hands the
 * choice back to the calling screen. The views are wired first. The role list is then read from
 * the session and turned into CityModel rows that carry the role id, the name and a pinyin first
 * letter. Those rows are copied into the shown list and sorted. The search box and the side letter
 * bar both work on that shown list, which the adapter holds by reference. A tap looks the row's id
 * up in the role list and finishes with result code 100.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renriren.e.MKTool.MKCommon.MKStatusBarManaer;
import com.renriren.e.MKTool.MKLog;
import com.renriren.e.MKTool.city.adapter.SortAdapter;
import com.renriren.e.MKTool.city.bean.CityModel;
import com.renriren.e.MKTool.city.utils.KeyBoard;
import com.renriren.e.MKTool.city.utils.PinyinComparator;
import com.renriren.e.MKTool.city.widget.SideBar;
import com.renriren.e.R;
import com.renriren.e.common.MKSession;
import com.renriren.e.page.staff.data.login.MK366Role;
import com.renriren.e.page.staff.data.login.MK366UserStaffData;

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

public class MKSelectRoleActivity extends AppCompatActivity {
    /**
     * Debugging tag
     */
    private static final String TAG = "MKSelectInfoSourceActivity";

    private SortAdapter adapter;                            //数据
    private ListView sortListView;                          //list
    private SideBar sideBar;                                //右边的标题栏
    private TextView dialog;                                //中间显示选中的字母
    private EditText filterEdit;                            //输入框
    private ImageView mkCityFinish;

    /**
     * Replaced wholesale by the session's role list in action_info_source. The click handler
     * searches it by id to fill the result, so it must still hold the roles the shown rows were
     * built from.
     */
    List<MK366Role> data = new ArrayList<>();

    /**
     * Assigned once on the background thread in initData, then passed to every sort in filterData.
     */
    private PinyinComparator pinyinComparator;

    /**
     * 数据源
     */
    private ArrayList<CityModel> sourceDateList = new ArrayList<CityModel>();
    //用来显示的数据
    private ArrayList<CityModel> filteredData = new ArrayList<CityModel>();

    /**
     * Created on the main thread with the no-argument constructor, so it runs on the main looper.
     * Any message, whatever its what value, only refreshes the adapter.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            adapter.notifyDataSetChanged();
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MKStatusBarManaer.setStatusBarColor(MKSelectRoleActivity.this, Color.parseColor("#FFFFFF"));
        MKStatusBarManaer.setStatusBarTextColor(MKSelectRoleActivity.this);
        setContentView(R.layout.mkcity_activity_city);

        // initViews must run first, because action_info_source and filterData use the adapter it
        // creates.
        initViews();
        initData();
    }
    //初始化数据
    private void initData() {
        // The comparator is made off the main thread; the role lists, which the list and the
        // search box read, are filled on the main thread, and the adapter is told through mHandler.
        new Thread() {
            @Override
            public void run() {
                super.run();
                // Assigned before runOnUiThread posts the load, so the sort reached from
                // action_info_source finds it set.
                pinyinComparator = new PinyinComparator();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        action_info_source();
                    }
                });
            }
        }.start();
    }

    //初始化view
    private void initViews() {
        View head = View.inflate(MKSelectRoleActivity.this, R.layout.mkcity_head_city_list, null);
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        dialog = (TextView) findViewById(R.id.dialog);
        sideBar.setTextView(dialog);
        sortListView = (ListView) findViewById(R.id.country_lvcountry);
        sortListView.addHeaderView(head);

        // The adapter gets the filteredData object itself, so filterData must clear and refill
        // that same list for notifyDataSetChanged to show the change.
        adapter = new SortAdapter(MKSelectRoleActivity.this, filteredData);
        sortListView.setAdapter(adapter);

        filterEdit = (EditText) findViewById(R.id.filterEdit);
        mkCityFinish = (ImageView) findViewById(R.id.mkCityFinish);

        setListener();
    }

    private void  setListener(){

        //返回箭头的监听
        mkCityFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //字母列表的监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {

                KeyBoard.closeSoftKeyboard(MKSelectRoleActivity.this);

                //该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                // -1 means no row starts with that letter, so the list is left where it is.
                if (position != -1) {
                    sortListView.setSelection(position);
                }
            }
        });

        //搜索框的监听
        filterEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
                filterData(s.toString());
                // filterData only changes the list the adapter holds; this call is what redraws
                // the rows.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header added in initViews and has no role behind it, so a tap
                // there does nothing.
                if (position < 1) {
                    return;
                }
                CityModel clickModel = (CityModel) adapter.getItem(position-1);   //减1是因为上面有head
                String name = clickModel.getName();
                // A row with an empty name neither sets a result nor closes the screen.
                if (null != name && name.length() > 0) {

                    //关掉键盘
                    KeyBoard.closeSoftKeyboard(MKSelectRoleActivity.this);

                    Intent intent = new Intent();
                    //设置返回数据
                    setResult(100, intent);
                    // The extras go onto the same Intent already passed to setResult, so they are
                    // in place when finish delivers it. The loop does not stop at a match, so if
                    // two roles share an id the last one wins. If none match, the result still
                    // carries code 100 with no extras.
                    for(int i=0;i<data.size();i++){
                        if(data.get(i).getId().equals(clickModel.getModeId())){
                            intent.putExtra("id",data.get(i).getId());
                            intent.putExtra("name", data.get(i).getRoleName());
                        }
                    }
                    finish();
                }
            }
        });
    }

    /**
     * 根据输入框中的值來过滤数据并更新ListView
     * @param filterStr  过滤字符
     */
    private void filterData(String filterStr) {
        //先清除过滤的数据
        filteredData.clear();

        // Null, empty or a single space restores the full list. Any other string, even two spaces,
        // is matched as a substring.
        if (null==filterStr || filterStr.equals("") || filterStr.equals(" ")) {
            filteredData.addAll((ArrayList<CityModel>) sourceDateList.clone());
            Collections.sort(filteredData,pinyinComparator);
            return;
        }
        // A plain case-sensitive contains on the space-stripped name: "ab" keeps "xaby" but not
        // "AB".
        for (int i=0;i<sourceDateList.size();i++) {
            // 根据中文名字来过滤
            if (sourceDateList.get(i).getName().contains(filterStr)) {
                filteredData.add(sourceDateList.get(i));
            }
        }
        //排序
        Collections.sort(filteredData,pinyinComparator);
    }


    @Override
    protected void onDestroy() {

        super.onDestroy();
    }




    /**
     * 汉字转换成拼音
     *
     * @param context 上下文
     * @param chinese 一个汉字
     * @return 该汉字的拼音首字母，大写
     */
    public static String chineneToSpell(Context context, String chinese) {
        // For null, empty or a single space, the literal " null" with a leading space is returned
        // instead of a letter.
        if (null == chinese || chinese.equals("") || chinese.equals(" ")) {
            return " null";
        }
        //如果是中文汉字再转拼音
        if (isChinese(chinese)) {
            // Tones are dropped and ü is written as v. A character whose first reading is zhang
            // yields "zhang" in output[0], and the method returns "Z".
            HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
            format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
            format.setVCharType(HanyuPinyinVCharType.WITH_V);
            // Only the first character is converted, although isChinese accepts a string with a
            // matching character anywhere in it.
            char input = chinese.charAt(0);

            try {
                String[] output = PinyinHelper.toHanyuPinyinStringArray(
                        input, format);
                //只取第一个字的拼音首字母
                if (output.length > 0) {
                    return String.valueOf(output[0].charAt(0)).toUpperCase();
                }
            } catch (BadHanyuPinyinOutputFormatCombination badHanyuPinyinOutputFormatCombination) {
                badHanyuPinyinOutputFormatCombination.printStackTrace();
            }
        }
        // Reached when no matching character is found, pinyin4j gives no reading, or the format is
        // rejected. The whole input comes back, not just its first letter.
        return chinese;
    }

    /**
     * 判定是不是中文汉字
     * @param chinese
     * @return  汉字返回:true ,非汉字:false
     */
    public static boolean isChinese(String chinese){
        Pattern p = Pattern.compile("[\\u4e00-\\u9fa5]");
        Matcher m = p.matcher(chinese);
        return m.find();
    }

    /**
     * 从当前会话中读取角色数据
     */
    private void action_info_source() {

        // With no staff data in the session, the method returns before touching either list, so
        // the screen stays empty and mHandler gets no message.
        MK366UserStaffData UserStaffData = MKSession.getInstance().getUserStaffData();
        if (UserStaffData ==null) {
            return ;
        }
        data = UserStaffData.getRoleList();
        sourceDateList.clear();
        for (MK366Role bean : data) {
            MKLog.e("" + bean.getRoleName());
            //把所选的数据都转成拼音

            try {
                sourceDateList.add(new CityModel(
                        bean.getId(),
                        bean.getRoleName().replace(" ",""),
                        chineneToSpell(MKSelectRoleActivity.this, bean.getRoleName().replace(" ",""))
                ));
            } catch (Exception e) {
                MKLog.e("拼音转换异常");
                sourceDateList.add(new CityModel(bean.getId(), bean.getRoleName() == null ? "" : bean.getRoleName().replace(" ",""), "#"));
            }
        }
        //初始化，加载全部的角色数据
        filterData("");
        // This already runs on the main thread, so the message makes the redraw happen on a later
        // turn of the main loop.
        mHandler.sendEmptyMessage(1);
    }
}
