/*
 * Manages experience sources, which are coded rules that set how much experience an action grants,
 * which level type it feeds, and the daily cap. Deleting a source only marks it as deleted, and
 * selectByCode skips deleted rows, so a deleted code is no longer found by code lookups.
 */
package com.cyvedex.base.service;

import com.simple.mybatis.JpaCriteria;
import com.simple.mybatis.Page;
import com.cyvedex.base.domain.LevelExperienceSource;
import com.cyvedex.base.persistence.LevelExperienceSourceMapper;
import com.cyvedex.persistence.CrudMapper;
import com.cyvedex.service.BaseService;
import com.cyvedex.util.BaseDomainUtil;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class LevelExperienceSourceService extends BaseService<LevelExperienceSource> {
	
	@Autowired
	private LevelExperienceSourceMapper levelExperienceSourceMapper;

    @Override
    public CrudMapper<LevelExperienceSource> getMapper() {
        return levelExperienceSourceMapper;
    }
    
    /**
     * Builds the object with its base fields set but does not insert it.
     */
    public LevelExperienceSource create(int amount,int type,int maxPerDay,String name,String code,String description,String note,String appId) {
    	LevelExperienceSource source = new LevelExperienceSource();
    	BaseDomainUtil.initBaseDomain(source);
    	source.setAppId(appId);
    	source.setAmount(amount);
    	source.setCode(code);
    	source.setDescription(description);
    	source.setType(type);
    	source.setMaxPerDay(maxPerDay);
    	source.setName(name);
    	source.setNote(note);
    	return source;
    }
    
    @Override
    public int deleteById(Object id) {
    	LevelExperienceSource source = new LevelExperienceSource();
    	source.setIsDeleted(true);
    	source.setId(id.toString());
    	return levelExperienceSourceMapper.updateSelective(source);
    }
    
    /**
     * Updates by id with the given fields; code, type and appId are not set here.
     */
    public int update(int amount,int maxPerDay,String description,String name,String note,String id) {
    	LevelExperienceSource source = new LevelExperienceSource();
    	source.setAmount(amount);
    	source.setDescription(description);
    	source.setMaxPerDay(maxPerDay);
    	source.setName(name);
    	source.setNote(note);
    	source.setUpdateTime(new Date());
    	source.setId(id);
    	return levelExperienceSourceMapper.updateSelective(source);
    }

    /**
     * Returns the sources of the given app and type, ordered with the smallest grant first.
     */
    public List<LevelExperienceSource> selectList(int type,String appId,Page page){
	    page.eq("appId", appId).eq("type", type);
	    page.orderBy("amount asc");
        return super.selectPage(page);
    }
    
    public LevelExperienceSource selectByCode(int type,String code,String appId) {
    	return levelExperienceSourceMapper.select(JpaCriteria.builder()
    			.eq("type", type)
    			.eq("code", code)
    			.eq("appId", appId)
    			.eq("isDeleted", false));
    }
    

}
