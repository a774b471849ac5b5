/*
 * Drives the training, exam-centre and evaluation screens through AppDriver under Robolectric,
 * with a fresh driver for every test. Each test checks the screen reached, the toasts, and the
 * records and requests of app.backend. H5 screens are judged by the URL their shadowed WebView
 * loaded last and by the JavaScript they evaluate after the test calls their AndroidWebView bridge
 * by reflection. open() starts a screen by Intent after sign-in, lays it out and settles it, then
 * reads and drops the toasts and requests this caused, so later assertions see what the test's own
 * steps caused. Rows are chosen by the text they show, not by fixed positions.
 */
package com.cynotor.app.training;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cynotor.app.AppDriver;
import com.cynotor.app.StartTest;
import com.cynotor.app.R;
import com.cynotor.app.controller.activity.MainActivity;
import com.cynotor.app.evaluation.activity.EvaluationClassifyDetailActivity;
import com.cynotor.app.evaluation.activity.EvaluationCreateActivity;
import com.cynotor.app.evaluation.activity.EvaluationDetailActivity;
import com.cynotor.app.evaluation.activity.EvaluationListActivity;
import com.cynotor.app.evaluation.activity.EvaluationResultActivity;
import com.cynotor.app.evaluation.activity.EvaluationWebViewActivity;
import com.cynotor.app.evaluation.activity.ManagementEvaluationActivity;
import com.cynotor.app.evaluation.activity.StaffEvaluationListActivity;
import com.cynotor.app.evaluation.activity.StartStaffEvaluationActivity;
import com.cynotor.app.training.activity.AdminSeePersonnelActivity;
import com.cynotor.app.training.activity.AllTrainingTaskActivity;
import com.cynotor.app.training.activity.ExaminationCenterListActivity;
import com.cynotor.app.training.activity.ExaminationResultWebviewActivity;
import com.cynotor.app.training.activity.ExaminationWebviewActivity;
import com.cynotor.app.training.activity.ExerciseWebviewActivity;
import com.cynotor.app.training.activity.FileWebviewActivity;
import com.cynotor.app.training.activity.PublicTrainingActivity;
import com.cynotor.app.training.activity.TrainingActivity;
import com.cynotor.app.training.activity.TrainingAdministratorActivity;
import com.cynotor.app.training.activity.TrainingAdministratorDetailActivity;
import com.cynotor.app.training.activity.TrainingDetailActivity;
import com.cynotor.app.training.activity.TrainingPageListActivity;
import com.cynotor.app.training.activity.TrainingallpersonnelActivity;
import com.cynotor.app.work.activity.ChooseStaffActivity;
import com.cynotor.app.work.activity.ChooserActivity;
import com.cynotor.app.work.activity.SelectStaffActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Training tasks, the exam centre and talent evaluation, against the backend stand-in's seed (stubs/backend/seed/training.json).
 * H5 pages are not served: a web job is checked by the URL it loads and the JS bridge calls it makes.
 */
@RunWith(RobolectricTestRunner.class)
public class TrainingTest {
    private static final String ADMIN = "13800000001";   // Demo Admin: to-do task 11 (new staff training), done task 15
    private static final String BEN = "13900000003";     // staff: unfinished evaluation 22, exam of task 1 scored 78.5
    private static final String CARA = "13900000004";    // staff: her exam of task 14 timed out
    private static final String DORA = "13900000005";    // staff without training tasks
    /**
     * Recreated in setUp and stopped in tearDown, so seed edits made with app.backend.edit stay
     * inside one test.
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

    /** Signs in from a first start with a seeded phone; ends on the main screen. */
    private void signIn(String phone) {
        StartTest.signIn(app, phone);
        assertTrue(app.current() instanceof MainActivity);
    }

    /** Signs in, then opens the screen the app opens the job on. */
    private void signInAndOpen(String phone, Class<? extends Activity> screen) {
        signIn(phone);
        // The current activity is the Intent's context, so the new screen is started from the main
        // screen.
        open(new Intent(app.current(), screen));
    }

