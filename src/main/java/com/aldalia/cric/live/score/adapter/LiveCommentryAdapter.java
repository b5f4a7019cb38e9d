/*
 * Builds a live-commentary list from a list of commentary entries plus a separate list of
 * partnerships, with one holder class for each row kind. getItemViewType classifies each entry,
 * and onCreateViewHolder inflates the layout for that kind. onBindViewHolder chooses its branch by
 * the holder's class, not by the view type, and fills the views from the same position in mList.
 * Ball rows pass their event text through getEvent to pick a badge label and color. Partnership
 * rows open a player detail screen that receives the series id given to the constructor.
 */
package com.aldalia.cric.live.score.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.aldalia.cric.live.score.Model.LiveCommData;
import com.aldalia.cric.live.score.Model.PartnershipData;
import com.aldalia.cric.live.score.R;
import com.aldalia.cric.live.score.activity.AllPlayerDetailActivity;
import com.aldalia.cric.live.score.utils.CircularTextView;
import com.aldalia.cric.live.score.utils.ConnectionDetector;

import java.util.ArrayList;

/**
 * Shows live commentary. getType() picks the row: null gives a progress footer, 0 the partnership
 * table, 1 plain comment text, 2 an over summary, and any other value a ball row. TYPE_OVER_SUMMARY
 * uses ItemViewHolder1 and TYPE_BALL uses ItemViewHolder2.
 */
