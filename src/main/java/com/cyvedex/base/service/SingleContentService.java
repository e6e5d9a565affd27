/*
 * Manages single-content records whose body text lives in a separate Content row linked by
 * contentId. inserts and updates write both rows in one transaction. get joins the two rows back
 * after rejecting a missing or deleted record, and getById also attaches tags through
 * SingleContentTagService. The two list methods put app, deletion, display and sort values into
 * the Page map for the mapper, and deleteBatch only flags rows as deleted.
 */
package com.cyvedex.base.service;

import com.simple.mybatis.JpaCriteria;
import com.simple.mybatis.Page;
import com.cyvedex.base.domain.Content;
import com.cyvedex.base.domain.SingleContent;
import com.cyvedex.base.persistence.SingleContentMapper;
import com.cyvedex.persistence.CrudMapper;
import com.cyvedex.service.BaseService;
import com.cyvedex.util.Shift;
import com.cyvedex.util.StringUtil;
import com.cyvedex.web.util.GuidGenerator;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class SingleContentService extends BaseService<SingleContent> {

    @Autowired
    private SingleContentMapper singleContentMapper;

    @Autowired
    private ContentService contentService;

    @Autowired
    private SingleContentTagService singleContentTagService;

    @Override
    public CrudMapper<SingleContent> getMapper() {
        return singleContentMapper;
    }

    @Transactional
    public void inserts(SingleContent singleContent) {
        Content content = new Content();
        content.setId(GuidGenerator.generate());
        content.setContent(singleContent.getContent());
        // The Content id is generated before either write and copied onto singleContent, so the
        // two rows are linked from the start.
        singleContent.setContentId(content.getId());
        singleContent.setCreateBy(authenticationUser.getUserId());
        singleContent.setCommentQuantity(0);
        singleContent.setPraiseQuantity(0);
        singleContent.setShareQuantity(0);
        singleContent.setVisitQuantity(0);

        // Of these stored fields only readPoint keeps a value the caller supplied; the four
        // counters are always reset to 0.
        if (singleContent.getReadPoint() == null) {
            singleContent.setReadPoint(0);
        }

        super.insert(singleContent);
        contentService.insert(content);
    }

    @Transactional
    public void updates(SingleContent singleContent) {
        String content = singleContent.getContent();
        Content contentRecord = new Content();
        // With a contentId the existing body row is updated. Without one, a new Content row is
        // inserted and its id is set on singleContent, so the updateSelective below also saves the
        // link.
        if (StringUtils.isNotBlank(singleContent.getContentId())) {
            contentRecord.setId(singleContent.getContentId());
            contentRecord.setContent(content);
            contentService.updateSelective(contentRecord);
        } else {
            contentRecord.setId(GuidGenerator.generate());
            contentRecord.setContent(content);
            contentService.insert(contentRecord);
            singleContent.setContentId(contentRecord.getId());
        }

        if (singleContent.getReadPoint() == null) {
            singleContent.setReadPoint(0);
        }

        super.updateSelective(singleContent);
    }

    public SingleContent get(String id) {
        SingleContent singleContent = singleContentMapper.selectById(id);
        Shift.throwsIfInvalid(singleContent == null || singleContent.getIsDeleted(),
                "该记录不存在或已删除");
        // The body text is copied from the linked Content row onto the entity; with a blank
        // contentId the record is returned without it.
        if (singleContent != null && StringUtils.isNotBlank(singleContent.getContentId())) {
            Content content = contentService.selectById(singleContent.getContentId());
            singleContent.setContent(content.getContent());
        }
        return singleContent;
    }

    public List<SingleContent> selectSingleContentPageByAdmin(String orderBy, Page page) {
        page.put("appId", getAppId());
        page.put("isDeleted", false);
        // Unlike selectSingleContentPage, the admin list puts no isDisplay key into the page map.
        page.put("orderBySql", determineOrderBySql(orderBy));
        return singleContentMapper.selectSingleContentPageByAdmin(page);
    }

    public List<SingleContent> selectSingleContentPage(String orderBy, Page page) {
        page.put("appId", getAppId());
        page.put("isDeleted", false);
        page.put("isDisplay", true);
        page.put("orderBySql", determineOrderBySql(orderBy));
        return singleContentMapper.selectSingleContentPage(page);
    }

    public SingleContent getById(String id) {
        SingleContent singleContent = get(id);
        return singleContentTagService.selectBySinglecontent(singleContent);
    }

    /**
     * Builds a raw ORDER BY fragment. "newFirst" gives "sc.create_time DESC"; any other value,
     * including null, sorts by c.seq_num ascending and then by creation time, newest first.
     */
    private String determineOrderBySql(String orderBy) {
        String orderBySql = "c.seq_num ASC, sc.`create_time` DESC";
        if (StringUtil.equals(orderBy, "newFirst")) {
            orderBySql = "sc.create_time DESC";
        }
        return orderBySql;
    }

    public int deleteBatch(List<String> ids) {
        // Sets isDeleted to true on every row whose id is in the list and returns the mapper's
        // updated row count.
        return this.getMapper().updateSelective(JpaCriteria.builder().set("isDeleted", true).in("id", ids.toArray()));
    }
}
