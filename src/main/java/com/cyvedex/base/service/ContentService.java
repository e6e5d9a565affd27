/*
 * Creates and stores per-app text content records through the CRUD methods BaseService provides on
 * top of ContentMapper.
 */
package com.cyvedex.base.service;

import com.cyvedex.base.domain.Content;
import com.cyvedex.base.persistence.ContentMapper;
import com.cyvedex.persistence.CrudMapper;
import com.cyvedex.service.BaseService;
import com.cyvedex.util.SequenceUtil;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ContentService extends BaseService<Content> {

    @Autowired
    private ContentMapper contentMapper;

    @Override
    public CrudMapper<Content> getMapper() {
        return contentMapper;
    }

    /**
     * 创建文本
     * @param text 文本内容
     * @param appId appId
     * @return 文本对象
     */
    public Content create(String text, String appId){
        // Only builds the object without inserting it, and each call gets a fresh id from
        // SequenceUtil.createUuid.
        Content content = new Content();
        content.setAppId(appId);
        content.setId(SequenceUtil.createUuid());
        content.setContent(text);
        return content;
    }

}
