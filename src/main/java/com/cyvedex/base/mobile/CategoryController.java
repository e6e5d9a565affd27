/*
 * Read-only category endpoints for the mobile client, all served by CategoryService: lists by
 * parent, by type with store and parent, by type alone, and by type and app id through request
 * paging, plus a tree built from a type's flat list. The page and get overrides only attach mobile
 * paths and delegate to CrudController.
 */
package com.cyvedex.base.mobile;

import com.simple.mybatis.Page;
import com.cyvedex.base.domain.Category;
import com.cyvedex.base.service.CategoryService;
import com.cyvedex.service.CrudService;
import com.cyvedex.util.SimpleTree;
import com.cyvedex.web.controller.CrudController;
import com.cyvedex.web.response.RestResponse;

import io.swagger.annotations.ApiOperation;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 移动端的类目接口
 *
 */
@RestController
@RequestMapping("/api/v1/category")
public class CategoryController extends CrudController<Category> {

    @Autowired
    private CategoryService categoryService;

    @Override
    public CrudService<Category> getService() {
        return categoryService;
    }

    @GetMapping("/listByParentId")
    public RestResponse listByParentId(String parentId) {
        List<Category> list = categoryService.selectListByParentId(parentId);
        return RestResponse.success(list);
    }

    @ApiOperation("根据类型获取列表")
    @GetMapping("/listByTypeAndParentId")
    public RestResponse listByTypeAndParentId(Integer type, String storeId, String parentId) {
    	// A blank or missing parentId is treated as "0", so a request without a parent lists the
    	// categories whose parent id is "0".
    	if (StringUtils.isBlank(parentId)) {
            parentId = "0";
        }
        
    	List<Category> list = categoryService.listByTypeAndParent(type,storeId, parentId);
    	return RestResponse.success(list);
    }

    @ApiOperation("根据类型获取树结构")
    @GetMapping("/treeByType")
    public RestResponse treeByType(Integer type) {
        List<Category> list = categoryService.listByType(type);
        SimpleTree<Category> simpleTree = new SimpleTree<>();
        // Passes the flat list for this type to SimpleTree.initTree and returns that result
        // instead of the flat list.
        List<Category> treeList = simpleTree.initTree(list);
        return RestResponse.success(treeList);
    }
    
    @Override
    @ApiOperation("分页查询类别")
    @GetMapping("/page")
    public RestResponse page(HttpServletRequest request) {
    	// Overridden only to bind /page and add the API description; the paging itself is done by
    	// CrudController.
    	return super.page(request);
    }
    
    @ApiOperation("根据类型获取列表")
    @GetMapping("/listByType")
    public RestResponse listByType(Integer type) {
    	List<Category> list = categoryService.listByType(type);
    	return RestResponse.success(list);
    }
    
    @ApiOperation("根据类型和AppId获取列表")
    @GetMapping("/listByTypeAndAppId")
    public RestResponse listByTypeAndAppId(HttpServletRequest request) {
    	Page page = buildPage(request);
    	// The one-argument eq calls add type and appId conditions without giving values here, and
    	// the results are sorted by seqNum ascending.
    	page.eq("type").eq("appId").orderBy("seqNum asc");
    	List<Category> list = categoryService.selectList(page);
    	return RestResponse.success(list);
    }

    @Override
    @GetMapping("/get")
    public RestResponse get(String id) {
        return super.get(id);
    }
    
}
