// Part of the stand-in for the remote score data server: the player search, profile, ranking and record paths.
package scoreserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * The Players paths of the score stand-in: player search, the player profile and stats, the ICC
 * rankings and the records. The roster is players.json; players/<id>.json holds a player's
 * profile, career and stats (per format, and per series under "series"); players/rankings.json
 * the ranking lists; players/records.json the record types.
 */
final class Players {

    private static final String[] FORMATS = {"test", "odi", "t20"};
    private static final String[] BAT_KEYS = {"matches", "innings", "runs", "highest", "avg", "sr", "hundreds", "fifties"};
    private static final String[] BAT_TITLES = {"Matches", "Innings", "Runs", "Highest", "Average", "Strike Rate", "100s", "50s"};
    private static final String[] BOWL_KEYS = {"matches", "overs", "wickets", "economy", "avg", "best"};
    private static final String[] BOWL_TITLES = {"Matches", "Overs", "Wickets", "Economy", "Average", "Best"};

    private Players() {
    }

    static void register(ScoreServer server) {
        server.route(".*/android/profiles/search", (path, query) -> search(server, query.get("ipstrng")));
        server.route(".*/stats/player/(\\d+)", (path, query) -> profile(server, path.group(1)));
        server.route(".*/statistics/android/rankings/json(batting|bowling|allrounder)",
                (path, query) -> rankings(server, path.group(1)));
        server.route(".*/top-stats", (path, query) -> recordTypes(server));
        server.route(".*/top-stats/(\\w+)/overallseasons/all", (path, query) -> records(server, path.group(1), null));
        server.route(".*/top-stats/(\\w+)/(\\d+)", (path, query) -> records(server, path.group(1), path.group(2)));
    }

    private static JsonArray roster(ScoreServer server) throws IOException {
        return server.read("players.json").getAsJsonArray();
    }

    /** A player's profile and stats file, or an empty object when the data has none. */
    private static JsonObject details(ScoreServer server, String id) throws IOException {
        JsonElement file = server.read("players/" + id + ".json");
        return file == null ? new JsonObject() : file.getAsJsonObject();
    }

    private static JsonObject obj(JsonObject o, String key) {
        return o.has(key) ? o.getAsJsonObject(key) : new JsonObject();
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : "";
    }

    /** The team's name as the matches give it. */
    static String teamName(ScoreServer server, String id) throws IOException {
        for (JsonElement e : Matches.all(server)) {
            for (String key : new String[]{"team1", "team2"}) {
                JsonObject team = e.getAsJsonObject().getAsJsonObject(key);
                if (Matches.s(team, "id").equals(id)) {
                    return Matches.s(team, "name");
                }
            }
        }
        return "";
    }

    /** The roster's players whose names hold the typed text, in roster order. */
    private static JsonObject search(ScoreServer server, String text) throws IOException {
        if (text == null) {
            return null;
        }
        String typed = text.trim().toLowerCase(Locale.ENGLISH);
        JsonArray results = new JsonArray();
        for (JsonElement e : roster(server)) {
            JsonObject player = e.getAsJsonObject();
            if (!typed.isEmpty() && Matches.s(player, "name").toLowerCase(Locale.ENGLISH).contains(typed)) {
                JsonObject o = new JsonObject();
                o.addProperty("fullName", Matches.s(player, "name"));
                o.addProperty("id", Matches.s(player, "id"));
                o.addProperty("teamName", teamName(server, Matches.s(player, "team")));
                o.addProperty("teamId", Matches.s(player, "team"));
                results.add(o);
            }
        }
        JsonObject out = new JsonObject();
        out.add("responseResults", results);
        return out;
    }

