package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import javax.imageio.ImageIO;

/**
 * Stands in for the two servers of the jp.telretec SDK: the ad server (srv.adnetwork.example, here
 * under /ad: the data ads of {@code /ad/p/ads} and the iframe ads of {@code /ad/p/iframe}, with the
 * ad images and click pages they link) and the measurement server named by the manifest's
 * TELRETEC_SERVER_URL (here under /measure: conversions and LTV conversions on {@code /p/cv}, the
 * link page {@code /p/ls}).
 *
 * <p>Ads come from a small inventory keyed by site and location; a placement with no ad is answered
 * as the ad server does, {@code error: true} with a status. Conversions are logged on the logger
 * {@code backend.AdServer}, one line each with the app, user, event and point value.
 */
public final class AdServer {

    private static final Logger LOG = Logger.getLogger("backend.AdServer");

    /** Interstitial size sent to app-type iframes with notify://size/. */
    private static final String INTERSTITIAL_SIZE = "300x250";

    /** site/location -> title, body, body2 */
    private final Map<String, String[]> mInventory = new HashMap<>();

    private AdServer() {
        mInventory.put("8/198", new String[] {"Sponsor run gear", "Shoes and wear for race day", "10% off with the race number"});
    }

    /** Creates the ad server's and the measurement server's contexts on the given server. */
    public static void register(HttpServer server) {
        AdServer ads = new AdServer();
        server.createContext("/ad/p/ads", exchange -> ads.handle(exchange, ads::data));
        server.createContext("/ad/p/iframe", exchange -> ads.handle(exchange, ads::iframe));
        server.createContext("/ad/p/image", exchange -> ads.handle(exchange, ads::image));
        server.createContext("/ad/p/click", exchange -> ads.handle(exchange, ads::click));
        server.createContext("/measure/p/cv", exchange -> ads.handle(exchange, ads::conversion));
        server.createContext("/measure/p/ls", exchange -> ads.handle(exchange, ads::link));
    }

    private interface Handler {
        void handle(HttpExchange exchange, Map<String, String> query) throws IOException;
    }

    private void handle(HttpExchange exchange, Handler handler) throws IOException {
        try {
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            handler.handle(exchange, query);
        } catch (IllegalArgumentException e) {
            // a missing or non-numeric parameter
            send(exchange, 400, "text/plain", String.valueOf(e.getMessage()));
        } finally {
            exchange.close();
        }
    }

    // ---- ad server

    /** {error, status, ads:[{image, redirect, title, body, body2}]} for the asked placement. */
    private void data(HttpExchange exchange, Map<String, String> query) throws IOException {
        int site = Integer.parseInt(require(query, "_site"));
        int location = Integer.parseInt(require(query, "_loc"));
        String[] ad = mInventory.get(site + "/" + location);
        JsonObject body = new JsonObject();
        JsonArray list = new JsonArray();
        body.addProperty("error", ad == null);
        body.addProperty("status", ad == null ? "no ad for site " + site + " location " + location : "ok");
        if (ad != null) {
            JsonObject item = new JsonObject();
            item.addProperty("image", base(exchange) + "/ad/p/image?_site=" + site + "&_loc=" + location);
            item.addProperty("redirect", base(exchange) + "/ad/p/click?_site=" + site + "&_loc=" + location);
            item.addProperty("title", ad[0]);
            item.addProperty("body", ad[1]);
            item.addProperty("body2", ad[2]);
            list.add(item);
        }
        body.add("ads", list);
        send(exchange, 200, "application/json; charset=utf-8", body.toString());
    }

