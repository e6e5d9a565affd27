/*
 * Holds one short sentence tied to a source page through sourceId and sourceType, with a sort
 * position and a usage count, mapped to the base_short_sentence table. ReviewSummary carries a
 * list of these objects.
 */
package com.cyvedex.base.domain;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.simple.mybatis.annotation.Table;
import com.cyvedex.domain.GenericDomain;

import org.hibernate.validator.constraints.NotBlank;

@JsonInclude(JsonInclude.Include.NON_NULL)
@Table(name = "base_short_sentence")
public class ShortSentence extends GenericDomain {
    private static final long serialVersionUID = 5843264939423556938L;
    /**
     * A null, empty or blank sourceId fails validation with the message shown.
     */
    @NotBlank(message = "来源不能为空")
    private String sourceId; //来源id（页面id，如课程id，活动id）
    private Integer sourceType; //来源类型，用于区分是课程还是活动
    private String content; //内容
    /**
     * sort and useNum are Integer objects, so either can be null, and code that sorts by them or
     * increments them must handle that.
     */
    private Integer sort; //排序
    private Integer useNum; //使用次数
    
    public String getSourceId() {
        return sourceId;
    }

    public Integer getSourceType() {
        return sourceType;
    }

    public String getContent() {
        return content;
    }

    public Integer getSort() {
        return sort;
    }

    public Integer getUseNum() {
        return useNum;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setSourceType(Integer sourceType) {
        this.sourceType = sourceType;
    }
    
    public void setContent(String content) {
        this.content = content;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public void setUseNum(Integer useNum) {
        this.useNum = useNum;
    }

    /**
     * Prints only the fields declared here, not those of GenericDomain.
     */
    public String toString() {
        return "ShortSentence(sourceId=" + this.getSourceId() + ", sourceType=" + this.getSourceType() + ", content=" + this.getContent() + ", sort=" + this.getSort() + ", useNum=" + this.getUseNum() + ")";
    }
}
