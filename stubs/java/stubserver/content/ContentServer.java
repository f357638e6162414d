// Stand-in for the content service the app's novel API calls (UrlConfig), which can't be had here:
// categories, stories, chapters, favourites, reading history and reading logs under /novel/, over the
// stories of stubs/data/content.json. Each user (the device_id every request carries) has their own
// favourites and history, kept in memory from the requests.
package stubserver.content;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public final class ContentServer {
    private static JsonObject data;
    /** user -> story id -> time it was favourited, oldest first. */
    private static final Map<String, LinkedHashMap<Integer, Long>> favorites = new HashMap<>();
    /** user -> story id -> chapter reached, least recent first. */
    private static final Map<String, LinkedHashMap<Integer, Integer>> history = new HashMap<>();

    private ContentServer() {
    }

    public static void register(HttpServer server) throws IOException {
        try (Reader in = Files.newBufferedReader(Paths.get("stubs/data/content.json"))) {
            data = JsonParser.parseReader(in).getAsJsonObject();
        }
        server.createContext("/novel/", ex -> {
            try {
                reply(ex, handle(ex.getRequestURI().getPath().substring("/novel/".length()), params(ex)));
            } catch (RuntimeException e) {
                reply(ex, answer(1, e.toString(), null));
            }
        });
    }

    private static synchronized JsonObject handle(String path, Map<String, String> p) {
        String user = p.getOrDefault("device_id", "");
        LinkedHashMap<Integer, Long> favs = favorites.computeIfAbsent(user, k -> new LinkedHashMap<>());
        LinkedHashMap<Integer, Integer> read = history.computeIfAbsent(user, k -> new LinkedHashMap<>());
        switch (path) {
            case "category":
                return answer(0, "", data.getAsJsonArray("categories"));
            case "story":
                return page(find(p), p, user);
            case "history":
            case "favorite/list": {
                List<Integer> ids = new ArrayList<>(path.equals("history") ? read.keySet() : favs.keySet());
                java.util.Collections.reverse(ids);
                List<JsonObject> stories = new ArrayList<>();
                for (int id : ids) stories.add(story(id));
                return page(stories, p, user);
            }
            case "favorite": {
                int id = Integer.parseInt(p.get("book_id"));
                if (story(id) == null) return answer(1, "故事不存在", null);
                if ("1".equals(p.get("flag"))) favs.putIfAbsent(id, System.currentTimeMillis());
                else favs.remove(id);
                return answer(0, "", null);
            }
            case "log":
            case "chapter/content": {
                int id = Integer.parseInt(p.get("book_id"));
                int index = Integer.parseInt(p.getOrDefault("index", "1"));
                JsonArray chapters = story(id) == null ? null : story(id).getAsJsonArray("chapters");
                if (chapters == null || index < 1 || index > chapters.size()) return answer(1, "章节不存在", null);
                read.remove(id);
                read.put(id, index);
                if (path.equals("log")) return answer(0, "", null);
                JsonObject chapter = chapters.get(index - 1).getAsJsonObject();
                StringBuilder html = new StringBuilder("<html><body><title>" + chapter.get("name").getAsString() + "</title>");
                JsonArray paragraphs = chapter.getAsJsonArray("paragraphs");
                for (int i = 0; i < paragraphs.size(); i++) {
                    html.append("<p idx=\"").append(i).append("\">").append(paragraphs.get(i).getAsString()).append("</p>");
                }
                JsonObject content = new JsonObject();
                content.addProperty("content", html.append("</body></html>").toString());
                return answer(0, "", content);
            }
            case "chapter/list": {
                JsonObject story = story(Integer.parseInt(p.get("book_id")));
                if (story == null) return answer(1, "故事不存在", null);
                JsonArray list = new JsonArray();
                JsonArray chapters = story.getAsJsonArray("chapters");
                for (int i = 0; i < chapters.size(); i++) {
                    JsonObject c = chapters.get(i).getAsJsonObject(), item = new JsonObject(), point = new JsonObject();
                    item.addProperty("index", String.valueOf(i + 1));
                    item.addProperty("name", c.get("name").getAsString());
                    item.addProperty("p_counts", c.getAsJsonArray("paragraphs").size());
                    JsonArray points = new JsonArray();
                    if (c.has("lock")) {
                        point.addProperty("index", 1);
                        point.addProperty("unlocked", false);
                        points.add(point);
                    }
                    item.add("unlock_points", points);
                    list.add(item);
                }
                return answer(0, "", list);
            }
            default:
                return answer(404, "no such path: " + path, null);
        }
    }

    /** Stories by ids (in the ids' order), or those matching every filter given: title, wildcard, category. */
    private static List<JsonObject> find(Map<String, String> p) {
        List<JsonObject> found = new ArrayList<>();
        if (p.containsKey("book_ids")) {
            for (String id : p.get("book_ids").split(",")) {
                JsonObject s = story(Integer.parseInt(id.trim()));
                if (s != null) found.add(s);
            }
            return found;
        }
        String title = p.get("title"), wildcard = p.get("wildcard"), category = p.get("category_id");
        Pattern glob = wildcard == null ? null
                : Pattern.compile(("\\Q" + wildcard + "\\E").replace("*", "\\E.*\\Q").replace("?", "\\E.\\Q"));
        for (JsonElement e : data.getAsJsonArray("stories")) {
            JsonObject s = e.getAsJsonObject();
            String t = s.get("title").getAsString();
            if ((title == null || t.contains(title)) && (glob == null || glob.matcher(t).matches())
                    && (category == null || category.equals(s.get("category_id").getAsString()))) {
                found.add(s);
            }
        }
        return found;
    }

    private static JsonObject story(int id) {
        for (JsonElement e : data.getAsJsonArray("stories")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        return null;
    }

    /** Page `page` (from 1) of `num` stories, in the form the app reads, with this user's progress and favourite. */
    private static JsonObject page(List<JsonObject> stories, Map<String, String> p, String user) {
        int num = Integer.parseInt(p.getOrDefault("num", "20"));
        int from = Math.max(0, (Integer.parseInt(p.getOrDefault("page", "1")) - 1) * num);
        JsonArray list = new JsonArray();
        for (JsonObject s : stories.subList(Math.min(from, stories.size()), Math.min(from + num, stories.size()))) {
            int id = s.get("id").getAsInt(), total = s.getAsJsonArray("chapters").size();
            int index = history.get(user).getOrDefault(id, 0);
            Long favorite = favorites.get(user).get(id);
            JsonObject b = new JsonObject();
            b.addProperty("book_id", id);
            for (String key : new String[]{"title", "desc", "author", "category_id", "create_time", "stats_count"}) {
                b.add(key, s.get(key));
            }
            b.addProperty("cover_image", "");
            b.addProperty("category_name", category(s.get("category_id").getAsInt()));
            b.addProperty("total", total);
            b.addProperty("index", index);
            b.addProperty("progress", (double) index / total);
            b.addProperty("favorite_state", favorite == null ? "0" : "1");
            b.addProperty("favorite_time", favorite == null ? "" : String.valueOf(favorite));
            list.add(b);
        }
        JsonObject answer = answer(0, "", list);
        answer.addProperty("has_more", from + num < stories.size());
        return answer;
    }

    private static String category(int id) {
        for (JsonElement e : data.getAsJsonArray("categories")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject().get("name").getAsString();
        }
        return "";
    }

    private static JsonObject answer(int code, String msg, JsonElement body) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        if (body != null) answer.add("data", body);
        return answer;
    }

    /** The query's and the form body's parameters. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String part : (ex.getRequestURI().getRawQuery() + "&" + body).split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                p.put(URLDecoder.decode(part.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return p;
    }

    private static void reply(HttpExchange ex, JsonObject answer) throws IOException {
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
