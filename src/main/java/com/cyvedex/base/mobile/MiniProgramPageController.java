/*
 * Offers one read endpoint that returns a mini-program page by id. Because the class is
 * @Validated, the @NotBlankAndLength constraint on id is checked before the service is called. The
 * selectById result is wrapped as success with "ok" without inspecting it.
 */
package com.cyvedex.base.mobile;

import com.cyvedex.base.service.MiniProgramPageService;
import com.cyvedex.validation.constraints.NotBlankAndLength;
import com.cyvedex.web.response.RestResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;

@Validated
@RestController
public class MiniProgramPageController {

  @Autowired
  private MiniProgramPageService service;

  @GetMapping("/api/v1/mini-program-page/get")
  public RestResponse get(@NotBlankAndLength String id) {
    return RestResponse.success(service.selectById(id), "ok");
  }
}
