/*
 * Lets a sectioned list mix header rows, built from a flag and text, with rows wrapping one
 * CourseItemBean.
 */
package com.cynotor.app.model;

import com.chad.library.adapter.base.entity.SectionEntity;

public class SuggestVideo extends SectionEntity<CourseItemBean> {

    public SuggestVideo(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public SuggestVideo(CourseItemBean t) {
        super(t);
    }
}
