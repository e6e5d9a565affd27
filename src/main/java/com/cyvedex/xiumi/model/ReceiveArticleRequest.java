/*
 * Request body carrying an article's title, cover, summary and HTML content; title and content
 * must be non-blank, which is checked only where the object is validated, e.g. with @Valid.
 */
package com.cyvedex.xiumi.model;

import javax.validation.constraints.NotBlank;

/**
 * 秀米推送图文内容的请求体
 */
public class ReceiveArticleRequest {

	// 标题
	@NotBlank(message = "图文标题不能为空")
	private String title;
	// 封面图片
	private String cover;
	// 摘要
	private String summary;
	// 图文内容（html）
	@NotBlank(message = "图文内容不能为空")
	private String content;

	public String getTitle() {
		return title;
	}
	public String getCover() {
		return cover;
	}
	public String getSummary() {
		return summary;
	}
	public String getContent() {
		return content;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setCover(String cover) {
		this.cover = cover;
	}
	public void setSummary(String summary) {
		this.summary = summary;
	}
	public void setContent(String content) {
		this.content = content;
	}
}
