/*
 * Drives one section of a student form that records free items and company discounts and shows
 * totals derived from them. Six edit fields write their text into a shared MK366ParamAddStuInfo,
 * and a change to any numeric field reruns calculateDiscount, which fills four result views from
 * values held in that object. Tapping the discount row posts a request for the campus's company
 * discounts and shows them in a multi-select popup. The chosen ids, summed class times and summed
 * prices are then stored and the figures recalculated. The caller can swap the parameter object
 * through setParamAddStuInfo or loadData, and modifyParam copies this section's entries into
 * another instance.
 */
package com.renriren.e.page.staff.sub_home.mkstudents;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renriren.e.MKTool.MK366Tool;
import com.renriren.e.MKTool.MKCommon.MK366Api;
import com.renriren.e.MKTool.MKLog;
import com.renriren.e.MKTool.frame.httpRequest.MKHttpClient;
import com.renriren.e.MKTool.frame.httpRequest.listener.MKDataHandle;
import com.renriren.e.MKTool.frame.httpRequest.listener.MKDataListener;
import com.renriren.e.MKTool.frame.httpRequest.request.MKParams;
import com.renriren.e.MKTool.frame.httpRequest.request.MKRequest;
import com.renriren.e.MKTool.ui.MKPopBottomLeft_multi;
import com.renriren.e.R;
import com.renriren.e.base.MKBaseFragment;
import com.renriren.e.common.MKSession;
import com.renriren.e.page.staff.data.student.discout.MK366BeanDiscount;
import com.renriren.e.page.staff.data.student.discout.MK366BeanDiscountJson;
import com.renriren.e.page.staff.data.student.hisdata.MK366BeanStuHisData;
import com.renriren.e.page.staff.sub_home.mkstudents.submitbean.MK366ParamAddStuInfo;

import java.util.ArrayList;
import java.util.List;

public class MK366StudentFormSection3 extends MKBaseFragment {
    private static final String TAG = "MK366StudentFormSection";
    private MKClick mkClick;
    private TextView fee;
    private EditText mk1_ed, mk2_ed, mk3_ed, mk4_ed, mk5_ed, mk6_ed;
    private LinearLayout mk7_lyBtn;
    private TextView mk7_tv, mk8_tv, mk9_tv, mk10_tv, mk11_tv, mk12_tv, mk13_tv, mk14_tv;
    /**
     * State shared by every watcher and calculation. The anonymous listeners reach it through the
     * outer field, so after setParamAddStuInfo or loadData replaces it, later edits are written to
     * the new object.
     */
    MK366ParamAddStuInfo paramAddStuInfo = new MK366ParamAddStuInfo();


    /**
     * Optional prefill source; while it is null, initData leaves every view untouched.
     */
    private MK366BeanStuHisData hisData;

    public void setHisData(MK366BeanStuHisData hisData) {
        this.hisData = hisData;
    }

    public void setParamAddStuInfo(MK366ParamAddStuInfo paramAddStuInfo) {
        this.paramAddStuInfo = paramAddStuInfo;
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_student_form_section3;
    }

    @Override
    protected void initView() {
        fee = bindViewByID(R.id.fee);
        // Requires an arguments bundle holding a "type" string. A missing bundle or key throws
        // here, and only the value "1" changes the fee label.
        if (getArguments().getString("type").equals("1")) {
            fee.setText("免材料费");
        }
        mk1_ed = bindViewByID(R.id.mk1_ed);
        mk2_ed = bindViewByID(R.id.mk2_ed);
        mk3_ed = bindViewByID(R.id.mk3_ed);
        mk4_ed = bindViewByID(R.id.mk4_ed);
        mk5_ed = bindViewByID(R.id.mk5_ed);
        mk6_ed = bindViewByID(R.id.mk6_ed);
        mk7_lyBtn = bindViewByID(R.id.mk7_lyBtn);
        mk7_tv = bindViewByID(R.id.mk7_tv);
        mk8_tv = bindViewByID(R.id.mk8_tv);
        mk9_tv = bindViewByID(R.id.mk9_tv);
        mk10_tv = bindViewByID(R.id.mk10_tv);
        mk11_tv = bindViewByID(R.id.mk11_tv);
        mk12_tv = bindViewByID(R.id.mk12_tv);
        mk13_tv = bindViewByID(R.id.mk13_tv);
        mk14_tv = bindViewByID(R.id.mk14_tv);

        // Only the discount row gets this listener; the result text views are display-only.
        mkClick = new MKClick();
        mk7_lyBtn.setOnClickListener(mkClick);
    }

