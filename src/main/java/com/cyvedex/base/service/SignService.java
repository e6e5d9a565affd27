/*
 * Handles sign records: it binds a member to records through the mobile value entered at sign-up,
 * counts and lists the signed records of a source or activity, and reads or saves the sign-up tips
 * text kept in ConfigService under the SIGN_TIPS key.
 */
package com.cyvedex.base.service;

import com.simple.mybatis.JpaCriteria;
import com.cyvedex.base.domain.Config;
import com.cyvedex.base.domain.Sign;
import com.cyvedex.base.domain.SignData;
import com.cyvedex.base.enums.ConfigEnum;
import com.cyvedex.base.enums.ConfigTypeEnum;
import com.cyvedex.base.enums.SignStatusEnum;
import com.cyvedex.base.enums.SourceTypeEnum;
import com.cyvedex.base.persistence.SignMapper;
import com.cyvedex.persistence.CrudMapper;
import com.cyvedex.service.BaseService;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class SignService extends BaseService<Sign> {
	@Autowired
	private SignMapper signMapper;
	@Autowired
	private ConfigService configService;
	@Override
	public CrudMapper<Sign> getMapper(){
		return this.signMapper;
	}
	
	/**
	 * 会员通过报名手机号的效验绑定会员id
	 */
	@Transactional
	public void bindingMemberId(String mobile, String memberId) {
		// Right-joins SignData and matches data named "手机" whose value equals the given mobile.
		JpaCriteria jpaCriteria = JpaCriteria.builder().rightJoin(SignData.class).eq(".name", "手机").eq(".value", mobile);
        List<Sign> localList = super.selectList(jpaCriteria);
        for(Sign sign : localList) {
        	// Records already bound to a member keep their memberId; only those without one are
        	// updated, all in one transaction.
        	if(StringUtils.isBlank(sign.getMemberId())) {
        		sign.setMemberId(memberId);
        		this.signMapper.updateSelective(sign);
        	}
        }	
	}
	
	/**
     * 获取签到人数
     */
    public Integer signNum(String sourceId){
        return super.selectCount(JpaCriteria.builder().eq("sourceId", sourceId).eq("status", SignStatusEnum.SIGN.getIndex()));
    }
    
    /**
     * 查询活动下已报名的记录
     */
    public List<Sign> selectSignByActivityId(String id) {
    	return this.selectList(JpaCriteria.builder().eq("sourceType", SourceTypeEnum.ACTIVITY.getIndex())
    			.eq("sourceId", id)
    			.eq("status", SignStatusEnum.SIGN.getIndex()));
    }

	/**
	 * 报名填写信息前的提示语
     * @Description 获取报名填写信息前的提示语
     **/
	public Config getSignTips() {
		Config config = configService.selectByKey(ConfigEnum.SIGN_TIPS.name(),getAppId());

		// A missing tips config is created with the default text and inserted, so this read can
		// write a row for the current app.
		if(config == null){
			config = configService.create(getAppId(),ConfigTypeEnum.SYSTEM.getIndex(),ConfigEnum.SIGN_TIPS.name(),
                    "我要报名按钮提示","我要报名",null,1,null,(short)10,true);
			configService.insert(config);
		}
		return config;
	}

	/**
	 * 报名填写信息前的提示语
     * @Description 保存或更新报名填写信息前的提示语
     * @param tips 提示语
     **/
	public Integer saveOrUpdateSignTips(String tips) {
	    // Returns the row count from insert or updateSelective. A new config takes the given tips
	    // as its value, and an existing one only has its value changed.
	    int row = 0;
		Config config = configService.selectByKey(ConfigEnum.SIGN_TIPS.name(),getAppId());

		if(config == null){
			config = configService.create(getAppId(),ConfigTypeEnum.SYSTEM.getIndex(),ConfigEnum.SIGN_TIPS.name(),
					"我要报名按钮提示",tips,null,1,null,(short)10,true);
			row = configService.insert(config);
		}else{
			config.setValue(tips);
			row = configService.updateSelective(config);
		}
		return row;
	}
}
