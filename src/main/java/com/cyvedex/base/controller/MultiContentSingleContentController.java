/*
 * Exposes the base CRUD controller's inherited handlers for multi-content single-content links
 * under their own admin path prefix, and adds no endpoints of its own.
 */
package com.cyvedex.base.controller;

import com.cyvedex.base.domain.MultiContentSingleContent;
import com.cyvedex.base.service.MultiContentSingleContentService;
import com.cyvedex.service.CrudService;
import com.cyvedex.web.controller.CrudController;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api/admin/v1/multiContentSingleContent")
public class MultiContentSingleContentController extends CrudController<MultiContentSingleContent>{
    @Autowired
	private MultiContentSingleContentService multiContentSingleContentService;

    /**
     * The inherited handlers use this hook to reach the injected service.
     */
    @Override
    public CrudService<MultiContentSingleContent> getService() {
        return multiContentSingleContentService;
    }

}
