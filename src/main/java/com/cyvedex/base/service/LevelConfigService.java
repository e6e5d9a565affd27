/*
 * Manages per-app level thresholds, stored as LevelConfig rows that each hold a level number, a
 * type and the experience needed to reach that level. Queries filter on appId, which comes either
 * from the logged-in user or from an argument, and they order by level ascending, so the first row
 * is the lowest matching level. LevelService calls selectMinLevel to start new members, and
 * LevelExperienceService calls selectUpperLevel to find the next level.
 */
package com.cyvedex.base.service;

import com.simple.mybatis.JpaCriteria;
import com.simple.mybatis.Page;
import com.cyvedex.base.domain.LevelConfig;
import com.cyvedex.base.persistence.LevelConfigMapper;
import com.cyvedex.persistence.CrudMapper;
import com.cyvedex.service.BaseService;
import com.cyvedex.util.BaseDomainUtil;
import com.cyvedex.web.AuthenticationUser;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class LevelConfigService extends BaseService<LevelConfig> {
    @Autowired
    protected AuthenticationUser authenticationUser;
    @Autowired
    private LevelConfigMapper levelConfigMapper;
    
    @Override
    public CrudMapper<LevelConfig> getMapper() {
        return levelConfigMapper;
    }
    
    /**
     * Builds and returns the object with its base fields initialised; nothing is written to the
     * database here.
     */
    public LevelConfig create(int type,int level,int experienceAmount,String name,String icon,String description,String appId) {
        LevelConfig config = new LevelConfig();
        BaseDomainUtil.initBaseDomain(config);
        config.setAppId(appId);
        config.setExperienceAmount(experienceAmount);
        config.setDescription(description);
        config.setIcon(icon);
        config.setLevel(level);
        config.setName(name);
        config.setType(type);
        return config;
    }
    
    /**
     * Writes through updateSelective by id; type and appId are not set on the object, so this call
     * does not supply them.
     */
    public int update(int level,int experienceAmount,String name,String icon,String description,String id) {
        LevelConfig config = new LevelConfig();
        config.setExperienceAmount(experienceAmount);
        config.setDescription(description);
        config.setIcon(icon);
        config.setLevel(level);
        config.setName(name);
        config.setUpdateTime(new Date());
        config.setId(id);
        return levelConfigMapper.updateSelective(config);
    }

    public List<LevelConfig> selectList(Page page){
        // type is read from the page's own parameters, while appId comes from the logged-in user.
        page.eq("appId", authenticationUser.getAppId())
            .eq("type", page.get("type"))
            .orderBy("level asc");
        return super.selectPage(page);
    }

    public LevelConfig selectByLevel(int level,int type) {    
    	return levelConfigMapper.select(JpaCriteria.builder()
    			.eq("level", level)
    			.eq("type", type)
    			.eq("appId", authenticationUser.getAppId()));
    }
    
    public LevelConfig selectMinLevel(int type,String appId){
    	Page page = new Page();
    	// The count query is off and only a one-row first page is fetched, which gives the lowest
    	// level of the type; the method returns null when the type has no levels.
    	page.setCount(false);
    	page.setPageNum(1);
    	page.setPageSize(1);
        page.eq("type", type)
        	.eq("appId", appId)
            .orderBy("level asc");
    	List<LevelConfig> list = levelConfigMapper.selectPage(page);
    	if(list==null || list.size()==0) {return null;}
    	return list.get(0);
    }

    /**
     * Finds the next configured level above currentLevel, not simply currentLevel+1: with levels
     * 0, 1 and 3 and currentLevel 1, it returns level 3. A null result means nothing higher
     * exists.
     */
    public LevelConfig selectUpperLevel(int type, int currentLevel, String appId) {
    	Page page = new Page();
    	page.setCount(false);
    	page.setPageNum(1);
    	page.setPageSize(1);
        page.eq("type", type)
        	.eq("appId", appId)
            .gt("level", currentLevel)
            .orderBy("level asc");
    	List<LevelConfig> list = levelConfigMapper.selectPage(page);
    	if(list==null || list.size()==0) {return null;}
    	return list.get(0);
    }
    
}
