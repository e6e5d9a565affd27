/*
 * Manages hierarchical category rows for each app, where a parentId of "0" marks a root node. init
 * creates the missing fixed root nodes for an app, while insert and updateDelete keep each
 * parent's isHasChild flag in step with its children inside a transaction. The query methods
 * filter by type, parent, display flag or store and order by seqNum, and copyData copies one app's
 * categories into another, reusing target rows that have the same name. invoking loads all
 * non-deleted, non-root rows and hands them to initParentCache.
 */
package com.cyvedex.base.service;

import com.simple.mybatis.JpaCriteria;
import com.simple.mybatis.Page;
import com.cyvedex.base.domain.Category;
import com.cyvedex.base.enums.CategoryCodeEnum;
import com.cyvedex.base.persistence.CategoryMapper;
import com.cyvedex.base.service.facade.DictCodeHandler;
import com.cyvedex.persistence.CrudMapper;
import com.cyvedex.service.AppCopyHandler;
import com.cyvedex.service.BaseService;
import com.cyvedex.service.InitAppHandler;
import com.cyvedex.service.InitializingBeanHandler;
import com.cyvedex.util.AppCopyUtil;
import com.cyvedex.util.BaseDomainUtil;
import com.cyvedex.util.Checker;
import com.cyvedex.util.Shift;

import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 信息类别的基本实现
 *
 */
