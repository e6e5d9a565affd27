/*
 * Spring CRUD service for FileServer records that adds a lookup by a set of ids and a check that
 * the default server, with id "1", exists.
 */
package com.cyvedex.base.service;

import com.cyvedex.base.domain.FileServer;
import com.cyvedex.base.persistence.FileServerMapper;
import com.cyvedex.persistence.CrudMapper;
import com.cyvedex.service.CrudService;
import com.cyvedex.util.Checker;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class FileServerService extends CrudService<FileServer>{
	@Autowired
	private FileServerMapper fileServerMapper;
	
	@Override
	public CrudMapper<FileServer> getMapper() {
		return fileServerMapper;
	}
	
	/**
	 * Builds an id-to-server map from the matching rows; when no row matches or the mapper returns
	 * null, it returns null rather than an empty map.
	 */
	public Map<String, FileServer> selectMapByIdSet(Set<String> idSet) {
		List<FileServer> list = fileServerMapper.selectListByIdSet(idSet);
		if(list!= null && list.size() > 0) {
			Map<String, FileServer> map = new HashMap<>();
			for(FileServer server : list) {
				map.put(server.getId(), server);
			}
			return map;
		}
		return null;
	}
	
	public FileServer ensure() {
		// 默认服务器ID为1
		String defaultServerId = "1";
		return ensure(defaultServerId);
	}
	
	private FileServer ensure(String id) {
		FileServer server = fileServerMapper.selectById(id);
		// The lookup result goes through Checker.checkCondition with a not-configured message
		// before it is returned.
		Checker.checkCondition(server == null, "图片服务器未配置");
		return server;
	}

}
