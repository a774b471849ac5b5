/*
 * Serializable holder of five independent slots, four ActivityInfo entries and one
 * CompanyStartImageInfo, each reached through a plain getter and setter. No logic ties the slots
 * together, and any slot stays null until it is set.
 */
package com.cynotor.app.controller.model;

import java.io.Serializable;

public class StartModel implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized forms of this class compatible when its members
     * change, instead of relying on a computed value.
     */
    private static final long serialVersionUID = 3875979433049095430L;
    private ActivityInfo start_page;
    private ActivityInfo bottom;
    private ActivityInfo default_activity;
    private ActivityInfo activity;

    public ActivityInfo getStart_page() {
        return start_page;
    }

    public void setStart_page(ActivityInfo start_page) {
        this.start_page = start_page;
    }

    public ActivityInfo getBottom() {
        return bottom;
    }

    public void setBottom(ActivityInfo bottom) {
        this.bottom = bottom;
    }

    public ActivityInfo getDefault_activity() {
        return default_activity;
    }

    public void setDefault_activity(ActivityInfo default_activity) {
        this.default_activity = default_activity;
    }

    public ActivityInfo getActivity() {
        return activity;
    }

    public void setActivity(ActivityInfo activity) {
        this.activity = activity;
    }

    public CompanyStartImageInfo getCompany_start_image() {
        return company_start_image;
    }

    public void setCompany_start_image(CompanyStartImageInfo company_start_image) {
        this.company_start_image = company_start_image;
    }

    /**
     * Declared after the accessors, but it works like the other slots; field order has no effect
     * on the getters and setters.
     */
    private CompanyStartImageInfo company_start_image;
}