    /** One player's info, rankings, debut and last match, and batting and bowling stats. */
    private static JsonObject profile(ScoreServer server, String id) throws IOException {
        JsonObject player = Matches.byId(roster(server), id);
        if (player == null) {
            return null;
        }
        JsonObject file = details(server, id);
        String team = teamName(server, Matches.s(player, "team"));
        JsonObject info = new JsonObject();
        info.addProperty("name", Matches.s(player, "name"));
        info.addProperty("nationality", team);
        JsonArray teams = new JsonArray();
        teams.add(team);
        if (file.has("teams")) {
            teams.addAll(file.getAsJsonArray("teams"));
        }
        info.add("teams", teams);
        info.addProperty("DoB", str(file, "born"));
        info.addProperty("birth_place", str(file, "birthPlace"));
        info.addProperty("role", Matches.s(player, "role"));
        JsonObject style = new JsonObject();
        style.addProperty("bat", str(file, "bat"));
        style.addProperty("bowl", str(file, "bowl"));
        info.add("style", style);

        JsonObject out = new JsonObject();
        out.add("info", info);
        JsonObject ranks = server.read("players/rankings.json").getAsJsonObject();
        JsonObject rankings = new JsonObject();
        for (String category : new String[]{"batting", "bowling"}) {
            JsonObject byFormat = new JsonObject();
            for (String format : FORMATS) {
                JsonArray list = ranks.getAsJsonObject(format.toUpperCase(Locale.ENGLISH)).getAsJsonArray(category);
                JsonObject current = new JsonObject();
                current.addProperty("current", "");
                for (int i = 0; i < list.size(); i++) {
                    if (Matches.s(list.get(i).getAsJsonObject(), "id").equals(id)) {
                        current.addProperty("current", String.valueOf(i + 1));
                    }
                }
                byFormat.add(format, current);
            }
            rankings.add(category, byFormat);
        }
        out.add("rankings", rankings);

        if (file.has("debut")) {
            out.add("debut", matchesPlayed(server, obj(file, "debut")));
            out.add("last_played", matchesPlayed(server, obj(file, "lastPlayed")));
        }
        JsonArray title = new JsonArray();
        JsonArray order = new JsonArray();
        for (String format : FORMATS) {
            title.add(format.equals("test") ? "Test" : format.toUpperCase(Locale.ENGLISH));
            order.add(format);
        }
        out.add("title", title);
        out.add("order", order);
        out.add("batting", statsSection(obj(file, "batting"), BAT_TITLES, BAT_KEYS, file.has("batting")));
        out.add("bowling", statsSection(obj(file, "bowling"), BOWL_TITLES, BOWL_KEYS, file.has("bowling")));
        return out;
    }

    /** Debut or last match per format; a format not played has an empty "against". */
    private static JsonObject matchesPlayed(ScoreServer server, JsonObject byFormat) throws IOException {
        JsonObject out = new JsonObject();
        for (String format : FORMATS) {
            JsonObject match = obj(byFormat, format);
            JsonObject o = new JsonObject();
            o.addProperty("against", match.has("against") ? teamName(server, str(match, "against")) : "");
            o.addProperty("date", str(match, "date"));
            o.addProperty("at", str(match, "at"));
            out.add(format, o);
        }
        return out;
    }

    /** Row titles, their keys and the figures per format ("-" where a format has none). */
    private static JsonObject statsSection(JsonObject stats, String[] titles, String[] keys, boolean known) {
        JsonObject out = new JsonObject();
        if (!known) {
            return out;
        }
        JsonArray title = new JsonArray();
        JsonArray header = new JsonArray();
        for (int i = 0; i < keys.length; i++) {
            title.add(titles[i]);
            header.add(keys[i]);
        }
        JsonObject byFormat = new JsonObject();
        for (String format : FORMATS) {
            JsonObject figures = obj(stats, format);
            JsonObject o = new JsonObject();
            for (String key : keys) {
                o.addProperty(key, figures.has(key) ? str(figures, key) : "-");
            }
            byFormat.add(format, o);
        }
        out.add("title", title);
        out.add("header", header);
        out.add("stats", byFormat);
        return out;
    }

    /** The ranking lists of one category for every format; rank is the place in the list. */
    private static JsonObject rankings(ScoreServer server, String category) throws IOException {
        JsonObject ranks = server.read("players/rankings.json").getAsJsonObject();
        JsonArray roster = roster(server);
        JsonObject formats = new JsonObject();
        String[] types = {"TEST", "ODI", "T20"};
        for (int t = 0; t < types.length; t++) {
            JsonArray list = new JsonArray();
            JsonArray entries = ranks.getAsJsonObject(types[t]).getAsJsonArray(category);
            for (int i = 0; i < entries.size(); i++) {
                JsonObject entry = entries.get(i).getAsJsonObject();
                JsonObject player = Matches.byId(roster, Matches.s(entry, "id"));
                JsonObject o = new JsonObject();
                o.addProperty("id", Matches.s(entry, "id"));
                o.addProperty("name", Matches.s(player, "name"));
                o.addProperty("country", teamName(server, Matches.s(player, "team")));
                o.addProperty("currentRank", String.valueOf(i + 1));
                o.addProperty("currentRating", Matches.s(entry, "rating"));
                o.addProperty("matchTypeId", String.valueOf(t + 1));
                o.addProperty("avg", Matches.s(entry, "avg"));
                o.addProperty("difference", Matches.s(entry, "difference"));
                o.addProperty("trend", Matches.s(entry, "trend"));
                o.addProperty("highestRank", Matches.s(entry, "highestRank"));
                list.add(o);
            }
            JsonObject ranked = new JsonObject();
            ranked.add("playerCurrentRanks", list);
            JsonObject byCategory = new JsonObject();
            byCategory.add(category, ranked);
            formats.add(types[t], byCategory);
        }
        JsonObject out = new JsonObject();
        out.add("Player", formats);
        return out;
    }

