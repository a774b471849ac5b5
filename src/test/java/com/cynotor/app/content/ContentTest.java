/*
 * Robolectric tests that drive the company-content screens through an AppDriver and check three
 * things: what the views show, which requests the app sent, and what the backend stub recorded.
 * Each test gets a new driver in setUp, and tearDown stops it. Most tests sign in first, then
 * reach a screen by tapping or by opening it directly with string extras, then act on it and
 * assert. The private helpers sit between the tests and the driver: they read a TextView, the URL
 * last loaded into a web view, the new requests, the stored record ids or the latest dialog, and
 * they call JavaScript bridge methods by reflection.
 */
package com.cynotor.app.content;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cynotor.app.AppDriver;
import com.cynotor.app.StartTest;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.controller.activity.AboutUsActivity;
import com.cynotor.app.controller.activity.ChatSettingsActivity;
import com.cynotor.app.controller.activity.CompanyMienCreateActivity;
import com.cynotor.app.controller.activity.CompanyCourseVideoListActivity;
import com.cynotor.app.controller.activity.CompanyMienInfoActivity;
import com.cynotor.app.controller.activity.CompanyNewsActivity;
import com.cynotor.app.controller.activity.CompanyNewsDetailsActivity;
import com.cynotor.app.controller.activity.CorporateAnnouncementsActivity;
import com.cynotor.app.controller.activity.CorporateVideoListActivity;
import com.cynotor.app.controller.activity.CourseListActivity;
import com.cynotor.app.controller.activity.EmployeeInfoActivity;
import com.cynotor.app.controller.activity.EnterpriseFeaturesListActivity;
import com.cynotor.app.controller.activity.FeedBackActivity;
import com.cynotor.app.controller.activity.LiveDetailActivity;
import com.cynotor.app.controller.activity.MainActivity;
import com.cynotor.app.controller.activity.MoreCommentListActivity;
import com.cynotor.app.controller.activity.PublicNoticeActivity;
import com.cynotor.app.controller.activity.SearchActivity;
import com.cynotor.app.controller.activity.SearchChatRecordActivity;
import com.cynotor.app.controller.activity.SelectOrganizeActivity;
import com.cynotor.app.controller.activity.StaffPresenceActivity;
import com.cynotor.app.controller.activity.TaskBigImgActivity;
import com.cynotor.app.controller.activity.WebViewActivity;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Company content: news, notices, showcases, videos, courses, search, comments, feedback, colleagues (stubs/backend/seed/content.json). */
@RunWith(RobolectricTestRunner.class)
public class ContentTest {
    /**
     * Holds the driver that every helper and test goes through; setUp assigns a new instance
     * before each test.
     */
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
    }

    @After
    public void tearDown() {
        // JUnit runs @After even when a test fails, so the driver is stopped after every test.
        app.stop();
    }

    /** Signs in as the seeded admin; ends on the main screen (work tab), laid out at phone size. */
    private void signIn() {
        StartTest.signIn(app);
        assertTrue(app.current() instanceof MainActivity);
        View decor = app.current().getWindow().getDecorView();
        // Android needs measure before layout. EXACTLY specs force the decor to 1080 by 1920
        // pixels whatever the views request, so later taps and list picks act on a tree that has a
        // size.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
    }

    /** Screens that only deprecated tabs or other screens start are opened directly, with their extras. */
    private Activity open(Class<?> screen, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // Extras are read as key/value pairs. The i + 1 < length check drops an unpaired trailing
        // key: ("a", "1", "b") puts only a=1.
        for (int i = 0; i + 1 < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        // Only String extras can be passed here, so bigImageViewerPagesThroughThePictures builds
        // its own intent for its list and int extras.
        return app.start(intent);
    }

    private String text(String idName) {
        return ((TextView) app.view(idName)).getText().toString();
    }

    private String url() {
        // The web view's id is "webview" in WebViewActivity and "webView" on the other screens.
        // The shadow returns the last string given to loadUrl, which can be a javascript: URL.
        return shadowOf((WebView) app.view(app.current() instanceof WebViewActivity ? "webview" : "webView")).getLastLoadedUrl();
    }

    /**
     * True as soon as one new request starts with the prefix and contains every part. With no
     * parts, only the prefix is checked. publishedNoticeRefreshesTheList calls newRequests on its
     * own first, so that only the later list request can match.
     */
    private boolean requested(String prefix, String... parts) {
        for (String r : app.newRequests()) {
            boolean all = r.startsWith(prefix);
            for (String part : parts) {
                // The &= keeps testing every part without short-circuiting. One missing part makes
                // all false for this request.
                all &= r.contains(part);
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the ids of the remaining records in backend order. The delete tests compare this
     * list to the ids they expect to survive.
     */
    private List<String> ids(String collection) {
        List<String> ids = new ArrayList<>();
        for (JSONObject r : app.backend.records(collection)) {
            ids.add(r.getString("id"));
        }
        return ids;
    }

    /**
     * Depth-first, pre-order search that returns the first TextView whose text equals the given
     * string, or null if none matches. contentEquals compares characters, so styled text still
     * matches.
     */
    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The keyboard's enter key in a field the user has tapped (so it holds the window's focus). */
    private void pressEnterIn(String idName) {
        View field = app.view(idName);
        shadowOf(app.current()).setCurrentFocus(field);
        // Sends only ACTION_DOWN, with no matching ACTION_UP. The screen must react to the
        // key-down for the search to start.
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        app.settle();
    }

    private void submitPicker() {
        // Confirms the latest dialog without moving the picker, so its default first option is
        // chosen: the feedback test then sees the type "功能建议" and cate "0". If no dialog is
        // showing, or no view has this text, the chain throws.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        app.settle();
    }

    private void callJs(String method) throws Exception {
        // Gets the object registered under "AndroidWebView" on the view with id "webView".
        // getDeclaredMethod with no parameter types finds only no-argument methods, and
        // setAccessible lets non-public ones be called.
        Object bridge = shadowOf((WebView) app.view("webView")).getJavascriptInterface("AndroidWebView");
        Method m = bridge.getClass().getDeclaredMethod(method);
        m.setAccessible(true);
        m.invoke(bridge);
        app.settle();
    }

    // ---- job 1: about us

    @Test
    public void aboutUsShowsVersionAndOffersTheHotline() {
        signIn();
        app.tap("ll_about_us");
        assertTrue(app.current() instanceof AboutUsActivity);
        assertTrue(text("tv_version_code").startsWith("Version"));
        app.tap("tv_phone");
        // The hotline number appears on screen only after tv_phone is tapped.
        assertTrue(app.screen().contains("400 000 0000"));
    }

    // ---- job 2: feedback with a screenshot preview

    @Test
    public void feedbackWithTypeTextAndTwoPicturesIsSaved() throws Exception {
        signIn();
        app.tap("ll_feedback");
        assertTrue(app.current() instanceof FeedBackActivity);
        app.tap("tv_feedback_type");
        // The type picker loads its categories from the backend before the dialog opens.
        assertTrue(requested("GET /api/v1/feedback/cate"));
        submitPicker();
        assertEquals("功能建议", text("tv_feedback_type"));
        app.type("et_content", "The course list loads slowly");
        // The counter is the character count over 100. "The course list loads slowly" is 28
        // characters, so it reads 28/100.
        assertEquals("28/100", text("tv_content_num"));
        app.type("et_phone", "13900000009");
        app.pick("mineMainview", 0);                     // the first tap asks for storage permission
        app.pick("mineMainview", 0);
        app.photo(null);
        app.pick("mineMainview", 1);                     // the grid's add cell, after the first picture
        app.photo(null);
        app.tap("tv_notice");
        JSONObject saved = app.backend.records("feedbacks").get(0);
        // images is a comma-separated list. Putting it in a set checks that the two pictures are
        // two distinct entries, not one path twice.
        assertEquals(2, new HashSet<>(Arrays.asList(saved.getString("images").split(","))).size());
        assertEquals("The course list loads slowly", saved.getString("content"));
        assertEquals("0", saved.getString("cate"));
        // The phone number is stored in the user_info field.
        assertEquals("13900000009", saved.getString("user_info"));
        assertTrue(app.screen().contains("感谢您的反馈"));
        // After the thank-you message, the screen closes once three seconds pass.
        app.waitFor(Duration.ofSeconds(3));
        assertFalse(app.current() instanceof FeedBackActivity);
    }

    @Test
    public void feedbackNeedsATypeAndMoreThanSixCharacters() {
        signIn();
        open(FeedBackActivity.class);
        app.type("et_content", "The course list loads slowly");
        app.tap("tv_notice");
        // The type is checked before the length, so long text without a type gets only the type
        // toast.
        assertEquals(Arrays.asList("请选择选择反馈类型"), app.newToasts());
        app.tap("tv_feedback_type");
        submitPicker();
        app.type("et_content", "slow");
        app.tap("tv_notice");
        // "slow" is 4 characters, below the minimum of 6. Neither submission may create a record,
        // as the next line checks.
        assertEquals(Arrays.asList("反馈不能少于6个字哦"), app.newToasts());
        assertTrue(app.backend.records("feedbacks").isEmpty());
    }

    @Test
    public void bigImageViewerPagesThroughThePictures() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskBigImgActivity.class)
                .putStringArrayListExtra("paths", new ArrayList<>(Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg")))
                .putExtra("title", "图片信息").putExtra("position", 1);
        app.start(intent);
        // position is zero-based: 1 selects the second of two paths, which the title shows as
        // (2/2).
        assertEquals("图片信息(2/2)", text("txt_tab_title"));
    }

    // ---- job 3: company news

    @Test
    public void companyNewsListOpensTheArticleAndDeletes() {
        signIn();
        open(CompanyNewsActivity.class);
        assertTrue(app.screen().contains("Demo Co opens a second office"));
        app.pick("recyclerView", 0);
        assertTrue(app.current() instanceof WebViewActivity);
        assertEquals("新闻详情", text("txt_tab_title"));
        assertEquals("https://h5.cynotor.example/news/1.html", url());
        app.back();
        // Deletes the first item and confirms with "yes". Only id 2 is left, so item 1 was the one
        // removed.
        app.tap("iv_delete");
        app.tap("yes");
        assertTrue(requested("POST /api/v1/news-delete"));
        assertEquals(Arrays.asList("2"), ids("news"));
    }

    // ---- jobs 4 and 5: notices (browse, read, delete) and publishing one in the H5 editor

    @Test
    public void noticeOpensItsPageMarksReadAndDeletes() {
        signIn();
        app.tap("tv_notice");
        assertTrue(app.current() instanceof CorporateAnnouncementsActivity);
        assertTrue(app.screen().contains("Welcome to Demo Co"));
        app.pick("recyclerView", 0);
        assertTrue(app.current() instanceof CompanyMienInfoActivity);
        assertEquals("企业公告详情", text("txt_tab_title"));
        assertEquals("浏览记录", text("tv_notice"));
        // The detail page URL carries the current static token and the notice id. Opening it also
        // marks the message read, which the operate request and is_read "1" show.
        assertTrue(url().contains("/views/release/release-info.html?token=" + BaseApplication.token + "&id=1&source=dichan"));
        assertTrue(requested("POST /api/v1/message/operate", "message_user_id=1"));
        assertEquals("1", app.backend.records("notices").get(0).getString("is_read"));
        app.back();
        app.tap("tv_delete");
        app.tap("yes");
        assertEquals(Arrays.asList("2"), ids("notices"));
    }

    @Test
    public void publishedNoticeRefreshesTheList() throws Exception {
        signIn();
        open(CorporateAnnouncementsActivity.class);
        app.tap("tv_notice");
        assertTrue(app.current() instanceof CompanyMienCreateActivity);
        assertEquals("发布公告", text("txt_tab_title"));
        assertTrue(url().contains("/views/release/release-release.html?token=" + BaseApplication.token));
        app.tap("tv_notice");
        // Tapping publish in the H5 editor only loads this javascript: URL, and the page does the
        // submission. The page reports success back through the bridge's releaseSuccess method,
        // which callJs calls.
        assertEquals("javascript:releaseSubmit()", url());
        app.newRequests();
        callJs("releaseSuccess");
        // The success callback returns to the list, and the list fetches the notices again.
        assertTrue(app.current() instanceof CorporateAnnouncementsActivity);
        assertTrue(requested("GET /api/v1/notices-lists"));
    }

    @Test
    public void noticeDetailShowsCommentsAndTakesANewOne() {
        signIn();
        open(CompanyNewsDetailsActivity.class, "notices_id", "1");
        String screen = app.screen();
        assertTrue(screen.contains("Welcome to Demo Co"));
        assertTrue(screen.contains("Remember the photo too."));
        app.tap("tv_send");
        app.type("et_comment", "Will do");
        ((EditText) app.view("et_comment")).onEditorAction(EditorInfo.IME_ACTION_SEND);
        app.settle();
        List<JSONObject> comments = app.backend.records("notice_comments");
        assertEquals("Will do", comments.get(0).getString("content"));
        // The nickname comes from the signed-in seeded admin, not from anything typed.
        assertEquals("Demo Admin", comments.get(0).getString("nickname"));
    }

    // ---- job 6: company showcase

    @Test
    public void showcaseOpensTheEntryAndTheEditor() {
        signIn();
        app.tap("tv_mien");
        assertTrue(app.current() instanceof EnterpriseFeaturesListActivity);
        assertTrue(app.screen().contains("Our customer service team"));
        app.pick("recyclerView", 0);
        assertTrue(app.current() instanceof CompanyMienInfoActivity);
        // The URL ends in permissionType=admin because the session belongs to the seeded admin.
        assertTrue(url().contains("/views/mien/mien-info.html?token=" + BaseApplication.token + "&mien_id=1&source=dichan&permissionType=admin"));
        app.back();
        app.tap("tv_notice");
        assertEquals("发布风采", text("txt_tab_title"));
        assertTrue(url().contains("/views/mien/mien-release.html"));
    }

    // ---- job 7: staff showcase

    @Test
    public void staffShowcaseOpensAndDeletesTheLastEntry() {
        signIn();
        open(StaffPresenceActivity.class);
        assertTrue(app.screen().contains("Ben fixed the build server"));
        app.pick("recyclerView", 0);
        assertEquals("风采详情", text("txt_tab_title"));
        app.back();
        app.tap("iv_delete");
        app.tap("yes");
        assertTrue(app.backend.records("staff_styles").isEmpty());
        // Once the last entry is deleted, the list shows its empty-state text.
        assertTrue(app.screen().contains("暂无数据"));
    }

    // ---- jobs 8 and 9: company videos, courses the company bought

    @Test
    public void companyVideosAndBoughtCoursesAreListed() {
        signIn();
        app.tap("tv_video");
        assertTrue(app.current() instanceof CorporateVideoListActivity);
        assertTrue(app.screen().contains("Our first year"));
        app.back();
        app.tap("tv_company_course");
        assertTrue(app.current() instanceof CompanyCourseVideoListActivity);
        String screen = app.screen();
        assertTrue(screen.contains("Customer service basics"));
        // The bought-courses list shows the "分配课程" action next to its entries.
        assertTrue(screen.contains("分配课程"));
    }

    // ---- jobs 10 and 11: platform courses by category, search with history

    @Test
    public void categoryListShowsItsCourses() {
        signIn();
        // classify_id is passed as a string extra and shows up in the request query. The next
        // assertions check that only this category's courses are listed.
        open(CourseListActivity.class, "classifyname", "管理能力", "classify_id", "1");
        assertTrue(requested("GET /api/v1/video-platforms", "classify_id=1"));
        String screen = app.screen();
        assertTrue(screen.contains("Time management"));
        assertFalse(screen.contains("Sales conversations"));
    }

    @Test
    public void searchFindsCoursesAndKeepsTheHistory() {
        signIn();
        open(SearchActivity.class);
        // An empty search box gives a toast instead of a request.
        pressEnterIn("et_search");
        assertEquals(Arrays.asList("请输入课程名称"), app.newToasts());
        app.type("et_search", "Sales");
        pressEnterIn("et_search");
        assertTrue(requested("GET /api/v1/course-search", "keywords=Sales"));
        assertTrue(app.screen().contains("Sales conversations"));
        app.tap("tv_cancel");
        // Opening the screen again shows the earlier keyword, so the search history outlives the
        // screen.
        open(SearchActivity.class);
        assertTrue(app.screen().contains("Sales"));
    }

    // ---- job 12: all comments of a course

    @Test
    public void allCommentsOfACourseAreListed() {
        signIn();
        open(MoreCommentListActivity.class, "object_id", "1", "object_child_id", "101");
        // The commenter's phone number is shown with its middle four digits masked.
        assertTrue(app.screen().contains("139****0002"));
    }

    // ---- jobs 13 and 14: a colleague, chat settings

    @Test
    public void colleagueFromTheAddressBookOffersToCallTheirNumber() {
        signIn();
        app.tap("tab_news");
        app.tap("iv_address_book");
        app.pick("recyclerView", 0);                                    // by initials: Anna Lin first
        assertTrue(app.current() instanceof EmployeeInfoActivity);
        assertEquals("Anna Lin", text("tv_employee_info_name"));
        assertEquals("Demo Co", text("tv_company_name"));
        assertEquals("13900000002", text("tv_employee_info_phone_number"));
        app.tap("bt_tell_phone");
        assertTrue(app.screen().contains("13900000002"));
    }

    @Test
    public void chatSettingsSearchTheRecordsAndComplain() {
        // Saves a local C2C message with peer "2" before opening the settings, so the record
        // search has a match. No sign-in is needed here.
        TIMMessage message = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText("see you at the training");
        message.addElement(elem);
        TIMManager.getInstance().getConversation(TIMConversationType.C2C, "2").saveMessage(message, "2", true);
        open(ChatSettingsActivity.class, "identifyid", "2");
        app.tap("rl_char_setting_complaint_chat_info");
        assertEquals(Arrays.asList("投诉成功"), app.newToasts());
        app.tap("rl_char_setting_seek_chat_info");
        assertTrue(app.current() instanceof SearchChatRecordActivity);
        app.type("et_search_chat", "training");
        ((EditText) app.view("et_search_chat")).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        app.settle();
        // A search result line is the peer id, a full-width colon and the message text.
        assertTrue(app.screen().contains("2：see you at the training"));
    }

    // ---- job 15: live course intro; job 17: links in the web view

    @Test
    public void liveIntroSaysTheCourseIsNotOpenYet() {
        // Opened without signing in: tapping start only shows the not-open-yet message.
        app.start(new Intent(RuntimeEnvironment.getApplication(), LiveDetailActivity.class).putExtra("position", 0));
        app.tap("live_iv_start");
        assertTrue(app.screen().contains("该课程还未开放,敬请期待!"));
    }

    @Test
    public void webViewShowsALink() {
        WebViewActivity.start(RuntimeEnvironment.getApplication(), "https://h5.cynotor.example/activity/1.html", 4);
        // WebViewActivity.start calls startActivity on the application context. Robolectric
        // records that intent without launching it, so it is taken back and handed to the driver.
        // Type 4 gives the title "活动详情".
        app.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("活动详情", text("txt_tab_title"));
        assertEquals("https://h5.cynotor.example/activity/1.html", url());
    }

    // ---- job 16: members from the organisation tree

    @Test
    public void organisationTreeListsTheDepartments() {
        signIn();
        open(SelectOrganizeActivity.class);
        assertTrue(app.screen().contains("Management"));
        // Confirming the selection returns to the main screen.
        app.tap("tv_notice");
        assertTrue(app.current() instanceof MainActivity);
    }

    // ---- rules and error paths

    @Test
    public void noticeFormRefusesEmptyOrShortInputThenPublishes() {
        signIn();
        open(PublicNoticeActivity.class);
        // The title is checked first: with both fields empty, only the title toast appears.
        app.tap("header_rightbtn");
        assertEquals(Arrays.asList("标题不能为空"), app.newToasts());
        app.type("et_notice_title", "Fire drill");
        app.type("et_notice_content", "Go");
        app.tap("header_rightbtn");
        // "Go" has 2 characters, below the five-character minimum, so nothing is saved until the
        // longer content is entered.
        assertEquals(Arrays.asList("内容字数不得少于五个字"), app.newToasts());
        app.type("et_notice_content", "Friday at ten, meet outside.");
        app.tap("header_rightbtn");
        assertEquals("Fire drill", app.backend.records("notices").get(0).getString("title"));
    }

    @Test
    public void failedListRequestShowsTheRetryView() {
        signIn();
        // Sets the static token to a value the stub does not accept before the list loads, so its
        // request fails and the retry view shows.
        BaseApplication.token = "expired";
        open(EnterpriseFeaturesListActivity.class);
        assertTrue(app.screen().contains("加载失败"));
    }
}
