/*
 * Exposes the base CRUD operations for Ueditor records through UeditorMapper and adds no behavior
 * of its own.
 */
package com.cyvedex.base.service;

import com.cyvedex.base.domain.Ueditor;
import com.cyvedex.base.persistence.UeditorMapper;
import com.cyvedex.persistence.CrudMapper;
import com.cyvedex.service.BaseService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class UeditorService extends BaseService<Ueditor> {

    @Autowired
    private UeditorMapper ueditorMapper;

    @Override
    public CrudMapper<Ueditor> getMapper() {
        return ueditorMapper;
    }

}