    /** The batting and bowling record types. */
    private static JsonObject recordTypes(ScoreServer server) throws IOException {
        JsonObject types = server.read("players/records.json").getAsJsonObject();
        JsonObject stats = new JsonObject();
        for (String side : new String[]{"batting", "bowling"}) {
            JsonArray list = new JsonArray();
            for (JsonElement e : types.getAsJsonArray(side)) {
                JsonObject o = new JsonObject();
                o.addProperty("type", Matches.s(e.getAsJsonObject(), "type"));
                o.addProperty("header", Matches.s(e.getAsJsonObject(), "header"));
                list.add(o);
            }
            stats.add(side + "Stats", list);
        }
        JsonObject out = new JsonObject();
        out.add("top-stats", stats);
        return out;
    }

    /**
     * One record type's tables per format, overall (seriesId null) or for one series (only its
     * format). The row keys keep the order the app reads by position: id, img, name, then five
     * figures. The first choice of relatedSeries is the overall view.
     */
    private static JsonObject records(ScoreServer server, String type, String seriesId) throws IOException {
        JsonObject types = server.read("players/records.json").getAsJsonObject();
        String side = null;
        JsonObject record = null;
        for (String s : new String[]{"batting", "bowling"}) {
            for (JsonElement e : types.getAsJsonArray(s)) {
                if (Matches.s(e.getAsJsonObject(), "type").equals(type)) {
                    side = s;
                    record = e.getAsJsonObject();
                }
            }
        }
        JsonArray seriesList = server.read("series.json").getAsJsonArray();
        JsonObject series = seriesId == null ? null : Matches.byId(seriesList, seriesId);
        if (record == null || (seriesId != null && series == null)) {
            return null;
        }
        String[] keys = side.equals("batting")
                ? new String[]{"matches", "innings", "runs", "avg", "sr"}
                : new String[]{"matches", "overs", "wickets", "economy", "best"};
        String by = Matches.s(record, "by");
        boolean ascending = record.has("ascending") && record.get("ascending").getAsBoolean();

        JsonArray related = new JsonArray();
        JsonObject overall = new JsonObject();
        overall.addProperty("seriesId", "overallseasons/all");
        overall.addProperty("seriesName", "All Series");
        related.add(overall);
        JsonObject stats = new JsonObject();
        String[] formats = {"Test", "Odi", "T20"};
        for (String format : formats) {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : roster(server)) {
                JsonObject player = e.getAsJsonObject();
                JsonObject file = details(server, Matches.s(player, "id"));
                JsonObject figures;
                if (series == null) {
                    figures = obj(obj(file, side), format.toLowerCase(Locale.ENGLISH));
                } else if (Matches.s(series, "type").equalsIgnoreCase(format)) {
                    figures = obj(obj(obj(file, "series"), seriesId), side);
                } else {
                    figures = new JsonObject();
                }
                if (figures.has(by)) {
                    JsonObject row = new JsonObject();
                    row.addProperty("id", Matches.s(player, "id"));
                    row.addProperty("img", Matches.s(player, "id") + ".jpg");
                    row.addProperty("name", Matches.s(player, "name"));
                    for (String key : keys) {
                        row.addProperty(key, str(figures, key));
                    }
                    rows.add(row);
                }
            }
            Comparator<JsonObject> byFigure = Comparator.comparingDouble(r -> Double.parseDouble(str(r, by)));
            rows.sort(ascending ? byFigure : byFigure.reversed());
            JsonArray list = new JsonArray();
            rows.forEach(list::add);
            stats.add(format, list);
        }
        for (JsonElement e : seriesList) {
            String id = Matches.s(e.getAsJsonObject(), "id");
            boolean has = false;
            for (JsonElement p : roster(server)) {
                has |= obj(obj(obj(details(server, Matches.s(p.getAsJsonObject(), "id")), "series"), id), side).has(by);
            }
            if (has) {
                JsonObject o = new JsonObject();
                o.addProperty("seriesId", id);
                o.addProperty("seriesName", Matches.s(e.getAsJsonObject(), "name"));
                related.add(o);
            }
        }
        JsonObject body = new JsonObject();
        body.add("relatedSeries", related);
        for (String format : formats) {
            body.add(format, stats.get(format));
        }
        JsonObject out = new JsonObject();
        out.add("series-stats", body);
        return out;
    }
}
