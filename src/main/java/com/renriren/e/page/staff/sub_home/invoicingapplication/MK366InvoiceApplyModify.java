/*
 * Lets staff edit an invoice application passed in as the intent extra "bean", save it, and then
 * submit it. initView binds the form and loadTempBean copies the stored values into it. Pickers
 * change the shared fields campusId, studentId, apply_company, apply_contracts and company2_3:
 * campus, student and client company come back through activity results, while invoicing company
 * and contracts come from server-backed popups. Choosing a campus or a student clears the choices
 * that depend on it and the amount limit maxContractNum, which action_wb_GetInvoiceRemainder
 * refills once both ids are set. Saving validates the form, has the picture fragment upload
 * images, and then posts the whole form as JSON. Only after a successful save does the submit
 * button send the application id.
 */
package com.renriren.e.page.staff.sub_home.invoicingapplication;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.renriren.e.MKTool.MKCommon.MK366Api;
import com.renriren.e.MKTool.MKLog;
import com.renriren.e.MKTool.MKWindowManager;
import com.renriren.e.MKTool.city.MKSelectCityActivity;
import com.renriren.e.MKTool.city.MKSelectCityActivity_blank;
import com.renriren.e.MKTool.city.bean.CityModel;
import com.renriren.e.MKTool.frame.httpRequest.MKHttpClient;
import com.renriren.e.MKTool.frame.httpRequest.listener.MKDataHandle;
import com.renriren.e.MKTool.frame.httpRequest.listener.MKDataListener;
import com.renriren.e.MKTool.frame.httpRequest.request.MKParams;
import com.renriren.e.MKTool.frame.httpRequest.request.MKRequest;
import com.renriren.e.MKTool.mkclick.MKFinishClick;
import com.renriren.e.MKTool.ui.MKPopBottomLeft;
import com.renriren.e.MKTool.ui.MKPopBottomLeft_multi;
import com.renriren.e.R;
import com.renriren.e.base.MKActivity;
import com.renriren.e.common.MKSession;
import com.renriren.e.page.staff.data.common.MK366SimpleJson;
import com.renriren.e.page.staff.data.invoice.MK366InvoiceApply;
import com.renriren.e.page.staff.data.invoice.invoice_apply.MK366BeanInvoiceApplyCompanyJson;
import com.renriren.e.page.staff.data.invoice.invoice_apply.MK366BeanInvoiceApplyContractJson;
import com.renriren.e.page.staff.data.invoice.invoice_apply.MK366BeanInvoiceApply_company;
import com.renriren.e.page.staff.data.invoice.invoice_apply.MK366BeanInvoiceApply_contract;
import com.renriren.e.page.staff.data.invoice.invoice_apply.MK366BeanInvoiceApply_p2_company;
import com.renriren.e.page.staff.sub_home.invoicingapplication.invoiceBean.FileInfoDTOList;
import com.renriren.e.page.staff.sub_home.invoicingapplication.invoiceBean.MK366InvoiceParam_v2;
import com.renriren.e.page.staff.sub_home.selectpic.MK366SelectPicFragment;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Screen state lives in the fields below and in the views. tempBean supplies the values the form
 * does not edit, such as id, apply number, state and invoice number, and
 * action_wb_UpdateInvoiceApply sends these back as loaded.
 */
public class MK366InvoiceApplyModify extends MKActivity {

    /**
     * Application being edited, read from the intent extra "bean" in initView. initView and
     * loadTempBean read it at once, so the activity needs that extra to be present.
     */
    private MK366InvoiceApply tempBean;

    /**
     * An empty string means nothing is chosen, which is what the guards in loadStudentSelect,
     * action_wb_GetInvoiceRemainder, action_wb_GetInvoiceCompanyList and loadCOntractSelect test
     * with equals(""). loadTempBean fills these from the stored application, and the pickers
     * overwrite them.
     */
    private String campusId = "";
    private String applyCampusName = "";
    private String studentId = "";
    private String studentName = "";
    /**
     * Invoicing company shown in tv1_3, tv2_14 and tv2_15. A campus or student change replaces it
     * with a fresh empty bean, and the popup in action_wb_GetInvoiceCompanyList replaces it with
     * the chosen entry.
     */
    private MK366BeanInvoiceApply_company apply_company = new MK366BeanInvoiceApply_company();
    /**
     * Chosen contracts. loadTempBean rebuilds the list from the stored ";"-separated string and
     * the contract popup replaces it. A campus, student or invoicing-company change empties it,
     * and action_wb_UpdateInvoiceApply sends it both as a list and as a string.
     */
    private List<MK366BeanInvoiceApply_contract> apply_contracts = new ArrayList<>();
    /**
     * Client company picked through request 9012 during this session. It stays null until then,
     * and while it is null the save sends the loaded client company id instead.
     */
    private MK366BeanInvoiceApply_p2_company company2_3;

    /**
     * The names run opposite to what the buttons do: storeBtn submits an already saved
     * application, and uploadBtn validates and saves. See MKClick.
     */
    private Button storeBtn, uploadBtn;

    private LinearLayout lyBtn1_1;
    private TextView tv1_1;
    private LinearLayout lyBtn1_2;
    private TextView tv1_2;
    private LinearLayout lyBtn1_3;
    private TextView tv1_3;
    private LinearLayout lyBtn1_4;
    private TextView tv1_4;

    /**
     * Read-only display of the remaining amount from action_wb_GetInvoiceRemainder; the user never
     * types into it.
     */
    private EditText tv1_5;
    private LinearLayout lyBtn1_6;
    private TextView tv1_6;
    private EditText tv1_7;

    private RadioGroup invoiceTypeRBG;
    private RadioButton invoiceTypeRB1, invoiceTypeRB2;
    private RadioGroup generalTaxpayerRBG;
    private RadioButton generalTaxpayerRB1, generalTaxpayerRB2;

