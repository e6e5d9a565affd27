/*
 * Maps a row of base_agreement_group with code, name and sortNumber. Unlike Agreement, it neither
 * extends BaseDomain nor marks an @Id field, and it is not Serializable.
 */
package com.cyvedex.base.domain;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.simple.mybatis.annotation.Table;

/**
 * NON_NULL drops unset fields, such as a missing sortNumber, from the JSON.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@Table(name = "base_agreement_group")
public class AgreementGroup {

    private String code;
    private String name;
    private Integer sortNumber;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public Integer getSortNumber() {
        return sortNumber;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSortNumber(Integer sortNumber) {
        this.sortNumber = sortNumber;
    }

    @Override
    public String toString() {
        return "AgreementGroup(code=" + this.getCode() + ", name=" + this.getName() + ", sortNumber=" + this.getSortNumber() + ")";
    }
}
