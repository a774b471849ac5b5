/*
 * Row view that inflates its own layout once in the constructor and caches the name and level
 * TextViews. On setData it shows a support item's name and turns its level string into a
 * five-character star row.
 */
package com.cynotor.app.teacheronline.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynotor.app.R;
import com.cynotor.app.teacheronline.bean.TeacherDetailInfo;

/**
 * 专家详情里的一项答疑支持：名称和等级（实心星表示达到的等级，满级 5）
 */
public class AddDengjiView extends LinearLayout {
    /**
     * Sets the length of the star row and the upper clamp for the parsed level.
     */
    private static final int MAX_LEVEL = 5;
    private final TextView tvName;
    private final TextView tvLevel;

    public AddDengjiView(Context context) {
        super(context);
        // Passing this with attach set to true puts the inflated children inside this
        // LinearLayout, so the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.view_add_dengji, this, true);
        tvName = findViewById(R.id.tv_support_name);
        tvLevel = findViewById(R.id.tv_support_level);
    }

    public void setData(TeacherDetailInfo.SupportBean bean) {
        tvName.setText(bean.getName());
        int level;
        try {
            // Clamps the parsed level to 0..5, so "7" gives 5 and "-2" gives 0. Null or
            // non-numeric text throws NumberFormatException and is caught, giving 0.
            level = Math.max(0, Math.min(MAX_LEVEL, Integer.parseInt(bean.getLevel())));
        } catch (NumberFormatException e) {
            level = 0;
        }
        // Uses filled stars for the first level positions and hollow ones for the rest, so level 3
        // gives ★★★☆☆.
        StringBuilder stars = new StringBuilder();
        for (int i = 0; i < MAX_LEVEL; i++) {
            stars.append(i < level ? '★' : '☆');
        }
        tvLevel.setText(stars);
    }
}
