/*
 * Groups comment tag data by star rating, with one CommentStarLevelInfo slot for each of five
 * levels, from star_one to star_five. Each slot is independent and stays null if it was never set,
 * so callers reading a level should check it before use.
 */
package com.cynotor.app.mine.model;

public class CommentTagInfo {
    /**
     * Lowest level. The slots are plain named fields with no indexed getter, so mapping a numeric
     * rating to a slot is done outside this class.
     */
    private CommentStarLevelInfo star_one;
    private CommentStarLevelInfo star_two;
    private CommentStarLevelInfo star_three;
    private CommentStarLevelInfo star_four;
    private CommentStarLevelInfo star_five;

    public CommentStarLevelInfo getStar_one() {
        return star_one;
    }

    public void setStar_one(CommentStarLevelInfo star_one) {
        this.star_one = star_one;
    }

    public CommentStarLevelInfo getStar_two() {
        return star_two;
    }

    public void setStar_two(CommentStarLevelInfo star_two) {
        this.star_two = star_two;
    }

    public CommentStarLevelInfo getStar_three() {
        return star_three;
    }

    public void setStar_three(CommentStarLevelInfo star_three) {
        this.star_three = star_three;
    }

    public CommentStarLevelInfo getStar_four() {
        return star_four;
    }

    public void setStar_four(CommentStarLevelInfo star_four) {
        this.star_four = star_four;
    }

    public CommentStarLevelInfo getStar_five() {
        return star_five;
    }

    public void setStar_five(CommentStarLevelInfo star_five) {
        this.star_five = star_five;
    }
}
