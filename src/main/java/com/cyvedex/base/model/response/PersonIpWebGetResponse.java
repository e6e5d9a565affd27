/*
 * Builds a person IP detail view from a PersonIp record and its linked Content record.
 */
package com.cyvedex.base.model.response;

import com.cyvedex.base.domain.Content;
import com.cyvedex.base.domain.PersonIp;

public class PersonIpWebGetResponse {
	
	/**
	 * personIpDb must be non-null, because its getters are called directly. A null contentDb is
	 * allowed and sets content to a fixed notice saying the linked text was removed and should be
	 * edited again.
	 */
	public PersonIpWebGetResponse(PersonIp personIpDb, Content contentDb){
    	id = personIpDb.getId();
    	name = personIpDb.getName();
    	headImage = personIpDb.getHeadImage();
    	if(contentDb!=null){
    		content = contentDb.getContent();
    	}else{
    		content = "此处关联的文本已被移除，请重新编辑";
    	}
    	introduction = personIpDb.getIntroduction();
    }
	
	/**
	 * Fields are declared after the constructor, but Java still initializes them before its body
	 * runs.
	 */
	private String id;
	private String name;
	private String headImage;
	private String content;
	private String introduction;
	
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
	public void setId(String id) {
		this.id = id;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setHeadImage(String headImage) {
		this.headImage = headImage;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}
	
}