    /**
     * Client company block. Only the lybtn2_3 row changes tv2_3, by opening the company picker,
     * and tv2_4 to tv2_7 are filled from the picked company. tv2_8 is the amount checked against
     * maxContractNum, and tv2_9 is the invoice content.
     */
    private LinearLayout lybtn2_3;
    private TextView tv2_3;
    private EditText tv2_4;
    private EditText tv2_5;
    private EditText tv2_6;
    private EditText tv2_7;
    private EditText tv2_8;
    private EditText tv2_9;

    private RadioGroup part2_RG_10;
    /**
     * part2_RB_11 is not bound in initView; loadTempBean assigns it only when the stored receive
     * type is "1". The save reads only part2_RB_10 to build the receive type code.
     */
    private RadioButton part2_RB_10, part2_RB_11;

    /**
     * tv2_11 to tv2_13 are typed by the user. tv2_14 and tv2_15 are read-only and mirror
     * apply_company's name and bank account, or the stored invoicing company after loading.
     */
    private EditText tv2_11;
    private EditText tv2_12;
    private EditText tv2_13;
    private EditText tv2_14;
    private EditText tv2_15;


    /**
     * Upper limit for the invoice amount in tv2_8. It stays 0.0 until
     * action_wb_GetInvoiceRemainder succeeds; that request runs when the stored application is
     * loaded and after a student is picked (request 9011). Until then any amount above 0 is
     * rejected on blur and on save.
     */
    private double maxContractNum = 0.0;    //最大开票金额

    /**
     * One listener shared by every clickable row and both buttons; it routes each click by view
     * id.
     */
    private MKClick mkClick;

    @Override
    protected int setLayout() {
        MKWindowManager.fullWindow(this);
        MKWindowManager.setAndroidNativeLightStatusBar(this, true);
        return R.layout.activity_invoice_apply_modify;
    }

