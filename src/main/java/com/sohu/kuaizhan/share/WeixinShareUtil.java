/*
 * Shares a web page to WeChat by creating a new API object for the given app id, registering it,
 * and wrapping the URL and title in a media message. The message is sent to a chat, or to the
 * timeline when the flag is set.
 */
package com.sohu.kuaizhan.share;

import android.content.Context;

import com.tencent.mm.sdk.modelmsg.*;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WeixinShareUtil {

    /**
     * Replaced on every share call, so it holds the last API object created; the tests read it to
     * see what was sent.
     */
    public static IWXAPI mWeixinApi;

    public static void shareWebPage(Context context, String appId, String url, String title, boolean timeline) {
        mWeixinApi = WXAPIFactory.createWXAPI(context, appId, true);
        mWeixinApi.registerApp(appId);
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = new WXMediaMessage(webpage);
        req.message.title = title;
        req.scene = timeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        mWeixinApi.sendReq(req);
    }
}
