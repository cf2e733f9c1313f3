/*
 * Shows one invoice application, passed in the launching Intent under "bean", so an approver can
 * review it. Its fields are copied into views that are then locked, the remaining invoiceable
 * amount is fetched for the student's campus, and attached files are shown as a three-column image
 * grid. The reviewer adds account blocks, and for each block picks an invoice number from a server
 * list and a date. Approving gathers every block into detail entities and posts the whole
 * application as JSON with state "3". Rejecting asks for a reason and posts it. Both end the
 * activity when the server answers with code "0".
 */
package com.renriren.e.page.staff.sub_home.invoicingapplication;

import android.app.DatePickerDialog;
import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.renriren.e.MKTool.Dialog_Pic_show;
import com.renriren.e.MKTool.MKCommon.MK366Api;
import com.renriren.e.MKTool.MKLog;
import com.renriren.e.MKTool.MKUIManager;
import com.renriren.e.MKTool.MKWindowManager;
import com.renriren.e.MKTool.dialog.MK366EditTextDialog;
import com.renriren.e.MKTool.frame.httpRequest.MKHttpClient;
import com.renriren.e.MKTool.frame.httpRequest.listener.MKDataHandle;
import com.renriren.e.MKTool.frame.httpRequest.listener.MKDataListener;
import com.renriren.e.MKTool.frame.httpRequest.request.MKParams;
import com.renriren.e.MKTool.frame.httpRequest.request.MKRequest;
import com.renriren.e.MKTool.mkclick.MKFinishClick;
import com.renriren.e.MKTool.ui.MKPopBottomLeft;
import com.renriren.e.R;
import com.renriren.e.base.MKActivity;
import com.renriren.e.common.MKSession;
import com.renriren.e.page.staff.data.common.MK366SimpleJson;
import com.renriren.e.page.staff.data.invoice.MK366InvoiceApply;
import com.renriren.e.page.staff.data.invoice.MK366InvoiceApplyJson;
import com.renriren.e.page.staff.data.invoice.invoice_apply.MK366BeanInvoiceAply_invoice;
import com.renriren.e.page.staff.data.invoice.invoice_apply.MK366BeanInvoiceApplyInvoiceJson;
import com.renriren.e.page.staff.data.invoice.invoice_apply.MK366BeanInvoiceApply_company;
import com.renriren.e.page.staff.data.invoice.invoice_apply.MK366BeanInvoiceApply_contract;
import com.renriren.e.page.staff.data.invoice.invoice_apply.MK366BeanInvoiceApply_p2_company;
import com.renriren.e.page.staff.sub_home.invoicingapplication.invoiceBean.FileInfoDTOList;
import com.renriren.e.page.staff.sub_home.invoicingapplication.invoiceBean.MK366InvoiceDto_detail;
import com.renriren.e.page.staff.sub_home.invoicingapplication.invoiceBean.MK366InvoiceParam_v2;
import com.renriren.e.page.staff.sub_home.selectpic.MK366SelectPicFragment;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 开票申请-查看详情（审核用）
 */

public class MK366Invoice_review_detail extends MKActivity {
    //UI
    private LinearLayout lyBtn1_1, lyBtn1_2, lyBtn1_3, lyBtn1_4, lyBtn1_6, lybtn2_3;
    private TextView tv1_1, tv1_2, tv1_3, tv1_4, tv1_6, tv2_3;
    /**
     * Includes tv1_5, which shows the remaining invoiceable amount. All of these are disabled in
     * initView, so they hold only what loadTempBean writes, yet action_wb_UpdateInvoiceApply still
     * reads most of them back into the approval request.
     */
    private EditText tv1_7, tv2_4, tv2_5, tv2_6, tv2_7, tv2_8, tv2_9, tv2_11, tv2_12, tv2_13, tv2_14, tv2_15, tv1_5;
    /**
     * The choices in these groups come from the bean's "0"/"1" codes. Their child buttons are
     * disabled one by one in initView.
     */
    private RadioGroup invoiceTypeRBG,generalTaxpayerRBG,part2_RG_10;
    /**
     * part2_RB_11 is only looked up in loadTempBean when the receive type is "1". Submission
     * checks only part2_RB_10, invoiceTypeRB1 and generalTaxpayerRB1.
     */
    private RadioButton invoiceTypeRB1, invoiceTypeRB2, part2_RB_10, part2_RB_11,generalTaxpayerRB1,generalTaxpayerRB2;
    private Button dismiss, agree;
    /**
     * Lists the bean's attached files through MKAdapter. Tapping a cell opens that single picture.
     */
    private GridView picGrid;
    private ImageView add;
    /**
     * Container for the inflated account blocks. hasInvoiceClick and agree_OnClick both walk its
     * children by fixed child indexes.
     */
    private LinearLayout lly_account;

    private String tag = MK366Invoice_review_detail.class.getSimpleName();
    private Context context;
    private MKClick mkClick;
    /**
     * A new dialog is created on each grid tap, and this field keeps the latest one.
     */
    private Dialog_Pic_show dialog_pic_show;

