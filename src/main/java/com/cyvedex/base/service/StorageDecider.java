/*
 * Picks the storage backend by naming convention. The type is de-capitalized into a bean name, its
 * StorageConfig bean must exist and report enabled, and then the matching StorageService bean is
 * returned as IStorageService. The no-argument form uses the configured common scene type, or
 * StorageType.DEFAULT when that property is blank.
 */
package com.cyvedex.base.service;

import com.cyvedex.base.config.BaseStorageConfig;
import com.cyvedex.base.enums.StorageType;
import com.cyvedex.base.service.facade.IStorageService;
import com.cyvedex.exception.ParameterInvalidException;
import com.cyvedex.util.StringUtil;
import com.cyvedex.web.util.SpringUtil;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class StorageDecider {

    /**
     * 公用配置
     * 无视场景, 支持动态拆入: 在spring已注册bean名称结尾加StorageService
     */
    @Value("${storage.scene.common}")
    String commonSceneType;

    public IStorageService decide(String type) {
        // 判断配置bean
        String configBeanName = StringUtil.deCapitalize(type) + "StorageConfig";
        BaseStorageConfig config = SpringUtil.getBean(configBeanName, BaseStorageConfig.class);
        // A missing or disabled config fails with ParameterInvalidException code 1009 before any
        // service bean is looked up.
        if(config == null || !config.enabled()) {
            throw new ParameterInvalidException(1009, type + "类型存储未配置或未启用，请检查storage.*配置");
        }

        // 此处应该返回IStorageService接口，而不是OssStorageService类
        String serviceBeanName = StringUtil.deCapitalize(type) + "StorageService";
        return SpringUtil.getBean(serviceBeanName, IStorageService.class);
    }

    public IStorageService decide() {
        if(StringUtil.isBlank(commonSceneType)) {
            return decide(StorageType.DEFAULT.value());
        }

        return decide(commonSceneType);
    }

}
