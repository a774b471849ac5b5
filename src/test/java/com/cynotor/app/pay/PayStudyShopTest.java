/*
 * Exercises buying, orders, the study tab, the course mall and course messages under Robolectric.
 * Each test signs in as the seeded admin or, through signInAs, as another seeded user, and usually
 * opens the screen under test directly with an Intent. Assertions read TextViews on the current
 * activity, list sizes from adapters, request lines from newRequests and stored records from the
 * backend. payIntent builds a CoursePayActivity intent whose CourseVideoInfo flags decide the pay
 * button. emptyText reads the placeholder a BRVAH adapter shows when it has no data, and tapRow
 * sends real touch events for rows that react only to touch.
 */
package com.cynotor.app.pay;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cynotor.app.AppDriver;
import com.cynotor.app.StartTest;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.controller.activity.NewTaskDetailEmployeeActivity;
import com.cynotor.app.model.CourseVideoInfo;
import com.cynotor.app.pay.activity.CompleteOrderDetailsActivity;
import com.cynotor.app.pay.activity.CoursePayActivity;
import com.cynotor.app.pay.activity.OrderCompletionActivity;
import com.cynotor.app.pay.activity.OrderDetailsActivity;
import com.cynotor.app.pay.activity.PayActivity;
import com.cynotor.app.shopping.activity.CourseAdministratorSelectActivity;
import com.cynotor.app.shopping.activity.CourseClassListActivity;
import com.cynotor.app.shopping.activity.CourseMessageListActivity;
import com.cynotor.app.shopping.activity.CourseOrderDetailActivity;
import com.cynotor.app.shopping.activity.CourseOrderListActivity;
import com.cynotor.app.shopping.activity.CoursePackageAdministratorSelectActivity;
import com.cynotor.app.shopping.activity.CoursePackageDetailActivity;
import com.cynotor.app.shopping.activity.CourseShoppingHomeActivity;
import com.cynotor.app.shopping.activity.MassageListActivity;
import com.cynotor.app.shopping.activity.TaskRemindActivity;
import com.cynotor.app.study.activity.MyCoursesActivity;
import com.cynotor.app.study.activity.RecentlyLearnedActivity;
import com.cynotor.app.study.adapter.OrderListAdapter;
import com.cynotor.app.study.studyFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Buying and orders, the study tab, the course mall and course messages: each job from the screen the app opens it on,
 * then the checks and empty/failed paths they rest on. WeChat is not installed here, so WeChat Pay ends on the app's own
 * "not installed" message.
 */
