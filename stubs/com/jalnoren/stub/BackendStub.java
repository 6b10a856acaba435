/*
 * Stand-in for the app's backend servers, which can't be had here. It is not part of the app: a
 * small HTTP server on 127.0.0.1 that answers every GET or POST from the files of a folder given at
 * start ("ad/switch" is <folder>/ad/switch; a query "s=/a/b" is tried first as
 * <folder>/<path>/s/a/b; a folder, the root included, answers from its file "index"), 404 when
 * there is none. It keeps every request it gets, and writes each posted body to
 * <folder>/posted/<n>-<path>, so a run can read back what the app sent.
 * Point the app at it with the system property jalnoren.server = url().
 * A path may also get a Handler (handle(path, h)) that makes the answer from the request and that
 * path's file, for answers a plain file can't give (the ad server's key exchange: AdServerStub).
 */
package com.jalnoren.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BackendStub {

    /** One request as the stub got it. */
    public static class Request {
        public final String method;
        public final String path;
        public final String query;
        public final byte[] body;

        Request(String method, String path, String query, byte[] body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
        }
    }

    /** Makes the answer to a request from the bytes of its path's file. */
    public interface Handler {
        byte[] answer(Request request, byte[] file) throws Exception;
    }

    private final Map<String, Handler> handlers = new ConcurrentHashMap<>();
    private final File dir;
    private final HttpServer server;
    private final List<Request> requests = new ArrayList<>();

    private BackendStub(File dir, int port) throws IOException {
        this.dir = dir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    /** Starts a stub that answers from dir; port 0 takes any free port. */
    public static BackendStub start(File dir, int port) throws IOException {
        BackendStub stub = new BackendStub(dir, port);
        stub.server.start();
        return stub;
    }

    /** The base address, for the jalnoren.server setting. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The requests so far, oldest first. */
    public synchronized List<Request> requests() {
        return new ArrayList<>(requests);
    }

    /** Answers path through handler when its file exists. */
    public BackendStub handle(String path, Handler handler) {
        handlers.put(path, handler);
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("^/+", "");
        String query = ex.getRequestURI().getQuery();
        byte[] body = readAll(ex.getRequestBody());
        Request request = new Request(ex.getRequestMethod(), path, query, body);
        int n;
        synchronized (this) {
            requests.add(request);
            n = requests.size();
        }
        if ("POST".equals(ex.getRequestMethod())) {
            File posted = new File(dir, "posted/" + n + "-" + path.replaceAll("[^A-Za-z0-9._-]", "_"));
            posted.getParentFile().mkdirs();
            Files.write(posted.toPath(), body);
        }
        File file = new File(dir, path);
        if (query != null) {
            File byQuery = new File(file, query.replaceAll("[=&]", "/").replaceAll("/+", "/"));
            if (byQuery.isFile()) {
                file = byQuery;
            }
        }
        if (file.isDirectory()) {
            file = new File(file, "index");
        }
        if (path.contains("..") || !file.isFile()) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        byte[] answer = Files.readAllBytes(file.toPath());
        if (handlers.containsKey(path)) {
            try {
                answer = handlers.get(path).answer(request, answer);
            } catch (Exception e) {
                answer = null;
            }
            if (answer == null) {
                ex.sendResponseHeaders(400, -1);
                ex.close();
                return;
            }
        }
        ex.getResponseHeaders().set("Content-Type", file.getName().contains(".")
                ? "application/octet-stream" : "application/json; charset=utf-8");
        // a resumed download asks for the rest of the file from an offset
        String range = ex.getRequestHeaders().getFirst("Range");
        int from = range != null && range.matches("bytes=\\d+-") ? Integer.parseInt(range.replaceAll("\\D", "")) : 0;
        if (from > 0 && from <= answer.length) {
            answer = Arrays.copyOfRange(answer, from, answer.length);
            ex.sendResponseHeaders(206, answer.length == 0 ? -1 : answer.length);
        } else {
            ex.sendResponseHeaders(200, answer.length == 0 ? -1 : answer.length);
        }
        try (OutputStream out = ex.getResponseBody()) {
            out.write(answer);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int len; (len = in.read(buf)) != -1; ) {
            out.write(buf, 0, len);
        }
        return out.toByteArray();
    }

    /** Standalone: java com.jalnoren.stub.BackendStub <folder> [port]. */
    public static void main(String[] args) throws Exception {
        BackendStub stub = start(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 8080);
        if (new File(args[0], "key/private").isFile()) {
            AdServerStub.install(stub, new File(args[0]));
        }
        System.out.println("backend stub on " + stub.url() + " serving " + args[0]);
    }
}
