/*
 * Turns a list of news entries into RecyclerView rows of three kinds: a news row, a native ad row
 * and a loading footer. getItemViewType sorts each slot into a kind, onCreateViewHolder inflates
 * the matching layout, and onBindViewHolder fills it from the same slot. The list is the caller's
 * own list, held by reference, so the caller must notify the adapter after it adds or removes
 * entries, such as a null slot for the footer. Ad rows are filled once, when their holder is
 * created, and binding leaves them as they are.
 */
package com.aldalia.cric.live.score.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.ads.NativeAdLayout;
import com.aldalia.cric.live.score.Model.NewsObjData;
import com.aldalia.cric.live.score.R;
import com.aldalia.cric.live.score.activity.CricketNewsDetailActivity;
import com.aldalia.cric.live.score.utils.AdManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class CricketNewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Activity mContext;
    /**
     * The constructor replaces this empty list with the caller's list, and getItemCount treats a
     * null list as holding no rows.
     */
    ArrayList<NewsObjData> mList = new ArrayList<>();
    /**
     * Indexed by Calendar.MONTH, which runs from 0 to 11, so index 0 is the first entry; the mixed
     * short and full names are printed as they stand.
     */
    private static String[] month={"Jan","Feb","March","April","May","June","July","Aug","Sept","Oct","Nov","Dec"};
    private static final int TYPE_FOOTER = 1;
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_AD = 2;

    public CricketNewsAdapter(Activity mContext, ArrayList<NewsObjData> mList) {
        this.mContext = mContext;
        this.mList = mList;

    }

    /**
     * dateval is in seconds since the epoch, so it is multiplied by 1000 for Date. The value is
     * formatted and then parsed back with a pattern that has no seconds, so secs always comes out
     * as "00". Hours run 01 to 12, so noon and midnight print as "12". For example, 14:05 local on
     * the 5th of March gives "5 March - 02:05:00 PM". The day is not zero-padded. If
     * parsing fails, the result is "".
     */
    public static String getFullDate(long dateval){
        // The device's default zone, so the same timestamp can print a different day or hour on
        // devices set to different zones.
        TimeZone tz=Calendar.getInstance().getTimeZone();
        String fullDate="";
        Date dateobj;
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("dd/MM/yyyy hh:mm a");
        simpleDateFormat.setTimeZone(tz);
        dateobj=new Date(dateval*1000);
        String newDate = simpleDateFormat.format(dateobj);
        Date newDateval=new Date();
        try {
             // Parsing in the same zone it was formatted in keeps the Calendar fields below equal
             // to the printed text; Calendar.getInstance also uses the default zone.
             newDateval = simpleDateFormat.parse(newDate);
             Calendar calendar=Calendar.getInstance();
            calendar.setTime(newDateval);
             int mMonth=calendar.get(Calendar.MONTH);
            int mDate=calendar.get(Calendar.DATE);
            // Calendar.HOUR runs from 0 to 11, so 0 is swapped for 12.
            int mhours=calendar.get(Calendar.HOUR)==0?12:calendar.get(Calendar.HOUR);
            int mMinute=calendar.get(Calendar.MINUTE);
            int mSec=calendar.get(Calendar.SECOND);
            String amPM=calendar.get(Calendar.AM_PM)==Calendar.AM?"AM":"PM";

            // Pads to two digits by hand: 2 becomes "02", while 11 stays "11".
            String hours=mhours<10?("0"+mhours):String.valueOf(mhours);
            String mins=mMinute<10?("0"+mMinute):String.valueOf(mMinute);
            String secs=mSec<10?("0"+mSec):String.valueOf(mSec);

            fullDate=mDate+" "+month[mMonth]+" - "+hours+":"+mins+":"+secs+" "+amPM;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fullDate;
    }



    @Override
    public int getItemViewType(int position) {

        // A null slot in the list stands for the footer row, so the caller can show the progress
        // row by appending null.
        if (mList.get(position) == null)
            return TYPE_FOOTER;
        else {
            if (mList.get(position).getType() == 2)
                return TYPE_AD;
            else return TYPE_ITEM;
        }
    }



    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        // The three kinds match what getItemViewType returns; any other value throws, so a new
        // kind needs a branch here as well.
        if (viewType == TYPE_ITEM) {
            return new ItemViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_matchnews, viewGroup, false));

        } else if (viewType == TYPE_AD) {
            return new NativeAdHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_native, viewGroup, false));
        }
        else if (viewType == TYPE_FOOTER) {
            // The footer row uses HeaderViewHolder, which only holds the progress bar.
            return new HeaderViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_progress, viewGroup, false));
        } else throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");




    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder,final int position) {
        switch (getItemViewType(position)) {
            case TYPE_ITEM:
                // Anything that throws while binding, such as a publish time that Long.parseLong
                // rejects, is only printed, and the recycled row keeps whatever its earlier bind
                // left in the views that were not reached.
                try{
                ((ItemViewHolder) viewHolder).tvDate.setText(""+getFullDate(Long.parseLong(mList.get(position).getPublishTime())));
                ((ItemViewHolder) viewHolder).tvTitle.setText(""+mList.get(position).getHeadline());
                ((ItemViewHolder) viewHolder).tvDesc.setText(""+mList.get(position).getIntro());
                ((ItemViewHolder) viewHolder).tvStoryType.setText(""+mList.get(position).getStoryType());

                    // The image path from the entry is appended to a fixed base address, and
                    // DiskCacheStrategy.ALL keeps both the fetched and the resized copies on disk.
                    Glide.with(mContext).load("http://img.cricketcb.com/i/news/fth/"+mList.get(position).getImageUrl()).diskCacheStrategy(DiskCacheStrategy.ALL).into(((ItemViewHolder) viewHolder).ivIcon);
                    ((ItemViewHolder) viewHolder).lout_main.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The entry's id and image path go to the detail screen as string
                            // extras, and the "" + concatenation turns a null value into the text
                            // "null".
                            Intent i=new Intent(mContext, CricketNewsDetailActivity.class);
                            i.putExtra("Imageid",""+mList.get(position).getId());
                            i.putExtra("ImageUrl",""+mList.get(position).getImageUrl());
                            mContext.startActivity(i);
                            AdManager.showAds();
                        }
                    });

                }catch (Exception e){
                    e.printStackTrace();
                }
                break;


            case TYPE_AD:

                // Nothing to bind, because NativeAdHolder requests its ad in its constructor.
                break;
            case TYPE_FOOTER:
                ((HeaderViewHolder) viewHolder).progressBar.setIndeterminate(true);
                break;
        }


    }

    @Override
    public int getItemCount() {
        // Also used by RecyclerView to bound the positions passed to getItemViewType and
        // onBindViewHolder.
        return mList == null ? 0 : mList.size();
    }


    /**
     * Looks up the views of row_matchnews once, so onBindViewHolder can reuse them for every bind.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        ImageView ivIcon;
        TextView tvDate,tvTitle,tvDesc,tvStoryType;
        LinearLayout lout_main;
        ItemViewHolder(View v) {
            super(v);
            ivIcon=v.findViewById(R.id.img_icon);
            tvDate=v.findViewById(R.id.txt_date_info);
            tvTitle=v.findViewById(R.id.txt_title);
            tvDesc=v.findViewById(R.id.txt_description_detail);
            tvStoryType=v.findViewById(R.id.txt_match_storytype);
            lout_main=v.findViewById(R.id.layout_mainview);
        }


    }
    class HeaderViewHolder extends RecyclerView.ViewHolder {

        public ProgressBar progressBar;

        public HeaderViewHolder(View view) {
            super(view);

            progressBar=view.findViewById(R.id.progressBar1) ;

        }
    }

    /**
     * Each new holder creates its own AdManager and asks it to fill nativeadroot with mContext; a
     * recycled holder keeps the ad it already shows.
     */
    class NativeAdHolder extends RecyclerView.ViewHolder {
        NativeAdLayout nativeadroot;

        NativeAdHolder(@NonNull View itemView) {
            super(itemView);

            nativeadroot=itemView.findViewById(R.id.nativeadroot);
            AdManager adManager=new AdManager();
            adManager.NativeAdCustom(mContext,nativeadroot);

        }
    }

}
