/*
 * Wraps a CommentTagInfo, the per-star tag groups, inside the shared ResponseBean envelope.
 */
package com.cynotor.app.mine.model;

import com.cynotor.app.model.ResponseBean;

public class CommentTagModel extends ResponseBean {
    private CommentTagInfo data;

    public CommentTagInfo getData() {
        return data;
    }

    public void setData(CommentTagInfo data) {
        this.data = data;
    }
}