    @Override
    protected void initData() {
        if (hisData != null) {
            mk1_ed.setText(hisData.getFreeComplexServiceFee());
            mk2_ed.setText(hisData.getFreePricePerClassTime());
            mk3_ed.setText(hisData.getFreeClassTime1());
            mk4_ed.setText(hisData.getFreeClassTime2());
            mk5_ed.setText(hisData.getFreetotalExpenses());
            mk6_ed.setText(hisData.getRemark1());
            // Joins discount names with "、" and no trailing separator, so names A and B give
            // "A、B". This differs from the ";" used when a new selection is made in the popup.
            StringBuilder discountid = new StringBuilder();
            for (int i = 0; i < hisData.getDiscountList().size(); i++) {
                if (i == hisData.getDiscountList().size() - 1) {
                    discountid.append("" + hisData.getDiscountList().get(i).getDiscountName());
                } else {
                    discountid.append(hisData.getDiscountList().get(i).getDiscountName() + "、");

                }
            }
            mk7_tv.setText(discountid.toString());
            mk8_tv.setText(hisData.getCompanyClassTime());
            mk9_tv.setText(hisData.getCompanyExpenses());
            // Only the first and fourth calculations run on prefill. mk11 and mk13 show the stored
            // history values instead of recomputed ones.
            calculateDiscount_1();
            mk11_tv.setText(hisData.getSjPerClass());
            mk12_tv.setText(hisData.getSjClassCount());
            mk13_tv.setText(hisData.getSjExpenses());
            calculateDiscount_4();
        }
    }

    /**
     * Selects whether the free complex service fee is deducted in calculateDiscount_2 and _3. Only
     * 1 or 2 deduct it; any other value, including the default 0, skips the deduction.
     */
    private int classType;

    public void setClassType(int classType) {
        this.classType = classType;
    }

