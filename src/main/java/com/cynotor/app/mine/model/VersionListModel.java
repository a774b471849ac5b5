/*
 * Maps one page of the release history. The reply wraps DataBeanX, with an int page count and the
 * page's DataBean rows. Each row holds a version code, a release time, notes text and a force
 * flag, all as Strings.
 */
package com.cynotor.app.mine.model;

import com.cynotor.app.model.ResponseBean;
import java.util.List;

/**
 * 版本列表（/api/v1/versions-lists）：每个版本的号、发布时间、更新说明，is_force 为 1 时强制更新
 */
public class VersionListModel extends ResponseBean {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public static class DataBeanX {
        /**
         * An int, so it compares with the requested page directly; it is 0 until set.
         */
        private int last_page;
        private List<DataBean> data;

        public int getLast_page() {
            return last_page;
        }

        public void setLast_page(int last_page) {
            this.last_page = last_page;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean {
            /**
             * Text, so comparing two versions as strings can put them in the wrong order: "1.10"
             * sorts before "1.9".
             */
            private String version_code;
            private String versions_created_at;
            private String point;
            /**
             * A String, so the force check must compare text, for example
             * "1".equals(getIs_force()), which also copes with null. Using == would test identity
             * rather than content.
             */
            private String is_force;

            public String getVersion_code() {
                return version_code;
            }

            public void setVersion_code(String version_code) {
                this.version_code = version_code;
            }

            public String getVersions_created_at() {
                return versions_created_at;
            }

            public void setVersions_created_at(String versions_created_at) {
                this.versions_created_at = versions_created_at;
            }

            public String getPoint() {
                return point;
            }

            public void setPoint(String point) {
                this.point = point;
            }

            public String getIs_force() {
                return is_force;
            }

            public void setIs_force(String is_force) {
                this.is_force = is_force;
            }
        }
    }
}
