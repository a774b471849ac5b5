/*
 * Holds custom permission names as string constants in a nested class, so other code can refer to
 * them without repeating the literal strings.
 */
package com.cynotor.app;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.cynotor.app.permission.C2D_MESSAGE";
    public static final String MESSAGE = "com.cynotor.app.push.permission.MESSAGE";
    public static final String MIPUSH_RECEIVE = "com.cynotor.app.permission.MIPUSH_RECEIVE";
    public static final String app = "getui.permission.GetuiService.com.cynotor.app";
  }
}