@Service
public class CategoryService extends BaseService<Category>
		implements DictCodeHandler<Category>, InitAppHandler, InitializingBeanHandler, AppCopyHandler {

	private static final Logger log = LoggerFactory.getLogger(CategoryService.class);
	@Autowired
    private CategoryMapper categoryMapper;

    @Override
    public CrudMapper<Category> getMapper() {
        return categoryMapper;
    }

    /**
     * Builds an unsaved category with base fields filled by BaseDomainUtil; a new node starts not
     * deleted, with no children and displayed, and the caller must insert it.
     */
    private static Category create(
		String appId,
		int type,
		String code,
		String name,
		String iconUrl,
		String parentId,
		String info,
		int seqNum) {
		Category c = new Category();
		BaseDomainUtil.initBaseDomain(c);
		c.setAppId(appId);
		c.setType(type);
		c.setCode(code);
		c.setName(name);
		c.setIconUrl(iconUrl);
		c.setParentId(parentId);
		c.setInfo(info);
		c.setSeqNum(seqNum);
		c.setIsDeleted(false);
		c.setIsHasChild(false);
		c.setIsDisplay(true);
		return c;
	}

	/**
	 * 初始化
	 */
	@Override
	public void init(String appId) {
		// The default type string contains each of the digits 2, 7, 3 and 8, so all four root
		// nodes are checked and created if absent.
		init(appId, "2_7_3_8");
	}

	/**
	 * Returns how many root nodes were inserted; each digit found in type selects one root, e.g.
	 * "2_8" on an app that already has "act" inserts only "news" and returns 1.
	 */
	public int init(String appId, String type) {
		int num = 0;
		List<Category> list = new LinkedList<>();
		String parentId = "0";
		// Existing roots are keyed by code so that a code already present is skipped, which lets
		// init run again without duplicating roots.
		Map<String, Category> categoryMap = this.selectMapByParentId(parentId, appId);

		if (StringUtils.contains(type, "2") && !categoryMap.containsKey("act")) {
			Category c = create(appId, 2, "act", "活动", "", parentId, "活动基础分类节点", 0);
			list.add(c);
			num++;
		}
		if (StringUtils.contains(type, "3") && !categoryMap.containsKey("course")) {
			Category c = create(appId, 3, "course", "课程", "", parentId, "课程基础分类节点", 0);
			list.add(c);
			num++;
		}
		if (StringUtils.contains(type, "7") && !categoryMap.containsKey(CategoryCodeEnum.INDEX_ROLLING_PICTURE.value())) {
			Category c = create(appId, 7, CategoryCodeEnum.INDEX_ROLLING_PICTURE.value(), "首页轮播图", "", parentId, "首页轮播图节点", 0);
			list.add(c);
			num++;
		}
		if (StringUtils.contains(type, "8") && !categoryMap.containsKey("news")) {
			Category c = create(appId, 8, "news", "图文", "", parentId, "图文基础分类节点", 0);
			list.add(c);
			num++;
		}
		// The insert is skipped when nothing is missing, so a repeated call returns 0 and writes
		// nothing.
		if (list.size() > 0) {
			this.insertBatch(list);
		}
		return num;
	}

    @Override
    public List<Category> selectPage(Page page) {
		// Adds equality filters on parentId, code and type, a like filter on name and ascending
		// seqNum order before the base paging runs.
		page.eq("parentId").eq("code").eq("type").like("name").orderBy("seqNum asc");
        return super.selectPage(page);
    }

	public List<Category> selectListByParentId(String parentId){
        return super.selectList(JpaCriteria.builder().eq("parentId", parentId));
    }
	
	/**
	 * Keys the result by code, so with duplicate codes the last row wins; an empty query yields an
	 * empty map, never null.
	 */
	private Map<String, Category> selectMapByParentId(String parentId, String appId){
        JpaCriteria criteria = JpaCriteria.builder();
        criteria.eq("parentId", parentId);
        criteria.eq("appId", appId);
        List<Category> list = this.selectList(criteria);
        Map<String, Category> map = new HashMap<>();
        if(Checker.listNotEmpty(list)) {
        	for(Category category : list) {
        		map.put(category.getCode(), category);
        	}
        }
        return map;
    }

    /**
     * Unlike selectListByParentId, this returns only displayed children and applies no ordering.
     */
    public List<Category> selectListByParentIdAll(String parentId){
        return super.selectList(JpaCriteria.builder()
                .eq("parentId", parentId)
                .eq("isDisplay",true)
        );
    }

    public Category selectByCode(String code){
        return selectByCode(code, getAppId());
    }

    /**
     * Returns only displayed rows, ordered by seqNum ascending and then newest first;
     * listByTypeAll drops the display filter.
     */
    public List<Category> listByType(Integer type) {
    	return super.selectList(JpaCriteria.builder().eq("type", type).eq("isDisplay", true).orderBy("seqNum asc, createTime desc"));
    }

    public List<Category> listByTypeAll(Integer type) {
        return super.selectList(JpaCriteria.builder().eq("type", type).orderBy("seqNum asc, createTime desc"));
    }

    public List<Category> listByTypeAll(Category category) {
        JpaCriteria criteria = JpaCriteria.builder().eq("type", category.getType()).orderBy("seqNum asc, createTime desc");
        // A blank name leaves the type filter alone, so every row of that type is returned.
        if(StringUtils.isNotBlank(category.getName())){
            criteria.like("name",category.getName());
        }
        return super.selectList(criteria);
    }

	public List<Category> listByTypeAndParent(Integer type, String storeId, String parentId) {
		JpaCriteria criteria = JpaCriteria.builder()
                .eq("type", type)
                .eq("parentId", parentId)
                .eq("isDisplay", true)
                .eq("isDeleted", false)
                .orderBy("seqNum asc, createTime desc");
        //门店id
        if (StringUtils.isNotBlank(storeId)) {
        	criteria.eq("storeId",storeId);
		}
        return super.selectList(criteria);
	}
	
    public List<Category> listFirstChildsByType(Integer type) {
        return categoryMapper.listFirstChildsByType(type, this.getAppId());
    }
    
   
    public List<Category> listChildsByType(Integer type) { 
    	// A parentId other than "0" keeps only child nodes, so roots are excluded.
    	return super.selectList(JpaCriteria.builder().eq("isDisplay", true).eq("type", type).ne("parentId", "0").orderBy("seqNum asc"));
    }
    
    @Transactional
    @Override
    public int insert(Category o) { 
    	// A new node never has children yet, and a blank parent is normalised to "0" so that it
    	// becomes a root.
    	o.setIsHasChild(false); 
    	if(StringUtils.isBlank(o.getParentId())) {
    		o.setParentId("0");
    	}
    	if(!"0".equals(o.getParentId())) {
    		// Marks the parent as having children; zero updated rows means no category has that
    		// parent id, and this condition is passed to Shift.throwsIfInvalid before the insert,
    		// inside the same transaction.
    		int row = categoryMapper.updateSelective(JpaCriteria.builder().set("isHasChild", true).eq("id", o.getParentId()));
    		Shift.throwsIfInvalid(row == 0, "不存在该类别的父节点");
    	}
    	return super.insert(o);
    }
    
    @Override
    public int update(Category o) { 
    	return super.update(o);
    }
    
    @Transactional
    public int updateDelete(String id) { 
    	// The mapper returns a map carrying num and parentId; when the map or its num entry is
    	// missing, the parent flag is left unchanged.
    	Map<String, Object> map = categoryMapper.getParentIdJoinNumById(id); 
    	if(map != null && map.containsKey("num")) {
    		int num = Integer.valueOf(map.get("num").toString()); 
    		String parentId = String.valueOf(map.get("parentId")); 
    		// Sets the parent's isHasChild to num > 1, e.g. num 1 gives false and num 3 gives
    		// true; this runs before the soft delete in one transaction.
    		categoryMapper.updateSelective(JpaCriteria.builder().set("isHasChild", num > 1).eq("id", parentId));
    	}
    	return super.updateDelete(id);
    }

    @Override
    public void invoking() { 
    	// Only non-deleted child nodes are loaded, since roots have no parent to cache.
    	List<Category> list = categoryMapper.selectList(JpaCriteria.builder().eq("isDeleted", false).ne("parentId", "0"));
    	this.initParentCache(list);
    }

    @Deprecated
    @Transactional
    public void editCategoryList(List<Category> list,Integer type) {
        // Syncs the incoming list with current non-deleted rows of the type: matched ids are
        // updated, blank ids are inserted, ids not among current rows are left untouched, and
        // unmatched old rows are soft-deleted; with no current rows, the whole list is
        // batch-inserted whatever its ids.
        List<Category> oldList = super.selectList(JpaCriteria.builder().eq("type", type).eq("isDeleted", false));
        if (oldList != null && oldList.size() > 0) {
            Map<String, Category> map = new HashMap<>();
            for (Category oldCategory : oldList) {
                map.put(oldCategory.getId(), oldCategory);
            }
            for (Category newCategory : list) {
                if (!StringUtils.isBlank(newCategory.getId())) {
                    String key = newCategory.getId();
                    if (map.containsKey(key)) {
                        // Each matched id is removed from the map, so the map ends up holding only
                        // old rows missing from the incoming list.
                        newCategory.setUpdateTime(new Date());
                        categoryMapper.updateSelective(newCategory);
                        map.remove(key);
                    }
                } else {
                    super.insert(newCategory);
                }
            }
            // Rows left over are flagged isDeleted with a fresh updateTime rather than removed.
            if (map.size() > 0) {
               for (String key : map.keySet()) {
                   Category category = map.get(key);
                   category.setIsDeleted(true);
                   category.setUpdateTime(new Date());
                   categoryMapper.updateSelective(category);
               }
            }
        } else {
            super.insertBatch(list);
        }
    }

	@Override
	public void copyData(String sourceAppId, String targetAppId) {
		// Reads the non-deleted categories of both apps; an empty target receives every source
		// row.
		List<Category> list = categoryMapper.selectList(JpaCriteria.builder().eq("appId", sourceAppId).eq("isDeleted", false));
		
		/* 获取老客户Category数据，如果老客户已存在Category数据，则只复制name不同的，并为其建立idMap
		 */
		List<Category> oldList = categoryMapper.selectList(JpaCriteria.builder().eq("appId", targetAppId).eq("isDeleted", false));
		Map<String, String> idMap = new HashMap<>();
		// Matches by name: if the target has "活动" with id T1 and the source has it with id S1,
		// idMap gains S1→T1 and S1 is not copied, while unmatched rows go into addList.
		if(!oldList.isEmpty()) {
			Map<String, String> nameMap = new HashMap<>();
			for(Category c : oldList) {
				// When names repeat in the target, the last id read for that name is kept.
				nameMap.put(c.getName(), c.getId());
			}
			List<Category> addList = new LinkedList<>();
			for(Category c : list) {
				String id = nameMap.get(c.getName());
				if(StringUtils.isNotBlank(id)) {
					idMap.put(c.getId(), id);
				}else {
					addList.add(c);
				}
			}
			list = addList;
		}
		
		if(!list.isEmpty()) {
			// AppCopyUtil receives the collected idMap, the target app id and the parentId field
			// name before the rows are batch-inserted.
			AppCopyUtil.copyDataAndHandleParent(list, idMap, targetAppId, "parentId");
			categoryMapper.insertBatch(list);
		}
		// The logged count is the number of rows inserted after name matching, not the source
		// total.
		log.error("共复制{}行Category数据", list.size());
	}
}
