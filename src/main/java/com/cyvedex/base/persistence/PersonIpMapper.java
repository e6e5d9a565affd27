/*
 * MyBatis mapper for PersonIp that keeps the CrudMapper operations and adds two paged queries on
 * the same Page argument, mapping rows into separate admin and web response types.
 */
package com.cyvedex.base.persistence;

import com.simple.mybatis.MyBatisJpaMapper;
import com.simple.mybatis.Page;
import com.cyvedex.base.domain.PersonIp;
import com.cyvedex.base.model.response.PersonIpAdminListResponse;
import com.cyvedex.base.model.response.PersonIpWebListResponse;
import com.cyvedex.persistence.CrudMapper;

import java.util.List;

@MyBatisJpaMapper
public interface PersonIpMapper extends CrudMapper<PersonIp> {

	List<PersonIpAdminListResponse> selectPageForAdmin(Page page);

	List<PersonIpWebListResponse> selectPageForWeb(Page page);

}
