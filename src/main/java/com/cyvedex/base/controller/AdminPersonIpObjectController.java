/*
 * Admin endpoints that save or remove links between one person-ip and a list of objects of one
 * type. Both endpoints pass the request body through validRequest. It checks the type, the
 * person-ip id and each object id, confirms the person-ip exists, and expands the request into one
 * PersonIpObject per object id. Insert passes that list to refresh, and delete passes it to
 * deleteList. Any WegoException raised along the way becomes RestResponse.exception.
 */
package com.cyvedex.base.controller;

import com.cyvedex.base.domain.PersonIp;
import com.cyvedex.base.domain.PersonIpObject;
import com.cyvedex.base.enums.PersonIpObjectTypeEnum;
import com.cyvedex.base.model.request.PersonIpObjectRequest;
import com.cyvedex.base.service.PersonIpObjectService;
import com.cyvedex.base.service.PersonIpService;
import com.cyvedex.exception.WegoException;
import com.cyvedex.util.Checker;
import com.cyvedex.web.controller.SimpleController;
import com.cyvedex.web.response.RestResponse;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class AdminPersonIpObjectController extends SimpleController {
    @Autowired
    private PersonIpService personIpService;
    @Autowired
    private PersonIpObjectService personIpObjectService;

    @PostMapping("/api/admin/v1/person-ip-object/insert")
    public RestResponse insert(@RequestBody PersonIpObjectRequest request) {
        try {
            List<PersonIpObject> requestPersonIpObjectList = validRequest(request);

            // refresh receives the full list built for a single person-ip and object type.
            personIpObjectService.refresh(requestPersonIpObjectList);
            return RestResponse.success("保存成功");
        } catch (WegoException e) {
            return RestResponse.exception(e);
        }
    }

    @PostMapping("/api/admin/v1/person-ip-object/delete")
    public RestResponse delete(@RequestBody PersonIpObjectRequest request) {
        try {
            // Delete overwrites whatever type the client sent with PRODUCT before validation. The
            // null guard leaves a missing body to the checkNull in validRequest.
            if (request != null) {
                request.setObjectType(PersonIpObjectTypeEnum.PRODUCT.value());
            }
            List<PersonIpObject> requestPersonIpObjectList = validRequest(request);

            personIpObjectService.deleteList(requestPersonIpObjectList);
            return RestResponse.success("删除成功");
        } catch (WegoException e) {
            return RestResponse.exception(e);
        }
    }

    private List<PersonIpObject> validRequest(PersonIpObjectRequest request) {
        // Runs before any getter so a null body is reported through Checker instead of failing on
        // the calls below.
        Checker.checkNull(request, "请求参数");
        String personIpId = request.getPersonIpId();
        List<String> objectIdList = request.getObjectIdList();
        String objectType = request.getObjectType();
        // objectType有效性
        Checker.checkBlank(objectType, "人物关联对象类型");
        // The type string is mapped with PersonIpObjectTypeEnum.get, and checkInRange rejects the
        // result if it is not one of the enum's values.
        Checker.checkInRange(PersonIpObjectTypeEnum.get(objectType), PersonIpObjectTypeEnum.values(), "错误的人物关联对象类型");
        // personIpId、objectIdList有效性
        Checker.checkBlankAndLength(personIpId, "人物ipid", 32);
        Checker.checkEmptyList(objectIdList, "关联对象");
        // Every object id is length-checked before the database lookup, so one bad id rejects the
        // whole request.
        for (String objectId : objectIdList) {
            Checker.checkBlankAndLength(objectId, "关联对象id", 32);
        }
        // personIp存在性
        PersonIp personIpDb = personIpService.selectById(personIpId);
        Checker.checkCondition(personIpDb == null, "该人物ip不存在");

        // Builds one link per object id, all with the same personIpId and objectType. For example,
        // ids ["a","b"] give two PersonIpObjects. Duplicate ids are kept as given.
        List<PersonIpObject> personIpObjectList = new ArrayList<>(objectIdList.size());
        for (String objectId : objectIdList) {
            PersonIpObject personIpObject = new PersonIpObject();
            personIpObject.setPersonIpId(personIpId);
            personIpObject.setObjectId(objectId);
            personIpObject.setObjectType(objectType);
            personIpObjectList.add(personIpObject);
        }
        return personIpObjectList;
    }
}
