// Part of the stand-in for the remote score data server: the series, stats, points table and squad paths.
package scoreserver;

import static scoreserver.Matches.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The Series paths: the series list and each series' matches, its stat types and stat tables,
 * its points table and its squads. series.json lists the series; series/stats.json the stat
 * types (columns, row keys, and the key the rows are ranked by); series/ID.json one series'
 * points table and per-format player figures. A series' teams are those of its matches and of
 * its points table; a squad is that team's players in players.json, by role.
 */
final class Series {

    private static final String[] ROLES = {"Batsman", "Wicket-keeper", "All-rounder", "Bowler"};
    private static final String[] SECTIONS = {"Batsmen", "Wicket-keepers", "All-rounders", "Bowlers"};
    private static final String[] FORMATS = {"Test", "Odi", "T20"};

    private Series() {
    }

    static void register(ScoreServer server) {
        server.route(".*/cricbuzz-android/series/", (path, query) -> list(server));
        server.route(".*/cricbuzz-android/series/(\\d+)", (path, query) -> matches(server, path.group(1)));
        server.route(".*/cricbuzz-android/series/(\\d+)/squads/(\\d+)",
                (path, query) -> squad(server, path.group(1), path.group(2)));
        server.route(".*/cbzandroid/series-stats", (path, query) -> statsTypes(server));
        server.route(".*/cbzandroid/statistics/(\\w+)/(\\d+)",
                (path, query) -> statistics(server, path.group(1), path.group(2)));
        server.route(".*/cricbuzz-android/pointstable/series/(\\d+)", (path, query) -> pointsTable(server, path.group(1)));
    }

    private static JsonArray all(ScoreServer server) throws IOException {
        return server.read("series.json").getAsJsonArray();
    }

    /** One series' own data, or null for an unknown series. */
    private static JsonObject data(ScoreServer server, String id) throws IOException {
        if (Matches.byId(all(server), id) == null) {
            return null;
        }
        JsonElement data = server.read("series/" + id + ".json");
        return data == null ? new JsonObject() : data.getAsJsonObject();
    }

    private static JsonObject list(ScoreServer server) throws IOException {
        JsonArray list = new JsonArray();
        for (JsonElement e : all(server)) {
            JsonObject o = new JsonObject();
            o.addProperty("name", s(e.getAsJsonObject(), "name"));
            o.addProperty("id", s(e.getAsJsonObject(), "id"));
            list.add(o);
        }
        JsonObject out = new JsonObject();
        out.add("series", list);
        return out;
    }

    /** The series' matches, in the live shape. */
    private static JsonObject matches(ScoreServer server, String id) throws IOException {
        if (data(server, id) == null) {
            return null;
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : Matches.all(server)) {
            if (s(e.getAsJsonObject(), "series").equals(id)) {
                list.add(Matches.liveItem(server, e.getAsJsonObject()));
            }
        }
        JsonObject out = new JsonObject();
        out.add("matches", list);
        return out;
    }

    private static JsonArray groups(JsonObject data) {
        return data.has("pointsTable") ? data.getAsJsonArray("pointsTable") : new JsonArray();
    }

    private static Set<String> teams(ScoreServer server, String id, JsonObject data) throws IOException {
        Set<String> teams = new LinkedHashSet<>();
        for (JsonElement e : Matches.all(server)) {
            JsonObject match = e.getAsJsonObject();
            if (s(match, "series").equals(id)) {
                teams.add(s(match.getAsJsonObject("team1"), "id"));
                teams.add(s(match.getAsJsonObject("team2"), "id"));
            }
        }
        for (JsonElement group : groups(data)) {
            for (JsonElement team : group.getAsJsonObject().getAsJsonArray("teams")) {
                teams.add(s(team.getAsJsonObject(), "team"));
            }
        }
        return teams;
    }

