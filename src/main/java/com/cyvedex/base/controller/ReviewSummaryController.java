/*
 * Admin endpoints for review summaries, which are tied to a source by sourceId together with their
 * short sentences and partake-sense entries. Reading one summary attaches the short sentences for
 * its sourceId. Adding first checks for an undeleted summary on the same source and for object
 * storage settings, then hands image work to the service. Deleting removes the dependents for the
 * sourceId before the summary itself.
 */
package com.cyvedex.base.controller;

import com.simple.mybatis.JpaCriteria;
import com.cyvedex.base.domain.PartakeSense;
import com.cyvedex.base.domain.ReviewSummary;
import com.cyvedex.base.domain.ShortSentence;
import com.cyvedex.base.service.PartakeSenseService;
import com.cyvedex.base.service.ReviewSummaryService;
import com.cyvedex.base.service.ShortSentenceService;
import com.cyvedex.domain.CosAccess;
import com.cyvedex.service.CrudService;
import com.cyvedex.util.EnvironmentUtil;
import com.cyvedex.util.Shift;
import com.cyvedex.web.controller.CrudController;
import com.cyvedex.web.response.RestResponse;

import io.swagger.annotations.ApiOperation;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.validation.Valid;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.env.Environment;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController("adminReviewSummaryController")
@RequestMapping("/api/admin/v1/reviewSummary")
public class ReviewSummaryController extends CrudController<ReviewSummary>{

    @Autowired
    private ReviewSummaryService reviewSummaryService;
    @Autowired
    private ShortSentenceService shortSentenceService;
    @Autowired
    private Environment env;
    @Autowired
    private PartakeSenseService partakeSenseService;

    @Override
    public CrudService<ReviewSummary> getService() {
        return reviewSummaryService;
    }

    @Override
    @ApiOperation("根据ID查询单个回顾")
    @GetMapping("/get")
    public RestResponse get(String id){
        // The short sentences are loaded by the summary's sourceId and ordered by sort, then set
        // on the summary before it is returned.
        ReviewSummary vo = reviewSummaryService.selectReviewSummaryById(id);
        List<ShortSentence> shortSentenceList = shortSentenceService.selectList(JpaCriteria.builder().eq("sourceId", vo.getSourceId()).orderBy("sort"));
        vo.setShortSentenceList(shortSentenceList);
        return RestResponse.success(vo);
    }

    @Override
    @ApiOperation("根据sourceId分页查询回顾小结列表")
    @GetMapping("/page")
    public RestResponse page(HttpServletRequest request) {
        //分页查询回顾小结列表
        return super.page(request);
    }

    /**
     * Not an override: the extra request parameter makes this a separate method mapped to /add,
     * and that parameter is needed for the servlet context path.
     */
    @ApiOperation("添加回顾小结")
    @PostMapping("/add")
    public RestResponse insert(@Valid @RequestBody ReviewSummary vo, HttpServletRequest request){
        ReviewSummary reviewSummary = reviewSummaryService.select(
                JpaCriteria.builder()
                        .eq("sourceId",vo.getSourceId())
                        .eq("isDeleted",false)
        );
        // The condition is true when an undeleted summary already exists for this sourceId, and it
        // is paired with the refusal message.
        Shift.throwsIfInvalid(reviewSummary != null,"无法添加小结");
        // Real filesystem path of the temporary attachment folder, passed to the service for image
        // handling.
        String imgPath = request.getServletContext().getRealPath("/attachment/tmp/");
        CosAccess access = EnvironmentUtil.createCosAccess(env);
        // A null access means storage is not configured; the request ends with an error before
        // anything is inserted.
        if(access == null) {
            return RestResponse.error("cos未正确配置，无法上传图片，请联系维护人员或客服");
        }
        reviewSummaryService.insertReviewSummary(vo,imgPath,access);
        return RestResponse.success(vo);
    }

    @Override
    @ApiOperation("更新回顾小结")
    @PostMapping("/update")
    public RestResponse update(@RequestBody ReviewSummary vo){
        ReviewSummary oldReviewSummary = reviewSummaryService.selectById(vo.getId());
        // The stored record is loaded first so the service can combine it with the submitted
        // values; the response is the service's result.
        ReviewSummary newReviewSummary = reviewSummaryService.updateReviewSummary(oldReviewSummary, vo);
        return RestResponse.success(newReviewSummary);
    }

    @Override
    @ApiOperation("根据ID删除回顾小结")
    @PostMapping("/delete")
    public RestResponse delete(String id) {
        ReviewSummary reviewSummary = reviewSummaryService.selectById(id);
        // A missing id replies as zero affected rows and touches no dependents.
        if(reviewSummary == null) {
            return responseByRows(0);
        }
        String sourceId = reviewSummary.getSourceId();
        //删除关联的短句
        List<ShortSentence> shortSentences = shortSentenceService.selectList(JpaCriteria.builder().eq("sourceId",sourceId));
        for(ShortSentence shortSentence : shortSentences) {
            shortSentenceService.updateDelete(shortSentence.getId());
        }
        //删除参与感想
        List<PartakeSense> partakeSenses = partakeSenseService.selectList(JpaCriteria.builder().eq("sourceId", sourceId));
        for(PartakeSense partakeSense : partakeSenses) {
            partakeSenseService.deleteById(partakeSense.getId());
        }
        int row = reviewSummaryService.updateDelete(id);
        return responseByRows(row);
    }

}
