/*
 * Admin REST endpoints for categories, storing data through CategoryService, which getService
 * hands to the inherited CrudController handlers. Queries either pass request-built Page
 * conditions to the service or load a whole type and shape it into a tree in memory with
 * SimpleTree. Writes stamp the caller's appId before persisting.
 */
package com.cyvedex.base.controller;

import com.simple.mybatis.Bootmap;
import com.simple.mybatis.Page;
import com.cyvedex.base.domain.Category;
import com.cyvedex.base.interceptor.ApiLog;
import com.cyvedex.base.request.CategoryRequest;
import com.cyvedex.base.service.CategoryService;
import com.cyvedex.service.CrudService;
import com.cyvedex.util.Checker;
import com.cyvedex.util.Shift;
import com.cyvedex.util.SimpleTree;
import com.cyvedex.web.controller.CrudController;
import com.cyvedex.web.response.RestResponse;

import io.swagger.annotations.ApiOperation;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.validation.Valid;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController("adminCategoryController")
public class CategoryController extends CrudController<Category> {
	@Autowired
	private CategoryService categoryService;

	/**
	 * Supplies the service that the inherited handlers called through super (get, insert, update)
	 * operate on.
	 */
	@Override
	public CrudService<Category> getService() {
		return categoryService;
	}

	@Override
	@ApiOperation(value = "根据ID查询单个类别")
	@GetMapping(value = "/api/admin/v1/category/get")
	public RestResponse get(String id) {
		return super.get(id);
	}
	
	@Override
	@ApiOperation(value = "查询所有类别列表")
	@GetMapping(value = "/api/admin/v1/category/list")
	public RestResponse list(HttpServletRequest request) {
		// isDisplay is given the fixed value true, unlike type and parentId, which are passed by
		// name only.
		Page page = buildPage(request);
		page.eq("type")
			.eq("parentId");
		page.eq("isDisplay", true);
		return RestResponse.success(categoryService.selectList(page));
	}

	@ApiOperation(value = "根据类型获取列表")
	@GetMapping(value = "/api/admin/v1/category/listByType")
	public RestResponse listByType(Integer type) {
		List<Category> list = categoryService.listByTypeAll(type);
		return RestResponse.success(list);
	}

	@ApiOperation(value = "根据类型获取树结构")
	@GetMapping(value = "/api/admin/v1/category/treeByType")
	public RestResponse treeByType(Integer type) {
		List<Category> list = categoryService.listByTypeAll(type);

		SimpleTree<Category> simpleTree = new SimpleTree<>();
		List<Category> treeList = simpleTree.initTree(list);

		return RestResponse.success(treeList);
	}

	@ApiOperation(value = "根据类型获取树结构并按照第一级分类分页")
	@GetMapping(value = "/api/admin/v1/category/treeByTypePage")
	public RestResponse treeByTypePage(Integer type, String name, HttpServletRequest request) {
		Page page = buildPage(request);

		Category param = new Category();
		param.setType(type);
		param.setName(name);

		// Filters by type and name through a Category probe object, then builds the whole tree in
		// memory; paging is applied afterwards to the top-level list, not in the query.
		List<Category> list = categoryService.listByTypeAll(param);

		SimpleTree<Category> simpleTree = new SimpleTree<>();
		List<Category> treeList = simpleTree.initTree(list);

		// Both slice bounds are clamped to the list size, for pageNum 1 or more: with pageNum 3,
		// pageSize 10 and 25 top-level nodes, from is min(20,25)=20 and the slice is 20..25, five
		// nodes; pageNum 4 gives from 25 and an empty slice.
		int from = Math.min((page.getPageNum() - 1) * page.getPageSize(), treeList.size());
		// The total counts top-level nodes only, not their children.
		page.setTotal(treeList.size());
		page.setList(treeList.subList(from, Math.min(from + page.getPageSize(), treeList.size())));

		return RestResponse.success(page);
	}

	@ApiOperation(value = "根据parentId获取列表")
	@GetMapping(value = "/api/admin/v1/category/listByParentId")
	public RestResponse listByParentId(String parentId) {
		List<Category> list = categoryService.selectListByParentIdAll(parentId);
		return RestResponse.success(list);
	}

	@Override
	@ApiOperation(value = "分页查询类别")
	@GetMapping(value = "/api/admin/v1/category/page")
	public RestResponse page(HttpServletRequest request) {
		// Unlike list, this adds storeId and appId conditions and an ascending seqNum order, and
		// has no isDisplay condition.
		Page page = buildPage(request);
		page.eq("type")
			.eq("parentId")
			.eq("storeId")
			.orderBy("seqNum asc")
			.eq("appId");
		List<Category> lists = getService().selectPage(page);
		page.setList(lists);
		return RestResponse.success(page);
	}
	
	@Override
	@ApiLog(value = "添加分类")
	@PostMapping(value = "/api/admin/v1/category/insert")
	public RestResponse insert(@Valid @RequestBody Category vo) {
		// appId comes from the request context, never from the body, and is set before getByCode,
		// so the category handed to it already carries it; the returned code overwrites any code
		// the client sent.
		vo.setAppId(getAppId());
		vo.setCode(categoryService.getByCode(vo));
		return super.insert(vo);
	}
	
	@Override
	@ApiLog(value = "更新分类")
	@PostMapping(value = "/api/admin/v1/category/update")
	public RestResponse update(@Valid @RequestBody Category vo) {
		vo.setAppId(getAppId());
		vo.setCode(categoryService.getByCode(vo));
		return super.update(vo);
	}
	
	@Override
	@ApiLog(value = "根据ID删除类别")
	@PostMapping(value = "/api/admin/v1/category/delete")
	public RestResponse delete(String id) {
		// Deletion goes through updateDelete instead of the inherited delete; responseByRows turns
		// the affected row count into the response.
		int row = categoryService.updateDelete(id);
		return responseByRows(row);
	}

	@ApiOperation(value = "通过分类代码获取分类，用于广告位图片之类的新增")
	@GetMapping(value = "/api/admin/v1/category/getIdByCode")
	public RestResponse getIdByCode(String categoryCode) {
		Category category = categoryService.selectByCode(categoryCode);
		// An unknown code ends the request through Shift.throwsIfNull; otherwise only the id is
		// returned, under the key categoryId.
		Shift.throwsIfNull(category, "分类code对应的数据不存在");
		Bootmap bootmap = new Bootmap();
		bootmap.put("categoryId", category.getId());
		return RestResponse.success(bootmap);
	}

	@GetMapping(value = "/api/admin/v1/category/listChildsByType")
	public RestResponse listChildsByType(int type) {
		List<Category> categoryList = categoryService.listChildsByType(type);
		return RestResponse.success(categoryList);
	}


	@Deprecated
	@ApiLog(value = "更新分类（废弃）")
	@PostMapping(value = "/api/admin/v1/category/edit")
	public RestResponse insert(@Valid @RequestBody CategoryRequest param) {
		List<Category> list = param.getList();
		Integer type = param.getType();
		categoryService.editCategoryList(list,type);
		return RestResponse.success("保存成功");
	}


	@PostMapping(value = "/api/admin/v1/category/init")
	public RestResponse init(String type) {
		// A blank type is rejected before init runs; the returned row count is sent back with the
		// message ok.
		Checker.checkBlank(type, "分类类型");

		String appId = getAppId();
		int rows = categoryService.init(appId, type);

		return RestResponse.success(rows, "ok");
	}
}
