/*
 * Builds the parent's "my" screen: the parent's name from the session, a change-password link and
 * a four-item menu. initView binds and toggles the views, and initData then fills them and wires
 * the clicks, so it depends on those views being bound first. Menu taps dispatch by list position
 * to role switching, an about page, the user agreement in the web view, or a logout confirmation
 * that resets a stored preference, broadcasts an exit action and returns to role selection.
 */
package com.renriren.e.page.parent.indexs;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renriren.e.MKTool.MKCommon.MK366Api;
import com.renriren.e.MKTool.MKSPManager;
import com.renriren.e.MKTool.dialog.MKAlert;
import com.renriren.e.MKTool.menu.MK366MenuAdapterMy;
import com.renriren.e.MKTool.menu.MK366MenuBean;
import com.renriren.e.R;
import com.renriren.e.base.MKFragment;
import com.renriren.e.common.MKSession;
import com.renriren.e.page.load.MK366AboutUs;
import com.renriren.e.page.load.MK366ChangePass;
import com.renriren.e.page.load.MK366ChooseRole;
import com.renriren.e.protocol.MK366WebPage;

import java.util.ArrayList;

public class MK366ParentMyPage extends MKFragment
{
    private RelativeLayout change;
    private ListView menuListView;
    private TextView changePass;
    private TextView name;
    private MK366MenuAdapterMy menuAdapter;

    private ArrayList<MK366MenuBean> menus = new ArrayList<>();


    @Override
    protected void initView()
    {
        change = bindViewByID(R.id.change);
        // On this screen the change block is hidden and the name label is forced visible.
        change.setVisibility(View.GONE);
        menuListView = bindViewByID(R.id.menuListView);
        changePass = bindViewByID(R.id.change_pass);
        name = bindViewByID(R.id.name);
        name.setVisibility(View.VISIBLE);
    }


    @Override
    protected int setLayout()
    {
        return R.layout.activity_my;
    }

    @Override
    protected void initData()
    {
        // Requires the session to hold parent data; a null name shows as empty text.
        name.setText(MKSession.getInstance().getUserParentData().getParentName() == null ? "" : MKSession.getInstance().getUserParentData().getParentName());

        changePass.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(getContext(), MK366ChangePass.class);
                // Passes the parent role so the change-password page knows which account type it
                // serves.
                intent.putExtra("role", "parent");
                startActivity(intent);
            }
        });

        // Clearing first keeps the menu at four entries if initData runs more than once.
        menus.clear();
        menus.add(new MK366MenuBean(0, R.drawable.mk366_my_exchange, 0, "身份切换", "", true));
        menus.add(new MK366MenuBean(1, R.drawable.mk366_my_aboutus, 0, "关于我们", "", true));
        menus.add(new MK366MenuBean(2, R.drawable.mk366_my_protool, 0, "用户协议", "", true));
        menus.add(new MK366MenuBean(3, R.drawable.mk366_my_exit, 0, "退出登录", "", true));

        menuAdapter = new MK366MenuAdapterMy(getContext(), menus);
        menuListView.setAdapter(menuAdapter);

        menuListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Cases follow the order in which menus was filled above, so reordering or
                // inserting entries means changing these positions too.
                switch (position)
                {
                    case 0:
                        startActivity(new Intent(getContext(), MK366ChooseRole.class));
                        break;
                    case 1:
                        startActivity(new Intent(getContext(), MK366AboutUs.class));
                        break;
                    case 2:
                        loadPprotocol("用户协议");
                        break;
                    case 3:
                        exit();
                        break;
                }
            }
        });
    }

    private void loadPprotocol(String title)
    {
        Intent intent = new Intent(getContext(), MK366WebPage.class);
        // Unlike the news links on the home page, the agreement URL is NET_URL with the protocol
        // path appended whole.
        intent.putExtra("URL", MK366Api.NET_URL + MK366Api.protocol);
        intent.putExtra("title", title);
        intent.putExtra("flag", "show");
        startActivity(intent);
    }

    private void exit()
    {
        // The dialog acts only on confirm; cancel leaves everything unchanged.
        MKAlert mkAlert = new MKAlert(getContext(), "退出", "是否退出", new MKAlert.MKAlertListener()
        {
            @Override
            public void onPositiveClick()
            {
                // Resets the stored CERTIFICATION_DIALOG value to 0 before leaving.
                MKSPManager.getInstance().putInt("CERTIFICATION_DIALOG", 0);
                Intent intent = new Intent();
                // Sends the "APPExit" action to any receiver registered for it, then opens role
                // selection; getActivity must be non-null when the confirm button is tapped.
                intent.setAction("APPExit");
                getActivity().sendBroadcast(intent);
                startActivity(new Intent(getContext(), MK366ChooseRole.class));
            }

            @Override
            public void onNegativeClick()
            {
            }
        });
        mkAlert.show();
    }

    private class MKClick implements View.OnClickListener
    {

        @Override
        public void onClick(View v)
        {
            v.getId();
        }
    }
}
