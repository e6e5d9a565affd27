package com.cyvedex.base.persistence;

import com.simple.mybatis.MyBatisJpaMapper;
import com.simple.mybatis.Page;
import com.cyvedex.base.domain.Checkin;
import com.cyvedex.persistence.CrudMapper;

import java.util.List;

@MyBatisJpaMapper
public interface CheckinMapper extends CrudMapper<Checkin> {

	/**
	 * Reads one page of check-ins, using the paging and filter values carried by the Page
	 * argument.
	 */
	List<Checkin> getPage(Page page);
	
	/**
	 * 根据签到来源关联id查询签到用户openId
	 * @param sourceId  签到来源关联id
	 * @return 签到用户openId
	 */
	List<String> getOpenIdBySourceId(String sourceId);
	
	/**
	 * 根据签到来源关联id查询签到用户所使用的小程序
	 * @param sourceId  签到来源关联id
	 * @return 小程序名称
	 */
	List<String> getMiniProgramBySourceId(String sourceId);

}
