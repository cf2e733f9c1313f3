/*
 * Lists student contracts for the current staff user and lets them filter, expand and open each
 * record. Every filter control writes a string field and then calls
 * action_wb_ConsultationInfoSelect2. That method reads all those fields into one POST, replaces
 * the shared data list and rebuilds infoFlags with one collapsed flag per row. The top grid, the
 * right-side popup, the text dialogs, the date pickers and the campus picker result are the ways
 * those fields change. Tapping a row fetches that contract and opens an editing screen in history
 * mode, while the arc menu opens the same screens empty.
 */
package com.renriren.e.page.staff.sub_home.mkstudents;

import android.animation.ValueAnimator;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.renriren.e.MKTool.MK366AnimFactory;
import com.renriren.e.MKTool.MK366Date;
import com.renriren.e.MKTool.MKCommon.MK366Api;
import com.renriren.e.MKTool.MKCommon.MK366Constant;
import com.renriren.e.MKTool.MKCommon.MK366DataFactory;
import com.renriren.e.MKTool.MKLog;
import com.renriren.e.MKTool.MKUIManager;
import com.renriren.e.MKTool.MKWindowManager;
import com.renriren.e.MKTool.arcmenu.ArcMenu;
import com.renriren.e.MKTool.city.MKSelectCity_StuConsultant;
import com.renriren.e.MKTool.dialog.MK366EditTextDialog;
import com.renriren.e.MKTool.dialog.MK366FilerBean;
import com.renriren.e.MKTool.dialog.MK366FilterAdapter;
import com.renriren.e.MKTool.frame.httpRequest.MKHttpClient;
import com.renriren.e.MKTool.frame.httpRequest.listener.MKDataHandle;
import com.renriren.e.MKTool.frame.httpRequest.listener.MKDataListener;
import com.renriren.e.MKTool.frame.httpRequest.request.MKParams;
import com.renriren.e.MKTool.frame.httpRequest.request.MKRequest;
import com.renriren.e.MKTool.menu.MK366MenuBean;
import com.renriren.e.MKTool.mkadaper.MK366TopFilterAdaper;
import com.renriren.e.MKTool.mkclick.MKFinishClick;
import com.renriren.e.MKTool.ui.MKLoading;
import com.renriren.e.R;
import com.renriren.e.base.MKActivity;
import com.renriren.e.common.MKSession;
import com.renriren.e.page.staff.data.common.MK366BeanGride;
import com.renriren.e.page.staff.data.common.MK366BeanGrideJson;
import com.renriren.e.page.staff.data.common.MK366BeanSignType;
import com.renriren.e.page.staff.data.common.MK366BeanSignTypeJson;
import com.renriren.e.page.staff.data.student.MK366BeanStuInfo;
import com.renriren.e.page.staff.data.student.MK366BeanStuInfoJson;
import com.renriren.e.page.staff.data.student.bean.MK366SBeanTitleInfo;
import com.renriren.e.page.staff.data.student.hisdata.MK366BeanStuHisData;
import com.renriren.e.page.staff.data.student.hisdata.MK366BeanStuHisDataJson;
import com.renriren.e.page.staff.sub_home.mkstudents.submitbean.MK366ParamAddStuInfo;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Activity that owns the list screen. Views are bound in initView and initData, and the list is
 * fetched again each time onResume runs.
 */
public class MK366StudentInfo extends MKActivity {

    private MKClick mkClick;
    private LinearLayout noDataTip;
    private ArcMenu arcMenu;
    private LinearLayout mainContainer;
    private SmartRefreshLayout refreshLayout;
    private MKLoading mask;
    private ListView mkStudentInfoList;
    /**
     * Load-more counter. It starts at 1, goes back to 1 on pull-to-refresh, and is set to 0 when a
     * list request fails or returns an error code, so the next load-more after a failure counts as
     * page 1 again.
     */
    private int page = 1;
    /**
     * Number of rows requested. The request always asks for page "1", so raising this value is how
     * more rows appear. After two load-mores page is 3 and size is three times QUERY_PAGE_SIZE,
     * and the first three pages come back together in one response.
     */
    private int size = MK366Constant.QUERY_PAGE_SIZE;
    private MKStudentInfoAdapter mkStudentInfoAdapter;
    /**
     * Rows shown by MKStudentInfoAdapter. A successful fetch replaces this reference with the
     * server's list, so code must read the field each time rather than keep an older reference.
     */
    private List<MK366BeanStuInfo> data = new ArrayList<>();
    /**
     * One expand flag per row of data, kept at the same length. It is rebuilt as all false after
     * every fetch, and getView reads infoFlags.get(position) for each row, so the two lists must
     * be changed together.
     */
    private ArrayList<Boolean> infoFlags = new ArrayList<>();
    /**
     * Position of the row whose icon was last tapped, or -1 before any tap. getView animates the
     * detail list only for this row and shows or hides every other row's details at once.
     */
    private int item = -1;

    private GridView mkFilterGridView;
    private MK366TopFilterAdaper topFilterAdaper;
    private List<MK366MenuBean> filterMenus = new ArrayList<>();

    //筛选条件
    private String studentName = "";
    /**
     * Filter values sent unchanged by action_wb_ConsultationInfoSelect2. Each one starts empty and
     * goes out as an empty string until a control sets it. The two dates hold yyyy-MM-dd text from
     * the pickers, campusId comes from the campus screen result, and the popup's confirm button
     * fills contractType through endTypeSelect.
     */
    private String signDateStart = "";
    private String signDateEnd = "";
    private String campusId = "";
    private String contractType = "";
    private String gradeId = "";
    private String nowGradeId = "";
    private String examine = "";
    private String signingType = "";
    private String approveState = "";
    private String consultant = "";
    private String contractNumberSelect = "";
    private String endContractSelect = "";
    private String endTypeSelect = "";

    /**
     * Last accepted start and end days, both set to the creation time at first. Each picker opens
     * on its own calendar and checks the chosen day against the other calendar.
     */
    private Calendar calendarStart = Calendar.getInstance();
    private Calendar calendarEnd = Calendar.getInstance();


    @Override
    protected int setLayout() {
        // Makes the window full screen with a light status bar before returning the layout
        // resource.
        MKWindowManager.fullWindow(this);
        MKWindowManager.setAndroidNativeLightStatusBar(this, true);
        return R.layout.activity_mk366_student_info;
    }

