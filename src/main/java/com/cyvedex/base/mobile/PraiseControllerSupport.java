/*
 * Holds shared handler logic for adding, removing, listing and checking praises on a source, with
 * the praiser identified either by member id or by openId. Subclasses supply the PraiseService and
 * the source lookup. Add and remove follow one order: validate arguments, resolve the source,
 * check for an existing praise, then call the service with a callback. That callback moves the
 * source's praiseQuantity by one and persists it through updatePraiseQuantity.
 */
package com.cyvedex.base.mobile;

import com.simple.mybatis.Page;
import com.cyvedex.base.domain.Praisable;
import com.cyvedex.base.domain.Praise;
import com.cyvedex.base.service.PraiseService;
import com.cyvedex.base.service.SourceDataService;
import com.cyvedex.base.service.callback.Callback;
import com.cyvedex.util.Checker;
import com.cyvedex.web.controller.SimpleController;
import com.cyvedex.web.response.RestResponse;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

public abstract class PraiseControllerSupport extends SimpleController {
    /**
     * The duplicate check runs before creation, so one member's second praise returns an error
     * instead of raising the count again.
     */
    public RestResponse insertPraise(String sourceId, Integer sourceType, String memberId) {
        Checker.checkBlank(sourceId, "来源id");
        Checker.checkNull(sourceType, "来源类型");
        Praisable source = this.sourceIsValid(sourceId, sourceType);
        if (source == null) {
            return RestResponse.error("错误的来源");
        }
        List<Praise> list = this.getPraiseService().selectBySourceId(sourceId, memberId);
        if (list != null && list.size() > 0) {
            return RestResponse.error("您已经赞过了~");
        }
        Praise praise = this.getPraiseService().create(memberId, sourceId, sourceType);
        // The callback gets the Praisable and the service decides when to run it. It raises the
        // count by one, for example 4 to 5, and writes that number back.
        this.getPraiseService().addPraise(praise, source, new Callback<Praisable>() {
            @Override
            public Praisable execute(Praisable praisable) {
                praisable.setPraiseQuantity(praisable.getPraiseQuantity() + 1);
                PraiseControllerSupport.this.getPraiseService().updatePraiseQuantity(praisable);
                return praisable;
            }
        });
        return RestResponse.success(praise);
    }

    /**
     * Same flow as insertPraise, but keyed on openId through the selectBySourceIdAndOpenId and
     * createByOpenId variants.
     */
    public RestResponse insertPraiseByOpenId(String sourceId, Integer sourceType, String openId) {
        Checker.checkBlank(sourceId, "来源id");
        Checker.checkNull(sourceType, "来源类型");
        Praisable source = this.sourceIsValid(sourceId, sourceType);
        if(source == null) {
            return RestResponse.error("错误的来源");
        }
        List<Praise> list = this.getPraiseService().selectBySourceIdAndOpenId(sourceId, openId);
        if(list != null && list.size() > 0) {
            return RestResponse.error("您已经赞过了~");
        }
        Praise praise = this.getPraiseService().createByOpenId(openId, sourceId, sourceType);
        this.getPraiseService().addPraise(praise, source, new Callback<Praisable>() {
            @Override
            public Praisable execute(Praisable praisable) {
                praisable.setPraiseQuantity(praisable.getPraiseQuantity() + 1);
                PraiseControllerSupport.this.getPraiseService().updatePraiseQuantity(praisable);
                return praisable;
            }
        });
        return RestResponse.success(praise);
    }
    
    public RestResponse selectPage(String sourceId,HttpServletRequest request) {
        Checker.checkBlank(sourceId, "来源id");
        PraiseService praiseService = this.getPraiseService();
        // buildPage takes paging from the request, and the praises for sourceId are placed into
        // that page as its list.
        Page page = buildPage(request);
        List<Praise> list = praiseService.selectPage(sourceId, page);
        page.setList(list);
        return RestResponse.success(page);
    }
    
    /**
     * Delete does not call checkBlank on sourceId, so the value reaches sourceIsValid as given.
     */
    public RestResponse deletePraise(String sourceId, Integer sourceType, String memberId) {
        Checker.checkNull(sourceType, "来源类型");
        Praisable source = this.sourceIsValid(sourceId, sourceType);
        if(source == null) {
            return RestResponse.error("错误的来源");
        }
        List<Praise> list = this.getPraiseService().selectBySourceId(sourceId, memberId);
        // With no matching praise it returns an error before the callback, so the count is not
        // decremented.
        if(list == null || list.size() == 0) {
            return RestResponse.error("该记录不存在或已被删除");
        }
        this.getPraiseService().deletePraise(sourceId, memberId, source, new Callback<Praisable>() {
			@Override
			public Praisable execute(Praisable praisable) {
				// Lowers the count by one, for example 5 to 4, and writes it back.
				praisable.setPraiseQuantity(praisable.getPraiseQuantity() - 1);
				 PraiseControllerSupport.this.getPraiseService().updatePraiseQuantity(praisable);
				return praisable;
			}
		});
        return RestResponse.success("删除成功");
    }

    public RestResponse deletePraiseByOpenId(String sourceId, Integer sourceType, String openId) {
        Checker.checkNull(sourceType, "来源类型");
        Praisable source = this.sourceIsValid(sourceId, sourceType);
        if(source == null) {
            return RestResponse.error("错误的来源");
        }
        List<Praise> list = this.getPraiseService().selectBySourceIdAndOpenId(sourceId, openId);
        if(list == null || list.size() == 0) {
            return RestResponse.error("该记录不存在或已被删除");
        }
        this.getPraiseService().deletePraiseByOpenId(sourceId, openId, source, new Callback<Praisable>() {
            @Override
            public Praisable execute(Praisable praisable) {
                praisable.setPraiseQuantity(praisable.getPraiseQuantity() - 1);
                PraiseControllerSupport.this.getPraiseService().updatePraiseQuantity(praisable);
                return praisable;
            }
        });
        return RestResponse.success("删除成功");
    }

    public RestResponse isPraised(String sourceId,String memberId) {
        List<Praise> list = this.getPraiseService().selectBySourceId(sourceId, memberId);
        // The payload is a boolean, and a null or empty result gives false.
        return RestResponse.success(list != null && list.size() > 0);
    }

    public RestResponse isPraisedByOpenId(String sourceId, String openId) {
        List<Praise> list = this.getPraiseService().selectBySourceIdAndOpenId(sourceId, openId);
        return RestResponse.success(list != null && list.size() > 0);
    }


    /**
     * 检测来源是否存在，通过sourceId和sourceType来定位
     */
    protected abstract Praisable sourceIsValid(String sourceId, int sourceType);

    protected abstract PraiseService getPraiseService();

    /**
     * Not called anywhere in this class.
     */
    protected abstract SourceDataService getSourceDataService();
}
