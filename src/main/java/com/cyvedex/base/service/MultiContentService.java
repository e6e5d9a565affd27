/*
 * Saves and loads a multi-article item made of an ordered list of single articles, linked through
 * a relation table whose rows carry a 1-based position. insert either creates the item and every
 * article with its link, or, when an id is present, reconciles the stored articles against the
 * incoming list by id: it updates matches, inserts newcomers and deletes leftovers. get rebuilds
 * the list by following the relation rows, and delete removes the item, its articles and its
 * links. The write paths are transactional, so a failure part-way rolls the whole batch back.
 */
package com.cyvedex.base.service;

import com.cyvedex.base.domain.MultiContent;
import com.cyvedex.base.domain.MultiContentSingleContent;
import com.cyvedex.base.domain.SingleContent;
import com.cyvedex.base.persistence.MultiContentMapper;
import com.cyvedex.base.persistence.MultiContentSingleContentMapper;
import com.cyvedex.persistence.CrudMapper;
import com.cyvedex.service.BaseService;
import com.cyvedex.util.Shift;
import com.cyvedex.web.util.GuidGenerator;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 多图文服务
 */
@Service
public class MultiContentService extends BaseService<MultiContent> {

	@Autowired
	private MultiContentMapper multiContentMapper;

	@Autowired
	private MultiContentSingleContentMapper multiContentSingleContentMapper;

	@Autowired
	private SingleContentService singleContentService;

	@Override
	public CrudMapper<MultiContent> getMapper() {
		return multiContentMapper;
	}

	@Override
	@Transactional
	public int insert(MultiContent multiContent) {
		// The article list is required on both paths, because size() is called on it; an empty
		// list saves the item with no links.
		List<SingleContent> singleContentList= multiContent.getSingleContentList();
		// 判断该对象的主键id是否为空,如果为空，则视为新建，否则视为更新。
		if(StringUtils.isBlank(multiContent.getId())) {
			multiContent.setId(GuidGenerator.generate());
			multiContent.setCreateTime(new Date());
			super.insert(multiContent);
			// Each article is saved before its link is built, so the link takes the id the article
			// holds after saving; the loop index becomes the position.
			for(int i = 0; i < singleContentList.size(); i++) {
				SingleContent singleContent = singleContentList.get(i);
				singleContentService.inserts(singleContent);
				//多图文与单图文关系
				MultiContentSingleContent multiContentSingleContent = createRelate(multiContent.getId(), singleContent.getId(), i);
				multiContentSingleContentMapper.insert(multiContentSingleContent);
			}
		}else {
			multiContent.setUpdateTime(new Date());
			multiContentMapper.update(multiContent);
			
			//获取原有的所有绑定的单图文
			List<MultiContentSingleContent> relateList = multiContentSingleContentMapper.selectByOrder(multiContent.getId());
			
			// Keyed by article id, this map first holds every currently linked article; whatever
			// is still in it after the loop below is no longer wanted.
			Map<String, SingleContent> singleMap = new HashMap<String, SingleContent>();
			//根据关联表查出单图文
			for(MultiContentSingleContent multiContentSingleContent : relateList) {
				SingleContent singleContent = singleContentService.get(multiContentSingleContent.getSingleContentId());
				singleMap.put(singleContent.getId(), singleContent);
			}
			
			// 删除原有绑定关系
			multiContentSingleContentMapper.deleteByMultiContentId(multiContent.getId());
			// 重新绑定关系
			for (int i = 0; i < singleContentList.size(); i++) {
				SingleContent singleContent = singleContentList.get(i);
				if(singleMap.containsKey(singleContent.getId())) {
					singleContentService.updates(singleContent);
					// Removing the matched id keeps it from being deleted by the clean-up loop
					// below.
					singleMap.remove(singleContent.getId());
				}else {
					// 新的单图文
					singleContentService.inserts(singleContent);
				}
				
				MultiContentSingleContent multiContentSingleContent = createRelate(multiContent.getId(), singleContent.getId(), i);
				multiContentSingleContentMapper.insert(multiContentSingleContent);
			}
			//循环遍历删除没用的数据
			for(String removeId : singleMap.keySet()) {
				singleContentService.deleteById(removeId);
			}
		}
		// Returns 1 whichever path ran; it is not a row count.
		return 1;
	}
	
	/**
	 * 多图文单图文关系
	 * @param multiContentId
	 * @param singleContentId
	 * @param i
	 * @return
	 */
	public MultiContentSingleContent createRelate(String multiContentId, String singleContentId, int i) {
		MultiContentSingleContent multiContentSingleContent = new MultiContentSingleContent();
		multiContentSingleContent.setId(GuidGenerator.generate());
		multiContentSingleContent.setMultiContentId(multiContentId);
		multiContentSingleContent.setSingleContentId(singleContentId);
		// Positions start at 1, so index 0 is stored as seqNum 1.
		multiContentSingleContent.setSeqNum(i + 1);
		multiContentSingleContent.setCreateTime(new Date());
		return multiContentSingleContent;
	}

	public MultiContent get(String id) {
		MultiContent multiContent = multiContentMapper.selectById(id);
		// A missing id stops here with an error, before any relation lookup.
		Shift.throwsIfNull(multiContent, "该记录不存在");
		// 根据多图文id获取对应的单图文
		List<MultiContentSingleContent> list = multiContentSingleContentMapper.selectByOrder(id);
		List<SingleContent> singleContentList = new ArrayList<SingleContent>();
		// Articles are added in the order the relation rows come back from selectByOrder.
		for(MultiContentSingleContent multiContentSingleContent : list) {
			SingleContent singleContent = singleContentService.get(multiContentSingleContent.getSingleContentId());
			singleContentList.add(singleContent);
		}
		multiContent.setSingleContentList(singleContentList);
		return multiContent;
	}

	@Transactional
	public void delete(String id) {
		super.deleteById(id);
		List<MultiContentSingleContent> list = multiContentSingleContentMapper.selectByOrder(id);
		for(MultiContentSingleContent multiContentSingleContent : list) {
			singleContentService.deleteById(multiContentSingleContent.getSingleContentId());
		}
		// Articles are deleted through the relation rows first, and the links only afterwards;
		// reversing the order would leave no rows to find the articles by.
		multiContentSingleContentMapper.deleteByMultiContentId(id);
	}
}
