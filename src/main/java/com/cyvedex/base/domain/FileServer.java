/*
 * Row in base_file_server holding a file server's host and an optional cdn address, on top of the
 * id, appId and timestamps from BaseDomain.
 */
package com.cyvedex.base.domain;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.simple.mybatis.annotation.Table;
import com.cyvedex.domain.BaseDomain;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 文件服务器，默认服务器id为1
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@Table(name = "base_file_server")
@Getter
@Setter
@ToString
public class FileServer extends BaseDomain {
	private static final long serialVersionUID = 1L;

	private String host;
	// cdn存在时优先使用
	private String cdn;
}
