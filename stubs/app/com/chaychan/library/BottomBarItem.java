// Stand-in for the BottomBarLayout library's BottomBarItem: only what this app uses, written for this project.
package com.chaychan.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * One tab of a BottomBarLayout: its text, drawn in the selected colour while it is selected.
 */
public class BottomBarItem extends TextView {
    /**
     * Text only in this stub; the library's item also shows normal and selected icons.
     */
    public BottomBarItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
