/*
 * Shows one payment record read-only. It takes a serialized payment bean from the launching intent
 * and copies its values into a submission object (commit_jf) with one per-consultant entry for
 * each distribution item. It also writes the display names and values into the text rows. initData
 * binds every row before refreshData writes to them. The amount field is disabled, and the commit
 * button, row 9, row 10 and the people grid are hidden, so nothing on this screen can be edited or
 * submitted.
 */
package com.renriren.e.page.staff.sub_home.mkpaymentstatus;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renriren.e.MKTool.MKWindowManager;
import com.renriren.e.MKTool.mkclick.MKFinishClick;
import com.renriren.e.R;
import com.renriren.e.base.MKActivity;
import com.renriren.e.page.staff.data.other.MK366Bean_jflr;
import com.renriren.e.page.staff.data.other.MK366Bean_jflr_fpzxs;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MK366PaymentStatusDetail extends MKActivity {
  /**
   * Sets full-window mode and a light status bar before returning the layout resource, whose ids
   * initView and initData then bind.
   */
  protected int setLayout() {
    MKWindowManager.fullWindow(this);
    MKWindowManager.setAndroidNativeLightStatusBar(this, true);
    return R.layout.activity_payment_status_modify_add;
  }
  
  /**
   * Built by refreshData with one entry per distribution item of the bean. Entries are only ever
   * appended, so running refreshData twice would duplicate them.
   */
  private List<MK366BeanCommit_zxs> achievementDistributeDTOs = new ArrayList<>();
  
  /**
   * Keyed by consultant id. If two distribution items share an id, the name from the later item
   * replaces the earlier one.
   */
  private Map<String, String> zxsNameMap = new HashMap<>();
  
  private MK366Bean_jflr bean;
  
  private Calendar calendarStart = Calendar.getInstance();
  
  /**
   * Receives the bean's ids, time, count and money in refreshData. It holds a reference to
   * achievementDistributeDTOs rather than a snapshot of it.
   */
  private MK366BeanCommit_jf commit_jf = new MK366BeanCommit_jf();
  
  private LinearLayout mk1_lyBtn;
  
  private TextView mk1_tv;
  
  private LinearLayout mk2_lyBtn;
  
  private TextView mk2_tv;
  
  private LinearLayout mk3_lyBtn;
  
  private TextView mk3_tv;
  
  private LinearLayout mk4_lyBtn;
  
  private TextView mk4_tv;
  
  private EditText mk5_ed;
  
  private LinearLayout mk5_lyBtn;
  
  private LinearLayout mk6_lyBtn;
  
  private TextView mk6_tv;
  
  private LinearLayout mk7_lyBtn;
  
  private TextView mk7_tv;
  
  private LinearLayout mk8_lyBtn;
  
  private TextView mk8_tv;
  
  private LinearLayout mk9_lyBtn;
  
  private TextView mk9_tv;
  
  private GridView mk366Peoples;
  
  private Button commitBtn;
  
  private LinearLayout mk10_lyBtn;
  
  /**
   * Binds only the return button. Every other view is bound in initData.
   */
  protected void initView() {


    bindViewByID(R.id.mkMyReturn).setOnClickListener(new MKFinishClick(this));



  }
  
  protected void initData() {
    // The intent must carry a "bean" extra. Without it the field is null and refreshData fails
    // with a NullPointerException on its first line.
    this.bean = (MK366Bean_jflr)getIntent().getSerializableExtra("bean");
    this.mk1_lyBtn = (LinearLayout)bindViewByID(R.id.mk1_lyBtn);
    this.mk1_tv = (TextView)bindViewByID(R.id.mk1_tv);
    this.mk2_lyBtn = (LinearLayout)bindViewByID(R.id.mk2_lyBtn);
    this.mk2_tv = (TextView)bindViewByID(R.id.mk2_tv);
    this.mk3_lyBtn = (LinearLayout)bindViewByID(R.id.mk3_lyBtn);
    this.mk3_tv = (TextView)bindViewByID(R.id.mk3_tv);
    this.mk4_lyBtn = (LinearLayout)bindViewByID(R.id.mk4_lyBtn);
    this.mk4_tv = (TextView)bindViewByID(R.id.mk4_tv);
    this.mk5_lyBtn = (LinearLayout)bindViewByID(R.id.mk5_lyBtn);
    this.mk5_ed = (EditText)bindViewByID(R.id.mk5_ed);
    // Disabled so the amount is shown but cannot be typed into.
    this.mk5_ed.setEnabled(false);
    this.mk6_lyBtn = (LinearLayout)bindViewByID(R.id.mk6_lyBtn);
    this.mk6_tv = (TextView)bindViewByID(R.id.mk6_tv);
    this.mk7_lyBtn = (LinearLayout)bindViewByID(R.id.mk7_lyBtn);
    this.mk7_tv = (TextView)bindViewByID(R.id.mk7_tv);
    this.mk8_lyBtn = (LinearLayout)bindViewByID(R.id.mk8_lyBtn);
    this.mk8_tv = (TextView)bindViewByID(R.id.mk8_tv);
    this.mk9_lyBtn = (LinearLayout)bindViewByID(R.id.mk9_lyBtn);
    this.mk9_tv = (TextView)bindViewByID(R.id.mk9_tv);
    this.mk366Peoples = (GridView)bindViewByID(R.id.mk366Peoples);
    this.mk10_lyBtn = (LinearLayout)bindViewByID(R.id.mk10_lyBtn);
    this.commitBtn = (Button)bindViewByID(R.id.commitBtn);
    // Hiding the commit button leaves this screen with no way to submit commit_jf.
    this.commitBtn.setVisibility(View.GONE);
    // Must run after the bindings above, because it writes to every bound row.
    refreshData();
  }
  
  private void refreshData() {
    // The list must be non-null. An empty list leaves the commit list empty and adds no names to
    // the map.
    List<MK366Bean_jflr_fpzxs> fpzxs = bean.getAchievementDistributeDTOs();
    for (int i = 0; i < fpzxs.size(); i++) {
      // Copies only the rate and three ids. The consultant name goes to zxsNameMap instead.
      MK366BeanCommit_zxs zxs = new MK366BeanCommit_zxs();
      MK366Bean_jflr_fpzxs item = fpzxs.get(i);
      zxs.setRate(item.getRate());
      zxs.setConsultantId(item.getConsultantId());
      zxs.setContractId(item.getContractId());
      zxs.setContractHTId(item.getContractHTId());
      this
        .achievementDistributeDTOs.add(zxs);
      this.zxsNameMap.put(item.getConsultantId(), item
          
          .getConsultantName());
    } 
    // The list is already filled here, since the loop above finished before this call.
    this.commit_jf.setAchievementDistributeDTOs(this.achievementDistributeDTOs);
    this.commit_jf.setPaymentTime(this.bean.getPaymentTime());
    this.commit_jf.setPaymentTypeId(this.bean.getPaymentTypeId());
    this.commit_jf.setPaymentMethodId(this.bean.getPaymentMethodId());
    this.commit_jf.setContractId(this.bean.getContractId());
    this.commit_jf.setStudentId(this.bean.getStudentId());
    this.commit_jf.setCampusId(this.bean.getCampusId());
    this.commit_jf.setConsultantId(this.bean.getConsultantId());
    this.commit_jf.setContractHTId(this.bean.getContractHTId());
    this.commit_jf.setContractId2(this.bean.getContractId2());
    this.commit_jf.setCurUserId(this.bean.getCurUserId());
    this.commit_jf.setId(this.bean.getId());
    this.commit_jf.setPaymentCount(this.bean.getPaymentCount());
    this.commit_jf.setPaymentMoney(this.bean.getPaymentMoney());
    this.mk1_tv.setText(this.bean.getCampusName());
    this.mk2_tv.setText(this.bean.getStudentName());
    this.mk3_tv.setText(this.bean.getContractHTNo());
    this.mk4_tv.setText(this.bean.getContractNo());
    this.mk5_ed.setText(this.bean.getPaymentMoney());
    this.mk6_tv.setText(this.bean.getPaymentMethodName());
    this.mk7_tv.setText(this.bean.getPaymentTypeName());
    this.mk8_tv.setText(this.bean.getPaymentTime());
    // Hides row 9, the people grid and row 10; the payment fields are filled into rows 1 to 8
    // above.
    this.mk9_lyBtn.setVisibility(View.GONE);
    this.mk366Peoples.setVisibility(View.GONE);
    this.mk10_lyBtn.setVisibility(View.GONE);
  }
}