    @Override
    protected void initView() {
        tempBean = (MK366InvoiceApply) getIntent().getSerializableExtra("bean");
        mkClick = new MKClick();
        bindViewByID(R.id.mkMyReturn).setOnClickListener(new MKFinishClick(this));

        storeBtn = bindViewByID(R.id.storeBtn);
        uploadBtn = bindViewByID(R.id.uploadBtn);


        lyBtn1_1 = bindViewByID(R.id.lyBtn1_1);
        tv1_1 = bindViewByID(R.id.tv1_1);
        lyBtn1_2 = bindViewByID(R.id.lyBtn1_2);
        tv1_2 = bindViewByID(R.id.tv1_2);
        lyBtn1_3 = bindViewByID(R.id.lyBtn1_3);
        tv1_3 = bindViewByID(R.id.tv1_3);
        lyBtn1_4 = bindViewByID(R.id.lyBtn1_4);
        tv1_4 = bindViewByID(R.id.tv1_4);

        tv1_5 = bindViewByID(R.id.tv1_5);
        lyBtn1_6 = bindViewByID(R.id.lyBtn1_6);
        tv1_6 = bindViewByID(R.id.tv1_6);

        tv1_7 = bindViewByID(R.id.tv1_7);

        invoiceTypeRBG = bindViewByID(R.id.invoiceTypeRBG);
        invoiceTypeRB1 = bindViewByID(R.id.invoiceTypeRB1);
        invoiceTypeRB2 = bindViewByID(R.id.invoiceTypeRB2);

        generalTaxpayerRBG = bindViewByID(R.id.generalTaxpayerRBG);
        generalTaxpayerRB1 = bindViewByID(R.id.generalTaxpayerRB1);
        generalTaxpayerRB2 = bindViewByID(R.id.generalTaxpayerRB2);


        lybtn2_3 = bindViewByID(R.id.lybtn2_3);
        tv2_3 = bindViewByID(R.id.tv2_3);
        tv2_4 = bindViewByID(R.id.tv2_4);
        tv2_5 = bindViewByID(R.id.tv2_5);
        tv2_6 = bindViewByID(R.id.tv2_6);
        tv2_7 = bindViewByID(R.id.tv2_7);
        tv2_8 = bindViewByID(R.id.tv2_8);
        tv2_9 = bindViewByID(R.id.tv2_9);
        part2_RG_10 = bindViewByID(R.id.part2_RG_10);
        part2_RB_10 = bindViewByID(R.id.part2_RB_10);
        tv2_11 = bindViewByID(R.id.tv2_11);
        tv2_12 = bindViewByID(R.id.tv2_12);
        tv2_13 = bindViewByID(R.id.tv2_13);
        tv2_14 = bindViewByID(R.id.tv2_14);
        tv2_15 = bindViewByID(R.id.tv2_15);

        // These rows and both buttons all use mkClick, so adding a clickable view means adding
        // both a registration here and a case in MKClick.
        storeBtn.setOnClickListener(mkClick);
        uploadBtn.setOnClickListener(mkClick);

        lyBtn1_1.setOnClickListener(mkClick);
        lyBtn1_2.setOnClickListener(mkClick);
        lyBtn1_3.setOnClickListener(mkClick);
        lyBtn1_4.setOnClickListener(mkClick);
        lyBtn1_6.setOnClickListener(mkClick);
        lybtn2_3.setOnClickListener(mkClick);


        tv1_5.setText("0");     //可开票金额
        // Display-only fields: tv1_5 comes from the remainder request, tv2_4 to tv2_7 from the
        // client company picker, and tv2_14 and tv2_15 from the invoicing company.
        tv1_5.setEnabled(false);
        tv2_4.setEnabled(false);
        tv2_5.setEnabled(false);
        tv2_6.setEnabled(false);
        tv2_7.setEnabled(false);
        tv2_14.setEnabled(false);
        tv2_15.setEnabled(false);      //让某一个控件不可点击

        // Checks the amount each time tv2_8 loses focus, so a bad value is reset before the user
        // reaches the save button.
        tv2_8.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                try {
                    if (!b) {  //失去焦点
                        // Double.valueOf throws for empty or non-numeric text, so clearing the
                        // field and leaving it also shows the "enter a number" toast and resets it
                        // to "0". An amount equal to the limit passes: with maxContractNum 1500.5,
                        // "1500.5" stays and "1500.51" becomes "0".
                        if (Double.valueOf(tv2_8.getText().toString()) > maxContractNum) {

                            Toast.makeText(MK366InvoiceApplyModify.this, "开票金额不能超过限定额度", Toast.LENGTH_SHORT).show();
                            tv2_8.setText("0");
                        }
                    }
                } catch (Exception e) {
                    Toast.makeText(MK366InvoiceApplyModify.this, "开票金额请输入数字", Toast.LENGTH_SHORT).show();
                    tv2_8.setText("0");
                }
            }
        });

        //部分3

        for (FileInfoDTOList f : tempBean.getFileInfoDTOList()) {
            // fileStrList is declared further down, but its field initializer has already run when
            // the activity object was built, so it is ready here. Each stored path gets
            // MK366Api.NET_URL in front to form the full address the fragment shows, and
            // action_save_img strips that same prefix before saving.
            fileStrList.add(MK366Api.NET_URL + f.getFileurl());
        }
        // The fragment starts with the stored pictures. The callback set here only logs; the save
        // goes through section2.submit with its own callback in action_save_img.
        section2 = new MK366SelectPicFragment(fileStrList);
        section2.setSubmitCallBack(new MK366SelectPicFragment.PicSubmitCallBack() {
            @Override
            public void picSubmit(boolean isRefund, String orderNo, List<String> list) {
                MKLog.e("上传图片成功，提交表单", orderNo);
            }
        });
        // Must run after section2 is created, since setFragment adds whatever instance section2
        // holds at that moment.
        setFragment();

        // Fills the form and, as its last step, requests the amount limit for the loaded campus
        // and student.
        loadTempBean();
    }


    /**
     * Picture picker shown in the third section. After each successful save it is replaced by a
     * new instance built from the saved paths.
     */
    MK366SelectPicFragment section2;
    FragmentManager supportFragmentManager;
    FragmentTransaction fragmentTransaction;

    /**
     * Adds the current section2 into the section-3 container without removing anything. A caller
     * that replaces section2 must remove the old fragment first, as the save success handler does.
     */
    public void setFragment() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.mk366InvoiceApplySection3, section2);
        fragmentTransaction.commit();
    }


    /**
     * Copies the stored application into the selection fields and views. campusId and studentId
     * are set first because action_wb_GetInvoiceRemainder, called at the end, needs both of them.
     * A null or unknown code leaves the matching radio group as it was.
     */
    private void loadTempBean() {
        campusId = tempBean.getApplyCampusId();
        applyCampusName = tempBean.getApplyCampusName();
        studentId = tempBean.getStudentId();
        studentName = tempBean.getStudentName();
        tv1_6.setText(tempBean.getApplyTime());
        if (tempBean.getInvoiceType() != null) {
            // Invoice type "0" checks invoiceTypeRB1 and "1" checks invoiceTypeRB2, which is the
            // mapping action_wb_UpdateInvoiceApply uses in reverse.
            switch (tempBean.getInvoiceType()) {
                case "0":
                    invoiceTypeRB1 = (RadioButton) invoiceTypeRBG.findViewById(R.id.invoiceTypeRB1);
                    invoiceTypeRB1.setChecked(true);
                    break;
                case "1":
                    invoiceTypeRB2 = (RadioButton) invoiceTypeRBG.findViewById(R.id.invoiceTypeRB2);
                    invoiceTypeRB2.setChecked(true);
                    break;
            }
        }

        if (tempBean.getReceiveType() != null) {
            // Receive type "0" checks part2_RB_10 and "1" checks part2_RB_11, which is bound only
            // here.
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

        if (tempBean.getIsTaxpayer() != null) {
            // The string code is first turned into an index: "0" gives 0, "1" gives 1, and
            // anything else stays -1. Only 0 and 1 check a button.
            int index = -1;
            switch (tempBean.getIsTaxpayer()) {
                case "0":
                    index = 0;
                    break;
                case "1":
                    index = 1;
                    break;
            }
            switch (index) {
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

        // apply_company starts from the client company id and name of the loaded application. A
        // later campus, student or company pick replaces it; what is saved as CilentCompanyId/Name
        // is the client company that 客户抬头 shows (the loaded one, or the one picked).
        apply_company.setId(tempBean.getCilentCompanyId());       //第2部分开票公司 的id
        apply_company.setAccountName(tempBean.getCilentCompanyName());       //第2部分开票公司 的accountName

        // tv1_1 and tv1_2 only show names, while the requests use campusId and studentId. tv1_3
        // and tv2_14 both show the stored invoicing company name.
        tv1_1.setText(applyCampusName);
        tv1_2.setText(studentName);
        tv1_3.setText(tempBean.getInvoiceCompanyName());

        tv2_3.setText(tempBean.getCilentCompanyName());
        tv2_4.setText(tempBean.getClientIdNumber());
        tv2_5.setText(tempBean.getClientAddressPhone());
        tv2_6.setText(tempBean.getClientBankName());
        tv2_7.setText(tempBean.getClientBankAccount());

        // The stored amount is shown as it is. It is checked against maxContractNum only on blur
        // or on save, after the remainder request has set the limit.
        tv2_8.setText(tempBean.getInvoiceAmount());
        tv2_9.setText(tempBean.getInvoiceContent());

        tv2_11.setText(tempBean.getReceiveAccount());
        tv2_12.setText(tempBean.getReceiveAccountNo());
        tv2_13.setText(tempBean.getClientName());

        tv2_14.setText(tempBean.getInvoiceCompanyName());
        tv2_15.setText(tempBean.getInvoiceCompanyAccount());
        tv1_7.setText(tempBean.getRemark());

        //初始化合同列表
        List<String> contractList = new ArrayList<String>();
        for (MK366BeanInvoiceApply_contract contract : apply_contracts) {
            contractList.add(contract.getContractNumber());
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < apply_contracts.size(); i++) {
            if (i == apply_contracts.size() - 1) {
                builder.append(apply_contracts.get(i).getContractNumber() + ";");
            } else {
                builder.append(apply_contracts.get(i).getContractNumber() + ";");
            }
        }
        // Shows the stored contract string with its ";" separators. Contracts picked later appear
        // joined by "," instead.
        tv1_4.setText(tempBean.getContractNumberStr());

        // Rebuilds apply_contracts from the stored string so that a save without re-picking sends
        // the same contracts. Empty pieces are skipped, so "C1;;C2;" gives C1 and C2. Each rebuilt
        // entry gets "0" as its first constructor value.
        String[] arr = tempBean.getContractNumberStr().split(";");
        apply_contracts.clear();
        for(int i=0;i<arr.length;i++){
            if(arr[i]!=null&&!arr[i].equals("")){
                apply_contracts.add(new MK366BeanInvoiceApply_contract("0",arr[i]));
            }
        }
        // Runs last, once campusId and studentId hold the loaded values. If either is empty it
        // shows the matching toast and sends no request.
        action_wb_GetInvoiceRemainder();

    }

//选择城市
    public void loadSchoolSelect() {
        // Opens the campus picker for request 9010. Starting the activity is posted to the main
        // looper instead of run directly, and the result arrives in onActivityResult.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(MK366InvoiceApplyModify.this, MKSelectCityActivity.class);
                intent.putExtra("CITY_SELECT_TYPE", "CITY_SELECT_TYPE_1");
                // onActivityResult reads the 9010 result as a CityModel under "citySelect" and
                // treats it as the campus.
                startActivityForResult(intent, 9010);
            }
        });
    }
