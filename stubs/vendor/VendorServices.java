// Stand-in for the vendor's web services (registration/licence service and SMS gateway), which can't be had here.
package vendor;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the vendor's web services, which can't be had here, on 127.0.0.1:
 * - registration service: /billing/mob/getreg.php?umob=... lists the licences registered to that mobile
 *   (country code and number) in the registrations file, or answers "Data No Found";
 *   /billing/mob/setimei.php?umob=...&imeino=... keeps the device id of that mobile for the next look-up.
 *   It stands in for the licence server too, so it always refuses: IsActive is always "0".
 * - SMS gateway: /rest/services/sendSMS/sendGroupSms?message=...&mobileNos=... delivers the message by printing it.
 * Start: java stubs/vendor/VendorServices.java [port] [registrations file]
 */
public class VendorServices {
    private static final String[] COLUMNS = {"UserMobNo", "UserName", "LicenseNo", "AMCExpDate", "LastDateTime", "SyncType", "FileName"};
    private final HttpServer server;
    private final List<String> registrations;
    private final Map<String, String> deviceIds = new ConcurrentHashMap<>();
    public final List<String> delivered = Collections.synchronizedList(new ArrayList<String>());

    public VendorServices(int port, Path registrationsFile) throws IOException {
        registrations = Files.readAllLines(registrationsFile, StandardCharsets.UTF_8);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/billing/mob/getreg.php", exchange -> answer(exchange, licences(query(exchange).get("umob"))));
        server.createContext("/billing/mob/setimei.php", exchange -> {
            Map<String, String> query = query(exchange);
            deviceIds.put(query.get("umob"), query.get("imeino"));
            answer(exchange, "{\"response\":" + quote("device " + query.get("imeino") + " saved for " + query.get("umob")) + "}");
        });
        server.createContext("/rest/services/sendSMS/sendGroupSms", exchange -> {
            Map<String, String> query = query(exchange);
            String sms = query.get("mobileNos") + ": " + query.get("message");
            delivered.add(sms);
            System.out.println("SMS to " + sms);
            answer(exchange, "{\"response\":" + quote("delivered to " + query.get("mobileNos")) + "}");
        });
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * The licences of a mobile as the registration service lists them, from the lines of the registrations file
     */
    private String licences(String mobile) {
        StringBuilder rows = new StringBuilder();
        for (int line = 0; line < registrations.size(); line++) {
            String[] values = registrations.get(line).split(",", -1);
            if (registrations.get(line).startsWith("#") || values.length != COLUMNS.length || !values[0].equals(mobile)) {
                continue;
            }
            rows.append(rows.length() == 0 ? "" : ",").append("{\"ID\":\"").append(line).append('"');
            for (int i = 0; i < COLUMNS.length; i++) {
                rows.append(",\"").append(COLUMNS[i]).append("\":").append(quote(values[i]));
            }
            rows.append(",\"IsActive\":\"0\",\"Setting1\":\"\",\"Setting2\":\"\",\"Setting3\":\"\",\"Setting4\":\"\",\"IMEINo\":")
                    .append(quote(deviceIds.getOrDefault(mobile, ""))).append('}');
        }
        return rows.length() == 0 ? "Data No Found" : "{\"data\":[" + rows + "]}";
    }

    private static String quote(String value) {
        return '"' + value.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }

    private static Map<String, String> query(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            query.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return query;
    }

    private static void answer(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream output = exchange.getResponseBody()) {
            output.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        VendorServices services = new VendorServices(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                Paths.get(args.length > 1 ? args[1] : "stubs/registrations.csv"));
        System.out.println("Vendor services on http://127.0.0.1:" + services.port());
    }
}