    //=======================================================
    private String campusId = "";
    /**
     * These four are copied from tempBean in loadTempBean. campusId and studentId must be
     * non-empty for the remainder request. On approval all four are sent, with null replaced by
     * "".
     */
    private String applyCampusName = "";
    private String studentId = "";
    private String studentName = "";
    /**
     * Holds the client company id and name from the bean. They are sent back as cilentCompanyId
     * and cilentCompanyName on approval.
     */
    private MK366BeanInvoiceApply_company apply_company = new MK366BeanInvoiceApply_company();
    /**
     * Rebuilt in loadTempBean from the bean's ";"-separated contract string. On approval it is
     * sent both as a list and as a re-joined string.
     */
    private List<MK366BeanInvoiceApply_contract> apply_contracts = new ArrayList<>();
    private List<MK366BeanInvoiceAply_invoice> apply_invoices = new ArrayList<>();
    /**
     * Parsed from the remainder response. For example, a data value of "300" becomes 300.0, and
     * tv1_5 then reads "300.0".
     */
    private double maxContractNum = 0;
    /**
     * Shared by every date picker. A picker therefore opens on the last date chosen in any block,
     * or on today before any choice.
     */
    private Calendar calendarStart = Calendar.getInstance();
    private String applyTimeStart = "";
    private MK366BeanInvoiceApply_p2_company company2_3;

    /**
     * Set once in initView from the Intent and read by almost every method and by the adapter. It
     * must not be null.
     */
    private MK366InvoiceApply tempBean;
    /**
     * Kept between dialog openings, so a second reject attempt shows the last reason typed.
     */
    private String rejectContent = "";//审批拒绝原因
    //开票详情
    private ArrayList<MK366InvoiceDto_detail> list_entity = new ArrayList<>();
    //图片列表
    private ArrayList<String> fileStrList = new ArrayList<>();

    @Override
    protected int setLayout() {
        // Window flags are applied here because this hook runs before the layout id is returned
        // and inflated.
        MKWindowManager.fullWindow(this);//全屏,去除状态栏
        MKWindowManager.setAndroidNativeLightStatusBar(this, true);//状态栏设置浅色模式
        return R.layout.activity_invoice_review_detail;
    }

    @Override
    protected void initData() {

    }

    /**
     * Added into the mk366InvoiceApplySection3 container in initView. Its submit callback only
     * logs the picture paths.
     */
    MK366SelectPicFragment section2 = new MK366SelectPicFragment("");

    @Override
    protected void initView() {
        context = this;
        // Every later step dereferences this bean, so the launching Intent must carry a
        // MK366InvoiceApply under "bean".
        tempBean = (MK366InvoiceApply) getIntent().getSerializableExtra("bean");

        // MKClick only reacts to the dismiss button. The agree button gets its own listener at the
        // end of initView.
        mkClick = new MKClick();
        bindViewByID(R.id.mkMyReturn).setOnClickListener(new MKFinishClick(this));
        dismiss = (Button) bindViewByID(R.id.dismiss);
        agree = (Button) bindViewByID(R.id.agree);

        //=========================================模块1控件
        lyBtn1_1 = (LinearLayout) bindViewByID(R.id.lyBtn1_1);
        tv1_1 = (TextView) bindViewByID(R.id.tv1_1);
        lyBtn1_2 = (LinearLayout) bindViewByID(R.id.lyBtn1_2);
        tv1_2 = (TextView) bindViewByID(R.id.tv1_2);
        lyBtn1_3 = (LinearLayout) bindViewByID(R.id.lyBtn1_3);
        tv1_3 = (TextView) bindViewByID(R.id.tv1_3);
        lyBtn1_4 = (LinearLayout) bindViewByID(R.id.lyBtn1_4);
        tv1_4 = (TextView) bindViewByID(R.id.tv1_4);

        tv1_5 = (EditText) bindViewByID(R.id.tv1_5);
        lyBtn1_6 = (LinearLayout) bindViewByID(R.id.lyBtn1_6);
        tv1_6 = (TextView) bindViewByID(R.id.tv1_6);
        tv1_7 = (EditText) bindViewByID(R.id.tv1_7);

        invoiceTypeRBG = (RadioGroup) bindViewByID(R.id.invoiceTypeRBG);
        invoiceTypeRB1 = (RadioButton) bindViewByID(R.id.invoiceTypeRB1);
        invoiceTypeRB2 = (RadioButton) bindViewByID(R.id.invoiceTypeRB2);

        generalTaxpayerRBG = (RadioGroup) bindViewByID(R.id.generalTaxpayerRBG);
        generalTaxpayerRB1 = (RadioButton) bindViewByID(R.id.generalTaxpayerRB1);
        generalTaxpayerRB2 = (RadioButton) bindViewByID(R.id.generalTaxpayerRB2);

//=========================================模块2控件
        lybtn2_3 = (LinearLayout) bindViewByID(R.id.lybtn2_3);
        tv2_3 = (TextView) bindViewByID(R.id.tv2_3);
        tv2_4 = (EditText) bindViewByID(R.id.tv2_4);
        tv2_5 = (EditText) bindViewByID(R.id.tv2_5);
        tv2_6 = (EditText) bindViewByID(R.id.tv2_6);
        tv2_7 = (EditText) bindViewByID(R.id.tv2_7);
        tv2_8 = (EditText) bindViewByID(R.id.tv2_8);
        tv2_9 = (EditText) bindViewByID(R.id.tv2_9);
        part2_RG_10 = (RadioGroup) bindViewByID(R.id.part2_RG_10);
        part2_RB_10 = (RadioButton) bindViewByID(R.id.part2_RB_10);
        tv2_11 = (EditText) bindViewByID(R.id.tv2_11);
        tv2_12 = (EditText) bindViewByID(R.id.tv2_12);
        tv2_13 = (EditText) bindViewByID(R.id.tv2_13);
        tv2_14 = (EditText) bindViewByID(R.id.tv2_14);
        tv2_15 = (EditText) bindViewByID(R.id.tv2_15);

        // Each tap on add inflates another account block into lly_account and rewires all blocks.
        add = (ImageView) findViewById(R.id.add);
        lly_account = (LinearLayout) findViewById(R.id.lly_account);
        add.setOnClickListener(new Add_OnClick());
        //图片列表
        picGrid = (GridView) findViewById(R.id.picGrid);
        // The adapter reads tempBean directly, so tempBean has to be assigned, as it is above,
        // before the grid asks for its count.
        picGrid.setAdapter(new MKAdapter());
        picGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {//列表点击事件
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {//position表示当前 项
                // When there are no files the adapter still reports one blank cell, so position 0
                // can have no file behind it; such taps return here.
                if (tempBean.getFileInfoDTOList() == null || position >= tempBean.getFileInfoDTOList().size()) {
                    return;
                }
                ArrayList<String> strUrl = new ArrayList<>();
                // A one-element list, so the dialog shows only the tapped picture. The stored file
                // URL is relative and gets the NET_URL prefix.
                strUrl.add(MK366Api.NET_URL + tempBean.getFileInfoDTOList().get(position).getFileurl());
                dialog_pic_show = new Dialog_Pic_show(MK366Invoice_review_detail.this, strUrl);
                dialog_pic_show.show();
            }
        });
        // Splits the grid into three equal columns.
        MKUIManager.modifyGrid(picGrid, 3);//生成3等分GridView
//===========================事件设置============================
        dismiss.setOnClickListener(mkClick);
        // This listener is replaced by agree_OnClick further down in this method, and only that
        // later listener runs.
        agree.setOnClickListener(mkClick);