//选择学生
    public void loadStudentSelect() {
        // The student picker is given campusId, so a student can only be chosen within a campus.
        // With no campus chosen this shows a toast and returns.
        if(campusId.equals("")){
            Toast.makeText(MK366InvoiceApplyModify.this,"请先选择校区",Toast.LENGTH_SHORT).show();
            return;
        }

        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(MK366InvoiceApplyModify.this, MKSelectCityActivity.class);
                intent.putExtra("CITY_SELECT_TYPE", "CITY_SELECT_TYPE_2");
                intent.putExtra("invoice_add_campusId", campusId);
                startActivityForResult(intent, 9011);
            }
        });
    }

    //选择企业
    public void loadClientCompanySelect() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(MK366InvoiceApplyModify.this, MKSelectCityActivity_blank.class);
                // Passes the client company name currently shown in tv2_3 under the key "company".
                intent.putExtra("company", tv2_3.getText());
                startActivityForResult(intent, 9012);
            }
        });
    }

//回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 100 is handled. Any other code, including the platform's cancelled
        // result, leaves the form unchanged.
        if (resultCode == 100) {
            switch (requestCode) {
                case 9012:
                    // Client company pick: fills tv2_3 to tv2_7 and keeps the bean in company2_3
                    // so the save sends its id. Campus, student, contracts and the limit are left
                    // alone.
                    company2_3 = (MK366BeanInvoiceApply_p2_company) data.getSerializableExtra("citySelect");
                    Log.e("选择的城市为", company2_3.getCompany());
                    tv2_3.setText(company2_3.getCompany());
                    tv2_4.setText(company2_3.getIdentifyNumber());
                    tv2_5.setText(company2_3.getAddressPhone());
                    tv2_6.setText(company2_3.getBankName());
                    tv2_7.setText(company2_3.getBankAccount());
                    break;
                case 9010:
                    CityModel cityModel = (CityModel) data.getSerializableExtra("citySelect");
                    Log.e("选择的城市为", cityModel.getName());
                    // A new campus invalidates everything that depends on it, so student,
                    // invoicing company, contracts and the limit are cleared. No remainder request
                    // runs here because studentId is now empty; it runs after a student is picked
                    // (9011).
                    campusId = cityModel.getModeId();
                    applyCampusName = cityModel.getName();
                    tv1_1.setText(cityModel.getName());

                    studentId = "";
                    studentName = "";
                    tv1_2.setText(studentName);

                    apply_company = new MK366BeanInvoiceApply_company();
                    // A fresh bean blanks tv1_3, tv2_14 and tv2_15 with whatever its getters
                    // return for an unset bean.
                    tv1_3.setText(apply_company.getAccountName());

                    tv2_14.setText(apply_company.getAccountName());
                    tv2_15.setText(apply_company.getBankAccount());

                    apply_contracts.clear();
                    tv1_4.setText("");

                    // tv1_5 shows "0.0" ("" plus a double) until a new limit arrives.
                    maxContractNum = 0.0;
                    tv1_5.setText("" + maxContractNum);     //可开票金额
                    break;
                case 9011:
                    CityModel cityModel2 = (CityModel) data.getSerializableExtra("citySelect");
                    Log.e("选择的城市为", cityModel2.getName());
                    // A new student keeps the campus but clears the invoicing company, contracts
                    // and the limit, since those are chosen per student. It then requests the new
                    // limit with campusId and the new studentId.
                    studentId = cityModel2.getModeId();
                    studentName = cityModel2.getName();
                    tv1_2.setText(studentName);

                    apply_company = new MK366BeanInvoiceApply_company();
                    tv1_3.setText(apply_company.getAccountName());

                    tv2_14.setText(apply_company.getAccountName());
                    tv2_15.setText(apply_company.getBankAccount());

                    apply_contracts.clear();
                    tv1_4.setText("");

                    maxContractNum = 0.0;
                    tv1_5.setText("" + maxContractNum);     //可开票金额

                    action_wb_GetInvoiceRemainder();

                    break;
            }
        }
    }


    @Override
    protected void initData() {
    }


