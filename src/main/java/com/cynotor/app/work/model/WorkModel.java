/*
 * Response type for the work home screen: it extends ResponseBean with one data field whose
 * DataBean groups every section of the screen. The lists (task, recommend, live) and the single
 * sections (notice, mien, study_log, punch) are separate fields, each null until set, so a
 * response that carries only some sections leaves the others null. data_val is the switch that
 * picks which sections apply, and because it is a String the test is a text comparison. All nested
 * beans are static classes with only getters and setters; no field is computed from another.
 */
package com.cynotor.app.work.model;

import com.cynotor.app.model.ResponseBean;
import java.util.List;

/**
 * 工作首页（/api/v1/home-work）：任务、公告和风采未读数、最近学习、推荐课程、直播、今日打卡；data_val 为 "1" 时显示任务和直播，否则显示推荐课程
 */
public class WorkModel extends ResponseBean {
    /**
     * Payload of the response; null when it was never set, so check it before reading any section.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Groups the sections of the home screen; each field holds one section and none is derived
     * from another.
     */
    public static class DataBean {
        /**
         * Tasks in progress; null rather than empty when unset, so callers check for both before
         * iterating.
         */
        private List<TaskBean> task;
        /**
         * Notice and mien are two distinct types with the same single field, so each unread count
         * is read through its own bean.
         */
        private NoticeBean notice;
        private MienBean mien;
        /**
         * A single object rather than a list, so at most one course and chapter is carried.
         */
        private StudyLogBean study_log;
        /**
         * Recommend and live are lists like task, and the same null-versus-empty care applies to
         * them.
         */
        private List<RecommendBean> recommend;
        private List<LiveBean> live;
        /**
         * One bean rather than a list: at most one punch record is carried for the day.
         */
        private PunchBean punch;
        /**
         * Kept as a String; "1".equals(data_val) treats a null value as not "1", while
         * data_val.equals("1") would throw on null.
         */
        private String data_val;

        public List<TaskBean> getTask() {
            return task;
        }

        public void setTask(List<TaskBean> task) {
            this.task = task;
        }

        public NoticeBean getNotice() {
            return notice;
        }

        public void setNotice(NoticeBean notice) {
            this.notice = notice;
        }

        public MienBean getMien() {
            return mien;
        }

        public void setMien(MienBean mien) {
            this.mien = mien;
        }

        public StudyLogBean getStudy_log() {
            return study_log;
        }

        public void setStudy_log(StudyLogBean study_log) {
            this.study_log = study_log;
        }

        public List<RecommendBean> getRecommend() {
            return recommend;
        }

        public void setRecommend(List<RecommendBean> recommend) {
            this.recommend = recommend;
        }

        public List<LiveBean> getLive() {
            return live;
        }

        public void setLive(List<LiveBean> live) {
            this.live = live;
        }

        public PunchBean getPunch() {
            return punch;
        }

        public void setPunch(PunchBean punch) {
            this.punch = punch;
        }

        public String getData_val() {
            return data_val;
        }

        public void setData_val(String data_val) {
            this.data_val = data_val;
        }

        /**
         * 进行中的任务，task_type "1" 学习任务，其他为工作任务
         */
        public static class TaskBean {
            /**
             * All task values are Strings, so the task_type check for "1" is a text comparison,
             * and ids are never parsed here.
             */
            private String task_id;
            private String task_type;
            /**
             * task_type_name is a separate display label, stored alongside task_type and not
             * derived from it.
             */
            private String task_type_name;
            private String task_title;
            private String task_desc;
            private String author_name;
            private String author_avatar;
            /**
             * task_end_date is an unparsed String; compare or format it only after parsing.
             */
            private String task_end_date;
            /**
             * watch_time and course_total_time are two separate Strings; any ratio between them
             * has to be parsed and computed by the caller.
             */
            private String watch_time;
            private String course_total_time;
            /**
             * play_completion is stored as received and is not recomputed from watch_time and
             * course_total_time.
             */
            private String play_completion;
            private String created_at;

            public String getTask_id() {
                return task_id;
            }

            public void setTask_id(String task_id) {
                this.task_id = task_id;
            }

            public String getTask_type() {
                return task_type;
            }

            public void setTask_type(String task_type) {
                this.task_type = task_type;
            }

            public String getTask_type_name() {
                return task_type_name;
            }

            public void setTask_type_name(String task_type_name) {
                this.task_type_name = task_type_name;
            }

            public String getTask_title() {
                return task_title;
            }

            public void setTask_title(String task_title) {
                this.task_title = task_title;
            }

            public String getTask_desc() {
                return task_desc;
            }

            public void setTask_desc(String task_desc) {
                this.task_desc = task_desc;
            }

            public String getAuthor_name() {
                return author_name;
            }

            public void setAuthor_name(String author_name) {
                this.author_name = author_name;
            }

            public String getAuthor_avatar() {
                return author_avatar;
            }

            public void setAuthor_avatar(String author_avatar) {
                this.author_avatar = author_avatar;
            }

            public String getTask_end_date() {
                return task_end_date;
            }

            public void setTask_end_date(String task_end_date) {
                this.task_end_date = task_end_date;
            }

            public String getWatch_time() {
                return watch_time;
            }

