/*
 * Wraps a ResponseBean whose data holds five fixed star slots, each a StarBean carrying a name and
 * its child tags.
 */
package com.cynotor.app.model;

import java.util.List;

public class TagListBean extends ResponseBean{

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The five levels are separate named fields, not a list, so code needing all of them must call
     * each getter in turn, and any slot may be null on its own.
     */
    public static class DataBean {
        /**
         * Slots are independent; nothing here orders them or checks that a slot's name matches its
         * position.
         */
        private StarBean star_one;
        private StarBean star_two;
        private StarBean star_three;
        private StarBean star_four;
        private StarBean star_five;

        public StarBean getStar_one() {
            return star_one;
        }

        public void setStar_one(StarBean star_one) {
            this.star_one = star_one;
        }

        public StarBean getStar_two() {
            return star_two;
        }

        public void setStar_two(StarBean star_two) {
            this.star_two = star_two;
        }

        public StarBean getStar_three() {
            return star_three;
        }

        public void setStar_three(StarBean star_three) {
            this.star_three = star_three;
        }

        public StarBean getStar_four() {
            return star_four;
        }

        public void setStar_four(StarBean star_four) {
            this.star_four = star_four;
        }

        public StarBean getStar_five() {
            return star_five;
        }

        public void setStar_five(StarBean star_five) {
            this.star_five = star_five;
        }

        /**
         * One slot: star_name labels the group and child lists its TagChildBean entries; the
         * getter returns the stored list, so edits through it change this bean.
         */
        public static class StarBean {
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
    }
}
