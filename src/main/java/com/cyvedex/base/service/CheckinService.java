/*
 * Provides access to check-in records: paging, the openId and mini-program lists for a source, and
 * lookups by source and member. Most methods pass through to CheckinMapper, while checkinNum uses
 * the base count.
 */
package com.cyvedex.base.service;

import com.simple.mybatis.JpaCriteria;
import com.simple.mybatis.Page;
import com.cyvedex.base.domain.Checkin;
import com.cyvedex.base.persistence.CheckinMapper;
import com.cyvedex.persistence.CrudMapper;
import com.cyvedex.service.BaseService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 签到数据实现
 *
 */
@Service
public class CheckinService extends BaseService<Checkin> {

    @Autowired
    private CheckinMapper checkinMapper;

    @Override
    public CrudMapper<Checkin> getMapper() {
        return checkinMapper;
    }

    public List<Checkin> getPage(Page page){
        return checkinMapper.getPage(page);
    }

    public List<String> getOpenIdBySourceId(String sourceId){
        return checkinMapper.getOpenIdBySourceId(sourceId);
    }

    public List<String> getMiniProgramBySourceId(String sourceId){
        return checkinMapper.getMiniProgramBySourceId(sourceId);
    }
    
    /**
     * Filters on both sourceId and memberId and returns a list, since one member may have several
     * check-ins for a source.
     */
    public List<Checkin> selectBySourceIdAndMemberId(String sourceId, String memberId){
    	JpaCriteria criteria = JpaCriteria.builder();
    	criteria.eq("sourceId", sourceId);
    	criteria.eq("memberId", memberId);
    	return checkinMapper.selectList(criteria);
    }

    /**
     * Counts every check-in row for the source, with no member or deletion filter.
     */
    public Integer checkinNum(String sourceId){
        return super.selectCount(JpaCriteria.builder().eq("sourceId",sourceId));
    }

}