//获得可开票的金额，其中有最大可以额度
    private void action_wb_GetInvoiceRemainder() {
        // Fetches the remaining invoiceable amount for campusId and studentId and stores it in
        // maxContractNum. Without a staff session it returns silently; with no campus or no
        // student it shows a toast and sends nothing.
        if (MKSession.getInstance().getUserStaffData() == null) return;
        if(campusId.equals("")){
            Toast.makeText(MK366InvoiceApplyModify.this,"请先选择校区",Toast.LENGTH_SHORT).show();
            return;
        }
        if(studentId.equals("")){
            Toast.makeText(MK366InvoiceApplyModify.this,"请先选择学生",Toast.LENGTH_SHORT).show();
            return;
        }
        String url = MK366Api.NET_URL + MK366Api.action_wb_GetInvoiceRemainder;
        MKLog.e(TAG + "获取可开票金额");
        MKParams params = new MKParams();
        params.put("campusId", campusId);
        params.put("studentId", studentId);


        MKHttpClient.post(MKRequest.createPostRequest(url, params), new MKDataHandle(MK366SimpleJson.class,
                new MKDataListener() {
                    @Override
                    public void onSuccess(Object result) {
                        MK366SimpleJson mkResponse = (MK366SimpleJson) result;
                        MKLog.success("获取可开票金额", mkResponse.getCode(), mkResponse.getMessage());
                        // Only code "0" counts as success. Any other code, or a network failure
                        // below, shows "0" in tv1_5 but leaves maxContractNum unchanged.
                        if (mkResponse.getCode().equals("0")) {
                            mkResponse.getData();       //获得的数据

                            try {
                                // The data is parsed as a double: "1500.50" sets the limit to
                                // 1500.5, and tv1_5 then shows "1500.5". If parsing throws,
                                // maxContractNum keeps its earlier value, and the line after the
                                // catch shows that value.
                                maxContractNum = Double.valueOf(mkResponse.getData());
                            } catch (Exception e) {
                                tv1_5.setText("0");
                            }
                            tv1_5.setText("" + maxContractNum);     //可开票金额
                        } else {
                            tv1_5.setText("0");
                        }
                    }

                    @Override
                    public void onFailure(Object error) {
                        // The displayed amount drops to "0" while maxContractNum keeps its value,
                        // so the display and the limit used for checks can differ.
                        MKLog.fail("获取可开票金额");
                        tv1_5.setText("0");
                    }
                }));
    }


//获得开票公司列表
    private void action_wb_GetInvoiceCompanyList() {
        // Loads the invoicing companies for the chosen campus and student and lets the user pick
        // one from a bottom popup. It uses the same guards as the remainder request.
        if (MKSession.getInstance().getUserStaffData() == null) return;
        if(campusId.equals("")){
            Toast.makeText(MK366InvoiceApplyModify.this,"请先选择校区",Toast.LENGTH_SHORT).show();
            return;
        }
        if(studentId.equals("")){
            Toast.makeText(MK366InvoiceApplyModify.this,"请先选择学生",Toast.LENGTH_SHORT).show();
            return;
        }
        String url = MK366Api.NET_URL + MK366Api.action_wb_GetInvoiceCompanyList;
        MKLog.e(TAG + "获取开票公司");
        MKParams params = new MKParams();
        params.put("campusId", campusId);
        params.put("studentId", studentId);

        MKHttpClient.post(MKRequest.createPostRequest(url, params), new MKDataHandle(MK366BeanInvoiceApplyCompanyJson.class,
                new MKDataListener() {
                    @Override
                    public void onSuccess(Object result) {
                        MK366BeanInvoiceApplyCompanyJson mkResponse = (MK366BeanInvoiceApplyCompanyJson) result;
                        MKLog.success("获取开票公司", mkResponse.getCode(), mkResponse.getMessage());
                        if (mkResponse.getCode().equals("0")) {
                            // A null data list becomes an empty one, so the popup still opens,
                            // with no entries.
                            List<MK366BeanInvoiceApply_company> data = mkResponse.getData() != null ? mkResponse.getData() : new ArrayList<MK366BeanInvoiceApply_company>();  //开票公司的列表
                            //回到activity弹出 赋予数据；
                            final List<MK366BeanInvoiceApply_company> applyCompays = data;
                            List<String> companyNameList = new ArrayList<>();
                            // Popup rows follow the order of applyCompays, so the clicked position
                            // indexes straight into that list.
                            for (int i = 0; i < applyCompays.size(); i++) {
                                companyNameList.add(applyCompays.get(i).getAccountName());
                            }
                            MKPopBottomLeft mkPopBottomLeft = new MKPopBottomLeft(MK366InvoiceApplyModify.this, "开票公司", companyNameList, new MKPopBottomLeft.MKCallBack() {
                                @Override
                                public void onItemClick(int position) {
                                    // Picking a company replaces apply_company and clears the
                                    // contracts, which must then be chosen again. maxContractNum
                                    // is not touched.
                                    apply_company = applyCompays.get(position);
                                    tv1_3.setText(apply_company.getAccountName());

                                    tv2_14.setText(apply_company.getAccountName());
                                    tv2_15.setText(apply_company.getBankAccount());

                                    apply_contracts.clear();
                                    tv1_4.setText("");
                                }
                            });
                            mkPopBottomLeft.show();

                        }
                    }

                    @Override
                    public void onFailure(Object error) {
                        MKLog.fail("获取开票公司");
                    }
                }));
    }

