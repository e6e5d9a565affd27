/*
 * Prepares a new domain object for insert with a fresh GUID, not-deleted, a create time when it is
 * a BaseDomain, and optionally an app id.
 */
package com.cyvedex.util;

import com.cyvedex.domain.BaseDomain;
import com.cyvedex.domain.GenericDomain;
import com.cyvedex.web.util.GuidGenerator;

import java.util.Date;

/**
 * 领域对象初始化：新id、创建时间、未删除
 */
public class BaseDomainUtil {

    public static void initBaseDomain(GenericDomain o) {
        o.setId(GuidGenerator.generate());
        if (o instanceof BaseDomain) {
            ((BaseDomain) o).setCreateTime(new Date());
        }
        o.setIsDeleted(false);
    }

    /**
     * Applies the plain initialisation first, then the app id.
     */
    public static void initBaseDomain(GenericDomain o, String appId) {
        initBaseDomain(o);
        o.setAppId(appId);
    }
}
