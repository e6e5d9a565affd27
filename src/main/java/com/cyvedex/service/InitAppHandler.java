/*
 * Hook run when a new app is created, to set up that app's data.
 */
package com.cyvedex.service;

/**
 * 新建应用时初始化该应用的数据
 */
public interface InitAppHandler {

    void init(String appId);

    /**
     * 按类型初始化，默认不做任何事
     * @return 初始化的条数
     */
    default int init(String appId, String type) {
        return 0;
    }
}
