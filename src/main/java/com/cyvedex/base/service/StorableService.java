/*
 * Fills in the host of Storable objects from the FileServer record named by their serverId,
 * preferring the server's CDN address over its plain host when the CDN is set. A single object
 * looks its server up by id. A list collects all server ids first, fetches them in one
 * selectMapByIdSet call, then applies the two-argument overload to each item.
 */
package com.cyvedex.base.service;

import com.cyvedex.base.domain.FileServer;
import com.cyvedex.base.domain.Storable;
import com.cyvedex.util.StringUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class StorableService {

    @Autowired
    private FileServerService fileServerService;

    public void assembleHost(Storable storable) {
        // A null storable, a blank serverId or an unknown server each leave host unchanged.
        if(storable != null) {
            String serverId = storable.getServerId();
            if(StringUtil.isNotBlank(serverId)) {
                // 如果能取到serverId，说明是有服务器信息
                FileServer server = fileServerService.selectById(serverId);
                if(server != null) {
                    String host = server.getHost();
                    storable.setHost(host);
                    // The CDN value overwrites the host set just above: with host "a" and cdn "b"
                    // the result is "b", while a blank cdn keeps "a".
                    if(StringUtil.isNotBlank(server.getCdn()))
                        storable.setHost(server.getCdn());
                }
            }
        }
    }

    /**
     * Takes an already-fetched server. A null server leaves host unchanged, but storable must be
     * non-null whenever a server is given.
     */
    public void assembleHost(Storable storable, FileServer server) {
        if(server != null) {
            String host = server.getHost();
            storable.setHost(host);
            if(StringUtil.isNotBlank(server.getCdn()))
                storable.setHost(server.getCdn());
        }
    }

    public void assembleHost(List<? extends Storable> list) {
        if(list != null && list.size() > 0) {
            // 绑定host
            Set<String> serverIdSet = new HashSet<>();
            for (Storable storable : list) {
                String serverId = storable.getServerId();
                // 设置serverIdSet, fileServerService 根据serverIds在对象中取到host和cdn, cdn存在优先取cdn, 否则取host, 放到storable对象赋值.
                serverIdSet.add(serverId);
            }
            Map<String, FileServer> serverMap = fileServerService.selectMapByIdSet(serverIdSet);
            for (Storable storable : list) {
                if(serverMap != null) {
                    // Items whose serverId is absent from the map get a null server and keep their
                    // current host.
                    FileServer server = serverMap.get(storable.getServerId());
                    assembleHost(storable, server);
                }
            }
        }
    }
}
