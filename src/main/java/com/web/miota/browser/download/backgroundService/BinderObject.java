/*
 * Callback by which a service connection hands over the download service.
 */
package com.web.miota.browser.download.backgroundService;

public interface BinderObject {
    void getBinderObject(boolean isConnected,DownloadNotificationService downloadNotificationService);
}
