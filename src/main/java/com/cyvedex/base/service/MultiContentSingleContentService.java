/*
 * Gives the generic create, read, update and delete operations of the base service to the relation
 * rows that link a multi-article item to its articles, by handing back their mapper.
 */
package com.cyvedex.base.service;

import com.cyvedex.base.domain.MultiContentSingleContent;
import com.cyvedex.base.persistence.MultiContentSingleContentMapper;
import com.cyvedex.persistence.CrudMapper;
import com.cyvedex.service.BaseService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 多图文单图文关系服务
 */
@Service
public class MultiContentSingleContentService extends BaseService<MultiContentSingleContent> {

	@Autowired
	private MultiContentSingleContentMapper multiContentSingleContentMapper;

	/**
	 * The base service runs every generic operation through the mapper returned here.
	 */
	@Override
	public CrudMapper<MultiContentSingleContent> getMapper() {
		return multiContentSingleContentMapper;
	}
}
