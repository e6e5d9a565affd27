/*
 * QR code record in base_qrcode linking a scene ID and image URL to an object by ID and type.
 * Unlike the other entities here it uses hand-written accessors instead of Lombok and has no
 * Jackson include rule, so null fields are serialized.
 */
package com.cyvedex.base.domain;

import com.simple.mybatis.annotation.Table;
import com.cyvedex.domain.BaseDomain;

@Table(name = "base_qrcode")
public class WechatQrcode extends BaseDomain {
	private static final long serialVersionUID = -155382830523534162L;
	// 场景值ID
	private Integer sceneId;
	// 图片
	private String imgUrl;
	// 对象ID
	private String objId;
	// 对象类型
	private Integer objType;
	
	public void setSceneId(Integer sceneId) {
		this.sceneId = sceneId;
	}
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
	public void setObjId(String objId) {
		this.objId = objId;
	}
	public void setObjType(Integer objType) {
		this.objType = objType;
	}
	public Integer getSceneId() {
		return sceneId;
	}
	public String getImgUrl() {
		return imgUrl;
	}
	public String getObjId() {
		return objId;
	}
	public Integer getObjType() {
		return objType;
	}
	
}
