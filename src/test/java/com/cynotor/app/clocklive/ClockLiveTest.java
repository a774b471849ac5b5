package com.cynotor.app.clocklive;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.cynotor.app.AppDriver;
import com.cynotor.app.R;
import com.cynotor.app.StartTest;
import com.cynotor.app.chat.business.LoginBusiness;
import com.cynotor.app.clockIn.activity.ClockInActivity;
import com.cynotor.app.clockIn.activity.ClockInDetailsActivity;
import com.cynotor.app.clockIn.activity.ClockInStatisticsActivity;
import com.cynotor.app.clockIn.activity.NewLocalActivity;
import com.cynotor.app.clockIn.fragment.ClockInFragment;
import com.cynotor.app.controller.activity.ChatActivity;
import com.cynotor.app.controller.activity.LoginActivity;
import com.cynotor.app.eventbus.LoginFailureEvent;
import com.cynotor.app.live.activity.CreateLiveActivity;
import com.cynotor.app.live.activity.LiveActivity;
import com.cynotor.app.live.activity.LiveListActivity;
import com.cynotor.app.live.activity.LivePlayBackActivity;
import com.cynotor.app.live.activity.PublishActivity;
import com.cynotor.app.live.activity.SaveLiveVideoActivity;
import com.cynotor.app.teacheronline.activity.FamousTeacherOnlineActivity;
import com.cynotor.app.teacheronline.activity.MyOrderDetailsActivity;
import com.cynotor.app.teacheronline.activity.MyQuestionListActivity;
import com.cynotor.app.teacheronline.activity.QuestionDetailsActivity;
import com.cynotor.app.teacheronline.activity.SelectTeacherActivity;
import com.cynotor.app.teacheronline.activity.TeacherDetailsActivity;
import com.cynotor.app.teacheronline.fragment.EnterpriseProblemFragment;
import com.cynotor.app.teacheronline.fragment.TeacherAnsweringQuestionFragment;
import com.cynotor.app.work.activity.ConversationActivity;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Clock-in and attendance, live classes, teacher Q&A and chat, against the backend stand-in's seed
 * (stubs/backend/seed/clocklive.json) and the IM / LiteAV stand-ins. Demo Admin is seeded as late (the note dialog),
 * Ben Wu as outside any attendance group. A location reaches the clock-in screens the way the AMap SDK delivers it:
 * through the onLocationChanged listener the screen registers (the SDK can't get a fix here).
 */
@RunWith(RobolectricTestRunner.class)
public class ClockLiveTest {
    /**
     * The point the clock-in tests offset from. Tests expect a fix here or 0.0005° north (about 55
     * m, at about 111 km per degree of latitude) to fall inside the seeded attendance range, and
     * 0.05° north (about 5.5 km) to fall outside it.
     */
    private static final double OFFICE_LAT = 31.230416;
    private static final double OFFICE_LON = 121.473701;
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        // Location starts switched on for each test, so a test such as
        // clockInRefusedWithLocationServiceOff must turn it off itself.
        ShadowLocationManagerHelper.enable(true);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    // ---- helpers

    /** Signs in from a first start with a seeded phone, as StartTest.signIn does. */
    private void signIn(String phone) {
        StartTest.signIn(app, phone);
    }

    private Activity open(Class<? extends Activity> screen) {
        // Opens a screen directly, skipping the taps that would reach it from the main screen, and
        // returns the activity the driver started.
        return app.start(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    private String text(String id) {
        // The view under the id must be a TextView, or the cast throws.
        return ((TextView) app.view(id)).getText().toString();
    }

    private boolean requested(String prefix) {
        // A prefix match over the backend's request log, so "GET /api/v1/clocks" is also met by
        // any longer path or query that starts with it.
        for (String r : app.backend.requests()) {
            if (r.startsWith(prefix)) return true;
        }
        return false;
    }

    /** A request to path that carried param (the token comes first). */
    private boolean sent(String path, String param) {
        for (String r : app.backend.requests()) {
            // The trailing space pins the whole path, so a longer path sharing the prefix doesn't
            // count. The param may appear anywhere after it as a plain substring.
            if (r.startsWith(path + " ") && r.contains(param)) return true;
        }
        return false;
    }

    private JSONObject last(String collection) {
        // Takes index 0 as the most recent record, the order these tests assume records() gives.
        // An empty collection makes get(0) throw.
        return app.backend.records(collection).get(0);
    }

    @SuppressWarnings("unchecked")
    private <T extends Fragment> T fragment(Class<T> type) {
        // The current activity must be a FragmentActivity, or the cast throws. The first fragment
        // of the type is returned, and none found fails the test.
        for (Fragment f : ((FragmentActivity) app.current()).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return (T) f;
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static AMapLocation location(double lat, double lon) {
        // A successful AMap fix (error code 0). Its city and district are what a stored punch
        // location starts with, e.g. "上海市 黄浦区" in lateClockInTakesNoteAndPhoto.
        AMapLocation location = new AMapLocation("gps");
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setCity("上海市");
        location.setDistrict("黄浦区");
        location.setErrorCode(0);
        return location;
    }

    /** Taps a view of a dialog that is still open under a later one (the driver looks in the latest dialog only). */
    private void tapInDialog(String id) {
        // Resolves the id name to a resource id at runtime. An unknown name gives 0, which finds
        // no view, so the loop ends in the AssertionError.
        int res = RuntimeEnvironment.getApplication().getResources().getIdentifier(id, "id", RuntimeEnvironment.getApplication().getPackageName());
        // Goes over every dialog shown so far, skipping dismissed ones. The first that holds the
        // view is used.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            View view = dialog.isShowing() ? dialog.findViewById(res) : null;
            if (view != null) {
                view.performClick();
                // Lets the work queued by the click run before the caller asserts on the result.
                app.settle();
                return;
            }
        }
        throw new AssertionError("no open dialog with " + id);
    }

    /** Whether an open dialog (any, not only the latest) shows the text. */
    private boolean dialogShows(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Searches the whole decor view, so text anywhere in the dialog counts, not only its
            // message.
            if (dialog.isShowing() && contains(dialog.getWindow().getDecorView(), text)) return true;
        }
        return false;
    }

    private static boolean contains(View view, String text) {
        // The whole text must equal the string, not just contain it. The search is depth-first
        // over the view tree.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (contains(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private void clockInAt(double lat, double lon) {
        open(ClockInStatisticsActivity.class);
        // Stands in for the AMap SDK: the fix goes straight to the listener of the clock tab's
        // fragment, and settle lets the range check and UI update finish.
        fragment(ClockInFragment.class).onLocationChanged(location(lat, lon));
        app.settle();
    }

    /** Row {@code position} of a list, laid out at phone size. */
    private static View row(RecyclerView list, int position) {
        // Measuring and laying out at 1080×1920 makes the RecyclerView create view holders. A
        // position not laid out gives a null holder, and itemView then throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The list of a tab page (the pages and the screen all use the id recyclerView). */
    private static RecyclerView listIn(Fragment page) {
        // Looks only inside the fragment's own view, because the screen and its pages share this
        // id.
        return page.getView().findViewById(R.id.recyclerView);
    }

    // ---- job 1: clock in at work with a late note and a photo

    @Test
    public void lateClockInTakesNoteAndPhoto() throws Exception {
        StartTest.signIn(app);
        // 0.0005° north of the office: in range, and Demo Admin's seed makes this punch late, so
        // the note dialog opens on tap.
        clockInAt(OFFICE_LAT + 0.0005, OFFICE_LON);
        assertEquals("已进入考勤范围", text("tv_scope"));
        assertEquals("上班打卡", text("clock_status"));
        app.tap("ll_bg_clock_in");
        assertEquals("迟到打卡备注", text("tv_title"));
        app.type("tv_remark", "地铁晚点");
        app.tap("iv_acmera");
        // Answers the camera request the tap made. The picture is uploaded before the punch itself
        // is sent.
        app.photo(null);
        assertTrue(requested("POST /api/v1/upload-images"));
        // After the photo the note dialog may no longer be the latest, so all open dialogs are
        // searched for its button.
        tapInDialog("bt_clockin");
        JSONObject punch = last("clocks");
        assertEquals("地铁晚点", punch.getString("description"));
        assertEquals("1", punch.getString("type"));
        assertTrue(punch.getString("image_url").contains("images"));
        assertTrue(punch.getString("location").startsWith("上海市 黄浦区"));
        assertTrue(dialogShows("上班打卡成功!"));
        assertTrue(text("tv_up_status").startsWith("上班打卡时间"));
        // Closes the success dialog so the clock button can be tapped again.
        app.back();
        app.tap("ll_bg_clock_in");                       // the next punch, with no photo of its own
        tapInDialog("bt_clockin");
        // The day's second punch gets the next type, and the first punch's photo doesn't carry
        // over to it.
        assertEquals("2", last("clocks").getString("type"));
        assertEquals("", last("clocks").getString("image_url"));
    }

    @Test
    public void clockInRefusedWithLocationServiceOff() {
        StartTest.signIn(app);
        clockInAt(OFFICE_LAT, OFFICE_LON);
        // Switched off after the fix arrived, so the screen already shows the office as in range.
        // The refusal then comes from the check made at punch time.
        ShadowLocationManagerHelper.enable(false);
        app.tap("ll_bg_clock_in");
        app.tap("bt_clockin");                           // the late note may stay empty
        // The first toast since toasts were last read.
        assertEquals("请先手动开启定位，否则无法打卡！", app.newToasts().get(0));
        assertFalse(requested("POST /api/v1/clocks-create"));
    }

    // ---- job 2: field clock-in on the map

    @Test
    public void outOfRangeGoesToFieldClockInOnMap() throws Exception {
        StartTest.signIn(app);
        clockInAt(OFFICE_LAT + 0.05, OFFICE_LON);       // about 5 km away
        assertEquals("当前不在考勤范围", text("tv_scope"));
        app.tap("ll_bg_clock_in");
        assertTrue(app.current() instanceof NewLocalActivity);
        // The field clock-in map screen listens for its own fix, which the driver delivers.
        app.location(OFFICE_LAT + 0.05, OFFICE_LON);
        // Answers the screen's nearby-place search with one place, which becomes row 0 of
        // map_list.
        app.place("客户大厦");

        app.tap("bt_clockin");
        // With no place, remark or photo yet, the screen refuses with the general incomplete-info
        // message.
        assertEquals("请先完善外勤打卡信息", app.newToasts().get(0));
        app.pick("map_list", 0);
        assertEquals("客户大厦", text("tv_shou_position"));
        app.type("tv_remark", "拜访客户");
        app.tap("iv_acmera");
        app.photo(null);
        app.tap("bt_clockin");
        JSONObject punch = last("clocks");
        assertEquals("3", punch.getString("type"));
        assertEquals("2", punch.getString("status"));
        assertTrue(punch.getString("location").endsWith("客户大厦"));
        assertTrue(app.current() instanceof ClockInStatisticsActivity);
        assertTrue(dialogShows("外勤打卡成功!"));
    }

    @Test
    public void fieldClockInBeforeNearbyPlacesArriveAsksForAnAddress() throws Exception {
        StartTest.signIn(app);
        clockInAt(OFFICE_LAT + 0.05, OFFICE_LON);
        app.tap("ll_bg_clock_in");
        // Unlike the test above, here the remark and photo are filled and only the place is
        // missing, which gets its own message.
        app.location(OFFICE_LAT + 0.05, OFFICE_LON);    // the nearby search has not answered
        app.type("tv_remark", "拜访客户");
        app.tap("iv_acmera");
        app.photo(null);
        app.tap("bt_clockin");
        assertEquals("请选择地址", app.newToasts().get(0));
        assertFalse(requested("POST /api/v1/clocks-create"));
    }

    // ---- job 3: attendance statistics, one person's day, the record list

    @Test
    public void attendanceShowsTodayAndOnePersonsDay() {
        StartTest.signIn(app);
        // At the office point itself, still late for Demo Admin, so a note is typed before the
        // punch.
        clockInAt(OFFICE_LAT, OFFICE_LON);
        app.tap("ll_bg_clock_in");
        app.type("tv_remark", "堵车");
        app.tap("bt_clockin");
        app.back();                                      // the success dialog
        assertEquals("迟到", text("iv_is_late"));          // the own clock-in, on the clock tab
        app.tap("rb_statistics");
        assertTrue(requested("GET /api/v1/clocks"));
        // The statistics list, loaded from the seed, whose first row is another person's day.
        app.pick("recyclerView", 0);                     // Anna Lin's 2024-06-07 (the list loads with the screen)
        assertTrue(app.current() instanceof ClockInDetailsActivity);
        assertEquals("Anna Lin", text("tv_name"));
        assertEquals("拜访客户", text("tv_down_description"));

        open(ClockInActivity.class);
        assertTrue(requested("POST /api/v1/clocks-lists"));
        // The record list opened on its own: the seed gives three rows for this user.
        assertEquals(3, ((RecyclerView) app.view("recyclerView")).getAdapter().getItemCount());
    }

    @Test
    public void statisticsTabFieldButtonOpensTheMapOnceAllowed() {
        StartTest.signIn(app);
        clockInAt(OFFICE_LAT, OFFICE_LON);
        app.tap("rb_statistics");
        // The driver answers each permission prompt as Allow, so one tap reaches the map.
        app.tap("btn_ok");                               // asks for location, storage and phone state first
        assertTrue(app.current() instanceof NewLocalActivity);
    }

    @Test
    public void userOutsideAnyGroupIsToldToAskAdmin() {
        // A seeded phone whose user belongs to no attendance group, so the clock-in tap stops at a
        // toast and sends nothing.
        signIn("13900000003");                           // Ben Wu: no attendance group
        clockInAt(OFFICE_LAT, OFFICE_LON);
        app.tap("ll_bg_clock_in");
        assertEquals("你暂未加入考勤组，请联系管理员处理", app.newToasts().get(0));
        assertFalse(requested("POST /api/v1/clocks-create"));
    }

    // ---- job 4: watch a live class with chat and gifts

    @Test
    public void watchLiveChatAndSendGift() {
        StartTest.signIn(app);
        open(LiveListActivity.class);
        app.pick("recyclerView", 0);                     // Anna's live, on air
        assertTrue(app.current() instanceof LiveActivity);
        // The play request must name the live picked from row 0.
        assertTrue(sent("POST /api/v1/live-play", "live_id=1"));
        assertEquals("Anna Lin", text("tv_nick_name"));
        app.tap("btn_message_input");
        app.tap("btn_send");
        assertEquals("请输入内容", app.newToasts().get(0));
        app.type("input", "大家好");
        app.tap("btn_send");
        ListView chat = (ListView) app.view("im_msg_listview");
        // Builds the last chat row from the adapter, with no recycled view, to read the line as
        // shown.
        View lastLine = chat.getAdapter().getView(chat.getCount() - 1, null, chat);
        assertEquals("Demo Admin: 大家好", ((TextView) lastLine.findViewById(R.id.tv_msg)).getText().toString());
        app.tap("btn_choose_gift");
        app.tap("tv_gift_transmit");
        assertEquals("请选择想要送出的礼物！", app.newToasts().get(0));
        app.pick("rv_gift", 0);
        app.tap("tv_gift_transmit");
        // Right after a gift the send button is disabled.
        assertFalse(app.view("tv_gift_transmit").isEnabled());   // 30 s before the next gift
        app.tap("btn_close");
        app.tap("no");                                   // "离开"
        assertTrue(requested("POST /api/v1/live-leave"));
        assertTrue(app.current() instanceof LiveListActivity);
    }

    @Test
    public void forcedOfflineAsksToSignInAgain() {
        StartTest.signIn(app);
        open(LiveListActivity.class);
        app.pick("recyclerView", 0);
        // Posts on the default EventBus the same event the IM's forced-offline notice leads to.
        EventBus.getDefault().post(new LoginFailureEvent());   // the IM's notice that the account signed in elsewhere
        app.settle();
        assertTrue(app.screen().contains(RuntimeEnvironment.getApplication().getString(R.string.kick_logout)));
        // Recreating the activity checks that the notice survives a configuration change.
        app.recreate();                                      // the phone is turned: the notice and its button stay
        assertTrue(app.screen().contains(RuntimeEnvironment.getApplication().getString(R.string.kick_logout)));
        app.tapText("重新登录");
        assertTrue(app.current() instanceof LoginActivity);
    }

    // ---- job 5: create and host a live, keep the recording; replay

    @Test
    public void hostLiveThenKeepRecording() throws Exception {
        StartTest.signIn(app);
        // Camera and storage are granted before the create screen asks, so taking the cover
        // doesn't stop at a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        open(LiveListActivity.class);
        app.tap("tv_notice");                            // 创建直播
        assertTrue(app.current() instanceof CreateLiveActivity);
        assertEquals("剩余 120 分钟", text("tv_live_time"));
        app.tap("tv_start");
        assertEquals("直播标题不能为空", app.newToasts().get(0));
        app.type("tv_live_name", "新品发布");
        app.tap("tv_start");
        assertEquals("请上传直播封面", app.newToasts().get(0));
        // The cover tile opens a chooser. Its "拍照" item is tapped by text, then photo(null)
        // answers the camera.
        app.tap("ly_one");
        app.tapText("拍照");
        app.photo(null);
        assertEquals("封面上传成功", app.newToasts().get(0));
        app.tap("tv_start");
        assertTrue(app.current() instanceof PublishActivity);
        JSONObject live = last("lives");
        assertEquals("新品发布", live.getString("live_title"));
        // A live started from the create screen is stored with status 1. After keeping the
        // recording, the same record reads status 2 and is_video_store 1.
        assertEquals("1", live.getString("live_status"));

        app.tap("btn_close");
        app.tap("no");                                   // "退出"
        assertTrue(app.current() instanceof SaveLiveVideoActivity);
        app.tap("tv_submit");
        assertEquals("录播生成成功", app.newToasts().get(0));
        live = last("lives");
        assertEquals("2", live.getString("live_status"));
        assertEquals("1", live.getString("is_video_store"));
    }

    @Test
    public void endedLiveOpensReplay() {
        StartTest.signIn(app);
        open(LiveListActivity.class);
        app.pick("recyclerView", 1);                     // the ended product training, recorded
        assertTrue(app.current() instanceof LivePlayBackActivity);
        assertTrue(text("tv_nick_name").endsWith("Demo Admin"));
    }

    // ---- job 6: ask a famous teacher a paid question

    @Test
    public void askQuestionChooseTeacherThenPayNeedsWeChat() {
        StartTest.signIn(app);
        open(FamousTeacherOnlineActivity.class);
        app.tap("tv_next");
        assertEquals("请填写主题", app.newToasts().get(0));
        app.type("et_title", "新员工培训");
        app.type("et_content", "第一周应该安排什么？");
        app.tap("tv_next");
        assertEquals("请选择标签", app.newToasts().get(0));
        app.pick("recyclerView", 0);                     // 管理
        assertTrue(requested("GET /api/v1/problems") && requested("GET /api/v1/lecturers"));
        app.tap("tv_next");
        assertTrue(app.current() instanceof SelectTeacherActivity);
        assertTrue(requested("GET /api/v1/lecturers"));
        app.tap("tv_buy");
        assertEquals("请选择老师", app.newToasts().get(0));
        // Clicks the row's check box itself to choose the teacher, then buys.
        row((RecyclerView) app.view("recyclerView"), 0).findViewById(R.id.img_check).performClick();
        app.tap("tv_buy");
        assertEquals("您未安装微信，不支持微信支付，请先安装微信客户端", app.newToasts().get(0));
        // Without WeChat the order is never created.
        assertFalse(requested("POST /api/v1/problem-create"));
    }

    // ---- job 7: browse teachers and company questions, read an answer, see a teacher

    @Test
    public void browseTeachersAndQuestions() {
        StartTest.signIn(app);
        open(FamousTeacherOnlineActivity.class);
        TeacherAnsweringQuestionFragment questions = fragment(TeacherAnsweringQuestionFragment.class);
        row(listIn(questions), 0).findViewById(R.id.tv_up).performClick();     // 有用
        app.settle();
        assertEquals("1", last("problem_collects").getString("problem_id"));
        row(listIn(questions), 0).performClick();
        app.settle();
        assertTrue(app.current() instanceof QuestionDetailsActivity);
        assertEquals("Liu Yang", text("tv_teacher_name"));
        app.back();

        // Row 1 of the company-question page leads to a teacher's page.
        row(listIn(fragment(EnterpriseProblemFragment.class)), 1).performClick();
        app.settle();
        assertTrue(app.current() instanceof TeacherDetailsActivity);
        assertTrue(app.screen().contains("Zhao Min"));
        assertTrue(requested("GET /api/v1/lecturer-counsel-lists"));
    }

    // ---- job 8: my questions and orders, pay an unpaid one, contact the teacher

    @Test
    public void myOrdersPayUnpaidAndContactTeacher() {
        StartTest.signIn(app);
        open(FamousTeacherOnlineActivity.class);
        app.tap("tv_notice");                            // 我的问题
        assertTrue(app.current() instanceof MyQuestionListActivity);
        // The seed lists the unpaid order first and the paid one second.
        app.pick("recyclerView", 0);                     // order 1002, unpaid
        assertTrue(app.current() instanceof MyOrderDetailsActivity);
        assertEquals("确认支付", text("tv_btn_type"));
        app.tap("tv_btn_type");
        assertTrue(sent("POST /api/v1/problem-order-pay", "order_sn=1002"));
        // The pay request is sent, but without WeChat the screen stays where it was.
        assertTrue(app.current() instanceof MyOrderDetailsActivity);   // no WeChat here: nothing is paid
        app.back();
        app.pick("recyclerView", 1);                     // order 1001, paid
        assertEquals("开始联系", text("tv_btn_type"));
        app.tap("tv_btn_type");
        assertTrue(app.current() instanceof ChatActivity);
        assertTrue(app.screen().contains("Liu Yang"));
    }

    // ---- job 9: chat

    @Test
    public void chatSendsTextAndEmoticonThatReadBack() {
        StartTest.signIn(app);
        // Starting from an empty conversation makes the count of 2 below cover only this test's
        // text and emoticon.
        TIMManager.getInstance().deleteConversation(TIMConversationType.C2C, "901");   // the IM keeps chats for the process
        app.settle();
        ChatActivity.navToChat(app.current(), "901", TIMConversationType.C2C, "Liu Yang", "");
        app.settle();
        assertTrue(app.current() instanceof ChatActivity);
        app.type("input", "您好，想咨询培训的事");
        app.tap("btn_send");
        app.tap("btnEmoticon");
        // Reaches the first emoticon: the first page of the pager, the first row of its grid, then
        // the first image.
        ViewGroup page = (ViewGroup) ((ViewGroup) app.view("vp_emoticon")).getChildAt(0);
        ViewGroup firstRow = (ViewGroup) ((ViewGroup) page.findViewById(R.id.ll_emoticon)).getChildAt(0);
        ((ImageView) firstRow.getChildAt(0)).performClick();
        app.tap("btn_send");

        TIMMessage face = TIMManager.getInstance().getConversation(TIMConversationType.C2C, "901").getLastMsg();
        assertEquals(TIMElemType.Face, face.getElement(0).getType());
        // One text and one emoticon message.
        assertEquals(2, ((ListView) app.view("list")).getCount());
        app.back();

        open(MyQuestionListActivity.class);
        app.tap("img_operate");                          // the conversations
        assertTrue(app.current() instanceof ConversationActivity);
        assertEquals("Liu Yang", text("tv_name"));
        assertEquals("[表情]", text("tv_last_msg"));
        app.pick("rv_conversation", 0);
        assertTrue(app.current() instanceof ChatActivity);
        assertEquals(2, ((ListView) app.view("list")).getCount());   // read back from the IM
    }

    @Test
    public void chatSendsAPictureFromTheGallery() throws Exception {
        StartTest.signIn(app);
        ChatActivity.navToChat(app.current(), "903", TIMConversationType.C2C, "Ben Wu", "");
        app.settle();
        app.tap("btn_add");
        app.tap("btn_image");                            // the first tap asks for storage permission
        app.tap("btn_image");
        app.photo(null);
        assertEquals(TIMElemType.Image, TIMManager.getInstance().getConversation(TIMConversationType.C2C, "903").getLastMsg().getElement(0).getType());
        assertEquals(1, ((ListView) app.view("list")).getCount());
    }

    @Test
    public void chatWithoutImSignInReportsFailure() {
        StartTest.signIn(app);
        // Signs out of the IM only, leaving the app's own session, so the chat opens but sending
        // fails.
        LoginBusiness.logout(null);
        app.settle();
        ChatActivity.navToChat(app.current(), "902", TIMConversationType.C2C, "Zhao Min", "");
        app.settle();
        app.type("input", "在吗");
        app.tap("btn_send");
        assertTrue(app.newToasts().get(0).startsWith("发送失败"));
    }

    /** Android's location service on or off, as the settings screen would set it. */
    private static class ShadowLocationManagerHelper {
        /**
         * Sets both the GPS and the network provider, so the app sees location as off or on
         * whichever provider it checks.
         */
        static void enable(boolean on) {
            LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
            shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
            shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, on);
        }
    }
}