//根据学生ID获取下拉列表
    private void loadCOntractSelect() {        //那个合同号


        // Loads the student's contracts and lets the user choose several. It needs only studentId,
        // not campusId.
        if (MKSession.getInstance().getUserStaffData() == null) return;
        if(studentId.equals("")) {
            Toast.makeText(MK366InvoiceApplyModify.this,"请先选择学生",Toast.LENGTH_SHORT).show();
            return;
        }
        String url = MK366Api.NET_URL + MK366Api.action_wb_GetContractNumberByStudentId;
        MKLog.e(TAG + "根据学生ID获取下拉列表");
        MKParams params = new MKParams();
        params.put("studentId", studentId);

        MKHttpClient.post(MKRequest.createPostRequest(url, params), new MKDataHandle(MK366BeanInvoiceApplyContractJson.class,
                new MKDataListener() {
                    @Override
                    public void onSuccess(Object result) {
                        MK366BeanInvoiceApplyContractJson mkResponse = (MK366BeanInvoiceApplyContractJson) result;
                        MKLog.success("根据学生ID获取下拉列表", mkResponse.getCode(), mkResponse.getMessage());
                        if (mkResponse.getCode().equals("0")) {

                            final List<MK366BeanInvoiceApply_contract> apply_contractList = mkResponse.getData() != null ? mkResponse.getData() : new ArrayList<MK366BeanInvoiceApply_contract>();
                            List<String> companyNameList = new ArrayList<>();
                            List<Boolean> companyNameChouceList = new ArrayList<>();
                            for (int i = 0; i < apply_contractList.size(); i++) {
                                companyNameList.add(apply_contractList.get(i).getContractNumber());
                                // Every row starts unchecked, so the popup does not show the
                                // current apply_contracts as ticked.
                                companyNameChouceList.add(false);
                            }
                            MKPopBottomLeft_multi mkPopBottomLeft = new MKPopBottomLeft_multi(MK366InvoiceApplyModify.this, "合同编号", companyNameList, companyNameChouceList, new MKPopBottomLeft_multi.MKCallBack() {
                                @Override
                                public void onMultiClick(List<Integer> whichClickMultiList) {
                                    //刷新得到合同列表


                                    apply_contracts.clear();
                                    // The choice replaces apply_contracts in the order of
                                    // whichClickMultiList, whose entries are indices into
                                    // apply_contractList.
                                    for (Integer integer : whichClickMultiList) {
                                        apply_contracts.add(apply_contractList.get(integer));
                                    }
                                    //初始化合同列表
                                    StringBuilder builder = new StringBuilder();
                                    // The display joins numbers with "," and adds no trailing
                                    // separator: picking 0 and 2 of C1, C2, C3 gives "C1,C3". An
                                    // empty choice leaves tv1_4 blank, which the save check then
                                    // rejects.
                                    for (int i = 0; i < apply_contracts.size(); i++) {
                                        if (i == apply_contracts.size() - 1) {
                                            builder.append(apply_contracts.get(i).getContractNumber() + "" + "");
                                        } else {
                                            builder.append(apply_contracts.get(i).getContractNumber() + ",");
                                        }
                                    }
                                    tv1_4.setText(builder.toString());
                                }

                            });
                            mkPopBottomLeft.show();


                        }
                    }

                    @Override
                    public void onFailure(Object error) {
                        MKLog.fail("根据学生ID获取下拉列表");
                    }
                }));
    }


