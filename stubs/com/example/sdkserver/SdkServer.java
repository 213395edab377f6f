package com.example.sdkserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the SDK server, the maker's backend, which is not served. It runs in-process on
 * 127.0.0.1, serves the float icon (stubs/icon.png, one solid colour) and answers order queries
 * from the orders it keeps: an order is unpaid until markPaid, an unknown order is refused.
 */
public class SdkServer {
    private final HttpServer server;
    private final Map<String, Boolean> orders = new ConcurrentHashMap<>();

    public SdkServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/sdk/icon.png", exchange -> reply(exchange, Files.readAllBytes(Paths.get("stubs/icon.png"))));
        server.createContext("/sdk/QueryOrder", this::queryOrder);
        server.start();
    }

    /** The address that PaymentController.serverUrl takes. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/sdk/";
    }

    public void addOrder(String coreOrderId) {
        orders.put(coreOrderId, false);
    }

    public void markPaid(String coreOrderId) {
        orders.put(coreOrderId, true);
    }

    public void stop() {
        server.stop(0);
    }

    private void queryOrder(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        Boolean paid;
        try {
            paid = orders.get(new JSONObject(URLDecoder.decode(query.substring(query.indexOf('=') + 1), "UTF-8")).optString("core_order_id"));
        } catch (JSONException e) {
            paid = null;
        }
        String msg = paid == null ? "order not found" : paid ? "success" : "unpaid";
        reply(exchange, ("{\"status\":" + (paid == null ? 0 : 1) + ",\"return_msg\":\"" + msg + "\"}").getBytes("UTF-8"));
    }

    private static void reply(HttpExchange exchange, byte[] body) throws IOException {
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
