/*
 * A plain Dialog whose whole content is a ProgressBar; the cancelable argument decides whether the
 * back key dismisses it.
 */
package com.talviren.ttzc.net;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * A dialog that shows a spinning progress indicator while a page loads.
 */
public class LoadingDialog extends Dialog {
    public LoadingDialog(Context context, boolean cancelable) {
        super(context);
        setContentView(new ProgressBar(context));
        setCancelable(cancelable);
    }
}
