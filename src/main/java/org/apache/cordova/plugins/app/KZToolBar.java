/*
 * Toolbar whose menu button builds a new popup from the current KZPopMenu on every tap. Each popup
 * item gets its list index as its id, and the chosen entry is passed to the listener. Both fields
 * are set from outside, by KZWebActivity.configActionbar, and mPopMenu must be set before the
 * first tap.
 */
package org.apache.cordova.plugins.app;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.PopupMenu;

import com.sohu.kuaizhan.wrapper.R;

import org.apache.cordova.plugins.app.module.KZPopMenu;
import org.apache.cordova.plugins.app.module.KZPopMenuItem;

public class KZToolBar extends LinearLayout {

    public interface KZToolbarListener {
        void onKZPopupMenuItemClicked(KZPopMenuItem item);
    }

    /**
     * Read again on each tap, so replacing it changes the next popup; if it is null when the
     * button is tapped, the click throws.
     */
    KZPopMenu mPopMenu;
    KZToolbarListener mListener;

    public KZToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findViewById(R.id.menu).setOnClickListener(v -> {
            PopupMenu popup = new PopupMenu(getContext(), v);
            for (int i = 0; i < mPopMenu.menus.size(); i++) {
                // The index is used as both id and order, so item.getItemId() maps straight back
                // to menus.get(i); for example, the fourth entry gets id 3.
                popup.getMenu().add(0, i, i, mPopMenu.menus.get(i).name).setIcon(mPopMenu.menus.get(i).iconRes);
            }
            popup.setForceShowIcon(true);
            popup.setOnMenuItemClickListener(item -> {
                if (mListener != null) {
                    mListener.onKZPopupMenuItemClicked(mPopMenu.menus.get(item.getItemId()));
                }
                // Returns true even when no listener is set, so the click always counts as
                // handled.
                return true;
            });
            popup.show();
        });
    }
}
