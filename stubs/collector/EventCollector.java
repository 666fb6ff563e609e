package collector;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the event collector, on loopback: a POST to /events with a non-empty body answers
 * 200 and prints the body; an empty body answers 400; any other path 404. It keeps each body it
 * answered with 200 in received. Run alone: java stubs/collector/EventCollector.java PORT
 */
public class EventCollector {

    public final HttpServer server;
    public final List<String> received = Collections.synchronizedList(new ArrayList<>());

    public EventCollector(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        int code = 200;
        if (!exchange.getRequestURI().getPath().equals("/events")) {
            code = 404;
        } else if (body.isEmpty()) {
            code = 400;
        } else {
            received.add(body);
            System.out.println(body);
        }
        exchange.sendResponseHeaders(code, -1);
        exchange.close();
    }

    public static void main(String[] args) throws IOException {
        EventCollector collector = new EventCollector(Integer.parseInt(args[0]));
        System.out.println("Collector listening on http://127.0.0.1:" + collector.port() + "/events");
    }
}
