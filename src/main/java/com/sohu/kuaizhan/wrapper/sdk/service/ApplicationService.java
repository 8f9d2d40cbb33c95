/*
 * Declares the site's HTTP endpoints for Retrofit. KZApplication builds one instance with a base
 * URL from meta-data and a Gson converter. Each method returns a Call that the caller executes or
 * enqueues. Most endpoints take the site id as a path segment.
 */
package com.sohu.kuaizhan.wrapper.sdk.service;

import com.sohu.kuaizhan.share.ShareConfig;
import com.sohu.kuaizhan.share.ShareInfo;
import com.sohu.kuaizhan.wrapper.sdk.model.Advertise;
import com.sohu.kuaizhan.wrapper.sdk.model.SiteInfo;
import com.sohu.kuaizhan.wrapper.sdk.model.Version;

import retrofit.Call;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

public interface ApplicationService {

    /**
     * 查询该应用的站点信息
     * @param siteId 站点id
     * @return SiteInfo
     */
    @GET("/app/{site_id}/general-app")
    Call<SiteInfo> getSiteInfo(@Path("site_id") String siteId);

    @GET("/app/config/ad/{site_id}")
    Call<Advertise> getAdvertise(@Path("site_id") String siteId);

    /**
     * The "share" value is sent as a query parameter next to the site id in the path.
     */
    @GET("/app/config/share/{site_id}")
    Call<ShareConfig> getShareConfig(@Path("site_id") String siteId, @Query("share") String share);

    /**
     * Sends site_id and the WeChat code as form fields in the POST body.
     */
    @POST("/club/apiv1/union/app-wx-login")
    @FormUrlEncoded()
    Call<String> loginFromWX(@Field("site_id") String siteId, @Field("code") String code);

    // 检测更新接口
    @GET("/app/{site_id}/check-site-version")
    Call<Version> checkVersion(@Path("site_id") String siteId);

    @GET("/app/config/share-info/{site_id}")
    Call<ShareInfo> getShareInfo(@Path("site_id") String siteId);
}
