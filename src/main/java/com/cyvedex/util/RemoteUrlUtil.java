/*
 * Checks a client-supplied URL, then opens but does not connect an HttpURLConnection; the caller
 * connects and reads.
 */
package com.cyvedex.util;

import com.cyvedex.exception.WegoException;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;

import org.springframework.core.env.Environment;

/**
 * 打开客户端给出的远程地址（如抓取图片）：只允许http/https；主机解析出的地址中有本机、内网、链路本地、
 * 任意地址或组播地址时拒绝（storage.internal-hosts 列出的本应用存储 host:port 除外）；不跟随重定向
 */
public class RemoteUrlUtil {

    private static final String INVALID = "图片链接非法";

    public static HttpURLConnection openConnection(String requestUrl, Environment env) throws IOException {
        URL url;
        try {
            url = new URL(requestUrl);
        } catch (MalformedURLException e) {
            throw new WegoException(1, INVALID);
        }
        Shift.throwsIfInvalid(!"http".equals(url.getProtocol()) && !"https".equals(url.getProtocol()), INVALID);
        if (!isStorageHost(url, env.getProperty("storage.internal-hosts", ""))) {
            // Every resolved address must pass, so a host with one public and one loopback address
            // is refused; an unresolvable host throws UnknownHostException, an IOException.
            for (InetAddress address : InetAddress.getAllByName(url.getHost())) {
                Shift.throwsIfInvalid(address.isLoopbackAddress() || address.isSiteLocalAddress()
                        || address.isLinkLocalAddress() || address.isAnyLocalAddress() || address.isMulticastAddress(), INVALID);
            }
        }
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setInstanceFollowRedirects(false);
        return conn;
    }

    private static boolean isStorageHost(URL url, String hosts) {
        String hostAndPort = url.getHost() + ":" + (url.getPort() == -1 ? url.getDefaultPort() : url.getPort());
        for (String host : hosts.split(",")) {
            if (host.trim().equalsIgnoreCase(hostAndPort)) {
                return true;
            }
        }
        return false;
    }
}
