/*
 * Shows the team contact screen: a two-page pager, WeChat first and Weibo second, with a title, a
 * copyable handle, two indicator dots and an action button that follow the selected page.
 * TeamPageChangeListener calls showPage on each page change, and getShareText picks the handle
 * from the pager's current item. Tapping the title or tips copies the handle, the action button
 * opens the WeChat scanner or the Weibo profile, and a long press on the WeChat QR code offers to
 * save it.
 */
package com.evrotia.heart.ui.setting.team;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evrotia.heart.LayoutRes;
import com.evrotia.heart.StringResources;
import com.evrotia.heart.ViewIds;
import com.evrotia.heart.ui.common.MenuDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class AboutTeamActivity extends AppCompatActivity implements View.OnClickListener,View.OnLongClickListener {
    private ViewPager pager;
    private TextView nick;
    private TextView searchTips;
    private ImageView point0, point1;
    private TextView actionButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_about_team);
        setSupportActionBar((Toolbar) findViewById(ViewIds.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        nick = (TextView) findViewById(ViewIds.nick);
        nick.setOnClickListener(this);
        searchTips = (TextView) findViewById(ViewIds.search_tips);
        searchTips.setOnClickListener(this);
        point0 = (ImageView) findViewById(ViewIds.point_0);
        point1 = (ImageView) findViewById(ViewIds.point_1);
        actionButton = (TextView) findViewById(ViewIds.action);
        actionButton.setOnClickListener(this);

        pager = (ViewPager) findViewById(ViewIds.viewPager);
        // A limit of 2 covers both of the adapter's two pages, so neither is destroyed while
        // swiping.
        pager.setOffscreenPageLimit(2);
        pager.addOnPageChangeListener(new TeamPageChangeListener(this));
        pager.setAdapter(new TeamPagerAdapter(this));
        // The pager starts on page 0, so the labels are filled for WeChat before any page change
        // arrives.
        showPage(0);
    }

    void showPage(int pos) {
        if (pos == 0) {
            nick.setText(StringResources.about_team_wechat_title);
            searchTips.setText(getResources().getString(StringResources.about_team_wechat_pre) + getShareText());
            // The selected page's dot animates to full size and opacity while the other shrinks to
            // 0.75 scale and half alpha, starting from whatever state each dot is in.
            point0.animate().scaleX(1.00f).scaleY(1.00f).alpha(1.00f);
            point1.animate().scaleX(0.75f).scaleY(0.75f).alpha(0.5f);
            actionButton.setText(StringResources.about_team_goto_wechat);
        } else {
            nick.setText(StringResources.about_team_weibo_title);
            searchTips.setText(getResources().getString(StringResources.about_team_weibo_pre) + getShareText());
            point0.animate().scaleX(0.75f).scaleY(0.75f).alpha(0.5f);
            point1.animate().scaleX(1.00f).scaleY(1.00f).alpha(1.00f);
            actionButton.setText(StringResources.about_team_follow_weibo);
        }
    }

    private String getShareText() {
        // Page 0 maps to the WeChat handle, any other page to the Weibo user.
        return (pager.getCurrentItem() == 0) ? "ExampleTeam" : "ExampleWeiboUser";
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation behaves like the back key.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both views copy the same handle to the clipboard, labelled with the app name, and a
        // toast names the copied text.
        if (id == ViewIds.nick || id == ViewIds.search_tips) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            // Creates a new text clip to put on the clipboard
            ClipData clip = ClipData.newPlainText(getResources().getString(StringResources.app_name), getShareText());
            clipboard.setPrimaryClip(clip);
            Toast.makeText(this, "复制 " + getShareText() +" 到粘贴板", Toast.LENGTH_SHORT).show();
        } else if (id == ViewIds.action) {
            // The action follows the page: page 0 opens the WeChat scanner, any other page the
            // Weibo profile for the fixed uid.
            if (pager.getCurrentItem() == 0) {
                openWeChatScan();
            } else {
                openWeibo("1000000000");
            }
        }
    }

    private void openWeChatScan() {
        Uri weixinScanUri = Uri.parse("weixin://dl/scan");
        Intent intent = new Intent(Intent.ACTION_VIEW, weixinScanUri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // If no installed app handles the weixin scheme, startActivity throws and the toast asks
        // the user to open WeChat by hand.
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, "打开失败，请到桌面手动打开微信", Toast.LENGTH_SHORT).show();
        }
    }

    private void openWeibo(String uid) {
        // With the Weibo app installed its own userinfo scheme is used, otherwise the mobile web
        // profile page; both go through a chooser titled "Weibo".
        if (isWeiboInstalled()) {
            Intent intent = new Intent("android.intent.action.VIEW");
            Uri uri = Uri.parse("sinaweibo://userinfo?uid=" + uid);
            intent.setData(uri);
            startActivity(Intent.createChooser(intent, "Weibo"));

        } else {
            Intent intent = new Intent("android.intent.action.VIEW");
            Uri uri = Uri.parse("http://weibo.cn/qr/userinfo?uid=" + uid);
            intent.setData(uri);
            startActivity(Intent.createChooser(intent, "Weibo"));
        }
    }

    private  boolean isWeiboInstalled() {
        final PackageManager packageManager = this.getPackageManager();// 获取packagemanager
        // Flag 0 asks for basic info on each installed package; a null list leaves the name list
        // empty, so the check returns false.
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        List<String> pName = new ArrayList<String>();// 用于存储所有已安装程序的包名
        // 从pinfo中将包名字逐一取出，压入pName list中
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                pName.add(pinfo.get(i).packageName);
            }
        }
        //判断是否安装微博客户端
        return pName.contains("com.sina.weibo");
    }

    @Override
    public boolean onLongClick(View v) {
        MenuDialogFragment.newInstance()
                .addItem(getResources().getString(StringResources.action_save), new SaveQrImageListener(this))
                .show(getFragmentManager(),"save_image");
        // Returning true consumes the long press so no click follows it.
        return true;
    }
}
