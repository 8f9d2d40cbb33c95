// Stand-in for the Weibo SDK (no registry serves it): keeps what it is sent and hands the
// answer that Weibo's intent carries to the handler.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class IWeiboShareAPI {
    public final String appKey;
    public final List<SendMultiMessageToWeiboRequest> sent = new ArrayList<>();
    IWeiboShareAPI(String appKey) {
        this.appKey = appKey;
    }
    public boolean registerApp() {
        return true;
    }
    public boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request) {
        return sent.add(request);
    }
    public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
        if (!intent.hasExtra("weibo_errcode")) {
            return false;
        }
        BaseResponse response = new BaseResponse();
        response.errCode = intent.getIntExtra("weibo_errcode", 0);
        handler.onResponse(response);
        return true;
    }
}