    @Override
    protected void loadAction() {
        mk1_ed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field is stored as "0" rather than "", so the sums treat it as zero.
                // Otherwise the parse would fail and each affected result would fall back to 0 as
                // a whole.
                if (s == null || s.length() == 0) {
                    paramAddStuInfo.setFreeComplexServiceFee("0");
                } else {
                    paramAddStuInfo.setFreeComplexServiceFee(s.toString());
                }
                calculateDiscount();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mk2_ed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s == null || s.length() == 0) {
                    paramAddStuInfo.setFreePricePerClassTime("0");
                } else {
                    paramAddStuInfo.setFreePricePerClassTime(s.toString());
                }
                calculateDiscount();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mk3_ed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s == null || s.length() == 0) {
                    paramAddStuInfo.setFreeClassTime1("0");
                } else {
                    paramAddStuInfo.setFreeClassTime1(s.toString());
                }
                calculateDiscount();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mk4_ed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s == null || s.length() == 0) {
                    paramAddStuInfo.setFreeClassTime2("0");
                } else {
                    paramAddStuInfo.setFreeClassTime2(s.toString());
                }
                calculateDiscount();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mk5_ed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s == null || s.length() == 0) {
                    paramAddStuInfo.setFreetotalExpenses("0");
                } else {
                    paramAddStuInfo.setFreetotalExpenses(s.toString());

                }
                calculateDiscount();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mk6_ed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The remark is stored exactly as typed and triggers no recalculation, since no
                // figure reads it.
                paramAddStuInfo.setRemark1(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private class MKClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Dispatches by view id; any id other than mk7_lyBtn is ignored.
            switch (v.getId()) {
                case R.id.mk7_lyBtn:
                    action_wb_GetDiscountList();
                    break;
            }
        }
    }

    /**
     * 获取公司优惠信息
     */
    private void action_wb_GetDiscountList() {
        // Without staff data the tap does nothing: no request is sent and no message is shown.
        if (MKSession.getInstance().getUserStaffData() == null) {
            return;
        }
        String url = MK366Api.NET_URL + MK366Api.action_wb_GetDiscountList;
        MKLog.e(TAG + "获取公司优惠信息");
        MKParams params = new MKParams();

        params.put("curUserId", MKSession.getInstance().getCurrentUserId());
        params.put("nowRoleId", MKSession.getInstance().getCurrentRoleId());
        // The discount list is scoped to the campus id currently in the parameter object;
        // contractId is always sent as "0".
        params.put("campusId", paramAddStuInfo.getCampusId());
        params.put("contractId", "0");

        MKHttpClient.post(MKRequest.createPostRequest(url, params), new MKDataHandle(MK366BeanDiscountJson.class, new MKDataListener() {
            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(Object responseObj) {
                MK366BeanDiscountJson temp = (MK366BeanDiscountJson) responseObj;
                MKLog.success("获取公司优惠信息", temp.getCode(), temp.getMessage());

                // Only response code "0" leads to the popup; any other code is only logged by the
                // line above.
                if (temp.getCode().equals("0")) {
                    // Null data is treated as an empty list, which shows the "no discounts" toast
                    // and returns without a popup.
                    final List<MK366BeanDiscount> beans = temp.getData() != null ? temp.getData() : new ArrayList<MK366BeanDiscount>();
                    if (beans.size() == 0) {
                        Toast.makeText(getContext(), "没有可选优惠", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    List<String> popItems = new ArrayList<>();
                    List<Boolean> popBools = new ArrayList<>();

                    for (int i = 0; i < beans.size(); i++) {
                        popItems.add(beans.get(i).getDiscountName());
                        // Every item starts unchecked, so an earlier selection is not pre-marked
                        // when the popup reopens.
                        popBools.add(false);
                    }
                    MKPopBottomLeft_multi pop = new MKPopBottomLeft_multi(getContext(), "公司优惠", popItems, popBools, new MKPopBottomLeft_multi.MKCallBack() {
                        @Override
                        public void onMultiClick(List<Integer> checkIndexs) {
                            StringBuilder discountid = new StringBuilder();
                            StringBuilder discountName = new StringBuilder();
                            List<String> discountPrice = new ArrayList<>();
                            List<String> discountClass = new ArrayList<>();
                            // Each entry of checkIndexs is a position in beans. Ids and names are
                            // joined with ";" and no trailing separator, so picking items with ids
                            // 3 and 7 gives "3;7". Prices and class counts are gathered as
                            // separate lists for summing.
                            for (int i = 0; i < checkIndexs.size(); i++) {
                                if (i == checkIndexs.size() - 1) {
                                    discountid.append(beans.get(checkIndexs.get(i)).getId());
                                    discountName.append(beans.get(checkIndexs.get(i)).getDiscountName());
                                } else {
                                    discountid.append(beans.get(checkIndexs.get(i)).getId() + ";");
                                    discountName.append(beans.get(checkIndexs.get(i)).getDiscountName() + ";");
                                }
                                discountPrice.add(beans.get(checkIndexs.get(i)).getDiscountPrice());
                                discountClass.add(beans.get(checkIndexs.get(i)).getDiscountClass());
                            }

                            paramAddStuInfo.setDiscountid(discountid.toString());
                            mk7_tv.setText(discountName.toString());

                            // The class counts of the selection are summed with MK366Tool.adds,
                            // and the result is kept as a string in both the parameter object and
                            // mk8.
                            String sum1 = "" + MK366Tool.adds(discountClass);
                            paramAddStuInfo.setCompanyClassTime(sum1);
                            mk8_tv.setText(sum1);

                            String sum2 = "" + MK366Tool.adds(discountPrice);
                            paramAddStuInfo.setCompanyExpenses(sum2);
                            mk9_tv.setText(sum2);
                            // Recalculates only after the new company figures are stored, because
                            // calculateDiscount_1, _2 and _3 read them.
                            calculateDiscount();
                        }
                    });
                    pop.show();
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                // A failed request is only logged; the selection and the shown figures stay as
                // they were.
                MKLog.fail("获取公司优惠信息");
            }
        }));
    }

    /**
     * 匹量计算
     */
    private void calculateDiscount() {
        // Runs the four calculations in a fixed order. Only the third writes contract totals, and
        // it writes them before reading them back, so each step uses the current field values.
        calculateDiscount_1();
        calculateDiscount_2();
        calculateDiscount_3();
        calculateDiscount_4();
    }


    /**
     * Fills mk10 with company expenses plus company class time and the second free class time,
     * each priced at the price per class time. Example: expenses 100, company time 2, free time 3
     * and price 50 give 100 + 100 + 150 = 350. A null or non-numeric field leaves total at 0.
     */
    private void calculateDiscount_1() {
        double total = 0;
        try {
            total = 0 + Double.valueOf(paramAddStuInfo.getCompanyExpenses())
                    + (Double.valueOf(paramAddStuInfo.getCompanyClassTime()) * Double.valueOf(paramAddStuInfo.getPricePerClassTime()))
                    + (Double.valueOf(paramAddStuInfo.getFreeClassTime2()) * Double.valueOf(paramAddStuInfo.getPricePerClassTime()));
        } catch (Exception e) {
        }
        mk10_tv.setText(MK366Tool.numberVal2(total + ""));
    }

    /**
     * Computes the actual price per class. Take contract time 10, price 50, free price 5, free
     * total 20, company expenses 30 and free service fee 40. Then 10 × 45 = 450, minus 20 and 30
     * gives 400, minus 40 for class type 1 or 2 gives 360, and 360 / 10 = 36.
     */
    private void calculateDiscount_2() {
        double total = 0;
        try {
            double subtotal = (Double.valueOf(paramAddStuInfo.getContractClassTime()) * (Double.valueOf(paramAddStuInfo.getPricePerClassTime()) - Double.valueOf(paramAddStuInfo.getFreePricePerClassTime())))
                    - Double.valueOf(paramAddStuInfo.getFreetotalExpenses())
                    - Double.valueOf(paramAddStuInfo.getCompanyExpenses());

            switch (classType) {
                case 1:
                case 2:
                    subtotal = subtotal - Double.valueOf(paramAddStuInfo.getFreeComplexServiceFee());
                    break;
                default:
                    break;
            }
            // When the contract class time is 0, this double division gives infinity or NaN
            // instead of throwing, so that value is what gets shown and stored.
            total = subtotal / Double.valueOf(paramAddStuInfo.getContractClassTime());
        } catch (Exception e) {
        }
        mk11_tv.setText(MK366Tool.numberVal2(total + ""));
        // Stored as the raw double text, while mk11 shows the numberVal2 form.
        paramAddStuInfo.setSjPerClass(total + "");
    }

    private void calculateDiscount_3() {
        // Unlike the other calculations, these two parses sit in their own try block, so an empty
        // or non-numeric contract class time, price per class time or complex service fee ends
        // this calculation early, and nothing here is stored or shown.
        double value;
        double value4;
        try {
            value = Double.valueOf(paramAddStuInfo.getContractClassTime()) * Double.valueOf(paramAddStuInfo.getPricePerClassTime());
            value4 = Double.valueOf(paramAddStuInfo.getComplexServiceFee());
        } catch (Exception e) {
            MKLog.e("实际合同金额报错");
            return;
        }
        // The contract total is the contract fee (class time times price) plus the complex service
        // fee. For example, 10 × 50 + 60 = 560. Both values are written back before the second
        // block reads the total.
        double contractTotalExpenses = value + value4;
        paramAddStuInfo.setContractTotalExpenses(contractTotalExpenses + "");

        paramAddStuInfo.setContractExpenses(value + "");

        MKLog.e("实际合同金额");
        MKLog.e(paramAddStuInfo.toString());
        double total = 0;
        try {
            // With the figures used above, this is 560 minus 5 × 10, minus 20 and minus 30, giving
            // 460. Class type 1 or 2 then deducts the free service fee of 40, leaving 420. Any
            // parse failure here shows and stores 0.
            double subtotal = Double.valueOf(paramAddStuInfo.getContractTotalExpenses())
                    - (Double.valueOf(paramAddStuInfo.getFreePricePerClassTime()) * Double.valueOf(paramAddStuInfo.getContractClassTime()))
                    - Double.valueOf(paramAddStuInfo.getFreetotalExpenses())
                    - Double.valueOf(paramAddStuInfo.getCompanyExpenses());

            MKLog.e("total", subtotal + "");
            switch (classType) {
                case 1:
                case 2:
                    subtotal = subtotal - Double.valueOf(paramAddStuInfo.getFreeComplexServiceFee());
                    break;
                default:
                    break;
            }
            total = subtotal;
            MKLog.e("total", total + "");
        } catch (Exception e) {
            MKLog.e("实际合同金额报错");
        }
        mk13_tv.setText(MK366Tool.numberVal2(total + ""));
        // Unlike the per-class value, the stored actual expenses use the same numberVal2 form as
        // the display.
        paramAddStuInfo.setSjExpenses(MK366Tool.numberVal2(total + ""));
    }

    /**
     * Sums every free amount into mk14: the free total, the free price per class times contract
     * class time, the free service fee and the first free class time priced per class. Example: 20
     * + 5 × 10 + 40 + 2 × 50 = 210.
     */
    private void calculateDiscount_4() {
        double total = 0;
        try {
            total = Double.valueOf(paramAddStuInfo.getFreetotalExpenses())
                    + (Double.valueOf(paramAddStuInfo.getFreePricePerClassTime()) * Double.valueOf(paramAddStuInfo.getContractClassTime()))
                    + (Double.valueOf(paramAddStuInfo.getFreeComplexServiceFee()))
                    + (Double.valueOf(paramAddStuInfo.getFreeClassTime1()) * Double.valueOf(paramAddStuInfo.getPricePerClassTime()));
        } catch (Exception e) {
        }
        mk14_tv.setText(MK366Tool.numberVal2(total + ""));
    }

    /**
     * Same effect as setParamAddStuInfo. It neither refreshes the views nor recalculates, so shown
     * figures update only on the next edit or refresh call.
     */
    public void loadData(MK366ParamAddStuInfo paramAddStuInfo) {
        this.paramAddStuInfo = paramAddStuInfo;
    }

    /**
     * Copies this section's nine fields (free values, remark, discount ids and company totals)
     * into the given object. Every other field of the target is left as it was.
     */
    public void modifyParam(MK366ParamAddStuInfo paramAddStuInfo) {
        paramAddStuInfo.setFreeComplexServiceFee(this.paramAddStuInfo.getFreeComplexServiceFee());
        paramAddStuInfo.setFreePricePerClassTime(this.paramAddStuInfo.getFreePricePerClassTime());
        paramAddStuInfo.setFreeClassTime1(this.paramAddStuInfo.getFreeClassTime1());
        paramAddStuInfo.setFreeClassTime2(this.paramAddStuInfo.getFreeClassTime2());
        paramAddStuInfo.setFreetotalExpenses(this.paramAddStuInfo.getFreetotalExpenses());
        paramAddStuInfo.setRemark1(this.paramAddStuInfo.getRemark1());
        paramAddStuInfo.setDiscountid(this.paramAddStuInfo.getDiscountid());
        paramAddStuInfo.setCompanyClassTime(this.paramAddStuInfo.getCompanyClassTime());
        paramAddStuInfo.setCompanyExpenses(this.paramAddStuInfo.getCompanyExpenses());
        MKLog.e("接收数据", paramAddStuInfo.toString());
    }

    /**
     * Changing campus clears the chosen company discounts, because the discount list is requested
     * per campusId. mk12 is left as it is, and the figures are then recomputed by calculateDiscount().
     */
    public void refreshCampusId() {
        paramAddStuInfo.setDiscountid("");
        mk7_tv.setText("");
        paramAddStuInfo.setCompanyClassTime("0");
        mk8_tv.setText("0");
        paramAddStuInfo.setCompanyExpenses("0");
        mk9_tv.setText("0");
        mk10_tv.setText("0");
        mk11_tv.setText("0");
        mk13_tv.setText("0");
        mk14_tv.setText("0");
        calculateDiscount();
    }

    public void refreshClassNum() {
        // Shows the class count already stored in the parameter object, then recalculates so the
        // totals match it.
        mk12_tv.setText(paramAddStuInfo.getSjClassCount() + "");
        calculateDiscount();
    }
}
