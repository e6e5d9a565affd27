/*
 * Supplies CheckinSettingMapper to BaseService, so check-in settings use only the inherited CRUD
 * operations and add no methods of their own.
 */
package com.cyvedex.base.service;

import com.cyvedex.base.domain.CheckinSetting;
import com.cyvedex.base.persistence.CheckinSettingMapper;
import com.cyvedex.persistence.CrudMapper;
import com.cyvedex.service.BaseService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CheckinSettingService extends BaseService<CheckinSetting> {

    @Autowired
    private CheckinSettingMapper checkinSettingMapper;

    @Override
    public CrudMapper<CheckinSetting> getMapper() {
        return checkinSettingMapper;
    }
}
