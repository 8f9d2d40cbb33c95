/*
 * Carries the app id that the share config request returns for one platform.
 */
package com.sohu.kuaizhan.share;

public class ShareConfig {

    public String appId;
}
