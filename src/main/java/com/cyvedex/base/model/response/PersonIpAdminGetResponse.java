/*
 * Admin detail view of a person IP: the web response built from the same PersonIp and Content,
 * plus sortNumber.
 */
package com.cyvedex.base.model.response;

import com.cyvedex.base.domain.Content;
import com.cyvedex.base.domain.PersonIp;

public class PersonIpAdminGetResponse extends PersonIpWebGetResponse {

	public PersonIpAdminGetResponse(PersonIp personIpDb, Content contentDb){
		super(personIpDb, contentDb);
		// Runs after the parent constructor has read both objects; personIpDb must be non-null.
		sortNumber = personIpDb.getSortNumber();
	}

	private Integer sortNumber;

	public Integer getSortNumber() {
		return sortNumber;
	}
}
