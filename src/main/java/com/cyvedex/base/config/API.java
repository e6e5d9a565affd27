/*
 * Collects compile-time string constants for admin endpoint paths and their matching permission
 * codes, grouped by resource in nested classes. PREFIX followed by VERSION_1 gives /api/admin/v1,
 * which a controller can prepend to a resource path, as the area controller does in its request
 * mapping. In each group a permission is the private MAPPING name, a colon and an action. The path
 * strings are written out in full and do not reuse MAPPING, so renaming a resource means editing
 * both the paths and MAPPING.
 */
package com.cyvedex.base.config;

public class API {
    public static final String PREFIX = "/api/admin";
    public static final String VERSION_1 = "/v1";

    /**
     * The permissions in this group come out as level_type:add, level_type:delete,
     * level_type:update, level_type:list and level_type:item. Because they are constant
     * expressions, they can be used as annotation attribute values.
     */
    public class LevelType {
        private static final String MAPPING = "level_type";

        // 添加类型
        public static final String ADD_MAPPING = "/level_type/add";
        public static final String ADD_PERMISSION = MAPPING + ":add";

        // 删除类型
        public static final String DELETE_MAPPING = "/level_type/delete";
        public static final String DELETE_PERMISSION = MAPPING + ":delete";

        // 编辑类型
        public static final String UPDATE_MAPPING = "/level_type/update";
        public static final String UPDATE_PERMISSION = MAPPING + ":update";

        // 查询所有类型
        public static final String LIST_MAPPING = "/level_type/list";
        public static final String LIST_PERMISSION = MAPPING + ":list";

        // 查询单个类型
        public static final String ITEM_MAPPING = "/level_type/item";
        public static final String ITEM_PERMISSION = MAPPING + ":item";
    }

    /**
     * The same pattern applies here, so UPDATE_PERMISSION, for example, is level_config:update.
     */
    public class LevelConfig {
        private static final String MAPPING = "level_config";

        // 添加等级
        public static final String ADD_MAPPING = "/level_config/add";
        public static final String ADD_PERMISSION = MAPPING + ":add";

        // 删除等级
        public static final String DELETE_MAPPING = "/level_config/delete";
        public static final String DELETE_PERMISSION = MAPPING + ":delete";

        // 编辑等级
        public static final String UPDATE_MAPPING = "/level_config/update";
        public static final String UPDATE_PERMISSION = MAPPING + ":update";

        // 查询所有等级
        public static final String LIST_MAPPING = "/level_config/list";
        public static final String LIST_PERMISSION = MAPPING + ":list";

        // 查询单个等级
        public static final String ITEM_MAPPING = "/level_config/item";
        public static final String ITEM_PERMISSION = MAPPING + ":item";
    }

    /**
     * The same pattern applies here, so LIST_PERMISSION, for example, is
     * level_experience_source:list.
     */
    public class LevelExperienceSource {
        private static final String MAPPING = "level_experience_source";

        // 添加经验来源
        public static final String ADD_MAPPING = "/level_experience_source/add";
        public static final String ADD_PERMISSION = MAPPING + ":add";

        // 删除经验来源
        public static final String DELETE_MAPPING = "/level_experience_source/delete";
        public static final String DELETE_PERMISSION = MAPPING + ":delete";

        // 编辑经验来源
        public static final String UPDATE_MAPPING = "/level_experience_source/update";
        public static final String UPDATE_PERMISSION = MAPPING + ":update";

        // 查询所有经验来源
        public static final String LIST_MAPPING = "/level_experience_source/list";
        public static final String LIST_PERMISSION = MAPPING + ":list";

        // 查询单个经验来源
        public static final String ITEM_MAPPING = "/level_experience_source/item";
        public static final String ITEM_PERMISSION = MAPPING + ":item";
    }

    /**
     * Unlike the other groups, this one uses insert, page and get in its paths and permission
     * suffixes. ADD_PERMISSION is therefore attachment:insert and LIST_PERMISSION is
     * attachment:page, even though the constant names keep the ADD, LIST and ITEM pattern.
     */
    public class Attachment {
        private static final String MAPPING = "attachment";

        // 添加附件
        public static final String ADD_MAPPING = "/attachment/insert";
        public static final String ADD_PERMISSION = MAPPING + ":insert";

        // 删除附件
        public static final String DELETE_MAPPING = "/attachment/delete";
        public static final String DELETE_PERMISSION = MAPPING + ":delete";

        // 编辑附件
        public static final String UPDATE_MAPPING = "/attachment/update";
        public static final String UPDATE_PERMISSION = MAPPING + ":update";

        // 查询所有附件
        public static final String LIST_MAPPING = "/attachment/page";
        public static final String LIST_PERMISSION = MAPPING + ":page";

        // 查询单个附件
        public static final String ITEM_MAPPING = "/attachment/get";
        public static final String ITEM_PERMISSION = MAPPING + ":get";
    }

}
