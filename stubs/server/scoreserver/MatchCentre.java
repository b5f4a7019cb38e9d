// Part of the stand-in for the remote score data server: the match centre's paths (commentary, scorecard, overs, highlights).
package scoreserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The match centre of one match: its commentary document (info, score, partnership and the
 * newest commentary lines), older commentary pages, the scorecard, the overs and the highlights.
 * A match's detail is in match/ID.json: officials, venue, one card per innings of matches.json
 * (extras, batsmen, bowlers, fall of wickets, powerplays), some overs ball by ball (newest first;
 * a complete over carries the score and the figures at its end) and notes (breaks, milestones).
 * The commentary lines, the overs and the highlights are all built from those overs and notes.
 */
final class MatchCentre {

    /** Commentary lines in one page. */
    private static final int PAGE = 10;
    /** Overs in the overs snapshot. */
    private static final int SNAPSHOT_OVERS = 4;

    private MatchCentre() {
    }

    static void register(ScoreServer server) {
        server.route(".*/cbzandroid/3\\.0/match/(\\d+)/commentary\\.json", (path, query) -> commentary(server, path.group(1)));
        server.route(".*/cbzandroid/1\\.0/fullComm\\.php", (path, query) -> olderComments(server, query.get("matchPath"), query.get("fileno")));
        server.route(".*/cbzandroid/3\\.0/match/(\\d+)/scorecard\\.json", (path, query) -> scorecard(server, path.group(1)));
        server.route(".*/cbzandroid/3\\.0/match/(\\d+)/highlights\\.json", (path, query) -> highlights(server, path.group(1)));
        server.route(".*/cbzios/match/(\\d+)/mini-commentary/", (path, query) -> oversSnapshot(server, path.group(1)));
        server.route(".*/cbzios/match/(\\d+)/mini-commentary/(\\d+)/(\\d+)", (path, query) -> oversBlock(server, path.group(1), path.group(2), Integer.parseInt(path.group(3))));
    }

    /** One match: its row in matches.json, its detail and the roster. */
    private static final class Match {
        JsonObject row;
        JsonObject detail;
        Map<String, JsonObject> players = new LinkedHashMap<>();

        JsonObject info(int i) {
            return Matches.innings(row).get(i).getAsJsonObject();
        }

        JsonObject card(int i) {
            return detail.getAsJsonArray("innings").get(i).getAsJsonObject();
        }

        int inningsCount() {
            return Matches.innings(row).size();
        }

        String name(String playerId) {
            return Matches.s(players.get(playerId), "name");
        }

        String surname(String playerId) {
            String name = name(playerId);
            return name.substring(name.lastIndexOf(' ') + 1);
        }

        JsonObject team(String teamId) {
            for (String key : new String[]{"team1", "team2"}) {
                if (Matches.s(row.getAsJsonObject(key), "id").equals(teamId)) {
                    return row.getAsJsonObject(key);
                }
            }
            return null;
        }
    }

