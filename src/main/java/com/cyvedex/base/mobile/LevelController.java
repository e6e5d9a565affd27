/*
 * Exposes Level records only through the inherited CRUD endpoints, backed by the injected
 * LevelService. There is no class-level request mapping here.
 */
package com.cyvedex.base.mobile;

import com.cyvedex.base.domain.Level;
import com.cyvedex.base.service.LevelService;
import com.cyvedex.service.CrudService;
import com.cyvedex.web.controller.CrudController;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class LevelController extends CrudController<Level> {

	@Autowired
	private LevelService levelService;

	@Override
	public CrudService<Level> getService() {
		return levelService;
	}

}
