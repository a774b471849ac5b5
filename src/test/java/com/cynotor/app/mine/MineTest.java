/*
 * Drives the app's "mine" tab and the screens behind it under Robolectric, with one test per job.
 * Each test checks what the views show and also what the backend's stored records and request log
 * hold afterwards. Every test gets a fresh AppDriver in setUp, which is stopped in tearDown. Most
 * tests start from openMineTab, which signs in and switches tabs. The mine helper then looks views
 * up only inside MyFragment, while record and requested let assertions confirm effects that go
 * beyond the screen.
 */
package com.cynotor.app.mine;

import android.Manifest;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cynotor.app.AppDriver;
import com.cynotor.app.StartTest;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.controller.activity.LoginActivity;
import com.cynotor.app.controller.activity.MainActivity;
import com.cynotor.app.departmentmanagement.activity.AddDepartmentActivity;
import com.cynotor.app.departmentmanagement.activity.OrganizationalStructureManageActivity;
import com.cynotor.app.usermanagement.activity.StaffListActivity;
import com.cynotor.app.mine.activity.BusinessAdministrationActivity;
import com.cynotor.app.mine.activity.CollectionSearchListActivity;
import com.cynotor.app.mine.activity.CourseGroupListActivity;
import com.cynotor.app.mine.activity.CourseSearchListActivity;
import com.cynotor.app.mine.activity.CourseSelectStaffActivity;
import com.cynotor.app.mine.activity.EditPhoneActivity;
import com.cynotor.app.mine.activity.EnterpriseCommunicationActivity;
import com.cynotor.app.mine.activity.EnterpriseInfoActivity;
import com.cynotor.app.mine.activity.GroupCreateActivity;
import com.cynotor.app.mine.activity.GroupSelectorActivity;
import com.cynotor.app.mine.activity.GroupsListActivity;
import com.cynotor.app.mine.activity.HelpAndSupportActivity;
import com.cynotor.app.mine.activity.LearningRecordActivity;
import com.cynotor.app.mine.activity.MyCollectionListActivity;
import com.cynotor.app.mine.activity.MyEvaluationActivity;
import com.cynotor.app.mine.activity.OrganizationalStructureActivity;
import com.cynotor.app.mine.activity.PeopleCertificationActivity;
import com.cynotor.app.mine.activity.QuestionsWebViewActivity;
import com.cynotor.app.mine.activity.UserActivity;
import com.cynotor.app.mine.activity.VersionListActivity;
import com.cynotor.app.mine.fragment.MyFragment;
import com.cynotor.app.utils.CynoTorUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mine tab and the screens it leads to, against the backend stand-in's seed (stubs/backend/seed/mine.json). */
@RunWith(RobolectricTestRunner.class)
public class MineTest {
    /**
     * Holds the driver for the running app; setUp assigns a new one before every test, so tests
     * never share one instance.
     */
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        // JUnit runs @Before once per test method, so each test builds its own driver and backend
        // state from scratch.
        app = new AppDriver();
    }

    @After
    public void tearDown() {
        // JUnit runs @After even when the test body throws, so the driver is stopped after failed
        // tests as well.
        app.stop();
    }

    /** Signs in as the seeded admin and opens the mine tab (the 5th tab of the main screen). */
    private void openMineTab() {
        // Signing in must come first; the assertion below fails right here if sign-in did not
        // reach MainActivity, instead of failing later in a tab lookup.
        StartTest.signIn(app);
        assertTrue(app.current() instanceof MainActivity);
        // After this tap, mine() expects a MyFragment among the current activity's fragments.
        app.tap("tab_mine");
    }

    /** A view of the mine tab (other tabs have views with the same ids). */
    private View mine(String idName) {
        // Walks the fragments of the current activity; the cast throws ClassCastException if the
        // current screen is not a FragmentActivity.
        for (Fragment f : ((FragmentActivity) app.current()).getSupportFragmentManager().getFragments()) {
            if (f instanceof MyFragment) {
                // Resolves the id name at runtime; getIdentifier gives 0 for an unknown name,
                // which makes findViewById return null so the assertion below names the missing
                // id. Searching only this fragment's view keeps same-id views on other tabs from
                // matching.
                View v = f.getView().findViewById(f.getResources().getIdentifier(idName, "id", app.current().getPackageName()));
                assertNotNull(idName, v);
                return v;
            }
        }
        // Reached when no fragment is a MyFragment, for example when openMineTab was not called
        // first.
        throw new AssertionError("no mine tab");
    }

    private void tapMine(String idName) {
        // performClick runs the click listener directly, with no touch events. settle is called
        // before returning, so callers never query the screen before that step.
        mine(idName).performClick();
        app.settle();
    }

    private String text(String idName) {
        // Unlike mine(), looks the id up through the driver on the current screen, so it is used
        // on screens opened from the tab; it throws ClassCastException if the view is not a
        // TextView.
        return ((TextView) app.view(idName)).getText().toString();
    }

    private int rows(String idName) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) app.view(idName)).getAdapter();
        // Gives 0 when no adapter has been set, so a list that never loaded reads as empty instead
        // of throwing.
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /** Taps view {@code childId} in row {@code row} of list {@code listId} (a row's own button). */
    private void tapInRow(String listId, int row, String childId) {
        RecyclerView list = (RecyclerView) app.view(listId);
        // A RecyclerView creates view holders only for rows that are laid out, so the list gets a
        // fixed 1080x1920 measure and layout first; without this, findViewHolderForAdapterPosition
        // returns null and the next statement throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Clicks the named child inside the row rather than the row itself, so the row's own
        // button listener fires; the row must fit inside the 1920-pixel height laid out above.
        list.findViewHolderForAdapterPosition(row).itemView
                .findViewById(app.current().getResources().getIdentifier(childId, "id", app.current().getPackageName())).performClick();
        app.settle();
    }

    /**
     * Scans one collection and returns the first record whose field equals value as a string, or
     * null when none matches; fastjson's getString gives null for a missing field, so such records
     * are skipped. value itself must not be null.
     */
    private JSONObject record(String collection, String field, String value) {
        for (JSONObject r : app.backend.records(collection)) {
            if (value.equals(r.getString(field))) {
                return r;
            }
        }
        return null;
    }

    /**
     * True if any logged request line starts with prefix; "POST /api/v1/refresh-cid" matches that
     * method and path whatever follows, so a query string cannot be checked this way.
     */
    private boolean requested(String prefix) {
        return app.backend.requests().stream().anyMatch(r -> r.startsWith(prefix));
    }

    // ---- job 1: the mine tab, logout

    @Test
    public void mineTabShowsProfileAndStudyFiguresAndLogsOut() {
        openMineTab();
        assertEquals("Demo Admin", ((TextView) mine("tv_name")).getText().toString());
        assertEquals("Demo Co", ((TextView) mine("tv_company")).getText().toString());
        assertEquals("12.5", ((TextView) mine("tv_zongji")).getText().toString());
        // Checking VISIBLE rather than just existence ties this assertion to the signed-in user's
        // admin role.
        assertEquals(View.VISIBLE, mine("ll_administer").getVisibility());
        // Logout asks for confirmation first; "yes" confirms it, after which the app must be on
        // LoginActivity and must have posted refresh-cid.
        tapMine("tv_exit");
        app.tap("yes");
        assertTrue(app.current() instanceof LoginActivity);
        assertTrue(requested("POST /api/v1/refresh-cid"));
    }

    // ---- job 2: edit my profile, change my phone

    @Test
    public void avatarFromCameraAndFromGalleryIsSaved() throws Exception {
        openMineTab();
        // The name opens the profile screen, where ll_personal_data opens the avatar source
        // choice: camera first, then gallery.
        tapMine("tv_name");
        app.tap("ll_personal_data");
        app.tapText("拍照");
        // Answers the pending photo request; the toast and the stored avatar on user record 1 then
        // show that the upload reached the backend.
        app.photo(null);
        assertEquals("更换头像成功", app.newToasts().get(0));
        assertEquals("https://img.cynotor.example/avatar/1/avatar.jpg", record("users", "id", "1").getString("avatar"));
        app.tap("ll_personal_data");
        app.tapText("从相册选择");
        app.photo(null);
        assertEquals("更换头像成功", app.newToasts().get(0));
    }

    @Test
    public void editNicknameAndPhone() {
        openMineTab();
        tapMine("tv_name");
        assertTrue(app.current() instanceof UserActivity);
        // The nickname is changed through a dialog; it is checked both on screen and in the stored
        // record, so a change that only updated the view fails.
        app.tap("ll_name_revise");
        app.type("dialog_message", "Ada Admin");
        app.tap("yes");
        assertEquals("Ada Admin", text("tv_name"));
        assertEquals("Ada Admin", record("users", "id", "1").getString("nickname"));

        // editphone, then bt_phone, leads to EditPhoneActivity.
        app.tap("editphone");
        app.tap("bt_phone");
        assertTrue(app.current() instanceof EditPhoneActivity);
        // A 7-digit number is rejected on the client with the format toast before any code is
        // requested; the later number has 11 digits.
        app.type("et_phone", "1380000");
        app.tap("tv_get_code");
        assertEquals("手机号格式不正确", app.newToasts().get(0));
        app.type("et_phone", "13800000009");
        app.tap("tv_get_code");
        // Always types a code that differs from the one issued: if the last code is "000000" it
        // types "111111", otherwise "000000", so this submit must fail.
        app.type("et_verification_code", "000000".equals(app.backend.lastCode("13800000009")) ? "111111" : "000000");
        app.tap("bt_submit");
        assertTrue(app.newToasts().contains("验证码错误"));
        // A wrong code must leave the stored phone at its seeded value.
        assertEquals("13800000001", record("users", "id", "1").getString("phone"));
        // Submitting the code that was actually issued then stores the new number on user 1.
        app.type("et_verification_code", app.backend.lastCode("13800000009"));
        app.tap("bt_submit");
        assertEquals("13800000009", record("users", "id", "1").getString("phone"));
    }

    // ---- job 3: versions, help and support, service centre, clear cache

    @Test
    public void versionsHelpServiceAndCache() {
        openMineTab();
        tapMine("ll_version");
        assertTrue(app.current() instanceof VersionListActivity);
        // The seed holds three versions.
        assertEquals(3, rows("recyclerView"));
        assertEquals("1.1", text("tv_vcode"));   // the screen checks for a newer version when it opens
        app.back();
        tapMine("ll_help");
        assertTrue(app.current() instanceof HelpAndSupportActivity);
        assertEquals(3, rows("recyclerView"));
        // Opens the first help entry; its answer text is then looked for in the screen dump.
        app.pick("recyclerView", 0);
        assertTrue(app.screen().contains("在“我的”页点“还没有团队？"));
        app.back();
        tapMine("ll_service");
        assertTrue(app.current() instanceof QuestionsWebViewActivity);
        // shadowOf returns Robolectric's ShadowWebView, whose last loaded URL shows that the
        // service page was opened with a token query parameter.
        assertTrue(shadowOf((WebView) app.view("webView")).getLastLoadedUrl().contains("/views/questions/index.html?token="));
        app.back();
        tapMine("ll_clear_cache");
        // The cache size label is read only after a two-second wait, which gives the clearing time
        // to finish before "0M" is expected.
        app.waitFor(Duration.ofSeconds(2));
        assertEquals("0M", ((TextView) mine("tv_cache_size")).getText().toString());
    }

    @Test
    public void versionCheckOffersTheNewerVersionAndDownloadsIt() throws Exception {
        openMineTab();
        tapMine("ll_version_number");
        app.tap("tv_jixu");   // not on wifi: the network prompt asks first
        assertEquals("1.1", text("tv_vcode"));
        // Confirms the update; then come the apk request, the ACTION_VIEW handoff to the
        // installer, and the saved file itself.
        app.tap("bt_updata_ok");
        assertTrue(app.backend.requests().contains("GET /apk/cynotor-1.1.apk"));
        assertTrue(app.screen().contains("to another app: android.intent.action.VIEW"));   // the installer
        File apk = new File(CynoTorUtils.getApkDownloadUrl(app.current()), "cynotor.apk");
        // Compares the saved file byte for byte with the seeded apk, so a truncated download
        // fails.
        assertArrayEquals(Files.readAllBytes(new File("stubs/backend/files/apk/cynotor-1.1.apk").toPath()), Files.readAllBytes(apk.toPath()));
    }

    // ---- job 4: my collections with search

    @Test
    public void collectionsListSearchAndRemove() {
        openMineTab();
        tapMine("ll_my_collection");
        assertTrue(app.current() instanceof MyCollectionListActivity);
        // The seed holds two collections for this user.
        assertEquals(2, rows("recyclerView"));
        app.tap("tv_department_name");
        assertTrue(app.current() instanceof CollectionSearchListActivity);
        // Searching "Sales" on the search screen must narrow the results to one row.
        app.type("et_search", "Sales");
        app.tap("tv_search");
        assertEquals(1, rows("rv_content"));
        app.back();
        // Deletes row 0 through its own ll_delete button. Both the list and the stored collections
        // of user 1 must drop to one, so a removal that only changed the screen fails.
        tapInRow("recyclerView", 0, "ll_delete");
        assertEquals(1, rows("recyclerView"));
        assertEquals(1, app.backend.records("collections").stream().filter(r -> "1".equals(r.getString("user_id"))).count());
    }

    // ---- job 5: my evaluations; a failed request

    @Test
    public void evaluationsListAndFailedRequest() {
        openMineTab();
        tapMine("tv_my_evaluation");
        assertTrue(app.current() instanceof MyEvaluationActivity);
        assertEquals(1, rows("recyclerView"));
        assertTrue(app.screen().contains("Time management"));

        // Replacing the static token with an unknown one makes the next load unauthorised; the
        // screen is started again directly so it loads with that token.
        BaseApplication.token = "no-such-token";
        app.start(new Intent(RuntimeEnvironment.getApplication(), MyEvaluationActivity.class));
        String screen = app.screen();
        assertTrue(screen.contains("tv_fresh: "));        // the error view with its retry
        // No evaluation row may survive on the error view.
        assertFalse(screen.contains("Time management"));
    }

    // ---- job 6: learning data and records

    @Test
    public void learningRecordShowsFiguresAndEmbaLog() {
        openMineTab();
        tapMine("ll_xuexi");
        assertTrue(app.current() instanceof LearningRecordActivity);
        assertEquals("12.5", text("tv_zongji"));
        // Three rows before loading more.
        assertEquals(3, rows("learning_rv"));
        View pull = app.view("learning_smar");   // pulled up: load more adds the two seeded logs
        long now = SystemClock.uptimeMillis();
        // A synthetic drag at x=200, all events sharing the same timestamps: down at y=900, moves
        // to 500 and 100, up at 100. That is an 800-pixel upward pull, which the refresh layout
        // takes as load-more.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 900}, {MotionEvent.ACTION_MOVE, 500}, {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_UP, 100}}) {
            pull.dispatchTouchEvent(MotionEvent.obtain(now, now, e[0], 200, e[1], 0));
        }
        app.settle();
        // 3 rows plus the 2 loaded logs gives 5.
        assertEquals(5, rows("learning_rv"));
        app.tap("tv_tab_title_ic2");          // 在线EMBA
        // Switching tabs must request the course study log.
        assertTrue(requested("GET /api/v1/course-study-log"));
    }

    // ---- job 7: identity certification

    @Test
    public void certificationNeedsAgreementThenAsksFaceService() {
        openMineTab();
        // Grants camera and storage access through Robolectric's ShadowApplication up front, so
        // the screen does not stop at a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tapMine("ll_real_people_certification");
        assertTrue(app.current() instanceof PeopleCertificationActivity);
        // Sending before ticking the agreement only shows the toast; the check below confirms that
        // no face-auth token was requested.
        app.tap("tv_send");
        assertEquals("请阅读并同意《天眼功能服务协议》", app.newToasts().get(0));
        assertFalse(requested("POST /api/v1/face-auth-token"));
        // Ticking cb_check first lets the same tap post the token request.
        app.tap("cb_check");
        app.tap("tv_send");
        assertTrue(requested("POST /api/v1/face-auth-token"));
    }

    // ---- job 8: company hub, directory with search

    @Test
    public void companyInfoAndDirectory() {
        openMineTab();
        tapMine("ll_business_administration");
        assertTrue(app.current() instanceof BusinessAdministrationActivity);
        app.tap("ll_enterprise_information");
        assertTrue(app.current() instanceof EnterpriseInfoActivity);
        assertEquals("100001", text("tv_invite_code"));

        // The directory screen is opened by Intent instead of through the hub.
        app.start(new Intent(RuntimeEnvironment.getApplication(), EnterpriseCommunicationActivity.class));
        assertTrue(rows("recyclerView") > 0);
        app.tap("ll_organization_chart");
        assertTrue(app.current() instanceof OrganizationalStructureActivity);
        assertEquals(5, rows("recyclerView"));     // the top-level departments of stubs/backend/seed/staff.json
    }

    // ---- job 9: departments: add, rename, delete; the name checks

    @Test
    public void addRenameDeleteDepartment() {
        openMineTab();
        tapMine("ll_business_administration");
        app.tap("ll_organizational_structure_management");
        assertTrue(app.current() instanceof OrganizationalStructureManageActivity);
        assertEquals(5, rows("recyclerView"));
        app.tap("tv_add_department");
        assertTrue(app.current() instanceof AddDepartmentActivity);
        app.tap("tv_notice");
        // The name checks come in order: empty, then 16 characters (one over the 15 allowed), then
        // a valid name.
        assertEquals("请输入部门名称", app.newToasts().get(0));
        app.type("et_department_name", "一二三四五六七八九十一二三四五六");
        app.tap("tv_notice");
        assertEquals("部门名称不能超过15个字", app.newToasts().get(0));
        app.type("et_department_name", "市场部");
        app.tap("tv_notice");
        assertTrue(app.current() instanceof OrganizationalStructureManageActivity);
        // The 5 seeded departments plus the one just added give 6.
        assertEquals(6, rows("recyclerView"));
        JSONObject added = record("orgs", "name", "市场部");
        // A department added here is stored with pid "0", at the top level.
        assertEquals("0", added.getString("pid"));

        app.pick("recyclerView", 0);          // the new department comes first
        app.tap("tv_update");
        app.type("et_department_name", "品牌部");
        app.tap("tv_notice");
        // The rename is looked up by the stored id, not by name, so the same record is followed.
        assertEquals("品牌部", record("orgs", "id", added.getString("id")).getString("name"));
        app.tap("tv_delete");
        app.tap("yes");
        // A null result means the record is gone.
        assertEquals(null, record("orgs", "id", added.getString("id")));

        app.pick("recyclerView", 1);          // Sales, which still has staff
        app.tap("tv_delete");
        app.tap("yes");
        // Deleting a department that still has staff is refused with a message and its record
        // keeps its name; confirming that message leads to StaffListActivity.
        assertTrue(app.screen().contains("请先清空员工数据"));
        assertEquals("Sales", record("orgs", "id", "11").getString("name"));
        app.tap("yes");
        assertTrue(app.current() instanceof StaffListActivity);
    }

    // ---- job 10: study groups

    @Test
    public void createGroupWithPickedMembers() {
        openMineTab();
        tapMine("ll_business_administration");
        app.tap("ll_group_management");
        assertTrue(app.current() instanceof GroupsListActivity);
        assertEquals(1, rows("recyclerView"));
        app.tap("tv_notice");
        assertTrue(app.current() instanceof GroupCreateActivity);
        app.tap("tv_add");
        // An empty group name is rejected with a toast before the member picker opens.
        assertEquals("小组名称不能为空", app.newToasts().get(0));
        app.type("et_group_name", "销售一组");
        app.tap("tv_add");
        assertTrue(app.current() instanceof GroupSelectorActivity);
        app.pick("recyclerView", 0);          // into Management
        tapInRow("recyclerView", 0, "ll_root");  // check Demo Admin
        // Confirming the picked members returns to GroupCreateActivity; the second tv_notice then
        // saves the group.
        app.tap("tv_notice");
        assertTrue(app.current() instanceof GroupCreateActivity);
        app.tap("tv_notice");
        JSONObject group = record("staff_groups", "group_name", "销售一组");
        // company_users is "1", matching the single member checked in the picker.
        assertEquals("1", group.getString("company_users"));
    }

    // ---- job 11: course management: search, allot to a group

    @Test
    public void searchCompanyCoursesAndAllotToGroup() {
        // Signs in without opening the mine tab; both screens below are started directly.
        StartTest.signIn(app);
        app.start(new Intent(RuntimeEnvironment.getApplication(), CourseSearchListActivity.class));
        // An empty search is rejected with a toast.
        app.tap("tv_search");
        assertEquals("请输入课程名称", app.newToasts().get(0));
        app.type("et_search", "Time");
        app.tap("tv_search");
        assertEquals(1, rows("recyclerView"));

        // All extras are strings: course id, course order id and a limit of 10 selections.
        app.start(new Intent(RuntimeEnvironment.getApplication(), CourseSelectStaffActivity.class)
                .putExtra("courseId", "2").putExtra("courseOrderId", "801").putExtra("maxSelectorNum", "10"));
        app.tap("ll_to_group");
        assertTrue(app.current() instanceof CourseGroupListActivity);
        // Ticks the first group through its own iv_check view.
        tapInRow("recyclerView", 0, "iv_check");
        app.tap("tv_notice");
        assertTrue(requested("POST /api/v1/courseAllot"));
        // A stored allotment for course 2 must exist after the request.
        assertNotNull(record("course_allots", "course_lists_id", "2"));
    }
}
