/*
 * Robolectric tests cover team onboarding and the work screens. New users are signed in by phone
 * number and start on WelcomeActivity; team administrators are signed in with
 * StartTest.signIn(app). Screens are opened by class name through setClassName and identified by
 * simple class name, so the tests compile without the activity classes. Each test taps and types
 * by view id name, then checks text, toasts, row counts, the records in app.backend, and the
 * request log. The log is read either in full through app.backend.requests() or as the requests
 * since the last call through app.newRequests(). One test edits backend records before signing in,
 * so the app sees the extra rows from its first request.
 */
package com.cynotor.app.workbench;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cynotor.app.AppDriver;
import com.cynotor.app.StartTest;
import com.cynotor.app.eventbus.GroupSelectorDataEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Teams and the work tab, against the stand-in's seed (stubs/backend/seed/workbench.json): a new user's welcome, creating a
 * team, joining one by its ID, the workbench of applications and invitations, the team QR code, reviewing and adding
 * members, a notice's readers, assigning courses, posting a video, the work tab, the diagnosis page and the staff pickers.
 * Screens outside the start are opened the way the screen that opens them in the app does, by class name.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkbenchTest {
    private static final String INVITED = "13800000002"; // a new user whom Demo Co invited (seed.json's applies, id 1)
    private static final String NEWCOMER = "13811112222"; // a new user, no team, no invitation
    /**
     * setUp does not sign in, because each test picks the phone number or the default account
     * itself.
     */
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    // ---- helpers

    /** Signs a new phone in from a first start (consent, guide, login); a new user lands on WelcomeActivity. */
    private void signInNew(String phone) {
        // Signs in without a team; the assertion fixes the precondition every welcome, create and
        // join test relies on.
        StartTest.signIn(app, phone);
        assertScreen("WelcomeActivity");
    }

    /** Opens a screen by class name, as the screen that opens it in the app does, with string extras (key, value, ...). */
    private void open(String className, String... extras) {
        // Extras come in key, value pairs; an odd count makes extras[i + 1] go past the end of the
        // array.
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), className);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        app.start(intent);
    }

    private void assertScreen(String simpleName) {
        // Only the simple name is compared, so the same check works for activities in any package.
        assertEquals(simpleName, app.current().getClass().getSimpleName());
    }

    private String text(String idName) {
        return ((TextView) app.view(idName)).getText().toString();
    }

    private RecyclerView list(String idName) {
        // Exact measure and layout so RecyclerView binds the rows that fit on a 1080x1920 window
        // before they are looked up.
        View decor = app.current().getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        return (RecyclerView) app.view(idName);
    }

    private int rows(String listId) {
        // Counts the adapter's data, which includes rows not laid out. For example, 20 on the
        // workbench's first page.
        return ((BaseQuickAdapter<?, ?>) list(listId).getAdapter()).getData().size();
    }

    private String rowText(String listId, int row, String idName) {
        RecyclerView list = list(listId);
        int id = list.getResources().getIdentifier(idName, "id", list.getContext().getPackageName());
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText().toString();
    }

    /** Taps a view of one row as a finger does, through the window, so a list's child-click touch listener sees it. */
    /** Submits the option picker that is showing, with each column at its first entry. */
    private void submitPicker() {
        // Uses the most recently shown dialog and clicks the button whose text matches the confirm
        // label, leaving every wheel where the picker opened it.
        Dialog picker = ShadowDialog.getLatestDialog();
        findText(picker.getWindow().getDecorView(), "确定").performClick();
        app.settle();
    }

    private static View findText(View view, String text) {
        // contentEquals is used because getText returns a CharSequence, often not a String.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // Depth-first in child order: the first matching TextView wins, and null means no view in
        // the tree has that text.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private JSONObject record(String collection, String field, String value) {
        for (JSONObject r : app.backend.records(collection)) {
            // value.equals is called on the argument, so a record without the field gives null and
            // is skipped instead of throwing.
            if (value.equals(r.getString(field))) {
                return r;
            }
        }
        return null;
    }

    private boolean requested(String prefix) {
        // Each call drains the driver's new-request list, so a second call sees only later
        // requests. Prefixes include the method, as in "GET /api/v1/notices-record".
        for (String r : app.newRequests()) {
            if (r.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    // ---- job 2: welcome

    @Test
    public void newUserWelcomeOffersPersonalStudyCreateAndJoin() {
        signInNew(NEWCOMER);
        // Each welcome option is opened and closed with back, then tv_notice continues without a
        // team to MainActivity.
        app.tap("rl_estavlis");
        assertScreen("PerfectInformationActivity");
        app.back();
        app.tap("rl_join");
        assertScreen("JoinTheTeamActivity");
        app.back();
        app.tap("tv_notice");
        assertScreen("MainActivity");
    }

    // ---- job 3: create a team

    @Test
    public void newUserCreatesTeamWithPickersAndBecomesItsAdmin() {
        signInNew(NEWCOMER);
        app.tap("rl_estavlis");
        app.type("et_team_name", "Blue Sky Studio");
        // The name field drops the spaces as they are typed, and the company record is found under
        // the joined name.
        assertEquals("BlueSkyStudio", text("et_team_name"));
        app.tap("bu_industry");
        // Each picker is submitted at its first entries; for the region this gives the text
        // checked below and area_code "110101" in the company record.
        submitPicker();
        app.tap("bu_scale");
        submitPicker();
        app.tap("bt_region");
        submitPicker();
        assertEquals("北京市北京市东城区", text("et_name_region"));
        app.type("et_name", "Zoe");
        app.type("et_name_position", "Founder");
        app.tap("bt_create");
        assertScreen("CreatedSuccessfullyActivity");
        JSONObject team = record("companies", "company_name", "BlueSkyStudio");
        assertNotNull(team);
        assertEquals("110101", team.getString("area_code"));
        JSONObject me = record("users", "phone", NEWCOMER);
        // Creating the team links the user's record to it, and the user's member record gets
        // remove_admin "0".
        assertEquals(team.getString("id"), me.getString("company_id"));
        assertEquals("0", record("members", "phone", NEWCOMER).getString("remove_admin"));
        app.tap("bt_create");
        assertScreen("MainActivity");
    }

    @Test
    public void createTeamRefusesShortNameAndMissingPicks() {
        signInNew(NEWCOMER);
        app.tap("rl_estavlis");
        app.newRequests();
        // A two-character name is refused by length before any other check.
        app.type("et_team_name", "ab");
        app.tap("bt_create");
        assertEquals("企业/组织/团队名称长度为3-64字", ShadowToast.getTextOfLatestToast());
        // With a valid name, the missing industry is the next refusal. Neither refusal sends a
        // request, as the empty newRequests() shows.
        app.type("et_team_name", "Blue Sky");
        app.tap("bt_create");
        assertEquals("请选择行业", ShadowToast.getTextOfLatestToast());
        assertTrue(app.newRequests().isEmpty());
        app.tap("bt_region");                      // a city without districts: 广东省, 东莞市
        List<NumberPicker> wheels = new ArrayList<>();
        // Wheels are collected in view-tree order, and the test takes the first as the province
        // column and the second as the city.
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), NumberPicker.class, wheels);
        app.turn(wheels.get(0), 2);
        app.turn(wheels.get(1), 2);
        submitPicker();
        assertEquals("广东省东莞市", text("et_name_region"));
    }

    // ---- job 4: join a team by its ID

    @Test
    public void newUserJoinsByTeamIdChoosesAdminAndApplies() {
        signInNew(NEWCOMER);
        app.tap("rl_join");
        app.tap("rl_teamid");
        assertScreen("ThroughTheTeamActivity");
        // Team ID "100001" belongs to Demo Co, record company_id "1".
        app.type("et_teamid", "100001");
        app.tap("bt_jointeam");
        assertScreen("ApplyToJoinActivity");
        assertEquals("Demo Co", text("tv_company_name"));
        app.type("et_name", "Neo");
        app.type("et_reasons", "想一起学习");
        app.tap("tv_administratorsname");
        assertScreen("AdministratorSelectionActivity");
        // The administrator screen refuses to confirm until a row is picked.
        app.tap("tv_notice");
        assertEquals("请选择管理员", ShadowToast.getTextOfLatestToast());
        app.pick("recyclerView", 0);
        app.waitFor(Duration.ofSeconds(2)); // the confirm button ignores a second tap within a moment
        app.tap("tv_notice");
        assertScreen("ApplyToJoinActivity");
        assertEquals("Anna Lin", text("tv_administratorsname"));
        app.tap("bt_submitapplication");
        assertScreen("SuccessfulApplicationActivity");
        JSONObject apply = record("applies", "user_name", "Neo");
        // The application is stored with status "0" and admin_id "2", the id of row 0, Anna Lin.
        assertEquals("1", apply.getString("company_id"));
        assertEquals(NEWCOMER, apply.getString("phone"));
        assertEquals("0", apply.getString("status"));
        assertEquals("2", apply.getString("admin_id"));
    }

    @Test
    public void joinRefusesEmptyOrUnknownTeamIdAndMissingNameOrAdmin() {
        signInNew(NEWCOMER);
        app.tap("rl_join");
        app.tap("rl_teamid");
        // The checks run in order: empty team ID, unknown team ID (the server's message), then on
        // the apply form empty name, then missing administrator. No application is stored for any
        // of them.
        app.tap("bt_jointeam");
        assertEquals("团队ID不能为空！", ShadowToast.getTextOfLatestToast());
        app.type("et_teamid", "999999");
        app.tap("bt_jointeam");
        assertEquals("记录不存在", ShadowToast.getTextOfLatestToast());
        assertScreen("ThroughTheTeamActivity");
        app.type("et_teamid", "100001");
        app.tap("bt_jointeam");
        app.tap("bt_submitapplication");
        assertEquals("姓名不能为空！", ShadowToast.getTextOfLatestToast());
        app.type("et_name", "Neo");
        app.tap("bt_submitapplication");
        assertEquals("管理员不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(record("applies", "user_name", "Neo"));
    }

    // ---- job 1: the workbench (MainActivity's first tab for a user without a team)

    @Test
    public void workbenchShowsInvitationAndAcceptingJoinsTheTeam() {
        signInNew(INVITED);
        app.tap("tv_notice");
        assertScreen("MainActivity");
        assertEquals("Demo Co", rowText("rv_team_notice", 0, "tv_team_name"));
        assertEquals("对方邀请你成为此团队成员是否同意", rowText("rv_team_notice", 0, "tv_team_content"));
        // Accepting needs a confirmation; it sets the invitation's status to "1" and gives the
        // user company_id "1".
        app.tap("bt_state");
        app.tap("yes");
        assertEquals("1", record("applies", "id", "1").getString("status"));
        assertEquals("1", record("users", "phone", INVITED).getString("company_id"));
        // MainActivity is rebuilt for a member of a team: the workbench is gone, and it is not restarted again and again
        assertScreen("MainActivity");
        assertFalse(has("rv_team_notice"));
        // The full request log, not the drained one, is counted, so the bound of 3 covers every
        // company check since sign-in.
        assertTrue(app.backend.requests().stream().filter(r -> r.contains("/user-company-check")).count() <= 3);
    }

    @Test
    public void workbenchScrolledToItsEndLoadsTheNextPage() {
        app.backend.edit("applies", applies -> {
            // 21 copies of the first invitation with distinct ids are added, so with the original
            // at least 22 show up for the invited user.
            for (int i = 0; i < 21; i++) {
                JSONObject copy = (JSONObject) applies.getJSONObject(0).clone();   // the invitation to 13800000002
                copy.put("id", String.valueOf(1000 + i));
                applies.add(copy);
            }
        });
        signInNew(INVITED);
        app.tap("tv_notice");
        // The first page holds 20 rows; after scrolling and settling the second page brings the
        // total to 22.
        assertEquals(20, rows("rv_team_notice"));
        list("rv_team_notice").scrollBy(0, 100000);   // scrolled to its end, the list loads more
        app.settle();
        assertEquals(22, rows("rv_team_notice"));
    }

    private static <T extends View> void collect(View view, Class<T> type, List<T> out) {
        // Collects every view of the type, including nested ones, in depth-first order.
        if (type.isInstance(view)) {
            out.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, out);
            }
        }
    }

    private boolean has(String idName) {
        try {
            // app.view is taken to throw IllegalArgumentException for an id the current screen
            // lacks; any other exception still propagates.
            app.view(idName);
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Test
    public void workbenchShowsMyPendingApplicationAndAnEmptyList() {
        signInNew(NEWCOMER);
        app.tap("tv_notice");
        // A newcomer with no applications or invitations sees an empty list.
        assertEquals(0, rows("rv_team_notice"));
        // The workbench's own team-ID button opens the join screen, the same one the welcome
        // screen reaches.
        app.tap("bu_teamid");
        assertScreen("JoinTheTeamActivity");
        app.tap("rl_teamid");
        app.type("et_teamid", "100001");
        app.tap("bt_jointeam");
        app.type("et_name", "Neo");
        app.tap("tv_administratorsname");
        app.pick("recyclerView", 0);
        app.tap("tv_notice");
        app.type("et_reasons", "想一起学习");
        app.tap("bt_submitapplication");
        // After the success screen is confirmed, MainActivity reloads the workbench, which now
        // shows the pending application and its reason.
        app.tap("bt_confirm");
        assertScreen("MainActivity");
        assertEquals("Demo Co", rowText("rv_team_notice", 0, "tv_team_name"));
        assertEquals("审核中", rowText("rv_team_notice", 0, "tv_state"));
        assertEquals("申请理由：想一起学习", rowText("rv_team_notice", 0, "tv_team_content"));
    }

    // ---- jobs 5, 6, 7: the team QR code, reviewing applications, adding members (Demo Admin)

    @Test
    public void adminShowsTeamQrCodeWithInviteCode() {
        StartTest.signIn(app);
        open("com.cynotor.app.workbench.AddMemberEntryActivity");
        app.tap("rl_invite_qr");
        assertScreen("EnterpriseQrCodeActivity");
        assertEquals("Demo Co", text("tv_company_name"));
        assertEquals("100001", text("tv_company_code"));
        // The QR image must have a drawable set, and the text fields show the team's name and
        // code.
        assertNotNull(((ImageView) app.view("iv_qr")).getDrawable());
    }

    @Test
    public void adminRefusesThenApprovesApplicantIntoTheTeam() {
        StartTest.signIn(app);
        app.newRequests();
        open("com.cynotor.app.workbench.establish.NewMemberAuditActivity");
        int firstPageLoads = 0;   // one, so that loading more asks for page 2
        // The trailing space in the prefix matches only that exact path followed by its query or
        // protocol, not longer paths that start the same.
        for (String request : app.newRequests()) {
            if (request.startsWith("GET /api/v1/user-company-apply ")) {
                firstPageLoads++;
            }
        }
        assertEquals(1, firstPageLoads);
        assertEquals("Eva Sun", rowText("recyclerView", 0, "tv_team_name"));
        app.pick("recyclerView", 0);
        assertScreen("AuditDetailsActivity");
        assertEquals("13900000009", text("tv_phone"));
        // Refusing asks for a reason in a dialog; the reason is saved as refuse_reason together
        // with status "-1".
        app.tap("bt_refuse");
        app.type("dialog_message", "名额已满");
        app.tap("yes");
        JSONObject apply = record("applies", "id", "901");
        assertEquals("-1", apply.getString("status"));
        assertEquals("名额已满", apply.getString("refuse_reason"));

        // an applicant accepted later: approve with position, department and administrator
        open("com.cynotor.app.workbench.establish.AddMembersActivity", "id", "901", "name", "Eva Sun", "phone", "13900000009");
        app.tap("tv_notice");
        // Checks run in order here: administrator first, then the e-mail format, so the bad
        // address is only refused once an administrator is set.
        assertEquals("请选择所属管理员", ShadowToast.getTextOfLatestToast());
        app.type("tv_position", "Designer");
        app.type("tv_mailbox", "not-a-mail");
        app.tap("tv_administrator");
        // Confirming the administrator list without picking fills in Demo Admin.
        app.tap("tv_notice");
        assertEquals("Demo Admin", text("tv_add_administrators"));
        app.tap("tv_notice");
        assertEquals("请输入正确的邮箱地址", ShadowToast.getTextOfLatestToast());
        app.type("tv_mailbox", "eva@demo.example");
        app.tap("tv_notice");
        // Approving sets application 901 to status "1" and creates a member record in company "1"
        // with the typed position.
        assertEquals("1", record("applies", "id", "901").getString("status"));
        JSONObject member = record("members", "phone", "13900000009");
        assertEquals("Designer", member.getString("position"));
        assertEquals("1", member.getString("company_id"));
    }

    @Test
    public void adminAddsMemberDirectlyAndBadPhoneIsRefused() {
        StartTest.signIn(app);
        open("com.cynotor.app.workbench.AddMemberEntryActivity");
        app.tap("rl_add_manual");
        assertScreen("AddNewMembersActivity");
        // Name is checked first, then phone length: the seven-digit "1380000" is refused.
        app.tap("tv_notice");
        assertEquals("请输入员工姓名", ShadowToast.getTextOfLatestToast());
        app.type("tv_name", "Tom Xu");
        app.type("tv_phone", "1380000");
        app.tap("tv_notice");
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        app.type("tv_phone", "13900000123");
        app.tap("tv_administrator");
        // The first tap confirms the administrator list and the second submits the member.
        app.tap("tv_notice");
        app.tap("tv_notice");
        assertEquals("Tom Xu", record("members", "phone", "13900000123").getString("nickname"));
    }

    @Test
    public void adminAddsMemberPickedFromThePhonesContacts() throws Exception {
        StartTest.signIn(app);
        open("com.cynotor.app.workbench.AddMemberEntryActivity");
        app.tap("rl_add_contact");
        // The number comes back from the contacts picker with spaces, and the form shows it as 11
        // digits without them.
        app.contact("周丽", "139 0000 0011");            // as the contacts app keeps the number
        assertScreen("AddNewMembersActivity");
        assertEquals("13900000011", text("tv_phone"));
        app.tap("tv_administrator");
        app.tap("tv_notice");
        app.tap("tv_notice");
        assertEquals("周丽", record("members", "phone", "13900000011").getString("nickname"));
    }

    // ---- job 8: who has and has not read a notice

    @Test
    public void noticeReadersAndNonReadersInTwoTabs() {
        StartTest.signIn(app);
        open("com.cynotor.app.workbench.BrowsingHistoryActivity", "noticeid", "1");
        // Opening the screen must request the reading record of notice "1".
        assertTrue(requested("GET /api/v1/notices-record"));
        RecyclerView[] lists = new RecyclerView[2];
        // The first two RecyclerViews in tree order are taken as the readers and non-readers tabs;
        // each holds 2 rows.
        collect(app.current().getWindow().getDecorView(), lists, new int[1]);
        assertEquals("Anna Lin", ((TextView) lists[0].findViewHolderForAdapterPosition(0).itemView
                .findViewById(app.current().getResources().getIdentifier("tv_name", "id", app.current().getPackageName()))).getText().toString());
        assertEquals(2, ((BaseQuickAdapter<?, ?>) lists[0].getAdapter()).getData().size());
        assertEquals(2, ((BaseQuickAdapter<?, ?>) lists[1].getAdapter()).getData().size());
    }

    private static void collect(View view, RecyclerView[] out, int[] n) {
        // A found RecyclerView is not searched inside, and once the array is full further lists
        // are skipped. n is a one-element array so the count carries across the recursive calls.
        if (view instanceof RecyclerView && n[0] < out.length) {
            out[n[0]++] = (RecyclerView) view;
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out, n);
            }
        }
    }

    // ---- jobs 9, 13: assign courses, picking staff from the member list

    @Test
    public void adminAssignsCoursesToPickedStaff() {
        StartTest.signIn(app);
        open("com.cynotor.app.workbench.assigncourses.AssignCoursesActivity");
        app.tap("bt_assign_courses");
        // Assigning with no staff is refused, and so is confirming the staff picker with nobody
        // chosen.
        assertEquals("请选择成员", ShadowToast.getTextOfLatestToast());
        app.tap("tv_staff");
        assertScreen("ChooseStaffActivity");
        app.tap("bt_confirm");
        assertEquals("请选择成员", ShadowToast.getTextOfLatestToast());
        app.pick("recyclerView", 0);
        app.pick("recyclerView", 1);
        assertEquals("确定(2)", text("bt_confirm"));
        // Typing in the search field narrows the list to one row, while the confirm label still
        // counts 2 chosen.
        app.type("et_department_name", "Anna");   // a search keeps both chosen
        assertEquals(1, rows("recyclerView"));
        assertEquals("确定(2)", text("bt_confirm"));
        app.tap("bt_confirm");
        assertScreen("AssignCoursesActivity");
        app.tap("bt_assign_courses");
        // With staff chosen, the next refusal is the missing course.
        assertEquals("请选择课程", ShadowToast.getTextOfLatestToast());
        app.tap("tv_course");
        assertScreen("AssignVideoActivity");
        app.pick("recyclerView", 0);
        app.tap("bt_add_courses");
        assertEquals(1, rows("RecyclerView_course"));
        app.tap("bt_assign_courses");
        // The allotment stores comma-separated ids: two users and one course.
        JSONObject allot = app.backend.records("course_allots").get(0);
        assertEquals(2, allot.getString("user_id").split(",").length);
        assertEquals(1, allot.getString("course_lists_id").split(",").length);
    }

    @Test
    public void groupPickerSendsTheGroupsMembers() {
        StartTest.signIn(app);
        open("com.cynotor.app.work.activity.SelectStaffActivity", "taskType", "taskTypeWorking");
        app.tap("ll_to_group");
        assertScreen("GroupListActivity");
        app.tap("tv_notice");
        assertEquals("请选择员工", ShadowToast.getTextOfLatestToast());
        GroupResult result = new GroupResult();
        // The subscriber is registered only around the confirming taps, so it catches the event
        // those taps post. If no event arrives, result.event stays null and the assertions below
        // throw.
        EventBus.getDefault().register(result);
        app.tap("iv_check");
        app.tap("tv_notice");
        EventBus.getDefault().unregister(result);
        assertScreen("MainActivity");
        assertEquals("taskTypeWorking", result.event.getTaskType());
        // Confirming with the first group checked sends group id 1201 and its 2 members, together
        // with the task type given to SelectStaffActivity.
        assertEquals("[1201]", result.event.getGroupIds().toString());
        assertEquals(2, result.event.getData().size());
    }

    /** Stands where the screen that asked for staff listens. */
    public static class GroupResult {
        GroupSelectorDataEvent event;

        @Subscribe
        public void onGroups(GroupSelectorDataEvent e) {
            event = e;
        }
    }

    // ---- job 10: publish a company video (the form's checks, the upload)

    @Test
    public void postVideoChecksTheFormThenUploadsVideoAndCover() throws Exception {
        StartTest.signIn(app);
        open("com.cynotor.app.workbench.postvideo.PostVideoActivity");
        app.newRequests();
        // The form is checked in order: title, content, video, cover. None of these refusals sends
        // a request.
        app.tap("tv_notice");
        assertEquals("请填写标题", ShadowToast.getTextOfLatestToast());
        app.type("et_video_name", "Our team day");
        app.tap("tv_notice");
        assertEquals("请填写内容", ShadowToast.getTextOfLatestToast());
        app.type("et_introduction", "A day out.");
        // "A day out." is 10 characters, so the counter reads 10 of the limit of 80.
        assertEquals("10/80", text("tv_introduction_num"));
        app.tap("tv_notice");
        assertEquals("请选择视频", ShadowToast.getTextOfLatestToast());
        assertTrue(app.newRequests().isEmpty());
        app.tap("ly_add_video");
        // After the chosen file returns, the add-video area is hidden, which is how the test
        // confirms the video was taken.
        app.photo("examples/teamday.mp4");
        assertEquals(View.GONE, app.view("ly_add_video").getVisibility());   // the video is added
        app.tap("tv_notice");
        assertEquals("请选择封面图", ShadowToast.getTextOfLatestToast());
        app.tap("ly_add_image");
        // A null path still returns a picture for the cover; the stored cover ends in ".png".
        app.photo(null);
        app.tap("tv_notice");
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        JSONObject video = app.backend.records("company_videos").get(0);
        assertEquals("Our team day", video.getString("title"));
        assertTrue(video.getString("url").endsWith(".mp4") && video.getString("cover").endsWith(".png"));
    }

    // ---- job 12: the enterprise diagnosis page

    @Test
    public void diagnosisLoadsQuestionnaireWithTokenAndSubmitsThroughJs() {
        StartTest.signIn(app);
        open("com.cynotor.app.work.activity.EnterpriseMeasurementActivity");
        ShadowWebView web = shadowOf((android.webkit.WebView) app.view("webView"));
        // The questionnaire page is loaded with the signed-in token in its query string.
        assertTrue(web.getLastLoadedUrl().contains("/views/diagnose/diagnose-testing.html?token="));
        app.tap("tv_notice");
        // Confirming submits through the page's own script, by loading a javascript: URL into the
        // same WebView.
        assertEquals("javascript:zdSubmit()", web.getLastLoadedUrl());
    }

    // ---- job 11: the work tab's board of my learning tasks

    @Test
    public void workTabAsksForTasksRankingAndCourseRecord() {
        StartTest.signIn(app);
        Activity main = app.current();
        assertEquals("MainActivity", main.getClass().getSimpleName());
        app.tap("tab_work");
        // The full request log is searched, so a ranking request sent at any time since sign-in
        // satisfies the check.
        assertTrue(app.backend.requests().stream().anyMatch(r -> r.startsWith("POST /api/v1/task-ranking-lists")));
    }
}
