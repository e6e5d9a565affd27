/*
 * Hook that copies one app's data into another app.
 */
package com.cyvedex.service;

/**
 * 从源应用复制数据到目标应用
 */
public interface AppCopyHandler {

    void copyData(String sourceAppId, String targetAppId);
}
