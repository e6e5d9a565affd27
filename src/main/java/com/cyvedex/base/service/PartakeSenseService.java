/*
 * Manages user reflections on a source. Paged listing filters on sourceId and memberId, newest
 * first. Creating a reflection copies the text of its chosen short sentence and counts one more
 * use of that sentence. Reading one returns it together with the source's review summary.
 */
package com.cyvedex.base.service;

import com.simple.mybatis.Bootmap;
import com.simple.mybatis.Page;
import com.cyvedex.base.domain.PartakeSense;
import com.cyvedex.base.domain.ReviewSummary;
import com.cyvedex.base.domain.ShortSentence;
import com.cyvedex.base.persistence.PartakeSenseMapper;
import com.cyvedex.persistence.CrudMapper;
import com.cyvedex.service.BaseService;
import com.cyvedex.util.Shift;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 *	有感 
 */
@Service
public class PartakeSenseService extends BaseService<PartakeSense>{
	
	@Autowired
	private PartakeSenseMapper partakeSenseMapper;
	
	@Autowired
	private ShortSentenceService shortSentenceService;
	
	@Autowired
	private ReviewSummaryService reviewSummaryService;
	
	@Override
	public CrudMapper<PartakeSense> getMapper() {
		return partakeSenseMapper;
	}
	
	@Override
	public List<PartakeSense> selectPage(Page page){
		// The eq calls name the filter fields, sourceId and memberId; sorting on create_time
		// descending puts the newest first.
		page.eq("sourceId").eq("memberId");
		page.orderBy("create_time desc");
		return super.selectPage(page);
	}
	
	/**
	 * 新增一条有感
	 * @param vo
	 * @return
	 */
	public PartakeSense insertPartakeSense(PartakeSense vo) {
		//新增有感时需要设置有感对应的短句
		ShortSentence shortSentence = shortSentenceService.selectById(vo.getShortSentenceId());
		// An unknown or missing sentence id is not an error: the reflection is still inserted,
		// with no sentence text and no use counted.
		if(shortSentence != null) {
			vo.setShortSentence(shortSentence.getContent());
			// The use count is read and written back here, so the stored value grows by one per
			// reflection, for example 4 becomes 5.
			shortSentence.setUseNum(shortSentence.getUseNum() + 1);
			shortSentenceService.updateSelective(shortSentence);
		}
		super.insert(vo);
		return vo;
	}
	
	/**
	 *	根据Id查询有感并且返回有感和回顾总结(可能存在null)
	 * @param id
	 * @return
	 */
	public Map<String, Object> selectPartakeSenseById(String id) {
		PartakeSense vo = partakeSenseMapper.selectPartakeSenseByIdWithMemberInfo(id);
		// An unknown id fails here with an error; a source that has no review summary still
		// succeeds.
		Shift.throwsIfNull(vo, "该记录不存在");
		ReviewSummary reviewSummary = reviewSummaryService.selectBySourceId(vo.getSourceId());
		//将有感与回顾总结一起放入Map返回
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("partakeSense", vo);
		// The review summary can be null, so callers must check the "reviewSummary" entry before
		// using it.
		map.put("reviewSummary", reviewSummary);
		return map;
	}
	
	/**
	 * 列出有感列表，要求显示有感对应的用户昵称和头像
	 * @param page
	 * @return
	 */
	public List<Bootmap> listWithMemberInfo(Page page) {
		return partakeSenseMapper.listWithMemberInfo(page);
	}
}