public class LiveCommentryAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The first three codes equal the getType values 0, 1 and 2; 3 covers every other getType
     * value and 4 covers null slots.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_OVER_SUMMARY = 2;
    private static final int TYPE_COMMENT = 1;
    private static final int  TYPE_BALL= 3;
    private static final int  TYPE_FOOTER= 4;
    Activity mContext;
    ArrayList<LiveCommData> mList;
    private ArrayList<PartnershipData> partnerships;
     private ConnectionDetector cd;
     /**
      * Only read by the partnership row click listener, which passes it to the player detail
      * screen.
      */
     private String seriesid;
    /**
     * Both lists are kept by reference, not copied. mList drives the rows, while partnerships only
     * fill the partnership table.
     */
    public LiveCommentryAdapter(Activity mContext, ArrayList<LiveCommData> mList, ArrayList<PartnershipData> partnerships, String seriesid) {
        cd=new ConnectionDetector(mContext);
        this.mContext = mContext;
        this.mList = mList;
        this.partnerships = partnerships;
        this.seriesid = seriesid;
       }



    @Override
    public int getItemViewType(int position) {


            if (mList.get(position) == null)
                return TYPE_FOOTER;
            else {
                if (mList.get(position).getType() == 0)
                    return TYPE_HEADER;
                else   if (mList.get(position).getType() == 1)
                    return TYPE_COMMENT;
        else {
                    if (mList.get(position).getType() == 2){
                    return TYPE_OVER_SUMMARY;
                    }
                    else
                        return TYPE_BALL;
                }
            }}




    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        // Every code that getItemViewType can return has a branch here, and any other value
        // throws.
        if (viewType==TYPE_FOOTER) {

            return new FooterViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_progress, viewGroup, false));
        } else if (viewType==TYPE_HEADER) {
            // The partnership table uses row_partnership and is filled from partnerships, not from
            // the entry at its position.
            return new HeaderViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_partnership, viewGroup, false));
        } else if (viewType==TYPE_COMMENT) {
            return new ItemViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_commen_view, viewGroup, false));
        }
        else if (viewType==TYPE_OVER_SUMMARY){
            return new ItemViewHolder1(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_over_seaprator_line, viewGroup, false));
        }
        else if (viewType==TYPE_BALL){
            return new ItemViewHolder2(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_commen_overs, viewGroup, false));
        }
        else throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");




    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // None of the holder classes extends another, so each instanceof check matches exactly one
        // kind, whatever the order of the checks.
        if(viewHolder instanceof FooterViewHolder){
           ((FooterViewHolder) viewHolder).progressBar.setIndeterminate(true);
        }
       else if(viewHolder instanceof HeaderViewHolder){
            ((HeaderViewHolder) viewHolder).tvFirstTitle.setText("P'SHIP");
            ((HeaderViewHolder) viewHolder).tabInfo.removeAllViews();
             // Clearing the table first keeps rows from piling up when a recycled header holder is
             // bound again; the column heading row is then rebuilt on every bind.
             TableRow row = (TableRow)LayoutInflater.from(mContext).inflate(R.layout.row_bowler_over, null);
            ((TextView)row.findViewById(R.id.txt_header)).setText("Batsman");
            ((TextView)row.findViewById(R.id.txt_header)).setTextColor(mContext.getResources().getColor(R.color.black));
            ((TextView)row.findViewById(R.id.txt_no_of_runs)).setText("R ( B )");
            ((TextView)row.findViewById(R.id.txt_no_of_runs)).setTextColor(mContext.getResources().getColor(R.color.black));
            ((TextView)row.findViewById(R.id.txt_no_of_balls)).setText(" ");
            ((TextView)row.findViewById(R.id.txt_no_of_balls)).setTextColor(mContext.getResources().getColor(R.color.black));
            ((TextView)row.findViewById(R.id.txt_no_of_fours)).setText("4s");
            ((TextView)row.findViewById(R.id.txt_no_of_fours)).setTextColor(mContext.getResources().getColor(R.color.black));
            ((TextView)row.findViewById(R.id.txt_no_of_sixes)).setText("6s");
            ((TextView)row.findViewById(R.id.txt_no_of_sixes)).setTextColor(mContext.getResources().getColor(R.color.black));
            ((TextView)row.findViewById(R.id.txt_strike_rate)).setText("SR");
            ((TextView)row.findViewById(R.id.txt_strike_rate)).setTextColor(mContext.getResources().getColor(R.color.black));

            ((HeaderViewHolder) viewHolder).tabInfo.addView(row);
            // One row per PartnershipData. Every header position shows this same table, since it
            // is built from partnerships and not from mList.
            for (int i = 0; i < partnerships.size(); i++) {
                TableRow tableRow = (TableRow)LayoutInflater.from(mContext).inflate(R.layout.row_bowler_over, null);
                 ((TextView)tableRow.findViewById(R.id.txt_header)).setText(partnerships.get(i).getsName());
                // A batsmanId of "B" marks a row that is shaded gray and, through the check
                // further down, gets no click listener.
                if(partnerships.get(i).getBatsmanId().equals("B")){
                    tableRow.setBackgroundColor(mContext.getResources().getColor(R.color.anthor_light_gray));
                }
                // Runs and balls faced share one cell, in a larger and a smaller font: for
                // example, 34 runs off 20 balls reads "34 ( 20 )".
                String ball=" <font  color='#95000000' ><small>"+"( "+partnerships.get(i).getBallsFaced()+" )"+"</small></font>";
                String runs=" <font color='#000000' >"+partnerships.get(i).getRuns()+"</font>";
                 ((TextView)tableRow.findViewById(R.id.txt_no_of_runs)).setText(Html.fromHtml(runs+ball));
                ((TextView)tableRow.findViewById(R.id.txt_no_of_fours)).setText(partnerships.get(i).getFours());
                ((TextView)tableRow.findViewById(R.id.txt_no_of_fours)).setTextColor(mContext.getResources().getColor(R.color.coloroffblack));
                 ((TextView)tableRow.findViewById(R.id.txt_no_of_sixes)).setText(partnerships.get(i).getSixes());
                ((TextView)tableRow.findViewById(R.id.txt_no_of_sixes)).setTextColor(mContext.getResources().getColor(R.color.coloroffblack));
                ((TextView)tableRow.findViewById(R.id.txt_strike_rate)).setText(""+partnerships.get(i).getSr());
                ((TextView)tableRow.findViewById(R.id.txt_strike_rate)).setTextColor(mContext.getResources().getColor(R.color.coloroffblack));
                // Every batsmanId other than "B" must be a decimal integer, since parseInt throws
                // otherwise and this branch catches nothing.
                if(!partnerships.get(i).getBatsmanId().equals("B")) {
                    // The player id is stored as the row's view id, and the listener reads it back
                    // with view.getId(), so the listener needs neither the loop index nor the
                    // list.
                    tableRow.setId(Integer.parseInt(partnerships.get(i).getBatsmanId()));
                    tableRow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(mContext, AllPlayerDetailActivity.class);
                            intent.putExtra("seriesId", "" + seriesid);
                            intent.putExtra("playerId", "" + view.getId());
                            // The series name extra is always the fixed text "name".
                            intent.putExtra("seriesName", "name");
                            mContext.startActivity(intent);
                        }
                    });
                }
                ((HeaderViewHolder) viewHolder).tabInfo.addView(tableRow);
            }

       }
        else if (viewHolder instanceof ItemViewHolder) {
            // The comment text is shown as HTML, and any failure, such as a null text, is only
            // printed.
            try{

                ((ItemViewHolder) viewHolder).tvComment.setText(Html.fromHtml(mList.get(position).getCommtxt()));

            }catch (Exception e){
                e.printStackTrace();
            }
         }
       else if (viewHolder instanceof ItemViewHolder2) {
            try{
                ((ItemViewHolder2) viewHolder).tvdesc.setText(Html.fromHtml(mList.get(position).getCommtxt()));
                ((ItemViewHolder2) viewHolder).tvOver.setText(mList.get(position).getBallno());
              // An empty event hides the badge, and a null event throws here, which the catch
              // below prints.
              if(mList.get(position).getEvent().length()>0){
                  // getEvent returns "1" for every event that gets no badge: for example "droped"
                  // gives "1" and hides it, while an event holding "six" gives "6" and shows it.
                  String symbol=getEvent(mList.get(position).getEvent());
                   Log.e("event"," "+symbol);
                  if (symbol.equals("1")){
                      ((ItemViewHolder2) viewHolder).tvhighlights.setVisibility(View.GONE);
                   }
                  else{
                      ((ItemViewHolder2) viewHolder).tvhighlights.setVisibility(View.VISIBLE);
                      ((ItemViewHolder2) viewHolder).tvhighlights.setText(symbol);
                      // getEvent only returns "W", "4", "6", "50" or "1", so every shown badge
                      // reaches one of these four branches, and each sets its own color for both
                      // stroke and fill; this also clears any color a recycled holder kept.
                      if(symbol.equals("W")){
                          ((ItemViewHolder2) viewHolder).tvhighlights.setStrokeWidth(1);
                          ((ItemViewHolder2) viewHolder).tvhighlights.setStrokeColor("#EA4335");
                          ((ItemViewHolder2) viewHolder).tvhighlights.setSolidColor("#EA4335");
                       }
                      else if(symbol.equals("4")){
                          ((ItemViewHolder2) viewHolder).tvhighlights.setStrokeWidth(1);
                          ((ItemViewHolder2) viewHolder).tvhighlights.setStrokeColor("#4285F4");
                          ((ItemViewHolder2) viewHolder).tvhighlights.setSolidColor("#4285F4");
                      }
                      else if(symbol.equals("6")){
                          ((ItemViewHolder2) viewHolder).tvhighlights.setStrokeWidth(1);
                          ((ItemViewHolder2) viewHolder).tvhighlights.setStrokeColor("#34A853");
                          ((ItemViewHolder2) viewHolder).tvhighlights.setSolidColor("#34A853");
                      }
                      else if(symbol.equals("50")){
                          ((ItemViewHolder2) viewHolder).tvhighlights.setStrokeWidth(1);
                          ((ItemViewHolder2) viewHolder).tvhighlights.setStrokeColor("#FBBC05");
                          ((ItemViewHolder2) viewHolder).tvhighlights.setSolidColor("#FBBC05");
                      }

                    }
              }
             else {
                ((ItemViewHolder2) viewHolder).tvhighlights.setVisibility(View.GONE);
              }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
       else if (viewHolder instanceof ItemViewHolder1) {
            try{
                       ((ItemViewHolder1) viewHolder).tvOverheader.setText(" RUNS - "+mList.get(position).getRuns());
                      // A summary of a single space counts as empty; any other summary is wrapped
                      // in parentheses, so "abc" shows as "(abc)".
                      if(mList.get(position).getO_summary().equals(" ")){
                        ((ItemViewHolder1) viewHolder).tvruns.setText("");
                         }
                    else{
                          ((ItemViewHolder1) viewHolder).tvruns.setText("("+mList.get(position).getO_summary()+")");
                     }
                  ((ItemViewHolder1) viewHolder).tvOverNo.setText("over no. "+mList.get(position).getO_no());
                ((ItemViewHolder1) viewHolder).tvScore.setText(mList.get(position).getScore()+"/"+mList.get(position).getWkts());
                ((ItemViewHolder1) viewHolder).tvbatnonStriker.setText(mList.get(position).getBat_ns_name());
                ((ItemViewHolder1) viewHolder).tvbatStricker.setText(mList.get(position).getBat_s_name());
                ((ItemViewHolder1) viewHolder).tvbowler.setText(mList.get(position).getBowl_name());
                ((ItemViewHolder1) viewHolder).tvbatnonStrikerrun.setText(mList.get(position).getBat_ns_runs()+"("+mList.get(position).getBat_ns_balls()+")");
                ((ItemViewHolder1) viewHolder).tvbatStrickerrun.setText(mList.get(position).getBat_s_runs()+"("+mList.get(position).getBat_s_balls()+")");
                ((ItemViewHolder1) viewHolder).tvbowlerrun.setText(mList.get(position).getBowl_overs()+"-"+mList.get(position).getBowl_maidens()+"-"+mList.get(position).getBowl_runs()+"-"+mList.get(position).getBowl_wickets());

            }catch (Exception e){
                e.printStackTrace();
            }
         }
    }

    /**
     * Checks substrings in a fixed order, and the first match wins: an event holding both "wicket"
     * and "four" gives "W". The checks are case-sensitive, and "runout_miss", "partnership",
     * "udrs", "milestone" and any unmatched text all give "1".
     */
    private String getEvent(String event) {
        if(event.contains("wicket")){
            return "W";
        }
        else if(event.contains("four")){
            return "4";
        }
        else if(event.contains("droped")){
            return "1";
        }
        else if(event.contains("six")){
            return "6";
        }
        else if(event.contains("fifty")){
            return "50";
        }
         else if(event.contains("runout_miss")){
            return "1";
        }
         else if(event.contains("partnership")){
            return "1";
        }
         else if(event.contains("udrs")){
            return "1";
        }
         else if(event.contains("milestone")){
             return "1";
         }
        else {
             return "1";
         }
    }

    @Override
    public int getItemCount() {
        // Unlike the binding code, this does not check for a null list, so mList must be set
        // before the list is shown.
        return mList.size();
    }


    public class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView tvComment;
        ItemViewHolder(View v) {
            super(v);
            tvComment=v.findViewById(R.id.txt_comment_text);

        }


    }

    /**
     * Holds the views of the over separator row; onBindViewHolder fills the over header, summary,
     * over number, score, batsmen and bowler views.
     */
    public class ItemViewHolder1 extends RecyclerView.ViewHolder {

        TextView tvdesc;
        TextView tvOver;
        TextView tvOverheader;
        TextView tvruns;
        TextView tvScore;
        TextView tvOverNo;
        TextView tvbatnonStriker;
        TextView tvbatStricker;
        TextView tvbowler;
        TextView tvbatnonStrikerrun;
        TextView tvbatStrickerrun;
        TextView tvbowlerrun;
        CircularTextView tvhighlights;
        ItemViewHolder1(View v) {
            super(v);

            tvdesc=v.findViewById(R.id.txt_short_description);
            tvOver=v.findViewById(R.id.txt_over_info);
            tvOverheader=v.findViewById(R.id.txt_over_header);
            tvruns=v.findViewById(R.id.txt_runs);
            // The score text goes into the view with id txt_team_name, and the over number into
            // txt_team_run.
            tvScore=v.findViewById(R.id.txt_team_name);
            tvOverNo=v.findViewById(R.id.txt_team_run);
            tvbatnonStriker=v.findViewById(R.id.txt_batnon_striker);
            tvbatStricker=v.findViewById(R.id.txt_batstricker);
            tvbowler=v.findViewById(R.id.txt_bowler);
            tvbatnonStrikerrun=v.findViewById(R.id.txt_batnon_strikerrun);
            tvbatStrickerrun=v.findViewById(R.id.txt_bat_strickerrun);
            tvbowlerrun=v.findViewById(R.id.txt_bowler_run);
            tvhighlights=v.findViewById(R.id.txt_highlights_info);
        }
    }


    /**
     * Holds a ball row: the HTML comment text, the ball number and a round badge for the event.
     */
    public class ItemViewHolder2 extends RecyclerView.ViewHolder {

        TextView tvdesc;
        TextView tvOver;
        CircularTextView tvhighlights;
        ItemViewHolder2(View v) {
            super(v);

            tvdesc=v.findViewById(R.id.txt_short_description);
            tvOver=v.findViewById(R.id.txt_over_info);
            tvhighlights=v.findViewById(R.id.txt_highlights_info);
        }
    }
    /**
     * Holds the title and the table that the partnership rows are rebuilt into on each bind.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {

        TextView tvFirstTitle;
         TableLayout tabInfo;

        public HeaderViewHolder(View view) {
            super(view);
            tabInfo= view.findViewById(R.id.tbl_tab_view);
            tvFirstTitle = view.findViewById(R.id.tvFirstTitle);

        }
    }
    /**
     * Holds the progress bar shown for a null slot at the end of the list.
     */
    class FooterViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;
        FooterViewHolder(View itemView) {
            super(itemView);
            progressBar=itemView.findViewById(R.id.progressBar1) ;

        }
    }
}
