/*
 * Receives WeChat SDK callbacks. When the shared API object exists, the incoming intent is handed
 * to handleIntent, which calls onReq or onResp. Login results are packed into a Bundle and sent to
 * MainActivity as "auth_resp", where onCreate or onNewIntent passes them to onWXAuthResult. Other
 * responses are treated as share results and shown as a toast. Both callbacks finish this
 * activity.
 */
package com.sohu.kuaizhan.z4804730620.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.sohu.kuaizhan.share.WeixinShareUtil;
import com.sohu.kuaizhan.wrapper.activity.MainActivity;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (WeixinShareUtil.mWeixinApi != null) {
            WeixinShareUtil.mWeixinApi.handleIntent(getIntent(), this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent below would still return the first intent, and the new
        // response would never be handled.
        setIntent(intent);

        if (WeixinShareUtil.mWeixinApi != null) {
            WeixinShareUtil.mWeixinApi.handleIntent(getIntent(), this);
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {

        // 登录授权和分享结果
        if (baseResp instanceof SendAuth.Resp) {
            SendAuth.Resp authResp = (SendAuth.Resp)baseResp;
            Bundle data = new Bundle();
            // Serializes the auth response so it can travel as an intent extra.
            authResp.toBundle(data);

            // 回到Activity
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("auth_resp", data);
            // CLEAR_TOP removes activities above an existing MainActivity. Whether that instance
            // gets onNewIntent or is recreated through onCreate, both paths check "auth_resp".
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);

        } else {
            // Error codes not listed here show no toast.
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    Toast.makeText(this, "分享取消", Toast.LENGTH_SHORT).show();
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    Toast.makeText(this, "分享成功", Toast.LENGTH_SHORT).show();
                    break;
            }
        }

        finish();
    }

}
