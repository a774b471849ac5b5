/*
 * Shared constants: response code strings, two timeouts and question-status codes.
 */
package com.cynotor.app.utils;

public class CodeUtils {
    public static final String ALL_SUCCESS = "1000";
    public static final String ALL_1001 = "1001";
    public static final String ALL_1002 = "1002";
    public static final String ALL_1003 = "1003";

    /**
     * 1000 × 60 × 10 gives 600000, while BIG_TIMEOUT below is 1000 × 10, or 10000.
     */
    public static final int NORMAL_TIMEOUT = 1000*60*10;//默认超时
    public static final int BIG_TIMEOUT = 1000*10;//大超时

    public static final int MYQUESTION_TYPE_UNSOLVE = 0;//我的问题未解决
    public static final int MYQUESTION_TYPE_SOLVE = 1;//我的问题已解决

}
