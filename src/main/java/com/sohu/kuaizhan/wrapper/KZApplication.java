/*
 * Reads the app's manifest meta-data once at startup, builds the shared Retrofit API client from
 * it, and subscribes the device to two LeanCloud push channels whose notifications open
 * MainActivity. Other classes reach this state through the static getInstance, which is set at the
 * start of onCreate. setSiteInfo can later replace the home page taken from meta-data with a
 * validated site URL. The remaining methods are getters over these fields, plus version lookups
 * with fixed fallbacks.
 */
package com.sohu.kuaizhan.wrapper;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.avos.avoscloud.AVOSCloud;
import com.avos.avoscloud.PushService;
import com.sohu.kuaizhan.wrapper.activity.MainActivity;
import com.sohu.kuaizhan.wrapper.sdk.model.SiteInfo;
import com.sohu.kuaizhan.wrapper.sdk.service.ApplicationService;
import com.sohu.kuaizhan.wrapper.utils.LogUtils;

import retrofit.GsonConverterFactory;
import retrofit.Retrofit;

public class KZApplication extends Application {

    /**
     * Set at the start of onCreate, so getInstance returns null before the application has been
     * created.
     */
    private static KZApplication mInstance;

    private String mHomePage;

    private String mSiteId;

    private String mMasterPushChannel;

    private String mAespwd;

    private String mRequestToken;

    private String mAppname;

    private String mCodeVersion;

    private SiteInfo mSiteInfo;

    private ApplicationService mApiService;

    @Override
    public void onCreate() {
        super.onCreate();

        mInstance = this;

        // deal with appinfo
        try {
            ApplicationInfo appInfo = this.getPackageManager()
                    .getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            mHomePage = appInfo.metaData.getString("homeUrl");
            // The first character of siteId, masterPushChannel and requestToken is dropped, e.g. a
            // stored "s123" becomes "123".
            mSiteId = appInfo.metaData.getString("siteId").substring(1);
            mMasterPushChannel = appInfo.metaData.getString("masterPushChannel").substring(1);
            mAespwd = appInfo.metaData.getString("aesPwd");
            mRequestToken = appInfo.metaData.getString("requestToken").substring(1);
            mAppname = appInfo.metaData.getString("appName");
            // Bundle.getFloat returns 0.0 for a missing key, so an absent codeVersion becomes
            // "0.0"; a stored 1.5 becomes "1.5".
            mCodeVersion = String.valueOf(appInfo.metaData.getFloat("codeVersion"));
            // The base URL comes from the "apiUrl" meta-data, and the Gson converter turns
            // response bodies into the model types; the one service built here is shared through
            // getApiService.
            mApiService = new Retrofit.Builder().baseUrl(appInfo.metaData.getString("apiUrl"))
                    .addConverterFactory(GsonConverterFactory.create()).build().create(ApplicationService.class);
        } catch (PackageManager.NameNotFoundException e) {
            // When the lookup fails, every meta-data field and the API service keep their null
            // defaults.
            LogUtils.d("error for retrieve appInfo.");
        }

        // 初始化 leancloud Push
        AVOSCloud.initialize(this,
                "YOUR_LEANCLOUD_APP_ID",
                "YOUR_LEANCLOUD_APP_KEY");
        AVOSCloud.setDebugLogEnabled(true);

        // 订阅推送
        PushService.subscribe(this, "w" + mSiteId, MainActivity.class);
        // Together with the line above, this subscribes to the site channel ("w" plus the site id)
        // and to the master channel; MainActivity reads a target URL from the intent these
        // notifications open.
        PushService.subscribe(this, mMasterPushChannel, MainActivity.class);

    }

    /**
     * Rejects a null SiteInfo, or one whose siteUrl, logo or siteName is empty, without changing
     * any state. Otherwise it stores the SiteInfo and makes its siteUrl the new home page.
     * MainActivity copies the home page in its onCreate, so it sees the new value only if this
     * runs first.
     */
    public void setSiteInfo(SiteInfo siteInfo) {
        if (siteInfo == null
                || TextUtils.isEmpty(siteInfo.siteUrl)
                || TextUtils.isEmpty(siteInfo.logo)
                || TextUtils.isEmpty(siteInfo.siteName)) {
            // 站点信息有误
            return;
        }

        mSiteInfo = siteInfo;
        // 使用SiteInfo中的siteUrl作为站点主页
        mHomePage = siteInfo.siteUrl;
    }

    public static KZApplication getInstance() {
        return mInstance;
    }

    /**
     * Null until setSiteInfo has accepted a valid SiteInfo.
     */
    public String getSiteName() {
        return mSiteInfo != null ? mSiteInfo.siteName : null;
    }

    public ApplicationService getApiService() {
        return mApiService;
    }

    public String getHomePage() {
        return mHomePage;
    }

    public String getSiteId() {
        return mSiteId;
    }

    public String getMasterPushChannel() {
        return mMasterPushChannel;
    }

    public String getAppname() {
        return mAppname;
    }

    public String getCodeVersion() {
        return mCodeVersion;
    }

    /**
     * Falls back to "0.0.0" when the package lookup fails.
     */
    public String getVersionName() {
        String versionName = "0.0.0";
        try {
            versionName = this.getPackageManager()
                    .getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return versionName;
    }

    /**
     * Falls back to -1 when the package lookup fails.
     */
    public int getVersionCode() {
        int versionCode = -1;
        try {
            versionCode = this.getPackageManager()
                    .getPackageInfo(this.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return versionCode;
    }

    public String getAespwd() {
        return mAespwd;
    }

    public String getRequestToken() {
        return mRequestToken;
    }

}
