// Part of the stand-in for the remote score data server: the schedule calendar path.
package scoreserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The schedule calendar, built from schedule.json (categories, filter names, host countries and
 * fixtures of its own) together with the matches of matches.json and the series of series.json.
 * A fixture's "start" is in hours from the server's start, as in matches.json, so its month
 * ("mnth_yr") counts from the current month.
 */
final class Schedule {

    private Schedule() {
    }

    static void register(ScoreServer server) {
        server.route(".*/cbzandroid/2\\.0/sch_calendar\\.json", (path, query) -> calendar(server));
    }

    private static JsonObject calendar(ScoreServer server) throws IOException {
        JsonObject data = server.read("schedule.json").getAsJsonObject();
        JsonArray countries = data.getAsJsonArray("countries");
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : Matches.all(server)) {
            all.add(e.getAsJsonObject());
        }
        for (JsonElement e : data.getAsJsonArray("fixtures")) {
            all.add(e.getAsJsonObject());
        }
        all.sort(Comparator.comparingLong(m -> m.get("start").getAsLong()));
        JsonArray matches = new JsonArray();
        for (JsonObject match : all) {
            matches.add(fixture(server, match, countries));
        }
        JsonArray series = new JsonArray();
        for (JsonElement e : server.read("series.json").getAsJsonArray()) {
            JsonObject o = new JsonObject();
            o.addProperty("id", Matches.s(e.getAsJsonObject(), "id"));
            o.addProperty("name", Matches.s(e.getAsJsonObject(), "name"));
            o.add("srs_category", one(Matches.s(e.getAsJsonObject(), "id")));
            series.add(o);
        }
        JsonObject out = new JsonObject();
        out.add("schedule_category", data.get("categories"));
        out.add("filter_desc", data.get("filters"));
        out.add("matches", matches);
        out.add("series", series);
        out.add("country", countries);
        return out;
    }

    /** One match of the calendar; srs_category names its series and country its host country. */
    private static JsonObject fixture(ScoreServer server, JsonObject match, JsonArray countries) {
        long start = Matches.startTime(server, match);
        String type = Matches.s(match, "type");
        JsonObject o = new JsonObject();
        o.addProperty("matchid", Matches.s(match, "id"));
        o.addProperty("seriesid", Matches.s(match, "series"));
        o.addProperty("nxt_day", "0");
        o.addProperty("team1", Matches.s(match.getAsJsonObject("team1"), "name"));
        o.addProperty("team2", Matches.s(match.getAsJsonObject("team2"), "name"));
        o.addProperty("desc", Matches.s(match, "desc"));
        o.addProperty("tr", "");
        o.addProperty("dom", Matches.format(start, "dd"));
        o.addProperty("strttm", Matches.format(start, "HH:mm") + " GMT");
        o.addProperty("strtdt", Matches.format(start, "EEE, dd MMM yyyy"));
        o.addProperty("dt", Matches.format(start, "yyyy-MM-dd"));
        o.addProperty("ddt", Matches.format(start, "EEE"));
        o.addProperty("ddtcode", Matches.format(start, "yyyyMMdd"));
        o.addProperty("daycode", Matches.format(start, "u"));
        o.addProperty("vnu", Matches.s(match, "ground") + ", " + Matches.s(match, "city"));
        o.addProperty("mnth_yr", Matches.format(start, "MMM,yyyy"));
        o.addProperty("alert", "0");
        o.addProperty("result", match.has("state") && Matches.s(match, "state").equals("complete")
                ? Matches.s(match, "status") : "");
        o.addProperty("isTest", type.equals("TEST") ? "1" : "0");
        o.addProperty("matchTypeId", type.equals("TEST") ? "1" : type.equals("ODI") ? "2" : "3");
        o.add("srs_category", one(Matches.s(match, "series")));
        JsonArray country = new JsonArray();
        for (JsonElement c : countries) {
            if (Matches.s(c.getAsJsonObject(), "name").equals(Matches.s(match, "country"))) {
                country.add(Matches.s(c.getAsJsonObject(), "id"));
            }
        }
        o.add("country", country);
        return o;
    }

    private static JsonArray one(String value) {
        JsonArray a = new JsonArray();
        a.add(value);
        return a;
    }
}
