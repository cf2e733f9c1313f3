/*
 * Shows one submitted invoice application as a read-only form. initView takes the serialized
 * MK366InvoiceApply passed under the intent extra "bean", binds and disables every input, and then
 * calls loadTempBean, which copies the bean's values into text fields and radio groups and
 * rebuilds the contract and file-path lists. The picture grid's adapter and click listener read
 * attachments straight from tempBean, so tempBean must be set before the grid is drawn.
 * hasInvoiceClick runs last and disables every control in each row of the account area.
 */
package com.renriren.e.page.staff.sub_home.invoicingapplication;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.renriren.e.MKTool.Dialog_Pic_show;
import com.renriren.e.MKTool.MKCommon.MK366Api;
import com.renriren.e.MKTool.MKLog;
import com.renriren.e.MKTool.MKUIManager;
import com.renriren.e.MKTool.MKWindowManager;
import com.renriren.e.MKTool.mkclick.MKFinishClick;
import com.renriren.e.R;
import com.renriren.e.base.MKActivity;
import com.renriren.e.page.staff.data.invoice.MK366InvoiceApply;
import com.renriren.e.page.staff.data.invoice.invoice_apply.MK366BeanInvoiceAply_invoice;
import com.renriren.e.page.staff.data.invoice.invoice_apply.MK366BeanInvoiceApply_company;
import com.renriren.e.page.staff.data.invoice.invoice_apply.MK366BeanInvoiceApply_contract;
import com.renriren.e.page.staff.data.invoice.invoice_apply.MK366BeanInvoiceApply_p2_company;
import com.renriren.e.page.staff.sub_home.invoicingapplication.invoiceBean.FileInfoDTOList;
import com.renriren.e.page.staff.sub_home.invoicingapplication.invoiceBean.MK366InvoiceDto_detail;
import com.renriren.e.page.staff.sub_home.selectpic.MK366SelectPicFragment;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 开票申请详情（只读展示）
 */
public class MK366Invoice_review_detail2 extends MKActivity {
    private String tag = "MK366Invoice_review_detail";
    private Context context;

    /**
     * Controls of the first form section, named by section and row; the EditText rows are disabled
     * in initView like the TextViews.
     */
    private LinearLayout lyBtn1_1, lyBtn1_2, lyBtn1_3, lyBtn1_4, lyBtn1_6;
    private TextView tv1_1, tv1_2, tv1_3, tv1_6;
    private EditText tv1_5;
    private TextView tv1_4;
    private EditText tv1_7;
    private RadioGroup invoiceTypeRBG, generalTaxpayerRBG;
    private RadioButton invoiceTypeRB1, invoiceTypeRB2, generalTaxpayerRB1, generalTaxpayerRB2;

    private LinearLayout lybtn2_3;
    private TextView tv2_3;
    /**
     * Second-section fields. loadTempBean fills them from the bean's client, amount, content and
     * receiving-account data.
     */
    private EditText tv2_4, tv2_5, tv2_6, tv2_7, tv2_8, tv2_9;
    private RadioGroup part2_RG_10;
    private RadioButton part2_RB_10, part2_RB_11;
    private EditText tv2_11, tv2_12, tv2_13, tv2_14, tv2_15;

    private Button dismiss, agree;
    private ImageView add;
    private LinearLayout lly_account;
    private GridView picGrid;
    private Dialog_Pic_show dialog_pic_show;
    private MKClick mkClick;
    /**
     * campusId, applyCampusName, studentId and studentName are copied from tempBean in
     * loadTempBean; the names are also shown in tv1_1 and tv1_2.
     */
    private MK366BeanInvoiceApply_p2_company company2_3;
    private MK366InvoiceApply tempBean;
    private String campusId = "";
    private String applyCampusName = "";
    private String studentId = "";
    private String studentName = "";

