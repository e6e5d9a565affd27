-- Schema of the base service (MariaDB 10.11). Applied at every start by Spring's sql init.
-- Columns follow the entities: camelCase field -> snake_case column, superclass fields included,
-- static and @Transient fields left out. Columns that a subclass hides with @Transient are still created
-- (nullable), so the table works whichever way the framework reads them.

-- Agreement
CREATE TABLE IF NOT EXISTS `base_agreement` (
    `id` VARCHAR(32) NOT NULL,
    `app_id` VARCHAR(32),
    `is_deleted` TINYINT(1) DEFAULT 0,
    `create_time` DATETIME,
    `update_time` DATETIME,
    `title` VARCHAR(64),
    `content_id` VARCHAR(32),
    `code` VARCHAR(64),
    `sort_number` INT,
    PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- AgreementGroup
CREATE TABLE IF NOT EXISTS `base_agreement_group` (
    `code` VARCHAR(64) NOT NULL,
    `name` VARCHAR(128),
    `sort_number` INT,
    PRIMARY KEY (`code`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- AppApiLogger
CREATE TABLE IF NOT EXISTS `base_api_logger` (
    `id` VARCHAR(32) NOT NULL,
    `app_id` VARCHAR(32),
    `create_time` DATETIME,
    `name` VARCHAR(128),
    `url` VARCHAR(512),
    `visitor` VARCHAR(64),
    `request_body` MEDIUMTEXT,
    `response_body` MEDIUMTEXT,
    `times` BIGINT NOT NULL DEFAULT 0,
    `status` VARCHAR(32),
    `ip` VARCHAR(64),
    `ua` VARCHAR(512),
    `belong_to` VARCHAR(64),
    PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- App
CREATE TABLE IF NOT EXISTS `base_app` (
    `id` VARCHAR(32) NOT NULL,
    `app_id` VARCHAR(32),
    `is_deleted` TINYINT(1) DEFAULT 0,
    `create_time` DATETIME,
    `update_time` DATETIME,
    `name` VARCHAR(128),
    `log_url` VARCHAR(512),
    `code` VARCHAR(64),
    `customer_name` VARCHAR(128),
    `status` INT,
    `end_date` DATETIME,
    `is_template` TINYINT(1),
    `copy_template_app_id` VARCHAR(32),
    `remark` TEXT,
    PRIMARY KEY (`id`),
    UNIQUE KEY `uk_code` (`code`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- AppAbility
CREATE TABLE IF NOT EXISTS `base_app_ability` (
    `id` VARCHAR(32) NOT NULL,
    `app_id` VARCHAR(32),
    `is_deleted` TINYINT(1) DEFAULT 0,
    `create_time` DATETIME,
    `update_time` DATETIME,
    `code` VARCHAR(64),
    `parent_code` VARCHAR(64),
    `level` INT DEFAULT 0,
    `name` VARCHAR(128),
    `description` VARCHAR(512),
    `icon` VARCHAR(512),
    `server_id` VARCHAR(32),
    `show_type` VARCHAR(32),
    `sort_number` INT DEFAULT 0,
    `value` VARCHAR(64),
    `value_range` VARCHAR(512),
    PRIMARY KEY (`id`),
    KEY `idx_app_code` (`app_id`, `code`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- AppAbilityTemplate
CREATE TABLE IF NOT EXISTS `base_app_ability_template` (
    `id` VARCHAR(32) NOT NULL,
    `app_id` VARCHAR(32),
    `is_deleted` TINYINT(1) DEFAULT 0,
    `create_time` DATETIME,
    `update_time` DATETIME,
    `code` VARCHAR(64),
    `parent_code` VARCHAR(64),
    `level` INT DEFAULT 0,
    `name` VARCHAR(128),
    `description` VARCHAR(512),
    `icon` VARCHAR(512),
    `server_id` VARCHAR(32),
    `show_type` VARCHAR(32),
    `sort_number` INT DEFAULT 0,
    `value` VARCHAR(64),
    `value_range` VARCHAR(512),
    PRIMARY KEY (`id`),
    UNIQUE KEY `uk_code` (`code`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- AppCosBucket
CREATE TABLE IF NOT EXISTS `base_app_cos_bucket` (
    `id` VARCHAR(32) NOT NULL,
    `app_id` VARCHAR(32),
    `cos_bucket_id` VARCHAR(32),
    PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- AppWechatConfig
CREATE TABLE IF NOT EXISTS `base_app_wechat_config` (
    `id` VARCHAR(32) NOT NULL,
    `app_id` VARCHAR(32),
    `is_deleted` TINYINT(1) DEFAULT 0,
    `create_time` DATETIME,
    `update_time` DATETIME,
    `wechat_subscribe_qrcode` VARCHAR(512),
    `is_subscribe_guidence_enabled` TINYINT(1),
    `wx_name` VARCHAR(128),
    `is_open_wx_pay` TINYINT(1),
    `is_open_wx_pay_agreement` TINYINT(1),
    `wx_pay_agreement_content_id` VARCHAR(32),
    PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- Area
CREATE TABLE IF NOT EXISTS `base_area` (
    `id` VARCHAR(32) NOT NULL,
    `app_id` VARCHAR(32),
    `is_deleted` TINYINT(1) DEFAULT 0,
    `create_time` DATETIME,
    `update_time` DATETIME,
    `type` INT,
    `parent_id` VARCHAR(32),
    `code` VARCHAR(64),
    `name` VARCHAR(128),
    `time_zone` VARCHAR(64),
    PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- Attachment
CREATE TABLE IF NOT EXISTS `base_attachment` (
    `id` VARCHAR(32) NOT NULL,
    `app_id` VARCHAR(32),
    `is_deleted` TINYINT(1) DEFAULT 0,
    `create_time` DATETIME,
    `update_time` DATETIME,
    `seq_num` INT,
    `name` VARCHAR(128),
    `note` TEXT,
    `href` VARCHAR(1024),
    `url` VARCHAR(1024),
    `category_id` VARCHAR(32),
    `size` BIGINT,
    PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- CalendarEvent
CREATE TABLE IF NOT EXISTS `base_calendar_event` (
    `id` VARCHAR(32) NOT NULL,
    `app_id` VARCHAR(32),
    `is_deleted` TINYINT(1) DEFAULT 0,
    `create_time` DATETIME,
    `update_time` DATETIME,
    `source_id` VARCHAR(64),
    `source_type` INT,
    `title` VARCHAR(255),
    `info` TEXT,
    `place` VARCHAR(255),
    `address` VARCHAR(512),
    `start_time` DATETIME,
    `end_time` DATETIME,
    `remaind_title` VARCHAR(255),
    `remaind_info` TEXT,
    PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- Category
CREATE TABLE IF NOT EXISTS `base_category` (
    `id` VARCHAR(32) NOT NULL,
    `app_id` VARCHAR(32),
    `is_deleted` TINYINT(1) DEFAULT 0,
    `create_time` DATETIME,
    `update_time` DATETIME,
    `type` INT,
    `parent_id` VARCHAR(32),
    `code` VARCHAR(64),
    `name` VARCHAR(128),
    `icon_url` VARCHAR(512),
    `seq_num` INT,
    `info` TEXT,
    `is_has_child` TINYINT(1),
    `is_display` TINYINT(1) DEFAULT 1,
    `store_id` VARCHAR(64),
    PRIMARY KEY (`id`),
    KEY `idx_app_parent` (`app_id`, `parent_id`),
    KEY `idx_app_code` (`app_id`, `code`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- Checkin
CREATE TABLE IF NOT EXISTS `base_checkin` (
    `id` VARCHAR(32) NOT NULL,
    `app_id` VARCHAR(32),
    `is_deleted` TINYINT(1) DEFAULT 0,
    `create_time` DATETIME,
    `update_time` DATETIME,
    `source_id` VARCHAR(64),
    `source_type` INT,
    `check_way` INT,
    `checkin_time` DATETIME,
    `is_late` TINYINT(1) DEFAULT 0,
    `sign_id` VARCHAR(32),
    `checkin_setting_id` VARCHAR(32),
    `member_id` VARCHAR(64),
    `proxy_member_id` VARCHAR(64),
    PRIMARY KEY (`id`),
    KEY `idx_source_member` (`source_id`, `member_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- CheckinSetting
CREATE TABLE IF NOT EXISTS `base_checkin_setting` (
    `id` VARCHAR(32) NOT NULL,
    `app_id` VARCHAR(32),
    `is_deleted` TINYINT(1) DEFAULT 0,
    `create_time` DATETIME,
    `update_time` DATETIME,
    `source_id` VARCHAR(64),
    `source_type` INT,
    `is_enable_sudden` TINYINT(1),
    `is_enable_mobile_checkin` TINYINT(1),
    `is_require_self_checkin` TINYINT(1),
    `is_enable_airborne` TINYINT(1),
    `is_show_airborne` TINYINT(1),
    `is_enable_checkin_ticket` TINYINT(1),
    `checkin_start_time` DATETIME,
    `checkin_late_time` DATETIME,
    `checkin_end_time` DATETIME,
    `checkin_code` VARCHAR(32),
    `is_checkin_code` TINYINT(1),
    `checkin_vitality_score` INT,
    `checkin_msg` TEXT,
    `checkin_by_sudden_msg` TEXT,
    `checkin_not_pass_msg` TEXT,
    `checkin_qrcode_url` VARCHAR(512),
    `check_url` VARCHAR(1024),
    `success_url` VARCHAR(1024),
    `fail_url` VARCHAR(1024),
    `is_enable_remind_msg` TINYINT(1),
    `is_enable_sms_remind` TINYINT(1),
    `is_enable_wx_remind` TINYINT(1),
    `is_enable_wx_template_remind` TINYINT(1),
    `is_enable_s_m_s_verify` TINYINT(1),
    `sign_success_show_field` TEXT,
    PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- CheckinTicket
CREATE TABLE IF NOT EXISTS `base_checkin_ticket` (
    `id` VARCHAR(32) NOT NULL,
    `app_id` VARCHAR(32),
    `is_deleted` TINYINT(1) DEFAULT 0,
    `create_time` DATETIME,
    `update_time` DATETIME,
    `source_id` VARCHAR(64),
    `source_type` INT,
    `sign_id` VARCHAR(32),
    `member_id` VARCHAR(64),
    `code` VARCHAR(64),
    `qrcode_url` VARCHAR(512),
    `is_used` TINYINT(1),
    `use_time` DATETIME,
    PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- Comment
CREATE TABLE IF NOT EXISTS `base_comment` (
    `id` VARCHAR(32) NOT NULL,
    `app_id` VARCHAR(32),
    `is_deleted` TINYINT(1) DEFAULT 0,
    `create_time` DATETIME,
    `update_time` DATETIME,
    `source_id` VARCHAR(64),
    `source_type` INT,
    `member_id` VARCHAR(64),
    `is_anonymous` TINYINT(1),
    `parent_id` VARCHAR(32),
    `content` TEXT,
    `audit_status` INT,
    `audit_by` VARCHAR(64),
    `audit_time` DATETIME,
    `praise_quantity` INT DEFAULT 0,
    `open_id` VARCHAR(64),
    PRIMARY KEY (`id`),
    KEY `idx_source_parent` (`source_id`, `parent_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- Config
CREATE TABLE IF NOT EXISTS `base_config` (
    `id` VARCHAR(32) NOT NULL,
    `app_id` VARCHAR(32),
    `is_deleted` TINYINT(1) DEFAULT 0,
    `create_time` DATETIME,
    `update_time` DATETIME,
    `type` INT,
    `parent_id` VARCHAR(64),
    `name` VARCHAR(128),
    `key` VARCHAR(128),
    `value` TEXT,
    `seq_num` SMALLINT,
    `is_show` TINYINT(1),
    `show_type` INT,
    `show_value` TEXT,
    PRIMARY KEY (`id`),
    KEY `idx_app_key` (`app_id`, `key`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- Content
CREATE TABLE IF NOT EXISTS `base_content` (
    `id` VARCHAR(32) NOT NULL,
    `app_id` VARCHAR(32),
    `content` LONGTEXT,
    PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- ContentShare
CREATE TABLE IF NOT EXISTS `base_content_share` (
    `id` VARCHAR(32) NOT NULL,
    `app_id` VARCHAR(32),
    `is_deleted` TINYINT(1) DEFAULT 0,
    `create_time` DATETIME,
    `update_time` DATETIME,
    `source_id` VARCHAR(64),
    `source_type` INT,
    `member_id` VARCHAR(64),
    `title` VARCHAR(255),
    `icon_url` VARCHAR(512),
    `info` TEXT,
    `link` VARCHAR(1024),
    `link_name` VARCHAR(128),
    `link_source_type` INT,
    PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- CosBucket
CREATE TABLE IF NOT EXISTS `base_cos_bucket` (
    `id` VARCHAR(32) NOT NULL,
    `app_id` VARCHAR(32),
    `is_deleted` TINYINT(1) DEFAULT 0,
    `create_time` DATETIME,
    `update_time` DATETIME,
    `cos_app_id` VARCHAR(64),
    `secret_id` VARCHAR(128),
    `secret_key` VARCHAR(128),
    `bucket_name` VARCHAR(128),
    `region` VARCHAR(64),
    `head_url` VARCHAR(512),
    `description` VARCHAR(512),
    PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- CronJob
CREATE TABLE IF NOT EXISTS `base_cron_job` (
    `id` VARCHAR(32) NOT NULL,
    `app_id` VARCHAR(32),
    `is_deleted` TINYINT(1) DEFAULT 0,
    `create_time` DATETIME,
    `update_time` DATETIME,
    `name` VARCHAR(128),
    `method` VARCHAR(255),
    `cron` VARCHAR(64),
    `status` INT,
    `lock_version` BIGINT DEFAULT 0,
    `live_method` VARCHAR(255) AS (IF(`is_deleted`, NULL, `method`)) PERSISTENT,
    PRIMARY KEY (`id`),
    UNIQUE KEY `uk_live_method` (`live_method`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- FileServer
CREATE TABLE IF NOT EXISTS `base_file_server` (
    `id` VARCHAR(32) NOT NULL,
    `app_id` VARCHAR(32),
    `is_deleted` TINYINT(1) DEFAULT 0,
    `create_time` DATETIME,
    `update_time` DATETIME,
    `host` VARCHAR(512),
    `cdn` VARCHAR(512),
    PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- Level
CREATE TABLE IF NOT EXISTS `base_level` (
    `id` VARCHAR(32) NOT NULL,
    `app_id` VARCHAR(32),
    `is_deleted` TINYINT(1) DEFAULT 0,
    `create_time` DATETIME,
    `update_time` DATETIME,
    `owner_id` VARCHAR(64),
    `type` INT,
    `level` INT DEFAULT 0,
    `name` VARCHAR(128),
    `icon` VARCHAR(512),
    `description` VARCHAR(512),
    `experience_amount` INT DEFAULT 0,
    PRIMARY KEY (`id`),
    KEY `idx_owner_type` (`owner_id`, `type`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- LevelConfig
CREATE TABLE IF NOT EXISTS `base_level_config` (
    `id` VARCHAR(32) NOT NULL,
    `app_id` VARCHAR(32),
    `is_deleted` TINYINT(1) DEFAULT 0,
    `create_time` DATETIME,
    `update_time` DATETIME,
    `type` INT,
    `level` INT DEFAULT 0,
    `experience_amount` INT DEFAULT 0,
    `name` VARCHAR(128),
    `icon` VARCHAR(512),
    `description` VARCHAR(512),
    PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- LevelExperience
CREATE TABLE IF NOT EXISTS `base_level_experience` (
    `id` VARCHAR(32) NOT NULL,
    `app_id` VARCHAR(32),
    `is_deleted` TINYINT(1) DEFAULT 0,
    `create_time` DATETIME,
    `update_time` DATETIME,
    `member_id` VARCHAR(64),
    `amount` INT,
    `experience_amount` INT,
    `type` INT,
    `source` VARCHAR(64),
    `from_id` VARCHAR(64),
    `description` VARCHAR(512),
    `note` TEXT,
    PRIMARY KEY (`id`),
    KEY `idx_member_source` (`member_id`, `source`, `create_time`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- LevelExperienceSource
CREATE TABLE IF NOT EXISTS `base_level_experience_source` (
    `id` VARCHAR(32) NOT NULL,
    `app_id` VARCHAR(32),
    `is_deleted` TINYINT(1) DEFAULT 0,
    `create_time` DATETIME,
    `update_time` DATETIME,
    `type` INT,
    `code` VARCHAR(64),
    `name` VARCHAR(128),
    `amount` INT DEFAULT 0,
    `max_per_day` INT DEFAULT 0,
    `max_type` INT DEFAULT 1,
    `description` VARCHAR(512),
    `note` TEXT,
    PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- LevelType
CREATE TABLE IF NOT EXISTS `base_level_type` (
    `id` VARCHAR(32) NOT NULL,
    `app_id` VARCHAR(32),
    `is_deleted` TINYINT(1) DEFAULT 0,
    `create_time` DATETIME,
    `update_time` DATETIME,
    `type` INT,
    `name` VARCHAR(128),
    `description` VARCHAR(512),
    `icon` VARCHAR(512),
    PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- MiniProgramPage
CREATE TABLE IF NOT EXISTS `base_mini_program_page` (
    `id` VARCHAR(32) NOT NULL,
    `app_id` VARCHAR(32),
    `is_deleted` TINYINT(1) DEFAULT 0,
    `create_time` DATETIME,
    `update_time` DATETIME,
    `name` VARCHAR(128),
    `path` VARCHAR(256),
    `sort_number` INT,
    PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- MobileMsg
CREATE TABLE IF NOT EXISTS `base_mobile_msg` (
    `id` VARCHAR(32) NOT NULL,
    `app_id` VARCHAR(32),
    `is_deleted` TINYINT(1) DEFAULT 0,
    `create_time` DATETIME,
    `update_time` DATETIME,
    `mobile` VARCHAR(32),
    `content` TEXT,
    `temple_id` INT,
    `sign_id` VARCHAR(64),
    `status` INT,
    `send_time` DATETIME,
    `err_msg` VARCHAR(512),
    PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- MultiContent
CREATE TABLE IF NOT EXISTS `base_multi_content` (
    `id` VARCHAR(32) NOT NULL,
    `app_id` VARCHAR(32),
    `is_deleted` TINYINT(1) DEFAULT 0,
    `create_time` DATETIME,
    `update_time` DATETIME,
    `title` VARCHAR(255),
    `icon_url` VARCHAR(512),
    `info` TEXT,
    PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- MultiContentSingleContent
CREATE TABLE IF NOT EXISTS `base_multi_content_single_content` (
    `id` VARCHAR(32) NOT NULL,
    `app_id` VARCHAR(32),
    `create_time` DATETIME,
    `multi_content_id` VARCHAR(32),
    `single_content_id` VARCHAR(32),
    `seq_num` INT,
    PRIMARY KEY (`id`),
    KEY `idx_multi_content_id` (`multi_content_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- PersonIp
CREATE TABLE IF NOT EXISTS `base_person_ip` (
    `id` VARCHAR(32) NOT NULL,
    `app_id` VARCHAR(32),
    `is_deleted` TINYINT(1) DEFAULT 0,
    `create_time` DATETIME,
    `update_time` DATETIME,
    `name` VARCHAR(32),
    `head_image` VARCHAR(256),
    `content_id` VARCHAR(32),
    `sort_number` INT,
    `introduction` VARCHAR(512),
    PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- PersonIpObject
CREATE TABLE IF NOT EXISTS `base_person_ip_object` (
    `person_ip_id` VARCHAR(32),
    `object_id` VARCHAR(32),
    `object_type` VARCHAR(32),
    KEY `idx_person_ip` (`person_ip_id`, `object_type`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- Praise
CREATE TABLE IF NOT EXISTS `base_praise` (
    `id` VARCHAR(32) NOT NULL,
    `app_id` VARCHAR(32),
    `is_deleted` TINYINT(1) DEFAULT 0,
    `create_time` DATETIME,
    `update_time` DATETIME,
    `source_id` VARCHAR(64),
    `source_type` INT,
    `member_id` VARCHAR(64),
    `open_id` VARCHAR(64),
    PRIMARY KEY (`id`),
    KEY `idx_source_member` (`source_id`, `member_id`),
    KEY `idx_source_open` (`source_id`, `open_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- WechatQrcode
CREATE TABLE IF NOT EXISTS `base_qrcode` (
    `id` VARCHAR(32) NOT NULL,
    `app_id` VARCHAR(32),
    `is_deleted` TINYINT(1) DEFAULT 0,
    `create_time` DATETIME,
    `update_time` DATETIME,
    `scene_id` INT,
    `img_url` VARCHAR(512),
    `obj_id` VARCHAR(64),
    `obj_type` INT,
    PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- ReviewSummary
CREATE TABLE IF NOT EXISTS `base_review_summary` (
    `id` VARCHAR(32) NOT NULL,
    `app_id` VARCHAR(32),
    `is_deleted` TINYINT(1) DEFAULT 0,
    `create_time` DATETIME,
    `update_time` DATETIME,
    `source_id` VARCHAR(64),
    `source_type` INT,
    `title` VARCHAR(255),
    `qrcode_url` VARCHAR(512),
    `content_id` VARCHAR(32),
    `coupon_rule_id` VARCHAR(64),
    PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- SensitiveWord
CREATE TABLE IF NOT EXISTS `base_sensitive_word` (
    `id` VARCHAR(32) NOT NULL,
    `app_id` VARCHAR(32),
    `is_deleted` TINYINT(1) DEFAULT 0,
    `create_time` DATETIME,
    `update_time` DATETIME,
    `word` VARCHAR(64),
    `type` VARCHAR(32),
    `group_id` VARCHAR(64),
    `sort_number` INT DEFAULT 0,
    PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- Share
CREATE TABLE IF NOT EXISTS `base_share` (
    `id` VARCHAR(32) NOT NULL,
    `app_id` VARCHAR(32),
    `is_deleted` TINYINT(1) DEFAULT 0,
    `create_time` DATETIME,
    `update_time` DATETIME,
    `source_id` VARCHAR(64),
    `source_type` INT,
    `member_id` VARCHAR(64),
    `title` VARCHAR(255),
    `url` VARCHAR(1024),
    `open_id` VARCHAR(64),
    PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- ShortSentence
CREATE TABLE IF NOT EXISTS `base_short_sentence` (
    `id` VARCHAR(32) NOT NULL,
    `app_id` VARCHAR(32),
    `is_deleted` TINYINT(1) DEFAULT 0,
    `create_time` DATETIME,
    `update_time` DATETIME,
    `source_id` VARCHAR(64),
    `source_type` INT,
    `content` TEXT,
    `sort` INT,
    `use_num` INT DEFAULT 0,
    PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- Sign
CREATE TABLE IF NOT EXISTS `base_sign` (
    `id` VARCHAR(32) NOT NULL,
    `app_id` VARCHAR(32),
    `is_deleted` TINYINT(1) DEFAULT 0,
    `create_time` DATETIME,
    `update_time` DATETIME,
    `source_id` VARCHAR(64),
    `source_type` INT,
    `entry_type` INT,
    `data_id` VARCHAR(32),
    `member_id` VARCHAR(64),
    `share_member_id` VARCHAR(64),
    `checkin_setting_id` VARCHAR(32),
    `share_code` VARCHAR(64),
    `sharer_name` VARCHAR(128),
    `sharer_id` VARCHAR(64),
    `distributer_id` VARCHAR(64),
    `price` INT,
    `num` INT,
    `amount` INT,
    `status` INT,
    `sign_time` DATETIME,
    `is_audit` TINYINT(1),
    `audit_by` VARCHAR(64),
    `audit_time` DATETIME,
    `is_pay` TINYINT(1),
    `pay_amount` INT,
    `pay_point` INT,
    `pay_time` DATETIME,
    `first_checkin_time` DATETIME,
    `unsign_time` DATETIME,
    `channel_id` VARCHAR(64),
    `channel_code_id` VARCHAR(64),
    `channel` VARCHAR(128),
    `sub_channel` VARCHAR(128),
    `one_sign_many_num` INT,
    PRIMARY KEY (`id`),
    KEY `idx_source_status` (`source_id`, `status`),
    KEY `idx_data_id` (`data_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- SignData
CREATE TABLE IF NOT EXISTS `base_sign_data` (
    `id` VARCHAR(32) NOT NULL,
    `app_id` VARCHAR(32),
    `is_deleted` TINYINT(1) DEFAULT 0,
    `create_time` DATETIME,
    `update_time` DATETIME,
    `data_id` VARCHAR(32),
    `setting_id` VARCHAR(32),
    `name` VARCHAR(128),
    `value` TEXT,
    `field_name` VARCHAR(64),
    `is_show` TINYINT(1),
    `sort` INT,
    PRIMARY KEY (`id`),
    KEY `idx_data_id` (`data_id`),
    KEY `idx_setting_id` (`setting_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- SignDataSetting
CREATE TABLE IF NOT EXISTS `base_sign_data_setting` (
    `id` VARCHAR(32) NOT NULL,
    `app_id` VARCHAR(32),
    `is_deleted` TINYINT(1) DEFAULT 0,
    `create_time` DATETIME,
    `update_time` DATETIME,
    `source_id` VARCHAR(64),
    `source_type` INT,
    `name` VARCHAR(128),
    `field_name` VARCHAR(64),
    `type` INT,
    `options` TEXT,
    `is_system` TINYINT(1),
    `sort` INT,
    `is_required` TINYINT(1),
    `is_show` TINYINT(1),
    `is_sign_show` TINYINT(1),
    PRIMARY KEY (`id`),
    KEY `idx_source_id` (`source_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- SingleContent
CREATE TABLE IF NOT EXISTS `base_single_content` (
    `id` VARCHAR(32) NOT NULL,
    `app_id` VARCHAR(32),
    `is_deleted` TINYINT(1) DEFAULT 0,
    `create_time` DATETIME,
    `update_time` DATETIME,
    `category_id` VARCHAR(32),
    `title` VARCHAR(255),
    `icon_url` VARCHAR(512),
    `info` TEXT,
    `content_id` VARCHAR(32),
    `status` INT,
    `create_by` VARCHAR(64),
    `praise_quantity` INT DEFAULT 0,
    `share_quantity` INT DEFAULT 0,
    `comment_quantity` INT DEFAULT 0,
    `visit_quantity` INT DEFAULT 0,
    `is_display` TINYINT(1),
    `is_enable_comment` TINYINT(1),
    `is_enable_comment_audit` TINYINT(1),
    `author` VARCHAR(128),
    `platform` VARCHAR(128),
    `read_point` INT,
    PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- SingleContentTag
CREATE TABLE IF NOT EXISTS `base_single_content_tag` (
    `id` VARCHAR(32) NOT NULL,
    `app_id` VARCHAR(32),
    `is_deleted` TINYINT(1) DEFAULT 0,
    `create_time` DATETIME,
    `update_time` DATETIME,
    `single_content_id` VARCHAR(32),
    `tag_id` VARCHAR(32),
    PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- SourceData
CREATE TABLE IF NOT EXISTS `base_source_data` (
    `id` VARCHAR(32) NOT NULL,
    `app_id` VARCHAR(32),
    `is_deleted` TINYINT(1) DEFAULT 0,
    `create_time` DATETIME,
    `update_time` DATETIME,
    `title` VARCHAR(255),
    `source_id` VARCHAR(64),
    `source_type` INT,
    `visit_quantity` INT DEFAULT 0,
    `praise_quantity` INT DEFAULT 0,
    `share_quantity` INT DEFAULT 0,
    `comment_quantity` INT DEFAULT 0,
    `append_quantity` INT DEFAULT 0,
    `heat_rate` INT DEFAULT 0,
    PRIMARY KEY (`id`),
    KEY `idx_source_id` (`source_id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- Tag
CREATE TABLE IF NOT EXISTS `base_tag` (
    `id` VARCHAR(32) NOT NULL,
    `app_id` VARCHAR(32),
    `is_deleted` TINYINT(1) DEFAULT 0,
    `create_time` DATETIME,
    `update_time` DATETIME,
    `type` INT,
    `code` VARCHAR(64),
    `name` VARCHAR(128),
    `seq_num` INT,
    `info` TEXT,
    PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- TextMaterial
CREATE TABLE IF NOT EXISTS `base_text_material` (
    `id` VARCHAR(32) NOT NULL,
    `app_id` VARCHAR(32),
    `is_deleted` TINYINT(1) DEFAULT 0,
    `create_time` DATETIME,
    `update_time` DATETIME,
    `code` VARCHAR(64),
    `title` VARCHAR(128),
    `content` TEXT,
    PRIMARY KEY (`id`),
    KEY `idx_app_code` (`app_id`, `code`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- Ueditor
CREATE TABLE IF NOT EXISTS `base_ueditor` (
    `id` VARCHAR(32) NOT NULL,
    `app_id` VARCHAR(32),
    `is_deleted` TINYINT(1) DEFAULT 0,
    `create_time` DATETIME,
    `update_time` DATETIME,
    `action` VARCHAR(64),
    `config_data` LONGTEXT,
    PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- Visit
CREATE TABLE IF NOT EXISTS `base_visit` (
    `id` VARCHAR(32) NOT NULL,
    `app_id` VARCHAR(32),
    `is_deleted` TINYINT(1) DEFAULT 0,
    `create_time` DATETIME,
    `update_time` DATETIME,
    `member_id` VARCHAR(64),
    `source_id` VARCHAR(64),
    `source_type` INT,
    `title` VARCHAR(255),
    `url` TEXT,
    `ip` VARCHAR(64),
    `browser` VARCHAR(128),
    `os` VARCHAR(128),
    PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- WechatShareConfig
CREATE TABLE IF NOT EXISTS `base_wechat_share_config` (
    `id` VARCHAR(32) NOT NULL,
    `app_id` VARCHAR(32),
    `is_deleted` TINYINT(1) DEFAULT 0,
    `create_time` DATETIME,
    `update_time` DATETIME,
    `code` VARCHAR(64),
    `title` VARCHAR(255),
    `description` VARCHAR(512),
    `image` VARCHAR(512),
    `url` VARCHAR(1024),
    PRIMARY KEY (`id`),
    KEY `idx_app_code` (`app_id`, `code`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- PartakeSense
CREATE TABLE IF NOT EXISTS `member_partake_sense` (
    `id` VARCHAR(32) NOT NULL,
    `app_id` VARCHAR(32),
    `is_deleted` TINYINT(1) DEFAULT 0,
    `create_time` DATETIME,
    `update_time` DATETIME,
    `source_id` VARCHAR(64),
    `source_type` INT,
    `member_id` VARCHAR(64),
    `title` VARCHAR(255),
    `icon_url` VARCHAR(512),
    `short_sentence_id` VARCHAR(32),
    `short_sentence` TEXT,
    `content` TEXT,
    `img_url` VARCHAR(512),
    `praise_quantity` INT DEFAULT 0,
    `visit_quantity` INT DEFAULT 0,
    `share_quantity` INT DEFAULT 0,
    PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
-- The plainest form of the member module's table, with just the columns that the custom statements here read.
CREATE TABLE IF NOT EXISTS `member` (
    `id` VARCHAR(32) NOT NULL,
    `app_id` VARCHAR(32),
    `nick_name` VARCHAR(128),
    `name` VARCHAR(128),
    `head_image` VARCHAR(512),
    `open_id` VARCHAR(64),
    `is_vip` TINYINT(1) DEFAULT 0,
    `bind_status` INT,
    `mobile` VARCHAR(32),
    `mini_program` VARCHAR(64),
    `create_time` DATETIME,
    `is_deleted` TINYINT(1) DEFAULT 0,
    PRIMARY KEY (`id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- Seed rows that the code reads and nothing creates.
-- The default file server (FileServerService.ensure reads id "1").
INSERT IGNORE INTO `base_file_server` (`id`, `app_id`, `is_deleted`, `create_time`, `host`, `cdn`)
VALUES ('1', '0', 0, NOW(), 'http://localhost:9100', NULL);

-- The editor's config (AdminAttachmentController reads app "0", action "config" and returns config_data as JSON).
INSERT IGNORE INTO `base_ueditor` (`id`, `app_id`, `is_deleted`, `create_time`, `action`, `config_data`)
VALUES ('1', '0', 0, NOW(), 'config', '{
    "imageActionName": "uploadimage",
    "imageFieldName": "file",
    "imageMaxSize": 2048000,
    "imageAllowFiles": [".png", ".jpg", ".jpeg", ".gif", ".bmp"],
    "imageInsertAlign": "none",
    "imageUrlPrefix": "",
    "videoActionName": "uploadvideo",
    "videoFieldName": "file",
    "videoMaxSize": 102400000,
    "videoAllowFiles": [".mp4", ".webm", ".ogg", ".mov"],
    "videoUrlPrefix": "",
    "catcherActionName": "catchimage",
    "catcherFieldName": "source",
    "catcherLocalDomain": ["127.0.0.1", "localhost"],
    "catcherMaxSize": 2048000,
    "catcherAllowFiles": [".png", ".jpg", ".jpeg", ".gif", ".bmp"],
    "catcherUrlPrefix": ""
}');

-- The agreement groups (global; no endpoint writes them): agreement_code/page lists them, agreements name theirs by code.
INSERT IGNORE INTO `base_agreement_group` (`code`, `name`, `sort_number`)
VALUES ('user', '用户协议', 1), ('privacy', '隐私政策', 2);
