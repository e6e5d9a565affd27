/*
 * Builds share records from member or open-id details and stores them, runs a caller's callback
 * after the insert in the same transaction, pages shares by source and passes share counts to the
 * mapper. Callers first get an unsaved Share from create or createByOpenId, then hand it to
 * addShare together with the shared item and the callback.
 */
package com.cyvedex.base.service;

import com.simple.mybatis.Page;
import com.cyvedex.base.domain.Sharable;
import com.cyvedex.base.domain.Share;
import com.cyvedex.base.persistence.ShareMapper;
import com.cyvedex.base.service.callback.Callback;
import com.cyvedex.persistence.CrudMapper;
import com.cyvedex.service.BaseService;
import com.cyvedex.util.BaseDomainUtil;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class ShareService extends BaseService<Share>{
    @Autowired
    private ShareMapper shareMapper;

    @Override
    public CrudMapper<Share> getMapper(){
        return this.shareMapper;
    }

    /**
     * Returns an unsaved Share whose base fields come from BaseDomainUtil.initBaseDomain; nothing
     * is written until addShare.
     */
    public Share create(String memberId, String sourceId, int sourceType, String title, String url, String appId){
        Share share = new Share();
        BaseDomainUtil.initBaseDomain(share);
        share.setAppId(appId);
        share.setTitle(title);
        share.setUrl(url);
        share.setMemberId(memberId);
        share.setSourceId(sourceId);
        share.setSourceType(sourceType);

        return share;
    }

    /**
     * 保存分享记录并执行回调
     */
    @Transactional
    public void addShare(Share share, Sharable shareable, Callback<Sharable> callback){
        // The insert and the callback run in one transaction, so under Spring's default rule a
        // runtime exception from the callback rolls the insert back.
        this.shareMapper.insert(share);
        callback.execute(shareable);
        
    }
    
    public List<Share> selectPage(String sourceId, Page page) {
    	// Stores sourceId in the caller's Page as a query parameter, so the same Page object still
    	// carries it afterwards.
    	page.put("sourceId", sourceId);
        
        return this.shareMapper.selectPage(page);
    }
    
    public int updateShareQuantity(Sharable shareable) {
    	return this.shareMapper.updateSelective(shareable);
    }

    /**
     * Same as create, but keyed by openId instead of memberId.
     */
    public Share createByOpenId(String openId, String sourceId, Integer sourceType, String title, String url, String appId) {
        Share share = new Share();
        BaseDomainUtil.initBaseDomain(share);
        share.setAppId(appId);
        share.setTitle(title);
        share.setUrl(url);
        share.setOpenId(openId);
        share.setSourceId(sourceId);
        share.setSourceType(sourceType);

        return share;
    }
}
