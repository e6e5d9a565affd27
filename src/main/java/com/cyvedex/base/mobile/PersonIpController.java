package com.cyvedex.base.mobile;

import com.simple.mybatis.Page;
import com.cyvedex.base.domain.Content;
import com.cyvedex.base.domain.PersonIp;
import com.cyvedex.base.enums.PersonIpObjectTypeEnum;
import com.cyvedex.base.model.response.PersonIpWebGetResponse;
import com.cyvedex.base.model.response.PersonIpWebListResponse;
import com.cyvedex.base.service.ContentService;
import com.cyvedex.base.service.PersonIpObjectService;
import com.cyvedex.base.service.PersonIpService;
import com.cyvedex.exception.WegoException;
import com.cyvedex.util.Checker;
import com.cyvedex.util.StringUtil;
import com.cyvedex.web.controller.SimpleController;
import com.cyvedex.web.response.RestResponse;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@SuppressWarnings("unchecked")
@RestController("webPersonIpController")
@RequestMapping
public class PersonIpController extends SimpleController {

    @Autowired
    private ContentService contentService;
    @Autowired
    private PersonIpService personIpService;
    @Autowired
    private PersonIpObjectService personIpObjectService;

    /**
     * 查询人物IP列表
     * @param assembleObjectQuantityType：组装对象数量的对象类型
     */
    @GetMapping("/api/v1/person-ip/page")
    public RestResponse selectPage(String assembleObjectQuantityType,HttpServletRequest request){
        try {
            Page page = buildPage(request);
            String appId = getAppId();

            List<PersonIpWebListResponse> list = personIpService.selectPageForWeb(appId, page);
            // 组装对象数量
            if (StringUtil.isNotBlank(assembleObjectQuantityType) && list != null && list.size() > 0) {
                // The type must map to one of the PersonIpObjectTypeEnum values, otherwise the
                // check fails with a WegoException.
                Checker.checkInRange(PersonIpObjectTypeEnum.get(assembleObjectQuantityType), PersonIpObjectTypeEnum.values(), "错误的人物关联对象类型");
                personIpObjectService.assembleObjectQuantity(list, assembleObjectQuantityType);
            }
            page.setList(list);

            return RestResponse.success(page);
        }catch (WegoException e){
            return RestResponse.exception(e);
        }
    }

    /**
     * 查询某个人物
     * @param id：人物id
     */
    @GetMapping("/api/v1/person-ip/get")
    public RestResponse get(String id) {
        try {
            // The id is checked for blank and against a length of 32 before any query runs.
            Checker.checkBlankAndLength(id, "id", 32);

            PersonIp personIpDb = personIpService.selectById(id);
            // A missing person stops here, so getContentId is never called on null.
            Checker.checkCondition(personIpDb == null, "该人物ip不存在");
            // The content is passed to the response as found, even if no content has that id.
            Content contentDb = contentService.selectById(personIpDb.getContentId());

            return RestResponse.success(new PersonIpWebGetResponse(personIpDb, contentDb));
        }catch (WegoException e){
            return RestResponse.exception(e);
        }
    }
}
