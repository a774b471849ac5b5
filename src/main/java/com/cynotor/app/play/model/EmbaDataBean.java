/*
 * Models a response with code, info and data. data holds base data with a course count and a list
 * of course groups, and each group holds its courses. Ids, counts, durations, progress and flags
 * are all strings, so callers must parse them or compare them as text. Groups and courses also
 * carry local boolean selection flags, and a group can report how many courses it has.
 */
package com.cynotor.app.play.model;

import java.util.List;

public class EmbaDataBean {

    /**
     * The code is a String, so a status check must compare text rather than numbers.
     */
    private String code;
    private String info;
    /**
     * Null until set, so a call such as getData().getCourse_lists() needs a check first.
     */
    private DataDTO data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    /**
     * The payload: base_data with summary values and course_lists with the grouped courses, either
     * of which may be null until set.
     */
    public static class DataDTO {
        private BaseDataDTO base_data;
        private List<CourseListsDTO> course_lists;

        public BaseDataDTO getBase_data() {
            return base_data;
        }

        public void setBase_data(BaseDataDTO base_data) {
            this.base_data = base_data;
        }

        public List<CourseListsDTO> getCourse_lists() {
            return course_lists;
        }

        public void setCourse_lists(List<CourseListsDTO> course_lists) {
            this.course_lists = course_lists;
        }

        /**
         * A summary block that holds only course_num, kept as a String.
         */
        public static class BaseDataDTO {

            private String course_num;

            public String getCourse_num() {
                return course_num;
            }

            public void setCourse_num(String course_num) {
                this.course_num = course_num;
            }
        }

        /**
         * One group of courses with its own id, title, progress and completion value, plus the
         * courses it contains and a selection flag.
         */
        public static class CourseListsDTO {

            private String course_lists_id;
            private String course_lists_title;
            /**
             * The progress is kept as an unparsed string.
             */
            private String play_schedule;
            /**
             * Completion is a String, unlike the boolean isSelect below, so it must be compared as
             * text.
             */
            private String is_watch_completed;
            /**
             * getChidNub depends on this list being set.
             */
            private List<CoursesDTO> courses;
            /**
             * A local flag that defaults to false, and within this class only setSelect changes
             * it.
             */
            private boolean isSelect = false;

            /**
             * Returns the course count as a string, for example "3" for three courses. courses
             * must be set first, because size() on a null list throws NullPointerException.
             */
            public String getChidNub() {
                return courses.size() + "";
            }

            public boolean isSelect() {
                return isSelect;
            }

            public void setSelect(boolean select) {
                isSelect = select;
            }

            public String getCourse_lists_id() {
                return course_lists_id;
            }

            public void setCourse_lists_id(String course_lists_id) {
                this.course_lists_id = course_lists_id;
            }

            public String getPlay_schedule() {
                return play_schedule;
            }

            public void setPlay_schedule(String play_schedule) {
                this.play_schedule = play_schedule;
            }

            public String getIs_watch_completed() {
                return is_watch_completed;
            }

            public void setIs_watch_completed(String is_watch_completed) {
                this.is_watch_completed = is_watch_completed;
            }

            public String getCourse_lists_title() {
                return course_lists_title;
            }

            public void setCourse_lists_title(String course_lists_title) {
                this.course_lists_title = course_lists_title;
            }

            public List<CoursesDTO> getCourses() {
                return courses;
            }

            public void setCourses(List<CoursesDTO> courses) {
                this.courses = courses;
            }

            /**
             * One course inside a group. Every stored value is a String, including is_lock and
             * is_watch_completed, which callers must compare as text. isCheck and isSelect are
             * local boolean flags that default to false.
             */
            public static class CoursesDTO {

                private String id;
                private String course_lists_id;
                private String course_title;
                private String second_duration_time;
                private String cover;
                private String min_duration_time;
                private String is_lock;
                private String play_schedule_time;
                private String is_watch_completed;
                /**
                 * The url is kept as a raw string, and nothing here validates it.
                 */
                private String url;
                /**
                 * The two flags are independent: setting one never changes the other, and nothing
                 * here ties them to is_lock or is_watch_completed.
                 */
                private boolean isCheck = false;
                private boolean isSelect = false;

                public String getCover() {
                    return cover;
                }

                public void setCover(String cover) {
                    this.cover = cover;
                }

                public boolean isSelect() {
                    return isSelect;
                }

                public void setSelect(boolean select) {
                    isSelect = select;
                }

                public boolean isCheck() {
                    return isCheck;
                }

                public void setCheck(boolean check) {
                    isCheck = check;
                }

                public String getCourse_lists_id() {
                    return course_lists_id;
                }

                public void setCourse_lists_id(String course_lists_id) {
                    this.course_lists_id = course_lists_id;
                }

                public String getCourse_title() {
                    return course_title;
                }

                public void setCourse_title(String course_title) {
                    this.course_title = course_title;
                }

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public String getIs_lock() {
                    return is_lock;
                }

                public void setIs_lock(String is_lock) {
                    this.is_lock = is_lock;
                }

                public String getPlay_schedule_time() {
                    return play_schedule_time;
                }

                public void setPlay_schedule_time(String play_schedule_time) {
                    this.play_schedule_time = play_schedule_time;
                }

                public String getIs_watch_completed() {
                    return is_watch_completed;
                }

                public void setIs_watch_completed(String is_watch_completed) {
                    this.is_watch_completed = is_watch_completed;
                }

                public String getMin_duration_time() {
                    return min_duration_time;
                }

                public void setMin_duration_time(String min_duration_time) {
                    this.min_duration_time = min_duration_time;
                }

                public String getSecond_duration_time() {
                    return second_duration_time;
                }

                public void setSecond_duration_time(String second_duration_time) {
                    this.second_duration_time = second_duration_time;
                }
            }
        }
    }
}