        // Stays "0" until the remainder request answers. It also falls back to "0" on a server
        // error or a failed request.
        tv1_5.setText("0");//可开票金额
        // The review screen is read-only. Only the account blocks and the picture fragment accept
        // input.
        tv1_5.setEnabled(false);
        tv1_1.setEnabled(false);
        tv1_2.setEnabled(false);
        tv1_3.setEnabled(false);
        tv1_4.setEnabled(false);
        tv1_6.setEnabled(false);
        tv1_7.setEnabled(false);

        tv2_3.setEnabled(false);
        tv2_4.setEnabled(false);
        tv2_5.setEnabled(false);
        tv2_6.setEnabled(false);
        tv2_7.setEnabled(false);
        tv2_8.setEnabled(false);
        tv2_9.setEnabled(false);
        tv2_11.setEnabled(false);
        tv2_12.setEnabled(false);
        tv2_13.setEnabled(false);
        tv2_14.setEnabled(false);
        tv2_15.setEnabled(false);

        // Disabling a RadioGroup does not disable its children, so each button is disabled
        // separately.
        for (int i = 0; i < invoiceTypeRBG.getChildCount(); i++) {
            invoiceTypeRBG.getChildAt(i).setEnabled(false);
        }
        for (int i = 0; i < generalTaxpayerRBG.getChildCount(); i++) {
            generalTaxpayerRBG.getChildAt(i).setEnabled(false);
        }
        for (int i = 0; i < part2_RG_10.getChildCount(); i++) {
            part2_RG_10.getChildAt(i).setEnabled(false);//开票相关信息模块
        }

        //初始化模块3
        section2.setSubmitCallBack(new MK366SelectPicFragment.PicSubmitCallBack() {//选择图片接口
            @Override
            public void picSubmit(boolean isOk, String picPaths, List<String> list) {
                MKLog.e("上传图片成功，提交表单", picPaths);
            }
        });

        // The commit is asynchronous. The fragment is attached after initView returns.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.mk366InvoiceApplySection3, section2);
        transaction.commit();

        // Must run after all views are bound, because it writes into them, and before
        // hasInvoiceClick. Its last step starts the remainder request, which needs campusId and
        // studentId.
        loadTempBean();

        // Wires any account blocks already present in the layout. Blocks added later are wired by
        // Add_OnClick.
        hasInvoiceClick();

