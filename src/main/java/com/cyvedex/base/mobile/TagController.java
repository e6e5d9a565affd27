/*
 * REST controller under /api/v1/tag that hands the inherited CRUD endpoints to tagService and adds
 * a GET listing tags of one type.
 */
package com.cyvedex.base.mobile;

import com.cyvedex.base.domain.Tag;
import com.cyvedex.base.service.TagService;
import com.cyvedex.service.CrudService;
import com.cyvedex.web.controller.CrudController;
import com.cyvedex.web.response.RestResponse;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value="/api/v1/tag")
public class TagController extends CrudController<Tag>{

	@Autowired
	private TagService tagService;
	
	@Override
	public CrudService<Tag> getService() {
		// CrudController routes all inherited operations through this service.
		return tagService;
	}
	
	@GetMapping(value="/listByType")
	public RestResponse listByType(Integer type) {
		// The type is passed on as received, including null when the parameter is missing.
		List<Tag> list = tagService.selectListByType(type);
		return RestResponse.success(list);
	}
	
}