    /** One team's squad in a series: a header row per role, then that role's players. */
    private static JsonObject squad(ScoreServer server, String id, String team) throws IOException {
        JsonObject data = data(server, id);
        if (data == null || !teams(server, id, data).contains(team)) {
            return null;
        }
        JsonArray players = new JsonArray();
        for (int r = 0; r < ROLES.length; r++) {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : server.read("players.json").getAsJsonArray()) {
                JsonObject p = e.getAsJsonObject();
                if (s(p, "team").equals(team) && s(p, "role").equals(ROLES[r])) {
                    rows.add(squadRow(s(p, "id"), s(p, "name"), s(p, "role"), s(p, "captain"), ROLES[r].equals("Wicket-keeper"), false));
                }
            }
            if (!rows.isEmpty()) {
                players.add(squadRow("0", SECTIONS[r], "", "false", false, true));
                rows.forEach(players::add);
            }
        }
        JsonObject out = new JsonObject();
        out.add("players", players);
        return out;
    }

    private static JsonObject squadRow(String id, String name, String role, String captain, boolean keeper, boolean header) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("name", name);
        o.addProperty("role", role);
        o.addProperty("isCaptain", captain);
        o.addProperty("isKeeper", String.valueOf(keeper));
        o.addProperty("isHeader", String.valueOf(header));
        return o;
    }

    private static JsonObject statType(ScoreServer server, String type) throws IOException {
        for (JsonElement e : server.read("series/stats.json").getAsJsonObject().getAsJsonArray("statsType")) {
            if (s(e.getAsJsonObject(), "type").equals(type)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject statsTypes(ScoreServer server) throws IOException {
        JsonArray types = new JsonArray();
        for (JsonElement e : server.read("series/stats.json").getAsJsonObject().getAsJsonArray("statsType")) {
            JsonObject o = new JsonObject();
            o.addProperty("type", s(e.getAsJsonObject(), "type"));
            o.addProperty("header", s(e.getAsJsonObject(), "header"));
            types.add(o);
        }
        JsonObject stats = new JsonObject();
        stats.add("statsType", types);
        JsonObject out = new JsonObject();
        out.add("series-stats", stats);
        return out;
    }

    /**
     * One stat table of a series: per format, the players that have every key of the stat type,
     * ranked by its sort key; each row also carries the player's id.
     */
    private static JsonObject statistics(ScoreServer server, String type, String id) throws IOException {
        JsonObject data = data(server, id);
        JsonObject stat = statType(server, type);
        if (data == null || stat == null) {
            return null;
        }
        String[] keys = s(stat, "keys").split(",");
        JsonObject details = new JsonObject();
        details.addProperty("seriesName", Matches.seriesName(server, id));
        JsonObject stats = new JsonObject();
        stats.add("seriesDetails", details);
        stats.addProperty("header", s(stat, "columns"));
        stats.addProperty("feedHeader", s(stat, "keys"));
        JsonArray roster = server.read("players.json").getAsJsonArray();
        JsonObject figures = data.has("stats") ? data.getAsJsonObject("stats") : new JsonObject();
        for (String format : FORMATS) {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : figures.has(format) ? figures.getAsJsonArray(format) : new JsonArray()) {
                JsonObject f = e.getAsJsonObject();
                JsonObject row = new JsonObject();
                row.addProperty("id", s(f, "player"));
                for (String key : keys) {
                    if (key.equals("name")) {
                        row.addProperty(key, s(Matches.byId(roster, s(f, "player")), "name"));
                    } else if (f.has(key)) {
                        row.addProperty(key, s(f, key));
                    }
                }
                if (row.size() == keys.length + 1) {
                    rows.add(row);
                }
            }
            String sort = s(stat, "sort");
            rows.sort((a, b) -> Double.compare(Double.parseDouble(s(b, sort)), Double.parseDouble(s(a, sort))));
            JsonArray array = new JsonArray();
            rows.forEach(array::add);
            stats.add(format, array);
        }
        JsonObject out = new JsonObject();
        out.add("series-stats", stats);
        return out;
    }

    /** The points table: a bare [] for a series without one; points are 2 a win, 1 a tie or no result. */
    private static JsonElement pointsTable(ScoreServer server, String id) throws IOException {
        JsonObject data = data(server, id);
        if (data == null) {
            return null;
        }
        if (groups(data).size() == 0) {
            return new JsonArray();
        }
        JsonObject group = new JsonObject();
        for (JsonElement g : groups(data)) {
            JsonArray rows = new JsonArray();
            for (JsonElement e : g.getAsJsonObject().getAsJsonArray("teams")) {
                JsonObject t = e.getAsJsonObject();
                int points = 2 * Integer.parseInt(s(t, "won")) + Integer.parseInt(s(t, "tie")) + Integer.parseInt(s(t, "noresults"));
                JsonObject row = new JsonObject();
                row.addProperty("teamName", Players.teamName(server, s(t, "team")));
                row.addProperty("teamId", s(t, "team"));
                for (String key : new String[]{"played", "won", "lost", "tie", "noresults"}) {
                    row.addProperty(key, s(t, key));
                }
                row.addProperty("pointsscored", String.valueOf(points));
                row.addProperty("runrate", s(t, "runrate"));
                row.addProperty("draw", s(t, "draw"));
                row.addProperty("quotient", "");
                row.addProperty("forValue", "");
                row.addProperty("againstValue", "");
                rows.add(row);
            }
            group.add(s(g.getAsJsonObject(), "group"), rows);
        }
        JsonObject out = new JsonObject();
        out.addProperty("seriesId", id);
        out.addProperty("seriesName", Matches.seriesName(server, id));
        out.add("group", group);
        return out;
    }
}
