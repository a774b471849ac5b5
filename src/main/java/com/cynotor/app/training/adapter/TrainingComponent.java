/*
 * Supplies the content of the guide overlay. It inflates layout_training and returns fixed anchor,
 * fit-position and offset values that the guide uses to place that content relative to the
 * highlighted view.
 */
package com.cynotor.app.training.adapter;

import android.view.LayoutInflater;
import android.view.View;

import com.cynotor.app.R;
import com.cynotor.app.view.guideview.Component;

/**
 * Describe：指引页
 */

public class TrainingComponent implements Component {

    @Override
    public View getView(LayoutInflater inflater) {
        // Inflated with a null root, so the view is not attached here; the guide that calls this
        // adds it.
        return inflater.inflate(R.layout.layout_training, null);
    }

    @Override
    public int getAnchor() {
        return 4;
    }

    @Override
    public int getFitPosition() {
        return 32;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        return 45;
    }
}
