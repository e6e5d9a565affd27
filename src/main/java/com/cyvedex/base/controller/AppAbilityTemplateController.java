/*
 * Admin endpoints for the ability template tree. Insert checks the show type, works out the
 * template's depth from its parent, refuses a duplicate code, records the id of the server from
 * FileServerService, then stores the template. Update rewrites the editable fields of a row by id,
 * delete removes by code, and list returns every template in order. Each endpoint catches
 * WegoException and turns it into an error RestResponse, so a failed check still returns a normal
 * response.
 */
package com.cyvedex.base.controller;

import com.simple.mybatis.JpaCriteria;
import com.cyvedex.base.domain.AppAbilityTemplate;
import com.cyvedex.base.domain.FileServer;
import com.cyvedex.base.enums.AppAbilityShowTypeEnum;
import com.cyvedex.base.service.AppAbilityTemplateService;
import com.cyvedex.base.service.FileServerService;
import com.cyvedex.exception.WegoException;
import com.cyvedex.util.Checker;
import com.cyvedex.util.StringUtil;
import com.cyvedex.validation.constraints.NotBlankAndLength;
import com.cyvedex.validation.constraints.NotBlankOrLength;
import com.cyvedex.validation.constraints.UnsignedInteger;
import com.cyvedex.web.response.RestResponse;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RestController;

@Validated
@RestController
public class AppAbilityTemplateController {
    /**
     * Handles template lookup, creation and persistence; every endpoint goes through it.
     */
    @Autowired
    private AppAbilityTemplateService service;
    /**
     * Used only by insert, to get the server whose id is recorded on a new template.
     */
    @Autowired
    private FileServerService fileServerService;

    @PostMapping("/api/admin/v1/ability-template/insert")
    public RestResponse insert(
        @NotBlankAndLength(min = 1, message = "名称长度必须在1~32字符之间")String name,
        @NotBlankAndLength(min = 1, message = "编码长度必须在1~32字符之间")String code,
        @NotBlankAndLength(min = 1, message = "显示类型长度必须在1~32字符之间")String showType,
        @NotBlankOrLength(min = 1, max = 256, message = "图标长度必须在1~256字符之间")String icon,
        @NotBlankOrLength(min = 1, max = 512, message = "值范围长度必须在在1~512字符之间")String valueRange,
        @NotBlankOrLength(min = 1, max = 64, message = "值长度必须在在1~64字符之间")String value,
        @NotBlankOrLength(min = 1, max = 128, message = "说明长度必须在在1~128字符之间")String description,
        @UnsignedInteger(message = "序号必须是非负整数")String sortNumber,
        @NotBlankOrLength(min = 1, message = "父功能长度必须在1~32字符之间")String parentCode
    ) {
        try {
            // A blank sort number becomes "0" so the later Integer.parseInt always has digits; a
            // value above Integer.MAX_VALUE still throws NumberFormatException, which the
            // WegoException handler does not catch.
            if(StringUtil.isBlank(sortNumber)) {
                sortNumber = "0";
            }

            // The condition is written as the failing case, so the request is rejected when
            // showType is not one of AppAbilityShowTypeEnum's values.
            Checker.checkCondition(
                !AppAbilityShowTypeEnum.isValid(showType),
                "错误的显示类型"
            );

            // Top-level templates sit at level 1; a child is one deeper than its parent, e.g. a
            // parent at level 2 gives level 3.
            int level = 1;
            if(StringUtil.isNotBlank(parentCode)) {
                AppAbilityTemplate parentTemplate = service.selectByCode(parentCode);
                // This check must run before getLevel, which would otherwise be called on null for
                // an unknown parent code.
                Checker.checkCondition(
                    parentTemplate == null,
                    "父功能不存在"
                );

                level = parentTemplate.getLevel() + 1;
            }

            // Runs after the parent lookup, so an unknown parent is reported before a duplicate
            // code.
            Checker.checkCondition(
                service.existSameCode(code),
                "冲突的code"
            );

            FileServer server = fileServerService.ensure();
            String serverId = server.getId();
            AppAbilityTemplate template = service.create(
                level, name, code, description, icon, parentCode, serverId, Integer.parseInt(sortNumber), showType,
                value, valueRange
            );
            service.insert(template);

            return RestResponse.success(template, "添加成功");
        }catch(WegoException e){
            return RestResponse.exception(e);
        }
    }

    @PostMapping("/api/admin/v1/ability-template/delete")
    public RestResponse delete(
        @NotBlankAndLength(min = 1, max = 64, message = "编码长度必须在1~64字符之间")String code
    ) {
        try {
            // Templates are removed by their code, not by id.
            service.deleteByCode(code);
            return RestResponse.success("删除成功");
        }catch(WegoException e){
            return RestResponse.exception(e);
        }
    }

    @PostMapping("/api/admin/v1/ability-template/update")
    public RestResponse update(
        @NotBlankAndLength(min = 1, message = "名称长度必须在1~32字符之间")String name,
        @NotBlankAndLength(min = 1, message = "显示类型长度必须在1~32字符之间")String showType,
        @NotBlankOrLength(min = 1, max = 256, message = "图标长度必须在1~256字符之间")String icon,
        @NotBlankOrLength(min = 1, max = 512, message = "值范围长度必须在在1~512字符之间")String valueRange,
        @NotBlankOrLength(min = 1, max = 64, message = "值长度必须在在1~64字符之间")String value,
        @NotBlankOrLength(min = 1, max = 128, message = "说明长度必须在在1~128字符之间")String description,
        @UnsignedInteger(message = "序号必须是非负整数")String sortNumber,
        @NotBlankAndLength(min = 1, message = "id长度必须在1~32字符之间")String id
    ) {
        try {
            if(StringUtil.isBlank(sortNumber)) {
                sortNumber = "0";
            }

            Checker.checkCondition(
                !AppAbilityShowTypeEnum.isValid(showType),
                "错误的显示类型"
            );

            // Only id and the editable fields are set; code, level, parent code and server id are
            // never copied here, so this endpoint cannot move a template in the tree or change its
            // code.
            AppAbilityTemplate param = new AppAbilityTemplate();
            param.setId(id);
            param.setName(name);
            param.setShowType(showType);
            param.setIcon(icon);
            param.setValueRange(valueRange);
            param.setValue(value);
            param.setDescription(description);
            param.setSortNumber(Integer.parseInt(sortNumber));

            // The row is matched by id; sortNumber was parsed with the same blank-to-0 default as
            // insert.
            service.updateSelective(param);

            return RestResponse.success("保存成功");
        }catch(WegoException e){
            return RestResponse.exception(e);
        }
    }

    @GetMapping("/api/admin/v1/ability-template/list")
    public RestResponse selectList(){
        try {
            // Sorting by level then sortNumber lists every level-1 template before any level-2
            // one, and siblings in sort order, e.g. level 1 sort 2 comes before level 2 sort 0.
            List<AppAbilityTemplate> list = service.selectList(
                JpaCriteria.builder().orderBy("level ASC, sortNumber ASC")
            );
            return RestResponse.success(list, "ok");
        }catch(WegoException e){
            return RestResponse.exception(e);
        }
    }
}
