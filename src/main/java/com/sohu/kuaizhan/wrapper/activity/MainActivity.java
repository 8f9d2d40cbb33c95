/*
 * Shows the main web screen on top of KZWebActivity and wires three controls to it: a floating
 * action menu, a toolbar pop menu, and share, refresh and home actions. During onCreate it reads
 * the home page from KZApplication, builds both menus, and runs the version check at most once per
 * day. It then picks the page to load in a fixed order: a push target URL from the intent first,
 * then a WeChat auth bundle, and the home page only when neither is present. onNewIntent repeats
 * the first two checks for intents delivered to the running activity. Pop menu clicks are matched
 * by string id in onKZPopupMenuItemClicked.
 */
package com.sohu.kuaizhan.wrapper.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sohu.kuaizhan.wrapper.KZApplication;
import com.sohu.kuaizhan.wrapper.R;
import com.sohu.kuaizhan.wrapper.temp.FloatingActionsMenu;
import com.sohu.kuaizhan.wrapper.utils.LogUtils;
import com.sohu.kuaizhan.wrapper.utils.SharedPreferencesUtils;
import com.sohu.kuaizhan.wrapper.utils.VersionUtils;

import java.util.ArrayList;

import org.apache.cordova.engine.SystemWebView;
import org.apache.cordova.plugins.app.KZToolBar;
import org.apache.cordova.plugins.app.KZWebActivity;
import org.apache.cordova.plugins.app.module.KZPopMenu;
import org.apache.cordova.plugins.app.module.KZPopMenuItem;

public class MainActivity extends KZWebActivity implements KZToolBar.KZToolbarListener, IWeiboHandler.Response {

    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 ms; the trailing L makes the last multiplication long.
     */
    private static final long ONE_DAY = 24 * 60 * 60 * 1000L;
    /**
     * Preference key holding the time of the last version check.
     */
    private static final String CHECK_SP = "check_time";

    /**
     * These ids link the items built in initMenu to the branches in onKZPopupMenuItemClicked.
     */
    private static String ID_MENU_SHARE = "menu_share";
    private static String ID_MENU_PERSONAL_CENTER = "menu_personal_center";
    private static String ID_MENU_REFRESH = "menu_refresh";
    private static String ID_MENU_GO_HOME = "menu_go_home";

    public static String AD_LINK = "ad_link";

    private FloatingActionsMenu fam;

    /**
     * Copied once in onCreate; later calls to setSiteInfo do not update it.
     */
    String homePage;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        homePage = KZApplication.getInstance().getHomePage();

        SystemWebView webView = (SystemWebView) appView.getView();

