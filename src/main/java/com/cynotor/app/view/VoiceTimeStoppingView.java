/*
 * Lays out a RelativeLayout from XML, inflating voice_time_stopping into itself as its children
 * when constructed.
 */
package com.cynotor.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.cynotor.app.R;

public class VoiceTimeStoppingView extends RelativeLayout {

    public VoiceTimeStoppingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.voice_time_stopping, this);
    }

}
