// Stand-in for LeanCloud push: keeps each channel and the activity it opens.
package com.avos.avoscloud;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class PushService {
    public static final Map<String, Class<? extends Activity>> channels = new HashMap<>();
    public static void subscribe(Context context, String channel, Class<? extends Activity> cls) {
        channels.put(channel, cls);
    }
}
