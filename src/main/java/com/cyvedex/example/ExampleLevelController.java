package com.cyvedex.example;

import com.cyvedex.base.service.LevelService;
import com.cyvedex.web.controller.SimpleController;
import com.cyvedex.web.response.RestResponse;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Profile;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 示例（仅 example profile）：会员在等级类型中的等级与排行
 */
@Profile("example")
@RestController
@RequestMapping("/api/v1/example/level")
public class ExampleLevelController extends SimpleController {
    @Autowired
    private LevelService levelService;

    @GetMapping("/my")
    public RestResponse my(int type, HttpServletRequest request) {
        return RestResponse.success(levelService.selectByType(ExampleArticleCommentController.memberId(request), type, getAppId()));
    }

    @GetMapping("/rank")
    public RestResponse rank(int type) {
        return RestResponse.success(levelService.selectRank(type, 10, getAppId()));
    }
}
