/*
 * Callbacks marking a certification flow's start, stop and integer judgement result.
 */
package com.cynotor.app.play.certification;

public interface OnCertificationListener {

    void onstart();

    void onStop();

    void onJudge(int isAuth);
}
