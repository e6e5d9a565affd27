/*
 * Serves the admin HTTP endpoints for single-content records and keeps each record's tag links in
 * step with it. Reads, paging, display toggling and deletion go straight to SingleContentService.
 * Insert and update first save the record through that service. They then turn its tagId list into
 * SingleContentTag rows via createSingleContentTag, which SingleContentTagService writes.
 */
package com.cyvedex.base.controller;

import com.simple.mybatis.Page;
import com.cyvedex.base.domain.SingleContent;
import com.cyvedex.base.domain.SingleContentTag;
import com.cyvedex.base.service.SingleContentService;
import com.cyvedex.base.service.SingleContentTagService;
import com.cyvedex.service.CrudService;
import com.cyvedex.util.SequenceUtil;
import com.cyvedex.util.StringUtil;
import com.cyvedex.validation.constraints.NotBlankAndLength;
import com.cyvedex.web.controller.CrudController;
import com.cyvedex.web.response.RestResponse;

import io.swagger.annotations.ApiOperation;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.validation.Valid;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@Validated
@RestController(value= "AdminSingleContentController")
public class SingleContentController extends CrudController<SingleContent> {

    @Autowired
    private SingleContentService  singleContentService;

    @Autowired
    private SingleContentTagService singleContentTagService;

    /**
     * Gives the inherited CrudController operations the content service, so they act on
     * SingleContent records.
     */
    @Override
    public CrudService<SingleContent> getService() {

        return singleContentService;
    }

    @ApiOperation("根据ID查询单个单图文")
    @GetMapping("/api/admin/v1/singleContent/get")
    public RestResponse get2(@NotBlankAndLength String id){

        SingleContent singleContent=singleContentService.getById(id);
        return RestResponse.success(singleContent);
    }

    @ApiOperation("分页查询单图文")
    @GetMapping("/api/admin/v1/singleContent/page")
    public RestResponse page(String categoryId, String title, Integer status, String orderBy, HttpServletRequest request){

        // The page is built from the request by the inherited buildPage and filled by the service
        // using orderBy. The rows are then stored back on the same Page, so paging data and rows
        // return together.
        Page page = buildPage(request);
        List<SingleContent> lists=singleContentService.selectSingleContentPageByAdmin(orderBy,page);
        page.setList(lists);

        return RestResponse.success(page);
    }

    @ApiOperation("添加单图文")
    @PostMapping("/api/admin/v1/singleContent/insert")
    public RestResponse insert2(@Valid @RequestBody SingleContent singleContent){

        // The record is saved before its links are built, because each link copies
        // singleContent.getId() at that moment.
        singleContentService.inserts(singleContent);
        // Links are written only for a non-null, non-empty tagId list; with null or an empty list
        // no link rows are inserted.
        if(null != singleContent.getTagId() && singleContent.getTagId().size() > 0){
            singleContentTagService.insertBatch(createSingleContentTag(singleContent));
        }
        return RestResponse.success(singleContent,"");

    }

    @ApiOperation("修改单图文显示状态")
    @PostMapping("/api/admin/v1/singleContent/changeDisplay")
    public RestResponse changeDisplay (String id, Boolean isDisplay){

        // Loads the whole record, changes only isDisplay and writes it back with updateSelective.
        // The id must match an existing record, since the loaded result is used directly.
        SingleContent singleContent=singleContentService.getById(id);
        singleContent.setIsDisplay(isDisplay);
        singleContentService.updateSelective(singleContent);
        return RestResponse.success("");
    }

    @ApiOperation("更新单图文")
    @PostMapping("/api/admin/v1/singleContent/update")
    public RestResponse update2(@Valid @RequestBody SingleContent singleContent){

        singleContentService.updates(singleContent);
        // Unlike insert, an empty tagId list still reaches updateBatch together with the content
        // id; only a null list skips the tag step.
        if(null != singleContent.getTagId()){
            singleContentTagService.updateBatch(singleContent.getId(), createSingleContentTag(singleContent));
        }
        return RestResponse.success("");
    }

    @ApiOperation("根据ID删除单图文")
    @PostMapping("/api/admin/v1/singleContent/delete")
    public RestResponse delete2(String id){

        // Removal goes through updateDelete, and the inherited responseByRows maps the changed-row
        // count to a response.
        int row=singleContentService.updateDelete(id);
        return responseByRows(row);
    }

    @PostMapping("/api/admin/v1/singleContent/deleteBatch")
    public RestResponse deleteBatch(@RequestBody List<String> ids){
        // Unlike delete2, the count itself is the success payload, even when it is 0.
        int row = singleContentService.deleteBatch(ids);
        return RestResponse.success(row);
    }

    /**
     * Builds one SingleContentTag per tagId entry, in list order with duplicates kept, each
     * pointing at the content id. tagId must be non-null here, which both callers check.
     */
    private List<SingleContentTag> createSingleContentTag(SingleContent singleContent) {
        List<SingleContentTag> singleContentTagList = new ArrayList<>();
        List<String> tagIds = singleContent.getTagId();
        for (String id:tagIds){
            SingleContentTag singleContentTag = new SingleContentTag();
            // A link gets its own UUID only when the content id is blank; otherwise its id is left
            // unset here.
            if(StringUtil.isBlank(singleContent.getId())){
                singleContentTag.setId(SequenceUtil.createUuid());
            }
            singleContentTag.setSingleContentId(singleContent.getId());
            singleContentTag.setTagId(id);
            singleContentTagList.add(singleContentTag);
        }
        return singleContentTagList;
    }

}
