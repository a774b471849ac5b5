/*
 * Response holding a list of poster templates, each only an image url. The list is null until set,
 * so check it before indexing.
 */
package com.cynotor.app.play.model;

import com.cynotor.app.model.ResponseBean;
import java.util.List;

/**
 * 海报模板
 */
public class PosterBean extends ResponseBean {
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public static class Data {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