        agree.setOnClickListener(new agree_OnClick());
    }

    //========================================
    private void loadTempBean() {
        // Copies bean values into fields and views, maps the "0"/"1" codes onto radio buttons, and
        // splits the contract string. It then collects file URLs and finally requests the
        // remaining amount.
        campusId = tempBean.getApplyCampusId();//开票申请 - 校区Id
        applyCampusName = tempBean.getApplyCampusName();
        studentId = tempBean.getStudentId();
        studentName = tempBean.getStudentName();//学生姓名

        tv1_6.setText(tempBean.getApplyTime());//开票申请时间

        //发票类型
        if (tempBean.getInvoiceType() != null) {
            switch (tempBean.getInvoiceType()) {
                case "0":
                    // Looks up the same view that initView already bound and checks it.
                    invoiceTypeRB1 = (RadioButton) invoiceTypeRBG.findViewById(R.id.invoiceTypeRB1);
                    invoiceTypeRB1.setChecked(true);
                    break;
                case "1":
                    invoiceTypeRB2 = (RadioButton) invoiceTypeRBG.findViewById(R.id.invoiceTypeRB2);
                    invoiceTypeRB2.setChecked(true);
                    break;
            }
        }
        //接收类型
        if (tempBean.getReceiveType() != null) {
            switch (tempBean.getReceiveType()) {
                case "0":
                    part2_RB_10 = (RadioButton) part2_RG_10.findViewById(R.id.part2_RB_10);
                    part2_RB_10.setChecked(true);
                    break;
                case "1":
                    part2_RB_11 = (RadioButton) part2_RG_10.findViewById(R.id.part2_RB_11);
                    part2_RB_11.setChecked(true);
                    break;
            }
        }

        //纳税资格
        if (tempBean.getIsTaxpayer() != null) {
            // The string code is first mapped to 0 or 1, with -1 for anything else. -1 matches
            // neither case below, so neither button is checked.
            int i = -1;
            switch (tempBean.getIsTaxpayer()) {
                case "0":
                    i = 0;
                    break;
                case "1":
                    i = 1;
                    break;
            }
            switch (i) {
                case 0:
                    generalTaxpayerRB1 = (RadioButton) generalTaxpayerRBG.findViewById(R.id.generalTaxpayerRB1);
                    generalTaxpayerRB1.setChecked(true);
                    break;
                case 1:
                    generalTaxpayerRB2 = (RadioButton) generalTaxpayerRBG.findViewById(R.id.generalTaxpayerRB2);
                    generalTaxpayerRB2.setChecked(true);
                    break;
            }
        }

        // Kept in apply_company rather than read back from tv2_3, so approval sends the bean's id
        // and name unchanged.
        apply_company.setId(tempBean.getCilentCompanyId());//cilentCompanyId - accountName
        apply_company.setAccountName(tempBean.getCilentCompanyName());//cilentCompanyId - accountName
        tv1_1.setText(applyCampusName);//开票申请 - 申请部门==校区名称
        tv1_2.setText(studentName);//开票申请 - 学生名称
        tv1_3.setText(tempBean.getInvoiceCompanyName());//开票公司

        tv2_3.setText(tempBean.getCilentCompanyName());//客户抬头
        tv2_4.setText(tempBean.getClientIdNumber());//客户纳税人识别号
        tv2_5.setText(tempBean.getClientAddressPhone());//企业注册地址、电话
        tv2_6.setText(tempBean.getClientBankName());//企业注册银行名称、开户行
        tv2_7.setText(tempBean.getClientBankAccount());//企业注册银行账号
        tv2_8.setText(tempBean.getInvoiceAmount());//开票金额
        tv2_9.setText(tempBean.getInvoiceContent());//开票内容
        tv2_11.setText(tempBean.getReceiveAccount());//接收邮箱
        tv2_12.setText(tempBean.getReceiveAccountNo());//接收账号
        tv2_13.setText(tempBean.getClientName());//客户名称
        tv2_14.setText(tempBean.getInvoiceCompanyName());//开票公司名称
        tv2_15.setText(tempBean.getInvoiceCompanyAccount());//开票公司账号

        tv1_7.setText(tempBean.getRemark());//备注

        ArrayList<String> contractNumberMultiple = new ArrayList<>();
        for (MK366BeanInvoiceApply_contract bean : apply_contracts) {
            contractNumberMultiple.add(bean.getContractNumber());
        }
        StringBuilder contractNumberStrValues = new StringBuilder();
        for (int i = 0; i < apply_contracts.size(); i++) {
            if (i == apply_contracts.size() - 1) {
                contractNumberStrValues.append(apply_contracts.get(i).getContractNumber() + ";");
            } else {
                contractNumberStrValues.append(apply_contracts.get(i).getContractNumber() + ";");
            }
        }
        // Shown as is, then split on ";". For example, "C001;C002;" yields "C001" and "C002",
        // because split drops trailing empty strings. Empty middle pieces, as from ";;", are
        // skipped below.
        tv1_4.setText(tempBean.getContractNumberStr());
        String[] temp_arr = tempBean.getContractNumberStr().split(";");

        // Cleared so the list holds only the contracts parsed from this bean.
        apply_contracts.clear();

        for (int i = 0; i < temp_arr.length; i++) {
            if (temp_arr[i] != null && !temp_arr[i].equals("")) {
                // Each parsed contract number is stored with id "0".
                apply_contracts.add(new MK366BeanInvoiceApply_contract("0", temp_arr[i]));
            }
        }


        //生成图片
        if (tempBean.getFileInfoDTOList() != null) {
            // Relative file URLs are copied as is and sent back unchanged on approval. The grid
            // adds the NET_URL prefix when loading them.
            for (int i = 0; i < tempBean.getFileInfoDTOList().size(); i++) {
                fileStrList.add(tempBean.getFileInfoDTOList().get(i).getFileurl());
            }
        }
        // Runs last, after campusId and studentId have been copied from the bean.
        action_wb_GetInvoiceRemainder();
    }

    //========================================时间选择
    private void chooseStartDate(EditText editText) {
        // Calendar and DatePicker both use zero-based months, so no conversion is needed. For
        // example, month index 2 with day 5 is written as "…-03-05" in yyyy-MM-dd form.
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                calendarStart.set(year, month, dayOfMonth);
                SimpleDateFormat d = new SimpleDateFormat("yyyy-MM-dd");
                editText.setText(d.format(calendarStart.getTime()));
            }
        }, calendarStart.get(Calendar.YEAR), calendarStart.get(Calendar.MONTH), calendarStart.get(Calendar.DATE)).show();

    }

    //========================================
    //获取可开票金额
    private void action_wb_GetInvoiceRemainder() {//获取可开票金额
        // With no staff data in the session the request is skipped silently, and tv1_5 keeps "0".
        if (MKSession.getInstance().getUserStaffData() == null) {
            return;
        }
        // Checked in order, so a missing campus is reported before a missing student. Either one
        // stops the request.
        if (campusId.equals("")) {
            Toast.makeText(this, "请先选择校区", Toast.LENGTH_SHORT).show();
            return;
        }
        if (studentId.equals("")) {
            Toast.makeText(this, "请先选择学生", Toast.LENGTH_SHORT).show();
            return;
        }
        String apiUrl = MK366Api.NET_URL + MK366Api.action_wb_GetInvoiceRemainder;
        MKLog.e(TAG + "获取可开票金额");

        MKParams params = new MKParams();
        params.put("campusId", campusId);//校区id
        params.put("studentId", studentId);//学生id

        MKRequest request = MKRequest.createPostRequest(apiUrl, params);
        // The response is parsed into MK366SimpleJson. A code of "0" is the only success case, and
        // data carries the amount as a string.
        MKHttpClient.post(request, new MKDataHandle(MK366SimpleJson.class, new MKDataListener() {
            @Override
            public void onSuccess(Object bean) {
                //仅代表请求成功！
                MK366SimpleJson json = (MK366SimpleJson) bean;
                MKLog.success("获取可开票金额", json.getCode(), json.getMessage());
                if (json.getCode().equals("0")) {//成功
                json.getData();
                    try {
                        // If parsing throws, the catch writes "0", but the next statement then
                        // overwrites it with maxContractNum, which is still 0.0 on a first load.
                        maxContractNum = Double.valueOf(json.getData());
                    } catch (Exception e) {
                        tv1_5.setText("0");
                    }
                    tv1_5.setText(maxContractNum + "");
                } else {
                    tv1_5.setText("0");
                    return;
                }
            }

            @Override
            public void onFailure(Object errorBean) {
                //仅代表此网络请求没有成功！
                MKLog.fail("获取可开票金额");
                tv1_5.setText("0");
            }
        }));
    }

    //=====================查询发票号

    private void loadCOntractSelect(TextView tv, TextView hiddenId) {//下拉发票号码
        // Posts the invoice company name and shows the returned invoice numbers in a bottom popup.
        // The chosen number goes into tv and its id into hiddenId, which agree_OnClick later
        // reads.
        if (MKSession.getInstance().getUserStaffData() == null) {
            return;
        }
        String apiUrl = MK366Api.NET_URL + MK366Api.action_wb_InvoiceNumberSelect;
        MKLog.e(TAG + "发票申请-下拉发票号码");

        MKParams params = new MKParams();
        params.put("accountName", tempBean.getInvoiceCompanyName());

        MKLog.e("MKParams", new Gson().toJson(params).toString());

        MKRequest request = MKRequest.createPostRequest(apiUrl, params);
        MKHttpClient.post(request, new MKDataHandle(MK366BeanInvoiceApplyInvoiceJson.class, new MKDataListener() {
            @Override
            public void onSuccess(Object bean) {
                //仅代表请求成功！
                final MK366BeanInvoiceApplyInvoiceJson json = (MK366BeanInvoiceApplyInvoiceJson) bean;
                MKLog.success("发票申请-下拉发票号码", json.getCode(), json.getMessage());
                if (json.getCode().equals("0")) {//成功
                // A null data list becomes an empty one, so the popup still opens, just with no
                // entries. This local list hides the field of the same name.
                final List<MK366BeanInvoiceAply_invoice> apply_invoices = json.getData() != null ? json.getData() : new ArrayList<MK366BeanInvoiceAply_invoice>();
                    List<String> strList = new ArrayList<>();
                    for (int i = 0; i < apply_invoices.size(); i++) {
                        strList.add(apply_invoices.get(i).getInvoiceNumber());
                    }
                    MKPopBottomLeft mkPopBottom = new MKPopBottomLeft(MK366Invoice_review_detail.this, "发票号码", strList, new MKPopBottomLeft.MKCallBack() {
                        @Override
                        public void onItemClick(int i) {
                            // The popup index matches apply_invoices, because strList was filled
                            // in the same order.
                            tv.setText(apply_invoices.get(i).getInvoiceNumber());
                            hiddenId.setText(apply_invoices.get(i).getId());
                        }
                    });
                    mkPopBottom.show();
                }
            }

            @Override
            public void onFailure(Object errorBean) {
                //仅代表此网络请求没有成功！
                MKLog.fail("发票申请-下拉发票号码");
            }
        }));

    }

    //审批，保存/更新
    private void action_wb_UpdateInvoiceApply() {
        // Builds the approval DTO from the bean, the disabled views and the account-block
        // entities, then posts it as JSON. Without staff data in the session nothing is sent.
        if (MKSession.getInstance().getUserStaffData() == null) {
            return;
        }

        String apiUrl = MK366Api.NET_URL + MK366Api.action_wb_UpdateInvoiceApply;
        MKLog.e(TAG + "发票申请-保存更新/审批通过");

        MK366InvoiceParam_v2 dto = new MK366InvoiceParam_v2();
        dto.setCurUserId(com.renriren.e.common.MKSession.getInstance().getCurrentUserId());
        dto.setNowRoleId(com.renriren.e.common.MKSession.getInstance().getCurrentRoleId());

        dto.setId(tempBean.getId() == null ? "" : tempBean.getId());//主键，编辑和插入的统一字段
        dto.setApplyNo(tempBean.getApplyNo() == null ? "" : tempBean.getApplyNo());//申请编号

        dto.setApplyTime(tempBean.getApplyTime() == null ? "" : tempBean.getApplyTime());//申请时间
        // Approval sends state "3" whatever state the bean carried.
        dto.setApplyState("3");//申请状态
        dto.setApplyUserId(tempBean.getApplyUserId() == null ? "" : tempBean.getApplyUserId());//申请人Id
        dto.setApplyUserName(tempBean.getApplyUserName() == null ? "" : tempBean.getApplyUserName());//申请人姓名

        dto.setApplyCampusId(campusId == null ? "" : campusId);//开票申请 - 申请部门==校区ID
        dto.setApplyCampusName(applyCampusName == null ? "" : applyCampusName);

        dto.setStudentId(studentId == null ? "" : studentId);//学生id
        dto.setStudentName(studentName == null ? "" : studentName);//学生姓名
        // Sends "0" when RB1 is checked and "1" otherwise. This includes the case where neither
        // button was checked.
        dto.setInvoiceType(invoiceTypeRB1.isChecked() ? "0" : "1");//发票类型
        dto.setCilentCompanyId(apply_company.getId() == null ? "" : apply_company.getId());//客户Id
        dto.setCilentCompanyName(apply_company.getAccountName() == null ? "" : apply_company.getAccountName());//客户公司名称

        // Disabled EditTexts still return their text, so these are the values loadTempBean copied
        // from the bean.
        dto.setClientIdNumber(tv2_4.getText().toString()); //客户抬头 纳税人识别号
        dto.setClientAddressPhone(tv2_5.getText().toString());//企业注册地址、电话
        dto.setClientBankName(tv2_6.getText().toString());//企业注册银行名称、开户行
        dto.setClientBankAccount(tv2_7.getText().toString());//企业注册银行账号
        dto.setInvoiceAmount(tv2_8.getText().toString());//开票金额，数值
        dto.setInvoiceContent(tv2_9.getText().toString());//开票内容

        dto.setReceiveType(part2_RB_10.isChecked() ? "0" : "1");//接收类型
        dto.setIsTaxpayer(generalTaxpayerRB1.isChecked() ? "0" : "1");//纳税资格
        dto.setReceiveAccount(tv2_11.getText().toString());//接收邮箱
        dto.setReceiveAccountNo(tv2_12.getText().toString());//接收账号
        dto.setClientName(tv2_13.getText().toString());//客户名称
        dto.setInvoiceCompanyName(tv2_14.getText().toString());//开票公司名称

        dto.setInvoiceCompanyAccount(tv2_15.getText().toString());//开票公司账号

        dto.setInvoiceUserId(tempBean.getInvoiceUserId() == null ? "" : tempBean.getInvoiceUserId());//开票人ID
        dto.setInvoiceUserName(tempBean.getInvoiceUserName() == null ? "" : tempBean.getInvoiceUserName());//开票人
        // A missing invoice id is sent as "0", while the other missing bean strings here become
        // "".
        dto.setInvoiceId(tempBean.getInvoiceId() == null ? "0" : tempBean.getInvoiceId());//发票Id - 回传
        dto.setInvoiceNumber(tempBean.getInvoiceNumber() == null ? "" : tempBean.getInvoiceNumber());//发票号码
        dto.setInvoiceOtherNo(tempBean.getInvoiceOtherNo() == null ? "" : tempBean.getInvoiceOtherNo());//其他号码
        dto.setInvoiceDate(tempBean.getInvoiceDate() == null ? "" : tempBean.getInvoiceDate());//开票日期
        dto.setRemark(tv1_7.getText().toString());//备注

        // Uses the bean's stored reason, not the rejectContent field typed in the reject dialog.
        dto.setRejectContent(tempBean.getRejectContent()==null?"":tempBean.getRejectContent());//拒绝原因

        // Both branches append ";", so contracts "C001" and "C002" become "C001;C002;". An empty
        // list gives "".
        ArrayList<String> contractNumberMultiple = new ArrayList<>();
        for (MK366BeanInvoiceApply_contract bean : apply_contracts) {
            contractNumberMultiple.add(bean.getContractNumber());
        }
        dto.setContractNumberStrValue(contractNumberMultiple);//合同号集合

        StringBuilder contractNumberStrValues = new StringBuilder();
        for (int i = 0; i < apply_contracts.size(); i++) {
            if (i == apply_contracts.size() - 1) {
                contractNumberStrValues.append(apply_contracts.get(i).getContractNumber() + ";");
            } else {
                contractNumberStrValues.append(apply_contracts.get(i).getContractNumber() + ";");
            }
        }

        dto.setContractNumberStr(contractNumberStrValues.toString());//合同号，多个之间用分号隔开

        dto.setRemark2("");//备注2

        //开票详情
        dto.setInvoiceApplyDetailDTOs(list_entity);//开票详情实体
        //图片列表
        dto.setFileStrList(fileStrList);

        // The DTO is wrapped under the key "dto" and sent as a JSON body, unlike the
        // form-parameter posts elsewhere in this class.
        Map<String, Object> params = new HashMap<>();
        params.put("dto", dto);

        MKRequest request = MKRequest.createPostJSONRequest(apiUrl, new Gson().toJson(params));
        MKHttpClient.post(request, new MKDataHandle(MK366SimpleJson.class, new MKDataListener() {
            @Override
            public void onSuccess(Object bean) {
                //仅代表请求成功！
                MK366SimpleJson json = (MK366SimpleJson) bean;
                MKLog.success("发票申请-保存更新/审批通过", json.getCode(), json.getMessage());
                // On code "0" the server message is shown and the screen closes. Any other code
                // shows the message and stays open, and a failed request is only logged.
                if (json.getCode().equals("0")) {//成功
                    Toast.makeText(MK366Invoice_review_detail.this, json.getMessage(), Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(MK366Invoice_review_detail.this, json.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Object errorBean) {
                //仅代表此网络请求没有成功！
                MKLog.fail("发票申请-保存更新/审批通过");
            }
        }));

    }

    //为每个开票账户块设置点击事件
    public void hasInvoiceClick() {
        // Relies on the account layout shape: child 0 is a row whose child 1 is the invoice-number
        // TextView and child 2 the hidden id; child 4 is a row whose child 1 is the date EditText.
        // It runs again after each add, and then replaces the listeners on the older blocks.
        for (int i = 0; i < lly_account.getChildCount(); i++) {
            final LinearLayout account = (LinearLayout) lly_account.getChildAt(i);
            final LinearLayout lly_C0 = (LinearLayout) account.getChildAt(0);
            // Tapping the number view asks the server for the list of invoice numbers.
            lly_C0.getChildAt(1).setOnClickListener(new View.OnClickListener() {//发票号点击事件
                @Override
                public void onClick(View v) {
                    TextView tv = (TextView) lly_C0.getChildAt(1);//获取账户框对应子组件
                    TextView hiddenId = (TextView) lly_C0.getChildAt(2);//获取账户框对应子组件
                    loadCOntractSelect(tv, hiddenId);//发票号码
                }
            });
            // The whole date row is clickable, and the picker writes into its child 1.
            final LinearLayout lly_C2 = (LinearLayout) account.getChildAt(4);
            lly_C2.setOnClickListener(new View.OnClickListener() {//时间点击事件
                @Override
                public void onClick(View v) {
                    EditText tv1 = (EditText) lly_C2.getChildAt(1);//获取账户框对应子组件
                    chooseStartDate(tv1);

                }
            });

        }

    }


    //========================================
    //审批拒绝
    private void action_wb_InvoiceApplyReject() {
        // Without staff data in the session nothing is sent.
        if (MKSession.getInstance().getUserStaffData() == null) {
            return;
        }

        String apiUrl = MK366Api.NET_URL + MK366Api.action_wb_InvoiceApplyReject;
        MKLog.e(TAG + "发票申请-审批拒绝");
        MKLog.e("url", apiUrl);

        MKParams params = new MKParams();
        params.put("curUserId", MKSession.getInstance().getCurrentUserId());
        // The application id and the reason typed in the dialog are sent as form parameters
        // together with the current user id.
        params.put("id", tempBean.getId());
        params.put("rejectContent", rejectContent);

        MKLog.e("MKParams", new Gson().toJson(params).toString());

        MKRequest request = MKRequest.createPostRequest(apiUrl, params);
        MKHttpClient.post(request, new MKDataHandle(MK366InvoiceApplyJson.class, new MKDataListener() {
            @Override
            public void onSuccess(Object bean) {
                //仅代表请求成功！
                final MK366InvoiceApplyJson json = (MK366InvoiceApplyJson) bean;
                MKLog.success("发票申请-审批拒绝", json.getCode(), json.getMessage());
                // A code of "0" shows a fixed success toast and closes the screen. Any other code
                // shows a fixed failure toast and leaves the screen open.
                if (json.getCode().equals("0")) {//成功
                    Toast.makeText(getBaseContext(), "审批拒绝成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(getBaseContext(), "审批拒绝失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Object errorBean) {
                //仅代表此网络请求没有成功！
                MKLog.fail("发票申请-审批拒绝");
            }
        }));


    }

    class Add_OnClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The block is inflated with no parent and then appended. hasInvoiceClick is rerun so
            // the new block gets its listeners.
            View view_C = View.inflate(MK366Invoice_review_detail.this, R.layout.account, null);
            lly_account.addView(view_C);
            hasInvoiceClick();

        }
    }

    class agree_OnClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Cleared first so that repeated taps do not pile up entities from earlier attempts.
            list_entity.clear();
            //每一个账户块
            for (int i = 0; i < lly_account.getChildCount(); i++) {
                //元素块的父控件
                LinearLayout account = (LinearLayout) lly_account.getChildAt(i);
                MK366InvoiceDto_detail entity = new MK366InvoiceDto_detail();
                //账户块
                LinearLayout lly_C1 = (LinearLayout) account.getChildAt(0);
                // Reads the rows at even child indexes 0, 2, 4 and 6 of each block. The layout
                // must keep that order for these casts to hold.
                LinearLayout lly_C2 = (LinearLayout) account.getChildAt(2);//其他号码
                LinearLayout lly_C3 = (LinearLayout) account.getChildAt(4);//日期
                LinearLayout lly_C4 = (LinearLayout) account.getChildAt(6);//备注
                // Validation stops at the first block with no invoice number or no date. A toast
                // is shown and nothing is sent.
                if (((TextView) lly_C1.getChildAt(1)).getText().toString().length() == 0) {
                    Toast.makeText(MK366Invoice_review_detail.this, "请选择发票号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (((EditText) lly_C3.getChildAt(1)).getText().toString().length() == 0) {
                    Toast.makeText(MK366Invoice_review_detail.this, "请选择开票日期", Toast.LENGTH_SHORT).show();
                    return;
                }
                //控件赋值
                entity.setId("0");
                entity.setInvoiceId(((TextView) lly_C1.getChildAt(2)).getText().toString());//发票id
                entity.setInvoiceApplyId(tempBean.getId());//申请id
                entity.setInvoiceNumber(((TextView) lly_C1.getChildAt(1)).getText().toString());//发票号码
                entity.setInvoiceOtherNo(((EditText) lly_C2.getChildAt(1)).getText().toString());//其他号码
                entity.setInvoiceDate(((EditText) lly_C3.getChildAt(1)).getText().toString());//日期
                entity.setRemark(((EditText) lly_C4.getChildAt(1)).getText().toString());//备注
                list_entity.add(entity);

            }

            // With no account blocks, list_entity is empty and the approval request is still sent.
            action_wb_UpdateInvoiceApply();
        }
    }

    //===========================拒绝

    private void invoiceApplyRejected() {
        // The dialog opens with the last reason typed. A null input is ignored, while an empty
        // string is still sent as the reason.
        new MK366EditTextDialog(this, "审核拒绝", rejectContent, new MK366EditTextDialog.MKAlertListener() {
            @Override
            public void onPositiveClick(String input) {
                if (input != null) {
                    rejectContent = input;
                    action_wb_InvoiceApplyReject();
                }
            }

            @Override
            public void onNegativeClick() {

            }
        }).show();
    }



    //===========================图片列表===============================================================
    private class MKAdapter extends BaseAdapter {//适配器
        @Override
        public int getCount() {
            // Reports one cell when there are no files, so the grid shows one blank cell instead
            // of nothing.
            if (tempBean.getFileInfoDTOList() == null) {
                return 1;
            } else {
                return tempBean.getFileInfoDTOList().size() > 0 ? tempBean.getFileInfoDTOList().size() : 1;
            }
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {//当前元素 视图
            // Inflates a fresh cell on each call. An image is loaded only when the bean has files,
            // so the blank cell stays empty.
            View v = getLayoutInflater().inflate(R.layout.adapter_pic, null);
            ImageView adapterImgView = (ImageView) v.findViewById(R.id.adapterImgView);
            if (tempBean.getFileInfoDTOList() != null && tempBean.getFileInfoDTOList().size() > 0) {
                Glide.with(MK366Invoice_review_detail.this).load(MK366Api.NET_URL + tempBean.getFileInfoDTOList().get(position).getFileurl()).into(adapterImgView);
            }
            return v;
        }
    }


    //============================================================================================
    private class MKClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Only the dismiss button is handled here, and it opens the reject-reason dialog.
            switch (v.getId()) {
                case R.id.dismiss://审批拒绝
                    invoiceApplyRejected();
                    break;
            }
        }
    }
}
