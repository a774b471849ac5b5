/*
 * Ranking response for a task. data splits members into two lists with separate entry types:
 * on_rank for the top places and un_rank for everyone else. The un_rank type carries an extra
 * position field. Completion and every other value are strings as received, so any sorting or
 * percentage display happens in callers.
 */
package com.cynotor.app.controller.model;

import com.cynotor.app.model.ResponseBean;

import java.util.List;

/**
 * 任务学习排行：前三名（on_rank）与其余成员（un_rank），按学习完成度排序
 */
public class TaskDetailRankingBean extends ResponseBean {
    /**
     * Null until set, so callers should check it before reading either list.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Both lists default to null rather than empty when never set.
     */
    public static class DataBean {
        private List<OnRankBean> on_rank;
        private List<UnRankBean> un_rank;

        public List<OnRankBean> getOn_rank() {
            return on_rank;
        }

        public void setOn_rank(List<OnRankBean> on_rank) {
            this.on_rank = on_rank;
        }

        public List<UnRankBean> getUn_rank() {
            return un_rank;
        }

        public void setUn_rank(List<UnRankBean> un_rank) {
            this.un_rank = un_rank;
        }

        /**
         * Top-place entry: avatar, nickname and completion only.
         */
        public static class OnRankBean {
            private String avatar;
            private String nickname;
            /**
             * Completion is text; it must be parsed before any numeric comparison.
             */
            private String play_completion;

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getPlay_completion() {
                return play_completion;
            }

            public void setPlay_completion(String play_completion) {
                this.play_completion = play_completion;
            }
        }

        /**
         * Same as OnRankBean plus position.
         */
        public static class UnRankBean {
            private String avatar;
            private String nickname;
            private String position;
            private String play_completion;

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getPosition() {
                return position;
            }

            public void setPosition(String position) {
                this.position = position;
            }

            public String getPlay_completion() {
                return play_completion;
            }

            public void setPlay_completion(String play_completion) {
                this.play_completion = play_completion;
            }
        }
    }
}
