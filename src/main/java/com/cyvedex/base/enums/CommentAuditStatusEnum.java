/*
 * Comment audit codes 0, 1 and 2, read through value(); here they happen to equal ordinal().
 */
package com.cyvedex.base.enums;

/**
 * 评论审核状态（Comment.auditStatus）
 */
public enum CommentAuditStatusEnum {
	/**
	 * 未审核
	 */
	UNAUDIT(0),
	/**
	 * 审核通过
	 */
	AUDITED(1),
	/**
	 * 审核拒绝
	 */
	REFUSED(2);

	private final Integer value;

	CommentAuditStatusEnum(Integer value) {
		this.value = value;
	}

	public Integer value() {
		return value;
	}
}
