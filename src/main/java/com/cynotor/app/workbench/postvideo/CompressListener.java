/*
 * Callback for a compression run, reporting a success message, a failure reason, or progress
 * messages.
 */
package com.cynotor.app.workbench.postvideo;

public interface CompressListener {
    void onExecSuccess(String message);
    void onExecFail(String reason);
    void onExecProgress(String message);
}
