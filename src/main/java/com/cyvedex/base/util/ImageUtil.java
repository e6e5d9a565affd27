/*
 * Composes poster images with Java2D. posterCombine draws each Poster entry onto the base image in
 * list order, as a picture, a text or a line. Pictures may first pass through scaleByPercentage
 * and convertHeadCircular. All entries share one Graphics2D, so a font, colour or stroke set by
 * one entry stays in force for later entries that don't set their own. The base image is changed
 * in place and also returned.
 */
package com.cyvedex.base.util;

import com.cyvedex.base.domain.Poster;
import com.cyvedex.base.enums.PosterTypeEnum;
import com.cyvedex.util.Shift;

import java.awt.AlphaComposite;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.List;

public class ImageUtil
{
	/**
	 * 海报图片合成
	 */
    public static BufferedImage posterCombine(BufferedImage basicImage, List<Poster> list )
    {
    	Graphics2D g = basicImage.createGraphics();
        for(Poster poster : list)
        {
        	Integer type = poster.getType();
        	
        	// Entries whose type matches none of the three enum values are skipped.
        	if(type == PosterTypeEnum.IMAGE.value())
        	{
        		BufferedImage bufferedImage = poster.getBufferImage();

        		Shift.throwsIfNull(bufferedImage, "图片不存在");

        		// Resizing happens only when both width and height are given. It comes before
        		// rounding, so the circle is cut from the resized picture.
        		if(poster.getWidth() != null && poster.getHeight() != null){
                    bufferedImage = scaleByPercentage(bufferedImage, poster.getWidth(), poster.getHeight());
                }

        		if(poster.getIsCircle()) {
        			// 头像处理为圆形
                    bufferedImage = convertHeadCircular(bufferedImage);
                }
        		
            	Integer x = poster.getX(); // x坐标 从0开始
        		Integer y = poster.getY(); // y坐标 从0开始
        		
        		// Centring replaces the given coordinate: a 750-wide base and a 200-wide picture
        		// give x = 275.
        		if(poster.getIsHorizontalMiddle())
        		{
        			x = (basicImage.getWidth() - bufferedImage.getWidth())/2;
        		}
        		if(poster.getIsVerticalMiddle())
        		{
        			y = (basicImage.getHeight() - bufferedImage.getHeight())/2;
        		}
	            g.drawImage(bufferedImage, x, y, bufferedImage.getWidth(), bufferedImage.getHeight(), null);
        	}
        	else if(type == PosterTypeEnum.TEXT.value())
        	{
	            //设置文字
        		Shift.throwsIfBlank(poster.getTextContent(), "文字内容不能为空");
	            g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HRGB);
	            
	            if(poster.getFont() != null)
	            {
		            g.setFont(poster.getFont());
	            }
	            if(poster.getTextColor() != null)
	            {
		            g.setColor(poster.getTextColor());
	            }
	            
	            // 获取 Font Metrics
	            FontMetrics fontMetrics = g.getFontMetrics();
	            int x=0;
                int y=0;
	            if(poster.getIsHorizontalMiddle())
	            {
	                // 获取文字宽度
	            	int textWidth = fontMetrics.stringWidth(poster.getTextContent());
	            	// Centring uses the text's rendered width in the current font: a base of 750
	            	// and a text width of 300 give x = 225.
	            	x = (basicImage.getWidth() - textWidth)/2;
	            }
	            else
	            {
	            	x = poster.getX();
	            }
	            
	            // drawString takes the baseline, so y is chosen to put the glyph box at
	            // mid-height. A base of 1000, ascent 30 and descent 8 give y = 511.
	            if(poster.getIsVerticalMiddle())
	            {
	                // 获取文字高度
	            	int textHeight = fontMetrics.getAscent();
                    // 加而不是减，需要精细点，否则看得出不居中。
                    y = (basicImage.getHeight() + textHeight - fontMetrics.getDescent()) /2;
	            }
	            else
	            {
	            	y = poster.getY();
	            }
	            g.drawString(poster.getTextContent(), x, y);
        	}
        	else if(type == PosterTypeEnum.LINE.value())
        	{
        		if(poster.getTextColor() != null)
	            {
		            g.setColor(poster.getTextColor());
	            }
        		if(poster.getBasicStroke() != null)
	            {
		            g.setStroke(poster.getBasicStroke());
	            }
        		
        		// The line colour comes from the text colour field.
        		g.drawLine(poster.getX(), poster.getY(), poster.getX2(), poster.getY2());
        	}
        }
        g.dispose();
    	return basicImage;
    }
	
	/**
	 * 图片缩放(按高度和宽度缩放)
	 */
	public static BufferedImage scaleByPercentage(BufferedImage inputImage, int newWidth, int newHeight){
		// 获取原始图像透明度类型
		int type = inputImage.getColorModel().getTransparency();
		int width = inputImage.getWidth();
		int height = inputImage.getHeight();
		// 开启抗锯齿
		RenderingHints renderingHints = new RenderingHints(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		// 使用高质量压缩
		renderingHints.put(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);

		// The source's transparency constant is reused as the image type. Opaque 1, bitmask 2 and
		// translucent 3 are also the int RGB, ARGB and premultiplied ARGB types, so alpha is kept
		// only for non-opaque sources.
		BufferedImage img = new BufferedImage(newWidth, newHeight, type);
		Graphics2D graphics2d = img.createGraphics();
		graphics2d.setRenderingHints(renderingHints);
		// Maps the whole source rectangle onto the new size, so the aspect ratio follows the given
		// width and height.
		graphics2d.drawImage(inputImage, 0, 0, newWidth, newHeight, 0, 0, width, height, null);
		graphics2d.dispose();
		return img;
	}
	
	
	
	/**
     * 将图片裁剪为圆形
     */
    public static BufferedImage convertHeadCircular(BufferedImage sourceImage) {
        //需要先转义成兼容的格式(圆形的背景需要是透明色的底)
        BufferedImage targetImage = new BufferedImage(sourceImage.getWidth(),sourceImage.getHeight(),
                BufferedImage.TYPE_4BYTE_ABGR);
        Graphics2D graphics2d = targetImage.createGraphics();
        graphics2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        // Arc sizes equal to the full width and height turn the rounded rectangle into an ellipse,
        // which is a circle for square pictures.
        graphics2d.fillRoundRect(
                0, 0,
                sourceImage.getWidth(),sourceImage.getHeight(),
                sourceImage.getWidth(),sourceImage.getHeight());
        // SrcIn keeps source pixels only where the ellipse was painted, so the ABGR corners stay
        // transparent.
        graphics2d.setComposite(AlphaComposite.SrcIn);
        graphics2d.drawImage(sourceImage,
                0, 0,
                sourceImage.getWidth(),sourceImage.getHeight(),null);
        graphics2d.dispose();
        return targetImage;
    }
}
