/*
 * Drives the company-task screens, the work tab and the messages tab through AppDriver under
 * Robolectric. Each test signs in a seeded phone, taps and types by view id name, and then checks
 * the screen reached, the toasts, and the records and request log held by app.backend. setUp
 * builds a fresh AppDriver for every test and tearDown stops it, so backend edits and open screens
 * do not carry between tests. Helpers lay the window out at a fixed phone size, look records up by
 * id, scan the request log by prefix, and walk the view tree to find pickers and buttons inside
 * dialogs.
 */
package com.cynotor.app.tasks;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cynotor.app.AppDriver;
import com.cynotor.app.StartTest;
import com.cynotor.app.controller.activity.AdminTaskDetailsActivity;
import com.cynotor.app.controller.activity.AdminWorkTaskDetailsActivityActivity;
import com.cynotor.app.controller.activity.AllTasksActivity;
import com.cynotor.app.controller.activity.CompanyTaskActivity;
import com.cynotor.app.controller.activity.EmployeeWorkDetailsActivityActivity;
import com.cynotor.app.controller.activity.MainActivity;
import com.cynotor.app.controller.activity.MoreTaskListActivity;
import com.cynotor.app.controller.activity.NewPublicCompanyTaskActivity;
import com.cynotor.app.controller.activity.NewTaskDetailEmployeeActivity;
import com.cynotor.app.controller.activity.PlayVideoActivity;
import com.cynotor.app.controller.activity.PlayVideoActivitytwo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Company tasks (do, publish, manage), the work home tab and the messages tab, against the backend stand-in's seed (stubs/backend/seed/tasks.json). */
@RunWith(RobolectricTestRunner.class)
public class TasksTest {
    /**
     * Admin account. It can publish tasks and open the all-tasks screen, and its task list asks
     * about face certification, which the tests dismiss with "no".
     */
    private static final String ADMIN = "13800000001";
    private static final String DORA = "13900000005";   // face check passed, one open learning task (a101u5)
    private static final String EVA = "13900000006";    // just joined the team
    /**
     * Recreated in setUp, so every test begins from a first start against the seed as loaded.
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

    /** Signs in from a first start, as StartTest.signIn does, with any seeded phone; ends on the main screen (work tab). */
    private void signIn(String phone) {
        StartTest.signIn(app, phone);
        // Fails at once if sign-in ends anywhere but the main screen, so later id lookups do not
        // run against the wrong activity.
        assertTrue(app.current() instanceof MainActivity);
        layOut();
    }

    /** Lays the screen out at phone size, so list headers (the work tab's dashboard) are attached and can be found. */
    private void layOut() {
        View decor = app.current().getWindow().getDecorView();
        // EXACTLY specs force the decor view to 1080 by 1920 whatever its layout asks for, and
        // layout then places the children within those bounds.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
    }

    private String text(String idName) {
        // Throws ClassCastException if the id names a view that is not a TextView.
        return ((TextView) app.view(idName)).getText().toString();
    }

    private JSONObject record(String collection, String id) {
        // Linear scan on the string field id. It returns the first match, or null when no record
        // matches, and a caller that reads a field from that null fails with NullPointerException.
        for (JSONObject r : app.backend.records(collection)) {
            if (id.equals(r.getString("id"))) {
                return r;
            }
        }
        return null;
    }

