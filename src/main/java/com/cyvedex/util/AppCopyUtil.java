/*
 * Prepares loaded domain objects for copying into another app by changing them in place. Each
 * object gets a fresh id, the target app id and a reset create and update time. The parent-aware
 * variant also rewrites a tree's parent references through an old-to-new id map. The caller then
 * persists the changed objects.
 */
package com.cyvedex.util;

import com.cyvedex.domain.BaseDomain;
import com.cyvedex.domain.GenericDomain;
import com.cyvedex.web.util.GuidGenerator;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.springframework.util.ReflectionUtils;

/**
 * 复制应用数据到新应用
 */
public class AppCopyUtil {

    /**
     * 就地修改：新id、目标appId、创建时间为当前时间
     */
    public static void copyData(List<? extends GenericDomain> list, String targetAppId) {
        for (GenericDomain o : list) {
            renew(o, targetAppId);
        }
    }

    /**
     * 先给每条数据新id并记录 旧id -> 新id，再按 idMap 改写父节点属性（没有映射的保留原值，如 "0"）
     */
    public static void copyDataAndHandleParent(List<? extends GenericDomain> list, Map<String, String> idMap,
            String targetAppId, String parentField) {
        // The first pass must finish before any parent is rewritten, because a child may appear in
        // the list before its parent.
        for (GenericDomain o : list) {
            String oldId = o.getId();
            renew(o, targetAppId);
            // idMap is the caller's map and is only added to, so one map can span several lists.
            idMap.put(oldId, o.getId());
        }
        // Example: A(id a1, parent "0") and B(id b1, parent a1) get new ids x and y. B's parent
        // becomes x, and A keeps "0".
        for (GenericDomain o : list) {
            // Classes without the named field are skipped silently.
            Field field = ReflectionUtils.findField(o.getClass(), parentField);
            if (field == null) {
                continue;
            }
            ReflectionUtils.makeAccessible(field);
            Object parent = ReflectionUtils.getField(field, o);
            if (parent != null && idMap.containsKey(parent.toString())) {
                // The mapped id is a String, so the parent field must accept a String or the
                // reflective set fails.
                ReflectionUtils.setField(field, o, idMap.get(parent.toString()));
            }
        }
    }

    /**
     * Every copy gets a new GUID and the target app; only BaseDomain objects also get their
     * timestamps reset.
     */
    private static void renew(GenericDomain o, String targetAppId) {
        o.setId(GuidGenerator.generate());
        o.setAppId(targetAppId);
        if (o instanceof BaseDomain) {
            ((BaseDomain) o).setCreateTime(new Date());
            ((BaseDomain) o).setUpdateTime(null);
        }
    }
}
