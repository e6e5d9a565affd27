/*
 * Base for controllers that record a share of some source item and list the shares of one source;
 * subclasses supply the services and, through sourceIsValid, resolve an id and type to a Sharable.
 * Both insert methods run in the same order: check the id and link, resolve the source, build a
 * Share carrying the source's title, then pass it to the share service with a callback that raises
 * the source's share count.
 */
package com.cyvedex.base.mobile;

import com.simple.mybatis.Page;
import com.cyvedex.base.domain.Sharable;
import com.cyvedex.base.domain.Share;
import com.cyvedex.base.service.ShareService;
import com.cyvedex.base.service.SourceDataService;
import com.cyvedex.base.service.callback.Callback;
import com.cyvedex.util.Checker;
import com.cyvedex.util.Shift;
import com.cyvedex.web.controller.SimpleController;
import com.cyvedex.web.response.RestResponse;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class ShareControllerSupport extends SimpleController{
	private static final Logger log = LoggerFactory.getLogger(ShareControllerSupport.class);
	
	/**
	 * The share is keyed by memberId; a null sourceType fails when it is unboxed into
	 * sourceIsValid's int parameter, before any lookup.
	 */
	public RestResponse insertShare(String sourceId,Integer sourceType,String memberId,String url,String appId) {
		Checker.checkBlank(sourceId, "来源id");
		Checker.checkBlank(url, "转发链接");
		
		// The result goes to Shift.throwsIfNull, so a subclass reports an unknown source by
		// returning null.
		Sharable source = sourceIsValid(sourceId, sourceType);
		Shift.throwsIfNull(source, "错误的来源");
		
		String title = source.getTitle();
		
		Share share = getShareService().create(memberId, sourceId, sourceType, title, url, appId);
		getShareService().addShare(share, source, new Callback<Sharable>() {
            @Override
            public Sharable execute(Sharable sharable) {
                // Adds one to the source's current count and persists it through
                // updateShareQuantity, so 4 becomes 5.
                sharable.setShareQuantity(sharable.getShareQuantity()+1);
                getShareService().updateShareQuantity(sharable);
                return sharable;
            }
        });
		return RestResponse.success(share);
	}
	
	/**
	 * Same steps as insertShare, but the share is created from an openId instead of a memberId.
	 */
	protected RestResponse insertShareByOpenId(String sourceId,Integer sourceType,String openId,String url,String appId) {
		Checker.checkBlank(sourceId, "来源id");
		Checker.checkBlank(url, "转发链接");
		
		Sharable source = sourceIsValid(sourceId, sourceType);
		Shift.throwsIfNull(source, "错误的来源");
		
		String title = source.getTitle();
		
		Share share = getShareService().createByOpenId(openId, sourceId, sourceType, title, url, appId);
		getShareService().addShare(share, source, new Callback<Sharable>() {
            @Override
            public Sharable execute(Sharable sharable) {
                sharable.setShareQuantity(sharable.getShareQuantity()+1);
                getShareService().updateShareQuantity(sharable);
                return sharable;
            }
        });
		return RestResponse.success(share);
	}
	
	protected abstract Sharable sourceIsValid(String sourceId,int sourceType);

	public RestResponse selectPage(String sourceId,HttpServletRequest request) {
		Checker.checkBlank(sourceId, "来源id");
		
		ShareService shareService = getShareService();
		Page page = buildPage(request);
		List<Share> list = shareService.selectPage(sourceId, page);
		// The rows are put back onto the same Page, so the response carries the paging parameters
		// and the list together.
		page.setList(list);
		return RestResponse.success(page);
	}
	
	protected abstract ShareService getShareService();
	protected abstract SourceDataService getSourceDataService();
}
