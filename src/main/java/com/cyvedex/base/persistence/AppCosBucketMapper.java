package com.cyvedex.base.persistence;

import com.simple.mybatis.MyBatisJpaMapper;
import com.cyvedex.base.domain.AppCosBucket;
import com.cyvedex.persistence.CrudMapper;

/**
 * app的cos数据库映射
 * <p>
 */
@MyBatisJpaMapper
public interface AppCosBucketMapper extends CrudMapper<AppCosBucket> {

}
