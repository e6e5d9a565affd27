/*
 * Stores text materials identified by a code within an app. insert builds a full record through
 * BaseDomainUtil.initBaseDomain and writes it. update writes only content, title and update time
 * onto an existing id. selectByCode fetches the non-deleted material for a code and app.
 */
package com.cyvedex.base.service;

import com.simple.mybatis.JpaCriteria;
import com.cyvedex.base.domain.TextMaterial;
import com.cyvedex.base.persistence.TextMaterialMapper;
import com.cyvedex.persistence.CrudMapper;
import com.cyvedex.service.CrudService;
import com.cyvedex.util.BaseDomainUtil;

import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 文本素材
 */
@Service
public class TextMaterialService extends CrudService<TextMaterial> {

    @Autowired
    private TextMaterialMapper mapper;

    @Override
    public CrudMapper<TextMaterial> getMapper() {
        return mapper;
    }

    public void insert(String code, String content, String title, String appId) {
        TextMaterial material = new TextMaterial();
        BaseDomainUtil.initBaseDomain(material, appId);
        material.setCode(code);
        material.setContent(content);
        material.setTitle(title);
        mapper.insert(material);
    }

    public void update(String content, String title, String id) {
        // Only id, content, title and updateTime are set, so fields such as code and appId are not
        // supplied by this update.
        TextMaterial material = new TextMaterial();
        material.setId(id);
        material.setContent(content);
        material.setTitle(title);
        material.setUpdateTime(new Date());
        mapper.updateSelective(material);
    }

    public TextMaterial selectByCode(String code, String appId) {
        // appId is taken as an argument rather than from the current context, so any app's
        // material can be looked up.
        JpaCriteria criteria = JpaCriteria.builder();
        criteria.eq("code", code);
        criteria.eq("appId", appId);
        criteria.eq("isDeleted", false);
        return mapper.select(criteria);
    }

}