        // 右下角FloatingActionsMenu
        fam = findViewById(R.id.multiple_actions);
        fam.attachToWebView(webView);
        findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fam.collapse();
                loadUrl(homePage);
            }
        });
        findViewById(R.id.refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fam.collapse();
                // Reloads the current page, or the home page when getCurUrl returns null.
                String url = getCurUrl() != null ? getCurUrl() : homePage;
                loadUrl(url);
            }
        });
        findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fam.collapse();
                share();
            }
        });

        // 导航菜单
        initMenu();

        // Version update
        long checkTime = System.currentTimeMillis();
        // On first run no time is stored, so getCheckTime gives 0, the difference exceeds ONE_DAY,
        // and a check runs. The time is saved before checking, so the next check waits a full day.
        if (checkTime - getCheckTime() > ONE_DAY) {
            setCheckTime();
            VersionUtils.checkVersion(this, false);
        }

        // leancloud Push处理
        String intentUrl = getIntent().getStringExtra("INTENT_KEY_TARGET_URL");
        // A push target URL takes priority; the return skips both the auth handling and the home
        // page load.
        if (intentUrl != null) {
            // 如果有目标url，就加载该页面
            loadUrl(intentUrl);
            return;
        }

        // 微信登录授权回传消息
        if (getIntent().getExtras() != null && getIntent().getExtras().getBundle("auth_resp") != null) {
            // WXEntryActivity forwards WeChat login results here under "auth_resp"; returning
            // keeps the home page from loading over the auth flow.
            onWXAuthResult(getIntent().getExtras().getBundle("auth_resp"));
            return;
        }

        // 加载主页
        loadUrl(homePage);

        // debug, show webview data
        WebView engineView= (WebView) appView.getEngine().getView();
        // This user-agent logging runs only on the path that loads the home page.
        WebSettings webSettings = engineView.getSettings();
        String ua = webSettings.getUserAgentString();
        LogUtils.d(ua);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // leancloud Push
        String intentUrl = intent.getStringExtra("INTENT_KEY_TARGET_URL");
        // Same order as in onCreate. If neither extra is present, the page already shown stays.
        if (intentUrl != null) {
            // 如果有目标url，就加载该页面
            loadUrl(intentUrl);
            return;
        }

        // 微信登录授权回传消息
        if (intent.getExtras() != null && intent.getExtras().getBundle("auth_resp") != null) {
            onWXAuthResult(intent.getExtras().getBundle("auth_resp"));
            return;
        }

    }

    /**********************************************
     *  SharedPreferences 存储标记
     **********************************************/

    private void setCheckTime() {
        SharedPreferencesUtils.putLong(this, CHECK_SP, System.currentTimeMillis());
    }

    private long getCheckTime() {
        // Returns 0 when no check has been recorded, which forces a check on first launch.
        return SharedPreferencesUtils.getLong(this, CHECK_SP, 0L);
    }


    /**********************************************
     *  导航菜单设置
     **********************************************/

    private void initMenu() {

        // Builds four items, added in display order: share, personal center, refresh, go home. It
        // then passes them to configActionbar with true.
        KZPopMenu popMenu = new KZPopMenu();

        popMenu.menus = new ArrayList<KZPopMenuItem>();
        KZPopMenuItem share = new KZPopMenuItem();
        share.id = ID_MENU_SHARE;
        share.name = "分享";
        share.iconRes = R.drawable.kz_sdk_menu_item_share;

        KZPopMenuItem personalCenter = new KZPopMenuItem();
        personalCenter.id = ID_MENU_PERSONAL_CENTER;
        personalCenter.name = "个人中心";
        personalCenter.iconRes = R.drawable.kz_sdk_menu_item_personal_center;

        KZPopMenuItem refresh = new KZPopMenuItem();
        refresh.id = ID_MENU_REFRESH;
        refresh.name = "刷新页面";
        refresh.iconRes = R.drawable.kz_sdk_menu_item_refresh;

        KZPopMenuItem goHome = new KZPopMenuItem();
        goHome.id = ID_MENU_GO_HOME;
        goHome.name = "回到首页";
        goHome.iconRes = R.drawable.kz_sdk_menu_item_home;

        popMenu.menus.add(share);
        popMenu.menus.add(personalCenter);
        popMenu.menus.add(refresh);
        popMenu.menus.add(goHome);

        configActionbar(popMenu, true);
    }

    // KZToolBar中菜单点击事件的回调
    @Override
    public void onKZPopupMenuItemClicked(KZPopMenuItem item) {
        // The ids are distinct, so at most one branch runs. Personal center only logs.
        if (item.id.equals(ID_MENU_SHARE)) {
            LogUtils.d(ID_MENU_SHARE + " clicked");
            share();
        }
        if (item.id.equals(ID_MENU_PERSONAL_CENTER)) {
            LogUtils.d(ID_MENU_PERSONAL_CENTER + " clicked");
        }
        if (item.id.equals(ID_MENU_REFRESH)) {
            String url = getCurUrl() != null ? getCurUrl() : homePage;
            loadUrl(url);
            LogUtils.d(ID_MENU_REFRESH + " clicked");
        }
        if (item.id.equals(ID_MENU_GO_HOME)) {
            loadUrl(homePage);
            LogUtils.d(ID_MENU_GO_HOME + " clicked");
        }
    }

}
