/*
 * Holds shared handler logic for PartakeSense records without routing annotations, leaving
 * subclasses to map the endpoints. Each subclass resolves the logged-in member through
 * getLoginMemberId. page uses that id to scope its query, and insert uses it to stamp ownership on
 * the new record.
 */
package com.cyvedex.base.mobile;

import com.simple.mybatis.Page;
import com.cyvedex.base.domain.PartakeSense;
import com.cyvedex.base.service.PartakeSenseService;
import com.cyvedex.web.controller.SimpleController;
import com.cyvedex.web.response.RestResponse;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;

@SuppressWarnings("unchecked")
public abstract class PartakeSenseControllerSupport extends SimpleController {
	@Autowired
	private PartakeSenseService partakeSenseService;
	
	public RestResponse get(String id) {
		Map<String, Object> map = partakeSenseService.selectPartakeSenseById(id);
		return RestResponse.success(map);
	}

	public RestResponse page(HttpServletRequest request, HttpServletResponse response){
		String memberId = getLoginMemberId(request,response);
		// The page is built from the request's paging parameters, and memberId is added as a query
		// parameter. The page object is then filled with the result list and returned.
		Page page = buildPage(request);
		page.put("memberId",memberId);
		
		List<PartakeSense> list = partakeSenseService.selectPage(page);
		page.setList(list);
		return RestResponse.success(page);
	}

	public RestResponse insert(PartakeSense vo, HttpServletRequest request,
                               HttpServletResponse response) {
		String memberId = getLoginMemberId(request,response);
		// Any client-supplied memberId and counters are overwritten, so a new record always
		// belongs to the caller and starts with zero praise, visit and share counts.
		vo.setMemberId(memberId);
		vo.setPraiseQuantity(0);
		vo.setVisitQuantity(0);
		vo.setShareQuantity(0);
		partakeSenseService.insertPartakeSense(vo);
		return RestResponse.success(vo);
	}
	
	/**
	 * Unlike page and insert, update and delete do not resolve the logged-in member.
	 */
	public RestResponse update(PartakeSense vo) {
		partakeSenseService.updateSelective(vo);
		return RestResponse.success(vo);
	}
	
	public RestResponse delete(String id) {
		partakeSenseService.deleteById(id);
		return RestResponse.success("删除成功");
	}

	protected abstract String getLoginMemberId(HttpServletRequest request, HttpServletResponse response);
}
