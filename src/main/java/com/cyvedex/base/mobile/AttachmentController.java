/*
 * Supplies image data to the mobile client: a capped list of carousel pictures for the calling
 * app, a single attachment by id within that app, and a Base64 PNG encoding of a remote image. The
 * carousel list needs a category with the rolling-picture code to exist for the app; without it
 * the request fails with an error response.
 */
package com.cyvedex.base.mobile;

import com.simple.mybatis.Page;
import com.cyvedex.base.domain.Attachment;
import com.cyvedex.base.domain.Category;
import com.cyvedex.base.enums.CategoryCodeEnum;
import com.cyvedex.base.service.AttachmentService;
import com.cyvedex.base.service.CategoryService;
import com.cyvedex.util.Checker;
import com.cyvedex.util.RemoteUrlUtil;
import com.cyvedex.util.Shift;
import com.cyvedex.validation.constraints.NotBlankAndLength;
import com.cyvedex.web.controller.SimpleController;
import com.cyvedex.web.response.RestResponse;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Base64;
import java.util.List;

import javax.imageio.ImageIO;
import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.env.Environment;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;

@Validated
@RestController
public class AttachmentController extends SimpleController {
    private final Logger logger = LoggerFactory.getLogger(AttachmentController.class);

    @Autowired
    private AttachmentService attachmentService;
    @Autowired
	private CategoryService categoryService;
    @Autowired
    private Environment env;
    /**
     * 获取轮播图【index_rolling_picture】图片列表
     *
     * @param size    能获取的图片数量，默认为6
     * @param request request
     * @return RestResponse
     */
    @GetMapping("/api/v1/attachment/page")
    public RestResponse listAttachment(Integer size, HttpServletRequest request) {
        // Clamps size into the range 1 to 6: null, 0 or a negative value becomes 6, 10 becomes 6,
        // and 3 stays 3.
        if (size == null || size <= 0) {
            size = 6;
        }
        if (size > 6) {
            size = 6;
        }
        Page page = new Page();
        //不关注列表的总数，传则false
        page.setCount(false);
        page.setPageNum(1);
        page.setPageSize(size);
        //查询数据
        String appId = getAppId();
        page.eq("appId", appId);
        Category category = categoryService.selectByCode(CategoryCodeEnum.INDEX_ROLLING_PICTURE.value(), appId);
        if (category == null) {
            return RestResponse.error("获取失败：管理员未正确配置轮播图分类");
        }
        // The conditions are appId, then the carousel category's id, sorted by seqNum ascending,
        // and only the first page is read.
        page.eq("categoryId", category.getId());
        page.orderBy("seqNum asc");
        List<Attachment> list = attachmentService.selectPage(page);

        // Because counting is turned off, total is taken from the returned list size, so it
        // reflects only this first page, not the full number of carousel images.
        page.setList(list);
        //集合返回的数量赋值给page的total
        page.setTotal(list.size());

        return RestResponse.success(page);
    }

    /**
     * 获取图片
     * @param id 附件id
     * @return RestResponse
     */
    @GetMapping("/api/v1/attachment/get")
    public RestResponse getAttachment(String id) {
        Checker.checkBlank(id, "id");

        Attachment attachment = attachmentService.selectById(id, getAppId());
        return RestResponse.success(attachment);
    }

    /**
     * 图片转成base64字节码
     * @param imageHttpUrl 图片地址
     * @return
     */
    @GetMapping("/api/v1/to-base64")
    public RestResponse imgToBase64(@NotBlankAndLength(min = 5, max = 512, message = "图片链接非法") String imageHttpUrl) {
        // The URL must be 5 to 512 characters under the NotBlankAndLength constraint, which takes
        // effect because the class carries @Validated.
        String base64 = getBase64(imageHttpUrl);
        return RestResponse.success(base64);
    }

    /**
     * Opens the URL through RemoteUrlUtil with the Spring Environment, decodes it with ImageIO and
     * re-encodes it as PNG before Base64, so any readable input format comes back as PNG.
     * ImageIO.read returns null for data it cannot decode, and Shift.throwsIfNull reports that
     * case. An IOException is printed and then reported through Shift with the same message.
     */
    private String getBase64(String imageHttpUrl) {
        String base64 = "";
        BufferedImage image = null;
        try (InputStream in = RemoteUrlUtil.openConnection(imageHttpUrl, env).getInputStream()) {
            image = ImageIO.read(in);
            Shift.throwsIfNull(image, "图片获取失败");
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            ImageIO.write(image, "png", stream);
            base64 = Base64.getEncoder().encodeToString(stream.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
            Shift.throwsIfInvalid(true, "图片获取失败");
        }
        return base64;
    }
}
