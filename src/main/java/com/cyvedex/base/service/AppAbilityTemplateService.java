/*
 * Stores the shared ability templates that AppAbilityService copies into each app. Templates are
 * keyed by code: selectAsMap exposes them that way, existSameCode and selectByCode look them up by
 * exact code, and create builds an unsaved template with a fresh UUID.
 */
package com.cyvedex.base.service;

import com.simple.mybatis.JpaCriteria;
import com.cyvedex.base.domain.AppAbilityTemplate;
import com.cyvedex.base.persistence.AppAbilityTemplateMapper;
import com.cyvedex.persistence.CrudMapper;
import com.cyvedex.service.BaseService;
import com.cyvedex.util.Checker;
import com.cyvedex.util.SequenceUtil;
import com.cyvedex.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 权利模板
 */
@Service
public class AppAbilityTemplateService extends BaseService<AppAbilityTemplate> {

    @Autowired
    private AppAbilityTemplateMapper mapper;

    @Override
    public CrudMapper<AppAbilityTemplate> getMapper() {
        return mapper;
    }

    /**
     * Builds the template without writing it. icon, parentCode, value and valueRange are set only
     * when not blank; a blank argument leaves the field as the new object holds it.
     */
    public AppAbilityTemplate create(int level,
                                     String name,
                                     String code,
                                     String description,
                                     String icon,
                                     String parentCode,
                                     String serverId,
                                     int sortNumber, String showType,
                                     String value,
                                     String valueRange) {
        AppAbilityTemplate template = new AppAbilityTemplate();
        template.setCode(code);
        template.setDescription(description);
        if (StringUtil.isNotBlank(icon)) {
            template.setIcon(icon);
        }
        template.setId(SequenceUtil.createUuid());
        template.setLevel(level);
        template.setName(name);
        if (StringUtil.isNotBlank(parentCode)) {
            template.setParentCode(parentCode);
        }
        template.setServerId(serverId);
        template.setShowType(showType);
        template.setSortNumber(sortNumber);
        if (StringUtil.isNotBlank(value)) {
            template.setValue(value);
        }
        if (StringUtil.isNotBlank(valueRange)) {
            template.setValueRange(valueRange);
        }
        return template;
    }

    public boolean existSameCode(String code) {
        AppAbilityTemplate template = selectByCode(code);
        // True when a template with exactly this code exists.
        return template != null;
    }

    public AppAbilityTemplate selectByCode(String code) {
        return mapper.select(JpaCriteria.builder().eq("code", code));
    }

    @Transactional
    public void deleteByCode(String code) {
        JpaCriteria criteria = JpaCriteria.builder();
        // Uses leftLike rather than eq, so the match is not limited to the exact code.
        criteria.leftLike("code", code);
        mapper.delete(criteria);
    }

    public Map<String, AppAbilityTemplate> selectAsMap() {
        Map<String, AppAbilityTemplate> map = new HashMap<>();
        List<AppAbilityTemplate> list = mapper.selectList(JpaCriteria.builder());
        if (Checker.listNotEmpty(list)) {
            for (AppAbilityTemplate template : list) {
                // Keyed by code; if two templates share a code, the later one in the list replaces
                // the earlier. An empty table yields an empty map, which makes AppAbilityService
                // skip seeding.
                map.put(template.getCode(), template);
            }
        }

        return map;
    }

    private String transferOrderBy(String orderBy, String alias) {
        String tableName = "";
        if (StringUtil.isNotBlank(alias)) {
            // The alias is prepended exactly as given, with no separator added, so alias "t."
            // yields "t.sort_number ASC".
            tableName = alias;
        }

        // "smallSortNumberFirst" and every other value produce the same ascending sort_number
        // clause.
        if (StringUtil.equals(orderBy, "smallSortNumberFirst")) {
            return tableName + "sort_number ASC";
        }

        return tableName + "sort_number ASC";
    }
}