    private boolean requested(String prefix) {
        // Matches on the start of each entry, such as "POST /api/v1/task-complete". It reads the
        // whole app.backend.requests() log rather than app.newRequests().
        for (String r : app.backend.requests()) {
            if (r.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    // ---- job 1: do my company tasks

    @Test
    public void employeeFinishesLearningTaskFromHomeTab() {
        signIn(DORA);
        app.tap("tv_task_more");
        assertTrue(app.current() instanceof CompanyTaskActivity);
        // Row 0 is the learning task whose result record is read below as a101u5.
        app.pick("recyclerView", 0);
        assertTrue(app.current() instanceof NewTaskDetailEmployeeActivity);
        assertEquals("Watch the service course", text("tv_sharing_task_title"));
        app.type("et_task_detail_employee_comments", "Listen before answering.");
        app.type("et_task_detail_employee_comments_one", "Use the checklist.");
        // The two typed fields are sent with the submit, and the assertions below check only the
        // first one, which is stored as experience.
        app.tap("tv_notice");
        assertTrue(app.current() instanceof CompanyTaskActivity);
        assertEquals("完成任务", app.newToasts().get(0));
        // task_results ids join a task id and a user id, as "a" + task id + "u" + user id; the
        // same form is built for the publish test's to-do.
        JSONObject result = record("task_results", "a101u5");
        assertEquals("2", result.getString("taskStatus"));
        assertEquals("Listen before answering.", result.getString("experience"));
    }

    @Test
    public void watchingTaskVideoRunsFaceCheckStandIn() {
        signIn(DORA);
        // Camera and storage permissions are granted on the application's shadow before the video
        // screen asks for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        app.tap("tv_task_more");
        app.pick("recyclerView", 0);
        app.tap("tv_submit");
        assertTrue(app.current() instanceof PlayVideoActivitytwo);
        app.tap("play_btn");
        assertTrue(requested("POST /api/v1/task-check-face-status"));
        app.tap("yes");     // "该课程需要天眼认证，是否继续认证？"; the stand-in answers "not passed"
        assertTrue(requested("POST /api/v1/task-update-face-status"));
        // After the update request, the result record holds 3 for the not-passed answer.
        assertEquals("3", record("task_results", "a101u5").getString("auth_face_status"));
    }

    @Test
    public void requiredReportAndFailedSubmitStayOnTask() {
        signIn(ADMIN);
        app.tap("tv_task_more");
        app.tap("no");                   // skip the face certification prompt
        app.pick("recyclerView", 1);     // the work task: progress and report are required
        app.newRequests();
        app.tap("tv_notice");
        // A work task with an empty progress field is refused before anything is sent, so no
        // complete request is logged.
        assertEquals("完成进度不能为空", app.newToasts().get(0));
        assertFalse(requested("POST /api/v1/task-complete"));

        // Starts the detail screen directly with a task id the seed lacks. The extras are the ones
        // the screen reads, and task type 3 is the same work-task type the publish test stores.
        // The submit therefore reaches the backend and gets back its not-found message.
        Intent gone = new Intent(RuntimeEnvironment.getApplication(), NewTaskDetailEmployeeActivity.class)
                .putExtra("task_id", "a999u1").putExtra("task_type", "3").putExtra("taskStatus", "1");
        app.start(gone);
        app.tap("tv_notice");
        assertEquals("记录不存在", app.newToasts().get(0));
        // A failed submit keeps the user on the detail screen, whereas the success case returns to
        // the list.
        assertTrue(app.current() instanceof NewTaskDetailEmployeeActivity);
    }

    @Test
    public void memberWithoutTasksSeesEmptyList() {
        signIn(EVA);
        // EVA is a new member, so sign-in shows the welcome dialog, which has to be closed before
        // the work tab can be tapped.
        app.tap("ll_close");    // the welcome dialog
        app.tap("tv_work_task");
        app.tap("no");          // skip the face certification prompt
        assertTrue(app.current() instanceof CompanyTaskActivity);
        // The empty-list placeholder is looked for anywhere in the screen's text.
        assertTrue(app.screen().contains("暂无数据"));
    }

    // ---- job 2: publish a company task

    private void pickEndTimeNextYear() {
        // Takes the dialog shown most recently, which is the date picker that the rly_time tap has
        // just opened.
        Dialog picker = ShadowDialog.getLatestDialog();
        // The year column is found by its current value, this year, so the picker must open on
        // today's date or find returns null.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        NumberPicker years = find(picker.getWindow().getDecorView(), NumberPicker.class, String.valueOf(year));
        // NumberPicker.setValue does not call the value-change listener, so the chosen year only
        // takes effect when confirm is clicked; the published end_date confirms it later.
        years.setValue(year + 1);
        find(picker.getWindow().getDecorView(), TextView.class, "确定").performClick();
        app.settle();
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View view, Class<T> type, String text) {
        if (type.isInstance(view)) {
            // && binds tighter than ||, so the two checks are alternatives. A view of the right
            // type that does not match falls through to a search of its children.
            if (view instanceof NumberPicker && String.valueOf(((NumberPicker) view).getValue()).equals(text)
                    || view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
                return (T) view;
            }
        }
        if (view instanceof ViewGroup) {
            // Children are searched in index order and the first hit wins, so if two views match,
            // the earlier one in the tree is returned.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The publish form's title and text, the first colleague of the staff list, an end date next year. */
    private void fillTaskForm(String title, String comment) {
        app.type("et_title", title);
        app.type("et_comment", comment);
        // The first row of the staff chooser is the colleague whose to-do is later read as user 2.
        app.tap("ll_select_staff");
        app.pick("recyclerView", 0);
        app.tap("bt_confirm");
        app.tap("rly_time");
        pickEndTimeNextYear();
    }

    @Test
    public void adminPublishesStudyTaskWithCourseToChosenStaff() {
        signIn(ADMIN);
        app.tap("iv_quick");
        app.tap("bt_Publish_task");
        assertTrue(app.current() instanceof NewPublicCompanyTaskActivity);
        fillTaskForm("Learn the returns policy", "Watch it before Monday.");
        // For a study task this row opens the course list; the first course is picked and
        // confirmed with tv_choice_video.
        app.tap("ll_training_course");
        app.pick("recyclerView", 0);
        app.tap("tv_choice_video");
        assertEquals("Customer service basics", text("tv_course_title"));
        app.tap("tv_public");
        assertTrue(app.current() instanceof MainActivity);
        JSONObject task = app.backend.records("company_tasks").get(0);
        assertEquals("Learn the returns policy", task.getString("task_title"));
        // A study task is stored with task_type 1 and course 1, and its end date must start with
        // next year, which is the year picked in the dialog.
        assertTrue("1".equals(task.getString("task_type")) && "1".equals(task.getString("course_lists_id"))
                && task.getString("end_date").startsWith(String.valueOf(Calendar.getInstance().get(Calendar.YEAR) + 1)));
        JSONObject todo = record("task_results", "a" + task.getString("id") + "u2");   // the chosen colleague's to-do
        assertEquals("Learn the returns policy", todo.getString("task_title"));
        assertEquals("1", todo.getString("is_show_study"));
    }

    @Test
    public void adminPublishesWorkTaskWithTwoPictures() throws Exception {
        signIn(ADMIN);
        app.tap("iv_quick");
        app.tap("bt_Publish_task");
        app.tap("btn_work_task");
        fillTaskForm("Tidy the showroom", "See the two pictures.");
        app.tap("ll_training_course");                   // asks for storage permission, then opens the picker
        app.photo(null);
        app.pick("mineMainview", 1);                     // the grid's add cell, after the first picture
        app.photo(null);
        app.tap("tv_public");
        JSONObject task = app.backend.records("company_tasks").get(0);
        assertEquals("3", task.getString("task_type"));
        // task_images is a comma-separated list. Putting its parts into a set checks that there
        // are two distinct pictures, not one picture stored twice.
        assertEquals(2, new HashSet<>(Arrays.asList(task.getString("task_images").split(","))).size());
    }

    @Test
    public void publishRefusesMissingTitleOrStaff() {
        signIn(ADMIN);
        app.tap("iv_quick");
        app.tap("bt_Publish_task");
        app.newRequests();
        // With an empty form, the title is the first field refused. Once the title and text are
        // filled, the staff choice is the next one.
        app.tap("tv_public");
        assertEquals("任务标题不能为空", app.newToasts().get(0));
        app.type("et_title", "T");
        app.type("et_comment", "C");
        app.tap("tv_public");
        assertEquals("请选择任务成员", app.newToasts().get(0));
        // None of the refused submits reached the create endpoint.
        assertFalse(requested("POST /api/v1/task-create"));
    }

    // ---- job 3: manage tasks as an admin

    private void openAllTasks() {
        signIn(ADMIN);
        app.tap("tv_task_more");
        app.tap("no");          // skip the face certification prompt
        assertTrue(app.current() instanceof CompanyTaskActivity);
        app.tap("tv_alltasks");
        assertTrue(app.current() instanceof AllTasksActivity);
    }

    @Test
    public void adminSeesMembersRankingAndRemindsTheRest() {
        openAllTasks();
        // Position 2 is therefore task 101, the task whose reminder is checked below.
        app.pick("recyclerView", 2);        // newest first: 103, 102, 101
        assertTrue(app.current() instanceof AdminTaskDetailsActivity);
        // Task 101 has one member done and three not done, and tv_first_name shows the top of the
        // ranking.
        assertEquals("已完成员工 (1)", text("tv_activity_task_details_adone_num"));
        assertEquals("未完成员工 (3)", text("tv_activity_task_details_task_undone_num"));
        assertEquals("Anna Lin", text("tv_first_name"));
        app.tap("tv_task_details_remind");
        assertEquals("提醒成功", app.newToasts().get(0));
        List<JSONObject> reminders = app.backend.records("task_reminders");
        // The remind tap stores one task_reminders record that carries the task's id.
        assertEquals("101", reminders.get(0).getString("task_id"));
    }

    @Test
    public void adminSeesWhoFinishedAndTheirFaceCheck() {
        openAllTasks();
        app.pick("recyclerView", 2);
        app.tap("tv_more");
        assertTrue(app.current() instanceof MoreTaskListActivity);
        // Laid out again because this is a new activity; the earlier layout pass measured only the
        // previous screen.
        layOut();
        String screen = app.screen();
        // The screen text pairs id names with their text as "id: text", so the face-check label is
        // matched under tv_eye_state.
        assertTrue(screen.contains("Anna Lin") && screen.contains("tv_eye_state: 未认证"));
    }

    @Test
    public void adminLeavesTheTaskVideoByItsBackArrow() {
        openAllTasks();
        app.pick("recyclerView", 2);
        // For the admin, the shared-task row opens the task's video.
        app.tap("relativelauout_sharing_task");
        assertTrue(app.current() instanceof PlayVideoActivity);
        app.tap("iv_back");
        assertTrue(app.current() instanceof AdminTaskDetailsActivity);
    }

    @Test
    public void adminOpensOneMembersWorkReport() {
        openAllTasks();
        // Position 1 is task 102, a work task, so it opens the work-task details, which have a
        // list of members who finished.
        app.pick("recyclerView", 1);
        assertTrue(app.current() instanceof AdminWorkTaskDetailsActivityActivity);
        app.pick("recyclerview_task_details_adone", 0);
        assertTrue(app.current() instanceof EmployeeWorkDetailsActivityActivity);
        assertEquals("Cara Zhou", text("tv_name"));
        assertEquals("工作任务", text("tv_task_type"));
    }

    // ---- job 4: the work home tab

    @Test
    public void homeTabShowsClockTasksAndQuickSheet() {
        signIn(ADMIN);
        // The work tab's dashboard shows the admin's task count in parentheses.
        assertEquals("(2)", text("tv_task_num"));
        assertTrue(text("tv_work_date").startsWith("上班时间"));
        // The home tab loads notices when it opens; the test checks only that the request was
        // made.
        assertTrue(requested("GET /api/v1/notices-lists"));
        app.tap("iv_quick");
        // The quick sheet opened by iv_quick shows the company's name and team number.
        assertEquals("Demo Co", text("tv_company_name"));
        assertEquals("团队号：100001", text("tv_company_code"));
    }

    @Test
    public void newMemberIsWelcomedOnce() {
        signIn(EVA);
        assertTrue(app.view("ll_close").isShown());
        // Showing the welcome also posts an update that sets is_new_enter of user 6 to 0, so a
        // later sign-in finds the flag cleared.
        assertTrue(requested("POST /api/v1/user-assign-edit"));
        assertEquals("0", record("users", "6").getString("is_new_enter"));
    }

    // ---- job 5: the messages tab

    @Test
    public void messagesTabListsNoticeKinds() {
        signIn(ADMIN);
        app.tap("tab_news");
        assertTrue(requested("GET /api/v1/message/index"));
        assertTrue(app.view("iv_address_book").getVisibility() == View.VISIBLE);
    }
}