            public void setWatch_time(String watch_time) {
                this.watch_time = watch_time;
            }

            public String getCourse_total_time() {
                return course_total_time;
            }

            public void setCourse_total_time(String course_total_time) {
                this.course_total_time = course_total_time;
            }

            public String getPlay_completion() {
                return play_completion;
            }

            public void setPlay_completion(String play_completion) {
                this.play_completion = play_completion;
            }

            public String getCreated_at() {
                return created_at;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }
        }

        /**
         * Holds only an unread count, stored as a String; parse it before numeric use, and expect
         * null when it is unset.
         */
        public static class NoticeBean {
            private String unread_num;

            public String getUnread_num() {
                return unread_num;
            }

            public void setUnread_num(String unread_num) {
                this.unread_num = unread_num;
            }
        }

        /**
         * Same shape as NoticeBean but a separate type, so the two counts are set and read
         * independently.
         */
        public static class MienBean {
            private String unread_num;

            public String getUnread_num() {
                return unread_num;
            }

            public void setUnread_num(String unread_num) {
                this.unread_num = unread_num;
            }
        }

        /**
         * 最近学习到的课程和章节
         */
        public static class StudyLogBean {
            /**
             * player_title and course_lists_title are separate titles, and course_id and
             * course_lists_id are separate ids; both pairs are kept as given, with no link checked
             * between them.
             */
            private String player_title;
            private String course_id;
            private String course_lists_id;
            private String course_lists_title;
            /**
             * chapter is a String, so any ordering or numbering of chapters has to be parsed by
             * the caller.
             */
            private String chapter;

            public String getPlayer_title() {
                return player_title;
            }

            public void setPlayer_title(String player_title) {
                this.player_title = player_title;
            }

            public String getCourse_id() {
                return course_id;
            }

            public void setCourse_id(String course_id) {
                this.course_id = course_id;
            }

            public String getCourse_lists_id() {
                return course_lists_id;
            }

            public void setCourse_lists_id(String course_lists_id) {
                this.course_lists_id = course_lists_id;
            }

            public String getCourse_lists_title() {
                return course_lists_title;
            }

            public void setCourse_lists_title(String course_lists_title) {
                this.course_lists_title = course_lists_title;
            }

            public String getChapter() {
                return chapter;
            }

            public void setChapter(String chapter) {
                this.chapter = chapter;
            }
        }

        /**
         * One recommended course card; course_num and study_num are counts held as Strings, so
         * they need parsing before any arithmetic.
         */
        public static class RecommendBean {
            private String id;
            private String title;
            private String cover;
            private String author_name;
            private String author_position;
            private String course_num;
            private String study_num;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public String getAuthor_name() {
                return author_name;
            }

            public void setAuthor_name(String author_name) {
                this.author_name = author_name;
            }

            public String getAuthor_position() {
                return author_position;
            }

            public void setAuthor_position(String author_position) {
                this.author_position = author_position;
            }

            public String getCourse_num() {
                return course_num;
            }

            public void setCourse_num(String course_num) {
                this.course_num = course_num;
            }

            public String getStudy_num() {
                return study_num;
            }

            public void setStudy_num(String study_num) {
                this.study_num = study_num;
            }
        }

        /**
         * Each live entry holds only an id and a title; no time or status is kept here.
         */
        public static class LiveBean {
            private String live_id;
            private String live_title;

            public String getLive_id() {
                return live_id;
            }

            public void setLive_id(String live_id) {
                this.live_id = live_id;
            }

            public String getLive_title() {
                return live_title;
            }

            public void setLive_title(String live_title) {
                this.live_title = live_title;
            }
        }

        /**
         * 今日打卡，没有打卡时 clock_id 为空；type 1 上班 2 下班 3 外勤
         */
        public static class PunchBean {
            /**
             * Check clock_id with a test that treats null and empty alike, because only emptiness
             * is given as the no-punch case.
             */
            private String clock_id;
            /**
             * type holds the code as a String and type_name holds the label; they are stored
             * separately, so changing one does not update the other.
             */
            private String type;
            private String type_name;
            private String clock_title;
            private String location;
            /**
             * created_at is an unparsed String, separate from the TaskBean field of the same name.
             */
            private String created_at;
            /**
             * is_late and is_retreat are flag values kept as Strings, so compare them as text.
             */
            private String is_late;
            private String is_retreat;

            public String getClock_id() {
                return clock_id;
            }

            public void setClock_id(String clock_id) {
                this.clock_id = clock_id;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getType_name() {
                return type_name;
            }

            public void setType_name(String type_name) {
                this.type_name = type_name;
            }

            public String getClock_title() {
                return clock_title;
            }

            public void setClock_title(String clock_title) {
                this.clock_title = clock_title;
            }

            public String getLocation() {
                return location;
            }

            public void setLocation(String location) {
                this.location = location;
            }

            public String getCreated_at() {
                return created_at;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public String getIs_late() {
                return is_late;
            }

            public void setIs_late(String is_late) {
                this.is_late = is_late;
            }

            public String getIs_retreat() {
                return is_retreat;
            }

            public void setIs_retreat(String is_retreat) {
                this.is_retreat = is_retreat;
            }
        }
    }
}
