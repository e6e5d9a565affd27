/*
 * Reads and writes each app's WeChat settings. A missing settings row is created on first read,
 * with subscribe guidance switched off. The text of the WeChat Pay agreement is kept in a separate
 * content row, and the config holds only that row's id. selectById fills the text in when reading,
 * and updates writes the text to the content table before saving the config.
 */
package com.cyvedex.base.service;

import com.cyvedex.base.domain.AppWechatConfig;
import com.cyvedex.base.domain.Content;
import com.cyvedex.base.persistence.AppWechatConfigMapper;
import com.cyvedex.base.persistence.ContentMapper;
import com.cyvedex.persistence.CrudMapper;
import com.cyvedex.service.CrudService;
import com.cyvedex.util.BaseDomainUtil;
import com.cyvedex.web.util.GuidGenerator;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class AppWechatConfigService extends CrudService<AppWechatConfig>{
    
    @Autowired
    private AppWechatConfigMapper appWechatConfigMapper;
    
    @Autowired
    private ContentMapper contentMapper;
    
    @Override
    public CrudMapper<AppWechatConfig> getMapper() {
        return appWechatConfigMapper;
    }
    
    /**
     * The default row uses the given id as both its id and its appId, so it is found again by the
     * same id.
     */
    private AppWechatConfig createDefaultConfig(String id) {
        AppWechatConfig defaultConfig = new AppWechatConfig();
        BaseDomainUtil.initBaseDomain(defaultConfig);
        defaultConfig.setId(id);
        defaultConfig.setAppId(id);
        defaultConfig.setIsSubscribeGuidenceEnabled(false);
        defaultConfig.setWechatSubscribeQrcode(null);
        return defaultConfig;
    }
    
    public AppWechatConfig selectById(String id) {
        AppWechatConfig config = appWechatConfigMapper.selectById(id);
        if(config == null) {
            AppWechatConfig defaultConfig = this.createDefaultConfig(id);
            appWechatConfigMapper.insert(defaultConfig);
            return defaultConfig;
        }
        
        // A stored content id must point to an existing content row; a missing row would fail when
        // its text is read.
        if(StringUtils.isNotBlank(config.getWxPayAgreementContentId())) {
            Content wxPayAgreementContent = contentMapper.selectById(config.getWxPayAgreementContentId());
            config.setWxPayAgreementContent(wxPayAgreementContent.getContent());
        }
        
        return config;
    }
    
    /**
     * Builds a partial config that holds only the two subscribe fields and the id, and hands it to
     * the mapper's updateSelective.
     */
    public int update(String wechatSubscribeQrcode, boolean isSubscribeGuidenceEnabled, String id) {
        AppWechatConfig config = new AppWechatConfig();
        config.setIsSubscribeGuidenceEnabled(isSubscribeGuidenceEnabled);
        config.setWechatSubscribeQrcode(wechatSubscribeQrcode);
        config.setId(id);
        return appWechatConfigMapper.updateSelective(config);
    }
    
    /**
     * The content write and the config write share one transaction, so a new content row and the
     * config that links to it are saved together.
     */
    @Transactional
    public void updates(AppWechatConfig config) {
        // A null switch is treated as off, which also avoids unboxing null in the condition below.
        if (config.getIsOpenWxPayAgreement() == null) {
            config.setIsOpenWxPayAgreement(false);
        }
        // Agreement text is written only when the switch is on and the text is not blank. An
        // existing content id is updated in place. Otherwise a new content row is inserted under a
        // GUID and its id is linked into the config.
        if (config.getIsOpenWxPayAgreement() && StringUtils.isNotBlank(config.getWxPayAgreementContent())) {
            String contentId = config.getWxPayAgreementContentId();
            
            Content content = new Content();
            content.setContent(config.getWxPayAgreementContent());
            
            if (StringUtils.isNotBlank(contentId)) {
                content.setId(contentId);
                contentMapper.updateSelective(content);
            } else {
                content.setId(GuidGenerator.generate());
                content.setAppId(config.getAppId());
                contentMapper.insert(content);
                config.setWxPayAgreementContentId(content.getId());
            }
        }
        appWechatConfigMapper.updateSelective(config);
    }
    
}
