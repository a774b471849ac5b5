/*
 * Gives the guide view a tip view inflated from the selector layout, along with fixed anchor and
 * fit-position values and offsets of x 0 and y 10 for placing it.
 */
package com.cynotor.app.usermanagement.component;

import android.view.LayoutInflater;
import android.view.View;

import com.cynotor.app.R;
import com.cynotor.app.view.guideview.Component;

public class SimpleComponent implements Component {

    @Override
    public View getView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.layout_selector, null);
    }

    @Override
    public int getAnchor() {
        return 2;
    }

    @Override
    public int getFitPosition() {
        return 48;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        return 10;
    }
}
