package com.cyvedex;

import com.cyvedex.standin.FastDfsServer;
import com.cyvedex.standin.ObjectStoreServer;

import java.io.IOException;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Starts the storage stand-ins of stubs/ on the ports that application.yml names, once per test JVM,
 * unless they already run (for instance started by scripts/start.sh).
 */
public final class StandIns {

    /**
     * Guarded by the synchronized start method, so the servers start only once per JVM.
     */
    private static boolean started;

    private StandIns() {
    }

    public static synchronized void start() throws IOException {
        if (started) {
            return;
        }
        // Fresh temporary storage for each JVM, so no data carries over between runs.
        Path data = Files.createTempDirectory("cyvedex-standin");
        // A taken port means the server already runs, and starting it again would fail to bind.
        if (!listening(9100)) {
            ObjectStoreServer.start(9100, data.resolve("objstore"));
        }
        if (!listening(22122)) {
            FastDfsServer.start(22122, 23000, 8888, data.resolve("fastdfs"));
        }
        started = true;
    }

    private static boolean listening(int port) {
        // A successful connect is the whole check. The socket is closed right away.
        try (Socket socket = new Socket("127.0.0.1", port)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
