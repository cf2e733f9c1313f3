/*
 * Shows a staff workbench with two menu grids, a to-do group and an application group, both loaded
 * from MKMenuFactory for the session's current role, and opens a screen when a cell is tapped.
 * initView binds the grids, initData fills them and attaches click handlers that route on each
 * cell's visible title, and refresh, run from onResume, reloads both lists and then posts up to
 * ten count requests. Each count callback finds the to-do entry whose name equals a fixed title,
 * stores the returned number as that entry's tip number and redraws the grid. The fields menus and
 * menuAdapter are shared by refresh and every callback, and the callbacks read them when they run,
 * so they write into whatever list refresh last installed.
 */
package com.renriren.e.page.staff.indexs;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.renriren.e.MKTool.MKCommon.MK366Api;
import com.renriren.e.MKTool.MKLog;
import com.renriren.e.MKTool.frame.httpRequest.MKHttpClient;
import com.renriren.e.MKTool.frame.httpRequest.listener.MKDataHandle;
import com.renriren.e.MKTool.frame.httpRequest.listener.MKDataListener;
import com.renriren.e.MKTool.frame.httpRequest.request.MKParams;
import com.renriren.e.MKTool.frame.httpRequest.request.MKRequest;
import com.renriren.e.MKTool.menu.MK366MenuAdapter4;
import com.renriren.e.MKTool.menu.MK366MenuAdapterBigImg;
import com.renriren.e.MKTool.menu.MK366MenuBean;
import com.renriren.e.R;
import com.renriren.e.base.MKFragment;
import com.renriren.e.common.MKMenuFactory;
import com.renriren.e.common.MKSession;
import com.renriren.e.page.staff.data.common.MK366SimpleJson;
import com.renriren.e.page.staff.data.login.MK366UserStaffJson;
import com.renriren.e.page.staff.sub_home.mkmarket.MK366MarketReceiptCheck;
import com.renriren.e.page.staff.sub_workbench.commonlyuse.MK366_e_class;
import com.renriren.e.page.staff.sub_workbench.commonlyuse.invoice.MK366InvoiceCheck;
import com.renriren.e.page.staff.sub_workbench.waiting.ClassFeedback;
import com.renriren.e.page.staff.sub_workbench.waiting.MK366ClassScarcity;
import com.renriren.e.page.staff.sub_workbench.waiting.MK366DiscountCheckBack;
import com.renriren.e.page.staff.sub_workbench.waiting.MK366Interview;
import com.renriren.e.page.staff.sub_workbench.waiting.MK366OMarResDistribution;
import com.renriren.e.page.staff.sub_workbench.waiting.MK366Offline30Day;
import com.renriren.e.page.staff.sub_workbench.waiting2.MK366DiscountChcek2;
import com.renriren.e.page.staff.sub_workbench.waiting2.MK366_contract_check;
import com.renriren.e.page.staff.sub_workbench.waiting2.MK366_contract_check_end2;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * Fragment with the fragment_staff_workbench layout; the grid cells it routes on are expected to
 * contain a titleTv text view.
 */
public class MK366StaffWorkbenchPage extends MKFragment
{
    /**
     * Grid for the "application" group. Its taps open MK366_e_class, MK366InvoiceCheck or
     * MK366MarketReceiptCheck, and no count request touches its entries.
     */
    private GridView commonlyUsedMenuGrid;

    /**
     * Grid for the "workbench" group, the only grid whose entries get tip numbers from the count
     * requests.
     */
    private GridView menuGrid;
    /**
     * Replaced, not refilled, by initData and refresh. The count callbacks look this field up at
     * the moment they run, so a response updates the current list rather than the one that existed
     * when its request was sent.
     */
    private ArrayList<MK366MenuBean> menus = new ArrayList<>();//功能菜单

    /**
     * Recreated on every refresh around the new menus list. Callbacks call notifyDataSetChanged on
     * whichever instance is current.
     */
    private MK366MenuAdapter4 menuAdapter;

    //常用应用
    private ArrayList<MK366MenuBean> commonlyUsedMenus = new ArrayList<>();//功能菜单

