/*
 * Keeps the links between a subjective-person record and its objects and counts them for web
 * lists. refresh replaces every link of one person as a single transaction, deleteList removes
 * only the given links, and assembleObjectQuantity fills each list entry's object count from one
 * grouped query. refresh and deleteList read the person id from the first element, so they need a
 * non-empty list whose elements all share that id.
 */
package com.cyvedex.base.service;

import com.simple.mybatis.Bootmap;
import com.simple.mybatis.JpaCriteria;
import com.cyvedex.base.domain.PersonIpObject;
import com.cyvedex.base.model.response.PersonIpWebListResponse;
import com.cyvedex.base.persistence.PersonIpObjectMapper;
import com.cyvedex.persistence.CrudMapper;
import com.cyvedex.service.BaseService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 人主观对象的关联
 */
@Service
public class PersonIpObjectService extends BaseService<PersonIpObject> {

    @Autowired
    private PersonIpObjectMapper personIpObjectMapper;

    @Override
    public CrudMapper<PersonIpObject> getMapper() {
        return personIpObjectMapper;
    }

    /**
     * 刷新【人主观对象】的关系
     * @param requestPersonIpObjectList 关系数据列表
     */
    @Transactional
    public void refresh(List<PersonIpObject> requestPersonIpObjectList) {
        // An empty list fails here, and only the first element's person id decides which links get
        // deleted.
        String personIpId = requestPersonIpObjectList.get(0).getPersonIpId();
        // 删除数据库中以前的关系
        JpaCriteria criteria = JpaCriteria.builder()
                .eq("personIpId", personIpId);
        // The old links are deleted before the batch insert, and the transaction rolls both back
        // together, so a failed insert keeps the previous links.
        personIpObjectMapper.delete(criteria);
        // 插入关系数据
        personIpObjectMapper.insertBatch(requestPersonIpObjectList);
    }

    /**
     * 删除【人主观对象】的关系
     * @param requestPersonIpObjectList 关系数据列表
     */
    public void deleteList(List<PersonIpObject> requestPersonIpObjectList) {
        String personIpId = requestPersonIpObjectList.get(0).getPersonIpId();
        // Only the listed links of this person are passed for removal, unlike refresh, which
        // clears all of them.
        personIpObjectMapper.deleteList(personIpId, requestPersonIpObjectList);
    }

    /**
     * 对【人主观对象】列表，装配数量字段
     * @param list 人主观列表
     * @param objectType 对象类型
     */
    public void assembleObjectQuantity(List<PersonIpWebListResponse> list, String objectType) {
        // A null or empty list returns at once, with no query.
        if (list == null || list.size() <= 0) {
            return;
        }

        List<String> personIpIdList = new ArrayList<>(list.size());
        for (PersonIpWebListResponse personIpWebListResponse : list) {
            personIpIdList.add(personIpWebListResponse.getId());
        }
        // All ids go into one query rather than one query per row.
        Map<String, Integer> quantityMap = selectObjectCount(personIpIdList, objectType);
        for (PersonIpWebListResponse personIpWebListResponse : list) {
            String personIpId = personIpWebListResponse.getId();
            // A person with no row in the result gets null, not 0, because HashMap.get returns
            // null for a missing key; for example ids P1,P2 with counts {P1=3} set 3 and null.
            personIpWebListResponse.setObjectQuantity(quantityMap.get(personIpId));
        }
    }

    private Map<String, Integer> selectObjectCount(List<String> personIpIdList, String objectType) {
        List<Bootmap> quantityList = personIpObjectMapper.selectObjectCount(personIpIdList, objectType);

        Map<String, Integer> quantityMap = new HashMap<>();
        // A null or empty result leaves the map empty, so every entry above gets null.
        if (quantityList != null && quantityList.size() > 0) {
            for (Bootmap bootmap : quantityList) {
                // Each result row is read through its "personIpId" and "quantity" columns; a
                // repeated id keeps the last value.
                quantityMap.put(bootmap.getString("personIpId"), bootmap.getInteger("quantity"));
            }
        }
        return quantityMap;
    }

}
