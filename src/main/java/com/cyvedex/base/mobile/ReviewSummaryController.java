/*
 * Serves review summaries through inherited CRUD endpoints but overrides get to look a summary up
 * by sourceId instead of its own id. It then attaches the short sentences sharing that sourceId.
 */
package com.cyvedex.base.mobile;

import com.simple.mybatis.JpaCriteria;
import com.cyvedex.base.domain.ReviewSummary;
import com.cyvedex.base.domain.ShortSentence;
import com.cyvedex.base.service.ReviewSummaryService;
import com.cyvedex.base.service.ShortSentenceService;
import com.cyvedex.service.CrudService;
import com.cyvedex.web.controller.CrudController;
import com.cyvedex.web.response.RestResponse;

import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api/v1/reviewSummary")
public class ReviewSummaryController extends CrudController<ReviewSummary> {

	@Autowired
	private ReviewSummaryService reviewSummaryService;
    @Autowired
    private ShortSentenceService shortSentenceService;
	@Override
	public CrudService<ReviewSummary> getService() {
		return reviewSummaryService;
	}
    
	//根据sourceId查询
	@Override
	@ApiOperation(value="根据sourceId查询单个回顾小结")
	@GetMapping("/get")
	public RestResponse get(String sourceId) {
		// The lookup matches sourceId and skips soft-deleted rows, and no match returns an error
		// before the sentences are queried.
		ReviewSummary vo = reviewSummaryService.select(JpaCriteria.builder().eq("sourceId", sourceId).eq("isDeleted", false));
		if (vo == null) {
			return RestResponse.error("该回顾小结不存在或已被删除");
		}

        //查询短句
        List<ShortSentence> shortSentenceList = shortSentenceService.selectList(JpaCriteria.builder()
                .eq("sourceId", sourceId)
                .eq("isDeleted", false)
                .orderBy("sort")
        );

        vo.setShortSentenceList(shortSentenceList);
		return RestResponse.success(vo);
	}
}
