package com.pchmn.materialchips;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for ChipView of the MaterialChipsInput library (not served): a rounded label that can be
 * clicked and whose background colour the app sets.
 */
public class ChipView extends TextView {
    private final GradientDrawable background = new GradientDrawable();

    public ChipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        background.setCornerRadius(16 * getResources().getDisplayMetrics().density);
        setBackground(background);
        setGravity(Gravity.CENTER);
    }

    public void setOnChipClicked(OnClickListener listener) {
        setOnClickListener(listener);
    }

    public void setChipBackgroundColor(int color) {
        background.setColor(color);
    }
}
