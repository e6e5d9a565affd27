/*
 * Manages app records: it creates apps with a unique pinyin-based code, updates them and looks
 * them up, and keeps a Redis copy of each app. The cache keys are the app's code and its appId,
 * and invoking, setCache and updateApp write under both. Reads try Redis first and fall back to
 * the mapper. makeCode asks getCacheByCode and selectByCode whether a candidate code is taken, so
 * a new code must be free in both the cache and the table.
 */
package com.cyvedex.base.service;

import com.github.stuxuhai.jpinyin.PinyinException;
import com.github.stuxuhai.jpinyin.PinyinFormat;
import com.github.stuxuhai.jpinyin.PinyinHelper;
import com.simple.mybatis.JpaCriteria;
import com.cyvedex.base.domain.App;
import com.cyvedex.base.enums.AppStatusEnum;
import com.cyvedex.base.persistence.AppMapper;
import com.cyvedex.persistence.CrudMapper;
import com.cyvedex.redis.SimpleRedisTemplate;
import com.cyvedex.service.CrudService;
import com.cyvedex.service.InitApp;
import com.cyvedex.service.InitializingBeanHandler;
import com.cyvedex.util.Shift;
import com.cyvedex.web.util.GuidGenerator;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AppService extends CrudService<App> implements InitializingBeanHandler{
    
    @Autowired
    private AppMapper appMapper;
    @Autowired
    private SimpleRedisTemplate simpleRedisTemplate;
    
    @Override
    public CrudMapper<App> getMapper() {
        return appMapper;
    }
    
    /**
     * A blank id is replaced by a generated GUID, and the same value is used as both id and appId.
     * The new app starts in the NORMAL status, is inserted, and is then cached under its code key.
     */
    public App createApp(String id, String appName, String customerName, String logUrl, Date endDate) {
        String code = null;
        try {
            code = makeCode(appName);
        } catch (PinyinException e) {
            e.printStackTrace();
        }
        Shift.throwsIfBlank(code, "生成应用编号失败");
        if (StringUtils.isBlank(id)) {
            id = GuidGenerator.generate();
        }
        App app = new App();
        Date date = new Date();
        app.setId(id);
        app.setAppId(id);
        app.setCode(code);
        app.setName(appName);
        app.setCustomerName(customerName);
        app.setLogUrl(logUrl);
        app.setStatus(AppStatusEnum.NORMAL.value());
        app.setIsDeleted(false);
        app.setCreateTime(date);
        app.setEndDate(endDate);
        insert(app);
        simpleRedisTemplate.set(app.getCode(), app);
        InitApp.initByAppId(id);
        return app;
    }
    
    // 防止中文拼音重复
    public String makeCode(String appName) throws PinyinException {
        String code = null;
        App vo = null;
        int i = 0;
        int nameLength = appName.length();
        do {
            if (i == 0) {
                code = PinyinHelper.getShortPinyin(appName).toLowerCase();
            } else if (i <= nameLength) {
                String front = appName.substring(0, i);
                String later = appName.substring(i, nameLength);
                code = PinyinHelper.convertToPinyinString(front, "", PinyinFormat.WITHOUT_TONE).toLowerCase()
                        + PinyinHelper.getShortPinyin(later).toLowerCase();
            } else {
                code = PinyinHelper.convertToPinyinString(appName, "", PinyinFormat.WITHOUT_TONE).toLowerCase()
                        + String.valueOf(i - nameLength);
            }
            // The counter is advanced before the lookup, so on the next pass it picks the next,
            // longer candidate.
            i++;
            vo = getCacheByCode(code);
            if (vo == null) {
                vo = selectByCode(code);
            }
        } while (vo != null);
        return code;
    }
    
    // 查询APP
    public App selectByAppId(String appId) {
        return appMapper.select(JpaCriteria.builder().eq("appId", appId));
    }
    
    /**
     * Looks in Redis under the appId key, because setCache stores each app under its appId as well
     * as its code. On a cache miss it reads the table and throws if the app does not exist.
     */
    public String getCodeByAppId(String appId) {
        App app = simpleRedisTemplate.get(appId, App.class);
        if(app == null) {
            app = this.selectByAppId(appId);
            Shift.throwsIfNull(app, "获取应用失败");
        }
        return app.getCode();
    }
    
    /** 根据code字段查询 */
    public App selectByCode(String code) {
        return appMapper.select(JpaCriteria.builder().eq("code", code));
    }
    
    /** 尝试根据code字段从缓存查询 */
    public App getCacheByCode(String code) {
        return simpleRedisTemplate.get(code, App.class);
    }
    
    /** 将所有未删除的应用写入缓存 */
    @Override
    public void invoking() {
        // Loads every row with isDeleted false and caches each one under both of its keys, so
        // lookups by code or appId can hit Redis.
        List<App> lists = appMapper.selectList(JpaCriteria.builder().eq("isDeleted", false));
        if(lists != null && lists.size() > 0) {
            for(App app : lists) {
                this.setCache(app);
            }
        }
    }
    
    /** 将信息写入缓存 */
    public void setCache(App app) {
        simpleRedisTemplate.set(app.getCode(), app);
        simpleRedisTemplate.set(app.getAppId(), app);
    }
    
    // 检测是否有App过期
    public void updateAppStatus() {
        // Passes today's date as a yyyy-MM-dd string, together with the NORMAL and EXPIRE status
        // values, to the mapper's updateAppStatus statement.
        String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        appMapper.updateAppStatus(date, AppStatusEnum.NORMAL.value(), AppStatusEnum.EXPIRE.value());
    }

    /**
     * 更新app
     * @param app
     */
    public void updateApp(App app) {
        // The code must be unique among the other rows, so this count excludes the app's own id.
        // That lets an app keep its current code.
        int count = this.selectCount(JpaCriteria.builder().eq("code", app.getCode()).ne("id", app.getId()));
        Shift.throwsIfInvalid(count > 0, "编号已存在");
        App old = selectById(app.getId());
        Shift.throwsIfNull(old, "应用不存在");
        app.setUpdateTime(new Date());
        // Requires a non-null endDate. An end date at or before the current moment marks the app
        // EXPIRE; any later date sets it back to NORMAL.
        if(app.getEndDate().getTime() <= new Date().getTime()) {
            app.setStatus(AppStatusEnum.EXPIRE.value());
        }else{
            app.setStatus(AppStatusEnum.NORMAL.value());
        }
        super.updateSelective(app);
        // 重新存入redis：编号改了删去旧编号的缓存，按编号和appId存入更新后的应用
        if (!StringUtils.equals(old.getCode(), app.getCode())) {
            simpleRedisTemplate.delete(old.getCode());
        }
        // Re-reads the row after the selective update, so the cache holds the full stored app and
        // not just the fields the caller sent.
        setCache(selectById(app.getId()));
    }

    /**
     * 当前生效的app
     */
    public List<App> selectRunningApp(){
        // Running means status NORMAL and an endDate strictly after the current moment.
        JpaCriteria criteria = JpaCriteria.builder();
        criteria.eq("status", AppStatusEnum.NORMAL.value());
        criteria.gt("endDate", new Date());
        return appMapper.selectList(criteria);
    }

}
