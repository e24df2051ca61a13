/*
 * A dialog that hides the soft keyboard when it is dismissed, working from whichever view holds
 * focus at that moment.
 */
package com.sysaza.project.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * A dialog with an input field; the keyboard goes away with it.
 */
public class CustomInputDialog extends Dialog {
    public CustomInputDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void dismiss() {
        View focus = getCurrentFocus();
        if (focus != null) {
            InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden before super.dismiss, while the focused view's window token
            // still belongs to a showing window. With nothing focused, the keyboard is left alone.
            manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
        super.dismiss();
    }
}
