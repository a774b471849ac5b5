/*
 * Describes one titled icon entry with add, default and dot flags plus detail text, and can be
 * written with Java serialization.
 */
package com.cynotor.app.model;

import android.os.Parcel;

import java.io.Serializable;

public class TitleIcon implements Serializable {

    /**
     * A fixed value keeps earlier serialized instances readable; changing it makes Java reject
     * them with InvalidClassException.
     */
    private static final long serialVersionUID = -2379837325742982835L;

    /**
     * A public static slot shared by every caller, not part of any one object's state, so Java
     * serialization skips it.
     */
    public static TitleIcon titleIcon;

    private Integer icon;
    private String title;

    private boolean isAdd;

    private boolean isDefault;

    private String datail;

    private boolean showDot;

    public boolean isShowDot() {
        return showDot;
    }

    public void setShowDot(boolean showDot) {
        this.showDot = showDot;
    }

    public String getDatail() {
        return datail;
    }

    public void setDatail(String datail) {
        this.datail = datail;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    public boolean isAdd() {
        return isAdd;
    }

    public void setAdd(boolean add) {
        isAdd = add;
    }

    public Integer getIcon() {
        return icon;
    }

    public void setIcon(Integer icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public TitleIcon(String title, Integer icon, boolean isAdd) {
        this.icon = icon;
        this.title = title;
        this.isAdd = isAdd;
    }

    /**
     * Leaves isAdd, isDefault and showDot false and datail null.
     */
    public TitleIcon(String title, Integer icon) {
        this.icon = icon;
        this.title = title;
    }

    public TitleIcon(String title, Integer icon, boolean isDefault, boolean isAdd, String datail) {
        this.icon = icon;
        this.title = title;
        this.isAdd = isAdd;
        this.isDefault = isDefault;
        this.datail = datail;
    }

    /**
     * Reads icon, title, datail, isAdd, isDefault in that exact order, each boolean from one byte
     * where any non-zero value means true; the Parcel must be written in the same order, and
     * showDot stays false.
     */
    protected TitleIcon(Parcel in) {
        icon = (Integer) in.readValue(Integer.class.getClassLoader());
        title = in.readString();
        datail = in.readString();
        isAdd = in.readByte() != 0;
        isDefault = in.readByte() != 0;
    }
}