    /**
     * loadTempBean sets only the client company id and account name on this object.
     */
    private MK366BeanInvoiceApply_company apply_company = new MK366BeanInvoiceApply_company();
    /**
     * Rebuilt in loadTempBean from the bean's ';'-separated contract string. Each entry gets the
     * id "0" and one contract number.
     */
    private List<MK366BeanInvoiceApply_contract> apply_contracts = new ArrayList<>();
    private List<MK366BeanInvoiceAply_invoice> apply_invoices = new ArrayList<>();
    private double maxContractNum = 0.00;

    private Calendar calendarStart = Calendar.getInstance();
    private String applyTimeStart = "";

    private String rejectContent = "";

    private ArrayList<MK366InvoiceDto_detail> list_entity = new ArrayList<>();
    /**
     * Holds the relative file paths of the attachments, without the MK366Api.NET_URL prefix.
     */
    private ArrayList<String> fileStrList = new ArrayList<>();

    /**
     * Picture fragment that initView adds to the mk366InvoiceApplySection3 container.
     */
    MK366SelectPicFragment section2 = new MK366SelectPicFragment("");

    @Override
    protected int setLayout() {

        // The window is made full-screen with a light status bar before the layout id is returned.
        MKWindowManager.fullWindow(this);
        MKWindowManager.setAndroidNativeLightStatusBar(this, true);
        return R.layout.activity_invoice_review_detail;
    }

