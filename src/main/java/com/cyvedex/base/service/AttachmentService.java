/*
 * Creates, reads and partly updates attachment records. Lookups are limited to one app.
 */
package com.cyvedex.base.service;

import com.cyvedex.base.domain.Attachment;
import com.cyvedex.base.persistence.AttachmentMapper;
import com.cyvedex.persistence.CrudMapper;
import com.cyvedex.service.CrudService;
import com.cyvedex.util.BaseDomainUtil;
import com.simple.mybatis.JpaCriteria;

import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AttachmentService extends CrudService<Attachment> {

	@Autowired
	private AttachmentMapper attachmentMapper;

	@Override
	public CrudMapper<Attachment> getMapper() {
		return attachmentMapper;
	}
	
	/**
	 * Builds an attachment with base fields initialised and the given values set, but does not
	 * save it.
	 */
	public static Attachment create(
		String appId,
		String categoryId,
		String name,
		String href,
		String url,
		String note,
		int seqNum,
		long size
	) {
		Attachment attachment = new Attachment();
		BaseDomainUtil.initBaseDomain(attachment);
		attachment.setAppId(appId);
		attachment.setCategoryId(categoryId);
		attachment.setHref(href);
		attachment.setName(name);
		attachment.setNote(note);
		attachment.setSeqNum(seqNum);
		attachment.setSize(size);
		attachment.setUrl(url);
		return attachment;
	}

	/**
	 * Matches on both id and appId, so an id that belongs to another app gives no result.
	 */
	public Attachment selectById(String id, String appId) {
		return attachmentMapper.select(JpaCriteria.builder().eq("id", id).eq("appId", appId));
	}

	/**
	 * Builds a partial attachment, stamps updateTime and sends it through updateSelective under
	 * the given id. seqNum is a primitive, so it is always part of the update.
	 */
	public int update(String name, String url, String href, int seqNum, String note, Long size, String id){
		Attachment attachment = new Attachment();
		attachment.setName(name);
		attachment.setHref(href);
		attachment.setUrl(url);
		attachment.setUpdateTime(new Date());
		attachment.setSeqNum(seqNum);
		attachment.setNote(note);
		if (size != null) {
			attachment.setSize(size);
		}
		attachment.setSize(size);
		attachment.setId(id);
		return attachmentMapper.updateSelective(attachment);
	}

}
