/*
 * Shows a match scorecard in a fragment. It reads match identifiers from its arguments, checks
 * connectivity once when the view is built, then has Ion fetch a scorecard JSON object in the
 * background. The callback passes the response text to displydata. That method parses a header, a
 * player roster and up to four numbered innings into ScoreCardData objects, turning each batsman,
 * bowler and dismissed-batsman id into a name through the roster. The list goes to
 * ScoreCardTeamAdapter only after every present innings has parsed. A null, empty or unparseable
 * response swaps the main layout for a no-data layout with a message.
 */
package com.aldalia.cric.live.score.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.aldalia.cric.live.score.Model.Player;
import com.aldalia.cric.live.score.Model.ScoreCardData;
import com.aldalia.cric.live.score.R;
import com.aldalia.cric.live.score.adapter.ScoreCardTeamAdapter;
import com.aldalia.cric.live.score.utils.ConnectionDetector;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MatchScoreCardFragment extends Fragment {
    /**
     * Root view inflated in onCreateView. Every findViewById in init reads from it, so init must
     * not run before inflation.
     */
    View view;
    /**
     * Context for Ion, resources, ConnectionDetector and the adapter. The one-argument constructor
     * sets it, and onAttach sets it again from the attached context, replacing any earlier value.
     */
    Activity activity;
    Toolbar toolbar;
    ProgressBar progressBar;
    LinearLayout lout_main, loutNoData;
    TextView tvNoData, tvStatus;
    ConnectionDetector cd;
    /**
     * Sampled once in init. Nothing in this class re-checks it, so a connection that appears later
     * does not start a load.
     */
    Boolean isInternetPresent = false;
    RecyclerView listScoreCard;
    LinearLayoutManager mLayoutManager;
    ScoreCardTeamAdapter listAdapter;
    /**
     * Replaced with a fresh list at the start of each displydata call. It holds one ScoreCardData
     * per innings found, added in key order "1" to "4".
     */
    ArrayList<ScoreCardData> scoreCardDatas;
    RelativeLayout lout_refresh;
    TextView tvappName;
    /**
     * Both come from the arguments bundle in onCreate. seriesid is forwarded unchanged to
     * ScoreCardTeamAdapter.
     */
    String id ,seriesid;
    /**
     * Starts empty and is replaced only when the header has a "type" key. Otherwise the adapter
     * receives "".
     */
    String matchFormate="";
    /**
     * Placed into the request path by getData, between the fixed prefix and the scorecard file
     * name.
     */
    private String datapath;
    /**
     * The lint suppression is needed because Android re-creates fragments through the no-argument
     * constructor. An Activity passed here is not kept across such a recreation, which is why
     * onAttach assigns the field as well.
     */
    @SuppressLint("ValidFragment")
    public MatchScoreCardFragment(Activity activity) {
        this.activity = activity;
    }

    /**
     * Used when the framework restores the fragment. The identifiers then come only from the
     * arguments bundle read in onCreate.
     */
    public MatchScoreCardFragment() {

    }

    /**
     * Casts the context to Activity. A host context that is not an Activity would throw
     * ClassCastException here.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Runs before onCreate and onCreateView, so init and getData always see an attached
        // Activity, even after a recreation through the empty constructor.
        activity = (Activity) context;
    }

    /**
     * Inflates without attaching to the container (the false argument), because the fragment
     * manager adds the view itself. It then calls init straight away, which may start the network
     * request before this method returns.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_scorecard, container, false);
        init();
        return view;
    }

    /**
     * Runs before onCreateView, so datapath is already set when getData builds the request.
     * Without an arguments bundle, id, seriesid and datapath all stay null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            id= getArguments().getString("id");
            seriesid= getArguments().getString("seriesid");
            datapath= getArguments().getString("datapath");

        }
    }

    /**
     * Reaches into the host activity's layout, not this fragment's view. It casts to
     * AppCompatActivity, which throws if the host is a plain Activity. It hides the reload layout
     * and puts the given name in the app-name text. Nothing happens when the activity has no
     * support action bar.
     */
    public void updateToolbar(String name) {
        AppCompatActivity act = (AppCompatActivity) activity;
        if (act.getSupportActionBar() != null) {
            // The custom view is cast to Toolbar and stored, but the steps below find their views
            // through the activity, not through this toolbar.
            toolbar = (Toolbar) act.getSupportActionBar()
                    .getCustomView();
            lout_refresh = (RelativeLayout) activity
                    .findViewById(R.id.rlayout_reload);
            lout_refresh.setVisibility(View.GONE);
            tvappName = (TextView) activity
                    .findViewById(R.id.txt_app_name);
            tvappName.setText(name);

        }
    }

    /**
     * Binds the views, attaches a vertical LinearLayoutManager, and then either starts the load or
     * shows the no-internet message. The layout manager has to be set before the adapter is
     * attached in displydata, or the RecyclerView has nothing to lay out rows with.
     */
    public void init() {
        progressBar = view.findViewById(R.id.progressBar);
        tvNoData = view.findViewById(R.id.txt_no_data);
        lout_main = view.findViewById(R.id.layout_mainview);
        loutNoData = view.findViewById(R.id.layout_no_data);
        tvStatus = view.findViewById(R.id.txt_match_status);
        cd = new ConnectionDetector(activity);
        // Connectivity is read a single time, when the view is created.
        isInternetPresent = cd.isConnectingToInternet();
        listScoreCard = view.findViewById(R.id.rv_live_match);
        mLayoutManager = new LinearLayoutManager(activity);
        listScoreCard.setLayoutManager(mLayoutManager);
        // Only the connected branch starts a request. The offline branch leaves the progress bar
        // as the layout defines it and shows the no-data layout with the no-internet string.
        if (isInternetPresent) {
            getData();
        } else {
            lout_main.setVisibility(View.GONE);
            loutNoData.setVisibility(View.VISIBLE);
            tvNoData.setText(activity.getResources().getString(R.string.no_internet_connection));
        }
    }

    /**
     * Shows the progress bar, then returns at once. Ion loads in the background and calls
     * ScoreCardCallback when it finishes. The bar is hidden again either at the start of
     * displydata or in the callback's failure branch.
     */
    private void getData() {

        progressBar.setVisibility(View.VISIBLE);
        // datapath is joined directly between the prefix and "scorecard.json" with nothing added
        // between them. The response is parsed as a Gson JsonObject, so a body that is not a JSON
        // object reaches the callback as a null result.
        Ion.with(activity).load("http://mapps.cricbuzz.com/cbzandroid/3.0/match/" + datapath + "scorecard.json").asJsonObject().setCallback(new ScoreCardCallback());


    }


    /**
     * Receives Ion's outcome. The exception argument is not examined: a null result, whatever its
     * cause, shows the not-started message. Any other result goes to displydata as its JSON text.
     */
    class ScoreCardCallback implements FutureCallback<JsonObject> {
        @Override
        public void onCompleted(Exception e, JsonObject result) {
            // The result is turned back into text here and parsed again with org.json in
            // displydata. The two libraries meet only through this string.
            if (result != null && !result.toString().equals("")) {
                displydata(result.toString());
            } else {
                // Hiding the bar here matters because displydata, which would otherwise hide it,
                // is never called on this path.
                progressBar.setVisibility(View.GONE);
                lout_main.setVisibility(View.GONE);
                loutNoData.setVisibility(View.VISIBLE);
                tvNoData.setText(activity.getResources().getString(R.string.not_match_started));
            }
        }
    }

    /**
     * Converts the response text into the scorecard list and either binds it or shows a message.
     * The steps run in a fixed order: header, then players, then innings. The roster must be
     * filled before any innings, because every batsman, bowler and fall-of-wicket entry looks its
     * name up there. A missing required key throws JSONException, which drops every innings parsed
     * so far.
     */
    private void displydata(String result) {
        scoreCardDatas = new ArrayList<>();
        // Hidden before the try block, so it stays hidden on every exit below, the JSONException
        // path included.
        progressBar.setVisibility(View.GONE);
        try {
            // Throws JSONException for text that is not a JSON object. That is handled by the
            // catch at the end, which shows the no-information message.
            JSONObject postObject = new JSONObject(result);
            // Because && binds tighter than ||, this reads (postObject.length() > 0 && result is
            // not "[ ]") || result is not "{}". For an empty object both sides are false, so the
            // else branch that follows the whole body runs. Any text other than "{}" satisfies the
            // second side.
            if (postObject.length() > 0 && result.equalsIgnoreCase("[ ]") == false || result.equalsIgnoreCase("{}") == false) {
                // A zero-length string falls through to the matching else branch and the
                // not-started message.
                if (result.length() > 0) {
                    // The header is optional. Without it the status text keeps its layout value
                    // and matchFormate stays "".
                    if (postObject.has("header")) {
                        JSONObject jobj_header = postObject.getJSONObject("header");
                        // "type" is optional inside the header. Only when it is present does
                        // matchFormate change from "".
                        if (jobj_header.length() > 0 && jobj_header.has("type"))
                        {
                            matchFormate=            jobj_header.getString("type") ;
                        }
                        // Unlike "type", "status" is required once a header exists. If it is
                        // missing, getString throws and the whole response ends in the
                        // no-information message.
                        tvStatus.setText(postObject.getJSONObject("header").getString("status"));

                    }

                    // Roster used only for id-to-name lookups. Without a "players" key it stays
                    // empty, and no batsman, bowler or wicket entry gets a name set.
                    ArrayList<Player> players = new ArrayList<>();

                    if (postObject.has("players")) {

                        // Every player entry must carry name, fName, id and role. Missing any one
                        // of them throws and abandons the parse. Only fName is read back later, as
                        // the display name.
                        JSONArray jArr = postObject.getJSONArray("players");
                        for (int i = 0; i < jArr.length(); i++) {
                            JSONObject jsonObject = jArr.getJSONObject(i);
                            Player player = new Player();
                            player.setName(jsonObject.getString("name"));
                            player.setfName(jsonObject.getString("fName"));
                            player.setId(jsonObject.getString("id"));
                            player.setRole(jsonObject.getString("role"));
                            players.add(player);

                        }

                    }
                    // If "Innings" is absent, neither the adapter branch nor the not-started
                    // branch runs. The progress bar is already hidden, but no adapter is attached
                    // and the no-data layout is not shown.
                    if (postObject.has("Innings")) {
                        JSONObject jobj_innings = postObject.getJSONObject("Innings");
                        // An empty Innings object goes to the not-started message in the else
                        // branch that follows the innings blocks.
                        if (jobj_innings != null && jobj_innings.length() > 0) {
                                // The first innings is always expected; a missing one ends parsing
                                JSONObject jobj_1 = jobj_innings.getJSONObject("1");

                                // Holds the first innings. Its fields are filled in order: summary
                                // strings, extras, then a single child that carries the batsmen,
                                // bowlers, wickets and powerplays.
                                ScoreCardData data1 = new ScoreCardData();

                                data1.setTeamName(jobj_1.getString("battingteam"));
                                data1.setInningsId(jobj_1.getString("battingteamid"));
                                data1.setInnDesc(jobj_1.getString("innDesc"));
                                data1.setTotalruns(jobj_1.getString("runs"));
                                // The display score joins runs, wickets and overs. For example,
                                // runs "154", wickets "6" and overs "20.0" give "154-6 (20.0)".
                                // All three keys are required.
                                data1.setScore(jobj_1.getString("runs") + "-" + jobj_1.getString("wickets") + " (" + jobj_1.getString("overs") + ")");

                                // When extras are present, all six sub-keys must exist. If the
                                // extras object is missing entirely, the else branch fills six "0"
                                // strings instead.
                                if (jobj_1.has("extras")) {
                                    JSONObject jobj_extra = jobj_1.getJSONObject("extras");
                                    ScoreCardData.ExtraData extraData = new ScoreCardData.ExtraData(jobj_extra.getString("total"), jobj_extra.getString("byes"), jobj_extra.getString("legByes"), jobj_extra.getString("wideBalls"), jobj_extra.getString("noBalls"), jobj_extra.getString("penalty"));
                                    data1.setExtraData(extraData);
                                } else {
                                    ScoreCardData.ExtraData extraData = new ScoreCardData.ExtraData("0", "0", "0", "0", "0", "0");
                                    data1.setExtraData(extraData);
                                }

                                // New lists for this innings only, so the innings never share a
                                // batsmen, bowler, wicket or powerplay list.
                                ArrayList<ScoreCardData.bastmanData> arrayListBatsmen = new ArrayList<>();
                                ArrayList<ScoreCardData.Child> childArrayList = new ArrayList<>();
                                // Runs before the first data1.child access below. Every loop that
                                // follows writes through that one child.
                                data1.createChildObject();
// Batsmen Data
                                JSONArray jArr = jobj_1.getJSONArray("batsmen");
                                // The "batsmen" array is required (getJSONArray throws without
                                // it). Each entry needs batsmanId, run, ball, four, six, sr and
                                // outdescription.
                                for (int ii = 0; ii < jArr.length(); ii++) {
                                    JSONObject jsonObject = jArr.getJSONObject(ii);
                                    // Called once per entry, before that entry's setters. The list
                                    // append below then stores whatever data1.child.bastmanData
                                    // refers to at that point.
                                    data1.child.createBatsObject();
                                    data1.child.bastmanData.setBatId(jsonObject.getString("batsmanId"));
                                    // Linear, case-insensitive match of the entry's id against the
                                    // roster, stopping at the first hit. With 22 players each
                                    // batsman takes up to 22 comparisons. When no id matches, no
                                    // name is set.
                                    for (int p = 0; p < players.size(); p++) {
                                        if (players.get(p).getId().equalsIgnoreCase(jsonObject.getString("batsmanId"))) {
                                            data1.child.bastmanData.setBatName(players.get(p).getfName());
                                            break;
                                        }
                                    }
                                    data1.child.bastmanData.setRuns(jsonObject.getString("run"));
                                    data1.child.bastmanData.setBalls(jsonObject.getString("ball"));
                                    data1.child.bastmanData.setFours(jsonObject.getString("four"));
                                    data1.child.bastmanData.setSixes(jsonObject.getString("six"));
                                    data1.child.bastmanData.setStrikeRate(jsonObject.getString("sr"));
                                    data1.child.bastmanData.setOutDesc(jsonObject.getString("outdescription"));

                                    // Entries whose outdescription is an empty string are not
                                    // added, though their fields were filled. A card with 11
                                    // batsmen, of whom 4 have an empty description, puts 7 rows in
                                    // the list.
                                    if (!jsonObject.getString("outdescription").equals("")) {
                                        arrayListBatsmen.add(data1.child.bastmanData);
                                    }
                                }
                                // Stores this innings' filtered batsmen list on the child.
                                data1.child.setBastmanDataArrayList(arrayListBatsmen);
// Bowlers Data

                                ArrayList<ScoreCardData.bowlerData> arrayListBowlers = new ArrayList<>();
                                // "bowlers" is also required. Unlike the batsmen, every bowler
                                // entry is appended, with no filter.
                                JSONArray jRRBwr = jobj_1.getJSONArray("bowlers");
                                for (int ii = 0; ii < jRRBwr.length(); ii++) {
                                    // Called once per bowler, before the id is read and the fields
                                    // are set.
                                    data1.child.createBowlsObject();
                                    JSONObject jobjBwlr = jRRBwr.getJSONObject(ii);
                                    data1.child.bowlerData.setBowlerId(jobjBwlr.getString("bowlerId"));
                                    // Same first-match roster lookup as for batsmen, keyed on
                                    // bowlerId.
                                    for (int p = 0; p < players.size(); p++) {
                                        if (players.get(p).getId().equalsIgnoreCase(jobjBwlr.getString("bowlerId"))) {
                                            data1.child.bowlerData.setBowlName(players.get(p).getfName());
                                            break;
                                        }
                                    }
                                    data1.child.bowlerData.setOvers(jobjBwlr.getString("over"));
                                    data1.child.bowlerData.setMaidens(jobjBwlr.getString("maiden"));
                                    data1.child.bowlerData.setRuns(jobjBwlr.getString("run"));
                                    data1.child.bowlerData.setWickets(jobjBwlr.getString("wicket"));
                                    data1.child.bowlerData.setEconomy(jobjBwlr.getString("sr"));
                                    arrayListBowlers.add(data1.child.bowlerData);
                                }
                                data1.child.setBowlerDataArrayList(arrayListBowlers);
// Wicket Data

                                ArrayList<ScoreCardData.wicketData> arrayListWkt = new ArrayList<>();

                                // Fall of wickets is optional. setWicketDataArrayList is called
                                // only inside this branch, so without "fow" the child's wicket
                                // list is never assigned here.
                                if (jobj_1.has("fow")) {

                                    JSONArray jRRWkt = jobj_1.getJSONArray("fow");
                                    for (int ii = 0; ii < jRRWkt.length(); ii++) {
                                        // One wicket object is requested per fow entry. Each entry
                                        // needs outBatsmanId, wicketnbr, overnbr and run.
                                        data1.child.createWicketObject();
                                        JSONObject jobjwkt = jRRWkt.getJSONObject(ii);
                                        data1.child.wicketData.setBatId(jobjwkt.getString("outBatsmanId"));
                                        // The dismissed batsman's name comes from the same roster
                                        // scan, keyed on outBatsmanId.
                                        for (int p = 0; p < players.size(); p++) {
                                            if (players.get(p).getId().equalsIgnoreCase(jobjwkt.getString("outBatsmanId"))) {
                                                data1.child.wicketData.setBatName(players.get(p).getfName());
                                                break;
                                            }
                                        }
                                        data1.child.wicketData.setWktNbr(jobjwkt.getString("wicketnbr"));
                                        data1.child.wicketData.setWktOver(jobjwkt.getString("overnbr"));
                                        data1.child.wicketData.setWktRuns(jobjwkt.getString("run"));
                                        arrayListWkt.add(data1.child.wicketData);
                                    }
                                    data1.child.setWicketDataArrayList(arrayListWkt);
                                }
// Powerplay Data
                                ArrayList<ScoreCardData.powerPlayData> arrayListPowerPlay = new ArrayList<>();
                                // "powerPlays" is required even when it holds no items. An empty
                                // array leaves an empty list; a missing key throws.
                                JSONArray jRRPwp = jobj_1.getJSONArray("powerPlays");
                                for (int ii = 0; ii < jRRPwp.length(); ii++) {
                                    // One powerplay object per entry. Every entry needs Runs,
                                    // OverFrom, OverTo and type.
                                    data1.child.createPwerplayObject();
                                    JSONObject jobjpwp = jRRPwp.getJSONObject(ii);
                                    data1.child.powerPlayData.setPpId(jobjpwp.getString("Runs"));
                                    data1.child.powerPlayData.setPpOversFrom(jobjpwp.getString("OverFrom"));
                                    data1.child.powerPlayData.setPpOversTo(jobjpwp.getString("OverTo"));
                                    data1.child.powerPlayData.setPpType(jobjpwp.getString("type"));
                                    data1.child.powerPlayData.setRunsScored(jobjpwp.getString("Runs"));
                                    arrayListPowerPlay.add(data1.child.powerPlayData);
                                }
                                data1.child.setPowerPlayDataArrayList(arrayListPowerPlay);

                                // The child list always holds exactly one element, the child built
                                // above.
                                childArrayList.add(data1.child);

                                data1.setChildArrayList(childArrayList);
                                // The first innings is appended before keys "2" to "4" are
                                // checked, so it always leads the list.
                                scoreCardDatas.add(data1);

                            // Innings 2 to 4 are each optional and checked independently. If "3"
                            // exists without "2", it still goes in right after innings 1, keeping
                            // the order 1, 3.
                            if (jobj_innings.has("2")) {
                                JSONObject jobj_2 = jobj_innings.getJSONObject("2");

                                // Same build steps as the first innings, applied to key "2".
                                ScoreCardData data2 = new ScoreCardData();

                                data2.setTeamName(jobj_2.getString("battingteam"));
                                data2.setInningsId(jobj_2.getString("battingteamid"));
                                data2.setInnDesc(jobj_2.getString("innDesc"));
                                data2.setTotalruns(jobj_2.getString("runs"));
                                // Same runs-wickets (overs) format. For example, "155", "4" and
                                // "18.3" give "155-4 (18.3)".
                                data2.setScore(jobj_2.getString("runs") + "-" + jobj_2.getString("wickets") + " (" + jobj_2.getString("overs") + ")");

                                ArrayList<ScoreCardData.bastmanData> arrayListBatsmen2 = new ArrayList<>();
                                ArrayList<ScoreCardData.Child> childArrayList2 = new ArrayList<>();
                                // Here the child is created after the summary fields and before
                                // extras. The extras step does not touch the child, so the order
                                // relative to it makes no difference in this block.
                                data2.createChildObject();
                                if (jobj_2.has("extras")) {
                                    JSONObject jobj_extra = jobj_2.getJSONObject("extras");

                                    ScoreCardData.ExtraData extraData = new ScoreCardData.ExtraData(jobj_extra.getString("total"), jobj_extra.getString("byes"), jobj_extra.getString("legByes"), jobj_extra.getString("wideBalls"), jobj_extra.getString("noBalls"), jobj_extra.getString("penalty"));
                                    data2.setExtraData(extraData);
                                } else {
                                    ScoreCardData.ExtraData extraData = new ScoreCardData.ExtraData("0", "0", "0", "0", "0", "0");

                                    data2.setExtraData(extraData);
                                }
// Batsmen Data
                                JSONArray jArr2 = jobj_2.getJSONArray("batsmen");
                                // Each second-innings batsman entry needs the same seven keys as
                                // in the first innings. A missing one throws and discards both
                                // innings.
                                for (int ii = 0; ii < jArr2.length(); ii++) {
                                    JSONObject jsonObject = jArr2.getJSONObject(ii);
                                    data2.child.createBatsObject();
                                    data2.child.bastmanData.setBatId(jsonObject.getString("batsmanId"));
                                    for (int p = 0; p < players.size(); p++) {
                                        if (players.get(p).getId().equalsIgnoreCase(jsonObject.getString("batsmanId"))) {
                                            data2.child.bastmanData.setBatName(players.get(p).getfName());
                                            break;
                                        }
                                    }
                                    data2.child.bastmanData.setRuns(jsonObject.getString("run"));
                                    data2.child.bastmanData.setBalls(jsonObject.getString("ball"));
                                    data2.child.bastmanData.setFours(jsonObject.getString("four"));
                                    data2.child.bastmanData.setSixes(jsonObject.getString("six"));
                                    data2.child.bastmanData.setStrikeRate(jsonObject.getString("sr"));
                                    data2.child.bastmanData.setOutDesc(jsonObject.getString("outdescription"));

                                    // The same empty-outdescription filter applies to the second
                                    // innings' batting list.
                                    if (!jsonObject.getString("outdescription").equals("")) {
                                        arrayListBatsmen2.add(data2.child.bastmanData);
                                    }
                                }
                                data2.child.setBastmanDataArrayList(arrayListBatsmen2);
// Bowlers Data

                                ArrayList<ScoreCardData.bowlerData> arrayListBowlers2 = new ArrayList<>();
                                // Every second-innings bowler is kept. Names come from the shared
                                // roster built before any innings.
                                JSONArray jRRBwr2 = jobj_2.getJSONArray("bowlers");
                                for (int ii = 0; ii < jRRBwr2.length(); ii++) {
                                    data2.child.createBowlsObject();
                                    JSONObject jobjBwlr = jRRBwr2.getJSONObject(ii);
                                    data2.child.bowlerData.setBowlerId(jobjBwlr.getString("bowlerId"));
                                    for (int p = 0; p < players.size(); p++) {
                                        if (players.get(p).getId().equalsIgnoreCase(jobjBwlr.getString("bowlerId"))) {
                                            data2.child.bowlerData.setBowlName(players.get(p).getfName());
                                            break;
                                        }
                                    }
                                    data2.child.bowlerData.setOvers(jobjBwlr.getString("over"));
                                    data2.child.bowlerData.setMaidens(jobjBwlr.getString("maiden"));
                                    data2.child.bowlerData.setRuns(jobjBwlr.getString("run"));
                                    data2.child.bowlerData.setWickets(jobjBwlr.getString("wicket"));
                                    data2.child.bowlerData.setEconomy(jobjBwlr.getString("sr"));
                                    arrayListBowlers2.add(data2.child.bowlerData);
                                }
                                data2.child.setBowlerDataArrayList(arrayListBowlers2);
// Wicket Data

                                ArrayList<ScoreCardData.wicketData> arrayListWkt2 = new ArrayList<>();

                                // The second innings' wicket list is assigned only when its "fow"
                                // key exists.
                                if (jobj_2.has("fow")) {
                                    JSONArray jRRWkt = jobj_2.getJSONArray("fow");
                                    for (int ii = 0; ii < jRRWkt.length(); ii++) {
                                        data2.child.createWicketObject();
                                        JSONObject jobjwkt = jRRWkt.getJSONObject(ii);
                                        data2.child.wicketData.setBatId(jobjwkt.getString("outBatsmanId"));
                                        for (int p = 0; p < players.size(); p++) {
                                            if (players.get(p).getId().equalsIgnoreCase(jobjwkt.getString("outBatsmanId"))) {
                                                data2.child.wicketData.setBatName(players.get(p).getfName());
                                                break;
                                            }
                                        }
                                        data2.child.wicketData.setWktNbr(jobjwkt.getString("wicketnbr"));
                                        data2.child.wicketData.setWktOver(jobjwkt.getString("overnbr"));
                                        data2.child.wicketData.setWktRuns(jobjwkt.getString("run"));
                                        arrayListWkt2.add(data2.child.wicketData);
                                    }
                                    data2.child.setWicketDataArrayList(arrayListWkt2);
                                }
// Powerplay Data
                                ArrayList<ScoreCardData.powerPlayData> arrayListPowerPlay2 = new ArrayList<>();
                                // A second-innings "powerPlays" key is required as well.
                                JSONArray jRRPwp2 = jobj_2.getJSONArray("powerPlays");
                                for (int ii = 0; ii < jRRPwp2.length(); ii++) {
                                    data2.child.createPwerplayObject();
                                    JSONObject jobjpwp = jRRPwp2.getJSONObject(ii);
                                    data2.child.powerPlayData.setPpId(jobjpwp.getString("Runs"));
                                    data2.child.powerPlayData.setPpOversFrom(jobjpwp.getString("OverFrom"));
                                    data2.child.powerPlayData.setPpOversTo(jobjpwp.getString("OverTo"));
                                    data2.child.powerPlayData.setPpType(jobjpwp.getString("type"));
                                    data2.child.powerPlayData.setRunsScored(jobjpwp.getString("Runs"));
                                    arrayListPowerPlay2.add(data2.child.powerPlayData);
                                }
                                data2.child.setPowerPlayDataArrayList(arrayListPowerPlay2);
                                // One child per innings again. The second innings goes in right
                                // after the first, or after nothing if this block throws.
                                childArrayList2.add(data2.child);
                                data2.setChildArrayList(childArrayList2);
                                scoreCardDatas.add(data2);

                            }
                            // Third innings, under key "3". It is built the same way and appended
                            // after whichever of the earlier innings were added.
                            if (jobj_innings.has("3")) {
                                JSONObject jobj_3 = jobj_innings.getJSONObject("3");

                                ScoreCardData data3 = new ScoreCardData();

                                data3.setTeamName(jobj_3.getString("battingteam"));
                                data3.setInningsId(jobj_3.getString("battingteamid"));
                                data3.setInnDesc(jobj_3.getString("innDesc"));
                                data3.setTotalruns(jobj_3.getString("runs"));
                                // Score string for the third innings, built from the same three
                                // required keys.
                                data3.setScore(jobj_3.getString("runs") + "-" + jobj_3.getString("wickets") + " (" + jobj_3.getString("overs") + ")");

                                ArrayList<ScoreCardData.bastmanData> arrayListBatsmen3 = new ArrayList<>();
                                ArrayList<ScoreCardData.Child> childArrayList3 = new ArrayList<>();
                                // Created just before extras, as in the second innings, and before
                                // the first data3.child access.
                                data3.createChildObject();
                                if (jobj_3.has("extras")) {
                                    JSONObject jobj_extra = jobj_3.getJSONObject("extras");
                                    ScoreCardData.ExtraData extraData = new ScoreCardData.ExtraData(jobj_extra.getString("total"), jobj_extra.getString("byes"), jobj_extra.getString("legByes"), jobj_extra.getString("wideBalls"), jobj_extra.getString("noBalls"), jobj_extra.getString("penalty"));
                                    data3.setExtraData(extraData);
                                } else {
                                    ScoreCardData.ExtraData extraData = new ScoreCardData.ExtraData("0", "0", "0", "0", "0", "0");


                                    data3.setExtraData(extraData);
                                }

// Batsmen Data
                                JSONArray jArr3 = jobj_3.getJSONArray("batsmen");
                                // Third-innings batsmen: same seven required keys, same roster
                                // lookup, same filter on an empty description.
                                for (int ii = 0; ii < jArr3.length(); ii++) {
                                    JSONObject jsonObject = jArr3.getJSONObject(ii);
                                    data3.child.createBatsObject();
                                    data3.child.bastmanData.setBatId(jsonObject.getString("batsmanId"));
                                    for (int p = 0; p < players.size(); p++) {
                                        if (players.get(p).getId().equalsIgnoreCase(jsonObject.getString("batsmanId"))) {
                                            data3.child.bastmanData.setBatName(players.get(p).getfName());
                                            break;
                                        }
                                    }
                                    data3.child.bastmanData.setRuns(jsonObject.getString("run"));
                                    data3.child.bastmanData.setBalls(jsonObject.getString("ball"));
                                    data3.child.bastmanData.setFours(jsonObject.getString("four"));
                                    data3.child.bastmanData.setSixes(jsonObject.getString("six"));
                                    data3.child.bastmanData.setStrikeRate(jsonObject.getString("sr"));
                                    data3.child.bastmanData.setOutDesc(jsonObject.getString("outdescription"));
                                    if (!jsonObject.getString("outdescription").equals("")) {
                                        arrayListBatsmen3.add(data3.child.bastmanData);
                                    }
                                }
                                data3.child.setBastmanDataArrayList(arrayListBatsmen3);
// Bowlers Data

                                ArrayList<ScoreCardData.bowlerData> arrayListBowlers3 = new ArrayList<>();
                                // Third-innings bowlers are all appended. The "sr" key is what
                                // goes into the economy field for every innings.
                                JSONArray jRRBwr3 = jobj_3.getJSONArray("bowlers");
                                for (int ii = 0; ii < jRRBwr3.length(); ii++) {
                                    data3.child.createBowlsObject();
                                    JSONObject jobjBwlr = jRRBwr3.getJSONObject(ii);
                                    data3.child.bowlerData.setBowlerId(jobjBwlr.getString("bowlerId"));
                                    for (int p = 0; p < players.size(); p++) {
                                        if (players.get(p).getId().equalsIgnoreCase(jobjBwlr.getString("bowlerId"))) {
                                            data3.child.bowlerData.setBowlName(players.get(p).getfName());
                                            break;
                                        }
                                    }
                                    data3.child.bowlerData.setOvers(jobjBwlr.getString("over"));
                                    data3.child.bowlerData.setMaidens(jobjBwlr.getString("maiden"));
                                    data3.child.bowlerData.setRuns(jobjBwlr.getString("run"));
                                    data3.child.bowlerData.setWickets(jobjBwlr.getString("wicket"));
                                    data3.child.bowlerData.setEconomy(jobjBwlr.getString("sr"));
                                    arrayListBowlers3.add(data3.child.bowlerData);
                                }
                                data3.child.setBowlerDataArrayList(arrayListBowlers3);
// Wicket Data

                                ArrayList<ScoreCardData.wicketData> arrayListWkt3 = new ArrayList<>();

                                // Third-innings wicket list, set only when "fow" exists.
                                if (jobj_3.has("fow")) {
                                    JSONArray jRRWkt = jobj_3.getJSONArray("fow");
                                    for (int ii = 0; ii < jRRWkt.length(); ii++) {
                                        data3.child.createWicketObject();
                                        JSONObject jobjwkt = jRRWkt.getJSONObject(ii);
                                        data3.child.wicketData.setBatId(jobjwkt.getString("outBatsmanId"));
                                        for (int p = 0; p < players.size(); p++) {
                                            if (players.get(p).getId().equalsIgnoreCase(jobjwkt.getString("outBatsmanId"))) {
                                                data3.child.wicketData.setBatName(players.get(p).getfName());
                                                break;
                                            }
                                        }
                                        data3.child.wicketData.setWktNbr(jobjwkt.getString("wicketnbr"));
                                        data3.child.wicketData.setWktOver(jobjwkt.getString("overnbr"));
                                        data3.child.wicketData.setWktRuns(jobjwkt.getString("run"));
                                        arrayListWkt3.add(data3.child.wicketData);
                                    }
                                    data3.child.setWicketDataArrayList(arrayListWkt3);
                                }
// Powerplay Data
                                ArrayList<ScoreCardData.powerPlayData> arrayListPowerPlay3 = new ArrayList<>();
                                // Third-innings powerplays are required. An empty array gives an
                                // empty list.
                                JSONArray jRRPwp3 = jobj_3.getJSONArray("powerPlays");
                                for (int ii = 0; ii < jRRPwp3.length(); ii++) {
                                    data3.child.createPwerplayObject();
                                    JSONObject jobjpwp = jRRPwp3.getJSONObject(ii);
                                    data3.child.powerPlayData.setPpId(jobjpwp.getString("Runs"));
                                    data3.child.powerPlayData.setPpOversFrom(jobjpwp.getString("OverFrom"));
                                    data3.child.powerPlayData.setPpOversTo(jobjpwp.getString("OverTo"));
                                    data3.child.powerPlayData.setPpType(jobjpwp.getString("type"));
                                    data3.child.powerPlayData.setRunsScored(jobjpwp.getString("Runs"));
                                    arrayListPowerPlay3.add(data3.child.powerPlayData);
                                }
                                data3.child.setPowerPlayDataArrayList(arrayListPowerPlay3);
                                // The third innings' single child is stored, and the innings joins
                                // the list after innings 1 and any innings 2.
                                childArrayList3.add(data3.child);
                                data3.setChildArrayList(childArrayList3);
                                scoreCardDatas.add(data3);

                            }
                            // Fourth and last innings key read. Any key beyond "4" in the Innings
                            // object is ignored.
                            if (jobj_innings.has("4")) {
                                JSONObject jobj_4 = jobj_innings.getJSONObject("4");

                                ScoreCardData data4 = new ScoreCardData();

                                data4.setTeamName(jobj_4.getString("battingteam"));
                                data4.setInningsId(jobj_4.getString("battingteamid"));
                                data4.setInnDesc(jobj_4.getString("innDesc"));
                                data4.setTotalruns(jobj_4.getString("runs"));
                                // Score string for the fourth innings, built like the others.
                                data4.setScore(jobj_4.getString("runs") + "-" + jobj_4.getString("wickets") + " (" + jobj_4.getString("overs") + ")");

                                ArrayList<ScoreCardData.bastmanData> arrayListBatsmen4 = new ArrayList<>();
                                ArrayList<ScoreCardData.Child> childArrayList4 = new ArrayList<>();
                                // The fourth innings' child is created before any data4.child
                                // access below.
                                data4.createChildObject();
                                if (jobj_4.has("extras")) {
                                    JSONObject jobj_extra = jobj_4.getJSONObject("extras");
                                    ScoreCardData.ExtraData extraData = new ScoreCardData.ExtraData(jobj_extra.getString("total"), jobj_extra.getString("byes"), jobj_extra.getString("legByes"), jobj_extra.getString("wideBalls"), jobj_extra.getString("noBalls"), jobj_extra.getString("penalty"));
                                    data4.setExtraData(extraData);
                                } else {
                                    ScoreCardData.ExtraData extraData = new ScoreCardData.ExtraData("0", "0", "0", "0", "0", "0");


                                    data4.setExtraData(extraData);
                                }
// Batsmen Data
                                JSONArray jArr4 = jobj_4.getJSONArray("batsmen");
                                // Fourth-innings batsmen follow the same rules as the earlier
                                // innings. Only entries with a non-empty outdescription reach the
                                // list.
                                for (int ii = 0; ii < jArr4.length(); ii++) {
                                    JSONObject jsonObject = jArr4.getJSONObject(ii);
                                    data4.child.createBatsObject();
                                    data4.child.bastmanData.setBatId(jsonObject.getString("batsmanId"));
                                    for (int p = 0; p < players.size(); p++) {
                                        if (players.get(p).getId().equalsIgnoreCase(jsonObject.getString("batsmanId"))) {
                                            data4.child.bastmanData.setBatName(players.get(p).getfName());
                                            break;
                                        }
                                    }
                                    data4.child.bastmanData.setRuns(jsonObject.getString("run"));
                                    data4.child.bastmanData.setBalls(jsonObject.getString("ball"));
                                    data4.child.bastmanData.setFours(jsonObject.getString("four"));
                                    data4.child.bastmanData.setSixes(jsonObject.getString("six"));
                                    data4.child.bastmanData.setStrikeRate(jsonObject.getString("sr"));
                                    data4.child.bastmanData.setOutDesc(jsonObject.getString("outdescription"));

                                    if (!jsonObject.getString("outdescription").equals("")) {
                                        arrayListBatsmen4.add(data4.child.bastmanData);
                                    }
                                }
                                data4.child.setBastmanDataArrayList(arrayListBatsmen4);
// Bowlers Data

                                ArrayList<ScoreCardData.bowlerData> arrayListBowlers4 = new ArrayList<>();
                                // Fourth-innings bowlers: each one is appended after its roster
                                // lookup.
                                JSONArray jRRBwr4 = jobj_4.getJSONArray("bowlers");
                                for (int ii = 0; ii < jRRBwr4.length(); ii++) {
                                    data4.child.createBowlsObject();
                                    JSONObject jobjBwlr = jRRBwr4.getJSONObject(ii);
                                    data4.child.bowlerData.setBowlerId(jobjBwlr.getString("bowlerId"));
                                    for (int p = 0; p < players.size(); p++) {
                                        if (players.get(p).getId().equalsIgnoreCase(jobjBwlr.getString("bowlerId"))) {
                                            data4.child.bowlerData.setBowlName(players.get(p).getfName());
                                            break;
                                        }
                                    }
                                    data4.child.bowlerData.setOvers(jobjBwlr.getString("over"));
                                    data4.child.bowlerData.setMaidens(jobjBwlr.getString("maiden"));
                                    data4.child.bowlerData.setRuns(jobjBwlr.getString("run"));
                                    data4.child.bowlerData.setWickets(jobjBwlr.getString("wicket"));
                                    data4.child.bowlerData.setEconomy(jobjBwlr.getString("sr"));
                                    arrayListBowlers4.add(data4.child.bowlerData);


                                }
                                data4.child.setBowlerDataArrayList(arrayListBowlers4);
// Wicket Data

                                ArrayList<ScoreCardData.wicketData> arrayListWkt4 = new ArrayList<>();

                                // Fourth-innings wicket list, assigned only when "fow" exists.
                                if (jobj_4.has("fow")) {
                                    JSONArray jRRWkt = jobj_4.getJSONArray("fow");
                                    for (int ii = 0; ii < jRRWkt.length(); ii++) {
                                        data4.child.createWicketObject();
                                        JSONObject jobjwkt = jRRWkt.getJSONObject(ii);
                                        data4.child.wicketData.setBatId(jobjwkt.getString("outBatsmanId"));
                                        for (int p = 0; p < players.size(); p++) {
                                            if (players.get(p).getId().equalsIgnoreCase(jobjwkt.getString("outBatsmanId"))) {
                                                data4.child.wicketData.setBatName(players.get(p).getfName());
                                                break;
                                            }
                                        }
                                        data4.child.wicketData.setWktNbr(jobjwkt.getString("wicketnbr"));
                                        data4.child.wicketData.setWktOver(jobjwkt.getString("overnbr"));
                                        data4.child.wicketData.setWktRuns(jobjwkt.getString("run"));
                                        arrayListWkt4.add(data4.child.wicketData);
                                    }
                                    data4.child.setWicketDataArrayList(arrayListWkt4);
                                }
// Powerplay Data
                                ArrayList<ScoreCardData.powerPlayData> arrayListPowerPlay4 = new ArrayList<>();
                                // Fourth-innings powerplays are required, like the rest.
                                JSONArray jRRPwp4 = jobj_4.getJSONArray("powerPlays");
                                for (int ii = 0; ii < jRRPwp4.length(); ii++) {
                                    data4.child.createPwerplayObject();
                                    JSONObject jobjpwp = jRRPwp4.getJSONObject(ii);
                                    data4.child.powerPlayData.setPpId(jobjpwp.getString("Runs"));
                                    data4.child.powerPlayData.setPpOversFrom(jobjpwp.getString("OverFrom"));
                                    data4.child.powerPlayData.setPpOversTo(jobjpwp.getString("OverTo"));
                                    data4.child.powerPlayData.setPpType(jobjpwp.getString("type"));
                                    data4.child.powerPlayData.setRunsScored(jobjpwp.getString("Runs"));
                                    arrayListPowerPlay4.add(data4.child.powerPlayData);
                                }
                                data4.child.setPowerPlayDataArrayList(arrayListPowerPlay4);
                                childArrayList4.add(data4.child);
                                data4.setChildArrayList(childArrayList4);
                                // With all four keys present the list holds four entries, in order
                                // 1 to 4.
                                scoreCardDatas.add(data4);

                            }

                            // The adapter is built only after every present innings has parsed
                            // without an exception. A JSONException in, say, innings 3 leaves
                            // innings 1 and 2 out of the view as well. seriesid and matchFormate
                            // are passed alongside the list.
                            listAdapter = new ScoreCardTeamAdapter(activity, scoreCardDatas,seriesid,matchFormate);
                            listScoreCard.setAdapter(listAdapter);

                        } else {
                            // Reached only when the Innings object exists but has no keys.
                            lout_main.setVisibility(View.GONE);
                            loutNoData.setVisibility(View.VISIBLE);
                            tvNoData.setText(activity.getResources().getString(R.string.not_match_started));
                        }

                    }

                } else {
                    // Reached when the raw result text has zero length.
                    lout_main.setVisibility(View.GONE);
                    loutNoData.setVisibility(View.VISIBLE);
                    tvNoData.setText(activity.getResources().getString(R.string.not_match_started));
                }


            } else {
                // Reached when the combined emptiness test near the top is false, which in
                // practice means the text was exactly "{}".
                lout_main.setVisibility(View.GONE);
                loutNoData.setVisibility(View.VISIBLE);
                tvNoData.setText(activity.getResources().getString(R.string.not_match_started));

            }
        } catch (JSONException e) {
            // Catches any missing key, wrong type or unparseable text from anywhere in the parse.
            // It shows the no-information message rather than not-started, so a malformed card
            // reads differently from an empty one.
            lout_main.setVisibility(View.GONE);
            loutNoData.setVisibility(View.VISIBLE);
            tvNoData.setText(activity.getResources().getString(R.string.no_information_available));
        }

    }
}
