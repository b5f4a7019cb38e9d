/*
 * Binds a list of innings score cards to a RecyclerView, with one expandable row per innings.
 * onBindViewHolder gives the row's ExpandableLayout a renderer and adds a section built by
 * getSection. The renderer fills the collapsed header with the team name and score. The expanded
 * child gets tables for batsmen, bowlers, fall of wickets and powerplays. Score and extras are
 * read back from mList at the holder's adapter position, and the adapter-wide addedInnings list
 * decides whether a section is added. Tapping a batsman, bowler or wicket row opens the player
 * detail screen, passing the row's view id as the player id.
 */
package com.aldalia.cric.live.score.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.aldalia.cric.live.score.Model.ScoreCardData;
import com.aldalia.cric.live.score.R;
import com.aldalia.cric.live.score.activity.AllPlayerDetailActivity;
import com.aldalia.cric.live.score.utils.AdManager;

import iammert.com.expandablelib.ExpandCollapseListener;
import iammert.com.expandablelib.ExpandableLayout;
import iammert.com.expandablelib.Section;

import java.util.ArrayList;

public class ScoreCardTeamAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type that getItemViewType returns for every position, so each row is inflated from the
     * inning layout.
     */
    private static final int TYPE_ITEM = 1;
    /**
     * Has a matching holder in onCreateViewHolder, but getItemViewType never returns it.
     */
    private static final int TYPE_HEADER = 0;
    /**
     * Used as the inflater context for table rows, for colour lookups, and to start the player
     * detail activity.
     */
    Activity mContext;
    /**
     * The caller's list itself, not a copy, so the item count and the score lookups follow any
     * later change to it.
     */
    ArrayList<ScoreCardData> mList;
    /**
     * balls and runs hold the HTML fragments for the batsman row being built and are overwritten
     * on every loop pass. seriesid is forwarded to the player screen, and matchFormat is compared
     * with "" and "TEST".
     */
    private String balls, runs, seriesid, matchFormat;
    /**
     * Innings (team name and innings description) that already have a section. It lives as long
     * as the adapter, so re-binding a recycled holder does not re-add a section for a recorded
     * innings.
     */
    private ArrayList<String> addedInnings = new ArrayList<>();

    /**
     * type becomes matchFormat. It must be non-null, because the render and bind code call equals
     * on it.
     */
    public ScoreCardTeamAdapter(Activity context, ArrayList<ScoreCardData> list, String seriesid, String type) {
        mContext = context;
        mList = list;
        this.seriesid = seriesid;
        this.matchFormat = type;
    }

    /**
     * Inflates the inning row for TYPE_ITEM and the header layout for TYPE_HEADER; any other view
     * type throws a RuntimeException naming it.
     */
    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_scorecard_inning, parent, false));
        } else if (viewType == TYPE_HEADER) {
            return new HeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_header_featured, parent, false));
        } else {
            throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
        }

    }

    /**
     * Any exception thrown in the item branch is caught and dropped. A failure partway through
     * therefore leaves the row with whatever was built before it, and no section is added after
     * that point.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Header holders get no binding.
        if (holder instanceof HeaderViewHolder) {

        } else if (holder instanceof ItemViewHolder) {
            try {
                final ItemViewHolder itemViewHolder = ((ItemViewHolder) holder);
                // A new renderer is set on every bind; it reads itemViewHolder and mList when the
                // library renders, not when it is installed.
                itemViewHolder.expandableLayout.setRenderer(new ExpandableLayout.Renderer<ScoreCardData, ScoreCardData.Child>() {
                    @Override
                    public void renderParent(View view, ScoreCardData model, boolean isExpanded, int parentPosition) {
                        // The model passed in is the parent made by getSection, which carries only
                        // the title as its team name, so the score is looked up in mList by the
                        // holder's current adapter position.
                        final int pos = itemViewHolder.getAdapterPosition();

                        // Every branch writes the same team name; only the TEST branch also checks
                        // mList's size.
                        if (matchFormat.equals("")) {
                            ((TextView) view.findViewById(R.id.tvParent)).setText(model.getTeamName());
                        } else if (matchFormat.equals("TEST")) {
                            if (mList.size() > 2) {
                                ((TextView) view.findViewById(R.id.tvParent)).setText(model.getTeamName());

                            } else {
                                ((TextView) view.findViewById(R.id.tvParent)).setText(model.getTeamName());
                            }
                        } else {
                            ((TextView) view.findViewById(R.id.tvParent)).setText(model.getTeamName());
                        }

                        ((TextView) view.findViewById(R.id.txt_score)).setText(mList.get(pos).getScore());


                        // The arrow matches the section's state when rendered; ExpandHandler and
                        // CollapseHandler change it again on later toggles.
                        view.findViewById(R.id.arrow).setBackgroundResource(isExpanded ? R.drawable.ic_white_down : R.drawable.ic_white_right);
                    }

                    @SuppressLint("SetTextI18n")
                    @Override
                    public void renderChild(View view, ScoreCardData.Child model, int parentPosition, int childPosition) {
                        // As in renderParent, extras and total come from mList at the adapter
                        // position, while the tables use the child model passed in.
                        final int pos = itemViewHolder.getAdapterPosition();

                        // Extras read, for example, with total 12, byes 1, leg byes 4, wides 5,
                        // no-balls 2 and penalty 0: "12 b 1, lb 4, w 5, nb 2, p 0".
                        TextView txt_extras_no_of_run = view.findViewById(R.id.txt_extras_no_of_run);
                        ((TextView) view.findViewById(R.id.txt_title_total)).setText("Total");
                        ((TextView) view.findViewById(R.id.txt_value_total)).setText(mList.get(pos).getScore());


                        txt_extras_no_of_run.setText(mList.get(pos).getExtraData().getTotal() + " b " + mList.get(pos).getExtraData().getByes() +
                                ", lb " + mList.get(pos).getExtraData().getLegByes() +
                                ", w " + mList.get(pos).getExtraData().getWides() +
                                ", nb " + mList.get(pos).getExtraData().getNoBalls() +
                                ", p " + mList.get(pos).getExtraData().getPenalty());

                        // Batting table: a header row, then three rows per batsman (stats,
                        // dismissal text, divider).
                        TableLayout tableLayout = view.findViewById(R.id.tbl_batsman);
                        // Clearing first means that rendering into the same view again does not
                        // stack a second copy of the rows.
                        tableLayout.removeAllViews();

                        // Inflated with a null parent, then added to the table by hand. The header
                        // shares the row layout with the batsmen, and the balls column is left
                        // blank because balls appear beside the runs.
                        TableRow tableRow = (TableRow) LayoutInflater.from(mContext).inflate(R.layout.row_over_matchtable, null);
                        tableRow.setBackgroundColor(mContext.getResources().getColor(R.color.color_header_live_match));
                        ((TextView) tableRow.findViewById(R.id.txt_header)).setText("Batsman");
                        ((TextView) tableRow.findViewById(R.id.txt_no_of_runs)).setText("R (B)");
                        ((TextView) tableRow.findViewById(R.id.txt_no_of_balls)).setText(" ");
                        ((TextView) tableRow.findViewById(R.id.txt_no_of_fours)).setText("4s");
                        ((TextView) tableRow.findViewById(R.id.txt_no_of_sixes)).setText("6s");
                        ((TextView) tableRow.findViewById(R.id.txt_strike_rate)).setText("SR");
                        tableLayout.addView(tableRow);


                        // Each pass adds the stats row, then the dismissal row, then the divider,
                        // in that order.
                        for (int i = 0; i < model.getBastmanDataArrayList().size(); i++) {
                            TableRow tableRow1 = (TableRow) LayoutInflater.from(mContext).inflate(R.layout.row_over_matchtable, null);
                            ((TextView) tableRow1.findViewById(R.id.txt_header)).setText(model.getBastmanDataArrayList().get(i).getBatName());
                            ((TextView) tableRow1.findViewById(R.id.txt_header)).setTextColor(mContext.getResources().getColor(R.color.black));

                            // A dismissal text containing "not out" or "batting" marks a batsman
                            // still in; his runs and balls get the first colour pair, and everyone
                            // else gets the second.
                            if (model.getBastmanDataArrayList().get(i).getOutDesc().contains("not out") || model.getBastmanDataArrayList().get(i).getOutDesc().contains("batting")) {
                                // For 45 runs off 30 balls, the runs fragment and this one render
                                // as "45" followed by a small "( 30 )".
                                balls = " <font  color='#0071BF' ><small>( " + model.getBastmanDataArrayList().get(i).getBalls() + " )</small></font>";
                                runs = " <font color='#0071BF' >" + model.getBastmanDataArrayList().get(i).getRuns() + "</font>";
                            } else {
                                balls = " <font  color='#95000000' ><small>( " + model.getBastmanDataArrayList().get(i).getBalls() + " )</small></font>";
                                runs = " <font color='#000000' >" + model.getBastmanDataArrayList().get(i).getRuns() + "</font>";
                            }


                            ((TextView) tableRow1.findViewById(R.id.txt_no_of_runs)).setText(Html.fromHtml((runs) + (balls)));

                            ((TextView) tableRow1.findViewById(R.id.txt_no_of_balls)).setText(" ");
                            ((TextView) tableRow1.findViewById(R.id.txt_no_of_fours)).setText(model.getBastmanDataArrayList().get(i).getFours());
                            ((TextView) tableRow1.findViewById(R.id.txt_no_of_fours)).setTextColor(mContext.getResources().getColor(R.color.coloroffblack));
                            ((TextView) tableRow1.findViewById(R.id.txt_no_of_sixes)).setText(model.getBastmanDataArrayList().get(i).getSixes());
                            ((TextView) tableRow1.findViewById(R.id.txt_no_of_sixes)).setTextColor(mContext.getResources().getColor(R.color.coloroffblack));
                            ((TextView) tableRow1.findViewById(R.id.txt_strike_rate)).setText(model.getBastmanDataArrayList().get(i).getStrikeRate());
                            ((TextView) tableRow1.findViewById(R.id.txt_strike_rate)).setTextColor(mContext.getResources().getColor(R.color.coloroffblack));
                            // The parsed batsman id becomes the row's view id, which
                            // BatsmanClickListener reads back as playerId. A non-numeric id throws
                            // here, and the outer catch ends the bind.
                            tableRow1.setId(Integer.parseInt(model.getBastmanDataArrayList().get(i).getBatId()));
                            tableRow1.setOnClickListener(new BatsmanClickListener());
                            tableLayout.addView(tableRow1);


                            // The dismissal row's single cell spans all six columns of the stats
                            // rows. Its text is trimmed, and each run of seven spaces is cut to
                            // one.
                            TableRow tableRow2 = (TableRow) LayoutInflater.from(mContext).inflate(R.layout.row_matchscore, null);
                            TableRow.LayoutParams layoutParams2 = (TableRow.LayoutParams) tableRow2.findViewById(R.id.txt_header).getLayoutParams();
                            layoutParams2.span = 6;
                            tableRow2.findViewById(R.id.txt_header).setLayoutParams(layoutParams2);
                            ((TextView) tableRow2.findViewById(R.id.txt_header)).setText(model.getBastmanDataArrayList().get(i).getOutDesc().trim().replace("       ", " "));
                            tableLayout.addView(tableRow2);

                            // The divider cell also spans six columns, so it stretches under the
                            // whole stats row.
                            TableRow tableRow3 = (TableRow) LayoutInflater.from(mContext).inflate(R.layout.row_dividers, null);
                            TableRow.LayoutParams layoutParams = (TableRow.LayoutParams) tableRow3.findViewById(R.id.view_divider).getLayoutParams();
                            layoutParams.span = 6;
                            tableRow3.findViewById(R.id.view_divider).setLayoutParams(layoutParams);
                            tableLayout.addView(tableRow3);

                            // Runs after both rows are added, and replaces the colours set above
                            // with one status colour across the stats row and the dismissal text.
                            if (model.getBastmanDataArrayList().get(i).getOutDesc().contains("not out") || model.getBastmanDataArrayList().get(i).getOutDesc().contains("batting")) {
                                ((TextView) tableRow1.findViewById(R.id.txt_header)).setTextColor(mContext.getResources().getColor(R.color.status_of_recent_color));
                                ((TextView) tableRow1.findViewById(R.id.txt_no_of_runs)).setTextColor(mContext.getResources().getColor(R.color.status_of_recent_color));
                                ((TextView) tableRow1.findViewById(R.id.txt_no_of_balls)).setTextColor(mContext.getResources().getColor(R.color.status_of_recent_color));
                                ((TextView) tableRow1.findViewById(R.id.txt_no_of_fours)).setTextColor(mContext.getResources().getColor(R.color.status_of_recent_color));
                                ((TextView) tableRow1.findViewById(R.id.txt_no_of_sixes)).setTextColor(mContext.getResources().getColor(R.color.status_of_recent_color));
                                ((TextView) tableRow1.findViewById(R.id.txt_strike_rate)).setTextColor(mContext.getResources().getColor(R.color.status_of_recent_color));
                                ((TextView) tableRow2.findViewById(R.id.txt_header)).setTextColor(mContext.getResources().getColor(R.color.status_of_recent_color));
                            }
                        }

                        // Bowling table. Its layout reuses the batting column ids, so
                        // txt_no_of_runs holds overs, txt_no_of_balls maidens, txt_no_of_fours
                        // runs, txt_no_of_sixes wickets and txt_strike_rate economy.
                        TableLayout tableLayout2 = view.findViewById(R.id.tbl_bowler);
                        tableLayout2.removeAllViews();

                        TableRow tableRow_01 = (TableRow) LayoutInflater.from(mContext).inflate(R.layout.row_bowler_over, null);
                        tableRow_01.setBackgroundColor(mContext.getResources().getColor(R.color.color_header_live_match));
                        ((TextView) tableRow_01.findViewById(R.id.txt_header)).setText("Bowler");
                        ((TextView) tableRow_01.findViewById(R.id.txt_no_of_runs)).setText("O");
                        ((TextView) tableRow_01.findViewById(R.id.txt_no_of_balls)).setText("M");
                        ((TextView) tableRow_01.findViewById(R.id.txt_no_of_fours)).setText("R");
                        ((TextView) tableRow_01.findViewById(R.id.txt_no_of_sixes)).setText("W");
                        ((TextView) tableRow_01.findViewById(R.id.txt_strike_rate)).setText("ER");
                        tableLayout2.addView(tableRow_01);


                        for (int i = 0; i < model.getBowlerDataArrayList().size(); i++) {
                            // This tableRow2 is local to this loop and separate from the dismissal
                            // row of the batting loop.
                            TableRow tableRow2 = (TableRow) LayoutInflater.from(mContext).inflate(R.layout.row_bowler_over, null);

                            ((TextView) tableRow2.findViewById(R.id.txt_header)).setText(model.getBowlerDataArrayList().get(i).getBowlName());
                            ((TextView) tableRow2.findViewById(R.id.txt_header)).setTextColor(mContext.getResources().getColor(R.color.black));
                            ((TextView) tableRow2.findViewById(R.id.txt_no_of_runs)).setText(model.getBowlerDataArrayList().get(i).getOvers());
                            ((TextView) tableRow2.findViewById(R.id.txt_no_of_runs)).setTextColor(mContext.getResources().getColor(R.color.black));
                            ((TextView) tableRow2.findViewById(R.id.txt_no_of_balls)).setText(model.getBowlerDataArrayList().get(i).getMaidens());
                            ((TextView) tableRow2.findViewById(R.id.txt_no_of_balls)).setTextColor(mContext.getResources().getColor(R.color.coloroffblack));
                            ((TextView) tableRow2.findViewById(R.id.txt_no_of_fours)).setText(model.getBowlerDataArrayList().get(i).getRuns());
                            ((TextView) tableRow2.findViewById(R.id.txt_no_of_fours)).setTextColor(mContext.getResources().getColor(R.color.coloroffblack));
                            ((TextView) tableRow2.findViewById(R.id.txt_no_of_sixes)).setText(model.getBowlerDataArrayList().get(i).getWickets());
                            ((TextView) tableRow2.findViewById(R.id.txt_no_of_sixes)).setTextColor(mContext.getResources().getColor(R.color.coloroffblack));
                            ((TextView) tableRow2.findViewById(R.id.txt_strike_rate)).setText(model.getBowlerDataArrayList().get(i).getEconomy());
                            ((TextView) tableRow2.findViewById(R.id.txt_strike_rate)).setTextColor(mContext.getResources().getColor(R.color.coloroffblack));
                            // Bowler id becomes the view id for BowlerClickListener; parsing
                            // failures end the bind as above.
                            tableRow2.setId(Integer.parseInt(model.getBowlerDataArrayList().get(i).getBowlerId()));
                            tableRow2.setOnClickListener(new BowlerClickListener());
                            tableLayout2.addView(tableRow2);

                        }
                        // Fall of wickets: one row per wicket, with score shown as runs then
                        // wicket number, for example 85 and 3 as "85-3".
                        TableLayout tableLayout3 = view.findViewById(R.id.tbl_wicket);
                        tableLayout3.removeAllViews();

                        TableRow tableRow_02 = (TableRow) LayoutInflater.from(mContext).inflate(R.layout.row_wicket_info, null);
                        tableRow_02.setBackgroundColor(mContext.getResources().getColor(R.color.color_header_live_match));
                        ((TextView) tableRow_02.findViewById(R.id.txt_header)).setText("Fall of Wickets");
                        ((TextView) tableRow_02.findViewById(R.id.txt_score)).setText("Score");
                        ((TextView) tableRow_02.findViewById(R.id.txt_over_info)).setText("Over");
                        tableLayout3.addView(tableRow_02);

                        for (int i = 0; i < model.getWicketDataArrayList().size(); i++) {
                            TableRow tableRow3 = (TableRow) LayoutInflater.from(mContext).inflate(R.layout.row_wicket_info, null);
                            ((TextView) tableRow3.findViewById(R.id.txt_header)).setText(model.getWicketDataArrayList().get(i).getBatName());
                            ((TextView) tableRow3.findViewById(R.id.txt_header)).setTextColor(mContext.getResources().getColor(R.color.black));
                            ((TextView) tableRow3.findViewById(R.id.txt_score)).setText(model.getWicketDataArrayList().get(i).getWktRuns() + "-" + model.getWicketDataArrayList().get(i).getWktNbr());
                            ((TextView) tableRow3.findViewById(R.id.txt_over_info)).setText(model.getWicketDataArrayList().get(i).getWktOver());
                            // The dismissed batsman's id is the view id, so tapping a wicket opens
                            // that batsman's details.
                            tableRow3.setId(Integer.parseInt(model.getWicketDataArrayList().get(i).getBatId()));
                            tableRow3.setOnClickListener(new WicketClickListener());
                            tableLayout3.addView(tableRow3);
                        }

                        // With a null or empty list the table is only cleared, so a recycled view
                        // keeps no rows from an earlier bind.
                        if (model.getPowerPlayDataArrayList() != null && model.getPowerPlayDataArrayList().size() > 0) {
                            // Powerplay rows reuse the wicket layout: txt_score holds the over
                            // range, for example "1-10", and txt_over_info holds runs scored.
                            TableLayout tableLayout4 = view.findViewById(R.id.tbl_power_play);
                            tableLayout4.removeAllViews();

                            TableRow tableRow_03 = (TableRow) LayoutInflater.from(mContext).inflate(R.layout.row_wicket_info, null);
                            tableRow_03.setBackgroundColor(mContext.getResources().getColor(R.color.color_header_live_match));
                            ((TextView) tableRow_03.findViewById(R.id.txt_header)).setText("Powerplay");
                            ((TextView) tableRow_03.findViewById(R.id.txt_score)).setText("Over");
                            ((TextView) tableRow_03.findViewById(R.id.txt_over_info)).setText("Runs");
                            tableLayout4.addView(tableRow_03);


                            for (int i = 0; i < model.getPowerPlayDataArrayList().size(); i++) {
                                TableRow tableRow4 = (TableRow) LayoutInflater.from(mContext).inflate(R.layout.row_wicket_info, null);
                                ((TextView) tableRow4.findViewById(R.id.txt_header)).setText(model.getPowerPlayDataArrayList().get(i).getPpType());
                                ((TextView) tableRow4.findViewById(R.id.txt_header)).setTextColor(mContext.getResources().getColor(R.color.black));
                                ((TextView) tableRow4.findViewById(R.id.txt_score)).setText(model.getPowerPlayDataArrayList().get(i).getPpOversFrom() + "-" + model.getPowerPlayDataArrayList().get(i).getPpOversTo());
                                ((TextView) tableRow4.findViewById(R.id.txt_over_info)).setText(model.getPowerPlayDataArrayList().get(i).getRunsScored());
                                tableLayout4.addView(tableRow4);
                            }
                        } else {
                            ((TableLayout) view.findViewById(R.id.tbl_power_play)).removeAllViews();
                        }
                    }


                    // Each listener builds the same intent from seriesid and the tapped row's view
                    // id. The wicket and batsman listeners also show an ad after starting the
                    // activity; the bowler listener does not.
                    class WicketClickListener implements View.OnClickListener {
                        @Override
                        public void onClick(View view) {
                            Intent i = new Intent(mContext, AllPlayerDetailActivity.class);
                            // Prefixing "" turns the value into a String, so a null seriesid is
                            // sent as the text "null".
                            i.putExtra("seriesId", "" + seriesid);
                            // View ids were set from parsed player ids, so this sends the player
                            // id back as a string.
                            i.putExtra("playerId", "" + view.getId());
                            i.putExtra("seriesName", "name");
                            mContext.startActivity(i);
                            AdManager.showAds();
                        }
                    }

                    class BowlerClickListener implements View.OnClickListener {
                        @Override
                        public void onClick(View view) {
                            Intent i = new Intent(mContext, AllPlayerDetailActivity.class);
                            i.putExtra("seriesId", "" + seriesid);
                            i.putExtra("playerId", "" + view.getId());
                            i.putExtra("seriesName", "name");
                            mContext.startActivity(i);
                        }
                    }

                    class BatsmanClickListener implements View.OnClickListener {
                        @Override
                        public void onClick(View view) {
                            Intent i = new Intent(mContext, AllPlayerDetailActivity.class);
                            i.putExtra("seriesId", "" + seriesid);
                            i.putExtra("playerId", "" + view.getId());
                            i.putExtra("seriesName", "name");
                            mContext.startActivity(i);
                            AdManager.showAds();
                        }
                    }
                });

                // Sections are added only while fewer innings keys are recorded than there are
                // items. The key is always team name plus innings description, so it identifies
                // the innings whatever the format.
                if (addedInnings != null && addedInnings.size() != mList.size()) {
                    for (int i = 0; i < mList.size(); i++) {
                        // Each pass builds the same key from the item at position. Once the first
                        // pass records it, iscontains finds it as the last entry, so later passes
                        // add nothing.
                        if (!iscontains(mList.get(position).getTeamName() + " " + mList.get(position).getInnDesc())) {
                            // In TEST matches the section title includes the innings description,
                            // so two innings of one team can be told apart; other formats show
                            // only the team name.
                            if (matchFormat.equals("TEST"))
                                itemViewHolder.expandableLayout.addSection(getSection(mList.get(position).getTeamName() + " " + mList.get(position).getInnDesc(), mList.get(position).getChildArrayList(), position));
                            else
                                itemViewHolder.expandableLayout.addSection(getSection(mList.get(position).getTeamName(), mList.get(position).getChildArrayList(), position));
                            addedInnings.add(mList.get(position).getTeamName() + " " + mList.get(position).getInnDesc());
                        }
                    }
                }
                // Set again on every bind. The handlers only swap the arrow drawable, matching
                // what renderParent draws.
                itemViewHolder.expandableLayout.setExpandListener(new ExpandHandler());
                itemViewHolder.expandableLayout.setCollapseListener(new CollapseHandler());

            } catch (Exception e) {

            }
        }
    }

    /**
     * No position is treated as a header.
     */
    @Override
    public int getItemViewType(int position) {

        return TYPE_ITEM;

    }

    @Override
    public int getItemCount() {
        // One row per innings in mList.
        return mList.size();

    }

    /**
     * Its view is kept as given; no fields are looked up.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View view) {
            super(view);
        }
    }


    /**
     * Holds the ExpandableLayout that each bind fills with a renderer and at most the sections
     * added above.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        ExpandableLayout expandableLayout;

        /**
         * The layout is looked up once per holder and reused across recycled binds.
         */
        ItemViewHolder(View itemView) {
            super(itemView);
            expandableLayout = itemView.findViewById(R.id.expand_score_inning);
        }

    }


    /**
     * The section's children are copied from childList. Its parent is a new ScoreCardData whose
     * only field set is the team name, set to title, and index is the adapter position, which
     * decides expansion below.
     */
    private Section<ScoreCardData, ScoreCardData.Child> getSection(final String title, ArrayList<ScoreCardData.Child> childList, int index) {
        final Section<ScoreCardData, ScoreCardData.Child> section = new Section<>();
        section.children.addAll(childList);
        final ScoreCardData parent = new ScoreCardData();
        parent.setTeamName(title);
        section.parent = parent;
        // Only the last innings starts expanded; other list sizes keep the section's default
        if (mList.size() == 4) {
            // With four innings, only position 3 opens; with three items, position 2; and so on,
            // always the last one.
            section.expanded = index == 3;
        } else if (mList.size() == 3) {
            section.expanded = index == 2;
        } else if (mList.size() == 2) {
            section.expanded = index == 1;
        } else if (mList.size() == 1) {
            section.expanded = index == 0;
        }

        return section;
    }

    /**
     * Shows the down arrow when the library reports a section expanded.
     */
    class ExpandHandler implements ExpandCollapseListener.ExpandListener<ScoreCardData> {
        @Override
        public void onExpanded(int pos, ScoreCardData score, View view) {
            view.findViewById(R.id.arrow).setBackgroundResource(R.drawable.ic_white_down);
        }
    }

    /**
     * Shows the right arrow when a section collapses.
     */
    class CollapseHandler implements ExpandCollapseListener.CollapseListener<ScoreCardData> {
        @Override
        public void onCollapsed(int pos, ScoreCardData score, View view) {
            view.findViewById(R.id.arrow).setBackgroundResource(R.drawable.ic_white_right);
        }
    }


    // Compares only against the most recently added innings, so each innings of a team, its
    // second one too, gets its own section
    private boolean iscontains(String name) {
        // An empty addedInnings leaves this false, so the first innings is always added.
        boolean iscontain = false;
        for (int y = 0; y < addedInnings.size(); y++) {
            // Each pass overwrites the result. For example, with ["A 1st", "B 1st"] recorded, "A
            // 1st" returns false, because only the last comparison counts.
            iscontain = addedInnings.get(y).equals(name);
        }
        return iscontain;
    }


}
