/*
 * Pairs one star level's display name with its list of TagChildBean children. Both are set and
 * read through plain accessors, and child stays null if it is never set.
 */
package com.cynotor.app.mine.model;

import java.util.List;

public class CommentStarLevelInfo {
    private String star_name;
    private List<TagChildBean> child;

    public String getStar_name() {
        return star_name;
    }

    public void setStar_name(String star_name) {
        this.star_name = star_name;
    }

    public List<TagChildBean> getChild() {
        return child;
    }

    public void setChild(List<TagChildBean> child) {
        this.child = child;
    }

}
