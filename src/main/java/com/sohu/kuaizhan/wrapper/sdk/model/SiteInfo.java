/*
 * Model holding three public strings: the site URL, the logo and the site name.
 */
package com.sohu.kuaizhan.wrapper.sdk.model;

public class SiteInfo {

    public String siteUrl, logo, siteName;
}