    /**
     * Adapter for the application grid, rebuilt together with commonlyUsedMenus on every refresh.
     */
    private MK366MenuAdapterBigImg commonlyUsedMenuAdapter;

    private Boolean isGetData = false;


    @Override
    protected int setLayout()
    {
        return R.layout.fragment_staff_workbench;
    }

    @Override
    protected void initView()
    {
        // Both grids must be bound here before initData or refresh run, because those methods call
        // setAdapter on the fields directly.
        menuGrid = (GridView) bindViewByID(R.id.menuGrid);

        commonlyUsedMenuGrid = (GridView) bindViewByID(R.id.commonlyUsedMenuGrid);
    }

    @Override
    protected void initData()
    {
        menus.clear();
        // The role name chooses which entries load, and "workbench" selects the to-do group. The
        // factory's list takes the place of the one just cleared.
        menus = MKMenuFactory.loadWorkBenchMenus(MKSession.getInstance().getCurrentRoleName(), "workbench");/**职能*/
        menuAdapter = new MK366MenuAdapter4(getContext(), menus);
        menuGrid.setAdapter(menuAdapter);
        // The listener is attached only once, here. refresh later swaps adapters with setAdapter,
        // which leaves the item click listener in place, so taps keep routing after each resume.
        menuGrid.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, final View view, int i, long l)
            {
                // Routing uses the text in the tapped cell's titleTv, not the position i. The
                // order the factory returns does not matter, but each case string must match the
                // displayed title exactly; a title with no case does nothing on tap.
                MKHolder holder = new MKHolder();
                holder.menuTv = (TextView) view.findViewById(R.id.titleTv);
                String s = holder.menuTv.getText().toString();

                // Each case title is also the name a count callback searches for. For example,
                // "课时余额不足" is matched both here and in action_wb_GetClassRemainCount, so renaming
                // a title means changing both places.
                switch (s)
                {
                    case "随堂反馈提醒":
                        startActivity(new Intent(getContext(), ClassFeedback.class));
                        break;

                    case "课时余额不足":
                        startActivity(new Intent(getContext(), MK366ClassScarcity.class));
                        break;

                    case "市场资源分配":
                        startActivity(new Intent(getContext(), MK366OMarResDistribution.class));
                        break;

                    case "30日未上课":
                        startActivity(new Intent(getContext(), MK366Offline30Day.class));
                        break;

                    case "回访提醒":
                        startActivity(new Intent(getContext(), MK366Interview.class));
                        break;

                    case "合同审核":
                        startActivity(new Intent(getContext(), MK366_contract_check.class));
                        break;

                    case "合同结束审核":
                        startActivity(new Intent(getContext(), MK366_contract_check_end2.class));
                        break;

                    // "优惠审核" is a prefix of "优惠审核驳回". switch and the callbacks' equals both
                    // compare whole strings, so each tap and each count stays with its own entry.
                    case "优惠审核":
                        startActivity(new Intent(getContext(), MK366DiscountChcek2.class));
                        break;

                    case "优惠审核驳回":
                        startActivity(new Intent(getContext(), MK366DiscountCheckBack.class));
                        break;
                }
            }
        });

        commonlyUsedMenus.clear();
        // Same loading as the to-do grid, with "application" selecting the second group for the
        // same role.
        commonlyUsedMenus = MKMenuFactory.loadWorkBenchMenus(MKSession.getInstance().getCurrentRoleName(), "application");/**职能*/

        commonlyUsedMenuAdapter = new MK366MenuAdapterBigImg(getContext(), commonlyUsedMenus);
        commonlyUsedMenuGrid.setAdapter(commonlyUsedMenuAdapter);
        commonlyUsedMenuGrid.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, final View view, int i, long l)
            {
                // Same title-based routing as the to-do grid, read from the tapped cell's titleTv.
                MKHolder holder = new MKHolder();
                holder.menuTv = (TextView) view.findViewById(R.id.titleTv);
                String s = holder.menuTv.getText().toString();

                switch (s)
                {
                    case "电子课时单":
                        // Only this entry passes an extra: MK366_e_class receives "type" set to
                        // the string "2".
                        Intent intent = new Intent(getContext(), MK366_e_class.class);
                        intent.putExtra("type", "2");
                        startActivity(intent);
                        break;

                    case "开票审批":
                        startActivity(new Intent(getContext(), MK366InvoiceCheck.class));
                        break;

                    case "市场信息分配":
                        startActivity(new Intent(getContext(), MK366MarketReceiptCheck.class));
                        break;
                }
            }
        });
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // refresh runs on every resume. It reloads the menus and asks for all counts again, so
        // returning from any screen opened above shows current numbers.
        refresh();
    }

    /**
     * Rebuilds both lists and adapters the same way initData does, which resets every tip number
     * to what the factory supplies, then starts the count requests. It needs the grids bound by
     * initView. Each request fills in one entry on its own, so one that fails leaves only its own
     * entry as loaded.
     */
    public void refresh()
    {
        menus.clear();
        menus = MKMenuFactory.loadWorkBenchMenus(MKSession.getInstance().getCurrentRoleName(), "workbench");/**职能*/
        menuAdapter = new MK366MenuAdapter4(getContext(), menus);
        menuGrid.setAdapter(menuAdapter);

        commonlyUsedMenus.clear();
        commonlyUsedMenus = MKMenuFactory.loadWorkBenchMenus(MKSession.getInstance().getCurrentRoleName(), "application");/**职能*/

        commonlyUsedMenuAdapter = new MK366MenuAdapterBigImg(getContext(), commonlyUsedMenus);
        commonlyUsedMenuGrid.setAdapter(commonlyUsedMenuAdapter);
        // Each callback touches only the entry with its own title, so the order in which the
        // responses arrive does not change the result.
        action_wb_DateBirthCount();//获取生日未处理数
        action_wb_YHSHCount();//获取优惠审核数量
        action_wb_GetYHSHBHZXSCount();//获取优惠审核未处理驳回数量
        action_wb_HTSHCount();//获取合同审核数
        action_wb_HTJSCount();//获取合同结束审核数
        action_wb_GetRevisitWarnCount();//获取回访提醒数量
        action_wb_GetNoneClassCount();//获取30日未处理数量
        action_wb_GetSCZYFPCount();//获取市场资源分配数量
        action_wb_GetClassRemainCount();//获取课时不足30数量
        action_wb_GetClassFeedBackNoticeCount();//获取随堂反馈提醒
    }

    /**
     * Sends the same two session ids as the other count methods, but parses the reply as
     * MK366UserStaffJson instead of MK366SimpleJson; the code and message are logged.
     */
    private void action_wb_DateBirthCount()
    {
        // No request is sent while the session holds no staff data. Every count method opens with
        // this guard, so in that state refresh only reloads the menus.
        if (MKSession.getInstance().getUserStaffData() == null)
        {
            return;
        }
        String url = MK366Api.NET_URL + MK366Api.action_wb_DateBirthCount;
        MKLog.e("TAG获取生日提醒数量");
        MKParams params = new MKParams();
        // All count requests post curUserId and nowRoleId taken from MKSession at call time.
        params.put("curUserId", MKSession.getInstance().getCurrentUserId());
        params.put("nowRoleId", MKSession.getInstance().getCurrentRoleId());

        MKHttpClient.post(MKRequest.createPostRequest(url, params), new MKDataHandle(MK366UserStaffJson.class, new MKDataListener()
        {
            @Override
            public void onSuccess(Object o)
            {
                MK366UserStaffJson request = (MK366UserStaffJson) o;

                MKLog.success("获取生日提醒数量", request.getCode(), request.getMessage());

                if (request.getCode().equals("0"))
                {

                }
            }

            @Override
            public void onFailure(Object o)
            {

                MKLog.fail("获取生日提醒数量");
            }
        }));
    }

    /**
     * Fetches the number for the to-do entry titled "优惠审核". That entry's tap opens
     * MK366DiscountChcek2.
     */
    private void action_wb_YHSHCount()
    {
        if (MKSession.getInstance().getUserStaffData() == null)
        {
            return;
        }
        String url = MK366Api.NET_URL + MK366Api.action_wb_YHSHCount;
        MKLog.e("TAG获取优惠审核数量");
        MKParams params = new MKParams();
        params.put("curUserId", MKSession.getInstance().getCurrentUserId());
        params.put("nowRoleId", MKSession.getInstance().getCurrentRoleId());
        // Logs the outgoing parameters as JSON through Gson before posting.
        MKLog.e("MKParams", new Gson().toJson(params).toString());
        MKHttpClient.post(MKRequest.createPostRequest(url, params), new MKDataHandle(MK366SimpleJson.class, new MKDataListener()
        {
            @Override
            public void onSuccess(Object o)
            {
                MK366SimpleJson request = (MK366SimpleJson) o;

                MKLog.success("获取优惠审核数量", request.getCode(), request.getMessage());

                // Only code "0" changes a tip number. Any other code has already been logged above
                // and leaves the list as it is.
                if (request.getCode().equals("0"))
                {
                    try
                    {
                        // Linear search by name. The break stops at the first match, so if two
                        // entries shared this title only the first would get the number. If the
                        // role's list has no such entry, nothing changes, but the grid is still
                        // redrawn.
                        for (int i = 0; i < menus.size(); i++)
                        {
                            if (menus.get(i).getMenuName().equals("优惠审核"))
                            {
                                // getData carries the count as text: "5" becomes 5 through
                                // Integer.valueOf. A null or "5.0" throws NumberFormatException,
                                // which the catch below absorbs; the tip number stays as the
                                // factory loaded it and notifyDataSetChanged is skipped.
                                menus.get(i).setTipNumber(Integer.valueOf(request.getData()));
                                break;
                            }
                        }

                        // Redraws the whole grid, since the adapter is not told which item
                        // changed.
                        menuAdapter.notifyDataSetChanged();
                    } catch (Exception e)
                    {

                    }
                }
            }

            @Override
            public void onFailure(Object o)
            {

                MKLog.fail("获取优惠审核数量");
            }
        }));
    }

    /**
     * Same steps as action_wb_YHSHCount but for the entry titled "优惠审核驳回", whose tap opens
     * MK366DiscountCheckBack.
     */
    private void action_wb_GetYHSHBHZXSCount()
    {
        if (MKSession.getInstance().getUserStaffData() == null)
        {
            return;
        }
        String url = MK366Api.NET_URL + MK366Api.action_wb_GetYHSHBHZXSCount;
        MKLog.e("TAG获取合同优惠审核驳回数量");
        MKParams params = new MKParams();
        params.put("curUserId", MKSession.getInstance().getCurrentUserId());
        params.put("nowRoleId", MKSession.getInstance().getCurrentRoleId());
        MKLog.e("MKParams", new Gson().toJson(params).toString());
        MKHttpClient.post(MKRequest.createPostRequest(url, params), new MKDataHandle(MK366SimpleJson.class, new MKDataListener()
        {
            @Override
            public void onSuccess(Object o)
            {
                MK366SimpleJson request = (MK366SimpleJson) o;

                MKLog.success("获取合同优惠审核驳回数量", request.getCode(), request.getMessage());

                // As in the other callbacks, a non-"0" code or a non-numeric data field leaves
                // this entry's tip number untouched.
                if (request.getCode().equals("0"))
                {
                    try
                    {
                        for (int i = 0; i < menus.size(); i++)
                        {
                            if (menus.get(i).getMenuName().equals("优惠审核驳回"))
                            {
                                menus.get(i).setTipNumber(Integer.valueOf(request.getData()));
                                break;
                            }
                        }

                        menuAdapter.notifyDataSetChanged();
                    } catch (Exception e)
                    {

                    }
                }
            }

            @Override
            public void onFailure(Object o)
            {

                MKLog.fail("获取合同优惠审核驳回数量");
            }
        }));
    }

    /**
     * Fetches the number for "合同审核", the entry whose tap opens MK366_contract_check.
     */
    private void action_wb_HTSHCount()
    {
        if (MKSession.getInstance().getUserStaffData() == null)
        {
            return;
        }
        String url = MK366Api.NET_URL + MK366Api.action_wb_HTSHCount;
        MKLog.e("TAG获取合同审核数量");
        MKParams params = new MKParams();
        params.put("curUserId", MKSession.getInstance().getCurrentUserId());
        params.put("nowRoleId", MKSession.getInstance().getCurrentRoleId());

        MKHttpClient.post(MKRequest.createPostRequest(url, params), new MKDataHandle(MK366SimpleJson.class, new MKDataListener()
        {
            @Override
            public void onSuccess(Object o)
            {
                MK366SimpleJson request = (MK366SimpleJson) o;

                MKLog.success("获取合同审核数量", request.getCode(), request.getMessage());

                if (request.getCode().equals("0"))
                {
                    try
                    {

                        for (int i = 0; i < menus.size(); i++)
                        {
                            if (menus.get(i).getMenuName().equals("合同审核"))
                            {
                                // Integer.valueOf parses the text count, so "12" sets a tip number
                                // of 12, while anything unparsable falls into the catch.
                                menus.get(i).setTipNumber(Integer.valueOf(request.getData()));
                                break;
                            }
                        }

                        menuAdapter.notifyDataSetChanged();
                    } catch (Exception e)
                    {

                    }
                }
            }

            @Override
            public void onFailure(Object o)
            {

                MKLog.fail("获取合同审核数量");
            }
        }));
    }

    /**
     * Fetches the number for "合同结束审核", the entry whose tap opens MK366_contract_check_end2.
     */
    private void action_wb_HTJSCount()
    {
        if (MKSession.getInstance().getUserStaffData() == null)
        {
            return;
        }
        String url = MK366Api.NET_URL + MK366Api.action_wb_HTJSCount;
        MKLog.e("TAG获取合同结束审核数量");
        MKParams params = new MKParams();
        params.put("curUserId", MKSession.getInstance().getCurrentUserId());
        params.put("nowRoleId", MKSession.getInstance().getCurrentRoleId());

        MKHttpClient.post(MKRequest.createPostRequest(url, params), new MKDataHandle(MK366SimpleJson.class, new MKDataListener()
        {
            @Override
            public void onSuccess(Object o)
            {
                MK366SimpleJson request = (MK366SimpleJson) o;

                MKLog.success("获取合同结束审核数量", request.getCode(), request.getMessage());

                if (request.getCode().equals("0"))
                {
                    try
                    {

                        for (int i = 0; i < menus.size(); i++)
                        {
                            // The exact-match check keeps this count off "合同审核", even though that
                            // title is contained in this one.
                            if (menus.get(i).getMenuName().equals("合同结束审核"))
                            {
                                menus.get(i).setTipNumber(Integer.valueOf(request.getData()));
                                break;
                            }
                        }

                        menuAdapter.notifyDataSetChanged();
                    } catch (Exception e)
                    {

                    }
                }
            }

            @Override
            public void onFailure(Object o)
            {

                MKLog.fail("获取合同结束审核数量");
            }
        }));
    }

    /**
     * Fetches the number for "回访提醒", the entry whose tap opens MK366Interview.
     */
    private void action_wb_GetRevisitWarnCount()
    {

        if (MKSession.getInstance().getUserStaffData() == null)
        {
            return;
        }
        String url = MK366Api.NET_URL + MK366Api.action_wb_GetRevisitWarnCount;
        MKLog.e("TAG获取回访提醒数");
        MKParams params = new MKParams();
        params.put("curUserId", MKSession.getInstance().getCurrentUserId());
        params.put("nowRoleId", MKSession.getInstance().getCurrentRoleId());

        MKHttpClient.post(MKRequest.createPostRequest(url, params), new MKDataHandle(MK366SimpleJson.class, new MKDataListener()
        {
            @Override
            public void onSuccess(Object o)
            {
                MK366SimpleJson request = (MK366SimpleJson) o;

                MKLog.success("获取回访提醒数", request.getCode(), request.getMessage());

                if (request.getCode().equals("0"))
                {
                    try
                    {

                        for (int i = 0; i < menus.size(); i++)
                        {
                            // Only this title receives the count. A role whose list lacks it sees
                            // no change except a redraw.
                            if (menus.get(i).getMenuName().equals("回访提醒"))
                            {
                                menus.get(i).setTipNumber(Integer.valueOf(request.getData()));
                                break;
                            }
                        }

                        menuAdapter.notifyDataSetChanged();
                    } catch (Exception e)
                    {

                    }
                }
            }

            @Override
            public void onFailure(Object o)
            {

                MKLog.fail("获取回访提醒数");
            }
        }));
    }

    /**
     * Fetches the number for "30日未上课", the entry whose tap opens MK366Offline30Day.
     */
    private void action_wb_GetNoneClassCount()
    {

        if (MKSession.getInstance().getUserStaffData() == null)
        {
            return;
        }
        String url = MK366Api.NET_URL + MK366Api.action_wb_GetNoneClassCount;
        MKLog.e("TAG获取30日未上课提醒数量");
        MKParams params = new MKParams();
        params.put("curUserId", MKSession.getInstance().getCurrentUserId());
        params.put("nowRoleId", MKSession.getInstance().getCurrentRoleId());

        MKHttpClient.post(MKRequest.createPostRequest(url, params), new MKDataHandle(MK366SimpleJson.class, new MKDataListener()
        {
            @Override
            public void onSuccess(Object o)
            {
                MK366SimpleJson request = (MK366SimpleJson) o;

                MKLog.success("获取30日未上课提醒数量", request.getCode(), request.getMessage());

                if (request.getCode().equals("0"))
                {
                    try
                    {

                        for (int i = 0; i < menus.size(); i++)
                        {
                            // The search string includes the digits, so it must match the
                            // displayed title character for character.
                            if (menus.get(i).getMenuName().equals("30日未上课"))
                            {
                                menus.get(i).setTipNumber(Integer.valueOf(request.getData()));
                                break;
                            }
                        }

                        menuAdapter.notifyDataSetChanged();
                    } catch (Exception e)
                    {

                    }
                }
            }

            @Override
            public void onFailure(Object o)
            {

                MKLog.fail("获取30日未上课提醒数量");
            }
        }));
    }

    /**
     * Fetches the number for "市场资源分配", the to-do entry whose tap opens MK366OMarResDistribution.
     * Tapping "市场信息分配" in the application grid instead opens MK366MarketReceiptCheck.
     */
    private void action_wb_GetSCZYFPCount()
    {

        if (MKSession.getInstance().getUserStaffData() == null)
        {
            return;
        }
        String url = MK366Api.NET_URL + MK366Api.action_wb_GetSCZYFPCount;
        MKLog.e("TAG获取市场资源分配数量");
        MKParams params = new MKParams();
        params.put("curUserId", MKSession.getInstance().getCurrentUserId());
        params.put("nowRoleId", MKSession.getInstance().getCurrentRoleId());

        MKHttpClient.post(MKRequest.createPostRequest(url, params), new MKDataHandle(MK366SimpleJson.class, new MKDataListener()
        {
            @Override
            public void onSuccess(Object o)
            {
                MK366SimpleJson request = (MK366SimpleJson) o;

                MKLog.success("获取市场资源分配数量", request.getCode(), request.getMessage());

                if (request.getCode().equals("0"))
                {
                    try
                    {

                        for (int i = 0; i < menus.size(); i++)
                        {
                            if (menus.get(i).getMenuName().equals("市场资源分配"))
                            {
                                menus.get(i).setTipNumber(Integer.valueOf(request.getData()));
                                break;
                            }
                        }

                        menuAdapter.notifyDataSetChanged();
                    } catch (Exception e)
                    {

                    }
                }
            }

            @Override
            public void onFailure(Object o)
            {

                MKLog.fail("获取市场资源分配数量");
            }
        }));
    }

    /**
     * Fetches the number for the entry titled "课时余额不足", the same string the tap routing uses to
     * open MK366ClassScarcity.
     */
    private void action_wb_GetClassRemainCount()
    {

        if (MKSession.getInstance().getUserStaffData() == null)
        {
            return;
        }
        String url = MK366Api.NET_URL + MK366Api.action_wb_GetClassRemainCount;
        MKLog.e("TAG获取课时不足30数量");
        MKParams params = new MKParams();
        params.put("curUserId", MKSession.getInstance().getCurrentUserId());
        params.put("nowRoleId", MKSession.getInstance().getCurrentRoleId());

        MKHttpClient.post(MKRequest.createPostRequest(url, params), new MKDataHandle(MK366SimpleJson.class, new MKDataListener()
        {
            @Override
            public void onSuccess(Object o)
            {
                MK366SimpleJson request = (MK366SimpleJson) o;

                MKLog.success("获取课时不足30数量", request.getCode(), request.getMessage());

                if (request.getCode().equals("0"))
                {
                    try
                    {

                        for (int i = 0; i < menus.size(); i++)
                        {
                            // The matched title is the one shown in the grid, not the wording of
                            // this request's log lines.
                            if (menus.get(i).getMenuName().equals("课时余额不足"))
                            {
                                menus.get(i).setTipNumber(Integer.valueOf(request.getData()));
                                break;
                            }
                        }

                        menuAdapter.notifyDataSetChanged();
                    } catch (Exception e)
                    {

                    }
                }
            }

            @Override
            public void onFailure(Object o)
            {

                MKLog.fail("获取课时不足30数量");
            }
        }));
    }

    /**
     * 随堂反馈提醒数量（待办数量）
     */
    private void action_wb_GetClassFeedBackNoticeCount()
    {
        // Same guard and parameters as the other count methods. The result goes to "随堂反馈提醒", whose
        // tap opens ClassFeedback.
        if (MKSession.getInstance().getUserStaffData() == null)
        {
            return;
        }
        String url = MK366Api.NET_URL + MK366Api.action_wb_GetClassFeedBackNoticeCount;
        MKLog.e("TAG随堂反馈提醒数量（待办数量）");
        MKParams params = new MKParams();
        params.put("curUserId", MKSession.getInstance().getCurrentUserId());
        params.put("nowRoleId", MKSession.getInstance().getCurrentRoleId());
        // Logs the outgoing parameters as JSON before posting, as action_wb_YHSHCount does.
        MKLog.e("MKParams", new Gson().toJson(params).toString());
        MKHttpClient.post(MKRequest.createPostRequest(url, params), new MKDataHandle(MK366SimpleJson.class, new MKDataListener()
        {
            @Override
            public void onSuccess(Object o)
            {
                MK366SimpleJson request = (MK366SimpleJson) o;

                MKLog.success("随堂反馈提醒数量（待办数量）", request.getCode(), request.getMessage());

                if (request.getCode().equals("0"))
                {
                    try
                    {
                        for (int i = 0; i < menus.size(); i++)
                        {
                            // The last count request refresh starts. Like the others, it updates
                            // only the first entry with this exact title.
                            if (menus.get(i).getMenuName().equals("随堂反馈提醒"))
                            {
                                menus.get(i).setTipNumber(Integer.valueOf(request.getData()));
                                break;
                            }
                        }

                        menuAdapter.notifyDataSetChanged();
                    } catch (Exception e)
                    {

                    }
                }
            }

            @Override
            public void onFailure(Object o)
            {

                MKLog.fail("随堂反馈提醒数量（待办数量）");
            }
        }));
    }

    //点击事件
    private class MKClick implements View.OnClickListener
    {
        @Override
        public void onClick(View view)
        {
            view.getId();
        }
    }

    /**
     * A short-lived holder built on each tap. The tap handlers fill menuTv from the cell's titleTv
     * and read its text to choose the screen.
     */
    private class MKHolder
    {
        ImageView menuImg;
        TextView menuTv;
        TextView tipNumTV;
    }
}
