/*
 * Records experience gains for members and raises their level when they cross a threshold.
 * addExperienceBySource applies a source's daily cap, counted either by number of grants or by
 * total amount, and then calls addExperience. addExperience loads or creates the member's Level
 * through LevelService, inserts a LevelExperience row with the amount and the new running total,
 * and asks LevelConfigService for the next level. Both add methods are transactional, so the log
 * row and the level update commit or roll back together.
 */
package com.cyvedex.base.service;

import com.simple.mybatis.JpaCriteria;
import com.simple.mybatis.Page;
import com.cyvedex.base.domain.Level;
import com.cyvedex.base.domain.LevelConfig;
import com.cyvedex.base.domain.LevelExperience;
import com.cyvedex.base.domain.LevelExperienceSource;
import com.cyvedex.base.enums.MaxTypeEnum;
import com.cyvedex.base.persistence.LevelExperienceMapper;
import com.cyvedex.persistence.CrudMapper;
import com.cyvedex.service.BaseService;
import com.cyvedex.util.BaseDomainUtil;
import com.cyvedex.util.DateUtil;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class LevelExperienceService extends BaseService<LevelExperience> {
	@Autowired
	private LevelExperienceMapper levelExperienceMapper;
	@Autowired
	private LevelService levelService;
	@Autowired
	private LevelConfigService levelConfigService;
	
	@Override
	public CrudMapper<LevelExperience> getMapper() {
		return levelExperienceMapper;
	}

	@Transactional
	public boolean addExperience(
			int amount,
			int type,
			String memberId,
			String fromId,
			String source,
			String description,
			String note,
			String appId
	){
		
		//等级信息
		Level memberLevel = levelService.selectByType(memberId, type, appId);
		int currentExp = memberLevel.getExperienceAmount();
		int currentLevel = memberLevel.getLevel();
		String levelId = memberLevel.getId();
		//新增经验信息
		LevelExperience experience = new LevelExperience();
		BaseDomainUtil.initBaseDomain(experience);
		experience.setAppId(appId);
		experience.setAmount(amount);
		experience.setDescription(description);
		experience.setFromId(fromId);
		experience.setType(type);
		experience.setMemberId(memberId);
		experience.setNote(note);
		experience.setSource(source);
		// Each log row stores the running total after this grant; selectLatestOne reads that total
		// back later.
		int afterAddExp = currentExp + amount;
		experience.setExperienceAmount(afterAddExp);
		levelExperienceMapper.insert(experience);
		
		//是否升级
		LevelConfig nextLevel = levelConfigService.selectUpperLevel(type, currentLevel, appId);
		//已是最高等级，仅更新经验
		if(nextLevel == null) {
			levelService.updateExpOnly(afterAddExp, levelId);
			return false;
		} else {
			int nextLevelExp = nextLevel.getExperienceAmount();
			if(afterAddExp >= nextLevelExp) {
				levelService.upgradeLevel(nextLevel, afterAddExp, levelId);
				return true;
			} else {
				levelService.updateExpOnly(afterAddExp, levelId);
				return false;
			}
		}
	}
	
	@Transactional
	public boolean addExperienceBySource(
			String memberId,
			String fromId,
			LevelExperienceSource source,
			String note
	) {
		Integer maxType = source.getMaxType();
		// MAX_TIMES caps how many grants a member gets per day; any other value caps the summed
		// amount. A maxPerDay of 0 or less means no cap.
		if(maxType == MaxTypeEnum.MAX_TIMES.getIndex()) { //以次数限制
			//查询今天已经获得的该类经验次数是否超过每日限制 
			int maxPerDay = source.getMaxPerDay();
			if(maxPerDay > 0) {
				int count = countExperienceBySourceInToday(source.getCode(), memberId);
				if(count >= maxPerDay) {
					return false;
				}
			}
			
		} else { // 以获得经验限制
			int maxPerDay = source.getMaxPerDay();
			if(maxPerDay > 0) {
				int todayExperience = sumExperienceBySourceInToday(source.getCode(), memberId);
				// The cap is checked before adding, so the last grant can go past it: with
				// maxPerDay 100, 90 earned today and an amount of 20, the grant is allowed and
				// today's total becomes 110.
				if(todayExperience >= maxPerDay) {
					return false;
				}
			}
		}
		
		return addExperience(source.getAmount(), source.getType(), memberId, fromId, source.getCode(), source.getDescription(), note, source.getAppId());
	}
	
	@Deprecated
	public LevelExperience selectLatestOne(String memberId,int type) {
		Page page=new Page();
		page.setCount(false);
		page.setPageNum(1);
		page.setPageSize(1);
		page.eq("memberId", memberId)
			.eq("type", type)
			.orderBy("createTime desc");
		List<LevelExperience> list = levelExperienceMapper.selectPage(page);
		if(list==null || list.size()==0) {return null;}
		return list.get(0);
	}
	
	public int selectCountBySource(String memberId,String sourceCode,String fromId,int type,String appId){
		JpaCriteria criteria = JpaCriteria.builder()
				.eq("memberId", memberId)
				.eq("source", sourceCode)
				.eq("type", type)
				.eq("fromId", fromId)
				.eq("appId", appId);
		// Counts only the rows that match member, source, type, fromId and appId all at once.
		return levelExperienceMapper.selectCount(criteria);
	}
	
	/*
	 * 查询某渠道今日已获得的经验值
	 */
	public int sumExperienceBySourceInToday(String sourceCode, String memberId) {
		// The window runs from today's midnight, as DateUtil gives it, to the same point one day
		// later; a null sum from the mapper means no rows and is turned into 0.
		Date today0Clock = DateUtil.getToday0oClock();
		Date tomorrow0Clock = DateUtil.addDaysToDate(today0Clock, 1);
		Integer sum = levelExperienceMapper.sumExperienceBySourceInToday(sourceCode, memberId, today0Clock, tomorrow0Clock);
		return sum == null ? 0 : sum;
	}
	
	/*
	 * 查询某渠道今日已获得的经验次数
	 */
	public int countExperienceBySourceInToday(String sourceCode, String memberId) {
		Date today0Clock = DateUtil.getToday0oClock();
		Date tomorrow0Clock = DateUtil.addDaysToDate(today0Clock, 1);
		Integer count = levelExperienceMapper.countExperienceBySourceInToday(sourceCode, memberId, today0Clock, tomorrow0Clock);
		return count == null ? 0 : count;
	}
	

	/**
	 * 获取用户经验积分
	 */
	@Deprecated
	public int selectTotalExperience(String memberId, int levelType) {
		LevelExperience levelExperience = selectLatestOne(memberId, levelType);
		return levelExperience == null ? 0 : levelExperience.getExperienceAmount();
	}
	

}
