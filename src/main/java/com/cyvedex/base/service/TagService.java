/*
 * Queries tags by code, name and type, and answers duplicate checks for them. Lookups by code and
 * by name are limited to the current app and to rows not flagged deleted, and the name lookup only
 * matches single-content tags. The existence checks and the type listing apply no app or deletion
 * filter.
 */
package com.cyvedex.base.service;

import com.simple.mybatis.JpaCriteria;
import com.cyvedex.base.domain.Tag;
import com.cyvedex.base.enums.TagTypeEnum;
import com.cyvedex.base.persistence.TagMapper;
import com.cyvedex.base.service.facade.DictCodeHandler;
import com.cyvedex.persistence.CrudMapper;
import com.cyvedex.service.BaseService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class TagService extends BaseService<Tag> implements DictCodeHandler<Tag> {

    @Autowired
    private TagMapper tagMapper;

    @Override
    public CrudMapper<Tag> getMapper() {
        return tagMapper;
    }

    /**
     * 根据标签代码获取标签实体
     */
    public Tag selectByCode(String code) {
        return super.select(JpaCriteria.builder()
                .eq("code", code)
                .eq("isDeleted", false)
                .eq("appId", getAppId()));
    }

    /**
     * 判断某标签 是否存在
     */
    public boolean isPresentCode(String code) {
        List<Tag> list = super.selectList(JpaCriteria.builder()
                .eq("code", code));

        // Any row with the code counts, including deleted rows and rows belonging to other apps.
        return list != null && list.size() != 0;
    }

    public Tag selectByName(String name) {
        // The name lookup is fixed to the SINGLE_CONTENT tag type, so a tag of another type with
        // the same name is not returned.
        return super.select(JpaCriteria.builder()
                .eq("name", name)
                .eq("isDeleted", false)
                .eq("appId", getAppId())
                .eq("type",TagTypeEnum.SINGLE_CONTENT.getIndex()));
    }


    public List<Tag> selectListByType(Integer type) {
        // Returns tags of the given type across every app and deletion state.
        return super.selectList(JpaCriteria.builder()
                .eq("type", type));
    }
    /**
     * 判断某标签 是否存在
     */
    public boolean isPresent(String name, int type, String id) {
        List<Tag> list = super.selectList(JpaCriteria.builder()
                .eq("name", name)
                .eq("type", type)
                .ne("id", id));

        // The row with the given id is excluded, so a tag being edited does not match its own
        // name.
        return list != null && list.size() != 0;
    }



}
