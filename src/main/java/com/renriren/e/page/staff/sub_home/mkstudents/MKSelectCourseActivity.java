/*
 * Shows a letter-indexed list of courses fetched from the server and lets the user toggle several
 * of them. The chosen ids and names go back in the result intent as semicolon-joined strings.
 * onCreate binds the adapter to filteredData, then a worker thread posts the course request. On
 * success the response fills data, a parallel flags list and sourceDateList, filterData copies a
 * sorted view into filteredData, and mHandler refreshes the list. The filter box, the side letter
 * bar and item clicks all read or rewrite filteredData and flags in place, so the adapter never
 * needs a new list.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.renriren.e.MKTool.MKCommon.MK366Api;
import com.renriren.e.MKTool.MKCommon.MKStatusBarManaer;
import com.renriren.e.MKTool.MKLog;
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
import com.renriren.e.page.staff.data.student.bean.MK366BeanSelectCourse;
import com.renriren.e.page.staff.data.student.bean.MK366BeanSelectCourseJson;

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

public class MKSelectCourseActivity extends AppCompatActivity {
    private static final String TAG = "MKSelectCourseActivity";
    private ListView sortListView;
    private SideBar sideBar;
    private TextView dialog;
    private SortAdapter adapter;
    private ImageView mkCityFinish;
    private EditText filterEdit;
    private PinyinComparator pinyinComparator;

    /**
     * Selection state per course, kept index-aligned with data: flags.get(k) tells whether
     * data.get(k) is picked and decides whether its row shows the choose icon.
     */
    private List<Boolean> flags = new ArrayList<>();

    /**
     * Ids and names of the picked courses, kept in step in click order; they are joined into sbId
     * and sbName on every click.
     */
    private List<String> sbIds = new ArrayList<>();
    private List<String> sbNames = new ArrayList<>();
    /**
     * Result strings rebuilt from scratch on each click, each entry followed by a semicolon, e.g.
     * ids 12 and 7 give "12;7;".
     */
    private String sbName = "";
    private String sbId = "";

    private int flag = -1;

    /**
     * Raw courses from the last successful response, replaced wholesale in onSuccess and searched
     * by id whenever a row is clicked or drawn.
     */
    List<MK366BeanSelectCourse> data = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MKStatusBarManaer.setStatusBarColor(MKSelectCourseActivity.this,Color.parseColor("#FFFFFF"));
        MKStatusBarManaer.setStatusBarTextColor(MKSelectCourseActivity.this);
        setContentView(R.layout.mkcity_activity_city);
        // initViews must run first, because the request callback ends in an adapter refresh that
        // needs the adapter already bound to filteredData.
        initViews();
        initData();

    }

    private void initData() {
        // The comparator is created and the request started off the main thread; the list is
        // redrawn later through mHandler rather than from here.
        new Thread() {
            public void run() {
                super.run();
                pinyinComparator = new PinyinComparator();
                action_wb_GetCourseInfoList();
            }
        }.start();
    }

    private void initViews() {
        // The inflated header occupies list position 0, which shifts every adapter index by one in
        // the click handler.
        View headView = View.inflate(this, R.layout.mkcity_head_city_list, null);

        sideBar = (SideBar) findViewById(R.id.sidrbar);
        dialog = (TextView) findViewById(R.id.dialog);
        sideBar.setTextView(dialog);
        sortListView = (ListView) findViewById(R.id.country_lvcountry);
        sortListView.addHeaderView(headView);
        // The adapter keeps a reference to filteredData itself, so filterData's in-place clear and
        // refill shows up after notifyDataSetChanged without calling updateListView.
        adapter = new SortAdapter(this, filteredData);
        sortListView.setAdapter(adapter);
        filterEdit = (EditText) findViewById(R.id.filterEdit);
        mkCityFinish = (ImageView)findViewById(R.id.mkCityFinish);
        setListener();
    }

    private void setListener() {
        mkCityFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MKSelectCourseActivity.this.finish();
            }
        });
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                KeyBoard.closeSoftKeyboard(MKSelectCourseActivity.this);
                // The letter's char code is the section; getPositionForSection returns the first
                // filtered row whose sort letter starts with it, or -1 when none does, in which
                // case the list does not move.
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    sortListView.setSelection(position);
                }
            }
        });
        filterEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke rebuilds filteredData from the full list and redraws the rows.
                filterData(s.toString());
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
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // position 0 is the header view, which has no item behind it
                if (i < 1) {
                    return;
                }
                // Subtract one for the header to reach the row in filteredData.
                CityModel city = (CityModel) adapter.getItem(i - 1);
                String cityName = city.getName();
                // Rows with an empty name, such as courses whose name was null, are ignored and do
                // not change the selection.
                if (cityName != null && cityName.length() > 0) {
                    KeyBoard.closeSoftKeyboard(MKSelectCourseActivity.this);
                    Intent intent = new Intent();
                    setResult(100,intent);
                    sbId = "";
                    sbName = "";
                    // Toggle the flag of the course whose id matches the clicked row, then keep
                    // sbIds and sbNames in step: the id is appended when it becomes selected and
                    // removed when deselected, with the contains checks preventing duplicates.
                    for ( int k = 0; k < data.size(); k ++) {
                        if ( data.get(k).getId().equals(city.getModeId())) {
                            flags.set(k,!flags.get(k));
                            if ( flags.get(k) ) {
                                if ( !sbIds.contains(city.getModeId())) {
                                    sbIds.add(city.getModeId());
                                    sbNames.add(city.getName());
                                }
                            } else {
                                if ( sbIds.contains(city.getModeId())) {
                                    sbIds.remove(city.getModeId());
                                    sbNames.remove(city.getName());
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }

                    int size = sbIds.size();
                    // Rebuild both strings from the current selection; with nothing selected both
                    // stay empty.
                    for ( int j = 0; j < sbIds.size(); j++) {
                        sbId = sbId + sbIds.get(j)+";";
                        sbName = sbName + sbNames.get(j)+";";
                    }
                    intent.putExtra("id",sbId);
                    intent.putExtra("name",sbName);
                }
            }
        });
    }

    private ArrayList<CityModel> sourceDateList = new ArrayList<>();


    private ArrayList<CityModel> filteredData = new ArrayList<>();


    /**
     * Rebuilds filteredData in place from sourceDateList. An empty string or a single space
     * restores every course; otherwise a course is kept when its space-free name contains the text
     * exactly and case-sensitively, e.g. filter "Math" keeps "AppliedMath" but not "math101".
     * Either way the result is sorted with pinyinComparator, which must already exist.
     */
    private void filterData(String filterStr) {
        filteredData.clear();
        if (filterStr == null || filterStr.equals("") || filterStr.equals(" ")) {
            // The clone is a shallow copy, so both lists share the same CityModel objects.
            filteredData.addAll((Collection) sourceDateList.clone());
            Collections.sort(filteredData, pinyinComparator);
            return;
        } else {

            for (int i = 0; i < sourceDateList.size(); i++) {
                if (sourceDateList.get(i).getName().contains(filterStr)) {
                    filteredData.add(sourceDateList.get(i));
                }
            }
            Collections.sort(filteredData, pinyinComparator);
        }



    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    /**
     * Returns the sort key for a course name. Null, empty or a single space gives " null". A name
     * containing any Chinese character is reduced to its first character's pinyin without tone,
     * returning that reading's first letter uppercased. Any other name is returned unchanged and
     * used whole as its sort key.
     */
    public static String chineneToSpell(Context context, String name) {
        if (name == null || name.equals("") || name.equals(" ")) {
            return " null";
        } else {
            if (isChinese(name)) {
                char c = name.charAt(0);
                String pinyinStr = null;
                HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
                defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
                defaultFormat.setVCharType(HanyuPinyinVCharType.WITH_V);

                try {
                    String[] pinyinStringArray = PinyinHelper.toHanyuPinyinStringArray(c, defaultFormat);

                    // Only the first letter of the first listed reading is kept, so a character
                    // with several readings is always filed under that first one.
                    pinyinStr = String.valueOf(pinyinStringArray[0].charAt(0));
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    e.printStackTrace();
                }
                return pinyinStr.toUpperCase();
            } else {
                return name;
            }
        }
    }
    /**
     * Draws filteredData rows and serves as the section index for the side bar, where a section is
     * the char code of a row's sort letter; it reads the activity's data and flags to decide which
     * rows show the choose icon.
     */
    public class SortAdapter extends BaseAdapter implements SectionIndexer {
        private List<CityModel> list = null;
        private Context mContext;

        public SortAdapter(Context context, List<CityModel> list) {
            this.mContext = context;
            this.list = list;
        }

        public void updateListView(List<CityModel> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return this.list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup arg2) {
            ViewHolder viewHolder = null;
            CityModel mContent = list.get(position);
            // Rows are recycled through a ViewHolder stored in the view's tag, so findViewById
            // runs only when a new row is inflated.
            if (view == null) {
                viewHolder = new ViewHolder();
                view = LayoutInflater.from(mContext).inflate(R.layout.mkcity_item_city_selecter, null);
                viewHolder.tvTitle = (TextView) view.findViewById(R.id.title);
                viewHolder.tvLetter = (TextView) view.findViewById(R.id.catalog);
                viewHolder.choose = (ImageView) view.findViewById(R.id.choose);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            // Current state section
            int section = getSectionForPosition(position);

            //If the current position is equal to the position of the initial letter of the section, set the title to visible
            if (position == getPositionForSection(section)) {
                viewHolder.tvLetter.setVisibility(View.VISIBLE);
                viewHolder.tvLetter.setText(mContent.getSortLetters());
            } else {
                viewHolder.tvLetter.setVisibility(View.GONE);
            }
            viewHolder.tvTitle.setText(this.list.get(position).getName());
            // Look up the course behind this row by id to find its flag, since filteredData order
            // differs from data order.
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getId().equals(list.get(position).getModeId())) {
                    viewHolder.choose.setVisibility(flags.get(i)?View.VISIBLE:View.GONE);
                }
            }
            return view;

        }

        final class ViewHolder {
            TextView tvLetter;
            TextView tvTitle;
            ImageView choose;
        }

        @Override
        public int getSectionForPosition(int position) {
            // The section is the raw char code of the sort key's first character, e.g. "S" gives
            // 83; it is matched against that same code in getPositionForSection.
            return (int) list.get(position).getSortLetters().charAt(0);
        }

        @Override
        public int getPositionForSection(int section) {
            // Linear scan for the first row whose sort key, uppercased, starts with the section
            // char; -1 when no row matches, which the side bar listener checks.
            for (int i = 0; i < getCount(); i++) {
                String sortStr = list.get(i).getSortLetters();
                char firstChar = sortStr.toUpperCase().charAt(0);
                if (firstChar == section) {
                    return i;
                }
            }

            return -1;
        }

        /**
         * Returns the first character of the trimmed string, uppercased, when it is an ASCII
         * letter A to Z, otherwise "#".
         */
        private String getAlpha(String str) {
            String sortStr = str.trim().substring(0, 1).toUpperCase();

            if (sortStr.matches("[A-Z]")) {
                return sortStr;
            } else {
                return "#";
            }

        }

        @Override
        public Object[] getSections() {
            return null;
        }
    }

    /**
     * Created while the activity is constructed on the main thread, so handleMessage and its
     * adapter refresh run there; the message content is ignored.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message message) {
            adapter.notifyDataSetChanged();
        }

        ;
    };


    private void action_wb_GetCourseInfoList() {
        // Without staff data no request is sent and the list stays empty.
        if(MKSession.getInstance().getUserStaffData()==null) return;
        String mUrl = MK366Api.NET_URL + MK366Api.action_courseInfo_list;
        MKLog.e("MKSelectCourseActivity获取所有的课程");
        MKParams mParams = new MKParams();
        // The server is told the current user id and role id with the request.
        mParams.put("curUserId", MKSession.getInstance().getCurrentUserId());
        mParams.put("nowRoleId", MKSession.getInstance().getCurrentRoleId());
        MKHttpClient.post(MKRequest.createPostRequest(mUrl, mParams), new MKDataHandle(MK366BeanSelectCourseJson.class,
                new MKDataListener() {
                    @Override
                    public void onSuccess(Object responseObj) {
                        MK366BeanSelectCourseJson mData = (MK366BeanSelectCourseJson) responseObj;
                        MKLog.success("获取所有的课程", mData.getCode(), mData.getMessage());
                        // Only code "0" counts as success; any other code leaves the list
                        // unchanged, as does onFailure.
                        if (mData.getCode().equals("0")) {
                            data = mData.getData() != null ? mData.getData() : new ArrayList<MK366BeanSelectCourse>();
                            sourceDateList.clear();
                            // One false flag is appended per course, matching flags to data by
                            // index.
                            for (int i =0; i< data.size(); i++) {
                                flags.add(i,false);
                            }
                            for (MK366BeanSelectCourse bean:data
                                    ) {
                                MKLog.e(""+bean.getCourseName());
                                try {
                                    // Spaces are stripped from the name before both display and
                                    // pinyin lookup; any exception here, such as a null course
                                    // name, falls back to an entry filed under "#".
                                    sourceDateList.add(new CityModel(bean.getId(),bean.getCourseName().replace(" ",""), MKSelectCourseActivity.chineneToSpell(MKSelectCourseActivity.this,bean.getCourseName().replace(" ",""))));
                                } catch (Exception e) {
                                    MKLog.e("拼音转换异常");
                                    sourceDateList.add(new CityModel(bean.getId(),bean.getCourseName() == null ? "" : bean.getCourseName().replace(" ",""), "#"));
                                }
                            }
                            // Fill filteredData with every course, sorted, then ask the main
                            // thread to redraw.
                            filterData("");
                            MKSelectCourseActivity.this.mHandler.sendEmptyMessage(1);
                        }
                    }

                    @Override
                    public void onFailure(Object reasonObj) {
                        MKLog.fail("获取所有的课程");
                    }
                }
        ));
    }
    /**
     * True when any character of the string, not only the first, lies in the CJK Unified
     * Ideographs range U+4E00 to U+9FA5.
     */
    public static boolean isChinese(String chineseStr) {
        String regex = "[\\u4e00-\\u9fa5]";
        Pattern pattern = Pattern.compile(regex); // 根据语法生成一个正则表达式
        return pattern.matcher(chineseStr).find();
    }

}