//提交发票申请
    private void action_wb_SubmitInvoiceApply() {
        // Sends only the current user id and the application id, none of the form fields. That is
        // why MKClick allows it only after a successful save.
        if (MKSession.getInstance().getUserStaffData() == null) return;
        String url = MK366Api.NET_URL + MK366Api.action_wb_SubmitInvoiceApply;
        MKLog.e(TAG + "发票申请-提交");
        MKParams params = new MKParams();
        params.put("curUserId", MKSession.getInstance().getCurrentUserId());
        params.put("id", tempBean.getId());

        MKHttpClient.post(MKRequest.createPostRequest(url, params), new MKDataHandle(MK366SimpleJson.class,
                new MKDataListener() {
                    @Override
                    public void onSuccess(Object result) {
                        MK366SimpleJson mkResponse = (MK366SimpleJson) result;
                        MKLog.success("发票申请-提交", mkResponse.getCode(), mkResponse.getMessage());
                        if (mkResponse.getCode().equals("0")) {
                            Toast.makeText(MK366InvoiceApplyModify.this, "提交成功", Toast.LENGTH_SHORT).show();
                            // A success closes the screen; a failure code or a network error keeps
                            // it open with a toast.
                            finish();
                        } else {
                            Toast.makeText(MK366InvoiceApplyModify.this, "提交失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Object error) {
                        MKLog.fail("发票申请-提交");
                        Toast.makeText(MK366InvoiceApplyModify.this, "提交失败，网络异常", Toast.LENGTH_SHORT).show();
                    }
                }));
    }

    /**
     * Full picture addresses (NET_URL plus stored path) used to build the picture fragment.
     * Rebuilt from fileStrListNew after each successful save.
     */
    private ArrayList<String> fileStrList = new ArrayList<>();
    /**
     * Stored picture paths without the NET_URL prefix. The fragment callback in action_save_img
     * fills it, and action_wb_UpdateInvoiceApply sends it.
     */
    private ArrayList<String> fileStrListNew = new ArrayList<>();

//保存图片
    private void action_save_img() {
        // Validates the form from top to bottom and stops at the first failure with a toast, so
        // one problem is reported per tap. Only after every check passes are the pictures handed
        // to the fragment, and the form save then runs from the fragment's callback.
        if (tv1_1.getText().length() == 0) {
            Toast.makeText(MK366InvoiceApplyModify.this, "请选择校区", Toast.LENGTH_SHORT).show();
            return;
        }
        if (tv1_2.getText().length() == 0) {
            Toast.makeText(MK366InvoiceApplyModify.this, "请选择学生姓名", Toast.LENGTH_SHORT).show();
            return;
        }
        if (tv1_3.getText().length() == 0) {
            Toast.makeText(MK366InvoiceApplyModify.this, "请选择开票公司", Toast.LENGTH_SHORT).show();
            return;
        }
        if (tv1_4.getText().length() == 0) {
            Toast.makeText(MK366InvoiceApplyModify.this, "请选择合同编号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (tv1_7.getText().length() == 0) {
            Toast.makeText(MK366InvoiceApplyModify.this, "请输入备注", Toast.LENGTH_SHORT).show();
            return;
        }
        if (tv2_3.getText().length() == 0) {
            Toast.makeText(MK366InvoiceApplyModify.this, "请选择企业", Toast.LENGTH_SHORT).show();
            return;
        }
        if (invoiceTypeRBG.getCheckedRadioButtonId() == -1) {
            Toast.makeText(MK366InvoiceApplyModify.this, "请选择发票类型", Toast.LENGTH_SHORT).show();
            return;
        }
        if (generalTaxpayerRBG.getCheckedRadioButtonId() == -1) {
            Toast.makeText(MK366InvoiceApplyModify.this, "请选择是否为一般纳税人", Toast.LENGTH_SHORT).show();
            return;
        }

        // The amount must parse as a number and must not exceed maxContractNum; an equal amount
        // passes. Both failures reset the field to "0", so the user has to enter the amount again.
        if (tv2_8.getText().length() == 0) {
            Toast.makeText(MK366InvoiceApplyModify.this, "请输入开票金额", Toast.LENGTH_SHORT).show();
            return;
        }else{
            try {
                if (Double.valueOf(tv2_8.getText().toString()) > maxContractNum) {
                    Toast.makeText(MK366InvoiceApplyModify.this, "开票金额不能超过限定额度", Toast.LENGTH_SHORT).show();
                    tv2_8.setText("0");
                    return;
                }

            } catch (Exception e) {
                Toast.makeText(MK366InvoiceApplyModify.this, "开票金额请输入数字", Toast.LENGTH_SHORT).show();
                tv2_8.setText("0");
                return;
            }
        }

        if (tv2_9.getText().length() == 0) {
            Toast.makeText(MK366InvoiceApplyModify.this, "请输入开票内容", Toast.LENGTH_SHORT).show();
            return;
        }
        if (part2_RG_10.getCheckedRadioButtonId() == -1) {
            Toast.makeText(MK366InvoiceApplyModify.this, "请选择收款方式", Toast.LENGTH_SHORT).show();
            return;
        }
        if (tv2_11.getText().length() == 0) {
            Toast.makeText(MK366InvoiceApplyModify.this, "请输入收款账户", Toast.LENGTH_SHORT).show();
            return;
        }
        if (tv2_12.getText().length() == 0) {
            Toast.makeText(MK366InvoiceApplyModify.this, "请输入收款账号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (tv2_13.getText().length() == 0) {
            Toast.makeText(MK366InvoiceApplyModify.this, "请输入客户名称", Toast.LENGTH_SHORT).show();
            return;
        }
        if (tv2_14.getText().length() == 0) {
            Toast.makeText(MK366InvoiceApplyModify.this, "请输入开票公司全称", Toast.LENGTH_SHORT).show();
            return;
        }
        if (tv2_15.getText().length() == 0) {
            Toast.makeText(MK366InvoiceApplyModify.this, "请输入开票公司账号", Toast.LENGTH_SHORT).show();
            return;
        }
        // Uploads the pictures under this application id and the category "InvoiceApply". The form
        // is saved only when this callback fires.
        section2.submit(tempBean.getId(), "InvoiceApply", new MK366SelectPicFragment.EditSaveCallBack() {
            @Override
            public void onCallBack(ArrayList<String> oldpath, ArrayList<String> newlist) {
                // fileStrListNew now refers to the oldpath list itself, so the new paths are
                // appended after the kept ones in that same list.
                fileStrListNew = oldpath;
                // Each new entry is cut after the first NET_URL.length() characters, the prefix
                // initView adds for display, to get back the stored path. An entry shorter than
                // that makes substring throw.
                int lenget = MK366Api.NET_URL.length();
                for (int i = 0; i < newlist.size(); i++) {
                    String temp = newlist.get(i).substring(lenget, newlist.get(i).length());
                    fileStrListNew.add(temp);
                }
                action_wb_UpdateInvoiceApply();     //提交表单；
            }
        });
    }

//保存并更新
    private void action_wb_UpdateInvoiceApply() {
        // Sends the whole form as one JSON object under "dto". Values the form does not edit come
        // from tempBean with null turned into "", and InvoiceId into "0". Edited values come from
        // the views and the selection fields.
        if (MKSession.getInstance().getUserStaffData() == null) return;
        String url = MK366Api.NET_URL + MK366Api.action_wb_UpdateInvoiceApply;
        MKLog.e(TAG + "发票申请-保存更新/审批通过");
        MK366InvoiceParam_v2 params2 = new MK366InvoiceParam_v2();
        params2.setCurUserId(MKSession.getInstance().getCurrentUserId());
        params2.setNowRoleId(MKSession.getInstance().getCurrentRoleId());

        params2.setId(tempBean.getId() == null ? "" : tempBean.getId());
        params2.setApplyNo(tempBean.getApplyNo() == null ? "" : tempBean.getApplyNo());
        params2.setApplyTime(tempBean.getApplyTime() == null ? "" : tempBean.getApplyTime());
        params2.setApplyState(tempBean.getApplyState() == null ? "" : tempBean.getApplyState());   //申请状态
        params2.setApplyUserId(tempBean.getApplyUserId() == null ? "" : tempBean.getApplyUserId());
        params2.setApplyUserName(tempBean.getApplyUserName() == null ? "" : tempBean.getApplyUserName());

        params2.setApplyCampusId(campusId == null ? "" : campusId);
        params2.setApplyCampusName(applyCampusName == null ? "" : applyCampusName);
        params2.setStudentId(studentId == null ? "" : studentId);
        params2.setStudentName(studentName == null ? "" : studentName);
        // Radio codes mirror loadTempBean: a checked first button sends "0" and anything else
        // sends "1". action_save_img has already rejected an unchecked invoice type, taxpayer or
        // receive type group before this runs.
        params2.setInvoiceType(invoiceTypeRB1.isChecked() ? "0" : "1");
        // Client company id is the one picked through 9012 if there is one, else the loaded id,
        // else "". The name is whatever tv2_3 shows.
        params2.setCilentCompanyId(company2_3 != null ? company2_3.getId() : tempBean.getCilentCompanyId() == null ? "" : tempBean.getCilentCompanyId());
        params2.setCilentCompanyName(tv2_3.getText().toString());

        params2.setClientIdNumber(tv2_4.getText().toString());
        params2.setClientAddressPhone(tv2_5.getText().toString());
        params2.setClientBankName(tv2_6.getText().toString());
        params2.setClientBankAccount(tv2_7.getText().toString());
        params2.setInvoiceAmount(tv2_8.getText().toString());
        params2.setInvoiceContent(tv2_9.getText().toString());

        params2.setReceiveType(part2_RB_10.isChecked() ? "0" : "1");
        params2.setIsTaxpayer(generalTaxpayerRB1.isChecked() ? "0" : "1");
        params2.setReceiveAccount(tv2_11.getText().toString());
        params2.setReceiveAccountNo(tv2_12.getText().toString());
        params2.setClientName(tv2_13.getText().toString());
        params2.setInvoiceCompanyName(tv2_14.getText().toString());
        params2.setInvoiceCompanyAccount(tv2_15.getText().toString());

        params2.setInvoiceUserId(tempBean.getInvoiceUserId() == null ? "" : tempBean.getInvoiceUserId());
        params2.setInvoiceUserName(tempBean.getInvoiceUserName() == null ? "" : tempBean.getInvoiceUserName());
        params2.setInvoiceId(tempBean.getInvoiceId() == null ? "0" : tempBean.getInvoiceId());
        params2.setInvoiceNumber(tempBean.getInvoiceNumber() == null ? "" : tempBean.getInvoiceNumber());
        params2.setInvoiceOtherNo(tempBean.getInvoiceOtherNo() == null ? "" : tempBean.getInvoiceOtherNo());
        params2.setInvoiceDate(tempBean.getInvoiceDate() == null ? "" : tempBean.getInvoiceDate());
        params2.setRemark(tv1_7.getText().toString());
        params2.setRejectContent(tempBean.getRejectContent() == null ? "" : tempBean.getRejectContent());


        // Contracts are sent twice: as a list of numbers and as a string with ";" after each. For
        // example, C1 and C3 give "C1;C3;", the form loadTempBean splits.
        ArrayList<String> arrayList001 = new ArrayList<>();
        for (MK366BeanInvoiceApply_contract contract : apply_contracts) {
            arrayList001.add(contract.getContractNumber());
        }
        params2.setContractNumberStrValue(arrayList001);


        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < apply_contracts.size(); i++) {
            if (i == apply_contracts.size() - 1) {
                builder.append(apply_contracts.get(i).getContractNumber() + ";");
            } else {
                builder.append(apply_contracts.get(i).getContractNumber() + ";");
            }
        }
        params2.setContractNumberStr(builder.toString());
        params2.setRemark2("");

        // No detail rows are sent, and the picture paths are the list built by the fragment
        // callback.
        params2.setInvoiceApplyDetailDTOs(new ArrayList<>());       //详情列表
        params2.setFileStrList(fileStrListNew); //保存图片；
        Map<String, Object> map = new HashMap<>();
        map.put("dto", params2);
        // Gson serializes the map, so the body is an object with a single "dto" key holding the
        // parameters.
        MKHttpClient.post(MKRequest.createPostJSONRequest(url,new Gson().toJson(map)), new MKDataHandle(MK366SimpleJson.class,
                new MKDataListener() {
                    @Override
                    public void onSuccess(Object result) {
                        MK366SimpleJson mkResponse = (MK366SimpleJson) result;
                        MKLog.success("发票申请-保存更新/审批通过", mkResponse.getCode(), mkResponse.getMessage());
                        // Only code "0" enables submit by setting flag to 1. A failure code or a
                        // network failure leaves flag unchanged, so submit stays blocked until a
                        // save succeeds.
                        if (mkResponse.getCode().equals("0")) {
                            Toast.makeText(MK366InvoiceApplyModify.this, "保存成功", Toast.LENGTH_SHORT).show();
                            flag = 1;       //处理提交，要求先保存
                            // Rebuilds the picture list with the prefix added back and swaps the
                            // fragment for a fresh one built from it. The remove is committed
                            // before setFragment's add, and the fragment manager runs commits in
                            // order, so the container ends up with only the new fragment.
                            fileStrList.clear();
                            for (String path : fileStrListNew) {
                                fileStrList.add(MK366Api.NET_URL + path);
                            }
                            //更新图片列表
                            getSupportFragmentManager().beginTransaction().remove(section2).commit();
                            section2 = new MK366SelectPicFragment(fileStrList);
                            setFragment();
                        } else {
                            Toast.makeText(MK366InvoiceApplyModify.this, "保存失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Object error) {
                        // A network failure here only logs and shows no toast, and flag stays as
                        // it was.
                        MKLog.fail("发票申请-保存更新/审批通过");
                    }
                }));
    }

    /**
     * 0 until a save succeeds, then 1. Nothing else in this class sets it back to 0, and storeBtn
     * checks it before submitting.
     */
    private int flag = 0;

    /**
     * Routes clicks by view id. uploadBtn runs the validate-and-save path, and storeBtn runs
     * submit.
     */
    private class MKClick implements View.OnClickListener {


        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.lyBtn1_1:
                    loadSchoolSelect();
                    break;
                case R.id.lyBtn1_2:
                    loadStudentSelect();
                    break;
                case R.id.lyBtn1_3:
                    action_wb_GetInvoiceCompanyList();
                    break;
                case R.id.lyBtn1_4:
                    loadCOntractSelect();
                    break;
                case R.id.lybtn2_3:
                    loadClientCompanySelect();      //选择企业
                    break;
                case R.id.storeBtn:     //当前先保存好了
                    // Submit runs only after a successful save during this activity; otherwise the
                    // user is asked to save first.
                    if (flag == 1) {
                        action_wb_SubmitInvoiceApply();
                    } else {
                        Toast.makeText(MK366InvoiceApplyModify.this, "请先保存", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    break;
                case R.id.uploadBtn:
                    action_save_img();
                    break;

            }
        }
    }
}
