/*
 * Stores areas as a parent-linked tree. It can insert a parent together with its children, and it
 * marks areas with a hasChild flag by counting rows whose parentId equals the area's id.
 */
package com.cyvedex.base.service;

import com.simple.mybatis.JpaCriteria;
import com.cyvedex.base.domain.Area;
import com.cyvedex.base.persistence.AreaMapper;
import com.cyvedex.persistence.CrudMapper;
import com.cyvedex.service.BaseService;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class AreaService extends BaseService<Area>{

	@Autowired
	private AreaMapper areaMapper;

	@Override
	public CrudMapper<Area> getMapper() {
		return areaMapper;
	}

	@Transactional
	public void insertAreaList(Area vo){
		if(StringUtils.isBlank(vo.getId())){
			super.insert(vo);
		}
		List<Area> childList = vo.getChildList();
		for(Area area : childList){
			area.setParentId(vo.getId());
		}
		super.insertBatch(childList);
	}
	
	public Area qyeryAndSetHasChild(Area area) {
		if(area != null){
			boolean hasChild = this.queryHasChild(area.getId());
			area.setHasChild(hasChild);
		}
		return area;
	}
	
	/**
	 * Runs one count query per non-null element. Null elements are skipped, and a null or empty
	 * list is returned as it was given.
	 */
	public List<Area> qyeryAndSetHasChildByList(List<Area> areas) {
		if(areas != null && areas.size() > 0){
			for(Area item : areas){
				if(item != null){
					boolean hasChild = this.queryHasChild(item.getId());
					item.setHasChild(hasChild);
				}
			}
			return areas;
		}
		return areas;
	}
	
	public boolean queryHasChild(String id){
		// Counts the rows whose parentId equals id; any count above zero means the area has
		// children.
		Integer count = this.select(JpaCriteria.builder().select("count(*)").eq("parentId", id), Integer.class);
		return count > 0;
	}
}
