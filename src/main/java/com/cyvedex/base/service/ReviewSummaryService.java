/*
 * Creates and edits review summaries for a source. Creating one stores its long text as a separate
 * content row, makes a QR code image file that encodes a link with the source id, uploads it to
 * object storage, stamps and batch-inserts its short sentences, and saves the summary last.
 * Updating rewrites the content row and hands the short-sentence changes to the short-sentence
 * service. Both writes run in a transaction for the database calls.
 */
package com.cyvedex.base.service;

import com.simple.mybatis.JpaCriteria;
import com.simple.mybatis.Page;
import com.cyvedex.base.advice.FileUploadUtil;
import com.cyvedex.base.domain.Content;
import com.cyvedex.base.domain.ReviewSummary;
import com.cyvedex.base.domain.ShortSentence;
import com.cyvedex.base.persistence.ContentMapper;
import com.cyvedex.base.persistence.ReviewSummaryMapper;
import com.cyvedex.domain.CosAccess;
import com.cyvedex.persistence.CrudMapper;
import com.cyvedex.service.BaseService;
import com.cyvedex.util.qrcode.QrCodeUtil;
import com.cyvedex.web.util.GuidGenerator;

import java.io.File;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 *  回顾总结
 */
@Service
public class ReviewSummaryService extends BaseService<ReviewSummary>{
	
	@Autowired
	private ContentService contentService;
	
	@Autowired
	private ShortSentenceService shortSentenceService;
	
	@Autowired
	private ReviewSummaryMapper reviewSummaryMapper;

	@Autowired
	private ContentMapper contentMapper;
	
	@Override
	public CrudMapper<ReviewSummary> getMapper() {
		return reviewSummaryMapper;
	}
	
	/**
	 * 根据回顾总结类型来分类显示回顾总结列表
	 */
	@Override
	public List<ReviewSummary> selectPage(Page page){
		// eq marks sourceType as a filter field, and newest entries come first.
		page.eq("sourceType").orderBy("create_time desc");
		return super.selectPage(page);
	}
	
	public ReviewSummary selectReviewSummaryById(String id) {
		return reviewSummaryMapper.selectReviewSummaryById(id);
	}
	
	/**
	 * 根据回顾sourceId来获取对应的回顾
	 * @param sourceId
	 * @return
	 */
	public ReviewSummary selectBySourceId(String sourceId) {
		return reviewSummaryMapper.selectReviewSummaryBySourceId(sourceId);
	}
	
	@Transactional
	public void insertReviewSummary(ReviewSummary vo, String imgPath, CosAccess cosAccess) {
		// Ids are set up first because the QR file name and the content link both depend on them.
		vo.setId(GuidGenerator.generate());
		vo.setCreateTime(new Date());
		Content content = new Content();
		content.setId(GuidGenerator.generate());
		content.setContent(vo.getContent());
		contentService.insert(content);
		vo.setContentId(content.getId());
		System.out.println(vo.getId());
		/**生成二维码*/
		String fileName = vo.getId()+".png"; 
		// The file name is appended with nothing between, so imgPath must end with a path
		// separator: "/data/qr/" plus "ab12.png".
		imgPath = imgPath + fileName;
		// The QR code encodes the given URL prefix with the source id appended, and is drawn at
		// 400 by 400.
		String qrcodeUrlString = vo.getQrcodeUrlString() + vo.getSourceId();
		
		QrCodeUtil.generateQrCode(imgPath, qrcodeUrlString, null, 400,400);
		
		File file = new File(imgPath);
		// The uploaded file's path is kept on the summary before it is saved, so the saved row
		// carries the QR code link.
		String formattedPath = FileUploadUtil.upload(file, fileName, "QRCode",cosAccess);
		vo.setQrcodeUrl(formattedPath);
		//批量插入短句
		List<ShortSentence> shortSentenceList = vo.getShortSentenceList();
		if(shortSentenceList != null && shortSentenceList.size() > 0) {
			for(ShortSentence shortSentence: shortSentenceList) {
				shortSentence.setSourceId(vo.getSourceId());
				shortSentence.setSourceType(vo.getSourceType());
				
				// Every new sentence starts with a use count of 0, which the reflection service
				// later increases.
				shortSentence.setUseNum(0);
			}
			shortSentenceService.insertBatch(shortSentenceList);
		}
		//新增回顾总结
		super.insert(vo);
	}
	
	@Transactional
	public ReviewSummary updateReviewSummary(ReviewSummary oldReviewSummary, ReviewSummary newReviewSummary) {
		//原来的短句列表
		List<ShortSentence> oldList = shortSentenceService.selectList(JpaCriteria.builder().eq("sourceId", oldReviewSummary.getSourceId()));
		List<ShortSentence> newList = newReviewSummary.getShortSentenceList();
		
		//更新content表中详情内容
		Content content = contentMapper.selectById(oldReviewSummary.getContentId());
		content.setContent(newReviewSummary.getContent());
		// The content row is found through the old summary's content id, which newReviewSummary
		// does not have to carry.
		contentMapper.updateSelective(content);

		shortSentenceService.updateList(oldList, newList, oldReviewSummary);
		
		//更新回顾总结
		reviewSummaryMapper.updateSelective(newReviewSummary);
		return newReviewSummary;
	}
}
