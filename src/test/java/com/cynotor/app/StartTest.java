package com.cynotor.app;

import com.alibaba.fastjson.JSONObject;
import com.cynotor.app.base.BaseApplication;
import com.cynotor.app.chat.business.LoginBusiness;
import com.cynotor.app.controller.activity.CampaignActivity;
import com.cynotor.app.controller.activity.GuideActivity;
import com.cynotor.app.controller.activity.LoginActivity;
import com.cynotor.app.controller.activity.MainActivity;
import com.cynotor.app.controller.activity.VerifyloginActivity;
import com.cynotor.app.enterprisetrial.activity.EnterpriseTrialActivity;
import com.cynotor.app.enterprisetrial.activity.LearningCardActivity;

import com.tencent.imsdk.TIMManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The start: consent, guide, sign-in by phone and SMS code, the main screen; the second start; the phone checks. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    public static final String PHONE = "13800000001";
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** Signs in from a first start as a user would; leaves the app on its main screen. */
    public static void signIn(AppDriver app) {
        signIn(app, PHONE);
    }

    /** The same, with any phone: a seeded one lands on the main screen, a new one on the welcome screen. */
    public static void signIn(AppDriver app, String phone) {
        toSignInScreen(app);
        app.type("et_phone_number", phone);
        app.tap("cb_check");
        app.tap("bu_verify_code");
        assertTrue(app.current() instanceof VerifyloginActivity);
        app.type("ed_verificationCodeView", app.backend.lastCode(phone));
    }

    /** A first start as far as the sign-in screen: consent, then the guide skipped. */
    public static void toSignInScreen(AppDriver app) {
        app.launch();
        app.tap("yes");
        assertTrue(app.current() instanceof GuideActivity);
        app.tap("tv_jump_over");
        assertTrue(app.current() instanceof LoginActivity);
    }

    @Test
    public void firstStartSignsInToMainScreen() {
        signIn(app);
        assertTrue(app.current() instanceof MainActivity);
        assertTrue(app.newRequests().stream().anyMatch(r -> r.startsWith("POST /api/v1/login phone=" + PHONE)));
    }

    @Test
    public void secondStartGoesStraightToMainScreenWithSavedToken() {
        signIn(app);
        app.current().finish();
        app.settle();
        // a new process: the application reads the token it saved
        BaseApplication.token = null;
        LoginBusiness.logout(null);
        RuntimeEnvironment.getApplication().onCreate();
        app.launch();
        assertTrue(app.current() instanceof CampaignActivity);
        assertEquals("1", TIMManager.getInstance().getLoginUser());   // the IM signature saved by the last start
        app.waitFor(Duration.ofSeconds(6));
        assertTrue(app.current() instanceof MainActivity);
        assertTrue(app.newRequests().stream().anyMatch(r -> r.startsWith("POST /api/v1/start-lists token=" + BaseApplication.token)));
    }

    @Test
    public void emptyOrMalformedPhoneShowsMessageAndSendsNothing() {
        toSignInScreen(app);
        app.newRequests();
        app.tap("cb_check");
        app.tap("btn_login");
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        app.type("et_phone_number", "1380000");
        app.tap("tv_verify_code");
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        assertTrue(app.current() instanceof LoginActivity);
        assertTrue(app.newRequests().isEmpty());
    }

    // ---- signed out, from the sign-in screen: the enterprise trial and the study-card form

    @Test
    public void enterpriseTrialMakesTheNewPhoneItsTeamsAdmin() {
        toSignInScreen(app);
        app.tap("tv_case_of_clients");
        assertTrue(app.current() instanceof EnterpriseTrialActivity);
        fillCompanyForm("13700000007");
        app.type("et_firm_simplename", "Leaf");
        app.tap("btn_commit");
        assertEquals("申请成功", ShadowToast.getTextOfLatestToast());
        JSONObject admin = record("users", "phone", "13700000007");
        assertEquals(admin.getString("company_id"), record("companies", "company_name", "Green Leaf").getString("id"));
        assertEquals("Lily", admin.getString("nickname"));
    }

    @Test
    public void studyCardFormChecksTheCardThenApplies() {
        toSignInScreen(app);
        app.tap("tv_learning_login");
        assertTrue(app.current() instanceof LearningCardActivity);
        fillCompanyForm("13700000008");
        app.type("et_pwd", "202400000001");
        app.tap("btn_commit");
        app.tapText("确定");                                              // the card's terms
        assertEquals("申请成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("1", record("study_cards", "card_pass", "202400000001").getString("status"));
    }

    /** The company form both screens share, with the SMS code the stand-in sent to the phone. */
    private void fillCompanyForm(String phone) {
        app.type("et_firm_name", "Green Leaf");
        app.tap("ll_industry");
        app.tapText("确定");
        app.tap("ll_scale");
        app.tapText("确定");
        app.type("et_administrator_name", "Lily");
        app.type("et_position", "Founder");
        app.type("et_administrator_phone", phone);
        app.tap("tv_get_code");
        app.type("et_verification_code", app.backend.lastCode(phone));
    }

    private JSONObject record(String collection, String field, String value) {
        for (JSONObject r : app.backend.records(collection)) {
            if (value.equals(r.getString(field))) {
                return r;
            }
        }
        throw new AssertionError("no " + collection + " with " + field + "=" + value);
    }
}
