/*
 * Central store of fixed values shared across the app: preference and extra keys, a page size,
 * integer type codes for courses, tasks and web pages, and several groups of parallel arrays. In
 * each group, the same index in the text, detail and icon arrays describes one entry, so a screen
 * can build a list by walking the arrays together. Every field is static final and nothing changes
 * at runtime. The array fields can still be written into by callers, and such a write would be
 * seen by every other reader.
 */
package com.cynotor.app.utils;

import com.cynotor.app.R;

public class ConstantValue {

    /**
     * Folder name segment; IMAGE_PATH below is the image subfolder name used alongside it.
     */
    public static final String PATH = "qike";

    public static final String IMAGE_PATH = "image";

    /**
     * The key strings here and below equal their own constant names, so each one is unique only as
     * long as the names stay unique.
     */
    public static final String IS_YES_PERMISSIONS = "IS_YES_PERMISSIONS";

    public static final String WORK_FNCTION = "WORK_FNCTION";

    public static final String IS_FIRST_START = "IS_FIRST_START";

    /**
     * Kept as a String, not an int, so callers that need arithmetic must parse it first.
     */
    public static final String pageSize = "20";

    public static final String DEFAULT_TAG = "QIKE";

    public static final String ADD_FUNCTION = "添加功能";

    public static final String videolist_type = "VideoListType";

    /*课程列表类型：1 热门课程 2 推荐课程*/
    public interface CourseType {
        /**
         * Codes 1 and 2 must match whatever values the consumers of CourseType compare against.
         */
        int hotCourse = 1;
        int recommendCourse = 2;
    }

    /*课程的tab  已发布 ，已接收*/
    public static final String[] COURSE_TAB = new String[]{"已发布", "已接收",};

    /*客户端任务中心任务类型*/
    public interface TaskType{
        /**
         * Task type codes 1 to 3; a new type needs a code not already used here.
         */
        int course = 1;
        int company_video = 2;
        int work = 3;
    }

    public static final String ACTIVITY_FRAGMENT_REPLACE = "ActivityFragmentReplace";

    /**
     * ALL_ICON and ALL_TITLE form the extra "all categories" entry that sits outside the TITLE and
     * icon arrays.
     */
    public static final int ALL_ICON=R.drawable.icon_classify_all;
    public static final String ALL_TITLE="全部分类";

    /**
     * Holds 21 category names that line up one to one with the 21 drawables in icon; adding or
     * reordering a category means changing both arrays at the same index.
     */
    public static final String[] TITLE= new String[]{"管理能力","战略决策","职场发展","市场营销","人际沟通",
            "财务法律","技术开发","团队管理","管理基本功","职业发展","项目管理","人力资源","投融资","质量管理", "行政文秘","销售客服","职场必备","产品交互","个人素养","生产管理","互联网转型"};


    /**
     * Index i here is the icon for TITLE[i], from icon_classify_1 to icon_classify_21.
     */
    public static final int [] icon={
            R.drawable.icon_classify_1,R.drawable.icon_classify_2,R.drawable.icon_classify_3,R.drawable.icon_classify_4,R.drawable.icon_classify_5,
            R.drawable.icon_classify_6,R.drawable.icon_classify_7,R.drawable.icon_classify_8,R.drawable.icon_classify_9,R.drawable.icon_classify_10,
            R.drawable.icon_classify_11,R.drawable.icon_classify_12,R.drawable.icon_classify_13,R.drawable.icon_classify_14,R.drawable.icon_classify_15,
            R.drawable.icon_classify_16,R.drawable.icon_classify_17,R.drawable.icon_classify_18,R.drawable.icon_classify_19,R.drawable.icon_classify_20,
            R.drawable.icon_classify_21
    };

    //附加功能
    public static final Integer  ADD_FUNCTION_ICON = R.drawable.work_btn_add;

    //附加功能
    public static final String[] function={"企业邮箱", "在线直播", "视频会议" , "电话会议"};
    //附加功能描述
    public static final String[] functionDetail={"用于企业内部接收以及发布工作任务", "企业CEO可用于企业内部在线直播", "企业多人之间视频会议", "多人电话会议" };
    //附加功能图标
    public static final Integer[] function_icon={R.drawable.work_btn_sign, R.drawable.work_btn_notice, R.drawable.work_btn_video, R.drawable.work_btn_notice};

