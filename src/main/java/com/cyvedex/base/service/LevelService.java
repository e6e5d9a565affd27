/*
 * Keeps each member's current level for each level type, as one Level row per owner and type.
 * selectByType returns that row and creates it the first time from the lowest configured level.
 * LevelExperienceService then changes the row through updateExpOnly or upgradeLevel, which both
 * write by row id through updateSelective with only the fields they set.
 */
package com.cyvedex.base.service;

import com.simple.mybatis.JpaCriteria;
import com.cyvedex.base.domain.Level;
import com.cyvedex.base.domain.LevelConfig;
import com.cyvedex.base.domain.LevelRank;
import com.cyvedex.base.persistence.LevelMapper;
import com.cyvedex.persistence.CrudMapper;
import com.cyvedex.service.BaseService;
import com.cyvedex.util.BaseDomainUtil;
import com.cyvedex.web.AuthenticationUser;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class LevelService extends BaseService<Level> {
    @Autowired
    private LevelMapper levelMapper;
    @Autowired
    private LevelConfigService levelConfigService;
    @Autowired
    protected AuthenticationUser authenticationUser;
    
    @Override
    public CrudMapper<Level> getMapper() {
        return levelMapper;
    }
    
    private Level createMemberLevel(LevelConfig config,String memberId,String appId) {
    	Level memberLevel = new Level();
    	BaseDomainUtil.initBaseDomain(memberLevel);
    	memberLevel.setAppId(appId);
    	memberLevel.setDescription(config.getDescription());
    	// A new member starts with the threshold amount of the starting level, not zero, unless
    	// that threshold is itself zero.
    	memberLevel.setExperienceAmount(config.getExperienceAmount());
    	memberLevel.setIcon(config.getIcon());
    	memberLevel.setLevel(config.getLevel());
    	memberLevel.setName(config.getName());
    	memberLevel.setOwnerId(memberId);
    	memberLevel.setType(config.getType());
    	return memberLevel;
    }

    //仅更新经验
	public int updateExpOnly(int exp, String id) {
		Level memberLevel = new Level();
		memberLevel.setExperienceAmount(exp);
		memberLevel.setUpdateTime(new Date());
		memberLevel.setId(id);
		return levelMapper.updateSelective(memberLevel);
	}
	//用户升级
	public int upgradeLevel(LevelConfig nextLevel,int exp, String id) {
		Level memberLevel = new Level();
		memberLevel.setDescription(nextLevel.getDescription());
		memberLevel.setExperienceAmount(exp);
		memberLevel.setIcon(nextLevel.getIcon());
		// Copies the name, icon, description and level number of the next config; type and owner
		// are not set here.
		memberLevel.setLevel(nextLevel.getLevel());
		memberLevel.setName(nextLevel.getName());
		memberLevel.setUpdateTime(new Date());
		memberLevel.setId(id);
		return levelMapper.updateSelective(memberLevel);
	}
    
    public Level selectByType(String memberId,int type,String appId){
        // The lookup matches only owner and type; appId is used only when a new row has to be
        // created.
        JpaCriteria criteria = JpaCriteria.builder()
    		.eq("ownerId", memberId)
    		.eq("type", type);
        Level level = levelMapper.select(criteria);
        if(level == null) {
        	//新建等级
        	LevelConfig config = levelConfigService.selectMinLevel(type, appId);
        	if(config == null) {
        		// When the type has no config, a default level 0 named 新手 with a zero threshold is
        		// built in memory only; it is never saved as a config and is only copied into the
        		// member's new Level.
        		config = levelConfigService.create(type, 0, 0, "新手", null, "系统创建", appId);
        	}
        	level = createMemberLevel(config, memberId, appId);
        	levelMapper.insert(level);
        }
        return level;
    }
    
    public List<LevelRank> selectRank(int type, int rankSize, String appId){
        return levelMapper.selectRank(type, rankSize, appId);
    }

}
