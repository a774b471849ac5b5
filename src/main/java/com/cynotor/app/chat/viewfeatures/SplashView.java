/*
 * Start screen contract: report whether a user is logged in and navigate to login.
 */
package com.cynotor.app.chat.viewfeatures;

public interface SplashView extends MvpView {
    void navToLogin();
    boolean isUserLogin();
}
