/*
 * Exposes the CRUD endpoints inherited from CrudController under /api/v1/area, backed by the
 * injected AreaService that getService() returns; no endpoints of its own are declared here.
 */
package com.cyvedex.base.mobile;

import com.cyvedex.base.domain.Area;
import com.cyvedex.base.service.AreaService;
import com.cyvedex.service.CrudService;
import com.cyvedex.web.controller.CrudController;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api/v1/area")
public class AreaController extends CrudController<Area> {
	@Autowired
	private AreaService areaService;

	@Override
	public CrudService<Area> getService() {
		return areaService;
	}

}