@RunWith(RobolectricTestRunner.class)
public class PayStudyShopTest {
    /**
     * The toast shown when WeChat is absent; both WeChat Pay tests compare the latest toast with
     * it.
     */
    private static final String NOT_INSTALLED = "您未安装微信，不支持微信支付，请先安装微信客户端";
    /**
     * setUp assigns a new driver for each test method.
     */
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
    }

    @After
    public void tearDown() {
        // Runs after every test, including failed ones.
        app.stop();
    }

    // ---- the study tab (MainActivity's third tab), my courses, my learning record

    @Test
    public void studyTabShowsTotalsChartAndRecentCourses() {
        StartTest.signIn(app);
        app.tap("tab_study");
        // studyText searches only inside studyFragment, because other tabs reuse these ids.
        assertEquals("12.5", studyText("tv_hour"));
        assertEquals("9", studyText("tv_day"));
        assertEquals("2", studyText("tv_distribute_course"));
        ViewPager cards = (ViewPager) inStudy("vp_head");
        assertEquals(View.VISIBLE, cards.getVisibility());
        // The header card pager holds 2 pages.
        assertEquals(2, cards.getAdapter().getCount());
        RecyclerView courses = (RecyclerView) inStudy("recyclerView");
        assertEquals(1 + 2, courses.getAdapter().getItemCount()); // head + my two courses
        // The request lines are fetched once, and both statistics requests are looked for in that
        // one list.
        List<String> requests = app.newRequests();
        assertTrue(requests.stream().anyMatch(r -> r.startsWith("POST /api/v1/user-census")));
        assertTrue(requests.stream().anyMatch(r -> r.startsWith("GET /api/v1/study/lately")));
    }

    @Test
    public void myCoursesAndLearningRecordGroupedByDate() {
        StartTest.signIn(app);
        app.tap("tab_study");
        // Clicks inside the study tab directly, then settles before checking the new activity.
        inStudy("tv_my_courses").performClick();
        app.settle();
        assertTrue(app.current() instanceof MyCoursesActivity);
        RecyclerView list = (RecyclerView) app.view("recyclerView");
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Customer service basics", text("tv_course_name"));
        app.back();
        inStudy("tv_recently_learned").performClick();
        app.settle();
        assertTrue(app.current() instanceof RecentlyLearnedActivity);
        RecyclerView days = (RecyclerView) app.view("recyclerview");
        assertEquals(2, days.getAdapter().getItemCount());
        // Cast to OrderListAdapter to read header ids, which split the rows into sections; rows 0
        // and 1 carry different ids, so each starts its own section.
        OrderListAdapter byDate = (OrderListAdapter) days.getAdapter();
        // The larger header id must come first.
        assertEquals(20240606L, byDate.getHeaderId(0));
        assertEquals(20240605L, byDate.getHeaderId(1));
    }

    // ---- buying a course: the company's quota, then WeChat Pay (not installed here)

    @Test
    public void adminBuysCourseWithCompanyQuotaThenSeesPurchaseRecords() {
        StartTest.signIn(app);
        // Course 3 with is_admin "1" and not yet bought, so the button offers purchase with the
        // company quota.
        app.start(payIntent("3", "1", "0"));
        assertEquals("Sales conversations", text("tv_course_name"));
        assertEquals("¥129.00", text("tv_price"));
        assertEquals("企业账户10课", text("tv_enterprise_balance"));
        assertEquals("企业购买", text("bt_pay"));
        app.tap("bt_pay");
        assertTrue(app.current() instanceof OrderCompletionActivity);
        assertEquals("企业账户", text("tv_pay_type"));
        // A quota purchase charges one course unit against the balance of 10, not the ¥129.00
        // price.
        assertEquals("1课", text("tv_pay_price"));
        // A stored course order for course 3 confirms the purchase reached the backend.
        assertTrue(app.backend.records("course_orders").stream().anyMatch(o -> "3".equals(o.getString("course_lists_id"))));
        app.tap("bt_look_order");
        assertTrue(app.current() instanceof CourseOrderListActivity);
        assertEquals("购买人: Demo Admin", text("tv_name"));
    }

    @Test
    public void weChatPayEndsOnNotInstalledMessage() {
        StartTest.signIn(app);
        app.start(payIntent("2", "1", "0"));
        // Choosing WeChat shows the handled price ¥59.00 and relabels the button as a payment
        // confirmation.
        app.tap("ru_wechat");
        assertEquals("¥59.00", text("tv_handle_price"));
        assertEquals("确认支付", text("bt_pay"));
        // The result is discarded; the isEmpty check after the tap then requires that no request
        // line appears between these two calls.
        app.newRequests();
        app.tap("bt_pay");
        assertEquals(NOT_INSTALLED, ShadowToast.getTextOfLatestToast());
        // The app stays on the pay screen after the not-installed toast.
        assertTrue(app.current() instanceof CoursePayActivity);
        assertTrue(app.newRequests().isEmpty());
    }

    @Test
    public void offlineCourseOrderIsCreatedAndPayStopsAtNotInstalled() {
        StartTest.signIn(app);
        // Opening offline order 801 creates exactly one offline order record with status "0",
        // whose serial is shown as the order number.
        app.start(new Intent(RuntimeEnvironment.getApplication(), OrderDetailsActivity.class).putExtra("orderId", "801"));
        assertEquals("线下沙龙：团队沟通", text("tv_course_name"));
        assertEquals("¥1980.00", text("tv_handle_price"));
        List<JSONObject> orders = app.backend.records("offline_orders");
        assertEquals(1, orders.size());
        assertEquals("0", orders.get(0).getString("order_status"));
        assertEquals("订单编号：" + orders.get(0).getString("order_sn"), text("tv_no"));
        app.tap("bt_pay");
        // Paying first posts offline-course-pay and only then stops at the not-installed toast.
        assertTrue(app.newRequests().stream().anyMatch(r -> r.startsWith("POST /api/v1/offline-course-pay")));
        assertEquals(NOT_INSTALLED, ShadowToast.getTextOfLatestToast());
    }

    // ---- my orders, one finished order

    @Test
    public void myOrdersInThreeTabsAndOneFinishedOrder() {
        StartTest.signIn(app);
        app.start(new Intent(RuntimeEnvironment.getApplication(), PayActivity.class));
        List<String> requests = app.newRequests();
        // One personal-order request per tab type (user, offline and emba) must appear, each with
        // its type query.
        for (String type : new String[]{"user", "offline", "emba"}) {
            assertTrue(requests.stream().anyMatch(r -> r.startsWith("GET /api/v1/personal/order") && r.contains("type=" + type)));
        }
        assertEquals("Customer service basics", text("tv_title"));
        app.pick("recyclerView", 0);
        assertTrue(app.current() instanceof CompleteOrderDetailsActivity);
        assertEquals("WX202405282015001", text("tv_order_number"));
        // The first row is an online order, so its location row is hidden.
        assertEquals(View.GONE, app.view("ly_location").getVisibility());
        // Offline order 802 opened directly shows the location row and its address.
        app.start(new Intent(RuntimeEnvironment.getApplication(), CompleteOrderDetailsActivity.class)
                .putExtra("orderId", "802").putExtra("order_type", "offline"));
        assertEquals(View.VISIBLE, app.view("ly_location").getVisibility());
        assertEquals("Demo Tower 3F", text("tv_location"));
    }

    // ---- the course mall: categories, packages, one package bought by the admin

    @Test
    public void browseMallAndAdminBuysPackage() {
        StartTest.signIn(app);
        app.start(new Intent(RuntimeEnvironment.getApplication(), CourseShoppingHomeActivity.class));
        // Row 1 opens a category list; its packs request must carry type_id=2.
        app.pick("recyclerView", 1);
        assertTrue(app.current() instanceof CourseClassListActivity);
        assertTrue(app.newRequests().stream().anyMatch(r -> r.startsWith("POST /api/v1/shop-packs-lists") && r.contains("type_id=2")));
        assertEquals("服务与销售入门套餐", text("tv_course_name"));
        app.pick("recyclerView", 0);
        assertTrue(app.current() instanceof CoursePackageDetailActivity);
        assertEquals("新入职的客服和销售。", text("tv_suitable"));
        // One header plus the package's two courses.
        assertEquals(1 + 2, ((RecyclerView) app.view("recyclerView")).getAdapter().getItemCount());
        assertEquals("购买套餐", text("tv_buy"));
        app.tap("tv_buy");
        // After the confirmation, the success title shows, the buy button hides and a stored order
        // for pack 21 exists.
        app.tap("yes");
        assertEquals("购买成功", text("tv_clock_title"));
        assertEquals(View.GONE, app.view("tv_buy").getVisibility());
        assertTrue(app.backend.records("course_orders").stream().anyMatch(o -> "21".equals(o.getString("pack_id"))));
    }

    // ---- asking an administrator to allot a package or buy a course

    @Test
    public void employeeAsksAdminToAllotPackage() {
        // An employee sees the request label instead of the purchase label.
        signInAs("13900000005");
        app.start(new Intent(RuntimeEnvironment.getApplication(), CoursePackageDetailActivity.class).putExtra("id", "22"));
        assertEquals("申请分配", text("tv_buy"));
        app.tap("tv_buy");
        app.tap("yes");
        assertTrue(app.current() instanceof CoursePackageAdministratorSelectActivity);
        app.tap("tv_notice");
        // Confirming with no administrator selected only shows the toast.
        assertEquals("请选择管理员", ShadowToast.getTextOfLatestToast());
        app.pick("recyclerView", 1); // admins sorted by initial: Anna Lin, Demo Admin
        app.waitFor(Duration.ofSeconds(2)); // the confirm button ignores a second tap within a second
        app.tap("tv_notice");
        assertTrue(app.current() instanceof CourseMessageListActivity);
        // The request is stored in user 1's receive box, tagged with "pack-22".
        assertTrue(app.backend.records("messages").stream().anyMatch(m -> "1".equals(m.getString("user_id"))
                && "receive".equals(m.getString("box")) && "pack-22".equals(m.getString("course_lists_id"))));
    }

    @Test
    public void employeeAsksAdminToBuyCourseFromPayScreen() {
        signInAs("13900000005");
        // is_admin "0" turns the pay button into a purchase request.
        app.start(payIntent("3", "0", "0"));
        assertEquals("申请购买", text("bt_pay"));
        app.tap("bt_pay");
        assertTrue(app.current() instanceof CourseAdministratorSelectActivity);
        app.pick("recyclerView", 1);
        app.tap("tv_notice");
        assertTrue(app.current() instanceof CourseMessageListActivity);
        // The request is stored in sender 5's send box, for course 3, addressed to user 1.
        assertTrue(app.backend.records("messages").stream().anyMatch(m -> "5".equals(m.getString("user_id"))
                && "send".equals(m.getString("box")) && "3".equals(m.getString("course_lists_id"))
                && "1".equals(m.getString("receiver_user_id"))));
    }

    // ---- purchase records and one order's courses

    @Test
    public void purchaseRecordsAndOneOrdersCourses() {
        StartTest.signIn(app);
        app.start(new Intent(RuntimeEnvironment.getApplication(), CourseOrderListActivity.class));
        // The seed holds two purchase records.
        assertEquals(2, ((RecyclerView) app.view("recyclerView")).getAdapter().getItemCount());
        app.pick("recyclerView", 1);
        assertTrue(app.current() instanceof CourseOrderDetailActivity);
        assertEquals("2024-05-20 16:30:00", text("tv_date"));
        assertEquals("Demo Admin", text("tv_info"));
        // One header plus the order's two courses.
        assertEquals(1 + 2, ((RecyclerView) app.view("recyclerView")).getAdapter().getItemCount());
    }

    // ---- the message centre, course-allocation messages (buy, allocate, delete), task reminders

    @Test
    public void messageCentreShowsLatestNoticesAndOpensTheirLists() {
        StartTest.signIn(app);
        app.start(new Intent(RuntimeEnvironment.getApplication(), MassageListActivity.class));
        assertEquals("Ben Wu 申请课程分配", text("tv_intro"));
        // One unread notice is counted; row 0 opens course messages and row 1 opens task
        // reminders.
        assertEquals("1", text("unread_num"));
        app.pick("recyclerView", 0);
        assertTrue(app.current() instanceof CourseMessageListActivity);
        app.back();
        app.pick("recyclerView", 1);
        assertTrue(app.current() instanceof TaskRemindActivity);
    }

    @Test
    public void adminBuysThenAllocatesRequestedCourseThenDeletesMessage() {
        StartTest.signIn(app);
        app.start(new Intent(RuntimeEnvironment.getApplication(), CourseMessageListActivity.class));
        // The same message button first offers buying and, once the course is bought, offers
        // allocating.
        assertEquals("购买课程", text("tv_allocation"));
        app.tap("tv_allocation");
        app.tap("yes");
        assertEquals("购买成功", text("tv_clock_title"));
        app.back();
        assertEquals("分配课程", text("tv_allocation"));
        app.tap("tv_allocation");
        app.tap("yes");
        assertEquals("分配成功", text("tv_clock_title"));
        app.back();
        // After both steps, user 3 has an allotment and an owned course for course 3.
        assertTrue(app.backend.records("course_allots").stream().anyMatch(a -> "3".equals(a.getString("course_lists_id"))
                && "3".equals(a.getString("user_id"))));
        assertTrue(app.backend.records("my_courses").stream().anyMatch(c -> "3".equals(c.getString("user_id"))
                && "3".equals(c.getString("course_list_id"))));
        app.tap("iv_delete");
        app.tap("yes");
        // Deleting through iv_delete removes stored message 801.
        assertFalse(app.backend.records("messages").stream().anyMatch(m -> "801".equals(m.getString("id"))));
    }

    @Test
    public void taskReminderOpensTaskAndIsMarkedRead() {
        StartTest.signIn(app);
        app.start(new Intent(RuntimeEnvironment.getApplication(), TaskRemindActivity.class));
        assertEquals("任务提醒：Watch the service course", text("tv_title"));
        // Uses tapRow because these rows react to touch rather than performClick.
        tapRow((RecyclerView) app.view("recyclerView"), 0);
        assertTrue(app.current() instanceof NewTaskDetailEmployeeActivity);
        // Opening the reminder marks message 804 as read ("1").
        assertTrue(app.backend.records("messages").stream().anyMatch(m -> "804".equals(m.getString("id"))
                && "1".equals(m.getString("read_type"))));
    }

    // ---- empty lists and failed requests

    @Test
    public void emptyOrdersAndRemindersShowNoData() {
        // This user has no orders or reminders, so both lists show the no-data view.
        signInAs("13900000005");
        app.start(new Intent(RuntimeEnvironment.getApplication(), PayActivity.class));
        assertEquals("暂无数据", emptyText("recyclerView"));
        app.start(new Intent(RuntimeEnvironment.getApplication(), TaskRemindActivity.class));
        assertEquals("暂无数据", emptyText("recyclerView"));
    }

    @Test
    public void failedRequestsShowErrorViewAndOfferNoBuying() {
        // An unknown token makes the loads fail: the order list shows its error view and the
        // package page hides the buy button.
        BaseApplication.token = "expired";
        app.start(new Intent(RuntimeEnvironment.getApplication(), CourseOrderListActivity.class));
        assertEquals("加载失败", emptyText("recyclerView"));
        app.start(new Intent(RuntimeEnvironment.getApplication(), CoursePackageDetailActivity.class).putExtra("id", "21"));
        assertEquals(View.GONE, app.view("tv_buy").getVisibility());
        // The course order count stays at the seeded 2, so nothing was bought.
        assertEquals(2, app.backend.records("course_orders").size());
    }

    // ---- helpers

    private Intent payIntent(String courseId, String isAdmin, String isBuyCourse) {
        // Carried as the "data" extra; putExtra accepts it only as a Serializable or Parcelable.
        CourseVideoInfo info = new CourseVideoInfo();
        info.setId(courseId);
        info.setIs_admin(isAdmin);
        info.setIs_buy_course(isBuyCourse);
        return new Intent(RuntimeEnvironment.getApplication(), CoursePayActivity.class).putExtra("id", courseId).putExtra("data", info);
    }

    /** The same steps as StartTest.signIn, for another seeded user. */
    private void signInAs(String phone) {
        // Passes the phone to the same sign-in steps used for the admin.
        StartTest.signIn(app, phone);
    }

    private String text(String idName) {
        return ((TextView) app.view(idName)).getText().toString();
    }

    private View inStudy(String idName) {
        for (Fragment f : ((FragmentActivity) app.current()).getSupportFragmentManager().getFragments()) {
            if (f instanceof studyFragment) {
                // Unlike MineTest's lookup, there is no null check: an unknown id gives null, and
                // the caller's cast or click then fails.
                return f.getView().findViewById(f.getResources().getIdentifier(idName, "id", f.getContext().getPackageName()));
            }
        }
        throw new AssertionError("no study tab");
    }

    private String studyText(String idName) {
        return ((TextView) inStudy(idName)).getText().toString();
    }

    /** The text an empty list shows instead of rows (the no-data or the error view). */
    private String emptyText(String listId) {
        // The cast fails for non-BRVAH adapters; requiring empty data first keeps a list that did
        // load rows from passing on its empty-view text.
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) ((RecyclerView) app.view(listId)).getAdapter();
        assertTrue(adapter.getData().isEmpty());
        return firstText(adapter.getEmptyView()).getText().toString();
    }

    /**
     * Depth-first in child order, returning the first TextView found, or null if there is none, in
     * which case emptyText throws.
     */
    private static TextView firstText(View view) {
        if (view instanceof TextView) return (TextView) view;
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView t = firstText(g.getChildAt(i));
                if (t != null) return t;
            }
        }
        return null;
    }

    /** Taps a row of a list whose rows take touch events (BRVAH's OnItemClickListener), as a finger would. */
    private void tapRow(RecyclerView list, int position) {
        // The row must already have a view holder, so it must be laid out on screen.
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        int[] at = new int[2];
        row.getLocationInWindow(at);
        // The row's centre in window coordinates; a row at (0,300) sized 1080x200 gives (540,400).
        float x = at[0] + row.getWidth() / 2f;
        float y = at[1] + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Events go to the decor view so they pass down the hierarchy like a real touch and reach
        // the list's item touch handling.
        View root = app.current().getWindow().getDecorView();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 50 ms after the down at the same point, which reads as a tap rather
        // than a long press.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        app.settle();
    }
}
