package com.cyvedex.base.persistence;

import com.simple.mybatis.MyBatisJpaMapper;
import com.cyvedex.base.domain.TextMaterial;
import com.cyvedex.persistence.CrudMapper;

/**
 * 文本素材
 */
@MyBatisJpaMapper
public interface TextMaterialMapper extends CrudMapper<TextMaterial> {
	
}
