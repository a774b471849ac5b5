/*
 * Checks three shared rules without any screens. First, MyCallBack turns a raw reply body or a
 * network error into a success or failure call on an HttpReqCallBack. Second,
 * Validator.isNotMobile checks phone numbers. Third, DateUtils.timeStrToSecond parses deadlines.
 * The anonymous recorder appends one string per callback to calls, so the assertions read, by
 * index, the order and content of what the callback received.
 */
package com.cynotor.app.shared;

import com.cynotor.app.callback.netcallback.HttpReqCallBack;
import com.cynotor.app.callback.netcallback.MyCallBack;
import com.cynotor.app.model.BaseBean;
import com.cynotor.app.model.LoginBean;
import com.cynotor.app.utils.DateUtils;
import com.cynotor.app.utils.Validator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Rules the jobs rest on: the reply envelope, the phone check, the date parsing of task deadlines. */
@RunWith(RobolectricTestRunner.class)
public class SharedRulesTest {
    private final List<String> calls = new ArrayList<>();
    private final HttpReqCallBack recorder = new HttpReqCallBack() {
        @Override
        public void onSuccess(int id, String response, BaseBean result) {
            // The cast holds because the callback was built with a LoginBean, so a success reply
            // is parsed into that bean and its token is read.
            calls.add("success " + id + " " + ((LoginBean) result).getData().getToken());
        }

        @Override
        public void onFailure(int id, String code, String msg, BaseBean result) {
            // The last part is true only when a bean came with the failure: a coded error reply
            // carries one, and a body that is not JSON does not.
            calls.add("failure " + id + " " + code + " " + msg + " " + (result != null));
        }
    };

    @Test
    public void replyEnvelopeRoutesByCode() {
        MyCallBack callBack = new MyCallBack(null, recorder, new LoginBean());
        callBack.onResponse("{\"code\":\"1000\",\"info\":\"success\",\"data\":{\"token\":\"t1\",\"isNewUser\":\"false\"}}", 1);
        callBack.onResponse("{\"code\":\"1002\",\"info\":\"验证码错误\"}", 2);
        callBack.onResponse("<html>", 3);
        callBack.onError(null, new java.io.IOException("down"), 4);
        assertEquals("success 1 t1", calls.get(0));
        assertEquals("failure 2 1002 验证码错误 true", calls.get(1));
        // The doubled space is an empty code, because a body that cannot be parsed fails with no
        // code and no bean.
        assertEquals("failure 3  数据解析失败 false", calls.get(2));
        assertTrue(calls.get(3).startsWith("failure 4  "));
        // a screen that is gone clears its callback; later replies are dropped
        callBack.callBack = null;
        // With callBack set to null the reply is dropped, so the count stays at the four earlier
        // entries.
        callBack.onResponse("{\"code\":\"1000\"}", 5);
        assertEquals(4, calls.size());
    }

    @Test
    public void phoneMustBeAnElevenDigitMobileNumber() {
        assertFalse(Validator.isNotMobile("13800000001"));
        // Ten digits, a first digit other than 1, and a trailing letter each make isNotMobile
        // true.
        assertTrue(Validator.isNotMobile("1380000000"));
        assertTrue(Validator.isNotMobile("23800000001"));
        assertTrue(Validator.isNotMobile("1380000000a"));
    }

    @Test
    public void deadlineParsesToMillisAndBadInputIsMinusOne() {
        // The result is compared with System.currentTimeMillis, so despite the method's name it is
        // in milliseconds.
        assertTrue(DateUtils.timeStrToSecond("2030-01-01 08:00:00") > System.currentTimeMillis());
        // Unparseable text returns -1 rather than throwing.
        assertEquals(-1L, (long) DateUtils.timeStrToSecond("tomorrow"));
    }
}
