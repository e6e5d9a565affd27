/*
 * Example CRUD endpoints, active only under the "example" profile, for members' reflections on a
 * summary. Each public handler only renames and forwards to the inherited get, page, insert,
 * update or delete. getLoginMemberId is overridden so the support class identifies the member the
 * same way the other example controllers do.
 */
package com.cyvedex.example;

import com.cyvedex.base.domain.PartakeSense;
import com.cyvedex.base.mobile.PartakeSenseControllerSupport;
import com.cyvedex.web.response.RestResponse;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.context.annotation.Profile;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 示例（仅 example profile）：会员对回顾总结（sourceId 为总结的来源）的有感
 */
@Profile("example")
@RestController
@RequestMapping("/api/v1/example/partakeSense")
public class ExamplePartakeSenseController extends PartakeSenseControllerSupport {

    /**
     * The handlers carry names such as item and list because the inherited methods they call
     * already use get, page, insert, update and delete.
     */
    @GetMapping("/get")
    public RestResponse item(String id) {
        return get(id);
    }

    @GetMapping("/page")
    public RestResponse list(HttpServletRequest request, HttpServletResponse response) {
        return page(request, response);
    }

    /**
     * The body is bound as JSON; the request and response are forwarded so the support class can
     * resolve the logged-in member through getLoginMemberId.
     */
    @PostMapping("/insert")
    public RestResponse add(@RequestBody PartakeSense vo, HttpServletRequest request, HttpServletResponse response) {
        return insert(vo, request, response);
    }

    @PostMapping("/update")
    public RestResponse edit(@RequestBody PartakeSense vo) {
        return update(vo);
    }

    @PostMapping("/delete")
    public RestResponse remove(String id) {
        return delete(id);
    }

    /**
     * The response is not used; the member id comes only from the request, through the shared
     * example helper.
     */
    @Override
    protected String getLoginMemberId(HttpServletRequest request, HttpServletResponse response) {
        return ExampleArticleCommentController.memberId(request);
    }
}
