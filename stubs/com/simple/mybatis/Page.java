// Small stand-in for the com.simple.mybatis library, written from its callers.
package com.simple.mybatis;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.List;

/**
 * Paged criteria. Request parameters are put into the map; PageInterceptor adds COUNT and LIMIT to a select whose
 * parameter is a Page. As JSON only {list, total, pageNum, pageSize}.
 */
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE,
        fieldVisibility = JsonAutoDetect.Visibility.NONE)
@JsonPropertyOrder({"list", "total", "pageNum", "pageSize"})
public class Page extends JpaCriteria {

    private static final long serialVersionUID = 1L;

    private List<?> list;
    private long total;
    private int pageNum = 1;
    private int pageSize = 10;
    private boolean count = true;

    /** eq(prop, get(prop)), skipped when the value is null or blank */
    public Page eq(String prop) {
        Object value = get(prop);
        if (!isBlank(value)) {
            eq(prop, value);
        }
        return this;
    }

    /** like(prop, get(prop)), skipped when the value is null or blank */
    public Page like(String prop) {
        Object value = get(prop);
        if (!isBlank(value)) {
            like(prop, value);
        }
        return this;
    }

    /** leftLike(prop, get(prop)), skipped when the value is null or blank */
    public Page leftLike(String prop) {
        Object value = get(prop);
        if (!isBlank(value)) {
            leftLike(prop, value);
        }
        return this;
    }

    private static boolean isBlank(Object value) {
        return value == null || value.toString().trim().isEmpty();
    }

    @Override
    public Page eq(String prop, Object value) {
        super.eq(prop, value);
        return this;
    }

    @Override
    public Page orderBy(String clause) {
        super.orderBy(clause);
        return this;
    }

    @JsonProperty
    public List<?> getList() {
        return list;
    }

    public void setList(List<?> list) {
        this.list = list;
    }

    @JsonProperty
    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    @JsonProperty
    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    @JsonProperty
    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public boolean isCount() {
        return count;
    }

    public void setCount(boolean count) {
        this.count = count;
    }
}
