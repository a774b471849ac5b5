/*
 * Robolectric tests that drive the course tab and the screens reached from it through an
 * AppDriver. Each test signs in, reaches a screen by tapping views by resource-id name or by
 * starting an activity with extras, and then checks four things: the activity now on top, the
 * request log of app.backend, view texts and visibility, and the records the backend stored. A new
 * driver is built before each test and stopped after it. The helpers resolve names to ids in
 * app.current() and force a 1080x1920 layout with the main looper idled, so RecyclerView rows
 * exist before they are read or clicked. They also call app.settle() after every click.
 */
package com.cynotor.app.play;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cynotor.app.AppDriver;
import com.cynotor.app.StartTest;
import com.cynotor.app.model.CourseItemBean;
import com.cynotor.app.play.activity.BossCourseListActivity;
import com.cynotor.app.play.activity.BossCourseWebViewActivity;
import com.cynotor.app.play.activity.CheckCertificateActivity;
import com.cynotor.app.play.activity.CourseListTopActivity;
import com.cynotor.app.play.activity.CoursePlayActivity;
import com.cynotor.app.play.activity.CoursesAdministrationActivity;
import com.cynotor.app.play.activity.EMBAActivity;
import com.cynotor.app.play.activity.EMBADataActivity;
import com.cynotor.app.play.activity.GeneratePosterActivity;
import com.cynotor.app.play.activity.InterviewsDetailActivity;
import com.cynotor.app.play.activity.InterviewsListActivity;
import com.cynotor.app.play.activity.NewAllCourseClassificationListActivity;
import com.cynotor.app.play.activity.NewCourseListActivity;
import com.cynotor.app.play.activity.NewPlayVideoActivity;
import com.cynotor.app.play.activity.NewestPreferredCourseListActivity;
import com.cynotor.app.play.activity.OnlineServiceWebViewActivity;
import com.cynotor.app.play.activity.PartyBuildingWebviewActivity;
import com.cynotor.app.play.activity.PayDetailsActivity;
import com.cynotor.app.play.activity.PreferredCourseDetailWebviewActivity;
import com.cynotor.app.play.fragment.CompanyCourseFragment;
import com.cynotor.app.play.fragment.CourseChildFragment;
import com.cynotor.app.play.fragment.CourseIntroductionFragment;
import com.cynotor.app.play.activity.TrainingPlayActivity;
import com.cynotor.app.training.model.ResourcesModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Courses (play): the course tab and the screens it leads to, against the stand-in's seed (stubs/backend/seed/play.json). */
@RunWith(RobolectricTestRunner.class)
public class PlayTest {
    /**
     * Replaced before every test. The helpers always act on app.current(), so they follow
     * whichever activity the last tap, back or start brought forward.
     */
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
    }

    @After
    public void tearDown() {
        // JUnit runs this even when the test failed, so the driver made in setUp is stopped in
        // every case.
        app.stop();
    }

    // ---- jobs

    @Test
    public void courseTabShowsUserNewCoursesRankingAndFeed() {
        // openCourseTab has already granted permissions, signed in, tapped the tab and laid it
        // out, so the three list requests below have been sent by this point.
        View home = openCourseTab();
        assertTrue(requested("GET /api/v1/home-course-lists", "token="));
        assertTrue(requested("GET /api/v1/top-course-list", "token="));
        assertTrue(requested("GET /api/v1/home-heat-courses", "page=1"));
        assertEquals("Demo Admin", text(home, "tv_name"));
        assertEquals("Sales conversations", text(home, "tv_title_one"));   // newest first
        assertEquals(View.VISIBLE, find(home, "vp_headtop").getVisibility());
        RecyclerView feed = (RecyclerView) find(home, "recyclerView");
        // The adapter count includes the header row, so the first course sits at position 1 and
        // position 0 is the header.
        assertEquals(1 + 4, feed.getAdapter().getItemCount());          // header + the four courses
        pick(feed, 1);                                                   // most watched course first
        assertTrue(app.current() instanceof CoursePlayActivity);
        assertTrue(requested("GET /api/v1/video-info", "course_lists_id=1"));
    }

    @Test
    public void allCoursesByCategoryInTwoPanes() {
        tapIn(openCourseTab(), "tv_course_all");
        assertTrue(app.current() instanceof NewAllCourseClassificationListActivity);
        // The screen loads the first category, id 1, without a tap; its two courses fill the
        // right-hand list.
        assertTrue(requested("POST /api/v1/course-lists-category", "category_id=1"));
        assertEquals(2, list("recyclerView").getAdapter().getItemCount());
        // Rows in the left pane map to category id row+1 in the seeded data: row 2 requests
        // category_id=3, and row 3 in emptyCategoryShowsNoData requests category_id=4.
        pick(list("recyclerView_type"), 2);
        assertTrue(requested("POST /api/v1/course-lists-category", "category_id=3"));
        assertEquals("Sales conversations", text(rowOf(list("recyclerView"), 0), "tv_title"));
        pick(list("recyclerView"), 0);
        assertTrue(app.current() instanceof CoursePlayActivity);
    }

    @Test
    public void rankingAndNewCourseLists() {
        View home = openCourseTab();
        // findViewById returns the first match in the tree, so several views sharing the id
        // cardView still resolve to the hot-courses card.
        tapIn(home, "cardView");                                         // the first card: hot courses
        assertTrue(app.current() instanceof CourseListTopActivity);
        assertTrue(requested("GET /api/v1/hot-course-lists", "page=1"));
        assertEquals("Customer service basics", text(rowOf(list("recyclerView"), 1), "tv_title"));
        // Going back brings the course tab forward again, so the same home view can be tapped a
        // second time.
        app.back();
        tapIn(home, "tv_show_more");
        assertTrue(app.current() instanceof NewCourseListActivity);
        assertEquals("Sales conversations", text(rowOf(list("recyclerView"), 0), "tv_course_name"));
    }

    @Test
    public void managementPicksOpenOneArticle() {
        tapIn(openCourseTab(), "iv_operations");
        assertTrue(app.current() instanceof BossCourseListActivity);
        pick(list("recyclerView"), 0);
        assertTrue(app.current() instanceof BossCourseWebViewActivity);
        // A management pick opens its article as a fixed H5 page in the web view rather than a
        // native screen.
        assertEquals("https://h5.cynotor.example/moguls/3.html", loadedUrl("webView"));
    }

    @Test
    public void interviewsListThenWatchOne() {
        tapIn(openCourseTab(), "iv_bosses_said");
        assertTrue(app.current() instanceof InterviewsListActivity);
        pick(list("recyclerView"), 1);                                   // newest first: the older one is row 1
        assertTrue(app.current() instanceof InterviewsDetailActivity);
        assertTrue(requested("POST /api/v1/interviews-info", "inter_id=1"));
        // Opening one interview both loads its details and records a view event, so both requests
        // must appear.
        assertTrue(requested("POST /api/v1/track-course-add", "event_type=view"));
        assertEquals("Ten years of service", text("tv_course_title"));
        // The player view only becomes visible after play_btn is tapped.
        app.tap("play_btn");
        assertEquals(View.VISIBLE, app.view("super_video_player").getVisibility());
    }

    @Test
    public void watchCourseCollectShareAndComment() {
        openCourse("2");
        // For a bought course, tv_buys (leave a comment) shows in place of the buy button tested
        // in unboughtCourseOffersBuying.
        assertEquals(View.VISIBLE, app.view("tv_buys").getVisibility());  // bought: comment instead of buy
        app.tap("iv_course_collect");
        // The collection record carries the course id from the collectionId extra, here 2.
        assertEquals("2", app.backend.records("collections").get(0).getString("object_id"));
        app.tap("iv_course_sharing");
        tapInPopup("tv_copy_link");
        assertEquals("链接已复制成功!", ShadowToast.getTextOfLatestToast());
        ClipboardManager clip = (ClipboardManager) app.current().getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link ends in the id of the open course, so it follows the collectionId extra.
        assertTrue(clip.getText().toString().endsWith("course_id=2"));
        app.tap("iv_course_sharing");
        tapInPopup("tv_wechat");
        // With no WeChat client the share stops at a toast, yet the next line shows one
        // course_shares record was still stored.
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertEquals(1, app.backend.records("course_shares").size());
        app.tap("tv_buys");                                              // opens the rating pop-up
        tapInPopup("btn_ok");
        // The first OK is refused because no tag is picked, so the record read at index 0 below
        // comes from the second OK.
        assertEquals("请选择标签", ShadowToast.getTextOfLatestToast());  // five stars by default, no tag picked
        tapTag(0);
        tapInPopup("btn_ok");
        JSONObject comment = app.backend.records("comments").get(0);
        assertEquals("5", comment.getString("star_num"));
        // Tag 0 of the five-star pop-up carries tag id 9 in the seeded data, and the default star
        // count 5 is sent with it.
        assertEquals("9", comment.getString("tag_ids"));
    }

    @Test
    public void unboughtCourseOffersBuying() {
        openCourse("3");
        assertEquals(View.VISIBLE, app.view("tv_buy").getVisibility());
        app.tap("tv_buy");
        // The pay screen's class is compared by simple name, so it needs no import here.
        assertEquals("CoursePayActivity", app.current().getClass().getSimpleName());
    }

    @Test
    public void taskCourseFaceCheckIsReportedNotPassed() throws Exception {
        // Camera permission comes first because the face check in this test needs it.
        grantCameraAndStorage();
        StartTest.signIn(app);
        // The task extras make this a task course whose playback hits a face check; taskId a101u1
        // is the object_id checked below.
        Intent intent = new Intent(app.current(), CoursePlayActivity.class).putExtra("collectionId", "1")
                .putExtra("taskId", "a101u1").putExtra("defTaskTag", "1").putExtra("taskStatus", "1");
        CoursePlayActivity play = (CoursePlayActivity) app.start(intent);
        // The length must be reported before the progress so the player has a duration to measure
        // the check point against.
        play.onPlayStartPlayable(100);                                   // the player reports the length, then progress
        // The private field timedtask1 holds the progress at which the face check fires; its value
        // is read by reflection and fed back as the current progress.
        Field at = CoursePlayActivity.class.getDeclaredField("timedtask1");
        at.setAccessible(true);
        play.onPlayStartProgress(at.getInt(play));
        // Lets the work queued by the progress callback run, which sends the face-auth-token
        // request.
        app.settle();
        assertTrue(requested("POST /api/v1/face-auth-token", "object_id=a101u1"));
        app.tap("yes");                                                  // "continue with the face check"
        // Taking the check is reported with type=not_pass, as the test name says.
        assertTrue(requested("POST /api/v1/task-update-face-status", "type=not_pass"));
    }

    @Test
    public void posterFromTheShareMenu() {
        openCourse("1");
        app.tap("iv_course_sharing");
        tapInPopup("tv_generate_poster");
        assertTrue(app.current() instanceof GeneratePosterActivity);
        // ll_dot holds one dot per poster template, so two children mean both seeded templates
        // loaded.
        assertEquals(2, ((android.widget.LinearLayout) app.view("ll_dot")).getChildCount());   // two seeded templates
        app.tap("WX_Y");
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineCoursesOpenTheShopPageAndItsPayBridge() throws Exception {
        tapIn(openCourseTab(), "tv_course_elevate");
        assertTrue(app.current() instanceof NewestPreferredCourseListActivity);
        // This list has a picture header at row 0, unlike the training list later where row 0 is
        // already a course.
        pick(list("recyclerView"), 1);                                   // row 0 is the header picture
        assertTrue(app.current() instanceof PreferredCourseDetailWebviewActivity);
        // The page URL carries a numeric id and the signed-in token taken from
        // BaseApplication.token, pasted into the pattern as it stands.
        assertTrue(loadedUrl("webView").matches("https://.*index\\.html\\?id=\\d+&token=" + com.cynotor.app.base.BaseApplication.token));
        WebView page = (WebView) app.view("webView");                   // a link to another site opens outside the app
        // Returning true means the web view does not load the foreign link itself; the next line
        // confirms the last loaded URL is still the shop page.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://www.example.org/"));
        assertTrue(loadedUrl("webView").contains("index.html?id="));
        // The page's script sees this object as AndroidWebView. Its class is not known here, so
        // its methods are found and called by reflection.
        Object bridge = shadowOf((WebView) app.view("webView")).getJavascriptInterface("AndroidWebView");
        Method share = bridge.getClass().getMethod("shareAction", String.class, String.class, String.class);
        share.setAccessible(true);
        // The bridge call runs on a thread other than main, as it does from a page's script.
        // join() waits for it, and settle() then runs whatever it posted to the main thread.
        Thread script = new Thread(() -> {                             // the page's script calls on the WebView's own thread
            try {
                share.invoke(bridge, "https://img.shop.example/c.png", "课程", "简介");
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
        script.start();
        script.join();
        app.settle();
        // The share call opens the share board, which is found by its text on screen.
        assertTrue(app.screen().contains("微信朋友圈"));                 // the share board
        Method pay = bridge.getClass().getMethod("androidPay", String.class);
        pay.setAccessible(true);
        // The order number passed to the bridge comes back as order_sn in the pay request.
        pay.invoke(bridge, "O100");
        app.settle();
        assertTrue(requested("POST /api/v1/offline-course-pay", "order_sn=O100"));
    }

    @Test
    public void embaListDetailBuyAndCertificate() {
        tapIn(openCourseTab(), "tv_course_manage");
        assertTrue(app.current() instanceof EMBAActivity);
        RecyclerView embas = list("emba_rv");
        // Row 1 is a bought and finished EMBA, so its button leads to the certificate page and not
        // to buying.
        tapIn(rowOf(embas, 1), "tv_emba_requst_button");                 // bought and finished: view the certificate
        assertTrue(app.current() instanceof CheckCertificateActivity);
        assertTrue(loadedUrl("pweb_chaeck_cer").contains("certificate"));
        app.back();
        // Row 2 is not bought, so a tap on the row opens the detail screen with its pay panel
        // visible.
        pick(list("emba_rv"), 2);                                        // not bought
        assertTrue(app.current() instanceof EMBADataActivity);
        assertEquals(View.VISIBLE, app.view("emba_pay_model").getVisibility());
        app.tap("tv_emba_paymodel_button");
        assertTrue(app.current() instanceof PayDetailsActivity);
        // The order number E2 on the pay screen matches the emba_id 2 recorded in the order below.
        assertEquals("订单编号：E2", text("tv_no"));
        assertEquals("2", app.backend.records("emba_orders").get(0).getString("emba_id"));
        app.tap("bt_pay");
        // Paying by WeChat without its client ends in this toast, with no payment made.
        assertEquals("您未安装微信，不支持微信支付，请先安装微信客户端", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void manageABoughtCourse() {
        StartTest.signIn(app);
        // The order_lists_id extra marks the course as bought and managed. The screen loads
        // course-info for the collectionId rather than video-info.
        app.start(new Intent(app.current(), CoursesAdministrationActivity.class)
                .putExtra("collectionId", "1").putExtra("order_lists_id", "5"));
        assertTrue(requested("GET /api/v1/course-info", "course_lists_id=1"));
        app.tap("iv_play");
        assertEquals(View.VISIBLE, app.view("super_video_player").getVisibility());
    }

    @Test
    public void companyVideoWithRecommendations() {
        StartTest.signIn(app);
        // The bean is built by hand with the fields that video lists fill in, and passed whole as
        // the courseItemBean extra.
        CourseItemBean video = new CourseItemBean();
        video.setId("1");
        video.setTitle("Our first year");
        video.setAuthor_name("Demo Admin");                              // as the video lists deliver it
        video.setUrl("https://media.cynotor.example/demo/video1.mp4");
        app.start(new Intent(app.current(), NewPlayVideoActivity.class).putExtra("courseItemBean", video));
        assertTrue(requested("GET /api/v1/video-recommend", "id=1"));
        assertEquals("Our first year", text("tv_course_title"));
        // Row 1 of the recommendations is a title row; tapping it must leave the current video and
        // its title in place.
        pick(list("recyclerView"), 1);                                   // the recommendations' title row: nothing to play
        app.tap("play_btn");
        assertEquals(View.VISIBLE, app.view("super_video_player").getVisibility());
        assertEquals("Our first year", text("tv_course_title"));
    }

    @Test
    public void relatedCourseTakesOverOnceTheLessonIsReported() throws Exception {
        openCourse("1");
        app.tap("iv_play");
        // Sleeping for 5 ms lets some wall-clock play time pass, so there is a lesson duration to
        // report.
        Thread.sleep(5);                                                 // the lesson plays a moment
        RecyclerView related = null;
        // The related list belongs to the introduction tab, which is found among the activity's
        // fragments. If that tab is absent, related stays null and the next line fails.
        for (Fragment tab : ((FragmentActivity) app.current()).getSupportFragmentManager().getFragments()) {
            if (tab instanceof CourseIntroductionFragment) {
                related = (RecyclerView) find(tab.getView(), "recyclerView");
            }
        }
        List<?> courses = ((BaseQuickAdapter<?, ?>) related.getAdapter()).getData();
        int row = 0;
        // The course with id 2 is looked up in the adapter's data and not assumed to be at a fixed
        // row. The loop has no bound, so a missing id ends in an index error.
        while (!"2".equals(((CourseItemBean) courses.get(row)).getId())) {
            row++;
        }
        pick(related, row + 1);                                          // under the introduction header
        // Here event_type=play is part of the prefix, so only play events match; the part pins
        // course 1 and lesson 101. That report must go out before the new course loads.
        assertTrue(requested("POST /api/v1/track-course-add event_type=play", "course_id=1&course_child_id=101"));
        assertTrue(requested("GET /api/v1/video-info", "course_lists_id=2"));
    }

    @Test
    public void trainingVideoWithRecommendedCourses() {
        grantCameraAndStorage();
        StartTest.signIn(app);
        ResourcesModel resource = new ResourcesModel();
        resource.setResource_id("r1");
        resource.setUrl("https://media.cynotor.example/train/r1.mp4");
        app.start(new Intent(app.current(), TrainingPlayActivity.class).putExtra("resourcesModel", resource));
        // Opening a training resource records a track for it at once, before anything is played.
        assertTrue(requested("POST /api/v1/resource-track-add", "object_id=r1"));
        app.tap("iv_play");
        assertEquals(View.VISIBLE, app.view("super_video_player").getVisibility());
        // This list has no header, so row 0 is already the most watched course.
        pick(list("recyclerView"), 0);                                   // the most watched course
        assertTrue(app.current() instanceof CoursePlayActivity);
        assertTrue(requested("GET /api/v1/video-info", "course_lists_id=1"));
    }

    @Test
    public void partyPageAndOnlineService() throws Exception {
        tapIn(openCourseTab(), "iv_interview");
        assertTrue(app.current() instanceof PartyBuildingWebviewActivity);
        assertTrue(loadedUrl("webView").endsWith("/seventyYears.html"));
        app.start(new Intent(app.current(), OnlineServiceWebViewActivity.class));
        assertTrue(loadedUrl("webview").contains("/kf/sdk/openwin.html"));
        // The file chooser is called directly with camera-only, capture-enabled parameters, just
        // as a page asking for a photo would.
        WebView page = (WebView) app.view("webview");    // the page asks for the camera: the photo goes to the app's cache
        List<Uri> given = new ArrayList<>();
        shadowOf(page).getWebChromeClient().onShowFileChooser(page, uris -> given.addAll(Arrays.asList(uris)), new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[]{"camera/*"}; }
            public boolean isCaptureEnabled() { return true; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return null; }
        });
        app.settle();
        // The driver answers the camera with an empty intent. The photo must then be taken from
        // the file the app chose, not from the result data.
        app.photo(null);
        File[] photos = app.current().getExternalCacheDir().listFiles((dir, name) -> name.startsWith("qikel_"));
        // Exactly one non-empty file with the qikel_ prefix must exist in the external cache. The
        // path check below then ties that file to the Uri handed back.
        assertTrue(photos.length == 1 && photos[0].length() > 0);
        assertEquals(1, given.size());                   // the camera answered with an empty intent: the page gets the photo
        assertTrue(given.get(0).getPath().endsWith(photos[0].getName()));
    }

    // ---- rules and error paths

    @Test
    public void emptyCategoryShowsNoData() {
        tapIn(openCourseTab(), "tv_course_all");
        pick(list("recyclerView_type"), 3);                              // 财务: no course yet
        RecyclerView courses = list("recyclerView");
        // An empty category still has one adapter item, the empty view, so a count of 1 means no
        // courses.
        assertEquals(1, courses.getAdapter().getItemCount());            // only the empty view
        assertTrue(requested("POST /api/v1/course-lists-category", "category_id=4"));
    }

    @Test
    public void commentTakesAtMostTwoTags() {
        openCourse("1");
        // The count is taken first so the last line can prove the refused selection stored
        // nothing.
        int comments = app.backend.records("comments").size();
        app.tap("tv_buys");
        tapTag(0);
        tapTag(1);
        // The third tap goes over the two-tag limit and is refused with a toast, leaving only the
        // first two checked.
        tapTag(2);                                                       // five stars offer three tags
        assertEquals("只能选择两条", ShadowToast.getTextOfLatestToast());
        assertEquals(2, countChecked());
        assertEquals(comments, app.backend.records("comments").size());  // nothing sent
    }

    @Test
    public void failedListLoadShowsRetry() {
        View home = openCourseTab();
        // Stopping the backend after the tab has loaded makes only the interview list's request
        // fail.
        app.backend.stop();
        tapIn(home, "iv_bosses_said");
        assertTrue(app.current() instanceof InterviewsListActivity);
        // A failed load leaves one adapter item, the retry or error view, and no rows.
        assertEquals(1, list("recyclerView").getAdapter().getItemCount()); // the error view
    }

    // ---- helpers

    private View openCourseTab() {
        // The order matters: permissions must exist before the screen opens, sign-in must come
        // before the tab tap, and layout must run before courseHome reads views.
        grantCameraAndStorage();
        StartTest.signIn(app);
        app.tap("tab_course");
        layOut();
        app.newRequests();
        return courseHome();
    }

    /**
     * Opens the course player for one course id. Permissions and sign-in are done first, as in
     * openCourseTab, because the player asks for them as it opens.
     */
    private void openCourse(String id) {
        grantCameraAndStorage();
        StartTest.signIn(app);
        app.start(new Intent(app.current(), CoursePlayActivity.class).putExtra("collectionId", id));
        layOut();
    }

    /** The course player asks for camera and storage when it opens; granted as a user would once. */
    private void grantCameraAndStorage() {
        // The permissions are granted on the application, so they hold for every activity the test
        // later opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private View courseHome() {
        // The course home is nested: the first CourseChildFragment inside the first
        // CompanyCourseFragment of the current activity. Its root view is returned, and the test
        // fails with a clear message when that nesting is absent.
        for (Fragment tab : ((FragmentActivity) app.current()).getSupportFragmentManager().getFragments()) {
            if (tab instanceof CompanyCourseFragment) {
                for (Fragment child : tab.getChildFragmentManager().getFragments()) {
                    if (child instanceof CourseChildFragment) {
                        return child.getView();
                    }
                }
            }
        }
        throw new AssertionError("course tab not shown");
    }

    private void layOut() {
        // The decor view is measured and laid out at exactly 1080x1920, and then the main looper
        // is idled so posted work runs. RecyclerView only binds rows inside these bounds.
        View decor = app.current().getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int id(String name) {
        Activity a = app.current();
        // Names are resolved in the current activity's package at call time, so the same name
        // works on whatever screen is on top.
        return a.getResources().getIdentifier(name, "id", a.getPackageName());
    }

    private View find(View root, String name) {
        View v = root.findViewById(id(name));
        // A missing view fails with its name, instead of a NullPointerException at the later cast
        // or click.
        if (v == null) {
            throw new AssertionError("no view " + name);
        }
        return v;
    }

    private void tapIn(View root, String name) {
        find(root, name).performClick();
        // settle() after the click lets the click's requests, activity starts and toasts complete
        // before the test checks them.
        app.settle();
    }

    private String text(View root, String name) {
        return ((TextView) find(root, name)).getText().toString();
    }

    private String text(String name) {
        // Layout runs first so text set by posted work or during layout is present when read.
        layOut();
        return ((TextView) app.view(name)).getText().toString();
    }

    private RecyclerView list(String name) {
        layOut();
        return (RecyclerView) app.view(name);
    }

    private View rowOf(RecyclerView list, int position) {
        // Scrolling alone does not bind the row; the layout that follows does, which is why
        // findViewHolderForAdapterPosition comes after it.
        list.scrollToPosition(position);
        layOut();
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        // For example, a header taller than 1920 px pushes row 1 outside the screen, so no holder
        // exists. Measuring the list itself at 6000 px binds more rows. If the row is still
        // missing, itemView fails with a null error.
        if (row == null) {                                               // below a tall header: give the list room
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 6000);
            row = list.findViewHolderForAdapterPosition(position);
        }
        return row.itemView;
    }

    private void pick(RecyclerView list, int position) {
        // A pick can open a new activity, so the screen is laid out again after settling, ready
        // for the next lookup.
        rowOf(list, position).performClick();
        app.settle();
        layOut();
    }

    private PopupWindow popup() {
        // Only the most recently shown pop-up is returned, so tapInPopup, tapTag and countChecked
        // act on whichever window opened last.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private void tapInPopup(String name) {
        find(popup().getContentView(), name).performClick();
        app.settle();
    }

    /** Taps tag {@code index} of the rating pop-up (tags are plain TextViews in anl_tags). */
    private void tapTag(int index) {
        // Tags are children of anl_tags in display order, so index 0 is the first tag shown for
        // the current star count.
        android.view.ViewGroup tags = (android.view.ViewGroup) find(popup().getContentView(), "anl_tags");
        tags.getChildAt(index).performClick();
        app.settle();
    }

    private int countChecked() {
        android.view.ViewGroup tags = (android.view.ViewGroup) find(popup().getContentView(), "anl_tags");
        int n = 0;
        for (int i = 0; i < tags.getChildCount(); i++) {
            // Each tag view carries a TagChildBean as its view tag. A tag counts as checked when
            // that bean's isCheck is true, whatever the view looks like.
            if (((com.cynotor.app.model.TagChildBean) tags.getChildAt(i).getTag()).isCheck()) {
                n++;
            }
        }
        return n;
    }

    private String loadedUrl(String name) {
        return shadowOf((WebView) app.view(name)).getLastLoadedUrl();
    }

    private boolean requested(String start, String part) {
        // Every logged request is scanned in turn. Both the prefix and the part must hold for the
        // same entry, so pieces of two different requests never combine into a match.
        List<String> all = app.backend.requests();
        for (String r : all) {
            if (r.startsWith(start) && r.contains(part)) {
                return true;
            }
        }
        return false;
    }
}
