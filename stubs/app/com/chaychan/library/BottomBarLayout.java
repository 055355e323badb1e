// Stand-in for the BottomBarLayout library's BottomBarLayout: only what this app uses, written for this project.
package com.chaychan.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of BottomBarItem children. The first is selected at start; a tapped item becomes the
 * selected one and the listener hears of it.
 */
public class BottomBarLayout extends LinearLayout {
    private int currentPosition;
    private OnItemSelectedListener listener;

    public interface OnItemSelectedListener {
        void onItemSelected(BottomBarItem bottomBarItem, int previousPosition, int currentPosition);
    }

    public BottomBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The stub only wires the clicks and the first selection; the library's layout can also follow
     * a ViewPager.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            final int position = i;
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    select(position);
                }
            });
        }
        getChildAt(currentPosition).setSelected(true);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    private void select(int position) {
        int previousPosition = currentPosition;
        getChildAt(previousPosition).setSelected(false);
        getChildAt(position).setSelected(true);
        currentPosition = position;
        if (listener != null) {
            listener.onItemSelected((BottomBarItem) getChildAt(position), previousPosition, position);
        }
    }
}
