/*
 * Manages agreements whose text lives in a separate content row linked by contentId. create only
 * builds an unsaved object. The insert, update and delete methods each write the agreement and its
 * content row together inside one transaction, and the two queries scope results by appId.
 */
package com.cyvedex.base.service;

import com.simple.mybatis.JpaCriteria;
import com.simple.mybatis.Page;
import com.cyvedex.base.domain.Agreement;
import com.cyvedex.base.domain.Content;
import com.cyvedex.base.persistence.AgreementMapper;
import com.cyvedex.base.persistence.ContentMapper;
import com.cyvedex.persistence.CrudMapper;
import com.cyvedex.service.CrudService;
import com.cyvedex.util.BaseDomainUtil;
import com.cyvedex.util.SequenceUtil;
import com.cyvedex.util.StringUtil;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class AgreementService extends CrudService<Agreement> {

    @Autowired
    private AgreementMapper agreementMapper;
    @Autowired
    private ContentMapper contentMapper;

    @Override
    public CrudMapper<Agreement> getMapper() {
        return agreementMapper;
    }

    /**
     * Builds the Agreement in memory after initBaseDomain fills its base fields; nothing is
     * written until it is passed to insertAgreement.
     */
    public Agreement create(String title, String content, String code, int sortNumber, String appId) {
        Agreement agreement = new Agreement();
        BaseDomainUtil.initBaseDomain(agreement);
        agreement.setAppId(appId);
        agreement.setTitle(title);
        agreement.setCode(code);
        agreement.setContent(content);
        agreement.setSortNumber(sortNumber);
        return agreement;
    }

    @Transactional
    public void insertAgreement(Agreement agreementGtDb) {
        //插入内容
        Content content = new Content();
        // The content row gets its own new UUID and is inserted first, so that id exists when it
        // is stored in contentId.
        content.setId(SequenceUtil.createUuid());
        content.setAppId(agreementGtDb.getAppId());
        content.setContent(agreementGtDb.getContent());
        contentMapper.insert(content);
        //绑定内容
        agreementGtDb.setContentId(content.getId());
        //插入协议
        agreementMapper.insert(agreementGtDb);
    }

    @Transactional
    public void deleteAgreementAndContent(Agreement agreementDb) {
        // Both deletes share one transaction, so a failure in either rolls back the other.
        contentMapper.deleteById(agreementDb.getContentId());
        agreementMapper.deleteById(agreementDb.getId());
    }

    @Transactional
    public void updateAgreementAndContent(Agreement agreementGtDb) {
        // The argument must carry contentId, because the content update is addressed by that id
        // and carries only the new text.
        agreementMapper.updateSelective(agreementGtDb);
        Content content = new Content();
        content.setId(agreementGtDb.getContentId());
        content.setContent(agreementGtDb.getContent());
        contentMapper.updateSelective(content);
    }

    /**
     * A blank code skips the code filter, but appId is always applied. Rows sort by code, then by
     * sortNumber within each code.
     */
    public List<Agreement> selectAdminPage(String code, String appId, Page page) {
        if (StringUtil.isNotBlank(code)) {

            page.eq("code", code);
        }
        page.eq("appId", appId);
        page.orderBy("code asc,sortNumber asc");
        return agreementMapper.selectPage(page);
    }

    /**
     * 根据id查询协议
     *
     * @param id    id
     * @param appId appId
     * @return 协议
     */
    public Agreement selectById(String id, String appId) {
        // Both id and appId must match, so an id from another app finds nothing.
        return agreementMapper.select(JpaCriteria.builder().eq("id", id).eq("appId", appId));
    }
}
