/*
 * Mixin for services over dictionary entries. It assigns each entry a code unique within its app,
 * and keeps a Redis cache mapping an entry id to the JSON list of its ancestor ids. Implementers
 * supply the mapper and the generic-type lookup, and the Redis template is fetched from the Spring
 * context on each call. Every cache reader and writer builds its key through
 * getDictParentCacheKeyPrefix.
 */
package com.cyvedex.base.service.facade;

import com.github.stuxuhai.jpinyin.PinyinHelper;
import com.simple.mybatis.JpaCriteria;
import com.cyvedex.domain.BaseDomain;
import com.cyvedex.domain.TreeDomain;
import com.cyvedex.persistence.CrudMapper;
import com.cyvedex.redis.SimpleRedisTemplate;
import com.cyvedex.util.Shift;
import com.cyvedex.util.SimpleJackson;
import com.cyvedex.util.SimpleTree;
import com.cyvedex.web.util.GuidGenerator;
import com.cyvedex.web.util.SpringUtil;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;

public interface DictCodeHandler<R extends DictCode>{
	
	CrudMapper<? extends BaseDomain> getMapper();

	Class getClassGenericType(Class c);

	default SimpleRedisTemplate getSimpleRedisTemplate() {
		return SpringUtil.getBean(SimpleRedisTemplate.class);
	}

	/**
	 * Soft-deleted rows are excluded, so their codes count as free.
	 */
	default R selectByCode(String code, String appId) {
		return (R) this.getMapper().select(JpaCriteria.builder().eq("code", code)
				.eq("isDeleted", false).eq("appId", appId));
	}
	
	/**
	 * Both branches exclude the entry's own id, so re-saving an entry keeps its code. A typed code
	 * is passed to Shift together with the condition that another live entry of the app holds it.
	 * Otherwise the name's short pinyin is used, for example 'zd'. If 'zd' belongs to another
	 * entry, or the conversion throws, a generated GUID is used instead.
	 */
	default String getByCode(R r) {
		Shift.throwsIfBlank(r.getAppId(), "获取字典代码的应用不能为空");
		String result = null;
		if(StringUtils.isNotBlank(r.getCode())) {
			// 说明人工输入code，判断code的重复性
			R dbDict = this.selectByCode(r.getCode(), r.getAppId());
			Shift.throwsIfInvalid(dbDict != null && !dbDict.getId().equals(r.getId()), "代码已存在");
			result = r.getCode();
		} else {
			// 自动获取code，使用拼音
			// 若有值，判断代码重复性，若有重复，则在生成任意随机数作为字典的code值
			try {
				String code = PinyinHelper.getShortPinyin(r.getName());
				R dbDict = this.selectByCode(code, r.getAppId());
				if(dbDict != null) {
					result = dbDict.getId().equals(r.getId()) ? code : GuidGenerator.generate();
				} else {
					result = code;
				}
			} catch (Exception e) {
				result = GuidGenerator.generate();
			}
		}
		
		return result;
		
	}
	
	/**
	 * Stores the parent id followed by the parent's cached ancestors, nearest first, so the parent
	 * must be cached before the child. With A above B above C, B holds [A] and C holds [B, A].
	 */
	default void refreshParentIdCache(TreeDomain tree) {
		List<String> list=new LinkedList<>();
		list.add(tree.getParentId());
		List<String> parentIdList = listParentIdByCache(tree.getParentId());
		if(parentIdList!=null && parentIdList.size() >0) {
			list.addAll(parentIdList);
		}
		getSimpleRedisTemplate().set(this.getDictParentCacheKeyPrefix(tree.getId()), SimpleJackson.toJson(list));
	}
	
	/**
	 * Ids with a missing or blank cache entry add nothing, and repeated ids keep their first
	 * position.
	 */
	default List<String> listParentIdByCache(String... id) {
		List<String> idList = new LinkedList<String>();
		for(String v : id) {
			String json = getSimpleRedisTemplate().getString(this.getDictParentCacheKeyPrefix(v));
			if(StringUtils.isNotBlank(json)) {
				List<String> cacheList = SimpleJackson.toList(json, String.class);
				cacheList.forEach(e -> {
					if(!idList.contains(e)) {
						idList.add(e);
					}
				});
			}
		}
		return idList;
		
	}

	
	default void initParentCache(List list) {
		if(Objects.nonNull(list)) {
			SimpleTree<?> simpleTree = new SimpleTree<>();
			Map<String, List<String>> map = simpleTree.initParentList(list);
			for(String key : map.keySet()) {
				getSimpleRedisTemplate().setString(this.getDictParentCacheKeyPrefix(key), SimpleJackson.toJson(map.get(key)));
			}
		}
	}
	
	/**
	 * Simple name of the generic type, then '_parent_list_', then the id: Dict and 42 give
	 * 'Dict_parent_list_42'.
	 */
	default String getDictParentCacheKeyPrefix(String id) {
	    String name = getClassGenericType(this.getClass()).getName();
	    return name.substring(name.lastIndexOf(".") + 1) + "_parent_list_" + id;
    }
	
	
	

}
