/*
 * Manages subjective-person records, each paired with a separate content row that holds its long
 * text. The admin and web list queries add filters for app id and not-deleted before paging, and
 * the admin list also matches on name. insert builds both rows and links them through a content id
 * made in advance, and update changes both rows by their ids. Both writes are transactional, so
 * the person row and the content row are saved or rolled back together.
 */
package com.cyvedex.base.service;

import com.simple.mybatis.Page;
import com.cyvedex.base.domain.Content;
import com.cyvedex.base.domain.PersonIp;
import com.cyvedex.base.model.response.PersonIpAdminListResponse;
import com.cyvedex.base.model.response.PersonIpWebListResponse;
import com.cyvedex.base.persistence.ContentMapper;
import com.cyvedex.base.persistence.PersonIpMapper;
import com.cyvedex.persistence.CrudMapper;
import com.cyvedex.service.BaseService;
import com.cyvedex.util.BaseDomainUtil;
import com.cyvedex.util.SequenceUtil;
import com.cyvedex.util.StringUtil;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 人主观
 */
@Service
public class PersonIpService extends BaseService<PersonIp> {

    @Autowired
    private PersonIpMapper personIpMapper;
    @Autowired
    private ContentMapper contentMapper;

    @Override
    public CrudMapper<PersonIp> getMapper() {
        return personIpMapper;
    }

    /**
     * 后台接口，获取【人主观】数据列表
     * @param name 查询名称
     * @param appId 当前应用id
     * @param page 分页
     * @return 人主观数据列表
     */
    public List<PersonIpAdminListResponse> selectPageForAdmin(String name, String appId, Page page) {
        // A blank name adds no name filter, so the admin list then shows every record for the app.
        if (StringUtil.isNotBlank(name)) {
            // The name is wrapped in % signs for a contains-style match: "li" becomes "%li%".
            page.put("name", "%" + name + "%");
        }
        // Only records not marked deleted are listed; the web list applies the same rule.
        page.put("isDeleted", false);
        page.put("appId", appId);
        return personIpMapper.selectPageForAdmin(page);
    }

    /**
     * 前台接口，获取人主观列表
     * @param appId 当前应用id
     * @param page 分页
     * @return 人主观数据列表
     */
    public List<PersonIpWebListResponse> selectPageForWeb(String appId, Page page) {
        page.put("isDeleted", false);
        page.put("appId", appId);
        return personIpMapper.selectPageForWeb(page);
    }

    /**
     * 新增人主观
     * @param name 名称
     * @param headImage 头像
     * @param content 内容
     * @param introduction 简介
     * @param sortNumber 排序数字
     * @param appId 当前应用id
     */
    @Transactional
    public void insert(String name, String headImage, String content, String introduction, int sortNumber, String appId) {
        // 新增人主观
        PersonIp personIp = new PersonIp();
        // Base fields are set up from the app id before the specific fields below.
        BaseDomainUtil.initBaseDomain(personIp, appId);
        personIp.setName(name);
        personIp.setHeadImage(headImage);
        personIp.setSortNumber(sortNumber);
        personIp.setIntroduction(introduction);

        // 新增详情
        Content contentDb = new Content();
        contentDb.setAppId(appId);
        contentDb.setContent(content);
        // The content id is made before either insert so that the person row can point to it.
        contentDb.setId(SequenceUtil.createUuid());
        personIp.setContentId(contentDb.getId());
        personIpMapper.insert(personIp);
        // The person row is inserted before the content row it points to; the transaction keeps
        // the pair all-or-nothing.
        contentMapper.insert(contentDb);
    }

    /**
     * 更新人主观
     * @param id 人主观id
     * @param name 名称
     * @param headImage 头像
     * @param sortNumber 排序数字
     * @param contentId 详情id
     * @param content 内容
     * @param introduction 简介
     */
    @Transactional
    public void update(String id, String name, String headImage, int sortNumber, String contentId, String content, String introduction) {
        // 更新人主观
        PersonIp personIpParam = new PersonIp();
        // The update goes by the given id and stamps the update time; the creation fields are
        // never set here.
        personIpParam.setId(id);
        personIpParam.setUpdateTime(new Date());
        personIpParam.setName(name);
        personIpParam.setHeadImage(headImage);
        // sortNumber is a primitive int, so a value is always sent, and 0 is a real value here
        // rather than "unchanged".
        personIpParam.setSortNumber(sortNumber);
        personIpParam.setIntroduction(introduction);
        personIpMapper.updateSelective(personIpParam);

        // 更新详情
        Content contentParam = new Content();
        // The content row is found by the caller's contentId, which is not checked here against
        // the person's stored content id.
        contentParam.setId(contentId);
        contentParam.setContent(content);
        contentMapper.updateSelective(contentParam);
    }

}
