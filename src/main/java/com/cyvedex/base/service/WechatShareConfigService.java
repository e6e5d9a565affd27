/*
 * Seeds, edits, lists and copies per-app WeChat share settings, each row found by its code within
 * an app. When an app is initialised, init(appId) looks up the App and calls the five-argument
 * init once for each of activity, store and coweb. That method builds unsaved rows through create
 * and inserts only those whose code selectByCode does not yet find, so repeated runs add nothing
 * new. copyData clones the non-deleted rows of one app into another, skipping codes the target
 * already has. All reads and writes go through the injected WechatShareConfigMapper, which
 * getMapper also hands to BaseService.
 */
package com.cyvedex.base.service;

import com.simple.mybatis.JpaCriteria;
import com.simple.mybatis.Page;
import com.cyvedex.base.domain.App;
import com.cyvedex.base.domain.WechatShareConfig;
import com.cyvedex.base.persistence.WechatShareConfigMapper;
import com.cyvedex.persistence.CrudMapper;
import com.cyvedex.service.AppCopyHandler;
import com.cyvedex.service.BaseService;
import com.cyvedex.service.InitAppHandler;
import com.cyvedex.util.AppCopyUtil;
import com.cyvedex.util.BaseDomainUtil;
import com.cyvedex.util.EnvironmentUtil;

import java.util.Date;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Service;

@Service
public class WechatShareConfigService extends BaseService<WechatShareConfig> implements InitAppHandler, AppCopyHandler
{
    private static final Logger log = LoggerFactory.getLogger(WechatShareConfigService.class);
    @Autowired
    private WechatShareConfigMapper wechatShareMapper;
    @Autowired
    private Environment env;
    @Autowired
    private AppService appService;

    @Override
    public CrudMapper<WechatShareConfig> getMapper() {
    	return wechatShareMapper;
    }
    
    /**
     * Builds an unsaved row after running BaseDomainUtil.initBaseDomain on it; the caller decides
     * whether to insert it.
     */
    public WechatShareConfig create(String code, String title, String description, String image, String url, String appId)
    {
    	WechatShareConfig config = new WechatShareConfig();
    	BaseDomainUtil.initBaseDomain(config);
    	config.setAppId(appId);
    	config.setCode(code);
    	config.setDescription(description);
    	config.setImage(image);
    	config.setUrl(url);
    	config.setTitle(title);
    	return config;
    }
    
    @Override
    public void init(String appId) 
    {
		// A missing app means nothing is created. Each call gets the same link prefix, the domain
		// plus '/' plus the app code: domain 'd' and code 'abc' give 'd/abc', and the activity
		// link becomes 'd/abc/mobile/POUND/activity' followed by the fixed query string.
		App app = appService.selectByAppId(appId);
		if(app != null) {
		    init(appId, app.getName(), app.getLogUrl(), EnvironmentUtil.getDomain(env) + "/" + app.getCode(), "activity");
		    init(appId, app.getName(), app.getLogUrl(), EnvironmentUtil.getDomain(env) + "/" + app.getCode(), "store");
		    init(appId, app.getName(), app.getLogUrl(), EnvironmentUtil.getDomain(env) + "/" + app.getCode(), "coweb");
		}
	}

    /**
     * Returns how many rows were actually inserted, from 0 to 3. type is tested by substring, so a
     * single call with 'activity,store' builds both of those rows.
     */
    public int init(String appId, String appName, String logoUrl, String urlPre, String type)
	{
		int num = 0;
		String uri = urlPre + "/mobile/POUND/";
		String param = "?wo=1&wot=2&woacm=1&mpl=1&from=singlemessage&isappinstalled=0";
		List<WechatShareConfig> list = new LinkedList<WechatShareConfig>();
		// A blank logo falls back to the fixed attachment path.
		if(StringUtils.isBlank(logoUrl)) {
			logoUrl = "/attachments/qc-logo.png";
		}
		if(StringUtils.contains(type, "activity")){
			WechatShareConfig c = create("activity", appName, "活动首页", logoUrl, uri + "activity" + param, appId);
			list.add(c);
		}
		if(StringUtils.contains(type, "store")){
			WechatShareConfig c = create("store", appName, "商城首页", logoUrl, uri + "store" + param, appId);
			list.add(c);
		}
		if(StringUtils.contains(type, "coweb")){
			// The coweb title is a template holding a %s placeholder instead of the app name, and
			// nothing in this class fills it.
			WechatShareConfig c = create("coweb", " %s正在邀请您加入，马上来体验吧~", "社群首页", logoUrl, uri + "coweb" + param, appId);
			list.add(c);
		}
		// Codes the app already has are left untouched, so a second run with the same arguments
		// returns 0.
		for(WechatShareConfig c : list) {
			WechatShareConfig dbConfig = selectByCode(c.getCode(), appId);
			if(dbConfig == null) {
				insert(c);
				num++;
			}
		}
		return num;
	}
    
    /**
     * Only the four share fields, the update time and the id are set; appId and code are never
     * part of this update.
     */
    public int update(String title, String description, String image, String url, String id)
    {
    	WechatShareConfig config = new WechatShareConfig();
    	config.setDescription(description);
    	config.setImage(image);
    	config.setUrl(url);
    	config.setTitle(title);
    	config.setUpdateTime(new Date());
    	config.setId(id);
    	return wechatShareMapper.updateSelective(config);
    }

    public List<WechatShareConfig> selectList(String appId, Page page)
    {
    	// Adds the app filter and code ordering to the caller's own Page object before paging.
    	page.eq("appId", appId).orderBy("code asc");
    	return super.selectPage(page);
    }
    
    public WechatShareConfig selectByCode(String code, String appId)
    {
    	return wechatShareMapper.select(JpaCriteria.builder().eq("code", code).eq("appId", appId));
    }

	@Override
	public void copyData(String sourceAppId, String targetAppId) {
		// Both queries skip rows flagged isDeleted.
		List<WechatShareConfig> list = wechatShareMapper.selectList(JpaCriteria.builder().eq("appId", sourceAppId).eq("isDeleted", false));
		List<WechatShareConfig> oldList = wechatShareMapper.selectList(JpaCriteria.builder().eq("appId", targetAppId).eq("isDeleted", false));
		
		// When the target already has rows, source rows whose code it holds are dropped. For
		// example, source activity, store and coweb against a target that has store leaves
		// activity and coweb to copy.
		if(!oldList.isEmpty()) {
			Set<String> codeSet = new HashSet<String>();
			for(WechatShareConfig c : oldList) {
				codeSet.add(c.getCode());
			}
			
			List<WechatShareConfig> addList = new LinkedList<WechatShareConfig>();
			for(WechatShareConfig c : list) {
				if(!codeSet.contains(c.getCode())) {
					addList.add(c);
				}
			}
			list = addList;
		}
		
		// AppCopyUtil.copyData runs on the rows before the batch insert, and both are skipped when
		// nothing is left.
		if(!list.isEmpty()) {
			AppCopyUtil.copyData(list, targetAppId);
			wechatShareMapper.insertBatch(list);
		}
		log.error("共复制{}行WechatShareConfig数据", list.size());
	}
}