    @Override
    protected void initView() {
        context = this;
        // Every later step dereferences tempBean, so the extra must be present and hold a
        // MK366InvoiceApply; any other serializable type fails the cast with a ClassCastException.
        tempBean = (MK366InvoiceApply) getIntent().getSerializableExtra("bean");
        mkClick = new MKClick();

        bindViewByID(R.id.mkMyReturn).setOnClickListener(new MKFinishClick(this));

        dismiss = bindViewByID(R.id.dismiss);
        agree = bindViewByID(R.id.agree);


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


        // The add image is disabled, so no new picture can be attached on this page.
        add = this.<ImageView>findViewById(R.id.add);
        lly_account=findViewById(R.id.lly_account);
        add.setEnabled(false);
        picGrid = this.<GridView>findViewById(R.id.picGrid);
        // The adapter is set before loadTempBean runs; it reads tempBean directly, so the cells
        // depend only on the bean.
        picGrid.setAdapter(new MKAdapter());
        picGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 无图片时网格仍显示一个占位项
                if (tempBean.getFileInfoDTOList() == null || position >= tempBean.getFileInfoDTOList().size()) {
                    return;
                }
                ArrayList<String> picUrl = new ArrayList<>();
                // The preview dialog gets exactly one URL: NET_URL joined to the tapped file's
                // relative path.
                picUrl.add(MK366Api.NET_URL + tempBean.getFileInfoDTOList().get(position).getFileurl());
                dialog_pic_show = new Dialog_Pic_show(MK366Invoice_review_detail2.this, picUrl);
                dialog_pic_show.show();

            }
        });
        MKUIManager.modifyGrid(picGrid, 3);

        // Both action buttons are hidden. Their listener is MKClick, whose switch has no cases, so
        // a click would do nothing.
        agree.setVisibility(View.GONE);
        dismiss.setVisibility(View.GONE);
        dismiss.setOnClickListener(mkClick);
        agree.setOnClickListener(mkClick);



        // tv1_5 always shows "0" and cannot be edited.
        tv1_5.setText("0");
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

        // 发票类型
        for (int i = 0; i < invoiceTypeRBG.getChildCount(); i++) {
            invoiceTypeRBG.getChildAt(i).setEnabled(false);
        }
        // 是否一般纳税人
        for (int i = 0; i < generalTaxpayerRBG.getChildCount(); i++) {
            generalTaxpayerRBG.getChildAt(i).setEnabled(false);
        }
        // 收件方式
        for (int i = 0; i < part2_RG_10.getChildCount(); i++) {
            part2_RG_10.getChildAt(i).setEnabled(false);
        }


        // The callback only logs the message it receives.
        section2.setSubmitCallBack(new MK366SelectPicFragment.PicSubmitCallBack() {
            @Override
            public void picSubmit(boolean b, String s, List<String> list) {
                MKLog.e("上传图片成功，提交表单", s);
            }
        });

        // The transaction is committed asynchronously, so the fragment is attached after initView
        // returns.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.mk366InvoiceApplySection3, section2);
        transaction.commit();


        // Both calls need the views bound above. loadTempBean also needs a non-null tempBean.
        loadTempBean();
        hasInvoiceClick();
    }

    /**
     * Copies the bean's fields into the form and into this activity's working fields and lists. It
     * must run after initView has bound the views.
     */
    private void loadTempBean() {
        campusId = tempBean.getApplyCampusId();
        applyCampusName = tempBean.getApplyCampusName();
        studentId = tempBean.getStudentId();
        studentName = tempBean.getStudentName();
        tv1_6.setText(tempBean.getApplyTime());
        if (tempBean.getInvoiceType() != null) {
            // Only the codes "0" and "1" check a button; any other code leaves the group
            // unchecked. The null check is needed because a switch on a null String throws
            // NullPointerException.
            switch (tempBean.getInvoiceType()) {
                case "0":
                    invoiceTypeRB1 = invoiceTypeRBG.findViewById(R.id.invoiceTypeRB1);
                    invoiceTypeRB1.setChecked(true);
                    break;
                case "1":
                    invoiceTypeRB2 = invoiceTypeRBG.findViewById(R.id.invoiceTypeRB2);
                    invoiceTypeRB2.setChecked(true);
                    break;
            }
        }
        if (tempBean.getReceiveType() != null) {
            switch (tempBean.getReceiveType()) {
                case "0":
                    part2_RB_10 = part2_RG_10.findViewById(R.id.part2_RB_10);
                    part2_RB_10.setChecked(true);
                    break;
                case "1":
                    // part2_RB_11 is never bound in initView, so it is only assigned here, when
                    // the receive type is "1".
                    part2_RB_11 = part2_RG_10.findViewById(R.id.part2_RB_11);
                    part2_RB_11.setChecked(true);
                    break;
            }
        }
        if (tempBean.getIsTaxpayer() != null) {
            switch (tempBean.getIsTaxpayer()) {
                case "0":
                    generalTaxpayerRB1 = generalTaxpayerRBG.findViewById(R.id.generalTaxpayerRB1);
                    generalTaxpayerRB1.setChecked(true);
                    break;
                case "1":
                    generalTaxpayerRB2 = generalTaxpayerRBG.findViewById(R.id.generalTaxpayerRB2);
                    generalTaxpayerRB2.setChecked(true);
                    break;
            }
        }


        // The client company's id and name are copied from the bean's cilent-prefixed getters.
        apply_company.setId(tempBean.getCilentCompanyId());
        apply_company.setAccountName(tempBean.getCilentCompanyName());
        tv1_1.setText(applyCampusName);
        tv1_2.setText(studentName);
        tv1_3.setText(tempBean.getInvoiceCompanyName());///开票公司
        tv2_3.setText(tempBean.getCilentCompanyName());///客户公司
        tv2_4.setText(tempBean.getClientIdNumber());
        tv2_5.setText(tempBean.getClientAddressPhone());
        tv2_6.setText(tempBean.getClientBankName());
        tv2_7.setText(tempBean.getClientBankAccount());
        // The amount is shown exactly as the bean's string, with no formatting or parsing.
        tv2_8.setText(tempBean.getInvoiceAmount());
        tv2_9.setText(tempBean.getInvoiceContent());
        tv2_11.setText(tempBean.getReceiveAccount());
        tv2_12.setText(tempBean.getReceiveAccountNo());
        tv2_13.setText(tempBean.getClientName());
        tv2_14.setText(tempBean.getInvoiceCompanyName());
        tv2_15.setText(tempBean.getInvoiceCompanyAccount());

        tv1_7.setText(tempBean.getRemark());


        List<String> contractNum_list = new ArrayList<>();
        for (MK366BeanInvoiceApply_contract apply_contract : apply_contracts) {
            contractNum_list.add(apply_contract.getContractNumber());
        }
        StringBuilder contractStr = new StringBuilder();
        for (int i = 0; i < apply_contracts.size(); i++) {
            if (i == apply_contracts.size() - 1) {
                contractStr.append(apply_contracts.get(i).getContractNumber() + ";");
            } else {
                contractStr.append(apply_contracts.get(i).getContractNumber() + ";");
            }
        }
        // getContractNumberStr must not be null, or the split throws. For example, "A1;B2;" splits
        // into ["A1","B2"] because split drops trailing empty strings, while ";A1" gives
        // ["","A1"].
        tv1_4.setText(tempBean.getContractNumberStr());
        String[] contractNumber = tempBean.getContractNumberStr().split(";");
        // Clearing first keeps the list from growing if loadTempBean runs more than once.
        apply_contracts.clear();
        for (int i = 0; i < contractNumber.length; i++) {
            // Empty pieces, such as the leading one from ";A1", are skipped, so only real numbers
            // become contract entries.
            if (contractNumber[i] != null && !contractNumber[i].equals(""))
                apply_contracts.add(new MK366BeanInvoiceApply_contract("0", contractNumber[i]));
        }


        // Keeps only the relative file paths; the full address is formed elsewhere by prefixing
        // MK366Api.NET_URL. Like the adapter, this loop skips a null file list.
        for (int i = 0; tempBean.getFileInfoDTOList() != null && i < tempBean.getFileInfoDTOList().size(); i++) {
            fileStrList.add(tempBean.getFileInfoDTOList().get(i).getFileurl());
        }


    }

    /**
     * 禁用账户信息区域内每一行的所有子控件
     */
    public void hasInvoiceClick() {
        // Casts every direct child of lly_account to LinearLayout, so a child of any other type
        // throws ClassCastException. Only each row's direct children are disabled and made
        // non-clickable; nested descendants are left as they are.
        for (int i = 0; i < lly_account.getChildCount(); i++) {
            LinearLayout childAt = (LinearLayout) lly_account.getChildAt(i);
            for (int j = 0; j < childAt.getChildCount(); j++) {
                childAt.getChildAt(j).setEnabled(false);
                childAt.getChildAt(j).setClickable(false);
            }
        }
    }

    private class MKClick implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // The switch has no cases, so this listener does nothing for any view.
            switch (view.getId()) {


            }
        }
    }

    @Override
    protected void initData() {

    }

    private class MKAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            List<FileInfoDTOList> fileInfoDTOList = tempBean.getFileInfoDTOList();
            if (fileInfoDTOList != null) {
                return tempBean.getFileInfoDTOList().size() > 0 ? tempBean.getFileInfoDTOList().size() : 1;
            }
            return 1;
        }

        @Override
        public Object getItem(int position) {
            // The item is just its position; the cells read their data from tempBean, not from
            // getItem.
            return position;
        }

        @Override
        public long getItemId(int position) {
            // Every cell reports id 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new cell is inflated on every call; convertView is not used.
            View view = getLayoutInflater().inflate(R.layout.adapter_pic, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.adapterImgView);
            // When there are no attachments, the single placeholder cell keeps the layout's
            // default image. Otherwise the position is below the list size, because getCount
            // returned that size.
            if (tempBean.getFileInfoDTOList() != null && tempBean.getFileInfoDTOList().size() > 0) {
                Glide.with(MK366Invoice_review_detail2.this)
                        .load(MK366Api.NET_URL + tempBean.getFileInfoDTOList().get(position).getFileurl())
                        .into(imageView);
            }
            return view;
        }
    }


}
