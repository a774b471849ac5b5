/*
 * Robolectric tests drive the staff and administrator screens through an AppDriver that signs in
 * before each test and is stopped after it. Each test starts a screen with an Intent, taps and
 * types by view id name, and then checks shown text, toasts, row counts of BaseQuickAdapter lists
 * and the records held by app.backend. The list helpers measure and lay out the window before
 * reading rows, because RecyclerView only creates view holders for rows that have been laid out.
 * Input-check tests call app.newRequests() once before acting, so a later call returns only the
 * requests sent after that point.
 */
package com.cynotor.app.usermanagement;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cynotor.app.AppDriver;
import com.cynotor.app.StartTest;
import com.cynotor.app.permission.activity.AdminPermissionListActivity;
import com.cynotor.app.permission.activity.NewAddPermissionActivity;
import com.cynotor.app.permission.activity.NewPermissionDetailsActivity;
import com.cynotor.app.permission.activity.NewUpdatePermissionActivity;
import com.cynotor.app.permission.activity.SearchAdminPermissionListActivity;
import com.cynotor.app.permission.activity.SelectStaffListActivity;
import com.cynotor.app.usermanagement.activity.AddEmployeeActivity;
import com.cynotor.app.usermanagement.activity.AdminListActivity;
import com.cynotor.app.usermanagement.activity.SearchStaffListActivity;
import com.cynotor.app.usermanagement.activity.SelectDepartmentActivity;
import com.cynotor.app.usermanagement.activity.SelectorActivity;
import com.cynotor.app.usermanagement.activity.SelectorInfoActivity;
import com.cynotor.app.usermanagement.activity.StaffInformationActivity;
import com.cynotor.app.usermanagement.activity.StaffListActivity;
import com.cynotor.app.usermanagement.activity.UpdateEmployeeInfoActivity;
import com.cynotor.app.usermanagement.activity.UpdateSelectorActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Staff and administrators, against the stand-in's seed (stubs/backend/seed/staff.json): the staff list, one member, add and
 * edit a member, the organisation tree picker, administrators (list, detail, add, change, cancel), and their input checks.
 * The screens are opened the way BusinessAdministrationActivity opens them, after signing in as Demo Admin.
 */
