/*
 * Mutable holder pairing a Visitable entity with a source type and member ID, all set through the
 * constructor's setters.
 */
package com.cyvedex.base.domain;

public class VisitableBean {
	private Visitable visitable;
	/**
	 * Plain int, unlike the Integer sourceType fields on entities, so it cannot be null.
	 */
	private int sourceType;
	private String memberId;
	
	public VisitableBean(Visitable visitable, int sourceType, String memberId) {
		setVisitable(visitable);
		setSourceType(sourceType);
		setMemberId(memberId);
	}
	
	public Visitable getVisitable() {
		return visitable;
	}
	
	public int getSourceType() {
		return sourceType;
	}
	
	public String getMemberId() {
		return memberId;
	}
	
	public void setVisitable(Visitable mVisitable) {
		this.visitable = mVisitable;
	}

	public void setSourceType(int mSourceType) {
		this.sourceType = mSourceType;

	}

	public void setMemberId(String mMemberId) {
		this.memberId = mMemberId;
	}
	

}
