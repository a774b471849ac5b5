/*
 * Empty marker interface that ChatView, ConversationView and SplashView extend.
 */
package com.cynotor.app.chat.viewfeatures;

public  interface MvpView {
}
