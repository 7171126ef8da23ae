// Stand-in for the consent server, on this machine (the real one is a remote service). It answers
// a consent request from the consent status it is sent and from the region setting: in the
// region that needs consent, consent is required until obtained, privacy options are required
// and both forms are sent; out of it, consent is not required.
package consentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public final class ConsentServer {

    public final HttpServer http;
    public volatile boolean inRegion;

    public ConsentServer(boolean inRegion) throws IOException {
        this.inRegion = inRegion;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/consent", this::answer);
        http.start();
    }

    public String url() {
        return "http://localhost:" + http.getAddress().getPort() + "/consent";
    }

    private void answer(HttpExchange exchange) throws IOException {
        byte[] body;
        int code = 200;
        try {
            JSONObject request = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            int sent = request.getInt("consentStatus");
            JSONObject answer = new JSONObject();
            answer.put("consentStatus", !inRegion ? 1 : sent == 3 ? 3 : 2);
            answer.put("privacyOptionsRequired", inRegion);
            if (inRegion) {
                answer.put("consentForm", "We and our ad partners ask for your consent to use your data for personalised ads.");
                answer.put("privacyOptionsForm", "Change your choice about personalised ads.");
            }
            body = answer.toString().getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            code = 400;
            body = String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
