/*
 * Callback for a loading step, reporting success or a failure reason.
 */
package com.cynotor.app.workbench.postvideo;

public interface InitListener {
    void onLoadSuccess();
    void onLoadFail(String reason);
}
