/*
 * Cordova activity that places the web view inside its own layout, sets up the toolbar and shares
 * the current page. To share, the user picks a target, the app id for that platform is fetched
 * from the site API, and the page address and title go to the WeChat helper or the Weibo SDK.
 * Weibo answers through onNewIntent, which passes the result to onResponse to show a toast.
 * onWXAuthResult sends a WeChat sign-in code to the server and loads the URL the server returns.
 */
package org.apache.cordova.plugins.app;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Toast;

import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.*;
import com.sina.weibo.sdk.constant.WBConstants;
import com.sohu.kuaizhan.share.ShareConfig;
import com.sohu.kuaizhan.share.WeixinShareUtil;
import com.sohu.kuaizhan.wrapper.KZApplication;
import com.sohu.kuaizhan.wrapper.R;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.plugins.app.module.KZPopMenu;

import retrofit.*;

public class KZWebActivity extends CordovaActivity implements IWeiboHandler.Response {

    /**
     * Null until the first Weibo share; until it is set, onNewIntent forwards nothing, so Weibo
     * results that arrive earlier are dropped.
     */
    IWeiboShareAPI mWeiboShareAPI;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cordova's init builds appView and then calls createViews, so the layout below is in
        // place when it returns.
        init();
    }

    @Override
    protected void createViews() {
        // Uses this layout instead of Cordova's default full-screen view; the web view is added
        // into web_container.
        setContentView(R.layout.kz_web_activity);
        ((ViewGroup) findViewById(R.id.web_container)).addView(appView.getView());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (mWeiboShareAPI != null) {
            // Weibo comes back to this activity with a new intent, and the SDK reports the result
            // to onResponse.
            mWeiboShareAPI.handleWeiboResponse(intent, this);
        }
    }

    public String getCurUrl() {
        // Can be null before any page has loaded; share then falls back to the home page.
        return appView.getUrl();
    }

    public void configActionbar(KZPopMenu popMenu, boolean show) {
        KZToolBar toolBar = findViewById(R.id.toolbar);
        // The toolbar reads this menu on each tap of its menu button.
        toolBar.mPopMenu = popMenu;
        // The listener is attached only when a subclass implements KZToolbarListener, because this
        // class does not.
        if (this instanceof KZToolBar.KZToolbarListener) {
            toolBar.mListener = (KZToolBar.KZToolbarListener) this;
        }
        toolBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void share() {
        // The picked index, 0, 1 or 2, goes straight to share(int), so the order of these labels
        // decides the target.
        new AlertDialog.Builder(this).setItems(new String[]{"微信好友", "微信朋友圈", "新浪微博"}, (dialog, which) -> share(which)).show();
    }

    // 分享到 0 微信好友, 1 朋友圈, 2 微博
    private void share(final int which) {
        KZApplication app = KZApplication.getInstance();
        // Falls back to the site's home page when no page URL is known yet.
        final String url = getCurUrl() != null ? getCurUrl() : app.getHomePage();
        // The view is cast to an Android WebView; the title is read now, before the request, so
        // later navigation cannot change what is shared.
        final String title = ((WebView) appView.getView()).getTitle();
        // Only target 2 asks for the weibo config; both WeChat targets use the weixin one.
        // Example: target 1 queries weixin and then posts to the timeline.
        app.getApiService().getShareConfig(app.getSiteId(), which == 2 ? "weibo" : "weixin").enqueue(new Callback<ShareConfig>() {
            @Override
            public void onResponse(Response<ShareConfig> response, Retrofit retrofit) {
                ShareConfig config = response.body();
                if (config == null) {
                    // A missing body goes through the failure path, so the user sees the same
                    // failure toast.
                    onFailure(null);
                } else if (which == 2) {
                    shareToWeibo(config.appId, url, title);
                } else {
                    // Target 1 selects the timeline and target 0 a chat.
                    WeixinShareUtil.shareWebPage(KZWebActivity.this, config.appId, url, title, which == 1);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                toast("分享失败");
            }
        });
    }

    private void shareToWeibo(String appKey, String url, String title) {
        // A new API object is made for each share and kept in the field so that onNewIntent can
        // pass Weibo's answer on.
        mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(this, appKey);
        mWeiboShareAPI.registerApp();
        WeiboMultiMessage message = new WeiboMultiMessage();
        message.textObject = new TextObject();
        // Weibo receives plain text only; a title T and address U give "T U".
        message.textObject.text = title + " " + url;
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        request.multiMessage = message;
        mWeiboShareAPI.sendRequest(this, request);
    }

    @Override
    public void onResponse(BaseResponse baseResponse) {
        // Any code other than OK or cancel counts as a failure.
        if (baseResponse.errCode == WBConstants.ErrorCode.ERR_OK) {
            toast("分享成功");
        } else if (baseResponse.errCode == WBConstants.ErrorCode.ERR_CANCEL) {
            toast("分享取消");
        } else {
            toast("分享失败");
        }
    }

    protected void onWXAuthResult(Bundle data) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.fromBundle(data);
        // A cancelled or denied sign-in, or any other non-OK code, ends here without a message.
        if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
            return;
        }
        KZApplication app = KZApplication.getInstance();
        // The server exchanges the auth code for a URL; a failed request or empty body does
        // nothing.
        app.getApiService().loginFromWX(app.getSiteId(), resp.code).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Response<String> response, Retrofit retrofit) {
                if (response.body() != null) {
                    loadUrl(response.body());
                }
            }

            @Override
            public void onFailure(Throwable t) {
            }
        });
    }

    private void toast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }
}
