/*
 * Keeps an in-memory list of URLs and saves it to shared preferences as one bracketed string under
 * the key "webview_history". Adding and removing change only memory until toStore runs, while
 * clearing also saves. mContext must be set before toStore or fromStore.
 */
package org.apache.cordova.plugins.app;

import android.content.Context;
import android.support.annotation.NonNull;

import com.sohu.kuaizhan.wrapper.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史纪录持久层
 */
public class HistoryManager {

    // URL分隔符
    private static final String SPLIT_TOKEN = "; ";
    Context mContext;

    private final List<String> mHistory = new ArrayList<>();
    public synchronized void addHistory(@NonNull String url) {
        mHistory.add(url);
    }
    public synchronized void removeHistory(int position) {
        // position must be in range, or List.remove throws IndexOutOfBoundsException.
        mHistory.remove(position);
    }
    public synchronized void clearHistory(){
        mHistory.clear();
        toStore();
    }

    public synchronized void toStore() {
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < mHistory.size(); i++) {
            String history = mHistory.get(i);
            // The last entry gets no separator, so URLs a and b give "[a; b]".
            if(i==mHistory.size()-1) {
                sb.append(history);
            }
            else {
                sb.append(history).append(SPLIT_TOKEN);
            }
        }
        sb.append("]");
        SharedPreferencesUtils.putString(mContext,"webview_history",sb.toString());
    }

    public synchronized void fromStore() {
        String value = SharedPreferencesUtils.getString(mContext, "webview_history","[]");
        mHistory.clear();
        // An empty list is stored as "[]", so it is skipped rather than parsed into one empty
        // entry.
        if (!value.equals("[]")){
            // A URL that itself contains "; " comes back as separate entries.
            String[] strings = value.substring(1, value.length() - 1).split(SPLIT_TOKEN);
            for (String url:strings) {
                mHistory.add(url);
            }
        }
    }


}
