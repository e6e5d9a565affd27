/*
 * Reads agreement groups through AgreementGroupMapper, which getMapper hands to the inherited CRUD
 * operations.
 */
package com.cyvedex.base.service;

import com.simple.mybatis.JpaCriteria;
import com.cyvedex.base.domain.AgreementGroup;
import com.cyvedex.base.persistence.AgreementGroupMapper;
import com.cyvedex.persistence.CrudMapper;
import com.cyvedex.service.CrudService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AgreementGroupService extends CrudService<AgreementGroup> {

    @Autowired
    private AgreementGroupMapper agreementGroupMapper;

    @Override
    public CrudMapper<AgreementGroup> getMapper() {
        return agreementGroupMapper;
    }

    /**
     * Returns every group with no filter, ordered ascending by sortNumber.
     */
    public List<AgreementGroup> selectAll() {
        JpaCriteria criteria = JpaCriteria.builder().orderBy("sortNumber asc");
        return agreementGroupMapper.selectList(criteria);
    }

    /**
     * Matches code by equality and returns the mapper's single-row result.
     */
    public AgreementGroup selectByCode(String code) {
        JpaCriteria criteria = JpaCriteria.builder().eq("code", code);
        return agreementGroupMapper.select(criteria);
    }

}
