package com.cyvedex.standin;

import com.sun.net.httpserver.HttpServer;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.Executors;

/**
 * Stand-in for a FastDFS tracker and storage server (group1), plus the HTTP download module
 * (nginx + fastdfs-nginx-module) that serves stored files by group/path.
 *
 * Speaks the FastDFS binary protocol (header: 8-byte big-endian body length, 1-byte command,
 * 1-byte status; answers carry command 100) for what fastdfs-client's upload path uses:
 * tracker: 101/104 query store (answers this storage: 127.0.0.1:storagePort, group1, path index 0);
 * storage: 11 upload file and 23 upload appender file (the service's upload command asks for an appender
 * file; both kept as dataDir/group1/M00/00/00/<uuid>.<ext>, answering group1 + the M00/... path);
 * both: 111 active test, 82 quit. HTTP GET /group1/M00/... gives the stored bytes back.
 *
 * Usage: java com.cyvedex.standin.FastDfsServer <trackerPort> <storagePort> <httpPort> <dataDir>
 */
public class FastDfsServer {

    static final String GROUP = "group1";
    static final byte RESP = 100;
    static final byte QUERY_STORE_WITHOUT_GROUP_ONE = 101;
    static final byte QUERY_STORE_WITH_GROUP_ONE = 104;
    static final byte UPLOAD_FILE = 11;
    static final byte UPLOAD_APPENDER_FILE = 23;
    static final byte ACTIVE_TEST = 111;
    static final byte QUIT = 82;
    static final byte EINVAL = 22;

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), Integer.parseInt(args[1]), Integer.parseInt(args[2]), Paths.get(args[3]));
        System.out.println("FastDfsServer tracker on port " + args[0] + ", storage on port " + args[1]
                + ", http on port " + args[2] + ", data in " + args[3]);
    }

    /** Starts all three listeners; close the answer to stop them. */
    public static AutoCloseable start(int trackerPort, int storagePort, int httpPort, Path dataDir) throws IOException {
        Path root = dataDir.toAbsolutePath().normalize();
        Files.createDirectories(root);
        ServerSocket tracker = listen(trackerPort, (cmd, body, out) -> {
            if (cmd != QUERY_STORE_WITHOUT_GROUP_ONE && cmd != QUERY_STORE_WITH_GROUP_ONE) {
                return false;
            }
            byte[] answer = new byte[40];
            put(answer, 0, GROUP, 16);
            put(answer, 16, "127.0.0.1", 15);
            putLong(answer, 31, storagePort);
            answer[39] = 0;
            reply(out, (byte) 0, answer);
            return true;
        });
        ServerSocket storage = listen(storagePort, (cmd, body, out) -> {
            if (cmd != UPLOAD_FILE && cmd != UPLOAD_APPENDER_FILE) {
                return false;
            }
            long size = getLong(body, 1);
            String ext = new String(body, 9, 6, StandardCharsets.UTF_8).replace("\0", "");
            String path = "M00/00/00/" + UUID.randomUUID().toString().replace("-", "") + (ext.isEmpty() ? "" : "." + ext);
            Path file = root.resolve(GROUP).resolve(path);
            Files.createDirectories(file.getParent());
            Files.write(file, Arrays.copyOfRange(body, 15, 15 + (int) size));
            byte[] pathBytes = path.getBytes(StandardCharsets.UTF_8);
            byte[] answer = new byte[16 + pathBytes.length];
            put(answer, 0, GROUP, 16);
            System.arraycopy(pathBytes, 0, answer, 16, pathBytes.length);
            reply(out, (byte) 0, answer);
            return true;
        });
        HttpServer http = HttpServer.create(new InetSocketAddress(httpPort), 0);
        http.createContext("/", exchange -> ObjectStoreServer.handle(exchange, root));
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        return () -> {
            tracker.close();
            storage.close();
            http.stop(0);
        };
    }

    interface Command {
        /** answers false when the command is not one this server knows */
        boolean run(byte cmd, byte[] body, DataOutputStream out) throws IOException;
    }

    static ServerSocket listen(int port, Command command) throws IOException {
        ServerSocket serverSocket = new ServerSocket(port);
        Thread acceptor = new Thread(() -> {
            while (!serverSocket.isClosed()) {
                try {
                    Socket socket = serverSocket.accept();
                    Thread worker = new Thread(() -> serve(socket, command));
                    worker.setDaemon(true);
                    worker.start();
                } catch (IOException e) {
                    // closed
                }
            }
        }, "fastdfs-" + port);
        acceptor.start();
        return serverSocket;
    }

    static void serve(Socket socket, Command command) {
        try (Socket s = socket) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            DataOutputStream out = new DataOutputStream(s.getOutputStream());
            while (true) {
                long length = in.readLong();
                byte cmd = in.readByte();
                in.readByte();
                byte[] body = new byte[(int) length];
                in.readFully(body);
                if (cmd == QUIT) {
                    return;
                }
                if (cmd == ACTIVE_TEST) {
                    reply(out, (byte) 0, new byte[0]);
                } else if (!command.run(cmd, body, out)) {
                    System.err.println("FastDfsServer: command " + cmd + " not supported on port " + s.getLocalPort());
                    reply(out, EINVAL, new byte[0]);
                }
            }
        } catch (EOFException e) {
            // client closed the connection
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** header and body in one write: the client's active test reads the 10-byte header with a single read() */
    static void reply(DataOutputStream out, byte status, byte[] body) throws IOException {
        byte[] packet = new byte[10 + body.length];
        putLong(packet, 0, body.length);
        packet[8] = RESP;
        packet[9] = status;
        System.arraycopy(body, 0, packet, 10, body.length);
        out.write(packet);
        out.flush();
    }

    static void put(byte[] target, int offset, String value, int max) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(bytes, 0, target, offset, Math.min(bytes.length, max));
    }

    static void putLong(byte[] target, int offset, long value) {
        for (int i = 7; i >= 0; i--) {
            target[offset + i] = (byte) value;
            value >>>= 8;
        }
    }

    static long getLong(byte[] source, int offset) {
        long value = 0;
        for (int i = 0; i < 8; i++) {
            value = (value << 8) | (source[offset + i] & 0xff);
        }
        return value;
    }
}