    @Override
    protected void initView() {
        bindViewByID(R.id.mkMyReturn).setOnClickListener(new MKFinishClick(this));
        noDataTip = bindViewByID(R.id.noDataTip);
        mask = new MKLoading(this, MKLoading.LoadingType.IOS, "Loading");

        refreshLayout = bindViewByID(R.id.refreshLayout);
        // Both callbacks rebuild size from page and refetch. The spinners are stopped later, in
        // the request's success and failure handlers, not here.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Moving to the next page raises size, not the page number that is sent. Going
                // from page 1 to 2 makes the next request ask for 2 × QUERY_PAGE_SIZE rows of page
                // 1.
                page++;
                size = MK366Constant.QUERY_PAGE_SIZE * page;
                action_wb_ConsultationInfoSelect2();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh drops back to one page's worth of rows.
                page = 1;
                size = MK366Constant.QUERY_PAGE_SIZE * page;
                action_wb_ConsultationInfoSelect2();
            }
        });
    }

    /**
     * Builds the row adapter, the scroll and arc-menu listeners, the filter popup and the top
     * filter bar. The popup is created here before the bar's 筛选 item can show it through
     * popAction.
     */
    @Override
    protected void initData() {

        mkClick = new MKClick();
        mainContainer = bindViewByID(R.id.mainContainer);
        mkStudentInfoList = bindViewByID(R.id.mkStudentInfoList);
        arcMenu = (ArcMenu) this.findViewById(R.id.arc_menu);
        mkFilterGridView = bindViewByID(R.id.mkFilterGridView);

        // The adapter reads the data field directly, so assigning a new list to data and calling
        // notifyDataSetChanged is enough to show a new result.
        mkStudentInfoAdapter = new MKStudentInfoAdapter();
        mkStudentInfoList.setAdapter(mkStudentInfoAdapter);
        loadListViewListener();

        initPopupWindow();

        // Order matters here. The name dialog, the contract number dialog, the two date pickers
        // and onActivityResult rename labels by fixed index 0, 1, 3, 4 and 5, so inserting or
        // reordering an entry changes which label they touch. The code string in each entry is the
        // value the click handler switches on.
        filterMenus.clear();
        filterMenus.add(new MK366MenuBean(0, R.drawable.mk366_filter_student, 0, "学生姓名", "", "MENU_STU_INFO_STU", false));
        filterMenus.add(new MK366MenuBean(0, R.drawable.mk366_e6, 0, "合同编号", "", "MENU_STU_INFO_CONTRACTNUMBER", false));
        filterMenus.add(new MK366MenuBean(0, R.drawable.mk366_filter, 0, "筛选", "", "MENU_STU_INFO_FILTER", false));
        filterMenus.add(new MK366MenuBean(0, R.drawable.mk366_filter_date, 0, "开始日期", "", "MENU_STU_INFO_START_TIME", false));
        filterMenus.add(new MK366MenuBean(0, R.drawable.mk366_filter_date, 0, "结束日期", "", "MENU_STU_INFO_END_TIME", false));
        filterMenus.add(new MK366MenuBean(0, R.drawable.mk366_filter_school, 0, "校区", "", "MENU_STU_INFO_SCHOOL", false));

        topFilterAdaper = new MK366TopFilterAdaper(MK366StudentInfo.this, filterMenus);
        mkFilterGridView.setAdapter(topFilterAdaper);
        mkFilterGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Dispatch goes by menu code, not position, so the bar's order can change without
                // editing this switch. A code with no matching case does nothing.
                switch (filterMenus.get(i).getMenuCode()) {
                    case "MENU_STU_INFO_STU":                   //学生姓名
                        loadStudentNameChooseDialog();
                        break;
                    case "MENU_STU_INFO_SCHOOL":                //选择校区
                        loadSchoolSelect();
                        break;
                    case "MENU_STU_INFO_CONTRACTNUMBER":        //合同编号
                        loadContractNumberChooseDialog();
                        break;
                    case "MENU_STU_INFO_FILTER":                //筛选
                        popAction();
                        break;
                    case "MENU_STU_INFO_CONSULTAN":             //顾问
                        loadConsultanSelect();
                        break;
                    case "MENU_STU_INFO_START_TIME"://开始日期
                        chooseStartDate();
                        break;
                    case "MENU_STU_INFO_END_TIME"://结束日期
                        chooseEndDate();
                        break;
                }
            }
        });
    }

    /**
     * Wires the list's scroll listener and the arc menu's item handler.
     */
    private void loadListViewListener() {
        mkStudentInfoList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                switch (scrollState) {
                    case SCROLL_STATE_FLING:

                        break;
                    case SCROLL_STATE_IDLE:

                        break;
                    // Only a finger-driven scroll closes an open arc menu. Flings and the idle
                    // state leave it as it is.
                    case SCROLL_STATE_TOUCH_SCROLL:
                        if (arcMenu.isOpen()) {
                            arcMenu.toggleMenu(600);
                        }
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        // Positions 1, 2 and 3 open the add-student screens, and each one is guarded by the same
        // role test.
        arcMenu.setmListener(new ArcMenu.onMenuItemClickListener() {
            @Override
            public void onClick(View menuItem, int position) {
                MKLog.e("arcMenu  ", position + "");
                switch (position) {
                    case 1://大人
                        // Allowed when the session has no current role id, or when the role id
                        // equals "5". Any other role gets the 暂无权限 toast and no screen opens.
                        if (MKSession.getInstance().getCurrentRoleId() == null ||
                                (MKSession.getInstance().getCurrentRoleId() != null && MKSession.getInstance().getCurrentRoleId().equals("5"))) {
                            // Position 1 opens MK366AddStudent_kid with no classtype extra, unlike
                            // positions 2 and 3.
                            startActivity(new Intent(MK366StudentInfo.this, MK366AddStudent_kid.class));
                        } else {
                            Toast.makeText(MK366StudentInfo.this, "暂无权限", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 2://小班
                        if (MKSession.getInstance().getCurrentRoleId() == null ||
                                (MKSession.getInstance().getCurrentRoleId() != null && MKSession.getInstance().getCurrentRoleId().equals("5"))) {
                            Intent intent_to_add_student = new Intent(MK366StudentInfo.this, MK366AddStudent_1_1_and_small.class);
                            // classtype 2 here and 1 in the next case choose the small-class and
                            // one-to-one forms of the same screen. action_wb_GetContractInfoById
                            // sends the same values when it opens a saved contract.
                            intent_to_add_student.putExtra("classtype", 2);
                            startActivity(intent_to_add_student);
                        } else {
                            Toast.makeText(MK366StudentInfo.this, "暂无权限", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 3://1：1
                        if (MKSession.getInstance().getCurrentRoleId() == null ||
                                (MKSession.getInstance().getCurrentRoleId() != null && MKSession.getInstance().getCurrentRoleId().equals("5"))) {
                            Intent intent_to_add_student = new Intent(MK366StudentInfo.this, MK366AddStudent_1_1_and_small.class);
                            intent_to_add_student.putExtra("classtype", 1);
                            startActivity(intent_to_add_student);
                        } else {
                            Toast.makeText(MK366StudentInfo.this, "暂无权限", Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume reloads the list with the current filters after returning
        // from any screen, including the add and edit screens and the campus picker. Android calls
        // onActivityResult before onResume, so a campus chosen there is already in campusId when
        // this request is built.
        action_wb_ConsultationInfoSelect2();
    }

    /**
     * Right-side filter panel. It is built once in initPopupWindow and shown or hidden by
     * popAction.
     */
    private PopupWindow popupWindow;
    private ImageView mk366ContractTypeMore, mk366ContractGradeMore, mk366CurrentContractMore, mk366CompleteStateMore,
            mk366SignTypeMore, mk366ApprovalStatusMore, mk366AutoCompleteMore, mk366ContractCompleteTypesMore;
    private GridView mk366ContractGradeGrid, mk366CurrentContractGradeGrid, mk366SignTypeGrid;
    private MK366FilterAdapter contractGradesAdapter, currentContractGradesAdapter, signTypeAdapter;
    private TextView confirmPop, resetPop;

    /**
     * Builds the filter popup: eight single-choice grids, each with an arrow that folds it, plus
     * the confirm and reset buttons. Five grids get fixed option lists from MK366DataFactory. The
     * contract grade, current grade and signing type grids start empty and are filled by two
     * requests posted one second later. Nothing here changes the filter fields until confirm or
     * reset is tapped.
     */
    protected void initPopupWindow() {

        View contentView = getLayoutInflater().inflate(R.layout.mk366_pop_filter, null);
        // The final true makes the popup focusable, so it takes focus while it is showing.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        //设置动画效果
        popupWindow.setAnimationStyle(R.style.AnimationRightFade);
        //设置背景颜色

        ColorDrawable backgroundDrawable = new ColorDrawable(Color.WHITE);
        popupWindow.setBackgroundDrawable(backgroundDrawable);
        //监听窗口关闭事件
        popupWindow.setOnDismissListener(new MKPopupDismissListener());
        // A touch delivered to the panel's root view closes the popup while it is showing.
        // Returning false leaves the event unconsumed.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    return false;
                }
                return false;
            }
        });

        //合同类型
        GridView mk366TypeGrid = contentView.findViewById(R.id.mk366TypeGrid);
        // Stored in a field so the confirm and reset handlers, which run later, read the same bean
        // objects that this grid checks and unchecks.
        contractTypes = MK366DataFactory.loadContractTypeData();
        MK366FilterAdapter contractTypeAdapter = new MK366FilterAdapter(MK366StudentInfo.this, contractTypes);
        mk366TypeGrid.setAdapter(contractTypeAdapter);
        MKUIManager.modifyGrid(mk366TypeGrid, 3);
        mk366TypeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Single choice: every bean in the group is unchecked before the tapped one is
                // checked, so at most one per group is checked when confirm reads them.
                resetFlag(contractTypes);
                contractTypes.get(position).setChecked(true);
                contractTypeAdapter.notifyDataSetChanged();
            }
        });
        mk366ContractTypeMore = contentView.findViewById(R.id.mk366ContractTypeMore);
        // The flag starts true with the grid open. The first tap folds the grid and shows the down
        // arrow, and the next tap opens it again with the up arrow, so the flag and the arrow
        // image must change together.
        mk366ContractTypeMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (contractTypeFlag) {
                    MK366AnimFactory.viewGoneAnim(mk366TypeGrid);
                    mk366ContractTypeMore.setImageResource(R.drawable.mk366_down_gray);
                } else {
                    MK366AnimFactory.viewVisibleAnim(mk366TypeGrid);
                    mk366ContractTypeMore.setImageResource(R.drawable.mk366_up_gray);
                }
                contractTypeFlag = !contractTypeFlag;
            }
        });

        //合同年级
        mk366ContractGradeGrid = contentView.findViewById(R.id.mk366ContractGradeGrid);
        contractGradesAdapter = new MK366FilterAdapter(MK366StudentInfo.this, contractGrades);
        mk366ContractGradeGrid.setAdapter(contractGradesAdapter);
        MKUIManager.modifyGrid(mk366ContractGradeGrid, 3);
        mk366ContractGradeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                resetFlag(contractGrades);
                contractGrades.get(position).setChecked(true);
                contractGradesAdapter.notifyDataSetChanged();
            }
        });
        mk366ContractGradeMore = contentView.findViewById(R.id.mk366ContractGradeMore);
        mk366ContractGradeMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (contractGradeFlag) {
                    MK366AnimFactory.viewGoneAnim(mk366ContractGradeGrid);
                    mk366ContractGradeMore.setImageResource(R.drawable.mk366_down_gray);
                } else {
                    MK366AnimFactory.viewVisibleAnim(mk366ContractGradeGrid);
                    mk366ContractGradeMore.setImageResource(R.drawable.mk366_up_gray);
                }
                contractGradeFlag = !contractGradeFlag;
            }
        });

        //当前年级
        mk366CurrentContractGradeGrid = contentView.findViewById(R.id.mk366CurrentContractGradeGrid);
        currentContractGradesAdapter = new MK366FilterAdapter(MK366StudentInfo.this, currentContractGrades);
        mk366CurrentContractGradeGrid.setAdapter(currentContractGradesAdapter);
        MKUIManager.modifyGrid(mk366CurrentContractGradeGrid, 3);
        mk366CurrentContractGradeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                resetFlag(currentContractGrades);
                currentContractGrades.get(position).setChecked(true);
                currentContractGradesAdapter.notifyDataSetChanged();
            }
        });
        mk366CurrentContractMore = contentView.findViewById(R.id.mk366CurrentContractMore);
        mk366CurrentContractMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currentContractFlag) {
                    MK366AnimFactory.viewGoneAnim(mk366CurrentContractGradeGrid);
                    mk366CurrentContractMore.setImageResource(R.drawable.mk366_down_gray);
                } else {
                    MK366AnimFactory.viewVisibleAnim(mk366CurrentContractGradeGrid);
                    mk366CurrentContractMore.setImageResource(R.drawable.mk366_up_gray);
                }
                currentContractFlag = !currentContractFlag;
            }
        });

        //完成状态
        GridView mk366completeStateGrid = contentView.findViewById(R.id.mk366completeStateGrid);
        // Local lists like this one can only be reached through the listeners that captured them.
        // That works because confirm and reset are also set up inside this method.
        List<MK366FilerBean> completeStates = MK366DataFactory.loadCompleteStateGridData();
        MK366FilterAdapter completeStateGradesAdapter = new MK366FilterAdapter(MK366StudentInfo.this, completeStates);
        mk366completeStateGrid.setAdapter(completeStateGradesAdapter);
        MKUIManager.modifyGrid(mk366completeStateGrid, 3);
        mk366completeStateGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                resetFlag(completeStates);
                completeStates.get(position).setChecked(true);
                completeStateGradesAdapter.notifyDataSetChanged();
            }
        });
        mk366CompleteStateMore = contentView.findViewById(R.id.mk366CompleteStateMore);
        mk366CompleteStateMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (completeStateFlag) {
                    MK366AnimFactory.viewGoneAnim(mk366completeStateGrid);
                    mk366CompleteStateMore.setImageResource(R.drawable.mk366_down_gray);
                } else {
                    MK366AnimFactory.viewVisibleAnim(mk366completeStateGrid);
                    mk366CompleteStateMore.setImageResource(R.drawable.mk366_up_gray);
                }
                completeStateFlag = !completeStateFlag;
            }
        });

        //签单类型
        mk366SignTypeGrid = contentView.findViewById(R.id.mk366SignTypeGrid);
        signTypeAdapter = new MK366FilterAdapter(MK366StudentInfo.this, signTypes);
        mk366SignTypeGrid.setAdapter(signTypeAdapter);
        MKUIManager.modifyGrid(mk366SignTypeGrid, 3);
        mk366SignTypeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                resetFlag(signTypes);
                signTypes.get(position).setChecked(true);
                signTypeAdapter.notifyDataSetChanged();
            }
        });
        mk366SignTypeMore = contentView.findViewById(R.id.mk366SignTypeMore);
        mk366SignTypeMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (signTypeFlag) {
                    MK366AnimFactory.viewGoneAnim(mk366SignTypeGrid);
                    mk366SignTypeMore.setImageResource(R.drawable.mk366_down_gray);
                } else {
                    MK366AnimFactory.viewVisibleAnim(mk366SignTypeGrid);
                    mk366SignTypeMore.setImageResource(R.drawable.mk366_up_gray);
                }
                signTypeFlag = !signTypeFlag;
            }
        });

        //审核状态
        GridView mk366ApprovalStatusGrid = contentView.findViewById(R.id.mk366ApprovalStatusGrid);
        List<MK366FilerBean> approvalStatus = MK366DataFactory.loadApprovalStatusData();
        MK366FilterAdapter approvalStatusAdapter = new MK366FilterAdapter(MK366StudentInfo.this, approvalStatus);
        mk366ApprovalStatusGrid.setAdapter(approvalStatusAdapter);
        MKUIManager.modifyGrid(mk366ApprovalStatusGrid, 3);
        mk366ApprovalStatusGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                resetFlag(approvalStatus);
                approvalStatus.get(position).setChecked(true);
                approvalStatusAdapter.notifyDataSetChanged();
            }
        });
        mk366ApprovalStatusMore = contentView.findViewById(R.id.mk366ApprovalStatusMore);
        mk366ApprovalStatusMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (approvalStatusFlag) {
                    MK366AnimFactory.viewGoneAnim(mk366ApprovalStatusGrid);
                    mk366ApprovalStatusMore.setImageResource(R.drawable.mk366_down_gray);
                } else {
                    MK366AnimFactory.viewVisibleAnim(mk366ApprovalStatusGrid);
                    mk366ApprovalStatusMore.setImageResource(R.drawable.mk366_up_gray);
                }
                approvalStatusFlag = !approvalStatusFlag;
            }
        });

        //合同自动完成
        GridView mk366AutoCompleteGrid = contentView.findViewById(R.id.mk366AutoCompleteGrid);
        List<MK366FilerBean> autoCompletes = MK366DataFactory.loadAutoCompleteData();
        MK366FilterAdapter autoCompleteAdapter = new MK366FilterAdapter(MK366StudentInfo.this, autoCompletes);
        mk366AutoCompleteGrid.setAdapter(autoCompleteAdapter);
        MKUIManager.modifyGrid(mk366AutoCompleteGrid, 3);
        mk366AutoCompleteGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                resetFlag(autoCompletes);
                autoCompletes.get(position).setChecked(true);
                autoCompleteAdapter.notifyDataSetChanged();
            }
        });
        mk366AutoCompleteMore = contentView.findViewById(R.id.mk366AutoCompleteMore);
        mk366AutoCompleteMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (autoCompleteFlag) {
                    MK366AnimFactory.viewGoneAnim(mk366AutoCompleteGrid);
                    mk366AutoCompleteMore.setImageResource(R.drawable.mk366_down_gray);
                } else {
                    MK366AnimFactory.viewVisibleAnim(mk366AutoCompleteGrid);
                    mk366AutoCompleteMore.setImageResource(R.drawable.mk366_up_gray);
                }
                autoCompleteFlag = !autoCompleteFlag;
            }
        });

        //合同完成
        GridView mk366ContractCompleteTypesGrid = contentView.findViewById(R.id.mk366ContractCompleteTypesGrid);
        List<MK366FilerBean> contractCompleteTypes = MK366DataFactory.loadContractCompleteTypeData();
        MK366FilterAdapter contractCompleteAdapter = new MK366FilterAdapter(MK366StudentInfo.this, contractCompleteTypes);
        mk366ContractCompleteTypesGrid.setAdapter(contractCompleteAdapter);
        MKUIManager.modifyGrid(mk366ContractCompleteTypesGrid, 3);
        mk366ContractCompleteTypesGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                resetFlag(contractCompleteTypes);
                contractCompleteTypes.get(position).setChecked(true);
                contractCompleteAdapter.notifyDataSetChanged();
            }
        });
        mk366ContractCompleteTypesMore = contentView.findViewById(R.id.mk366ContractCompleteTypesMore);
        mk366ContractCompleteTypesMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (contractCompleteTypesFlag) {
                    MK366AnimFactory.viewGoneAnim(mk366ContractCompleteTypesGrid);
                    mk366ContractCompleteTypesMore.setImageResource(R.drawable.mk366_down_gray);
                } else {
                    MK366AnimFactory.viewVisibleAnim(mk366ContractCompleteTypesGrid);
                    mk366ContractCompleteTypesMore.setImageResource(R.drawable.mk366_up_gray);
                }
                contractCompleteTypesFlag = !contractCompleteTypesFlag;
            }
        });


        // One second after the popup is built, the grade and signing-type lists are requested. The
        // activity's handler runs the runnable on the main thread, so both requests start there.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                action_grade_list();
                action_signing_list();
            }
        }, 1000);

        resetPop = contentView.findViewById(R.id.resetPop);
        confirmPop = contentView.findViewById(R.id.confirmPop);
        // Confirm copies the checked bean's filter value of each group into its field, closes the
        // popup and refetches. A group with nothing checked leaves its field at its previous value
        // instead of clearing it.
        confirmPop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // These loops do not stop at the first match. Because the grid listeners keep at
                // most one bean checked, the value kept is that bean's.
                for (int i = 0; i < contractTypes.size(); i++) {
                    if (contractTypes.get(i).isChecked()) {
                        contractType = contractTypes.get(i).getFilterData();
                    }
                }
                for (int i = 0; i < contractGrades.size(); i++) {
                    if (contractGrades.get(i).isChecked()) {
                        gradeId = contractGrades.get(i).getFilterData();
                    }
                }
                for (int i = 0; i < currentContractGrades.size(); i++) {
                    if (currentContractGrades.get(i).isChecked()) {
                        nowGradeId = currentContractGrades.get(i).getFilterData();
                    }
                }
                for (int i = 0; i < completeStates.size(); i++) {
                    if (completeStates.get(i).isChecked()) {
                        examine = completeStates.get(i).getFilterData();
                    }
                }
                for (int i = 0; i < signTypes.size(); i++) {
                    if (signTypes.get(i).isChecked()) {
                        signingType = signTypes.get(i).getFilterData();
                    }

                }
                for (int i = 0; i < approvalStatus.size(); i++) {
                    if (approvalStatus.get(i).isChecked()) {
                        approveState = approvalStatus.get(i).getFilterData();
                    }

                }
                for (int i = 0; i < autoCompletes.size(); i++) {
                    if (autoCompletes.get(i).isChecked()) {
                        endTypeSelect = autoCompletes.get(i).getFilterData();
                    }

                }
                for (int i = 0; i < contractCompleteTypes.size(); i++) {
                    if (contractCompleteTypes.get(i).isChecked()) {
                        endContractSelect = contractCompleteTypes.get(i).getFilterData();
                    }
                }

                // Dismissing runs MKPopupDismissListener, which restores full window brightness
                // after 300 ms.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                action_wb_ConsultationInfoSelect2();
            }
        });
        // Reset unchecks every bean in all eight groups, empties the matching fields, closes the
        // popup and refetches, so the stored selections and the fields agree again.
        resetPop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for (int i = 0; i < contractTypes.size(); i++) {
                    contractTypes.get(i).setChecked(false);
                }
                contractType = "";

                for (int i = 0; i < contractGrades.size(); i++) {
                    contractGrades.get(i).setChecked(false);
                }
                gradeId = "";
                for (int i = 0; i < currentContractGrades.size(); i++) {
                    currentContractGrades.get(i).setChecked(false);
                }
                nowGradeId = "";
                for (int i = 0; i < completeStates.size(); i++) {
                    completeStates.get(i).setChecked(false);
                }
                examine = "";
                for (int i = 0; i < signTypes.size(); i++) {
                    signTypes.get(i).setChecked(false);
                }
                signingType = "";
                for (int i = 0; i < approvalStatus.size(); i++) {
                    approvalStatus.get(i).setChecked(false);
                }
                approveState = "";
                for (int i = 0; i < autoCompletes.size(); i++) {
                    autoCompletes.get(i).setChecked(false);
                }
                endTypeSelect = "";
                for (int i = 0; i < contractCompleteTypes.size(); i++) {
                    contractCompleteTypes.get(i).setChecked(false);
                }
                endContractSelect = "";
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                action_wb_ConsultationInfoSelect2();
            }
        });
    }

    /**
     * Toggle state of each popup grid. True means the grid is open and shows the up arrow.
     */
    private List<MK366FilerBean> contractTypes;
    private boolean contractTypeFlag = true;
    private boolean contractGradeFlag = true;
    /**
     * These lists stay the same objects for the life of the activity. Refills clear them and add
     * to them instead of assigning new lists, because the adapters and listeners hold these
     * references.
     */
    private List<MK366FilerBean> contractGrades = new ArrayList<>();
    private boolean currentContractFlag = true;
    private List<MK366FilerBean> currentContractGrades = new ArrayList<>();
    private boolean completeStateFlag = true;
    private boolean signTypeFlag = true;
    private List<MK366FilerBean> signTypes = new ArrayList<>();
    private boolean approvalStatusFlag = true;
    private boolean autoCompleteFlag = true;
    private boolean contractCompleteTypesFlag = true;

    /**
     * Unchecks every bean in the given group. It runs before a tapped item is checked, so each
     * group stays single choice.
     */
    private void resetFlag(List<MK366FilerBean> contractTypes) {
        for (MK366FilerBean bean : contractTypes) {
            bean.setChecked(false);
        }
    }

    /**
     * Undoes the dimming that popAction applies. This listener sets the window alpha back to 1
     * after 300 ms, whether the popup closed by confirm, reset, a touch or popAction.
     */
    private class MKPopupDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    MKUIManager.backgroundAlpha(MK366StudentInfo.this, 1f);
                }
            }, 300);
        }
    }

    /**
     * Created along with the activity on the main thread, so runnables posted here, such as the
     * delayed list requests and the alpha restore, also run on the main thread.
     */
    private Handler handler = new Handler();

    /**
     * Toggles the popup. When it is hidden, this dims the window to 0.5 and shows the panel at the
     * right edge with a vertical offset of 300. When it is showing, this dismisses it, which
     * restores the alpha.
     */
    private void popAction() {
        if (popupWindow != null && !popupWindow.isShowing()) {
            MKUIManager.backgroundAlpha(this, 0.5f);
            popupWindow.showAtLocation(mainContainer, Gravity.RIGHT, 0, 300);
        } else if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    private void confirmPopSelect() {}

    private void resetPopSelect() {}

    private class MKClick implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {

            }
        }
    }

    /**
     * Row adapter over data. Each row shows summary text and, when its infoFlags entry is true, an
     * inner list of eight label and value pairs.
     */
    private class MKStudentInfoAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the position, not the bean. getView reads the row's data with data.get
            // instead.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Builds or reuses a row, rebinds both click handlers for this position and fills the
         * summary texts. It then decides whether the detail list is shown, animated open, animated
         * closed or hidden.
         */
        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {

            MKStudentInfoHolder holder;
            View v;
            final MK366BeanStuInfo mk366BeanStuInfo = data.get(position);
            // A new row is inflated once, and its views are cached in a holder stored as the
            // view's tag. Reused rows take the views from that holder.
            if (view == null) {
                holder = new MKStudentInfoHolder();
                v = MK366StudentInfo.this.getLayoutInflater().inflate(R.layout.mk_adapter_student_info_cell, null);
                holder.infos = v.findViewById(R.id.infos);
                holder.mk366StudentIcon = v.findViewById(R.id.mk366StudentIcon);
                holder.mkStuContainer = v.findViewById(R.id.mkStuContainer);
                holder.tv1 = v.findViewById(R.id.tv1);
                holder.tv2 = v.findViewById(R.id.tv2);
                holder.tv3 = v.findViewById(R.id.tv3);
                holder.tv4 = v.findViewById(R.id.tv4);
                holder.tv5 = v.findViewById(R.id.tv5);
                holder.tv6 = v.findViewById(R.id.tv6);
                holder.tv7 = v.findViewById(R.id.tv7);
                holder.tv3_1 = v.findViewById(R.id.tv3_1);
                holder.tv3_2 = v.findViewById(R.id.tv3_2);
                holder.tv2_money = v.findViewById(R.id.tv2_money);

                v.setTag(holder);
            } else {
                v = view;
                holder = (MKStudentInfoHolder) v.getTag();
            }

            // Handlers are bound again on every call because a reused view may have belonged to
            // another position.
            holder.mkStuContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the contract by its id and type. Which screen appears depends on the
                    // type the server returns.
                    action_wb_GetContractInfoById(mk366BeanStuInfo.getId(), mk366BeanStuInfo.getContractType());
                }
            });
            holder.mk366StudentIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Flips this row's flag, records it as the row to animate and redraws the
                    // whole list. getView then plays the open or close animation for this row
                    // only.
                    infoFlags.set(position, !infoFlags.get(position));
                    item = position;
                    mkStudentInfoAdapter.notifyDataSetChanged();
                }
            });

            holder.tv1.setText(mk366BeanStuInfo.getStudentName());
            holder.tv2.setText(mk366BeanStuInfo.getGradeName2());
            holder.tv3.setText(mk366BeanStuInfo.getContractTypeName());
            holder.tv4.setText(mk366BeanStuInfo.getSignDate());
            holder.tv5.setText(mk366BeanStuInfo.getCampusName());
            holder.tv6.setText(mk366BeanStuInfo.getConsultantName());
            holder.tv7.setText(mk366BeanStuInfo.getContractNumber());
            holder.tv3_1.setText(mk366BeanStuInfo.getApproveName());
            holder.tv3_2.setText(mk366BeanStuInfo.getExamineName());
            holder.tv2_money.setText(mk366BeanStuInfo.getHasmoney());

            // Expanded branch. A new MKInfoAdapter with eight label and value pairs is built each
            // time an expanded row is bound.
            if (infoFlags.get(position)) {
                holder.infos.setVisibility(View.VISIBLE);

                List<MK366SBeanTitleInfo> list = new ArrayList<>();
                list.add(new MK366SBeanTitleInfo("班主任", mk366BeanStuInfo.getHeaderTeacherName()));
                list.add(new MK366SBeanTitleInfo("合同金额", mk366BeanStuInfo.getSjExpenses()));
                list.add(new MK366SBeanTitleInfo("已交金额", mk366BeanStuInfo.getLastmoney()));
                list.add(new MK366SBeanTitleInfo("余额", mk366BeanStuInfo.getHasmoney()));
                list.add(new MK366SBeanTitleInfo("审核状态", mk366BeanStuInfo.getApproveName()));
                list.add(new MK366SBeanTitleInfo("签单类型", mk366BeanStuInfo.getSigningTypeName()));
                list.add(new MK366SBeanTitleInfo("完成状态", mk366BeanStuInfo.getExamineName()));
                list.add(new MK366SBeanTitleInfo("结课类型", mk366BeanStuInfo.getEndTypeName()));

                MKInfoAdapter mkInfoAdapter = new MKInfoAdapter(list);
                holder.infos.setAdapter(mkInfoAdapter);

                // The open animation reads layoutParams.height after MKUIManager.modifyListView
                // has run on the inner list, and grows from 0 to that value over 400 ms.
                MKUIManager.modifyListView(holder.infos);
                if (item == position) {
                    ValueAnimator valueAnimator;
                    valueAnimator = ValueAnimator.ofInt(0, holder.infos.getLayoutParams().height);
                    valueAnimator.setDuration(400);

                    final MKStudentInfoHolder finalHolder = holder;
                    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator valueAnimator) {
                            ViewGroup.LayoutParams layoutParams = finalHolder.infos.getLayoutParams();
                            // Each frame writes the animated value back as the list's height and
                            // reapplies the layout params, so the row grows step by step.
                            layoutParams.height = (int) valueAnimator.getAnimatedValue();
                            finalHolder.infos.setLayoutParams(layoutParams);
                        }
                    });
                    valueAnimator.start();
                }

            } else {

                // Collapsed branch. Only the tapped row animates shut, and every other collapsed
                // row is hidden at once.
                if (item == position) {
                    MKLog.e("点击当前项，隐藏动画");
                    ValueAnimator valueAnimator ;
                    // Shrinks from the current height down to 0 over 400 ms.
                    valueAnimator = ValueAnimator.ofInt(holder.infos.getLayoutParams().height, 0);
                    valueAnimator.setDuration(400);

                    final MKStudentInfoHolder finalHolder1 = holder;
                    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator valueAnimator) {
                            ViewGroup.LayoutParams layoutParams = finalHolder1.infos.getLayoutParams();
                            layoutParams.height = (int) valueAnimator.getAnimatedValue();
                            finalHolder1.infos.setLayoutParams(layoutParams);
                            // The list becomes GONE only when the animated value reaches 0, on the
                            // last frame, so it stays visible while it shrinks.
                            if ((int) valueAnimator.getAnimatedValue() == 0) {
                                MKLog.e("收起，动画结束", "");
                                finalHolder1.infos.setVisibility(View.GONE);
                            }


                        }
                    });
                    valueAnimator.start();
                } else {
                    MKLog.e("点击非当前项");
                    holder.infos.setVisibility(View.GONE);
                }
            }
            return v;
        }

        /**
         * Holds the views of one row. getView fills tv1 to tv7, tv3_1, tv3_2 and tv2_money with
         * name, grade, contract type, sign date, campus, consultant, contract number, approval,
         * completion and balance.
         */
        private class MKStudentInfoHolder {
            ListView infos;

            LinearLayout mkStuContainer;
            CircleImageView mk366StudentIcon;
            TextView tv1,
                    tv2,
                    tv3,
                    tv4,
                    tv5,
                    tv6,
                    tv7,
                    tv3_1,
                    tv3_2,
                    tv2_money;

        }
    }

    /****************************************学生信息列表********************************************/
    private void action_wb_ConsultationInfoSelect2() {

        // Returns without any request, and without touching the screen or the spinners, when the
        // session has no staff data.
        if (MKSession.getInstance().getUserStaffData() == null) {
            return;
        }
        String url = MK366Api.NET_URL + MK366Api.action_wb_ConsultationInfoSelect2;
        MKLog.e(TAG + "学员列表");
        MKParams params = new MKParams();
        params.put("curUserId", MKSession.getInstance().getCurrentUserId());
        params.put("nowRoleId", MKSession.getInstance().getCurrentRoleId());

        // Sorting is fixed to contractdetailId with isAsc "0", and page is always "1". Only size
        // changes between load-more calls.
        params.put("sortName", "contractdetailId");
        params.put("page", "1");
        params.put("size", size + "");
        params.put("isAsc", "0");
        params.put("studentName", studentName);
        params.put("signDateStart", signDateStart);
        params.put("signDateEnd", signDateEnd);
        params.put("campusId", campusId);
        params.put("contractType", contractType);
        params.put("gradeId", gradeId);
        params.put("nowGradeId", nowGradeId);
        params.put("examine", examine);
        params.put("signingType", signingType);
        params.put("approveState", approveState);
        params.put("consultant", "0");
        params.put("contractNumberSelect", contractNumberSelect);
        params.put("endContractSelect", endContractSelect);
        params.put("endTypeSelect", endTypeSelect);
        MKLog.e("params", new Gson().toJson(params).toString());

        // The loading mask is shown here and ended in both callbacks, together with the refresh
        // and load-more spinners.
        mask.startLoading();
        MKHttpClient.post(MKRequest.createPostRequest(url, params), new MKDataHandle(MK366BeanStuInfoJson.class, new MKDataListener() {
            @Override
            public void onSuccess(Object result) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();

                mask.endLoading();
                MK366BeanStuInfoJson list = (MK366BeanStuInfoJson) result;

                MKLog.success("学员列表", list.getCode(), list.getMessage());

                // A code of "0" counts as success. Any other code empties the list and shows the
                // no-data tip.
                if (list.getCode().equals("0")) {
                    // A null data list becomes an empty list, so the flag loop and the adapter
                    // never see null.
                    data = list.getData() != null ? list.getData() : new ArrayList<MK366BeanStuInfo>();
                    // The flags are rebuilt to the new size, all collapsed. A 25-row result gives
                    // 25 false entries.
                    infoFlags.clear();
                    //*******初始化标记
                    for (int i = 0; i < data.size(); i++) {
                        infoFlags.add(false);
                    }

                    mkStudentInfoAdapter.notifyDataSetChanged();
                    // A null list from the server has already been replaced by an empty one
                    // above, so it shows the no-data tip here.
                    noDataTip.setVisibility(data == null || data.size() == 0 ? View.VISIBLE : View.GONE);
                } else {
                    // The flags and the data are cleared before the adapter is notified, so
                    // getCount and infoFlags both read zero during the redraw.
                    infoFlags.clear();
                    //****初始化
                    data.clear();
                    // With page at 0, the next load-more sets page to 1 and size to one page.
                    page = 0;
                    mkStudentInfoAdapter.notifyDataSetChanged();
                    noDataTip.setVisibility(View.VISIBLE);
                }
            }

            // Network failure: the same emptying as an error code, plus a 网络异常 toast.
            @Override
            public void onFailure(Object reasonObj) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                mask.endLoading();
                noDataTip.setVisibility(View.VISIBLE);
                MKLog.fail("学员列表");
                infoFlags.clear();
                //****初始化
                data.clear();
                page = 0;
                mkStudentInfoAdapter.notifyDataSetChanged();
                Toast.makeText(MK366StudentInfo.this, "网络异常", Toast.LENGTH_SHORT).show();
            }
        }));
    }

    //学生姓名
    private void loadStudentNameChooseDialog() {
        // Opens a text dialog filled with the current name. Confirming sets or clears the name
        // filter and refetches, and cancelling always clears it and refetches.
        new MK366EditTextDialog(this, "学生姓名", studentName, new MK366EditTextDialog.MKAlertListener() {
            @Override
            public void onPositiveClick(String content) {
                // A null result leaves the filter and the label unchanged and sends no request.
                if (content != null) {
                    // Index 0 is the 学生姓名 entry. An empty entry puts the placeholder label back
                    // instead of a blank one.
                    filterMenus.get(0).setMenuName(content.equals("") ? "学生姓名" : content);
                    topFilterAdaper.notifyDataSetChanged();
                    studentName = content;
                    action_wb_ConsultationInfoSelect2();
                }
            }

            @Override
            public void onNegativeClick() {
                // Cancelling refetches as well, even if no name had been set.
                filterMenus.get(0).setMenuName("学生姓名");
                topFilterAdaper.notifyDataSetChanged();
                studentName = "";
                action_wb_ConsultationInfoSelect2();
            }
        }).show();
    }

    //合同编号
    private void loadContractNumberChooseDialog() {
        // Same flow as the name dialog, for the contract number filter, with label index 1 and
        // placeholder 合同编号.
        new MK366EditTextDialog(this, "合同编号", contractNumberSelect, new MK366EditTextDialog.MKAlertListener() {
            @Override
            public void onPositiveClick(String content) {
                if (content != null) {
                    filterMenus.get(1).setMenuName(content.equals("") ? "合同编号" : content);
                    topFilterAdaper.notifyDataSetChanged();
                    contractNumberSelect = content;
                    action_wb_ConsultationInfoSelect2();

                }
            }

            @Override
            public void onNegativeClick() {
                filterMenus.get(1).setMenuName("合同编号");
                topFilterAdaper.notifyDataSetChanged();
                contractNumberSelect = "";
                action_wb_ConsultationInfoSelect2();

            }
        }).show();
    }

    /**
     * 选择校区
     */
    public void loadSchoolSelect() {
        // Posts to the main looper so the picker always starts on the main thread. Request code
        // 9010 is the one onActivityResult handles.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(MK366StudentInfo.this, MKSelectCampusActivity.class);
                intent.putExtra("CITY_SELECT_TYPE", "CITY_SELECT_TYPE_1");
                startActivityForResult(intent, 9010);
            }
        });
    }

    /**
     * 选择顾问
     */
    public void loadConsultanSelect() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(MK366StudentInfo.this, MKSelectCity_StuConsultant.class);
                startActivityForResult(intent, 9013);
            }
        });
    }

    /**
     * Only request 9010 changes state here. Result code 100 applies the returned id and name, and
     * any other result code clears the campus filter. The list is refetched afterwards by
     * onResume, not here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 100) {
            String id = data.getStringExtra("id");
            String name = data.getStringExtra("name");

            if (requestCode == 9010) {
                campusId = id;
                // Index 5 is the 校区 entry. An empty name puts the placeholder label back.
                filterMenus.get(5).setMenuName(name.equals("") ? "校区" : name);
                // notifyDataSetInvalidated makes the grid rebuild its views, which shows the new
                // label.
                topFilterAdaper.notifyDataSetInvalidated();
            }
        } else {
            if (requestCode == 9010) {
                campusId = "";
                filterMenus.get(5).setMenuName("校区");
                topFilterAdaper.notifyDataSetInvalidated();
            }
        }
    }

    //选择开始日期
    private void chooseStartDate() {
        // The picker opens on calendarStart, so it shows the last accepted start day, or today
        // before any start day is chosen.
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar chooseDate = Calendar.getInstance();
                // chooseDate keeps the current time of day, and only the year, month and day
                // change. That is why the checks compare day strings formatted with YMD1 rather
                // than raw times.
                chooseDate.set(year, month, dayOfMonth);
                String date = MK366Date.getTimeByDate(chooseDate.getTime(), MK366Date.YMD1);
                String tempCurrent = MK366Date.getTimeByDate(calendarStart.getTime(), MK366Date.YMD1);
                String tempStart = MK366Date.getTimeByDate(calendarEnd.getTime(), MK366Date.YMD1);
                // A start later than the stored end day, compared as formatted strings, is
                // rejected with a toast and changes nothing. Until an end day is picked,
                // calendarEnd holds the creation time, so a start day after that day is refused.
                if (date.compareTo(tempStart) > 0) {
                    Toast.makeText(MK366StudentInfo.this, "开始时间大于结束时间", Toast.LENGTH_SHORT).show();
                } else {
                    calendarStart.set(year, month, dayOfMonth);
                    // The label, signDateStart and the next request all use yyyy-MM-dd text built
                    // from calendarStart. Calendar months are zero-based, so month 2 from the
                    // picker is formatted as 03.
                    SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
                    filterMenus.get(3).setMenuName(sdf1.format(calendarStart.getTime()));
                    topFilterAdaper.notifyDataSetChanged();
                    signDateStart = sdf1.format(calendarStart.getTime());
                    action_wb_ConsultationInfoSelect2();

                }
            }
        }, calendarStart.get(Calendar.YEAR), calendarStart.get(Calendar.MONTH), calendarStart.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    //选择结束日期
    private void chooseEndDate() {
        MKLog.e("时间选择   结束");
        // End-day picker. It opens on calendarEnd and rejects a day earlier than the stored start,
        // which before any start is chosen is the activity's creation day.
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar chooseDate = Calendar.getInstance();
                chooseDate.set(year, month, dayOfMonth);
                String date = MK366Date.getTimeByDate(chooseDate.getTime(), MK366Date.YMD1);
                String tempCurrent = MK366Date.getTimeByDate(calendarStart.getTime(), MK366Date.YMD1);
                String tempEnd = MK366Date.getTimeByDate(Calendar.getInstance().getTime(), MK366Date.YMD1);

                if (date.compareTo(tempCurrent) < 0) {

                    Toast.makeText(MK366StudentInfo.this, "结束时间小于开始时间", Toast.LENGTH_SHORT).show();
                } else {
                    // Only an accepted day updates calendarEnd, so the next start check compares
                    // against this value.
                    calendarEnd.set(year, month, dayOfMonth);
                    SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
                    filterMenus.get(4).setMenuName(sdf1.format(calendarEnd.getTime()));
                    topFilterAdaper.notifyDataSetChanged();
                    signDateEnd = sdf1.format(calendarEnd.getTime());
                    action_wb_ConsultationInfoSelect2();
                }
            }
        }, calendarEnd.get(Calendar.YEAR), calendarEnd.get(Calendar.MONTH), calendarEnd.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    /*******************************************************************************************/
    /*****************************************年级*******************************************/
    private void action_grade_list() {

        // Grade list request. Without staff data it returns at once, and both grade grids stay
        // empty.
        if (MKSession.getInstance().getUserStaffData() == null) {
            return;
        }
        String url = MK366Api.NET_URL + MK366Api.action_grade_list;
        MKLog.e(TAG + "年级集合");
        MKParams params = new MKParams();
        params.put("curUserId", MKSession.getInstance().getCurrentUserId());
        params.put("nowRoleId", MKSession.getInstance().getCurrentRoleId());
        MKHttpClient.post(MKRequest.createPostRequest(url, params), new MKDataHandle(MK366BeanGrideJson.class, new MKDataListener() {
            @Override
            public void onSuccess(Object result) {

                MK366BeanGrideJson list = (MK366BeanGrideJson) result;
                MKLog.success("年级集合", list.getCode(), list.getMessage());

                if (list.getCode().equals("0")) {
                    // Null data becomes an empty list, so a success with no grades clears both
                    // grids.
                    List<MK366BeanGride> beanGridList = list.getData() != null ? list.getData() : new ArrayList<MK366BeanGride>();
                    contractGrades.clear();
                    currentContractGrades.clear();
                    for (int i = 0; i < beanGridList.size(); i++) {
                        // Each grade becomes two beans built from the same index, name and id, one
                        // for each grade grid, so their selections stay independent.
                        contractGrades.add(new MK366FilerBean(i, beanGridList.get(i).getGradeName(), beanGridList.get(i).getId(), false));
                        currentContractGrades.add(new MK366FilerBean(i, beanGridList.get(i).getGradeName(), beanGridList.get(i).getId(), false));

                    }
                    // After the refill, both grids are opened and show the up arrow, whatever
                    // their state was before.
                    contractGradesAdapter.notifyDataSetChanged();
                    currentContractGradesAdapter.notifyDataSetChanged();
                    MK366AnimFactory.viewVisibleAnim(mk366ContractGradeGrid);
                    mk366ContractGradeMore.setImageResource(R.drawable.mk366_up_gray);
                    MK366AnimFactory.viewVisibleAnim(mk366CurrentContractGradeGrid);
                    mk366CurrentContractMore.setImageResource(R.drawable.mk366_up_gray);
                }
            }

            // On failure only a log is written, and the grids keep whatever they held.
            @Override
            public void onFailure(Object reasonObj) {
                MKLog.fail("年级集合");

            }
        }));

    }

    /*******************************************************************************************/
    /****************************************获取所有签单类型*******************************************/
    private void action_signing_list() {

        // Signing-type request, following the same pattern as action_grade_list but with one grid.
        if (MKSession.getInstance().getUserStaffData() == null) {
            return;
        }
        String url = MK366Api.NET_URL + MK366Api.action_signing_list;
        MKLog.e(TAG + "获取所有签单类型列表");
        MKParams params = new MKParams();
        params.put("curUserId", MKSession.getInstance().getCurrentUserId());
        params.put("nowRoleId", MKSession.getInstance().getCurrentRoleId());

        MKHttpClient.post(MKRequest.createPostRequest(url, params), new MKDataHandle(MK366BeanSignTypeJson.class, new MKDataListener() {
            @Override
            public void onSuccess(Object result) {

                MK366BeanSignTypeJson list = (MK366BeanSignTypeJson) result;
                MKLog.success("获取所有签单类型列表", list.getCode(), list.getMessage());

                if (list.getCode().equals("0")) {
                    // Null data becomes an empty list, so a success with no types clears the grid.
                    List<MK366BeanSignType> beanSignTypeList = list.getData() != null ? list.getData() : new ArrayList<MK366BeanSignType>();
                    signTypes.clear();
                    for (int i = 0; i < beanSignTypeList.size(); i++) {
                        signTypes.add(new MK366FilerBean(i, beanSignTypeList.get(i).getSigningTypeName(), beanSignTypeList.get(i).getId(), false));
                    }
                    signTypeAdapter.notifyDataSetChanged();
                    // After the refill the grid is opened and shows the up arrow.
                    MK366AnimFactory.viewVisibleAnim(mk366SignTypeGrid);
                    mk366SignTypeMore.setImageResource(R.drawable.mk366_up_gray);
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                MKLog.fail("获取所有签单类型列表");
            }
        }));


    }

    /*******************************************************************************************/

    /****************************************根据合同编号获取合同详情*******************************************/
    private void action_wb_GetContractInfoById(String id, String contractType) {

        // Loads one contract and opens the matching screen. Without staff data it returns and the
        // tap does nothing.
        if (MKSession.getInstance().getUserStaffData() == null) {
            return;
        }
        String url = MK366Api.NET_URL + MK366Api.action_wb_GetContractInfoById;
        MKLog.e(TAG + "根据合同编号获取合同详情");
        MKParams params = new MKParams();
        params.put("curUserId", MKSession.getInstance().getCurrentUserId());
        params.put("nowRoleId", MKSession.getInstance().getCurrentRoleId());
        // The id and type come from the tapped row's bean.
        params.put("contractId", id);
        params.put("contractType", contractType);

        MKLog.e("params", new Gson().toJson(params).toString());

        MKHttpClient.post(MKRequest.createPostRequest(url, params), new MKDataHandle(MK366BeanStuHisDataJson.class, new MKDataListener() {
            @Override
            public void onSuccess(Object result) {

                MK366BeanStuHisDataJson list = (MK366BeanStuHisDataJson) result;
                MKLog.success("根据合同编号获取合同详情", list.getCode(), list.getMessage());

                if (list.getCode().equals("0")) {
                    final MK366BeanStuHisData mk366BeanStuHisData = list.getData();
                    // setHisData copies the detail into a parameter object. Both that object and
                    // the raw detail travel as intent extras to the next screen.
                    MK366ParamAddStuInfo mk366ParamAddStuInfo = setHisData(mk366BeanStuHisData);
                    // Contract type "0" opens the one-to-one form (classtype 1), "1" the
                    // small-class form (classtype 2) and "2" the kid screen (classtype 3). Each
                    // passes loadType "history", and any other type opens nothing.
                    switch (mk366BeanStuHisData.getContractType()) {
                        case "0"://1：1
                            Intent intent_to_add_student = new Intent(MK366StudentInfo.this, MK366AddStudent_1_1_and_small.class);
                            intent_to_add_student.putExtra("MK366ParamAddStuInfo", mk366ParamAddStuInfo);
                            intent_to_add_student.putExtra("MK366BeanStuHisData", mk366BeanStuHisData);
                            intent_to_add_student.putExtra("classtype", 1);
                            intent_to_add_student.putExtra("loadType", "history");
                            startActivity(intent_to_add_student);

                            break;
                        case "1"://小班
                            Intent intent_to_add_student1 = new Intent(MK366StudentInfo.this, MK366AddStudent_1_1_and_small.class);
                            intent_to_add_student1.putExtra("MK366ParamAddStuInfo", mk366ParamAddStuInfo);
                            intent_to_add_student1.putExtra("MK366BeanStuHisData", mk366BeanStuHisData);
                            intent_to_add_student1.putExtra("classtype", 2);
                            intent_to_add_student1.putExtra("loadType", "history");
                            startActivity(intent_to_add_student1);

                            break;
                        case "2"://大人

                            Intent intent_to_add_student2 = new Intent(MK366StudentInfo.this, MK366AddStudent_kid.class);
                            intent_to_add_student2.putExtra("MK366ParamAddStuInfo", mk366ParamAddStuInfo);
                            intent_to_add_student2.putExtra("MK366BeanStuHisData", mk366BeanStuHisData);
                            intent_to_add_student2.putExtra("classtype", 3);
                            intent_to_add_student2.putExtra("loadType", "history");
                            startActivity(intent_to_add_student2);
                            break;
                    }
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                MKLog.fail("根据合同编号获取合同详情");
            }
        }));
    }

    /**
     * Copies the detail field by field into a new MK366ParamAddStuInfo. A null detail returns an
     * empty object instead of null.
     */
    private MK366ParamAddStuInfo setHisData(final MK366BeanStuHisData data) {

        MK366ParamAddStuInfo mk366ParamAddStuInfo = new MK366ParamAddStuInfo();
        if (data == null) {
            return mk366ParamAddStuInfo;
        }
        mk366ParamAddStuInfo.setContractType(data.getContractType());//合同类型
        mk366ParamAddStuInfo.setCampusId(data.getCampusId());//校区
        mk366ParamAddStuInfo.setStudentId(data.getStudentId());// 学生ID
        mk366ParamAddStuInfo.setStudentName(data.getStudentName());//学生姓名
        mk366ParamAddStuInfo.setSex(data.getSex());//性别
        mk366ParamAddStuInfo.setDateBirth(data.getDateBirth());//出生日期
        mk366ParamAddStuInfo.setParentName(data.getParentName());//家长姓名
        mk366ParamAddStuInfo.setPhoneNumber(data.getPhoneNumber());//手机号码
        mk366ParamAddStuInfo.setContactNumber(data.getContactNumber());//联系电话
        mk366ParamAddStuInfo.setHomePhone(data.getHomePhone());//家庭电话
        mk366ParamAddStuInfo.setSchoolName(data.getSchoolName());//学校
        mk366ParamAddStuInfo.setContractId(data.getContractId());
        mk366ParamAddStuInfo.setContractId2(data.getContractId2());//合同ID
        mk366ParamAddStuInfo.setContractDetailId(data.getContractDetailId());//合同明细ID
        mk366ParamAddStuInfo.setGradeId(data.getGradeId());//年级ID
        mk366ParamAddStuInfo.setFreeComplexServiceFee(data.getFreeComplexServiceFee());//赠课综合服务费
        mk366ParamAddStuInfo.setFreePricePerClassTime(data.getFreePricePerClassTime());//赠课课时单价
        mk366ParamAddStuInfo.setFreeClassTime1(data.getFreeClassTime1());//赠课时
        mk366ParamAddStuInfo.setFreeClassTime2(data.getFreeClassTime2());//后赠课时
        mk366ParamAddStuInfo.setFreetotalExpenses(data.getFreetotalExpenses());//赠课金额
        mk366ParamAddStuInfo.setCompanyClassTime(data.getCompanyClassTime());//公司活动课时
        mk366ParamAddStuInfo.setCompanyExpenses(data.getCompanyExpenses());//公司活动金额
        mk366ParamAddStuInfo.setPricePerClassTime(data.getPricePerClassTime());//课时单价
        mk366ParamAddStuInfo.setContractClassTime(data.getContractClassTime());//合同课时
        mk366ParamAddStuInfo.setContractExpenses(data.getContractExpenses());//合同金额
        mk366ParamAddStuInfo.setContractTotalExpenses(data.getContractTotalExpenses());//合同总金额
        mk366ParamAddStuInfo.setComplexServiceFee(data.getComplexServiceFee());//综合服务费
        mk366ParamAddStuInfo.setInfoSourcesId(data.getInfoSourcesId());//信息渠道
        mk366ParamAddStuInfo.setClassTimePerWeek(data.getClassTimePerWeek());//周上课时
        mk366ParamAddStuInfo.setSigingTypeId(data.getSigingTypeId());//签单类型
        mk366ParamAddStuInfo.setSignRoleId(data.getSignRoleId());
        mk366ParamAddStuInfo.setSignDirector(data.getSignDirector());
        mk366ParamAddStuInfo.setSjPerClass(data.getSjPerClass());//实际单价
        mk366ParamAddStuInfo.setSjClassCount(data.getSjClassCount());//实际课时数
        mk366ParamAddStuInfo.setSjExpenses(data.getSjExpenses());//实际金额
        mk366ParamAddStuInfo.setRemark1(data.getRemark1());
        mk366ParamAddStuInfo.setRemark2(data.getRemark2());
        mk366ParamAddStuInfo.setRemark3(data.getRemark3());
        mk366ParamAddStuInfo.setRemark4(data.getRemark4());
        mk366ParamAddStuInfo.setRemark5(data.getRemark5());
        mk366ParamAddStuInfo.setClassId(data.getClassId());
        mk366ParamAddStuInfo.setClasscampusId(data.getClasscampusId());
        mk366ParamAddStuInfo.setEndContractType(data.getEndContractType());//结课状态
        mk366ParamAddStuInfo.setSignDate(data.getSignDate());//签单日期
        mk366ParamAddStuInfo.setContractStartDate(data.getContractStartDate());//上课时间
        mk366ParamAddStuInfo.setContractEndDate(data.getContractEndDate());//结课时间
        mk366ParamAddStuInfo.setStudentBaseSituation(data.getStudentBaseSituation());//学生基础情况
        mk366ParamAddStuInfo.setOriginalContractChanges(data.getOriginalContractChanges());//原合同变更情况
        mk366ParamAddStuInfo.setDiscountid(data.getDiscountid());//优惠信息
        mk366ParamAddStuInfo.setSelectCourse(data.getSelectCourse());//选择课程包
        mk366ParamAddStuInfo.setIntroducedStudentId(data.getIntroducedStudentId());// 介绍人学生id
        mk366ParamAddStuInfo.setIntroducedStudentName(data.getIntroducedStudentName());// 介绍人学生名称
        mk366ParamAddStuInfo.setRewardInfoId(data.getRewardInfoId());
        mk366ParamAddStuInfo.setRewardType(data.getRewardType());//奖励类型
        mk366ParamAddStuInfo.setConsultationInfoId(data.getConsultationInfoId());//咨询信息ID
        mk366ParamAddStuInfo.setCurUserId(data.getCurUserId());//操作人ID
        mk366ParamAddStuInfo.setNowRoleId(data.getNowRoleId());//角色ID
        return mk366ParamAddStuInfo;
    }


    /**
     * Adapter for the inner detail list, over a list of label and value pairs.
     */
    private class MKInfoAdapter extends BaseAdapter {

        private List<MK366SBeanTitleInfo> titleInfos = new ArrayList<>();

        public MKInfoAdapter(List<MK366SBeanTitleInfo> titleInfos) {
            // Keeps the given list. The field's own empty list is replaced as soon as the adapter
            // is built.
            this.titleInfos = titleInfos;
        }

        @Override
        public int getCount() {
            return titleInfos.size();
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            MK366SBeanTitleInfo mk366SBeanTitleInfo = titleInfos.get(i);
            // Inflates a new view on every call instead of reusing the one passed in, then sets
            // the label and the value.
            View v = getLayoutInflater().inflate(R.layout.mk_adapter_sutdent_more, null);

            TextView tv_title = v.findViewById(R.id.title);
            TextView tv_info = v.findViewById(R.id.info);

            tv_title.setText(mk366SBeanTitleInfo.getTitle());
            tv_info.setText(mk366SBeanTitleInfo.getInfo());

            return v;
        }
    }
}
