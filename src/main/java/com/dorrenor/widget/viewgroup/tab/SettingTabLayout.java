/*
 * Lays out a settings row in code: a vertical LinearLayout whose first child is a horizontal row
 * of title, sub-title and arrow TextViews, and whose second child is a thin divider. The title may
 * come from the tabTitle XML attribute. The public methods then read or change the texts, and
 * whether the arrow and divider show.
 */
package com.dorrenor.widget.viewgroup.tab;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrenor.module.personmodule.R;

/** A settings row: title on the left, sub-title (value) on the right, an arrow and a divider. */
public class SettingTabLayout extends LinearLayout {
    private final TextView titleView;
    private final TextView subTitleView;
    private final TextView iconView;
    private final View divider;

    public SettingTabLayout(Context context) {
        this(context, null);
    }

    public SettingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        // 14 dp in pixels on every side; the int cast drops the fraction, so density 2.75 gives
        // 38.5 and then 38.
        int pad = (int) (14 * getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        titleView = new TextView(context);
        titleView.setTextColor(Color.parseColor("#222222"));
        subTitleView = new TextView(context);
        subTitleView.setTextColor(Color.parseColor("#888888"));
        subTitleView.setGravity(Gravity.END);
        iconView = new TextView(context);
        iconView.setText(" >");
        row.addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Width 0 with weight 1 gives the sub-title all the space the title and arrow leave, so
        // its END gravity puts its text just before the arrow.
        row.addView(subTitleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        row.addView(iconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        divider = new View(context);
        divider.setBackgroundColor(Color.parseColor("#EEEEEE"));
        // Height 1 is in raw pixels, so the line is one pixel thick on any density.
        addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SettingTabLayout);
            titleView.setText(a.getString(R.styleable.SettingTabLayout_tabTitle));
            a.recycle();
        }
    }

    public String getTitle() {
        return titleView.getText().toString();
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public String getSubTitle() {
        return subTitleView.getText().toString();
    }

    public void setSubTitle(String subTitle) {
        subTitleView.setText(subTitle);
    }

    public boolean getIconVisibility() {
        return iconView.getVisibility() == VISIBLE;
    }

    public void setIconVisibility(boolean visible) {
        // GONE, not INVISIBLE, so the hidden arrow's width goes to the weighted sub-title.
        iconView.setVisibility(visible ? VISIBLE : GONE);
    }

    public boolean getDividerVisibility() {
        return divider.getVisibility() == VISIBLE;
    }

    public void setDividerVisibility(boolean visible) {
        divider.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setSubTitleClickListener(View.OnClickListener listener) {
        // Sets the listener on the whole row rather than on subTitleView, so a tap anywhere in the
        // row fires it, and any click listener set earlier is replaced.
        setOnClickListener(listener);
    }
}
