import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the game's score server, which can't be had here: a small HTTP server on this
 * machine that the emulator's JVM uses as its HTTP proxy (-Dhttp.proxyHost=127.0.0.1
 * -Dhttp.proxyPort=PORT), so the game's own URLs reach it. It keeps the submissions in memory:
 * dolls2submission.asp stores one, globalhighscore1.asp lists them, best score first.
 */
public class ScoreServer {

    /** One stored submission; outfit is the worn-slot text that follows the country's '$'. */
    static final class Submission {
        String name;
        int score;
        String email;
        String country;
        String outfit;
    }

    final List<Submission> submissions = Collections.synchronizedList(new ArrayList<Submission>());
    final ServerSocket socket;

    ScoreServer(int port) throws IOException {
        socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
    }

    public static void main(String[] args) throws IOException {
        ScoreServer server = new ScoreServer(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("score server stand-in on 127.0.0.1:" + server.socket.getLocalPort());
        server.serve();
    }

    /** Answers one connection after another until the socket is closed. */
    void serve() {
        while (!socket.isClosed()) {
            try (Socket client = socket.accept()) {
                answer(client);
            } catch (IOException e) {
                if (!socket.isClosed()) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void answer(Socket client) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.ISO_8859_1));
        String line = in.readLine();
        for (String header = in.readLine(); header != null && header.length() > 0; header = in.readLine()) {
            // headers are not needed
        }
        int status = 404;
        String body = "";
        int from = line == null ? -1 : line.indexOf(' ');
        int to = line == null ? -1 : line.lastIndexOf(" HTTP/");
        if (from >= 0 && to > from) {
            // the game leaves spaces and '|' in its query unencoded: the target runs to the last " HTTP/"
            String target = line.substring(from + 1, to);
            String query = target.indexOf('?') < 0 ? "" : target.substring(target.indexOf('?') + 1);
            String path = target.indexOf('?') < 0 ? target : target.substring(0, target.indexOf('?'));
            if (path.endsWith("/backend/dolls2submission.asp")) {
                Submission submission = parseSubmission(query);
                submissions.add(submission);
                System.out.println("stored " + submission.name + " " + submission.score + " " + submission.email + " "
                        + submission.country + " " + submission.outfit);
                status = 200;
                body = "OK";
            } else if (path.endsWith("/backend/globalhighscore1.asp")) {
                status = 200;
                body = scorecard();
            }
        }
        byte[] bytes = body.getBytes(StandardCharsets.ISO_8859_1);
        OutputStream out = client.getOutputStream();
        out.write(("HTTP/1.1 " + status + (status == 200 ? " OK" : " Not Found") + "\r\nContent-Type: text/plain\r\nContent-Length: "
                + bytes.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.write(bytes);
        out.flush();
    }

    private static Submission parseSubmission(String query) {
        Submission submission = new Submission();
        for (String pair : query.split("&")) {
            int equals = pair.indexOf('=');
            String key = equals < 0 ? pair : pair.substring(0, equals);
            String value = equals < 0 ? "" : URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8);
            if (key.equals("name")) {
                submission.name = value;
            } else if (key.equals("score")) {
                submission.score = Integer.parseInt(value);
            } else if (key.equals("email")) {
                submission.email = value;
            } else if (key.equals("country")) {
                int dollar = value.indexOf('$');
                submission.country = dollar < 0 ? value : value.substring(0, dollar);
                submission.outfit = dollar < 0 ? "" : value.substring(dollar + 1);
            }
        }
        return submission;
    }

    /** The entries best first, each "rank. name score" ended by "~~", then "{" and their count. */
    String scorecard() {
        List<Submission> sorted;
        synchronized (submissions) {
            sorted = new ArrayList<Submission>(submissions);
        }
        sorted.sort((a, b) -> b.score - a.score);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < sorted.size(); i++) {
            text.append(i + 1).append(". ").append(sorted.get(i).name).append(' ').append(sorted.get(i).score).append("~~");
        }
        return text.append('{').append(sorted.size()).toString();
    }
}
