/*
 * Manages sensitive words for each app and word type: paged listing with a choice of sort key, a
 * lookup of one exact word, and a list of just the word strings. The bean is registered under a
 * distinct name.
 */
package com.cyvedex.base.service;

import com.simple.mybatis.JpaCriteria;
import com.simple.mybatis.Page;
import com.cyvedex.base.domain.SensitiveWord;
import com.cyvedex.base.persistence.SensitiveWordMapper;
import com.cyvedex.persistence.CrudMapper;
import com.cyvedex.service.CrudService;
import com.cyvedex.util.StringUtil;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 敏感词管理
 */
@Service("baseSensitiveWordService")
public class SensitiveWordService extends CrudService<SensitiveWord> {

	@Autowired
	private SensitiveWordMapper mapper;

	@Override
	public CrudMapper<SensitiveWord> getMapper() {
		return mapper;
	}
	
	public List<SensitiveWord> selectPage(String appId, String type, String orderBy, Page page) {
		page.eq("appId", appId);
		page.eq("type", type);
		// The caller's sort key is turned into one of three fixed clauses, so the raw text never
		// reaches the query.
		page.orderBy(determineOrderBySql(orderBy));
		return mapper.selectPage(page);
	}

	/**
	 * All three fields must match exactly, so the same word under another type or app is a
	 * different row.
	 */
	public SensitiveWord exist(String appId, String type, String word) {
		JpaCriteria criteria = JpaCriteria.builder();
		criteria.eq("appId", appId);
		criteria.eq("type", type);
		criteria.eq("word", word);
		return mapper.select(criteria);
	}

	public List<String> listSenstiveWords(String appId, String type) {
		JpaCriteria criteria = JpaCriteria.builder();
		criteria.eq("appId", appId);
		criteria.eq("type", type);
		// Only the word column is selected, so each row maps to a plain String.
		criteria.select("word");
		return this.selectList(criteria, String.class);
	}

	private String determineOrderBySql(String orderBy) {
		// "bigNumberFirst" sorts by sortNumber descending, and "newFirst" by createTime
		// descending.
		if(StringUtil.equals(orderBy, "bigNumberFirst")) {
			return "sortNumber DESC";
		}
		if(StringUtil.equals(orderBy, "newFirst")) {
			return "createTime DESC";
		}
		// Any other key, null included, falls back to alphabetical order by word.
		return "word ASC";
	}
}