    // 默认功能
    public static final String[] defaultFunction = {"工作打卡", "企业公告", "企业任务", "企业直播", "企业测评", "人才诊断"};
    //默认功能描述
    public static final String[] defaultFunctionDetail={"应用打卡机制来强化职工的纪律观念", "用于企业内部接收以及发布公告", "用于企业内部接收以及发布工作任务","1", "2", "3" };
    //默认功能图标
    public static final Integer[] defaultFunction_icon={R.drawable.work_btn_sign, R.drawable.work_btn_notice, R.drawable.work_btn_release, R.drawable.work_btn_live,
            R.drawable.work_btn_evaluation, R.drawable.work_btn_advice};


    /**
     * The six DEFAULT_GIFT_ arrays each have four entries, and index i across all of them
     * describes one gift. Entries 0 and 2, and entries 1 and 3, reuse the same drawables and
     * names, so those gifts differ only by their code string.
     */
    public static final Integer[]DEFAULT_GIFT_GIF={R.drawable.gift_car,R.drawable.gift_flower,R.drawable.gift_car,R.drawable.gift_flower};
    /**
     * Each gift's code string, matched to the other gift arrays by index.
     */
    public static final String[]DEFAULT_GIFT_CODE= {"A1!9@#$1~A1","A2!9@#$2~A2","A3!9@#$3~A3","A4!9@#$4~A4"};
    public static final Integer[]DEFAULT_GIFT_RESOURCE= {R.drawable.gift_car_show,R.drawable.gift_bouquet_show,R.drawable.gift_car_show,R.drawable.gift_bouquet_show};
    public static final String[]DEFAULT_GIFT_NAME= {"豪华超跑","玫瑰礼盒","豪华超跑","玫瑰礼盒"};
    public static final String[]DEFAULT_GIFT_SHOW_NAME= {"一辆豪华超跑 。","一束玫瑰礼盒 。","一辆豪华超跑 。","一束玫瑰礼盒 。"};
    public static final Integer[]DEFAULT_GIFT_ICON_RESOURCE= {R.drawable.ic_gift_car,R.drawable.ic_gift_bouquet,R.drawable.ic_gift_car,R.drawable.ic_gift_bouquet};

    /**
     * Application id read by SDK set-up code as a String.
     */
    public static final String SDK_APP_ID="YOUR_SDK_APP_ID";

    /**app首页快捷键*/
    public static final String[] DEFAULT_FUNCTION={"工作打卡", "企业公告", "企业任务", "在线直播","企业新闻","员工风采","企业通讯","企业诊断", "人才测评"};
    /**
     * Nine icons matching the nine labels in DEFAULT_FUNCTION, in the same order.
     */
    public static final Integer[] DEFAULT_FUNCTION_ICON={R.drawable.work_btn_sign, R.drawable.work_btn_notice, R.drawable.work_btn_release, R.drawable.work_btn_live,
    R.drawable.work_btn_journalism,R.drawable.work_btn_mien,R.drawable.work_btn_communication,R.drawable.work_btn_appraisal, R.drawable.work_btn_diagnose};


    /** app工作tab内容*/
    public static final String[] DEFAULT_LABEL_TEXT = {"工作任务","学习任务","培训中心","考试中心","工作打卡","企业通讯","企业诊断", "企业管理"};
    /**
     * Eight mipmap icons matching the eight entries of DEFAULT_LABEL_TEXT by index.
     */
    public static final Integer[] DEFAULT_LABEL_ICON = {R.mipmap.worktask_iconbtn_work, R.mipmap.studytask_iconbtn_work, R.mipmap.trainingcenter_iconbtn_work,
            R.mipmap.testcenter_iconbtn_work, R.mipmap.workpunch_iconbtn_work, R.mipmap.addresslist_iconbtn_work, R.mipmap.companyeval_iconbtn_work,  R.mipmap.manul_iconbtn_work};

    /**
     * Storage keys for the separate search histories; each list stays apart only because the keys
     * differ.
     */
    public static final String SEARCH_HISTORY = "searchhistory";
    public static final String COURSE_SEARCH_HISTORY = "courseSearchHistory";   // 课程搜索历史
    public static final String COLLECTION_SEARCH_HISTORY = "collectionSearchHistory";   // 收藏搜索历史
    public static final String ENTERPRISE_SEARCH_HISTORY = "enterprisesearchhistory";   // 企业员工搜索历史
    /**
     * web页面类型
     */
    public interface WebType {
        int staff = 1;      // 员工风采
        int news = 2;       // 企业动态
        int exam = 3;       // 人才测评/企业诊断/考试中心/企业公告
        int activity = 4;   // 文章活动
        int XGPush = 5;     //消息推送
    }

}
