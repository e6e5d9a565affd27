package com.cyvedex.base.model.response;

import com.cyvedex.base.domain.Content;
import com.cyvedex.base.domain.PersonIp;

public class PersonIpAdminGetResponse {

	public PersonIpAdminGetResponse(PersonIp personIpDb, Content contentDb){
		id = personIpDb.getId();
		name = personIpDb.getName();
		headImage = personIpDb.getHeadImage();
		if(contentDb!=null){
			content = contentDb.getContent();
		}else{
			content = "此处关联的文本已被移除，请重新编辑";
		}
		introduction = personIpDb.getIntroduction();
		sortNumber = personIpDb.getSortNumber();
	}

	private String id;
	private String name;
	private String headImage;
	private String content;
	private String introduction;
	private Integer sortNumber;

	public String getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public String getHeadImage() {
		return headImage;
	}
	public String getContent() {
		return content;
	}
	public String getIntroduction() {
		return introduction;
	}
	public Integer getSortNumber() {
		return sortNumber;
	}
}
