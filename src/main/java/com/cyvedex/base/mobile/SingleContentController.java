/*
 * REST controller for single contents: it reads one item by id and tags the request so a visit can
 * be counted, and it pages items either by filters or by an explicit id list. Both paging
 * endpoints share selectSingleContentPage and differ only in which keys they put on the Page.
 */
package com.cyvedex.base.mobile;

import com.simple.mybatis.Page;
import com.cyvedex.base.domain.SingleContent;
import com.cyvedex.base.domain.VisitableBean;
import com.cyvedex.base.enums.VisitSourceTypeEnum;
import com.cyvedex.base.interceptor.VisitQuantityInterceptor;
import com.cyvedex.base.service.SingleContentService;
import com.cyvedex.service.CrudService;
import com.cyvedex.util.StringUtil;
import com.cyvedex.web.controller.CrudController;
import com.cyvedex.web.response.RestResponse;

import io.swagger.annotations.ApiOperation;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class SingleContentController extends CrudController<SingleContent> {
    
    @Autowired
    private SingleContentService singleContentService;
    
    @Override
    public CrudService<SingleContent> getService() {
        return singleContentService;
    }
    
    @ApiOperation("根据ID查询单个单图文")
    @GetMapping("/api/v1/singleContent/get")
    public RestResponse get(String id, HttpServletRequest request) {
        // The result is returned and wrapped as found, with no check for null.
        SingleContent singleContent = singleContentService.get(id);
        
        // 在请求中标记访问目标
        int sourceType = VisitSourceTypeEnum.SINGLE_CONTENT.value();
        String memberId = "0";
        // The attribute key is VisitQuantityInterceptor.targetBean, so the bean must be stored
        // under exactly that key for the interceptor to find this content, its type and the member
        // id.
        request.setAttribute(VisitQuantityInterceptor.targetBean, new VisitableBean(singleContent, sourceType, memberId));
        
        return RestResponse.success(singleContent);
    }
    
    @ApiOperation("分页查询单图文")
    @GetMapping("/api/v1/singleContent/page")
    public RestResponse page(String title, String categoryId, Integer status, String orderBy, HttpServletRequest request) {
        Page page = buildPage(request);
        if (StringUtil.isNotBlank(title)) {
            // A non-blank title is wrapped in percent signs, so news becomes %news%; a blank title
            // adds no key at all.
            page.put("title", "%" + title + "%");
        }
        // categoryId and status are stored even when null.
        page.put("categoryId", categoryId);
        page.put("status", status);
        List<SingleContent> lists = singleContentService.selectSingleContentPage(orderBy, page);
        page.setList(lists);
        return RestResponse.success(page);
    }

    @GetMapping("/api/v1/singleContent/ids")
    public RestResponse ids(String  idStr, String orderBy, HttpServletRequest request){
        if (StringUtil.isBlank(idStr)) {
            return RestResponse.success(null);
        }

        // Ids are joined by underscores, so a_b_c gives three ids; a bare _ gives an empty array
        // because String.split drops trailing empty strings.
        String[] ids = idStr.split("_");
        if (ids == null || ids.length == 0) {
            return RestResponse.success(null);
        }

        Page page = buildPage(request);
        // The array itself is stored under ids, and no title, category or status filters are set.
        page.put("ids", ids);
        List<SingleContent> lists = singleContentService.selectSingleContentPage(orderBy, page);
        page.setList(lists);
        return RestResponse.success(page);
    }
    
}
