/*
 * View callbacks for the date-config request: its result or its failure message.
 */
package com.lanletia.interfaces;

public interface DateConfigView {
    void onGetDateConfig(String dateConfig, boolean isShowApplicationStatus);

    void onFailedGetDateConfig(String message);
}
