/*
 * Declares a single callback method that takes a DownloadProperties value.
 */
package com.web.miota.browser.download.taskInterface;

import com.web.miota.browser.download.asyncTaskParams.DownloadProperties;

public interface SubmitTask {
    void submitTaskStatus(DownloadProperties downloadProperties);

}
