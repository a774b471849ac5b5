/*
 * Shared string keys and integer codes that screens use to pass values to each other and to select
 * modes. Most strings name a value that is put under that key and read back under it, so both
 * sides must use the same constant. Most ints choose one case within a small group. Nothing is
 * computed here. The static final String and int fields are compile-time constants that Java
 * copies into the code that uses them, so changing a value means rebuilding every user.
 */
package com.cynotor.app.constant;

/**
 * 说明:常量
 */
public class Constant {


    /**
     * 应用id
     */
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * 应用类型
     */
    public static final String APP_TYPE = "android";
    /**
     * 发布版本
     */
    public static final boolean IS_DEBUG = false;

    /**
     * 数据
     */
    public static final String DATA = "data";
    /**
     * Unlike the fields around it, this one is not final. It is not copied into callers, it can be
     * reassigned at run time, and readers get whatever value was last written.
     */
    public static String WORK_TASK = "工作任务";
    //培训签到，签退类型
    public static final String CLOCK_STATUS_WORK_UN = "work_un";
    /**
     * Together with CLOCK_STATUS_WORK_UN, these form a set of three clock-in states. They are
     * plain strings, so compare them with equals.
     */
    public static final String CLOCK_STATUS_WORK_UP = "work_up";
    public static final String CLOCK_STATUS_WORK_DOWN = "work_down";
    public static final String ID = "id";
    public static final String NAME = "name";
    public static final String URL = "url";
    /**
     * 培训服务跳转
     */
    //课程限时抢购
    public static final int COURSE_LIST = 0;
    //选取线下课程
    public static final int OFFLINE_COURSE = 1;

    public static final String CAMPAIGN_MODEL = "campaignModel";

    /**
     * 培训专用部分
     */
    //视频url传递跳转
    public static final String COURSE_VIDEO_INFO = "courseVideoInfo";

    //课程分页查询，课程ID传递
    public static final String COURSE_ID = "courseId";

    //订单ID参数传递
    public static final String COURSE_ORDER_ID = "courseOrderId";
    /**
     * The values mix snake_case (order_type, order_sn) with camelCase (orderId). The key stored is
     * the literal value, so writer and reader must both go through the constant rather than
     * retyping the spelling.
     */
    public static final String ORDER_TYPE = "order_type";
    public static final String ORDER_ID = "orderId";
    public static final String TRAINING_PAY_HIDE = "TrainingPayHide";//隐藏微信支付按钮
    public static final String ORDER_SN = "order_sn";
    //订单具体课程或视频的ID值
    public static final String COURSE_VIDEO_ID = "courseVideoId";
    //标记视频url
    public static final String FLAGE = "0";
    public static final String INTERVIEWS_DETAIL_INFO = "InterviewsDetailInfo";
    //视频标题名称
    public static final String TITLE_USERNAME = "title_name";

    //视频播放事件类型
    public static final String EVENT_TYPE_PLAY = "play";
    public static final String EVENT_TYPE_VIEW = "view";

    //模型类型
    public static final String MODEL_TYPE_COURSE = "course";
    /**
     * MODEL_TYPE_COURSE and MODEL_TYPE_VIDEO are the two model-type tags. A value that matches
     * neither falls outside this pair.
     */
    public static final String MODEL_TYPE_VIDEO = "video";

    /**
     * 码头页面图标占位块，拖动时，半径
     */

    public static final String DRAG_LEFT = "dragLeft";
    /**
     * This value ends in upper case (dragTOP), unlike dragLeft. Keys are case-sensitive, so a
     * hand-typed "dragTop" would not find the same entry.
     */
    public static final String DRAG_TOP = "dragTOP";


    /**
     * 任务
     */
    public static final String TASK_GROUP_IDS = "taskGroupIds";
    public static final String TASK_ID = "taskId";
    public static final String TASK_STAFF_INFO_LIST = "taskStaffInfoList";
    public static final String TASK_MEMBER_LIST = "memberList";
    public static final String TASK_TYPE_EVALUATION = "taskTypeEvaluation";
    public static final String TASK_TYPE_LIVE = "taskTypeLive";
    public static final String TASK_TYPE_LEARNING = "taskTypeLearning";
    public static final String TASK_TYPE_WORKING = "taskTypeWorking";
    public static final String TASK_TYPE = "taskType";
    public static final String TASK_STATUS = "taskStatus";
    public static final String TASK_TITLE = "taskTitle";
    public static final String EVAL_TASK_ID = "evalTaskId";
    /**
     * This key uses snake_case, unlike the camelCase task keys above.
     */
    public static final String TYPE_ID = "type_id";
    public static final String DEF_VIDEO_ID = "defVideoId";
    public static final String DEF_TASK_TAG = "defTaskTag";

    //只有两种情况。
    // 分配 分配花名册（员工树）
    // 已接收 已接收花果树（部门树）
    public static final int TYPE_TASK = 1;
    //部门
    public static final int TYPE_DEPARTMENT = 0;
    //员工
    public static final int TYPE_STAFF = 1;
//    选择课程
    public static final int TYPE_COURSE_ALLOT = 0;
    //    评估请求
    public static final int TYPE_REQUEST = 0;

    //任务状态类型：
    public static final int TYPE_ACCEPT = 1;
    /**
     * TYPE_ACCEPT is 1 and TYPE_DATA is 2. The same ints recur in other groups: TYPE_TASK and
     * TYPE_STAFF are 1, and TYPE_DEPARTMENT, TYPE_COURSE_ALLOT, TYPE_REQUEST and TYPE_TASK_SEND
     * are 0. A bare int only has meaning next to the group it came from.
     */
    public static final int TYPE_DATA = 2;
    //我发送的任务
    public static final int TYPE_TASK_SEND = 0;
    //我接收的任务
    public static final int TYPE_TASK_RECEIVER = 1;
    //任务处理人
    public static final int TYPE_TASK_HANDLE = 2;
    //处理记录
    public static final int TYPE_TASK_MESSAGE = 3;
    //评估
    public static final String EVAL_ID = "evalId";
    public static final String EVAL_URL = "evalUrl";
    //勾选人数
    public static final String MAX_SELECTOR_NUM = "maxSelectorNum";
    public static final String RESOURCES_MODEL = "resourcesModel";
    public static final String GROUP_LIST_DATA = "groupListData";
    //跳转时需用到的数据
    public static final String GROUP_DATA = "groupData";
    public static final String GROUP_ID = "groupId";
    //app版本更新开关接口
    public static final String VERSION = "VersionModel";
    /**
     * The VERSION key is the mixed-case "VersionModel", while this key is all lower case.
     */
    public static final String VERSIONCODE = "versioncode";

    //获取接口传递的参数
    public static final String USER_ID = "userId";

    public static final String PACK_ID = "packId";
    public static final String COLLECTION_ID = "collectionId";
    public static final String COURSE_ITEM_BEAN = "courseItemBean";
    /**
     * The value uses the plural "lists" (order_lists_id), which differs from the constant's name.
     */
    public static final String ORDER_LIST_ID = "order_lists_id";
    //天天练入参
    public static final String EXERCISE_ID = "banks_id";
    /**
     * A task id now has two spellings: "task_id" here and "taskId" in TASK_ID. Each reader must
     * use the key its writer used.
     */
    public static final String EXERCISE_TASK_ID = "task_id";

    //考试入参;
    public static final String INTER_ID = "interId";
    /**
     * ANSWER_ID uses snake_case while INTER_ID uses camelCase.
     */
    public static final String ANSWER_ID = "answer_id";

}
