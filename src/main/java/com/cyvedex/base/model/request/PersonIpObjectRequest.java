/*
 * Request bean carrying one person IP id, a list of object ids and an object type. It does no
 * validation.
 */
package com.cyvedex.base.model.request;

import java.util.List;

public class PersonIpObjectRequest {
	private String personIpId;
    /**
     * The setter stores the caller's list reference itself, so it can be null or changed
     * afterwards.
     */
    private List<String> objectIdList;
    private String objectType;

	public String getPersonIpId() {
		return personIpId;
	}

	public List<String> getObjectIdList() {
		return objectIdList;
	}

	public String getObjectType() {
		return objectType;
	}

	public void setPersonIpId(String personIpId) {
		this.personIpId = personIpId;
	}

	public void setObjectIdList(List<String> objectIdList) {
		this.objectIdList = objectIdList;
	}

	public void setObjectType(String objectType) {
		this.objectType = objectType;
	}
}
