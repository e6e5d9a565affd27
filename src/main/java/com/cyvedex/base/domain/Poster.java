/*
 * Holds the settings for one element placed on a poster: an image or text, with its font, color,
 * stroke, size and position. Placement is either centered on each axis or given explicitly. The
 * setters tie the two together: setX and setY switch centering off for their axis, so the order of
 * setter calls decides the final flags.
 */
package com.cyvedex.base.domain;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.image.BufferedImage;

/**
 * Jackson writes only non-null fields. isCircle and the two centering flags start non-null, so
 * they are written unless a caller sets them to null.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Poster {

    private Integer type;
    private BufferedImage bufferImage;
    /**
     * These defaults hold until a setter changes them: the element is not cropped to a circle and
     * is centered on both axes.
     */
    private Boolean isCircle = false; //是否截取为圆形
    private Boolean isHorizontalMiddle = true; //是否水平居中
    private Boolean isVerticalMiddle = true; //是否垂直居中
    private String textContent;
    private Font font;
    private Color textColor;
    private Integer x;
    private Integer y;
    private Integer x2;
    private Integer y2;
    private BasicStroke basicStroke;
    private Integer width;
    private Integer height;

    public void setBufferImage(BufferedImage bufferImage)
    {
        this.bufferImage = bufferImage;
    }
    
    /**
     * Storing a horizontal position also turns horizontal centering off, so an explicit value wins
     * by default. Calling setIsHorizontalMiddle(true) afterwards turns centering back on while x
     * stays stored, and a later setX turns it off again. Passing null still clears the flag.
     */
    public void setX(Integer x) {
        this.x = x;
        this.isHorizontalMiddle = false;
    }
    
    /**
     * Follows the same rule as setX, for the vertical axis: the flag becomes false even when y is
     * null.
     */
    public void setY(Integer y) {
        this.y = y;
        this.isVerticalMiddle = false;
    }
    
    public Integer getType()
    {
        return this.type;
    }
    
    public BufferedImage getBufferImage()
    {
        return this.bufferImage;
    }
    
    public Boolean getIsCircle()
    {
        return this.isCircle;
    }
    
    public Boolean getIsHorizontalMiddle()
    {
        return this.isHorizontalMiddle;
    }
    
    public Boolean getIsVerticalMiddle()
    {
        return this.isVerticalMiddle;
    }
    
    public String getTextContent()
    {
        return this.textContent;
    }
    
    public Font getFont()
    {
        return this.font;
    }
    
    public Color getTextColor()
    {
        return this.textColor;
    }
    
    public Integer getX()
    {
        return this.x;
    }
    
    public Integer getY()
    {
        return this.y;
    }
    
    public Integer getX2()
    {
        return this.x2;
    }
    
    public Integer getY2()
    {
        return this.y2;
    }
    
    public BasicStroke getBasicStroke()
    {
        return this.basicStroke;
    }
    
    public Integer getWidth()
    {
        return this.width;
    }
    
    public Integer getHeight()
    {
        return this.height;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setIsCircle(Boolean isCircle) {
        this.isCircle = isCircle;
    }

    /**
     * Sets the flag directly without touching x, so a stored x and a true flag can both be present
     * at once.
     */
    public void setIsHorizontalMiddle(Boolean isHorizontalMiddle) {
        this.isHorizontalMiddle = isHorizontalMiddle;
    }

    public void setIsVerticalMiddle(Boolean isVerticalMiddle) {
        this.isVerticalMiddle = isVerticalMiddle;
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }

    public void setFont(Font font) {
        this.font = font;
    }

    public void setTextColor(Color textColor) {
        this.textColor = textColor;
    }

    public void setX2(Integer x2) {
        this.x2 = x2;
    }

    public void setY2(Integer y2) {
        this.y2 = y2;
    }

    public void setBasicStroke(BasicStroke basicStroke) {
        this.basicStroke = basicStroke;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    /**
     * Prints every field declared here through its getter; the image and the stroke appear through
     * their own toString.
     */
    public String toString() {
        return "Poster(type=" + this.getType() + ", bufferImage=" + this.getBufferImage() + ", isCircle=" + this.getIsCircle() + ", isHorizontalMiddle=" + this.getIsHorizontalMiddle() + ", isVerticalMiddle=" + this.getIsVerticalMiddle() + ", textContent=" + this.getTextContent() + ", font=" + this.getFont() + ", textColor=" + this.getTextColor() + ", x=" + this.getX() + ", y=" + this.getY() + ", x2=" + this.getX2() + ", y2=" + this.getY2() + ", basicStroke=" + this.getBasicStroke() + ", width=" + this.getWidth() + ", height=" + this.getHeight() + ")";
    }
}
