/*
 * Data holder for one base_cos_bucket row, which holds the settings of an object storage bucket;
 * Jackson leaves null fields out of the JSON it writes.
 */
package com.cyvedex.base.domain;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.simple.mybatis.annotation.Table;
import com.cyvedex.domain.BaseDomain;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.hibernate.validator.constraints.NotBlank;

@JsonInclude(JsonInclude.Include.NON_NULL)
@Table(name = "base_cos_bucket")
@Getter
@Setter
@ToString
public class CosBucket extends BaseDomain {
    private static final long serialVersionUID = 4186289771870767961L;
    
    /**
     * Every field except description is NotBlank, so validation fails if any of the six is null,
     * empty or only whitespace.
     */
    @NotBlank
    private String cosAppId;
    @NotBlank
    private String secretId;
    @NotBlank
    private String secretKey;
    @NotBlank
    private String bucketName;
    @NotBlank
    private String region;
    @NotBlank
    private String headUrl;
    private String description;
    
}
