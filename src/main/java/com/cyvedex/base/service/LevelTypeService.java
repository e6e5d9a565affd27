/*
 * Manages level type definitions per app, each with a type number, name, icon and description.
 * create takes appId from the logged-in user, while selectByType takes it as an argument.
 */
package com.cyvedex.base.service;

import com.simple.mybatis.JpaCriteria;
import com.cyvedex.base.domain.LevelType;
import com.cyvedex.base.persistence.LevelTypeMapper;
import com.cyvedex.persistence.CrudMapper;
import com.cyvedex.service.BaseService;
import com.cyvedex.util.BaseDomainUtil;
import com.cyvedex.web.AuthenticationUser;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class LevelTypeService extends BaseService<LevelType> {
    @Autowired
    protected AuthenticationUser authenticationUser;
    @Autowired
    private LevelTypeMapper levelTypeMapper;

    @Override
    public CrudMapper<LevelType> getMapper() {
        return levelTypeMapper;
    }
    
    /**
     * Returns the built object without writing it to the database.
     */
    public LevelType create(int type,String name,String description, String icon){
        LevelType levelType = new LevelType();
        BaseDomainUtil.initBaseDomain(levelType);
        levelType.setAppId(authenticationUser.getAppId());
        levelType.setDescription(description);
        levelType.setIcon(icon);
        levelType.setName(name);
        levelType.setType(type);
        return levelType;
    }
    
    /**
     * Updates by id; type and appId are not set, and unlike the other update methods here, no
     * update time is set.
     */
    public int update(String name,String description, String icon,String id){
        LevelType levelType = new LevelType();
        levelType.setDescription(description);
        levelType.setIcon(icon);
        levelType.setName(name);
        levelType.setId(id);
        return levelTypeMapper.updateSelective(levelType);
    }

    public LevelType selectByType(int type, String appId) {
    	// Matches on type and appId together and returns a single row.
    	return levelTypeMapper.select(JpaCriteria.builder()
    			.eq("type", type)
    			.eq("appId", appId));
    }

}
