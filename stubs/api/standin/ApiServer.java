// Stand-in for the izhaowo web API (JSON on mb/appapi, PNG images on image/hotelimage) over HTTPS on 127.0.0.1:443, for tests.
package standin;

import com.google.gson.*;
import com.sun.net.httpserver.*;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.*;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/** Answers every request from the request and the records of the data file in use. */
public final class ApiServer {
    private static final String JSON = "application/json; charset=utf-8";
    private static final char[] PASSWORD = "changeit".toCharArray();
    private static boolean started;
    private static volatile JsonObject data;

    /** An answer other than 200: its status code and a message. */
    private static final class Status extends RuntimeException {
        final int code;
        Status(int code, String message) { super(message); this.code = code; }
    }

    /** Starts the server once per class; a port already bound in this JVM means it is running. */
    public static synchronized void start() {
        if (started) {
            return;
        }
        try {
            use(null);
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(System.getProperty("standin.keystore", "target/standin.p12"))) {
                keys.load(in, PASSWORD);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, PASSWORD);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            CountDownLatch up = new CountDownLatch(1);
            Throwable[] failure = new Throwable[1];
            // Created from a daemon thread so that the server's dispatcher thread is a daemon too.
            Thread starter = new Thread(() -> {
                try {
                    HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
                    server.setHttpsConfigurator(new HttpsConfigurator(ssl));
                    server.setExecutor(Executors.newFixedThreadPool(4, task -> {
                        Thread worker = new Thread(task, "standin-api");
                        worker.setDaemon(true);
                        return worker;
                    }));
                    server.createContext("/", ApiServer::handle);
                    server.start();
                } catch (BindException alreadyRunning) {
                    // Another copy of this class (another class loader) serves the port.
                } catch (Throwable e) {
                    failure[0] = e;
                } finally {
                    up.countDown();
                }
            }, "standin-api-start");
            starter.setDaemon(true);
            starter.start();
            up.await();
            if (failure[0] != null) {
                throw new IllegalStateException(failure[0]);
            }
            started = true;
        } catch (Exception e) {
            throw new IllegalStateException("The stand-in web API could not start", e);
        }
    }

    /** Serves the records of dataFile from now on; null means the data file of the settings. */
    public static synchronized void use(String dataFile) throws IOException {
        String path = dataFile != null ? dataFile : System.getProperty("standin.data", "stubs/api/data.json");
        try (Reader in = new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(in).getAsJsonObject();
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d*$", "");
            String path = ex.getRequestURI().getPath();
            if (host.equals("image.izhaowo.com") || host.equals("hotelimage.izhaowo.com")) {
                send(ex, 200, "image/png", png(path));
                return;
            }
            JsonObject body = new JsonObject();
            body.add(host.equals("appapi.izhaowo.com") ? "rdata" : "data",
                    answer(host + path, query(ex.getRequestURI().getRawQuery())));
            send(ex, 200, JSON, body.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Status s) {
            send(ex, s.code, JSON, error(s.code, s.getMessage()));
        } catch (RuntimeException e) {
            send(ex, 500, JSON, error(500, String.valueOf(e)));
        }
    }

    private static JsonElement answer(String hostPath, Map<String, String> q) {
        switch (hostPath) {
            case "mb.izhaowo.com/api/home/v36/new/recommend":
                return slice(list("articles"), 0, num(q, "rows"));
            case "mb.izhaowo.com/v34/index/banners": {
                int type = num(q, "type");
                return filter(list("banners"), b -> b.get("type").getAsInt() == type);
            }
            case "mb.izhaowo.com/api/home/v36/case/recommend":
                return slice(list("recommendCases"), 0, num(q, "rows"));
            case "mb.izhaowo.com/api/home/v36/market/recommend":
                return slice(list("markets"), 0, num(q, "rows"));
            case "mb.izhaowo.com/v3/school/page": {
                int size = num(q, "size");
                return slice(list("guides"), (long) num(q, "start") * size, size);
            }
            case "mb.izhaowo.com/api/case/v38/list": {
                List<JsonObject> cases = list("cases");
                if (q.containsKey("sort") && num(q, "sort") == 2) {
                    Comparator<JsonObject> byPrice = Comparator.comparingLong(c -> c.get("price").getAsLong());
                    int order = q.containsKey("order") ? num(q, "order") : 0;
                    cases.sort(order == 1 ? byPrice.reversed() : byPrice);
                }
                return slice(cases, num(q, "start"), num(q, "size"));
            }
            case "mb.izhaowo.com/api/case/v2/single": {
                int id = num(q, "caseId");
                return find(list("cases"), c -> c.get("autoId").getAsInt() == id, "case " + id);
            }
            case "mb.izhaowo.com/api/case/team/v2/list": {
                boolean planner = Boolean.parseBoolean(q.get("isPlanner"));
                List<JsonObject> team = list("teamCases").stream()
                        .filter(t -> t.get("workerId").getAsString().equals(q.get("workerId"))
                                && t.get("planner").getAsBoolean() == planner)
                        .collect(Collectors.toList());
                JsonObject page = new JsonObject();
                page.add("records", slice(team, num(q, "start"), num(q, "size")));
                return page;
            }
            case "mb.izhaowo.com/v33/hall/all":
                return slice(list("halls"), 0, Integer.MAX_VALUE);
            case "appapi.izhaowo.com/app-api/worker/v2/query/worker/recommend/list":
                return filter(list("workers"), w -> w.has("recommend") && w.get("recommend").getAsBoolean());
            case "appapi.izhaowo.com/app-api/worker/v2/query/worker/by/id":
                return find(list("workers"), w -> w.get("workerId").getAsString().equals(q.get("workerId")),
                        "worker " + q.get("workerId"));
            case "appapi.izhaowo.com/app-api/worker/v1/query/worker/list": {
                int shown = num(q, "caseShowNum"), rows = num(q, "rows");
                List<JsonObject> workers = list("workers").stream()
                        .filter(w -> w.get("vocationId").getAsString().equals(q.get("vocationId")))
                        .map(w -> {
                            JsonObject copy = w.deepCopy();
                            copy.add("caseList", slice(objects(w.getAsJsonArray("caseList")), 0, shown));
                            return copy;
                        }).collect(Collectors.toList());
                return slice(workers, (long) num(q, "start") * rows, rows);
            }
            default:
                throw new Status(404, "No such path: " + hostPath);
        }
    }

    /** The records of one collection of the data file, as a new list. */
    private static List<JsonObject> list(String name) {
        JsonArray array = data.getAsJsonArray(name);
        if (array == null) {
            throw new Status(404, "The data file has no " + name);
        }
        return objects(array);
    }

    private static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> records = new ArrayList<>();
        array.forEach(e -> records.add(e.getAsJsonObject()));
        return records;
    }

    private static JsonArray slice(List<JsonObject> records, long from, long count) {
        JsonArray out = new JsonArray();
        for (long i = from; i < records.size() && i < from + count; i++) {
            out.add(records.get((int) i));
        }
        return out;
    }

    private static JsonArray filter(List<JsonObject> records, Predicate<JsonObject> keep) {
        return slice(records.stream().filter(keep).collect(Collectors.toList()), 0, Integer.MAX_VALUE);
    }

    private static JsonObject find(List<JsonObject> records, Predicate<JsonObject> match, String what) {
        return records.stream().filter(match).findFirst().orElseThrow(() -> new Status(404, "No " + what));
    }

    private static int num(Map<String, String> q, String name) {
        String value = q.get(name);
        if (value == null || !value.matches("\\d{1,9}")) {
            throw new Status(400, "Missing or non-numeric parameter " + name + ": " + value);
        }
        return Integer.parseInt(value);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            try {
                for (String pair : raw.split("&")) {
                    int eq = pair.indexOf('=');
                    if (!pair.isEmpty()) {
                        q.putIfAbsent(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                                eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                    }
                }
            } catch (IllegalArgumentException | IOException e) {
                throw new Status(400, "Malformed query: " + raw);
            }
        }
        return q;
    }

    /** A small PNG in one colour derived from the path. */
    private static byte[] png(String path) throws IOException {
        if (path == null || path.replace("/", "").isEmpty()) {
            throw new Status(404, "No image path");
        }
        // Any image path that is not only slashes gets a freshly drawn 32 by 24 PNG in one colour,
        // taken from the low 24 bits of the path's hash, not a stored picture, so only the size
        // and the colour carry over; paths with equal hashes give identical images.
        BufferedImage image = new BufferedImage(32, 24, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[32 * 24];
        Arrays.fill(pixels, path.hashCode() & 0xFFFFFF);
        image.setRGB(0, 0, 32, 24, pixels, 0, 32);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static byte[] error(int code, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("message", message);
        return body.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
