// Stand-in for the WeChat SDK (no registry serves it): keeps what it is sent and hands the
// answer that WeChat's intent carries to the handler.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import java.util.ArrayList;
import java.util.List;

public class IWXAPI {
    public String appId;
    public final List<BaseReq> sent = new ArrayList<>();
    public boolean registerApp(String appId) {
        this.appId = appId;
        return true;
    }
    public boolean sendReq(BaseReq req) {
        return sent.add(req);
    }
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (!intent.hasExtra("wx_errcode")) {
            return false;
        }
        BaseResp resp = intent.hasExtra("wx_code") ? new SendAuth.Resp() : new BaseResp();
        resp.fromBundle(intent.getExtras());
        handler.onResp(resp);
        return true;
    }
}
