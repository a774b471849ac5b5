/*
 * Holds one course category as a Serializable value. The no-argument constructor lets it be filled
 * through setters, and the three-argument constructor builds entries directly in code.
 */
package com.cynotor.app.model;

import java.io.Serializable;

/**
 * 课程分类：id、图标资源和名称
 */
public class ClassifyBean implements Serializable {
    /**
     * Fixed, so serialized instances stay readable while the field layout stays compatible.
     */
    private static final long serialVersionUID = 1L;
    private String id;
    /**
     * Typed int, so it cannot carry an image address; a bean made with the empty constructor holds
     * 0 here.
     */
    private int icon;
    private String name;

    public ClassifyBean() {
    }

    public ClassifyBean(String id, int icon, String name) {
        this.id = id;
        this.icon = icon;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
