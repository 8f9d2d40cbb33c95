/*
 * Asks the server for the latest app version of this site. When its code is higher than the
 * installed one, a dialog offers to open the download address through a view intent. Otherwise a
 * toast appears, but only when showLatest is set. The request is asynchronous, so the dialog or
 * toast appears after this method has returned.
 */
package com.sohu.kuaizhan.wrapper.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.sohu.kuaizhan.wrapper.KZApplication;
import com.sohu.kuaizhan.wrapper.sdk.model.Version;

import retrofit.*;

public class VersionUtils {

    // showLatest: 已是最新版本时也提示
    public static void checkVersion(final Activity activity, final boolean showLatest) {
        final KZApplication app = KZApplication.getInstance();
        app.getApiService().checkVersion(app.getSiteId()).enqueue(new Callback<Version>() {
            @Override
            public void onResponse(Response<Version> response, Retrofit retrofit) {
                final Version version = response.body();
                // A missing body, such as from an error status, ends the check with neither dialog
                // nor toast, even when showLatest is set.
                if (version == null) {
                    return;
                }
                // Example: a server code of 6 against an installed 5 shows the dialog; 5 against 5
                // falls through to the optional toast.
                if (version.versionCode > app.getVersionCode()) {
                    new AlertDialog.Builder(activity).setTitle("发现新版本").setMessage(version.versionName)
                            .setPositiveButton("更新", (dialog, which) ->
                                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(version.downloadUrl))))
                            .setNegativeButton("取消", null).show();
                } else if (showLatest) {
                    Toast.makeText(activity, "已是最新版本", Toast.LENGTH_SHORT).show();
                }
            }

            // Network failures end silently, with no toast even when showLatest is set.
            @Override
            public void onFailure(Throwable t) {
            }
        });
    }
}
