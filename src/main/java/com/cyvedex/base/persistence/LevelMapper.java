/*
 * MyBatis mapper for member levels that adds a ranking query.
 */
package com.cyvedex.base.persistence;

import com.simple.mybatis.MyBatisJpaMapper;
import com.cyvedex.base.domain.Level;
import com.cyvedex.base.domain.LevelRank;
import com.cyvedex.persistence.CrudMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 用户等级数据库映射
 *
 */
@MyBatisJpaMapper
public interface LevelMapper extends CrudMapper<Level> {
	
	/**
	 * type and rankSize are primitive ints, so null cannot be passed; appId scopes the ranking.
	 */
	List<LevelRank> selectRank(@Param("type") int type, @Param("rankSize")int rankSize, @Param("appId")String appId);

}
