/*
 * Records visits to content. create assembles an unsaved Visit from the request's browser, IP,
 * operating system and URL plus the given member and source. addVisit inserts the visit and then
 * runs a caller-supplied callback on the visited object in one transaction, so under Spring's
 * default rules a runtime exception from the callback rolls the insert back.
 */
package com.cyvedex.base.service;

import com.cyvedex.base.domain.Visit;
import com.cyvedex.base.domain.Visitable;
import com.cyvedex.base.persistence.VisitMapper;
import com.cyvedex.base.service.callback.Callback;
import com.cyvedex.persistence.CrudMapper;
import com.cyvedex.service.CrudService;
import com.cyvedex.util.BaseDomainUtil;
import com.cyvedex.util.RequestUtil;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class VisitService extends CrudService<Visit> {

	@Autowired
	private VisitMapper visitMapper;
	
	@Override
	public CrudMapper<Visit> getMapper() {
		return visitMapper;
	}

    /**
     * Nothing is persisted here; the returned object is meant to be passed to addVisit.
     */
    public Visit create(String memberId, String sourceId, int sourceType, String title, String appId, HttpServletRequest request) {
        Visit visit = new Visit();
        BaseDomainUtil.initBaseDomain(visit);
        visit.setAppId(appId);
        visit.setBrowser(RequestUtil.getBrowser(request));
        visit.setIp(RequestUtil.getRealIp(request));
        visit.setOs(RequestUtil.getOperationSystem(request));
        visit.setTitle(title);
        visit.setUrl(RequestUtil.getCurrentUrl(request));
        visit.setMemberId(memberId);
        visit.setSourceId(sourceId);
        visit.setSourceType(sourceType);
        return visit;
    }

    @Transactional
    public void addVisit(Visit visit, Visitable visitable, Callback<Visitable> callback){
        //添加记录
        visitMapper.insert(visit);
        //添加成功回调
        callback.execute(visitable);
    }

    public int updateSelective(Visitable visitable){
        // Writes the visited object through visitMapper, the same mapper that inserts visits.
        return visitMapper.updateSelective(visitable);
    }
}
