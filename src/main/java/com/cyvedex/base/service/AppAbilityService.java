/*
 * Resolves per-app ability settings that are seeded from shared templates and arranged by
 * parentCode into a tree of up to three levels. selectFullList is the entry point for reads: it
 * first inserts any template codes the app lacks, so getTree and selectByCode see a complete set.
 * Status checks treat an ability as open only when it is a checked checkbox and every ancestor
 * found in the same query is open too.
 */
package com.cyvedex.base.service;

import com.simple.mybatis.JpaCriteria;
import com.cyvedex.base.domain.AppAbility;
import com.cyvedex.base.domain.AppAbilityTemplate;
import com.cyvedex.base.enums.AppAbilityShowTypeEnum;
import com.cyvedex.base.model.response.AppAbilityResponse;
import com.cyvedex.base.persistence.AppAbilityMapper;
import com.cyvedex.persistence.CrudMapper;
import com.cyvedex.service.CrudService;
import com.cyvedex.util.BaseDomainUtil;
import com.cyvedex.util.Checker;
import com.cyvedex.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AppAbilityService extends CrudService<AppAbility> {

    @Autowired
    private AppAbilityMapper mapper;
    @Autowired
    private AppAbilityTemplateService appAbilityTemplateService;

    @Override
    public CrudMapper<AppAbility> getMapper() {
        return mapper;
    }

    /**
     * Each level-1 entry becomes a root and is expanded by getAbility over the same list. The
     * result holds one tree per level-1 ability, in sortNumber order.
     */
    public List<AppAbilityResponse> getTree(String appId) {
        List<AppAbility> fullList = selectFullList(appId);
        Checker.checkCondition(Checker.listIsEmpty(fullList), "配置未开启");
        List<AppAbilityResponse> responseList = new ArrayList<>();
        for (AppAbility ability : fullList) {
            if (ability.getLevel() == 1) {
                responseList.add(getAbility(ability.getCode(), fullList));
            }
        }
        return responseList;
    }

    public AppAbility selectByCode(String appId, String code) {
        JpaCriteria criteria = JpaCriteria.builder();
        criteria.eq("appId", appId);
        criteria.eq("code", code);
        AppAbility ability = mapper.select(criteria);
        // A missing row may only mean the app has not been seeded yet, so selectFullList inserts
        // the missing rows and the lookup is repeated.
        if (ability == null) {
            selectFullList(appId);
            ability = mapper.select(criteria);
        }
        return ability;
    }

    /**
     * 检查code对应的权限是否开启
     * 若父级未设置，仅看本级是否开启
     */
    public Map<String, Boolean> selectAbilityStatus(String appId, String code) {
        // Codes are hyphen-separated levels, so "post-create" gives root "post". Everything under
        // that root is loaded so that parents can be found in abilityMap.
        String rootCode = code.split("-")[0];
        Map<String, Boolean> statusMap = new LinkedHashMap<>();

        JpaCriteria criteria = JpaCriteria.builder();
        criteria.eq("appId", appId);
        criteria.leftLike("code", rootCode);
        criteria.orderBy("level ASC, code ASC");

        List<AppAbility> list = mapper.selectList(criteria);
        if (Checker.listNotEmpty(list)) {
            Map<String, AppAbility> abilityMap = new HashMap<>();
            for (AppAbility ability : list) {
                String abilityCode = ability.getCode();
                abilityMap.put(abilityCode, ability);
            }

            for (AppAbility ability : list) {
                String abilityCode = ability.getCode();

                // Reports only the requested code and codes starting with it: "post" yields "post"
                // and "post-create" but not a sibling "reply". Keys keep the query's level, code
                // order.
                if (abilityCode.startsWith(code)) {
                    boolean isOpen = isOpen(ability, abilityMap);
                    statusMap.put(ability.getCode(), isOpen);
                }
            }
        }

        return statusMap;
    }

    /**
     * 查询权限是否开启，若父级未设置，仅看本级是否开启
     */
    public boolean isOpen(String appId, String code) {
        // code以“-”分级，如post-create
        Map<String, Boolean> abilityStatusMap = selectAbilityStatus(appId, code);
        // A code with no row yields false.
        return abilityStatusMap.getOrDefault(code, false);
    }

    /**
     * 更新指定code的权利值
     */
    public void updateValueByCode(String appId, String code, String value) {
        JpaCriteria criteria = JpaCriteria.builder();
        criteria.eq("appId", appId);
        criteria.eq("code", code);
        criteria.set("value", value);
        // Changes only value, on the row matched by appId and code.
        mapper.updateSelective(criteria);
    }

    /**
     * 权限是否开启：本级和父级都是开的，则是开的
     */
    private boolean isOpen(AppAbility ability, Map<String, AppAbility> abilityMap) {
        // Walks upward through the parents. The ability must be open itself; if its parent is in
        // abilityMap, the answer becomes the parent's answer, recursively. A parent code missing
        // from the map counts as no parent, so only the ability's own state decides.
        if (isOpen(ability)) {
            String parentCode = ability.getParentCode();
            if (StringUtil.isBlank(parentCode)) {
                return isOpen(ability);
            } else {
                AppAbility parentAbility = abilityMap.get(parentCode);
                if (parentAbility == null) {
                    return isOpen(ability);
                } else {
                    return isOpen(parentAbility, abilityMap);
                }
            }
        }

        return false;
    }

    /**
     * 仅判断权限本身是否开启
     */
    private boolean isOpen(AppAbility ability) {
        String showType = ability.getShowType();
        // Only checkbox abilities can be open, and only when their value is "checked"; any other
        // showType counts as closed.
        if (StringUtil.equals(showType, AppAbilityShowTypeEnum.CHECKBOX.value())) {
            return StringUtil.equals(ability.getValue(), "checked");
        }

        return false;
    }

    /**
     * 获取权限树形结构
     */
    private AppAbilityResponse getAbility(String code, List<AppAbility> fullList) {
        Checker.checkCondition(Checker.listIsEmpty(fullList), "积分配置未开启");
        AppAbilityResponse root = null;
        // The list is ordered by level, so the level-1 root is assigned before its level-2 and
        // level-3 entries are reached. Level-2 entries attach to the root by parentCode; level-3
        // entries attach to whichever of the root's children matches their parentCode.
        for (AppAbility ability : fullList) {
            if (StringUtil.equals(ability.getCode(), code)) {
                root = new AppAbilityResponse(ability);
            }
            int level = ability.getLevel();
            if (level == 2 && StringUtil.equals(ability.getParentCode(), code)) {
                List<AppAbilityResponse> children = root.getChildren();
                if (children == null) {
                    children = new ArrayList<>();
                }
                children.add(new AppAbilityResponse(ability));
                root.setChildren(children);
            }
            if (level == 3) {
                List<AppAbilityResponse> children = root.getChildren();
                if (Checker.listNotEmpty(children)) {
                    for (AppAbilityResponse subChild : children) {
                        if (StringUtil.equals(subChild.getCode(), ability.getParentCode())) {
                            List<AppAbilityResponse> subChildren = subChild.getChildren();
                            if (subChildren == null) {
                                subChildren = new ArrayList<>();
                            }
                            subChildren.add(new AppAbilityResponse(ability));
                            subChild.setChildren(subChildren);
                        }
                    }
                }
            }
        }
        return root;
    }

    /**
     * 根据模板填充权利信息
     *
     * @param list        待权利表单
     * @param templateMap 模板集合
     * @param appId       小程序参数
     */
    private boolean fillByTemplate(List<AppAbility> list, Map<String, AppAbilityTemplate> templateMap, String appId) {
        boolean addedNew = false;
        Map<String, AppAbility> map = new HashMap<>();
        if (Checker.listNotEmpty(list)) {
            for (AppAbility appAbility : list) {
                // Indexes the existing rows by code so each template can be checked against them.
                map.put(appAbility.getCode(), appAbility);
            }
        }

        List<AppAbility> newAbilityToBeAdded = new ArrayList<>();
        for (Map.Entry<String, AppAbilityTemplate> entry : templateMap.entrySet()) {
            String templateCode = entry.getKey();
            AppAbilityTemplate template = entry.getValue();
            // Each template code with no row becomes a new row for this app. All of them go in
            // with one insertBatch, and the returned flag tells the caller to re-read.
            if (!map.containsKey(templateCode)) {
                AppAbility ability = fromTemplate(template, appId);
                newAbilityToBeAdded.add(ability);
                addedNew = true;
            }
        }
        if (Checker.listNotEmpty(newAbilityToBeAdded)) {
            mapper.insertBatch(newAbilityToBeAdded);
        }
        return addedNew;
    }

    /**
     * 继承自模板AppAbilityTemplate的AppAbility
     *
     * @param template 权利模板
     * @param appId    小程序ID
     * @return 权利实例
     */
    public AppAbility fromTemplate(AppAbilityTemplate template, String appId) {
        AppAbility ability = new AppAbility();
        BaseDomainUtil.initBaseDomain(ability, appId);
        ability.setCode(template.getCode());
        ability.setDescription(template.getDescription());
        ability.setIcon(template.getIcon());
        ability.setLevel(template.getLevel());
        ability.setName(template.getName());
        ability.setParentCode(template.getParentCode());
        ability.setServerId(template.getServerId());
        ability.setShowType(template.getShowType());
        ability.setSortNumber(template.getSortNumber());
        ability.setValue(template.getValue());
        // Every field except valueRange is copied from the template; valueRange is set to null.
        ability.setValueRange(null);
        return ability;
    }

    private List<AppAbility> selectFullList(String appId) {
        Map<String, AppAbilityTemplate> templateMap = appAbilityTemplateService.selectAsMap();
        JpaCriteria criteria = JpaCriteria.builder();
        criteria.eq("appId", appId);
        criteria.orderBy("level ASC, sortNumber ASC");
        List<AppAbility> list = mapper.selectList(criteria);
        // An empty template map skips seeding. After rows are inserted, the method calls itself to
        // re-read, so the returned list includes them in level, sortNumber order.
        if (templateMap.size() > 0 && fillByTemplate(list, templateMap, appId)) {
            return selectFullList(appId); // 再次查询，包含新增的权利
        }
        return list;
    }
}
