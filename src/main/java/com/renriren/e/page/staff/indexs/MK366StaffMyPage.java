/*
 * Builds the staff user's personal page: initView binds a role-switch area, which opens a picker
 * for a result, and a password-change entry, while initData fills a four-item menu and shows the
 * staff user's name from the session. Menu taps are dispatched by list position to a role screen,
 * an about screen, an in-app web page for the protocol, or a logout confirmation. The picker's
 * reply comes back through onActivityResult, which writes the chosen role id and name into the
 * shared session singleton. initData uses the header and list views that initView binds, so those
 * views must be bound first.
 */
package com.renriren.e.page.staff.indexs;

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
import com.renriren.e.page.staff.sub_home.mkstudents.MKSelectRoleActivity;
import com.renriren.e.protocol.MK366WebPage;

import java.util.ArrayList;

public class MK366StaffMyPage extends MKFragment {

    private TextView header;
    private ListView menuListView;
    /**
     * Backing list for menuAdapter, which is built from this same list; its order fixes the
     * positions handled in the item click switch.
     */
    private ArrayList<MK366MenuBean> menus = new ArrayList<>();
    private MK366MenuAdapterMy menuAdapter;
    private TextView changePass;
    private RelativeLayout change;

    @Override
    protected void initView() {
        header = bindViewByID(R.id.header);
        menuListView = bindViewByID(R.id.menuListView);

        change = bindViewByID(R.id.change);

        change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), MKSelectRoleActivity.class);
                // Request code 1 is what onActivityResult checks to recognise the role picker's
                // reply.
                startActivityForResult(intent, 1);
            }
        });
        changePass = bindViewByID(R.id.change_pass);
        changePass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), MK366ChangePass.class);
                // The password screen receives only this "role" extra, set to "staff" for this
                // page.
                intent.putExtra("role", "staff");
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {

        // Clearing first keeps a repeated initData call from appending a second copy of the four
        // entries.
        menus.clear();
        menus.add(new MK366MenuBean(0, R.drawable.mk366_my_exchange, 0, "身份切换", "", true));
        menus.add(new MK366MenuBean(1, R.drawable.mk366_my_aboutus, 0, "关于我们", "", true));
        menus.add(new MK366MenuBean(2, R.drawable.mk366_my_protool, 0, "用户协议", "", true));
        menus.add(new MK366MenuBean(3, R.drawable.mk366_my_exit, 0, "退出登录", "", true));

        menuAdapter = new MK366MenuAdapterMy(getContext(), menus);

        menuListView.setAdapter(menuAdapter);
        menuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow the add order above: 0 opens the role chooser, 1 the about
                // page, 2 the protocol page and 3 the logout prompt; any other position does
                // nothing.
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

        // Reads the user name from the session's staff data, so that data has to be set before
        // this page loads.
        header.setText(MKSession.getInstance().getUserStaffData().getUserName());

    }


    private void loadPprotocol(String title)
    {
        Intent intent = new Intent(getContext(), MK366WebPage.class);
        // The page address is the base constant joined directly to the protocol path, and the
        // title comes from the tapped menu label.
        intent.putExtra("URL", MK366Api.NET_URL + MK366Api.protocol);
        intent.putExtra("title", title);
        intent.putExtra("flag", "show");
        startActivity(intent);
    }

    private void exit()
    {
        // Logout runs only on the positive button; the negative handler is empty, so cancelling
        // leaves everything as it was.
        new MKAlert(getContext(), "退出", "是否退出", new MKAlert.MKAlertListener() {
            @Override
            public void onPositiveClick() {
                // Resets the stored CERTIFICATION_DIALOG value to 0 before the session ends.
                MKSPManager.getInstance().putInt("CERTIFICATION_DIALOG", 0);
                Intent intent = new Intent();
                // Any receiver registered for the "APPExit" action gets this broadcast; then the
                // host activity is finished and the role chooser is opened.
                intent.setAction("APPExit");
                getActivity().sendBroadcast(intent);
                getActivity().finish();
                startActivity(new Intent(getContext(), MK366ChooseRole.class));
            }

            @Override
            public void onNegativeClick() {

            }
        }).show();
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_my;
    }


    private class MKClick implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            int id = view.getId();

        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a reply with result code 100 is read, and only a reply to request 1 updates the
        // session role.
        if (resultCode == 100) {
            String id = intent.getStringExtra("id");
            String name = intent.getStringExtra("name");
            if (requestCode == 1) {
                MKSession.getInstance().setCurrentRoleId(id);
                MKSession.getInstance().setCurrentRoleName(name);
            }
        }
    }
}
