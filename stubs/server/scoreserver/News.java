// Part of the stand-in for the remote score data server: the news, story and quotes paths.
package scoreserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;

/**
 * The news index pages, a story's detail and the quotes, built from news/stories.json (newest
 * first; "hours" is the publish time in hours from the server's start) and news/quotes.json.
 */
final class News {

    /** Stories on one index page. */
    static final int PAGE_SIZE = 4;

    private News() {
    }

    static void register(ScoreServer server) {
        server.route(".*/news/index/page/(\\d+)", (path, query) -> page(server, Integer.parseInt(path.group(1))));
        server.route(".*/news/details-html/(\\d+)", (path, query) -> detail(server, path.group(1)));
        server.route(".*/quotes", (path, query) -> quotes(server));
    }

    private static JsonArray stories(ScoreServer server) throws IOException {
        return server.read("news/stories.json").getAsJsonArray();
    }

    /** Page n (from 1) of the index; a page past the last one has an empty list. */
    private static JsonObject page(ScoreServer server, int n) throws IOException {
        if (n < 1) {
            return null;
        }
        JsonArray stories = stories(server);
        JsonArray list = new JsonArray();
        for (int i = (n - 1) * PAGE_SIZE; i < Math.min(n * PAGE_SIZE, stories.size()); i++) {
            JsonObject story = stories.get(i).getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("id", Matches.s(story, "id"));
            o.addProperty("headline", Matches.s(story, "headline"));
            o.addProperty("summary", Matches.s(story, "summary"));
            o.addProperty("timestamp", String.valueOf(server.epoch + story.get("hours").getAsLong() * 3600L));
            o.addProperty("story_type", Matches.s(story, "type"));
            o.addProperty("source", Matches.s(story, "source"));
            o.addProperty("image", Matches.s(story, "image"));
            list.add(o);
        }
        JsonObject out = new JsonObject();
        out.add("news_list", list);
        return out;
    }

    /** The story with this id: headline and paragraphs (HTML). */
    private static JsonObject detail(ScoreServer server, String id) throws IOException {
        JsonObject story = Matches.byId(stories(server), id);
        if (story == null) {
            return null;
        }
        JsonObject out = new JsonObject();
        out.addProperty("hline", Matches.s(story, "headline"));
        out.add("story", story.getAsJsonArray("story"));
        return out;
    }

    private static JsonObject quotes(ScoreServer server) throws IOException {
        JsonArray list = new JsonArray();
        for (JsonElement e : server.read("news/quotes.json").getAsJsonArray()) {
            JsonObject quote = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("comment", Matches.s(quote, "comment"));
            o.addProperty("context", Matches.s(quote, "context"));
            list.add(o);
        }
        JsonObject out = new JsonObject();
        out.add("quotes", list);
        return out;
    }
}
