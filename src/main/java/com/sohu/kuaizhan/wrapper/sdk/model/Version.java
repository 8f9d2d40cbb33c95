/*
 * Result of a version check: a code to compare, a display name and a download address.
 */
package com.sohu.kuaizhan.wrapper.sdk.model;

public class Version {

    public int versionCode;
    public String versionName, downloadUrl;
}
