// Stand-in for LeanCloud (no registry serves it): keeps the keys.
package com.avos.avoscloud;

import android.content.Context;

public class AVOSCloud {
    public static String appId, appKey;
    public static void initialize(Context context, String id, String key) {
        appId = id;
        appKey = key;
    }
    public static void setDebugLogEnabled(boolean enabled) {
    }
}
