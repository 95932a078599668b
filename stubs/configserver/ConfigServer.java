package configserver;

import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Properties;
import java.util.Scanner;

/**
 * Stand-in for the app's config server: answers POST /api/queryConfigByKey (form field "key") with
 * {"code":200,"obj":...}, obj being the JSON object that the data file (key=object lines) holds for
 * the key, or {"code":404} for a key it lacks. The file is read at each request.
 * Run: java stubs/configserver/ConfigServer.java [port] [data file]
 */
public class ConfigServer {

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8765,
                args.length > 1 ? args[1] : "stubs/configserver/config.properties");
    }

    public static HttpServer start(int port, String dataFile) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/queryConfigByKey", exchange -> {
            String key = "";
            for (String field : new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next().split("&")) {
                if (field.startsWith("key=")) {
                    key = URLDecoder.decode(field.substring(4), "UTF-8");
                }
            }
            Properties data = new Properties();
            try (InputStreamReader reader = new InputStreamReader(new FileInputStream(dataFile), StandardCharsets.UTF_8)) {
                data.load(reader);
            }
            String obj = data.getProperty(key);
            byte[] answer = (obj == null ? "{\"code\":404}" : "{\"code\":200,\"obj\":" + obj + "}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        return server;
    }
}
