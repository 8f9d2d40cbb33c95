/*
 * Robolectric tests that drive MainActivity end to end against a local MockWebServer. The
 * dispatcher chooses each answer by request path, so tests change server behaviour only through
 * versionCode. Each test first launches the activity, optionally with a target URL extra. Results
 * of asynchronous requests are awaited by polling while the main looper is idled. The WeChat,
 * Weibo and push classes used here record what they receive, so assertions read those records.
 */
package org.apache.cordova.plugins.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.content.Intent;
import android.os.*;
import android.view.*;
import com.avos.avoscloud.PushService;
import com.sohu.kuaizhan.share.WeixinShareUtil;
import com.sohu.kuaizhan.wrapper.*;
import com.sohu.kuaizhan.wrapper.activity.MainActivity;
import com.sohu.kuaizhan.wrapper.sdk.model.SiteInfo;
import com.sohu.kuaizhan.wrapper.utils.*;
import com.sohu.kuaizhan.z4804730620.wxapi.WXEntryActivity;
import com.squareup.okhttp.mockwebserver.*;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.*;
import com.tencent.mm.sdk.openapi.IWXAPI;
import java.util.concurrent.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    // the manifest's settings; Robolectric titles a page with its address
    static final String HOME = "http://localhost:18080/", PAGE = HOME + "p", SITE = "4804730620";
    final MockWebServer server = new MockWebServer();
    /**
     * Read when each request arrives; 5 leads to the "latest version" toast and 6 to the update
     * dialog, as the tests below show.
     */
    String versionCode = "5";
    ActivityController<MainActivity> controller;
    MainActivity activity;

    @Before
    public void start() throws Exception {
        server.setDispatcher(new Dispatcher() {
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                // Version paths get a JSON version; share paths get the text between the first and
                // second "=" as appId, so share=weibo yields {appId:weibo}; any other path gets
                // PAGE as a JSON string.
                return new MockResponse().setBody(path.contains("version") ? "{versionCode:" + versionCode + ",downloadUrl:'" + PAGE + "'}"
                        : path.contains("share=") ? "{appId:" + path.split("=")[1] + "}" : "'" + PAGE + "'");
            }
        });
        // A fixed port, because HOME points at localhost:18080.
        server.start(18080);
    }

    @After
    public void stop() throws Exception {
        // controller is set only by launch, so every test must call launch or this teardown
        // throws.
        controller.pause().stop().destroy();
        server.shutdown();
    }

    void launch(String url) {
        // A null target opens the home page, as the first test checks.
        controller = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("INTENT_KEY_TARGET_URL", url));
        activity = controller.setup().get();
    }

    static void await(Callable<Boolean> condition) throws Exception {
        // Polls up to 250 times at 20 ms, about 5 seconds, idling the main looper each round so
        // that callbacks posted there can run; the final assert fails the test if the condition
        // never held.
        for (int i = 0; i < 250 && !condition.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.call());
    }

    @Test
    public void startShowsHomeAndSubscribesPush() {
        launch(null);
        assertEquals(HOME, activity.getCurUrl());
        // Startup subscribes to a site channel, "w" plus the site id, and to "master", each
        // opening MainActivity.
        assertEquals(MainActivity.class, PushService.channels.get("w" + SITE));
        assertEquals(MainActivity.class, PushService.channels.get("master"));
        KZApplication app = KZApplication.getInstance();
        SiteInfo info = new SiteInfo();
        info.siteUrl = info.siteName = PAGE;
        app.setSiteInfo(info);
        // With no logo set, the home page stays HOME; once a logo is set, it becomes siteUrl.
        assertEquals(HOME, app.getHomePage());
        info.logo = PAGE;
        app.setSiteInfo(info);
        assertEquals(PAGE, app.getHomePage());
    }

    @Test
    public void pushLinksFloatingMenuAndToolbarMenu() {
        launch(PAGE);
        assertEquals(PAGE, activity.getCurUrl());
        View home = activity.findViewById(R.id.home);
        // Expands the floating menu; after the home click, the menu is expected to be collapsed
        // and HOME loaded.
        activity.findViewById(R.id.toggle).performClick();
        home.performClick();
        assertEquals(View.GONE, home.getVisibility());
        assertEquals(HOME, activity.getCurUrl());
        // A further push intent on the running activity loads its target URL again.
        controller.newIntent(new Intent().putExtra("INTENT_KEY_TARGET_URL", PAGE));
        assertEquals(PAGE, activity.getCurUrl());
        activity.findViewById(R.id.menu).performClick();
        Menu menu = ShadowPopupMenu.getLatestPopupMenu().getMenu();
        // The fourth popup entry, id 3, is expected to lead home.
        menu.performIdentifierAction(menu.getItem(3).getItemId(), 0);
        assertEquals(HOME, activity.getCurUrl());
    }

    @Test
    public void newerVersionAsksOncePerDay() throws Exception {
        // 6 is above the installed 5, so the launch shows the update dialog.
        versionCode = "6";
        launch(null);
        await(() -> getLatestAlertDialog() != null);
        // -1 is BUTTON_POSITIVE, the update button, which starts a view intent for downloadUrl.
        getLatestAlertDialog().getButton(-1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PAGE, shadowOf(activity).getNextStartedActivity().getDataString());
        controller.pause().stop().destroy();
        launch(null);
        // Takes the first launch's version request; since no second one arrives within a second,
        // the relaunch on the same day skipped the check.
        server.takeRequest();
        assertNull(server.takeRequest(1, TimeUnit.SECONDS));
        versionCode = "5";
        // Clears the recorded dialog so the null check below sees only what the manual check
        // shows.
        ShadowAlertDialog.reset();
        // With showLatest true, equal codes still produce the toast.
        VersionUtils.checkVersion(activity, true);
        await(() -> "已是最新版本".equals(getTextOfLatestToast()));
        assertNull(getLatestAlertDialog());
    }

    @Test
    public void historySurvivesStoreAndLoad() {
        launch(null);
        HistoryManager history = new HistoryManager(), loaded = new HistoryManager();
        // Both managers use the same context, so they share one stored history.
        history.mContext = loaded.mContext = activity;
        history.addHistory(HOME);
        history.addHistory(PAGE);
        history.toStore();
        loaded.fromStore();
        loaded.toStore();
        // Round trip: one manager stores, the other loads and stores again, and the value keeps
        // the form "[a; b]" with the oldest entry first.
        assertEquals("[" + HOME + "; " + PAGE + "]", SharedPreferencesUtils.getString(activity, "webview_history", ""));
        loaded.clearHistory();
        history.fromStore();
        // Clearing through one manager is expected to empty the stored list, so the other reloads
        // nothing and index 0 is out of range.
        assertThrows(IndexOutOfBoundsException.class, () -> history.removeHistory(0));
    }

    /**
     * Plays WeChat's callback: the response becomes extras for a new WXEntryActivity, and the
     * intent that activity starts next is returned.
     */
    Intent fromWeixin(BaseResp resp) {
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        return shadowOf(Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtras(extras)).create().get())
                .getNextStartedActivity();
    }

    @Test
    public void shareToWeixinMomentsAndWeibo() throws Exception {
        // The field is static and may still hold an earlier object; resetting it lets the await
        // below detect the new one.
        WeixinShareUtil.mWeixinApi = null;
        launch(PAGE);
        activity.findViewById(R.id.share).performClick();
        // Item 1 is the WeChat timeline.
        shadowOf(getLatestAlertDialog()).clickOnItem(1);
        await(() -> WeixinShareUtil.mWeixinApi != null);
        // The dispatcher echoes the queried platform as the app id, so "weixin" proves the WeChat
        // config was requested.
        assertEquals("weixin", WeixinShareUtil.mWeixinApi.appId);
        SendMessageToWX.Req req = (SendMessageToWX.Req) WeixinShareUtil.mWeixinApi.sent.get(0);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertEquals(PAGE + PAGE, req.message.mediaObject.webpageUrl + req.message.title);
        // A default BaseResp has code 0, which means OK, so a success toast is expected.
        fromWeixin(new BaseResp());
        assertEquals("分享成功", getTextOfLatestToast());

        activity.share();
        // Item 2 is Weibo.
        shadowOf(getLatestAlertDialog()).clickOnItem(2);
        KZWebActivity web = activity;
        await(() -> web.mWeiboShareAPI != null);
        assertEquals("weibo", web.mWeiboShareAPI.appKey);
        assertEquals(PAGE + " " + PAGE, web.mWeiboShareAPI.sent.get(0).multiMessage.textObject.text);
        // Code 1 equals WBConstants' cancel code, which the activity reports as cancelled.
        controller.newIntent(new Intent().putExtra("weibo_errcode", 1));
        assertEquals("分享取消", getTextOfLatestToast());
    }

    @Test
    public void weixinSignInPostsCodeAndLoadsAnswer() throws Exception {
        launch(null);
        // Fills the static field, which another test sets to null, before the sign-in answers
        // arrive.
        WeixinShareUtil.mWeixinApi = new IWXAPI();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_AUTH_DENIED;
        // The denied answer must not reach the server; the requests taken below are only the
        // version check and one login.
        controller.newIntent(fromWeixin(resp));
        // 0 means OK, so this code is posted, and the server's reply, PAGE, is then loaded.
        resp.errCode = 0;
        resp.code = "c0de";
        controller.newIntent(fromWeixin(resp));
        await(() -> PAGE.equals(activity.getCurUrl()));
        server.takeRequest(); // the version check
        // The login request sends site_id and code as form fields.
        assertEquals("site_id=" + SITE + "&code=c0de", server.takeRequest().getUtf8Body());
    }
}
