/*
 * Adds nothing to ResponseBean and only names that response type for this package.
 */
package com.cynotor.app.workbench.browsinghistory;

import com.cynotor.app.model.ResponseBean;

public class NoticesRecordBean extends ResponseBean {
}