    /** The match with this id, or null when it or its detail is not in the data. */
    private static Match load(ScoreServer server, String id) throws IOException {
        if (id == null) {
            return null;
        }
        JsonObject row = Matches.find(server, id);
        JsonElement detail = server.read("match/" + id + ".json");
        if (row == null || detail == null) {
            return null;
        }
        Match match = new Match();
        match.row = row;
        match.detail = detail.getAsJsonObject();
        for (JsonElement e : server.read("players.json").getAsJsonArray()) {
            match.players.put(Matches.s(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        }
        return match;
    }

    // ---- the commentary document and its older pages ----

    private static JsonObject commentary(ScoreServer server, String id) throws IOException {
        Match match = load(server, id);
        if (match == null) {
            return null;
        }
        JsonObject row = match.row;
        long start = Matches.startTime(server, row);
        JsonObject o = new JsonObject();
        o.addProperty("matchId", id);
        o.addProperty("srsid", Matches.s(row, "series"));
        o.addProperty("srs", Matches.seriesName(server, Matches.s(row, "series")));
        for (String key : new String[]{"team1", "team2"}) {
            JsonObject team = row.getAsJsonObject(key);
            JsonObject t = new JsonObject();
            t.addProperty("id", Matches.s(team, "id"));
            t.addProperty("name", Matches.s(team, "name"));
            t.addProperty("sName", Matches.s(team, "sName"));
            JsonArray squad = new JsonArray();
            for (JsonObject p : match.players.values()) {
                if (Matches.s(p, "team").equals(Matches.s(team, "id"))) {
                    squad.add(Matches.s(p, "id"));
                }
            }
            t.add("squad", squad);
            o.add(key, t);
        }
        o.add("players", players(match));
        JsonObject header = new JsonObject();
        header.addProperty("status", Matches.s(row, "status"));
        header.addProperty("mchState", Matches.s(row, "state"));
        header.addProperty("type", Matches.s(row, "type"));
        header.addProperty("startdt", Matches.format(start, "MMM dd"));
        header.addProperty("stTme", Matches.format(start, "HH:mm"));
        header.addProperty("vcity", Matches.s(row, "city"));
        header.addProperty("vcountry", Matches.s(row, "country"));
        o.add("header", header);
        JsonObject official = new JsonObject();
        for (Map.Entry<String, JsonElement> e : match.detail.getAsJsonObject("officials").entrySet()) {
            JsonObject name = new JsonObject();
            name.addProperty("name", e.getValue().getAsString());
            official.add(e.getKey(), name);
        }
        o.add("official", official);
        JsonObject venue = match.detail.getAsJsonObject("venue").deepCopy();
        venue.addProperty("city", Matches.s(row, "city"));
        o.add("venueInfo", venue);
        if (match.inningsCount() > 0) {
            int last = match.inningsCount() - 1;
            JsonObject batting = match.info(last);
            String bat = Matches.s(batting, "team");
            String bowl = Matches.otherTeam(row, bat);
            JsonObject bowling = Matches.lastInningsOf(row, bowl);
            JsonObject mini = new JsonObject();
            mini.addProperty("batteamid", bat);
            mini.addProperty("batteamscore", Matches.s(batting, "score") + "/" + Matches.s(batting, "wkts"));
            mini.addProperty("bowlteamid", bowl);
            mini.addProperty("bowlteamscore", bowling == null ? "" : Matches.s(bowling, "score") + "/" + Matches.s(bowling, "wkts"));
            mini.addProperty("crr", runRate(batting));
            o.add("miniscore", mini);
            JsonArray batsmen = new JsonArray();
            for (JsonObject b : atCrease(match.card(last))) {
                JsonObject x = new JsonObject();
                x.addProperty("batsmanId", Matches.s(b, "id"));
                x.addProperty("sName", match.name(Matches.s(b, "id")));
                x.addProperty("runs", Matches.s(b, "r"));
                x.addProperty("ballsFaced", Matches.s(b, "b"));
                x.addProperty("fours", Matches.s(b, "4s"));
                x.addProperty("sixes", Matches.s(b, "6s"));
                batsmen.add(x);
            }
            o.add("batsmen", batsmen);
            JsonArray bowlers = new JsonArray();
            for (JsonObject b : lastBowlers(match, last)) {
                JsonObject x = new JsonObject();
                x.addProperty("bowlerId", Matches.s(b, "id"));
                x.addProperty("sName", match.name(Matches.s(b, "id")));
                x.addProperty("runs", Matches.s(b, "r"));
                x.addProperty("overs", Matches.s(b, "o"));
                x.addProperty("maiden", Matches.s(b, "m"));
                x.addProperty("wkts", Matches.s(b, "w"));
                bowlers.add(x);
            }
            o.add("bowlers", bowlers);
        }
        o.add("commlines", page(lines(match), 0));
        return o;
    }

    /** fileno 1, 2, ... are the pages after the one in the commentary document; past the end, none. */
    private static JsonObject olderComments(ScoreServer server, String id, String fileno) throws IOException {
        Match match = load(server, id);
        if (match == null || fileno == null || !fileno.matches("\\d+")) {
            return null;
        }
        JsonObject o = new JsonObject();
        o.add("commlines", page(lines(match), Integer.parseInt(fileno)));
        return o;
    }

    private static JsonArray page(List<Line> lines, int number) {
        JsonArray out = new JsonArray();
        for (int i = number * PAGE; i < Math.min(lines.size(), (number + 1) * PAGE); i++) {
            out.add(lines.get(i).json);
        }
        return out;
    }

    /** A commentary line with its place in the match and, for the highlights, its kind. */
    private static final class Line {
        int innings;
        double order;
        String kind;
        String header = "";
        JsonObject json = new JsonObject();
    }

    /** Every commentary line of the match, newest first: the balls of the overs, over breaks and notes. */
    private static List<Line> lines(Match match) {
        List<Line> lines = new ArrayList<>();
        for (JsonElement e : match.detail.getAsJsonArray("overs")) {
            JsonObject over = e.getAsJsonObject();
            int inn = Integer.parseInt(Matches.s(over, "inn"));
            int done = over.get("o").getAsInt() - 1;
            JsonObject card = match.card(inn - 1);
            String bowler = Matches.s(over, "bowler");
            JsonArray bat = over.getAsJsonArray("bat");
            String striker = bat.get(0).getAsString();
            String other = bat.get(1).getAsString();
            int legal = 0;
            int runs = 0;
            List<String> codes = new ArrayList<>();
            int seq = 0;
            for (JsonElement b : over.getAsJsonArray("balls")) {
                String code = b.getAsString();
                codes.add(code);
                String ballno = done + "." + (legal + 1);
                String text;
                String event = "";
                int scored = 0;
                if (code.equals("Wd")) {
                    text = "wide";
                    runs++;
                } else if (code.equals("W")) {
                    event = "wicket";
                    text = "OUT! " + match.name(striker) + " " + dismissal(card, striker);
                } else if (code.startsWith("L")) {
                    scored = Integer.parseInt(code.substring(1));
                    text = "leg byes, " + scored + (scored == 1 ? " run" : " runs");
                } else {
                    scored = Integer.parseInt(code);
                    event = scored == 4 ? "four" : scored == 6 ? "six" : "";
                    text = scored == 0 ? "no run" : scored == 4 ? "FOUR" : scored == 6 ? "SIX"
                            : scored + (scored == 1 ? " run" : " runs");
                }
                Line line = new Line();
                line.innings = inn;
                line.order = done + (++seq) / 100.0;
                line.kind = event;
                line.json.addProperty("event", event);
                line.json.addProperty("ballno", ballno);
                line.json.addProperty("commtxt", match.surname(bowler) + " to " + match.surname(striker) + ", " + text);
                lines.add(line);
                runs += scored;
                if (!code.equals("Wd")) {
                    legal++;
                }
                if (code.equals("W") && over.has("in")) {
                    striker = Matches.s(over, "in");
                } else if (scored % 2 == 1) {
                    String s = striker;
                    striker = other;
                    other = s;
                }
            }
            if (over.has("score")) {
                Line line = new Line();
                line.innings = inn;
                line.order = done + 0.5;
                line.kind = "over";
                JsonObject j = line.json;
                String[] score = Matches.s(over, "score").split("/");
                j.addProperty("event", "over-break");
                j.addProperty("commtxt", "");
                j.addProperty("ballno", "");
                j.addProperty("score", score[0]);
                j.addProperty("wkts", score[1]);
                j.addProperty("o_no", done + ".6");
                j.addProperty("o_summary", String.join(" ", codes));
                j.addProperty("runs", String.valueOf(runs));
                List<Map.Entry<String, JsonElement>> figs = new ArrayList<>(over.getAsJsonObject("figs").entrySet());
                String[] keys = {"bat_s", "bat_ns"};
                for (int i = 0; i < 2; i++) {
                    JsonArray f = figs.get(i).getValue().getAsJsonArray();
                    j.addProperty(keys[i] + "_name", match.name(figs.get(i).getKey()));
                    j.addProperty(keys[i] + "_runs", f.get(0).getAsString());
                    j.addProperty(keys[i] + "_balls", f.get(1).getAsString());
                }
                String[] bowl = Matches.s(over, "bowl").split("-");
                j.addProperty("bowl_name", match.name(bowler));
                j.addProperty("bowl_overs", bowl[0]);
                j.addProperty("bowl_maidens", bowl[1]);
                j.addProperty("bowl_runs", bowl[2]);
                j.addProperty("bowl_wickets", bowl[3]);
                lines.add(line);
            }
        }
        for (JsonElement e : match.detail.getAsJsonArray("notes")) {
            JsonObject note = e.getAsJsonObject();
            String[] at = Matches.s(note, "at").split("\\.");
            Line line = new Line();
            line.innings = Integer.parseInt(Matches.s(note, "inn"));
            // after the ball it names, and after the over break when that ball ends an over
            line.order = Integer.parseInt(at[0]) + (at[1].equals("6") ? 0.6 : Integer.parseInt(at[1]) / 100.0 + 0.005);
            line.kind = "note";
            line.header = Matches.s(note, "header");
            line.json.addProperty("event", Matches.s(note, "event"));
            if (note.has("ball")) {
                line.json.addProperty("ballno", Matches.s(note, "ball"));
            }
            line.json.addProperty("commtxt", Matches.s(note, "text"));
            lines.add(line);
        }
        lines.sort(Comparator.comparingInt((Line l) -> l.innings).thenComparingDouble(l -> l.order).reversed());
        return lines;
    }

    private static String dismissal(JsonObject card, String batsmanId) {
        for (JsonElement e : card.getAsJsonArray("batsmen")) {
            JsonObject b = e.getAsJsonObject();
            if (Matches.s(b, "id").equals(batsmanId)) {
                return Matches.s(b, "out") + " " + Matches.s(b, "r") + "(" + Matches.s(b, "b") + ")";
            }
        }
        return "";
    }

    // ---- the scorecard ----

    private static JsonObject scorecard(ScoreServer server, String id) throws IOException {
        Match match = load(server, id);
        if (match == null) {
            return null;
        }
        JsonObject o = new JsonObject();
        JsonObject header = new JsonObject();
        header.addProperty("type", Matches.s(match.row, "type"));
        header.addProperty("status", Matches.s(match.row, "status"));
        o.add("header", header);
        o.add("players", players(match));
        JsonObject all = new JsonObject();
        Map<String, Integer> batted = new LinkedHashMap<>();
        for (int i = 0; i < match.inningsCount(); i++) {
            JsonObject info = match.info(i);
            JsonObject card = match.card(i);
            String team = Matches.s(info, "team");
            int nth = batted.merge(team, 1, Integer::sum);
            JsonObject inn = new JsonObject();
            inn.addProperty("battingteam", Matches.s(match.team(team), "name"));
            inn.addProperty("battingteamid", team);
            inn.addProperty("innDesc", (nth == 1 ? "1st" : "2nd") + " Inn");
            inn.addProperty("runs", Matches.s(info, "score"));
            inn.addProperty("wickets", Matches.s(info, "wkts"));
            inn.addProperty("overs", Matches.s(info, "overs"));
            JsonObject ex = card.getAsJsonObject("extras");
            JsonObject extras = new JsonObject();
            int total = 0;
            for (String key : new String[]{"b", "lb", "w", "nb", "p"}) {
                total += ex.get(key).getAsInt();
            }
            extras.addProperty("total", String.valueOf(total));
            extras.addProperty("byes", Matches.s(ex, "b"));
            extras.addProperty("legByes", Matches.s(ex, "lb"));
            extras.addProperty("wideBalls", Matches.s(ex, "w"));
            extras.addProperty("noBalls", Matches.s(ex, "nb"));
            extras.addProperty("penalty", Matches.s(ex, "p"));
            inn.add("extras", extras);
            JsonArray batsmen = new JsonArray();
            for (JsonElement e : card.getAsJsonArray("batsmen")) {
                JsonObject b = e.getAsJsonObject();
                JsonObject x = new JsonObject();
                x.addProperty("batsmanId", Matches.s(b, "id"));
                x.addProperty("run", Matches.s(b, "r"));
                x.addProperty("ball", Matches.s(b, "b"));
                x.addProperty("four", Matches.s(b, "4s"));
                x.addProperty("six", Matches.s(b, "6s"));
                x.addProperty("sr", String.format(Locale.ENGLISH, "%.2f", b.get("r").getAsInt() * 100.0 / Math.max(1, b.get("b").getAsInt())));
                x.addProperty("outdescription", Matches.s(b, "out"));
                batsmen.add(x);
            }
            inn.add("batsmen", batsmen);
            JsonArray bowlers = new JsonArray();
            for (JsonElement e : card.getAsJsonArray("bowlers")) {
                JsonObject b = e.getAsJsonObject();
                JsonObject x = new JsonObject();
                x.addProperty("bowlerId", Matches.s(b, "id"));
                x.addProperty("over", Matches.s(b, "o"));
                x.addProperty("maiden", Matches.s(b, "m"));
                x.addProperty("run", Matches.s(b, "r"));
                x.addProperty("wicket", Matches.s(b, "w"));
                x.addProperty("sr", String.format(Locale.ENGLISH, "%.2f", b.get("r").getAsInt() * 6.0 / Math.max(1, balls(Matches.s(b, "o")))));
                bowlers.add(x);
            }
            inn.add("bowlers", bowlers);
            JsonArray fow = new JsonArray();
            for (JsonElement e : card.getAsJsonArray("fow")) {
                JsonObject f = e.getAsJsonObject();
                JsonObject x = new JsonObject();
                x.addProperty("outBatsmanId", Matches.s(f, "id"));
                x.addProperty("wicketnbr", Matches.s(f, "n"));
                x.addProperty("overnbr", Matches.s(f, "over"));
                x.addProperty("run", Matches.s(f, "score"));
                fow.add(x);
            }
            inn.add("fow", fow);
            JsonArray powerPlays = new JsonArray();
            for (JsonElement e : card.getAsJsonArray("powerPlays")) {
                JsonObject p = e.getAsJsonObject();
                JsonObject x = new JsonObject();
                x.addProperty("type", Matches.s(p, "type"));
                x.addProperty("OverFrom", Matches.s(p, "from"));
                x.addProperty("OverTo", Matches.s(p, "to"));
                x.addProperty("Runs", Matches.s(p, "runs"));
                powerPlays.add(x);
            }
            inn.add("powerPlays", powerPlays);
            all.add(String.valueOf(i + 1), inn);
        }
        o.add("Innings", all);
        return o;
    }

    // ---- the overs ----

    /** The score, partnership, batsmen and bowlers now, and the newest overs of the last innings. */
    private static JsonObject oversSnapshot(ScoreServer server, String id) throws IOException {
        Match match = load(server, id);
        if (match == null) {
            return null;
        }
        JsonObject o = new JsonObject();
        JsonObject header = new JsonObject();
        header.addProperty("status", Matches.s(match.row, "status"));
        o.add("header", header);
        JsonArray lines = new JsonArray();
        if (match.inningsCount() == 0) {
            o.addProperty("prtshp", "");
            o.addProperty("crr", "");
            o.add("comm_lines", lines);
            return o;
        }
        int last = match.inningsCount() - 1;
        JsonObject batting = match.info(last);
        JsonArray fow = match.card(last).getAsJsonArray("fow");
        int runs = batting.get("score").getAsInt();
        int balls = balls(Matches.s(batting, "overs"));
        if (fow.size() > 0) {
            JsonObject lastWicket = fow.get(fow.size() - 1).getAsJsonObject();
            runs -= lastWicket.get("score").getAsInt();
            balls -= balls(Matches.s(lastWicket, "over"));
        }
        o.addProperty("prtshp", runs + "(" + balls + ")");
        o.addProperty("crr", runRate(batting));
        String bat = Matches.s(batting, "team");
        String[] teams = {bat, Matches.otherTeam(match.row, bat)};
        String[] keys = {"bat_team", "bow_team"};
        for (int i = 0; i < 2; i++) {
            JsonObject team = new JsonObject();
            team.addProperty("name", Matches.s(match.team(teams[i]), "name"));
            team.add("innings", Matches.inningsOf(match.row, teams[i]));
            o.add(keys[i], team);
        }
        JsonArray batsman = new JsonArray();
        for (JsonObject b : atCrease(match.card(last))) {
            JsonObject x = new JsonObject();
            x.addProperty("id", Matches.s(b, "id"));
            x.addProperty("name", match.name(Matches.s(b, "id")));
            x.addProperty("r", Matches.s(b, "r"));
            x.addProperty("b", Matches.s(b, "b"));
            x.addProperty("4s", Matches.s(b, "4s"));
            x.addProperty("6s", Matches.s(b, "6s"));
            x.addProperty("strike", String.format(Locale.ENGLISH, "%.2f", b.get("r").getAsInt() * 100.0 / Math.max(1, b.get("b").getAsInt())));
            batsman.add(x);
        }
        o.add("batsman", batsman);
        JsonArray bowler = new JsonArray();
        for (JsonObject b : lastBowlers(match, last)) {
            JsonObject x = new JsonObject();
            x.addProperty("id", Matches.s(b, "id"));
            x.addProperty("name", match.name(Matches.s(b, "id")));
            x.addProperty("o", Matches.s(b, "o"));
            x.addProperty("m", Matches.s(b, "m"));
            x.addProperty("r", Matches.s(b, "r"));
            x.addProperty("w", Matches.s(b, "w"));
            bowler.add(x);
        }
        o.add("bowler", bowler);
        for (JsonObject over : oversOf(match, last + 1)) {
            if (lines.size() < SNAPSHOT_OVERS) {
                lines.add(overLine(server, match, over));
            }
        }
        o.add("comm_lines", lines);
        return o;
    }

    /** The overs of one innings from upTo - 19 to upTo, newest first. */
    private static JsonArray oversBlock(ScoreServer server, String id, String innings, int upTo) throws IOException {
        Match match = load(server, id);
        if (match == null || Integer.parseInt(innings) < 1 || Integer.parseInt(innings) > match.inningsCount()) {
            return null;
        }
        JsonArray out = new JsonArray();
        for (JsonObject over : oversOf(match, Integer.parseInt(innings))) {
            int number = over.get("o").getAsInt();
            if (number > upTo - 20 && number <= upTo) {
                out.add(overLine(server, match, over));
            }
        }
        return out;
    }

    private static List<JsonObject> oversOf(Match match, int innings) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : match.detail.getAsJsonArray("overs")) {
            if (Matches.s(e.getAsJsonObject(), "inn").equals(String.valueOf(innings))) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private static JsonObject overLine(ScoreServer server, Match match, JsonObject over) {
        int inn = Integer.parseInt(Matches.s(over, "inn"));
        int number = over.get("o").getAsInt();
        int runs = 0;
        for (JsonElement b : over.getAsJsonArray("balls")) {
            String code = b.getAsString();
            runs += code.equals("Wd") ? 1 : code.equals("W") ? 0 : Integer.parseInt(code.replace("L", ""));
        }
        JsonObject x = new JsonObject();
        x.addProperty("o_no", String.valueOf(number));
        x.addProperty("i_id", String.valueOf(inn));
        // four minutes an over from the match's start; innings lie a thousand overs apart, so no two overs share a stamp
        x.addProperty("timestamp", String.valueOf((Matches.startTime(server, match.row) + (inn - 1) * 240000L + number * 240L) * 1000L));
        x.addProperty("runs", String.valueOf(runs));
        JsonArray bowler = new JsonArray();
        bowler.add(Matches.s(over, "bowler"));
        x.add("bowler", bowler);
        x.add("batsman", over.getAsJsonArray("bat").deepCopy());
        x.add("o_summary", over.getAsJsonArray("balls").deepCopy());
        return x;
    }

    // ---- the highlights ----

    /** Per innings, its wickets, fours, sixes and the notes with a header, newest first. */
    private static JsonObject highlights(ScoreServer server, String id) throws IOException {
        Match match = load(server, id);
        if (match == null) {
            return null;
        }
        List<Line> lines = lines(match);
        JsonArray list = new JsonArray();
        for (int i = 1; i <= match.inningsCount(); i++) {
            JsonObject inn = new JsonObject();
            inn.addProperty("Innings", String.valueOf(i));
            String[][] kinds = {{"Wickets", "wicket"}, {"Fours", "four"}, {"Sixes", "six"}, {"Others", "note"}};
            for (String[] kind : kinds) {
                JsonArray items = new JsonArray();
                for (Line line : lines) {
                    if (line.innings == i && line.kind.equals(kind[1]) && !(kind[1].equals("note") && line.header.isEmpty())) {
                        JsonObject x = new JsonObject();
                        x.addProperty("header", line.header);
                        x.addProperty("commtxt", Matches.s(line.json, "commtxt"));
                        x.addProperty("ballno", line.json.has("ballno") ? Matches.s(line.json, "ballno") : "");
                        items.add(x);
                    }
                }
                inn.add(kind[0], items);
            }
            list.add(inn);
        }
        JsonObject o = new JsonObject();
        o.add("highlights", list);
        return o;
    }

    // ---- shared ----

    private static JsonArray players(Match match) {
        JsonArray out = new JsonArray();
        for (String teamKey : new String[]{"team1", "team2"}) {
            String team = Matches.s(match.row.getAsJsonObject(teamKey), "id");
            for (JsonObject p : match.players.values()) {
                if (Matches.s(p, "team").equals(team)) {
                    JsonObject x = new JsonObject();
                    x.addProperty("id", Matches.s(p, "id"));
                    x.addProperty("fName", Matches.s(p, "name"));
                    x.addProperty("name", Matches.s(p, "name"));
                    x.addProperty("role", Matches.s(p, "role"));
                    out.add(x);
                }
            }
        }
        return out;
    }

    /** The batsmen not out in the innings. */
    private static List<JsonObject> atCrease(JsonObject card) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : card.getAsJsonArray("batsmen")) {
            String how = Matches.s(e.getAsJsonObject(), "out");
            if (how.equals("batting") || how.equals("not out")) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** The bowlers of the two newest overs of the innings, or its last two bowlers when no over is kept. */
    private static List<JsonObject> lastBowlers(Match match, int index) {
        List<String> ids = new ArrayList<>();
        for (JsonObject over : oversOf(match, index + 1)) {
            if (ids.size() < 2 && !ids.contains(Matches.s(over, "bowler"))) {
                ids.add(Matches.s(over, "bowler"));
            }
        }
        JsonArray bowlers = match.card(index).getAsJsonArray("bowlers");
        if (ids.isEmpty()) {
            for (int i = Math.max(0, bowlers.size() - 2); i < bowlers.size(); i++) {
                ids.add(Matches.s(bowlers.get(i).getAsJsonObject(), "id"));
            }
        }
        List<JsonObject> out = new ArrayList<>();
        for (String bowlerId : ids) {
            for (JsonElement e : bowlers) {
                if (Matches.s(e.getAsJsonObject(), "id").equals(bowlerId)) {
                    out.add(e.getAsJsonObject());
                }
            }
        }
        return out;
    }

    /** Legal balls in overs written as "18.2". */
    private static int balls(String overs) {
        String[] p = overs.split("\\.");
        return Integer.parseInt(p[0]) * 6 + (p.length > 1 ? Integer.parseInt(p[1]) : 0);
    }

    private static String runRate(JsonObject innings) {
        return String.format(Locale.ENGLISH, "%.2f", innings.get("score").getAsInt() * 6.0 / Math.max(1, balls(Matches.s(innings, "overs"))));
    }
}
