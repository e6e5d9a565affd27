/*
 * Lists a mini program's pages for an app, highest sortNumber first, and creates a default home
 * page the first time the app has none.
 */
package com.cyvedex.base.service;

import com.simple.mybatis.Page;
import com.cyvedex.base.domain.MiniProgramPage;
import com.cyvedex.base.persistence.MiniProgramPageMapper;
import com.cyvedex.persistence.CrudMapper;
import com.cyvedex.service.CrudService;
import com.cyvedex.util.BaseDomainUtil;
import com.cyvedex.util.Checker;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MiniProgramPageService extends CrudService<MiniProgramPage>{
	@Autowired
	private MiniProgramPageMapper mapper;
	
	@Override
	public CrudMapper<MiniProgramPage> getMapper() {
		return mapper;
	}
	
	public List<MiniProgramPage> selectPage(String appId, Page page){
		page.eq("appId", appId);
		page.orderBy("sortNumber DESC");
		List<MiniProgramPage> list = mapper.selectList(page);
		// An empty result calls init, which inserts a page named 首页 with path pages/index/index
		// and sort number 1, and returns only that page.
		if(Checker.listIsEmpty(list)) {
			return init(appId);
		}
		return list;
	}
	
	private List<MiniProgramPage> init(String appId){
		MiniProgramPage index = new MiniProgramPage();
		BaseDomainUtil.initBaseDomain(index, appId);
		index.setName("首页");
		index.setPath("pages/index/index");
		index.setSortNumber(1);
		List<MiniProgramPage> list = new ArrayList<>(1);
		list.add(index);
		// The page is saved through insertBatch before the list is returned, so the row exists for
		// later calls for the app.
		mapper.insertBatch(list);
		return list;
	}
}
