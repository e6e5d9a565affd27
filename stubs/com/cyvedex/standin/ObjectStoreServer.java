package com.cyvedex.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.Executors;

/**
 * Stand-in for the object stores Aliyun OSS and Tencent COS.
 *
 * PUT /path stores the body as dataDir/path (answers ETag = hex MD5, as both SDKs check);
 * GET /path (and HEAD) gives the stored bytes back unchanged. GET also finds /key inside a bucket folder,
 * so a path-style upload (PUT /bucket/key) is served at host/key, as a bucket on its own domain is.
 * The OSS SDK reaches it with endpoint http://127.0.0.1:port (an IP or localhost endpoint makes the SDK
 * use path style: PUT /bucket/key); FileUploadUtil's COS client reaches it through the setting
 * cos.endpoint (host:port, plain http: PUT /key).
 *
 * Usage: java com.cyvedex.standin.ObjectStoreServer <port> <dataDir>
 */
public class ObjectStoreServer {

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("ObjectStoreServer listening on port " + args[0] + ", data in " + args[1]);
    }

    public static HttpServer start(int port, Path dataDir) throws IOException {
        Path root = dataDir.toAbsolutePath().normalize();
        Files.createDirectories(root);
        HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/", exchange -> handle(exchange, root));
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return server;
    }

    static void handle(HttpExchange exchange, Path root) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            Path file = root.resolve(exchange.getRequestURI().getPath().replaceFirst("^/+", "")).normalize();
            if (!file.startsWith(root) || file.equals(root)) {
                exchange.sendResponseHeaders(400, -1);
            } else if ("PUT".equals(method)) {
                byte[] body = exchange.getRequestBody().readAllBytes();
                Files.createDirectories(file.getParent());
                Files.write(file, body);
                exchange.getResponseHeaders().set("ETag", "\"" + md5Hex(body) + "\"");
                exchange.sendResponseHeaders(200, -1);
            } else if ("GET".equals(method) || "HEAD".equals(method)) {
                file = find(root, file);
                if (file == null) {
                    exchange.sendResponseHeaders(404, -1);
                    return;
                }
                byte[] body = Files.readAllBytes(file);
                String type = URLConnection.guessContentTypeFromName(file.getFileName().toString());
                exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
                exchange.getResponseHeaders().set("ETag", "\"" + md5Hex(body) + "\"");
                if ("HEAD".equals(method)) {
                    exchange.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
                    exchange.sendResponseHeaders(200, -1);
                } else {
                    exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write(body);
                    }
                }
            } else {
                exchange.sendResponseHeaders(405, -1);
            }
        } finally {
            exchange.close();
        }
    }

    /**
     * The file at its path (path-style URL /bucket/key, or a key PUT without bucket), else the key inside
     * a bucket folder (URL host/key of a bucket on its own domain, as the OSS service answers); null if none.
     */
    static Path find(Path root, Path file) throws IOException {
        if (Files.isRegularFile(file)) {
            return file;
        }
        Path key = root.relativize(file);
        try (DirectoryStream<Path> buckets = Files.newDirectoryStream(root, Files::isDirectory)) {
            for (Path bucket : buckets) {
                if (Files.isRegularFile(bucket.resolve(key))) {
                    return bucket.resolve(key);
                }
            }
        }
        return null;
    }

    static String md5Hex(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
