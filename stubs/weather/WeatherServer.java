/*
 * Stand-in for the weather service that the weather widget's WeatherDataManager asks (not
 * available): an HTTP server on 127.0.0.1 (the JDK's com.sun.net.httpserver) that answers
 * GET url() + "?cityId=.." with the current weather it holds for that city,
 * {"cityId":..,"temperature":<degrees Celsius>,"condition":..}, and 404 {"error":"unknown city"}
 * for a city it holds none for. A run or test sets the weather with put and points
 * WeatherDataManager.serviceUrl at url(); hold and answer make it a slow service, whose answers wait.
 */
package weather;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

public class WeatherServer {

    private final Map<String, JsonObject> weather = new ConcurrentHashMap<>(); // cityId -> current weather
    private HttpServer server;
    private volatile CountDownLatch held = new CountDownLatch(0);

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/weather", this::current);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** For WeatherDataManager.serviceUrl. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/weather";
    }

    /** The city's current weather from now on. */
    public void put(String cityId, double temperature, String condition) {
        JsonObject now = new JsonObject();
        now.addProperty("cityId", cityId);
        now.addProperty("temperature", temperature);
        now.addProperty("condition", condition);
        weather.put(cityId, now);
    }

    /** Answers from now on wait until answer(), as over a slow network. */
    public void hold() {
        held = new CountDownLatch(1);
    }

    public void answer() {
        held.countDown();
    }

    private void current(HttpExchange ex) throws IOException {
        try {
            held.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        String cityId = null;
        String query = ex.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("cityId=")) {
                cityId = URLDecoder.decode(pair.substring(7), StandardCharsets.UTF_8);
            }
        }
        JsonObject reply = cityId == null ? null : weather.get(cityId);
        int status = 200;
        if (reply == null) {
            status = 404;
            reply = new JsonObject();
            reply.addProperty("error", "unknown city");
        }
        byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }
}
