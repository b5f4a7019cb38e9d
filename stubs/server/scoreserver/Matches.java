// Part of the stand-in for the remote score data server: the match lists (home, live, recent).
package scoreserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The match lists (home, live, recent), built from matches.json and series.json. A match's
 * "start" is in hours from the server's start; "state" is preview, inprogress or complete.
 * players.json is the one roster (ids, names, teams, roles) that every other path names.
 */
final class Matches {

    private Matches() {
    }

    static void register(ScoreServer server) {
        server.route(".*/home", (path, query) -> home(server));
        server.route(".*/matches/live", (path, query) -> live(server));
        server.route(".*/matches/recent", (path, query) -> recent(server));
    }

    static JsonArray all(ScoreServer server) throws IOException {
        return server.read("matches.json").getAsJsonArray();
    }

    /** The match with this id, or null. */
    static JsonObject find(ScoreServer server, String id) throws IOException {
        return byId(all(server), id);
    }

    static JsonObject byId(JsonArray items, String id) {
        for (JsonElement item : items) {
            if (item.getAsJsonObject().get("id").getAsString().equals(id)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    static String seriesName(ScoreServer server, String id) throws IOException {
        JsonObject series = byId(server.read("series.json").getAsJsonArray(), id);
        return series == null ? "" : series.get("name").getAsString();
    }

    static String s(JsonObject o, String key) {
        return o.get(key).getAsString();
    }

    /** Epoch seconds of the match's start. */
    static long startTime(ScoreServer server, JsonObject match) {
        return server.epoch + (long) (match.get("start").getAsDouble() * 3600L);
    }

    static String format(long seconds, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(new Date(seconds * 1000L));
    }

    static JsonArray innings(JsonObject match) {
        return match.getAsJsonArray("innings");
    }

    /** The innings of one team, as the live list gives them. */
    static JsonArray inningsOf(JsonObject match, String teamId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : innings(match)) {
            JsonObject inn = e.getAsJsonObject();
            if (s(inn, "team").equals(teamId)) {
                JsonObject o = new JsonObject();
                o.addProperty("id", s(inn, "id"));
                o.addProperty("score", s(inn, "score"));
                o.addProperty("wkts", s(inn, "wkts"));
                o.addProperty("overs", s(inn, "overs"));
                out.add(o);
            }
        }
        return out;
    }

    /** The id of the team batting now (last innings), or team1 before the first ball. */
    static String battingTeam(JsonObject match) {
        JsonArray innings = innings(match);
        return innings.size() == 0 ? s(match.getAsJsonObject("team1"), "id")
                : s(innings.get(innings.size() - 1).getAsJsonObject(), "team");
    }

    static String otherTeam(JsonObject match, String teamId) {
        String one = s(match.getAsJsonObject("team1"), "id");
        return one.equals(teamId) ? s(match.getAsJsonObject("team2"), "id") : one;
    }

    static JsonObject lastInningsOf(JsonObject match, String teamId) {
        JsonObject last = null;
        for (JsonElement e : innings(match)) {
            if (s(e.getAsJsonObject(), "team").equals(teamId)) {
                last = e.getAsJsonObject();
            }
        }
        return last;
    }

    /** Home: every match, in the featured shape. */
    private static JsonObject home(ScoreServer server) throws IOException {
        JsonArray list = new JsonArray();
        for (JsonElement e : all(server)) {
            list.add(featured(server, e.getAsJsonObject(), true));
        }
        JsonObject out = new JsonObject();
        out.add("liveMatches", list);
        return out;
    }

    /** Recent: the complete matches, newest first, in the featured shape. */
    private static JsonArray recent(ScoreServer server) throws IOException {
        JsonArray list = new JsonArray();
        for (JsonElement e : all(server)) {
            JsonObject match = e.getAsJsonObject();
            if (s(match, "state").equals("complete")) {
                list.add(featured(server, match, false));
            }
        }
        return list;
    }

    private static JsonObject featured(ScoreServer server, JsonObject match, boolean home) throws IOException {
        long start = startTime(server, match);
        JsonObject o = new JsonObject();
        o.addProperty("matchId", s(match, "id"));
        o.addProperty("srsid", s(match, "series"));
        o.addProperty("srs", seriesName(server, s(match, "series")));
        o.addProperty("datapath", s(match, "id") + "/");
        JsonObject team1 = match.getAsJsonObject("team1");
        JsonObject team2 = match.getAsJsonObject("team2");
        JsonObject header = new JsonObject();
        header.addProperty("start_time", String.valueOf(start));
        header.addProperty("end_time", String.valueOf(start + 8 * 3600L));
        if (home) {
            header.addProperty("timeDiff", "0");
        }
        header.addProperty("startdt", format(start, "MMM dd"));
        header.addProperty("stTme", format(start, "HH:mm"));
        header.addProperty("stTmeGMT", format(start, "HH:mm"));
        header.addProperty("mnum", s(match, "desc"));
        header.addProperty("type", s(match, "type"));
        header.addProperty("mchDesc", s(team1, "sName") + " vs " + s(team2, "sName"));
        header.addProperty("mchState", s(match, "state"));
        String toss = s(match, "toss");
        header.addProperty("TW", toss.isEmpty() ? "" : toss.substring(0, toss.indexOf(" won")));
        header.addProperty("decisn", toss.contains("bowl") ? "Bowling" : toss.isEmpty() ? "" : "Batting");
        header.addProperty("grnd", s(match, "ground"));
        header.addProperty("vzone", "+00:00");
        header.addProperty("vcity", s(match, "city"));
        header.addProperty("vcountry", s(match, "country"));
        header.addProperty("status", s(match, "status"));
        header.addProperty("addnStatus", "");
        header.addProperty("MOM", s(match, "mom"));
        header.addProperty("NoOfIngs", String.valueOf(innings(match).size()));
        o.add("header", header);
        if (!s(match, "state").equals("preview")) {
            String bat = battingTeam(match);
            String bowl = otherTeam(match, bat);
            JsonObject batting = lastInningsOf(match, bat);
            JsonObject bowling = lastInningsOf(match, bowl);
            JsonObject mini = new JsonObject();
            mini.addProperty("batteamid", bat);
            mini.addProperty("batteamscore", batting == null ? "0/0" : s(batting, "score") + "/" + s(batting, "wkts"));
            mini.addProperty("bowlteamid", bowl);
            mini.addProperty("bowlteamscore", bowling == null ? "" : s(bowling, "score") + "/" + s(bowling, "wkts"));
            mini.addProperty("overs", batting == null ? "0" : s(batting, "overs"));
            mini.addProperty("bowlteamovers", bowling == null ? "" : s(bowling, "overs"));
            mini.addProperty("rrr", "");
            mini.addProperty("crr", "");
            mini.addProperty("cprtshp", "");
            mini.addProperty("prevOvers", "");
            mini.addProperty("lWkt", "");
            mini.addProperty("oversleft", "");
            o.add("miniscore", mini);
        }
        for (String key : new String[]{"team1", "team2"}) {
            JsonObject team = match.getAsJsonObject(key);
            JsonObject t = new JsonObject();
            t.addProperty("id", s(team, "id"));
            t.addProperty("name", s(team, "name"));
            t.addProperty("fName", s(team, "name"));
            t.addProperty("sName", s(team, "sName"));
            t.addProperty("flag", "team_" + s(team, "id") + ".png");
            o.add(key, t);
        }
        return o;
    }

    /** Live: the matches not yet complete, in the live shape. */
    private static JsonObject live(ScoreServer server) throws IOException {
        JsonArray list = new JsonArray();
        for (JsonElement e : all(server)) {
            JsonObject match = e.getAsJsonObject();
            if (!s(match, "state").equals("complete")) {
                list.add(liveItem(server, match));
            }
        }
        JsonObject out = new JsonObject();
        out.add("matches", list);
        return out;
    }

    /** One match in the live shape; the alarm reads start_time and state at its top level too. */
    static JsonObject liveItem(ScoreServer server, JsonObject match) throws IOException {
        long start = startTime(server, match);
        JsonObject o = new JsonObject();
        o.addProperty("match_id", s(match, "id"));
        o.addProperty("series_id", s(match, "series"));
        o.addProperty("series_name", seriesName(server, s(match, "series")));
        o.addProperty("data_path", s(match, "id") + "/");
        o.addProperty("start_time", String.valueOf(start));
        o.addProperty("state", s(match, "state"));
        JsonObject header = new JsonObject();
        header.addProperty("start_time", String.valueOf(start));
        header.addProperty("end_time", String.valueOf(start + 8 * 3600L));
        header.addProperty("state", s(match, "state"));
        header.addProperty("match_desc", s(match, "desc"));
        header.addProperty("state_title", s(match, "title"));
        header.addProperty("type", s(match, "type"));
        header.addProperty("toss", s(match, "toss"));
        header.addProperty("status", s(match, "status"));
        o.add("header", header);
        if (!s(match, "state").equals("preview")) {
            String bat = battingTeam(match);
            String bowl = otherTeam(match, bat);
            JsonObject batTeam = new JsonObject();
            batTeam.addProperty("id", bat);
            batTeam.add("innings", inningsOf(match, bat));
            o.add("bat_team", batTeam);
            JsonObject bowTeam = new JsonObject();
            bowTeam.addProperty("id", bowl);
            bowTeam.add("innings", inningsOf(match, bowl));
            o.add("bow_team", bowTeam);
        }
        for (String key : new String[]{"team1", "team2"}) {
            JsonObject team = match.getAsJsonObject(key);
            JsonObject t = new JsonObject();
            t.addProperty("id", s(team, "id"));
            t.addProperty("name", s(team, "name"));
            t.addProperty("s_name", s(team, "sName"));
            t.addProperty("flag", "team_" + s(team, "id") + ".png");
            o.add(key, t);
        }
        return o;
    }
}
