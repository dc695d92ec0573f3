/*
 * Stand-in for the pay-sign server that Tsdk.pay posts to (a game's server, not rebuilt), on
 * 127.0.0.1: it signs an order with the MD5 hex of its fields but do, sorted, as name=value&...
 * It logs and keeps each request's fields. start(0) takes a free port.
 */
package com.obmenia.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class PaySignServer {
    public final List<Map<String, String>> received = new CopyOnWriteArrayList<>();
    private HttpServer server;

    public static PaySignServer start(int port) throws IOException {
        PaySignServer signServer = new PaySignServer();
        signServer.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        signServer.server.createContext("/mpsw/index.php", signServer::handle);
        signServer.server.start();
        return signServer;
    }

    public static void main(String[] args) throws IOException {
        System.out.println("pay-sign stand-in on port " + start(args.length > 0 ? Integer.parseInt(args[0]) : 8123).getPort());
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> fields = new TreeMap<>();
        for (String pair : new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next().split("&")) {
            String[] nameValue = pair.split("=", 2);
            fields.put(URLDecoder.decode(nameValue[0], "UTF-8"), URLDecoder.decode(nameValue[1], "UTF-8"));
        }
        System.out.println("pay-sign request " + fields);
        received.add(fields);
        byte[] reply = answer(fields).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, reply.length);
        exchange.getResponseBody().write(reply);
        exchange.close();
    }

    private static String answer(Map<String, String> fields) {
        if (!"getPaySign".equals(fields.get("do"))) {
            return "{\"ret\":0,\"msg\":\"unknown do\"}";
        }
        for (String name : new String[]{"appId", "cpOrderNumber", "orderAmount"}) {
            if (fields.getOrDefault(name, "").isEmpty()) {
                return "{\"ret\":0,\"msg\":\"" + name + " missing\"}";
            }
        }
        StringBuilder signed = new StringBuilder();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            if (!"do".equals(field.getKey())) {
                signed.append(signed.length() == 0 ? "" : "&").append(field.getKey()).append('=').append(field.getValue());
            }
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(signed.toString().getBytes(StandardCharsets.UTF_8));
            return "{\"ret\":1,\"msg\":\"ok\",\"info\":\"" + String.format("%032x", new BigInteger(1, digest)) + "\"}";
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