    /**
     * The ad page a web view shows: the ad linked to its click page, the resume()/pause() the view
     * calls; an app-type request (_appversion) also gets its size and a close link as notify://
     * commands.
     */
    private void iframe(HttpExchange exchange, Map<String, String> query) throws IOException {
        int site = Integer.parseInt(require(query, "_site"));
        int location = Integer.parseInt(require(query, "_loc"));
        String[] ad = mInventory.get(site + "/" + location);
        if (ad == null) {
            send(exchange, 404, "text/plain", "no ad for site " + site + " location " + location);
            return;
        }
        String test = "1".equals(query.get("_debug")) ? "[TEST] " : "";
        StringBuilder page = new StringBuilder()
                .append("<!DOCTYPE html><html><head><meta name=\"viewport\" content=\"width=device-width\">")
                .append("<script>var paused = false; function resume() { paused = false; } function pause() { paused = true; }</script>")
                .append("</head><body style=\"margin:0\">")
                .append("<a href=\"").append(base(exchange)).append("/ad/p/click?_site=").append(site).append("&amp;_loc=").append(location).append("\">")
                .append("<img src=\"").append(base(exchange)).append("/ad/p/image?_site=").append(site).append("&amp;_loc=").append(location).append("\" height=\"48\">")
                .append(html(test + ad[0])).append("</a>");
        if (query.containsKey("_appversion")) {
            page.append("<a href=\"notify://close/\">&times;</a>")
                    .append("<script>location.href = 'notify://size/").append(INTERSTITIAL_SIZE).append("';</script>");
        }
        page.append("</body></html>");
        send(exchange, 200, "text/html; charset=utf-8", page.toString());
    }

    /** A small solid PNG, its colour taken from the placement. */
    private void image(HttpExchange exchange, Map<String, String> query) throws IOException {
        int site = Integer.parseInt(require(query, "_site"));
        int location = Integer.parseInt(require(query, "_loc"));
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor(((site * 31 + location) % 360) / 360f, 0.5f, 0.8f);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.size());
        exchange.getResponseBody().write(png.toByteArray());
    }

    /** The advertiser's page an ad click opens. */
    private void click(HttpExchange exchange, Map<String, String> query) throws IOException {
        int site = Integer.parseInt(require(query, "_site"));
        int location = Integer.parseInt(require(query, "_loc"));
        String[] ad = mInventory.get(site + "/" + location);
        if (ad == null) {
            send(exchange, 404, "text/plain", "no ad for site " + site + " location " + location);
            return;
        }
        send(exchange, 200, "text/html; charset=utf-8",
                "<!DOCTYPE html><html><body><h1>" + html(ad[0]) + "</h1><p>" + html(ad[1]) + "</p><p>" + html(ad[2]) + "</p></body></html>");
    }

    // ---- measurement server

    /**
     * Records a conversion (an LTV one when it has _cvpoint); with _url, as the browser variant
     * sends, it then forwards to that page.
     */
    private void conversion(HttpExchange exchange, Map<String, String> query) throws IOException {
        String app = query.get("_app");
        String xuid = query.get("_xuid");
        if (app == null || app.isEmpty() || xuid == null || xuid.isEmpty()) {
            send(exchange, 400, "text/plain", "_app and _xuid are required");
            return;
        }
        LOG.info("conversion app=" + app + " xuid=" + xuid + " xuniq=" + query.getOrDefault("_xuniq", "")
                + " event=" + query.getOrDefault("_xevent", "") + " referrer=" + query.getOrDefault("_referrer", "")
                + " cvpoint=" + query.getOrDefault("_cvpoint", "") + " buid=" + query.getOrDefault("_buid", "")
                + " test=" + query.getOrDefault("_sdktest", "0"));
        if (query.containsKey("_url")) {
            redirect(exchange, query.get("_url"));
        } else {
            send(exchange, 200, "text/plain", "OK");
        }
    }

    /** The link page: forwards the browser to _url. */
    private void link(HttpExchange exchange, Map<String, String> query) throws IOException {
        LOG.info("link app=" + query.getOrDefault("_app", "") + " xuid=" + query.getOrDefault("_xuid", "")
                + " url=" + query.getOrDefault("_url", ""));
        redirect(exchange, query.get("_url"));
    }

    // ---- helpers

    private static String require(Map<String, String> query, String name) {
        String value = query.get(name);
        if (value == null) {
            throw new IllegalArgumentException(name + " is required");
        }
        return value;
    }

    /** Only http(s) pages are followed, so the server forwards nowhere else. */
    private static void redirect(HttpExchange exchange, String url) throws IOException {
        if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
            send(exchange, 400, "text/plain", "_url must be an http(s) URL");
            return;
        }
        exchange.getResponseHeaders().set("Location", URI.create(url).toString());
        exchange.sendResponseHeaders(302, -1);
    }

    private static String base(HttpExchange exchange) {
        return "http://" + exchange.getRequestHeaders().getFirst("Host");
    }

    private static String html(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null && !rawQuery.isEmpty()) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                query.putIfAbsent(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
    }
}
