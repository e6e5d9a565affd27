/*
 * Row in base_wechat_share_config holding the title, description, image and url of a WeChat share
 * card, labelled by a code.
 */
package com.cyvedex.base.domain;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.simple.mybatis.annotation.Table;
import com.cyvedex.domain.BaseDomain;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 微信分享配置
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@Table(name = "base_wechat_share_config")
@Getter
@Setter
@ToString
public class WechatShareConfig extends BaseDomain {
	private static final long serialVersionUID = 1L;

	// activity、store、coweb等
	private String code;
	private String title;
	private String description;
	private String image;
	private String url;
}
