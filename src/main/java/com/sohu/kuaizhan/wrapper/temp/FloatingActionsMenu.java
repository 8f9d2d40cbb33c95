/*
 * Layout whose toggle child shows or hides all of its other children together. It starts collapsed
 * after inflation and collapses again whenever an attached web view scrolls. No expansion flag is
 * stored; the visibility of the first child serves as the current state.
 */
package com.sohu.kuaizhan.wrapper.temp;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.sohu.kuaizhan.wrapper.R;

import org.apache.cordova.engine.SystemWebView;

public class FloatingActionsMenu extends LinearLayout {

    public FloatingActionsMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // State is read from child 0, so the toggle must not be the first child: it is never
        // hidden, so every click would then collapse. A layout without a toggle view throws here.
        findViewById(R.id.toggle).setOnClickListener(v -> setExpanded(getChildAt(0).getVisibility() != VISIBLE));
        collapse();
    }

    public void attachToWebView(SystemWebView webView) {
        webView.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> collapse());
    }

    public void collapse() {
        setExpanded(false);
    }

    private void setExpanded(boolean expanded) {
        for (int i = 0; i < getChildCount(); i++) {
            // Children without an id report NO_ID, so they are toggled as well.
            if (getChildAt(i).getId() != R.id.toggle) {
                getChildAt(i).setVisibility(expanded ? VISIBLE : GONE);
            }
        }
    }
}
