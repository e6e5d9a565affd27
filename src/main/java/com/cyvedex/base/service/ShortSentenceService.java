/*
 * Syncs the short sentences of one source with an edited list in one transaction: new entries are
 * inserted, existing ones are updated and dropped ones are soft-deleted.
 */
package com.cyvedex.base.service;

import com.cyvedex.base.domain.ReviewSummary;
import com.cyvedex.base.domain.ShortSentence;
import com.cyvedex.base.persistence.ShortSentenceMapper;
import com.cyvedex.persistence.CrudMapper;
import com.cyvedex.service.BaseService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class ShortSentenceService extends BaseService<ShortSentence>{
	@Autowired
	private ShortSentenceMapper shortSentenceMapper;
	@Override
	public CrudMapper<ShortSentence> getMapper() {
		return this.shortSentenceMapper;
	}
	
	@Transactional
	public void updateList(List<ShortSentence> oldList, List<ShortSentence> newList, ReviewSummary vo) {
		// Indexes the old sentences by id. Whatever is still in the map after the pass over
		// newList was not resubmitted.
		Map<String, ShortSentence> map = new HashMap<String, ShortSentence>();
		if(oldList!=null && oldList.size()>0) {
			//更新
			for(ShortSentence oldShortSentence : oldList) {
				map.put(oldShortSentence.getId(), oldShortSentence);
			}

	        // newList must not be null. Example: old ids a and b with a new list of [a, blank id]
	        // gives a updated, one insert with useNum 0, and b marked deleted.
	        for(ShortSentence newShortSentence : newList){
	            if(StringUtils.isBlank(newShortSentence.getId())) {
	            	//新增数据
	                newShortSentence.setSourceId(vo.getSourceId());
	                newShortSentence.setSourceType(vo.getSourceType());
	                newShortSentence.setUseNum(0);
	                super.insert(newShortSentence);
	            }else {
	            	//更新数据
					String key = newShortSentence.getId();
					// An id that is not in the old list, or that appears a second time after its
					// removal, is neither inserted nor updated.
					if (map.containsKey(key)) {
						newShortSentence.setAppId(vo.getAppId());
							newShortSentence.setSourceId(vo.getSourceId());                    
							newShortSentence.setSourceType(vo.getSourceType());                    
	                    shortSentenceMapper.updateSelective(newShortSentence);
	                    map.remove(key);
	                }
	            }
	        }
	        
	        if(map.size() > 0) {
				//删除旧的数据
				for (String key : map.keySet()) {
					ShortSentence shortSentence = map.get(key);
					// Removal is a soft delete: only isDeleted is set to true, through
					// updateSelective.
					shortSentence.setIsDeleted(true);
					shortSentenceMapper.updateSelective(shortSentence);
				}
			}

		}else {
			//新增
			for(ShortSentence newShortSentence : newList){
	            // With no old sentences, every entry is treated as new whether or not it carries
	            // an id, and all of them go in one batch insert.
	            newShortSentence.setSourceId(vo.getSourceId());
	            newShortSentence.setSourceType(vo.getSourceType());
	            newShortSentence.setUseNum(0);
	        }
			super.insertBatch(newList);
		}
	}
}
