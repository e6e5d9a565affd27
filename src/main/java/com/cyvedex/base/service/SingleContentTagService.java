/*
 * Maintains the link rows between single-content records and tags and turns those links into Tag
 * objects. updateBatch replaces a record's links wholesale. selectBySinglecontent fills the tags
 * list on a SingleContent that SingleContentService has already loaded.
 */
package com.cyvedex.base.service;

import com.simple.mybatis.JpaCriteria;
import com.cyvedex.base.domain.SingleContent;
import com.cyvedex.base.domain.SingleContentTag;
import com.cyvedex.base.domain.Tag;
import com.cyvedex.base.persistence.SingleContentTagMapper;
import com.cyvedex.base.persistence.TagMapper;
import com.cyvedex.persistence.CrudMapper;
import com.cyvedex.service.BaseService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class SingleContentTagService extends BaseService<SingleContentTag> {

    @Autowired
    private SingleContentTagMapper singleContentTagMapper;

    @Autowired
    private TagMapper tagMapper;

    @Override
    public CrudMapper<SingleContentTag> getMapper() {
        return singleContentTagMapper;
    }

    @Transactional
    public void updateBatch(String singleContentId, List<SingleContentTag> list) {
        // 标签关系行没有id可按行更新：先删除该单图文原有的标签关系，再插入新的
        singleContentTagMapper.delete(JpaCriteria.builder().eq("singleContentId", singleContentId));
        // Runs in the same transaction as the delete above, so a failed insert rolls the delete
        // back and leaves the old links in place.
        super.insertBatch(list);
    }

    public SingleContent selectBySinglecontent(SingleContent singleContent) {
        // Each link row costs one tagMapper lookup. The tags list is never null and is empty when
        // there are no links, and it is set on and returned with the same object that was passed
        // in.
        List<SingleContentTag> singleContentTags = singleContentTagMapper.selectList(JpaCriteria.builder().eq("singleContentId", singleContent.getId()));
        List<Tag> tags = new ArrayList<>();
        if (null != singleContentTags && singleContentTags.size() > 0) {
            for (SingleContentTag singleContentTag : singleContentTags) {
                tags.add(tagMapper.selectById(singleContentTag.getTagId()));
            }
        }
        singleContent.setTags(tags);
        return singleContent;
    }
}