    private void open(Intent intent) {
        app.start(intent);
        // Layout and settle come first so that pager pages and their loads finish. The toasts and
        // requests these caused are then read and dropped, so the next newToasts().get(0) is the
        // first toast of the test's own action.
        layOut();
        app.newToasts();
        app.newRequests();
    }

    /** Lays the screen out at phone size, so a tab pager creates its pages (and they load). */
    private void layOut() {
        View decor = app.current().getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        // Settling after layout lets the loads started by newly created pages run before the test
        // reads the views.
        app.settle();
    }

    private String text(String idName) {
        return ((TextView) app.view(idName)).getText().toString();
    }

    private String loadedUrl() {
        // The last URL handed to the screen's web view, including javascript: URLs, as the
        // exercise submit shows.
        return shadowOf((WebView) app.view("webView")).getLastLoadedUrl();
    }

    private JSONObject record(String collection, String id) {
        for (JSONObject r : app.backend.records(collection)) {
            if (id.equals(r.getString("id"))) {
                return r;
            }
        }
        return null;
    }

    private boolean requested(String prefix) {
        // Consults app.newRequests(), the same call open() makes after a screen loads, rather than
        // the full log.
        for (String r : app.newRequests()) {
            if (r.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    /** The adapter position of the first row of a list that shows the text. */
    private int row(String listId, String text) {
        return row((RecyclerView) app.view(listId), text);
    }

    private int row(RecyclerView list, String text) {
        // The list is measured and laid out at phone size so its rows are bound. Only rows
        // attached as children are searched, so a row beyond the laid-out height is not found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), TextView.class, text) != null) {
                // Converts the child back to the adapter position that app.pick takes, since a
                // child's index and its position differ once a list has scrolled.
                return list.getChildAdapterPosition(list.getChildAt(i));
            }
        }
        // Fails with the missing text in the message instead of picking a wrong row.
        throw new AssertionError("no row shows " + text);
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View view, Class<T> type, String text) {
        // TextView text is matched with contains, so a short text also matches a longer label.
        // Because the first match in tree order wins, a text that also appears in an earlier label
        // finds that label instead.
        if (type.isInstance(view) && (view instanceof NumberPicker && String.valueOf(((NumberPicker) view).getValue()).equals(text)
                || view instanceof TextView && ((TextView) view).getText().toString().contains(text))) {
            return (T) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Calls a method of the JS bridge the screen added to its web view, as the page's script would. */
    private void callBridge(String method, String json) throws Exception {
        // getJavascriptInterface returns the object the screen registered under the name
        // AndroidWebView; the test then looks up its method by name with one String parameter.
        ShadowWebView web = shadowOf((WebView) app.view("webView"));
        Object bridge = web.getJavascriptInterface("AndroidWebView");
        Method m = bridge.getClass().getDeclaredMethod(method, String.class);
        // Made accessible so the call also works when the bridge class or method is not public.
        m.setAccessible(true);
        m.invoke(bridge, json);
        // Settling afterwards runs any work the bridge posted to the main thread before the test
        // makes its assertions.
        app.settle();
    }

    // ---- job 1: my training tasks

    @Test
    public void staffOpensTrainingTaskAndStudiesMaterialExercisesAndExam() {
        signInAndOpen(ADMIN, TrainingActivity.class);
        // The row is chosen by its title, so the order of the seed does not matter.
        app.pick("recyclerView", row("recyclerView", "新员工入职培训"));
        assertTrue(app.current() instanceof TrainingDetailActivity);
        assertEquals("新员工入职培训", text("txt_tab_title"));
        // An open task shows its in-progress state and a submit button in tv_notice.
        assertEquals("进行中", text("tv_state"));
        assertEquals("提交", text("tv_notice"));

        app.pick("rv_content", 1);   // the staff handbook, a pdf: previewed in H5
        assertTrue(app.current() instanceof FileWebviewActivity);
        // The preview URL carries the session token and the file's object id, which is 102 for the
        // handbook.
        assertTrue(loadedUrl().contains("/preview/index.html?token=") && loadedUrl().endsWith("&object_id=102"));
        app.back();

        app.pick("rv_exercises", 0);
        assertTrue(app.current() instanceof ExerciseWebviewActivity);
        // The URL carries the bank id, 201, and the training task id, 1, not the member's own
        // record id, 11.
        assertTrue(loadedUrl().contains("/views/exerise?token=") && loadedUrl().endsWith("&banks_id=201&task_id=1"));
        app.tap("tv_notice");        // 交卷: the page's own submit
        // The screen submits by loading a javascript: URL that calls the page's submitItem, so the
        // check is on that URL.
        assertEquals("javascript:submitItem()", loadedUrl());
        app.back();

        app.pick("rv_exam", 0);
        assertTrue(app.current() instanceof ExaminationWebviewActivity);
        // The exam opens its own page for bank 301 of the same task.
        assertTrue(loadedUrl().contains("/views/exams?token=") && loadedUrl().endsWith("&banks_id=301&task_id=1"));
    }

    @Test
    public void finishedExamShowsADecimalScore() {
        signInAndOpen(BEN, TrainingActivity.class);
        app.pick("recyclerView", row("recyclerView", "新员工入职培训"));
        assertTrue(app.current() instanceof TrainingDetailActivity);
        // row returns the adapter position, so 0 means the first exam row shows the decimal score.
        assertEquals(0, row("rv_exam", "78.5分"));
        // the exam is opened again for him: back on the screen, its row shows no score
        app.backend.edit("train_user_tasks", tasks -> tasks.stream().map(JSONObject.class::cast).filter(t -> "13".equals(t.getString("id")))
                .forEach(t -> t.getJSONArray("exams").getJSONObject(0).put("answer_status", "1")));
        // Opening a content item and coming back makes the detail screen show the edited record.
        app.pick("rv_content", 1);
        app.back();
        RecyclerView exams = (RecyclerView) app.view("rv_exam");
        // The row's tv_exam view is read through the holder at position 0; the expected value is
        // an empty string, not a missing view.
        assertEquals("", ((TextView) exams.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_exam)).getText().toString());
    }

    @Test
    public void countdownReachingZeroMarksTheTaskOverdue() throws Exception {
        signIn(ADMIN);
        // distance_end_time is set to 1 before the list is opened, which together with the 2.5 s
        // sleep below is enough for the countdown to run out.
        app.backend.edit("train_user_tasks", tasks -> tasks.stream().map(JSONObject.class::cast).filter(t -> "11".equals(t.getString("id")))
                .forEach(t -> t.put("distance_end_time", "1")));
        open(new Intent(app.current(), TrainingActivity.class));
        app.pick("recyclerView", row("recyclerView", "新员工入职培训"));
        assertEquals("进行中", text("tv_state"));
        Thread.sleep(2500);   // the countdown's own timer thread runs in real time, and touches no view
        // Still unchanged right after the sleep, because the end of the countdown has been posted
        // to the main thread but has not yet run.
        assertEquals("进行中", text("tv_state"));
        app.settle();         // the end of the countdown is handled on the main thread
        assertEquals("已超时", text("tv_state"));
    }

    @Test
    public void staffSubmitsTrainingTaskAndListMovesItToDone() {
        signInAndOpen(ADMIN, TrainingActivity.class);
        app.pick("recyclerView", row("recyclerView", "新员工入职培训"));
        app.tap("tv_notice");
        // The submit changes the state in place on the detail screen and sets the member's record
        // 11 to task_status 2.
        assertEquals("已完成", text("tv_state"));
        assertEquals("2", record("train_user_tasks", "11").getString("task_status"));
        app.back();
        assertTrue(app.current() instanceof TrainingActivity);
        // Going back shows the completion toast on the list, and the list fetches its rows again.
        assertEquals("完成任务", app.newToasts().get(0));
        assertTrue(requested("POST /api/v1/train-task-userlists"));
    }

    // ---- job 2: publish a training task

    @Test
    public void adminPublishesTrainingTaskWithCourseStaffAndDeadline() {
        signInAndOpen(ADMIN, TrainingActivity.class);
        // For an admin, tv_notice on the list is the publish button; for staff it is hidden, as
        // the DORA test checks.
        assertEquals("发布培训", text("tv_notice"));
        app.tap("tv_notice");
        assertTrue(app.current() instanceof PublicTrainingActivity);
        app.type("et_title", "客服进阶培训");
        app.type("et_comment", "两周内学完并通过考试。");

        app.tap("ll_select_staff");
        assertTrue(app.current() instanceof ChooseStaffActivity);
        // Each pick toggles one colleague, so two picks give a count of 2 in tv_connect_num.
        app.pick("recyclerView", row("recyclerView", "Anna Lin"));
        app.pick("recyclerView", row("recyclerView", "Ben Wu"));
        app.tap("bt_confirm");
        assertTrue(app.current() instanceof PublicTrainingActivity);
        assertEquals("选择任务员工(2)", text("tv_connect_num"));

        app.tap("ll_training_course");
        assertTrue(app.current() instanceof TrainingPageListActivity);
        app.pick("recyclerView", row("recyclerView", "安全生产培训"));
        // Leaving the course list with rl_back carries the course just picked back to the form.
        app.tap("rl_back");
        assertTrue(app.current() instanceof PublicTrainingActivity);
        assertEquals("安全生产培训", text("tv_course_title"));

        app.tap("rly_time");
        Dialog picker = ShadowDialog.getLatestDialog();
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // The year column is found by this year's value and moved on by one before confirming.
        find(picker.getWindow().getDecorView(), NumberPicker.class, String.valueOf(year)).setValue(year + 1);
        find(picker.getWindow().getDecorView(), TextView.class, "确定").performClick();
        app.settle();
        assertTrue(text("tv_time").startsWith(String.valueOf(year + 1)));

        app.tap("tv_public");
        assertTrue(app.current() instanceof TrainingActivity);
        assertEquals("发布成功", app.newToasts().get(0));
        JSONObject task = record("train_tasks", "3");
        assertEquals("客服进阶培训", task.getString("title"));
        // train_id is the id of the chosen course, 2 for the course picked above.
        assertEquals("2", task.getString("train_id"));
        // user_ids holds both chosen members, users 2 and 3; contains is checked because the order
        // is not fixed.
        assertTrue(task.getString("user_ids").contains("2") && task.getString("user_ids").contains("3"));
        // Each chosen member gets a train_user_tasks record of their own. For BEN, user 3, the
        // first resource is the course's material, and the countdown is positive because the
        // deadline is next year.
        JSONObject ben = app.backend.records("train_user_tasks").stream()
                .filter(r -> "3".equals(r.getString("train_task_id")) && "3".equals(r.getString("user_id"))).findFirst().get();
        assertEquals("安全生产须知", ben.getJSONArray("resources").getJSONObject(0).getString("title"));   // his own training to do
        assertTrue(Long.parseLong(ben.getString("distance_end_time")) > 0);
    }

    @Test
    public void publishRefusesMissingTitleDetailOrStaff() {
        // The checks run title, then detail, then staff, and each refusal keeps the form open and
        // sends no create request.
        signInAndOpen(ADMIN, PublicTrainingActivity.class);
        app.tap("tv_public");
        assertEquals("任务标题不能为空", app.newToasts().get(0));
        app.type("et_title", "客服进阶培训");
        app.tap("tv_public");
        assertEquals("任务详情不能为空", app.newToasts().get(0));
        app.type("et_comment", "两周内学完。");
        app.tap("tv_public");
        assertEquals("请选择任务成员", app.newToasts().get(0));
        assertFalse(requested("POST /api/v1/train-task-create"));
        assertTrue(app.current() instanceof PublicTrainingActivity);
    }

    // ---- job 3: training admin

    @Test
    public void adminSeesTaskDetailMembersAndOneMembersProgressThenDeletes() {
        signInAndOpen(ADMIN, TrainingActivity.class);
        app.tap("tv_alltasks");
        assertTrue(app.current() instanceof AllTrainingTaskActivity);
        app.pick("recyclerView", row("recyclerView", "新员工入职培训"));
        assertTrue(app.current() instanceof TrainingAdministratorDetailActivity);
        assertEquals("Demo Admin", text("tv_publisher"));
        RecyclerView content = (RecyclerView) app.view("rv_content");
        View ppt = content.findViewHolderForAdapterPosition(row(content, "公司制度介绍")).itemView;
        // The icon is checked by the resource its drawable was created from, ic_ppt for this
        // content row.
        assertEquals(R.mipmap.ic_ppt, shadowOf(((ImageView) ppt.findViewById(R.id.iv_icon)).getDrawable()).getCreatedFromResId());
        assertEquals("Anna Lin", text("tv_first_name"));   // best exam score
        assertEquals("92", text("tv_first_progress"));
        // The header count and the member adapter both give four members.
        assertEquals("共4人", text("tv_participate_members_num"));
        assertEquals(4, ((RecyclerView) app.view("pm_recyclerView")).getAdapter().getItemCount());

        // Opens one member's own progress screen from the member list.
        app.pick("pm_recyclerView", row("pm_recyclerView", "Ben Wu"));
        assertTrue(app.current() instanceof TrainingAdministratorActivity);
        assertEquals("Ben Wu", text("tv_promulgator"));
        assertEquals("40", text("tv_progress"));
        app.back();

        app.tap("ll_check_members");
        assertTrue(app.current() instanceof TrainingallpersonnelActivity);
        assertEquals("全部成员(4)", text("txt_tab_title"));
        app.back();

        app.tap("tv_notice");   // 删除
        assertTrue(app.current() instanceof AllTrainingTaskActivity);
        // Deleting task 1 removes the task and its member records, such as 12, and the list is
        // left with one task.
        assertNull(record("train_tasks", "1"));
        assertNull(record("train_user_tasks", "12"));
        assertEquals(1, ((RecyclerView) app.view("recyclerView")).getAdapter().getItemCount());
    }

    @Test
    public void adminSeesWhoFinishedATask() {
        signIn(ADMIN);
        // Opened directly with a taskId extra instead of through the lists.
        open(new Intent(app.current(), AdminSeePersonnelActivity.class).putExtra("taskId", "1"));
        assertEquals("已完成员工(1)", text("tv_done_num"));
        assertEquals("未完成员工(3)", text("tv_undone_num"));
    }

    // ---- job 4: the exam centre

    @Test
    public void examCentreTakesOpenExamAndShowsResultOfFinishedOne() {
        signInAndOpen(ADMIN, ExaminationCenterListActivity.class);
        app.pick("recyclerView", row("recyclerView", "安全知识考试"));
        assertTrue(app.current() instanceof ExaminationWebviewActivity);
        // An exam not yet taken opens the exam page for bank 302 of task 2.
        assertTrue(loadedUrl().startsWith("https://") && loadedUrl().endsWith("&banks_id=302&task_id=2"));
        app.back();
        app.pick("recyclerView", row("recyclerView", "入职考试"));
        assertTrue(app.current() instanceof ExaminationResultWebviewActivity);
        // A finished exam opens its result page, whose URL names answer record 501 and ends on the
        // page's #/examEnd route.
        assertTrue(loadedUrl().startsWith("https://") && loadedUrl().endsWith("&answer_id=501#/examEnd"));
    }

    @Test
    public void timedOutExamCannotBeTakenAndUnknownTaskShowsServerMessage() {
        signInAndOpen(CARA, TrainingActivity.class);
        app.pick("recyclerView", row("recyclerView", "新员工入职培训"));
        app.pick("rv_exam", 0);
        // The server refuses the timed-out exam, the toast shows its message, and the detail
        // screen stays open.
        assertEquals("答题已超时，不能继续答题", app.newToasts().get(0));
        assertTrue(app.current() instanceof TrainingDetailActivity);

        // A taskId the seed lacks, so the screen shows the server's not-found message.
        app.start(new Intent(RuntimeEnvironment.getApplication(), TrainingDetailActivity.class).putExtra("taskId", "999"));
        assertEquals("记录不存在", app.newToasts().get(0));
    }

    @Test
    public void staffWithoutTasksSeesEmptyList() {
        signInAndOpen(DORA, TrainingActivity.class);
        assertTrue(app.screen().contains("暂无数据"));
        // Staff are not given the publish button.
        assertTrue(app.view("tv_notice").getVisibility() != View.VISIBLE);   // no "发布培训" for staff
    }

    // ---- job 5: the evaluation catalogue; an admin publishes one

    @Test
    public void publishingEvaluationNeedsStaffWithinFreeQuota() {
        signInAndOpen(ADMIN, EvaluationListActivity.class);
        // The catalogue lists six evaluations.
        assertEquals(6, ((RecyclerView) app.view("recyclerView")).getAdapter().getItemCount());
        app.pick("recyclerView", 0);
        assertTrue(app.current() instanceof EvaluationClassifyDetailActivity);
        // The catalogue's detail is an H5 page loaded with eval_id 1 for the first row.
        assertTrue(loadedUrl().contains("/evaluation-schedule-info.html?token=") && loadedUrl().endsWith("&eval_id=1"));
        app.tap("btn_check");
        assertTrue(app.current() instanceof EvaluationCreateActivity);
        assertEquals("销售能力测评", text("tv_title"));
        // tv_times shows how many free evaluations are left, five here.
        assertTrue(text("tv_times").contains("5次"));
        assertEquals("考察沟通、谈判与客户开发能力。", text("tv_desc"));
        app.tap("btn_check");
        assertEquals("请选择测评员工", app.newToasts().get(0));
        chooseFromOrganisation(null);   // the whole company: more than the five free evaluations left
        app.tap("btn_check");
        assertEquals("已选择测评员工超过测评免费数量", app.newToasts().get(0));
        // None of the refusals reached the create endpoint.
        assertFalse(requested("POST /api/v1/evaluation-task-create"));
    }

    /** Picks staff from the organisation chart: a whole top-level department, or everyone at the top (null). */
    private void chooseFromOrganisation(String department) {
        // tv_add opens the staff selector, and from there the organisation chart.
        app.tap("tv_add");
        assertTrue(app.current() instanceof SelectStaffActivity);
        app.tap("ll_to_organization_chart");
        assertTrue(app.current() instanceof ChooserActivity);
        if (department == null) {
            // With null, every entry at the top level is ticked at once.
            app.tap("tv_check_all");
        } else {
            RecyclerView list = (RecyclerView) app.view("recyclerView");
            // Otherwise the department's row is found by its name and its ll_left area is clicked,
            // which selects the whole department.
            list.findViewHolderForAdapterPosition(row(list, department)).itemView.findViewById(R.id.ll_left).performClick();
            app.settle();
        }
        app.tap("tv_notice");   // 确定
        assertTrue(app.current() instanceof EvaluationCreateActivity);
    }

    @Test
    public void adminPublishesEvaluationToADepartment() {
        signInAndOpen(ADMIN, EvaluationListActivity.class);
        app.pick("recyclerView", 0);
        app.tap("btn_check");
        chooseFromOrganisation("Sales");   // Anna Lin and Eva Sun
        // Once staff are chosen, tv_add shows its edit label.
        assertEquals("修改", text("tv_add"));
        app.tap("btn_check");
        assertTrue(app.current() instanceof EvaluationListActivity);   // the detail page closed too
        // The success message is looked for in the text of the list screen.
        assertTrue(app.screen().contains("测评任务发布成功"));
        JSONObject task = record("eval_tasks", "3");
        assertEquals("销售能力测评", task.getString("eval_title"));
        // Both orders are accepted, since the department's two members, users 2 and 6, can be
        // stored either way.
        assertTrue(task.getString("user_ids").matches("(2,6|6,2)"));
        JSONObject eva = app.backend.records("eval_users").stream()
                .filter(r -> "3".equals(r.getString("eval_task_id")) && "6".equals(r.getString("user_id"))).findFirst().get();
        assertEquals("未完成", eva.getString("status_name"));   // her own evaluation to take
        // Each member's record gets its own auto_login_url, ending with that record's id.
        assertTrue(eva.getString("auto_login_url").endsWith("eval_user_id=" + eva.getString("id")));
    }

    // ---- job 6: evaluation admin

    @Test
    public void adminOpensIssuedEvaluationRemindsAndReadsAResult() throws Exception {
        signInAndOpen(ADMIN, EvaluationListActivity.class);
        app.tap("tv_notice");   // 测评任务
        assertTrue(app.current() instanceof ManagementEvaluationActivity);
        // Laid out again so that the management pager creates its tab pages and their lists load.
        layOut();
        app.pick("recyclerView", row("recyclerView", "销售能力测评"));
        assertTrue(app.current() instanceof EvaluationDetailActivity);
        assertEquals("测评考题:销售能力测评", text("tv_title"));
        assertEquals("未完成员工(2)", text("tv_unfinished_num"));
        assertEquals("已完成员工(1)", text("tv_finished_num"));
        app.tap("tv_remind");
        assertEquals("提醒成功", app.newToasts().get(0));
        // The reminder is stored against eval task 1.
        assertEquals("1", app.backend.records("eval_reminders").get(0).getString("eval_task_id"));

        app.pick("rv_finished", 0);
        assertTrue(app.current() instanceof EvaluationResultActivity);
        assertTrue(loadedUrl().startsWith("https://"));
        // Called as the result page would call it. The screen answers by evaluating
        // Tools.passParameter with a JSON that holds the member's eval_user_id, 21, and the id it
        // was given.
        callBridge("getToken", "{\"id\":\"7\"}");
        String js = shadowOf((WebView) app.view("webView")).getLastEvaluatedJavascript();
        assertTrue(js.startsWith("Tools.passParameter('") && js.contains("\"eval_user_id\":\"21\"") && js.contains("\"id\":\"7\""));
    }

    @Test
    public void adminStartsAnEvaluationHeReceived() {
        signInAndOpen(ADMIN, ManagementEvaluationActivity.class);
        ViewPager pager = (ViewPager) app.view("viewPager");
        pager.setCurrentItem(1);
        layOut();
        // The second page's fragment is taken from the adapter, and its list is looked up inside
        // that fragment's own view, since several pages can each hold a view with the id
        // recyclerView.
        Fragment received = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1);
        RecyclerView list = received.getView().findViewById(R.id.recyclerView);
        list.findViewHolderForAdapterPosition(row(list, "性格特质测评")).itemView.performClick();
        app.settle();
        assertTrue(app.current() instanceof StartStaffEvaluationActivity);
        assertEquals("性格特质测评", text("tv_title"));
    }

    // ---- job 7: staff take an evaluation

    @Test
    public void staffStartsEvaluationInH5AndLeavesWhenDone() throws Exception {
        signInAndOpen(BEN, EvaluationListActivity.class);
        app.tap("tv_notice");   // not an admin: my evaluations
        assertTrue(app.current() instanceof StaffEvaluationListActivity);
        app.pick("recyclerView", row("recyclerView", "销售能力测评"));
        assertTrue(app.current() instanceof StartStaffEvaluationActivity);
        assertEquals("销售能力测评", text("tv_title"));
        app.tap("btn_start");
        assertTrue(app.current() instanceof EvaluationWebViewActivity);
        // Starting loads the test page by the member's eval_user_id and sets record 22 to status
        // 3.
        assertEquals("https://h5.evaluation.example/test/index.html?eval_user_id=22", loadedUrl());
        assertEquals("3", record("eval_users", "22").getString("status"));

        callBridge("getToken", "{\"id\":\"9\"}");   // the page reports the test finished
        // After the finish call, the same screen switches to the result title and passes its
        // parameters to the page.
        assertEquals("测评结果", text("txt_tab_title"));
        assertTrue(shadowOf((WebView) app.view("webView")).getLastEvaluatedJavascript().startsWith("Tools.passParameter('"));
        // Once the test is finished, the back control leaves without asking.
        app.tap("txt_back");
        assertTrue(app.current() instanceof StaffEvaluationListActivity);
    }

    @Test
    public void leavingUnfinishedEvaluationAsksFirst() {
        signInAndOpen(BEN, StaffEvaluationListActivity.class);
        app.pick("recyclerView", row("recyclerView", "销售能力测评"));
        app.tap("btn_start");
        app.tap("txt_back");
        // Going back before the page reports the test finished opens a confirmation dialog, and
        // the web screen stays open.
        assertTrue(app.current() instanceof EvaluationWebViewActivity);
        assertTrue(app.screen().contains("当前测评尚未完成,是否退出"));
    }
}