@RunWith(RobolectricTestRunner.class)
public class StaffTest {
    /**
     * A new driver is built for every test in setUp, so no test reuses another's driver or
     * screens.
     */
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        // Every test here opens its screen directly and relies on being signed in already; this
        // runs before any screen starts.
        StartTest.signIn(app);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** Starts a screen with one string extra (or none), as the screen that opens it in the app does. */
    private void open(Class<?> screen, String key, String value) {
        // With a null key the intent carries no extra, which is how AddEmployeeActivity and
        // AdminPermissionListActivity are opened below.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        if (key != null) {
            intent.putExtra(key, value);
        }
        app.start(intent);
    }

    private String text(String idName) {
        return ((TextView) app.view(idName)).getText().toString();
    }

    private RecyclerView list(String idName) {
        // Measuring and laying out the decor view at an exact 1080x1920 makes RecyclerView bind
        // the rows that fit. Without it, findViewHolderForAdapterPosition returns null and the row
        // lookups below fail.
        View decor = app.current().getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        return (RecyclerView) app.view(idName);
    }

    /** Taps a view of one row, as the row's check box or remove button. */
    private void tapInRow(String listId, int row, String idName) {
        RecyclerView list = list(listId);
        // The id is resolved by name at run time, so idName must exist in the row layout and the
        // row must be on screen after the layout above.
        int id = list.getResources().getIdentifier(idName, "id", list.getContext().getPackageName());
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(id).performClick();
        // Settling after the click lets the screen change or request that the tap starts finish
        // before the caller asserts.
        app.settle();
    }

    private String rowText(String listId, int row, String idName) {
        RecyclerView list = list(listId);
        int id = list.getResources().getIdentifier(idName, "id", list.getContext().getPackageName());
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText().toString();
    }

    private int rows(String listId) {
        // Counts the adapter's data, not the laid-out children, so rows below the screen are
        // counted too. For example, all 7 members in the first test.
        return ((BaseQuickAdapter<?, ?>) list(listId).getAdapter()).getData().size();
    }

    /**
     * Linear scan by id string. It returns null when no member has that id, which the delete test
     * uses to prove the record is gone.
     */
    private JSONObject member(String id) {
        for (JSONObject r : app.backend.records("members")) {
            if (id.equals(r.getString("id"))) {
                return r;
            }
        }
        return null;
    }

    /** On AddEmployee/UpdateEmployeeInfo: picks the department of row {@code row} and confirms the administrators. */
    private void pickDepartmentAndAdmins(int row) {
        // Opens the department picker and confirms row {@code row}; tv_notice is the confirm
        // button on both pickers.
        app.tap("tv_department");
        assertTrue(app.current() instanceof SelectDepartmentActivity);
        tapInRow("recyclerView", row, "ll_left");
        app.tap("tv_notice");
        // The administrator list is confirmed without picking anyone, so the form takes whatever
        // that list already marks as chosen; in the add test this is Demo Admin, saved as
        // admin_ids "1".
        app.tap("tv_administrator");
        assertTrue(app.current() instanceof AdminListActivity);
        app.tap("tv_notice");
    }

    private void fillEmployee(String name, String phone) {
        app.type("et_employee_name", name);
        app.type("et_position_name", "Sales");
        app.type("et_employee_Id", "S009");
        app.type("et_phone_number", phone);
        app.type("et_email", "tom@demo.example");
        // Row 1 of the department picker is Sales, saved as org_id "11" in the add test.
        pickDepartmentAndAdmins(1);
    }

    // ---- job 1: staff list, search, one member, hide the phone, delete

    @Test
    public void adminSearchesStaffHidesPhoneAndDeletesMember() {
        open(StaffListActivity.class, "type", "1");
        // Seven members are listed for type "1" before anything is deleted; the first is Anna Lin.
        assertEquals(7, rows("recyclerView"));
        assertEquals("Anna Lin", rowText("recyclerView", 0, "tv_user_name"));
        // Tapping the search field opens a separate search screen instead of filtering this list
        // in place.
        app.tap("et_department_name");
        assertTrue(app.current() instanceof SearchStaffListActivity);
        app.type("et_department_name", "Cara");
        app.tap("btn_search");
        assertEquals(1, rows("recyclerView"));
        app.pick("recyclerView", 0);
        assertTrue(app.current() instanceof StaffInformationActivity);
        assertEquals("Cara Zhou", text("tv_employee_name"));
        assertEquals("Support", text("tv_department"));
        assertEquals("13900000004", text("tv_phone_number"));

        // Hiding flips the button label and sets is_hide_phone to "1" on member 4, Cara Zhou, at
        // once.
        app.tap("btn_hide");
        assertEquals("显示", text("btn_hide"));
        assertEquals("1", member("4").getString("is_hide_phone"));

        // Delete asks for confirmation; "yes" is the dialog's confirm button. After deletion the
        // app returns to the search screen.
        app.tap("btn_delete");
        app.tap("yes");
        assertTrue(app.current() instanceof SearchStaffListActivity);
        assertNull(member("4"));
        app.back();
        assertTrue(app.current() instanceof StaffListActivity);
        // Going back shows 6 rows, one less than at the start, so the staff list reloads after the
        // deletion.
        assertEquals(6, rows("recyclerView"));
    }

    // ---- job 2: add a member

    @Test
    public void adminAddsMemberWithDepartmentAndAdministrator() {
        open(StaffListActivity.class, "type", "1");
        app.tap("tv_notice");
        assertTrue(app.current() instanceof AddEmployeeActivity);
        fillEmployee("Tom Li", "13900000301");
        assertEquals("Sales", text("tv_department"));
        assertEquals("Demo Admin", text("tv_administrator"));
        app.tap("tv_notice");
        assertTrue(app.current() instanceof StaffListActivity);
        assertEquals(8, rows("recyclerView"));
        // The new member is expected at index 0 of the members records.
        JSONObject tom = app.backend.records("members").get(0);
        assertEquals("Tom Li", tom.getString("nickname"));
        assertEquals("11", tom.getString("org_id"));
        assertEquals("S009", tom.getString("job_id"));
        assertEquals("1", tom.getString("admin_ids"));
    }

    @Test
    public void employeeFormRefusesEmptyNameAndBadPhone() {
        open(AddEmployeeActivity.class, null, null);
        // Drains earlier requests so the check at the end sees only those sent by the two failed
        // submits.
        app.newRequests();
        app.tap("tv_notice");
        assertEquals("请输入员工姓名", ShadowToast.getTextOfLatestToast());
        // Every other field is filled, so the seven-digit phone is the only thing left to refuse.
        fillEmployee("Tom Li", "1390000");
        app.tap("tv_notice");
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertTrue(app.current() instanceof AddEmployeeActivity);
        // Neither refusal may reach the server: no user-create request is sent.
        assertFalse(app.newRequests().stream().anyMatch(r -> r.contains("/api/v1/user-create")));
    }

    // ---- job 3: edit a member, change their department

    @Test
    public void adminMovesMemberToAnotherDepartment() {
        open(StaffListActivity.class, "type", "1");
        // Row 1 is Ben Wu, whose record id is "3", as the final checks use.
        app.pick("recyclerView", 1);
        assertEquals("Ben Wu", text("tv_employee_name"));
        app.tap("tv_notice");
        assertTrue(app.current() instanceof UpdateEmployeeInfoActivity);
        assertEquals("Engineering", text("tv_department"));
        app.type("et_position_name", "Lead");
        // Row 4 of the department picker is Training, saved as org_id "15".
        pickDepartmentAndAdmins(4);
        assertEquals("Training", text("tv_department"));
        app.tap("tv_notice");
        assertTrue(app.current() instanceof StaffListActivity);
        assertEquals("15", member("3").getString("org_id"));
        assertEquals("Lead", member("3").getString("position"));
    }

    // ---- job 4: pick people from the organisation tree, review and remove the chosen ones

    @Test
    public void treePickerCollectsStaffAndReviewRemovesThem() {
        open(SelectorActivity.class, "taskType", "live");
        // The tree's top level has 5 rows. Picking row 1 opens a level whose first row is Anna
        // Lin; the next two picks choose two people.
        assertEquals(5, rows("recyclerView"));
        app.pick("recyclerView", 1);
        assertEquals("Anna Lin", rowText("recyclerView", 0, "tv_user_name"));
        app.pick("recyclerView", 0);
        app.pick("recyclerView", 1);
        assertEquals("2", text("tv_num"));
        app.tap("tv_num");
        assertTrue(app.current() instanceof SelectorInfoActivity);
        assertEquals(2, rows("recyclerView"));
        // Removing one person on the review screen also updates the count on the picker after
        // going back, from 2 to 1, so both screens share one selection.
        tapInRow("recyclerView", 0, "ll_delete");
        assertEquals(1, rows("recyclerView"));
        app.back();
        assertTrue(app.current() instanceof SelectorActivity);
        assertEquals("1", text("tv_num"));
        app.tap("tv_notice");
        assertFalse(app.current() instanceof SelectorActivity);
    }

    @Test
    public void treePickerRefusesEmptyChoice() {
        open(SelectorActivity.class, "taskType", "live");
        // Confirming with nobody chosen shows a toast and keeps the picker open.
        app.tap("tv_notice");
        assertEquals("请选择员工", ShadowToast.getTextOfLatestToast());
        assertTrue(app.current() instanceof SelectorActivity);
    }

    // ---- job 5: administrators, search, one administrator

    @Test
    public void adminSearchesAdministratorsAndOpensOne() {
        open(AdminPermissionListActivity.class, null, null);
        // Two administrators are listed; the first has the Department admin role.
        assertEquals(2, rows("recyclerView"));
        assertEquals("Department admin", rowText("recyclerView", 0, "tv_identity"));
        app.tap("et_department_name");
        assertTrue(app.current() instanceof SearchAdminPermissionListActivity);
        // A name matching no one gives an empty list rather than keeping the old rows.
        app.type("et_department_name", "Nobody");
        app.tap("btn_search");
        assertEquals(0, rows("recyclerView"));
        app.type("et_department_name", "Anna");
        app.tap("btn_search");
        app.pick("recyclerView", 0);
        assertTrue(app.current() instanceof NewPermissionDetailsActivity);
        assertEquals("Anna Lin", text("tv_name"));
        assertEquals("Department admin", text("tv_management"));
        assertEquals("2024-05-10 10:00:00", text("tv_time"));
        // The detail screen's button offers a change, which the later tests use to open
        // NewUpdatePermissionActivity.
        assertEquals("修改", text("tv_notice"));
    }

    // ---- job 6: add an administrator

    @Test
    public void adminMakesMemberAdministratorWithRoleAndScope() {
        open(AdminPermissionListActivity.class, null, null);
        app.tap("tv_notice");
        assertTrue(app.current() instanceof SelectStaffListActivity);
        // Five members can be made administrators; row 0 is Ben Wu, record id "3".
        assertEquals(5, rows("recyclerView"));
        app.pick("recyclerView", 0);
        app.tap("tv_notice");
        assertTrue(app.current() instanceof NewAddPermissionActivity);
        assertEquals("Ben Wu", text("tv_name"));
        assertEquals("Engineer", text("tv_position"));

        // The role is checked before the scope: first the role toast, then, after picking role row
        // 1, the scope toast.
        app.tap("tv_notice");
        assertEquals("请选择权限", ShadowToast.getTextOfLatestToast());
        app.pick("recyclerView", 1);
        app.tap("tv_notice");
        assertEquals("请选择权限范围", ShadowToast.getTextOfLatestToast());

        app.tap("tv_select_perssion");
        assertTrue(app.current() instanceof UpdateSelectorActivity);
        // Two picks at row 1 in the scope picker end with user_ids "6" saved for member 3.
        app.pick("recyclerView", 1);
        app.pick("recyclerView", 1);
        app.tap("tv_notice");
        // The scope button's label changes once a scope is chosen.
        assertEquals("编辑", text("tv_select_perssion"));
        app.tap("tv_notice");
        assertTrue(app.current() instanceof AdminPermissionListActivity);
        assertEquals(3, rows("recyclerView"));
        // Role row 1 is saved as role_id "3", and the list grows from 2 to 3 administrators.
        assertEquals("3", member("3").getString("role_id"));
        assertEquals("6", member("3").getString("user_ids"));
    }

    // ---- job 7: change an administrator's role and scope, or cancel it

    @Test
    public void adminChangesAdministratorRoleAndScope() {
        open(AdminPermissionListActivity.class, null, null);
        // The first administrator row is member "2", as the record checks below show.
        app.pick("recyclerView", 0);
        app.tap("tv_notice");
        assertTrue(app.current() instanceof NewUpdatePermissionActivity);
        // Role row 2 becomes role_id "3", shown as Course admin. The first tv_notice confirms the
        // scope picker and the second saves.
        app.pick("recyclerView", 2);
        app.tap("tv_select_perssion");
        app.pick("recyclerView", 2);
        app.pick("recyclerView", 0);
        app.tap("tv_notice");
        app.tap("tv_notice");
        assertTrue(app.current() instanceof AdminPermissionListActivity);
        assertEquals("Course admin", rowText("recyclerView", 0, "tv_identity"));
        assertEquals("3", member("2").getString("role_id"));
        assertTrue(member("2").getString("user_ids").contains("3"));
    }

    @Test
    public void allStaffRoleNeedsNoScopeAndCancelSendsNothing() {
        open(AdminPermissionListActivity.class, null, null);
        app.pick("recyclerView", 0);
        app.tap("tv_notice");
        // Role row 3, role_id "4", needs no scope: one confirm saves it, and user_ids is stored
        // empty.
        app.pick("recyclerView", 3);
        app.tap("tv_notice");
        assertTrue(app.current() instanceof AdminPermissionListActivity);
        assertEquals("4", member("2").getString("role_id"));
        assertEquals("", member("2").getString("user_ids"));

        app.pick("recyclerView", 0);
        app.newRequests();
        // Cancelling asks for confirmation; afterwards the role is still "4" and no user-role
        // request was sent.
        app.tap("tv_cancel");
        app.tap("yes");
        assertTrue(app.current() instanceof AdminPermissionListActivity);
        assertEquals("4", member("2").getString("role_id"));
        assertFalse(app.newRequests().stream().anyMatch(r -> r.contains("/api/v1/user-role")));
    }

    // ---- a failed request

    @Test
    public void unknownMemberShowsServerMessage() {
        // An unknown user id makes the server reply with an error, whose message is shown as a
        // toast while the name field stays empty.
        open(StaffInformationActivity.class, "user_id", "999");
        assertEquals("记录不存在", ShadowToast.getTextOfLatestToast());
        assertEquals("", text("tv_employee_name"));
    }
}
