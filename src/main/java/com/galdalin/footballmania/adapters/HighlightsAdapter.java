/*
 * Shows a list of MatchData highlights: each row gets the two sides, title, competition and raw
 * embed text, plus a center-cropped thumbnail loaded with Glide. A tap opens VideoPlayer with the
 * row's embed string under "Embed". The context passed to the constructor is used to inflate rows,
 * load images and start the player.
 */
package com.galdalin.footballmania.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import com.galdalin.footballmania.R;
import com.galdalin.footballmania.VideoPlayer;
import com.galdalin.footballmania.data.MatchData;

import java.util.ArrayList;

public class HighlightsAdapter extends RecyclerView.Adapter<HighlightsAdapter.HighlightViewHolder> {
    private Context context;
    /**
     * Held by reference, so the row count follows this list's size each time getItemCount runs.
     */
    private ArrayList<MatchData> highlights;

    public HighlightsAdapter(Context context, ArrayList<MatchData> highlights) {
        this.context = context;
        this.highlights = highlights;
    }
    @Override
    public int getItemCount() {
        return highlights.size();
    }

    @Override
    public void onBindViewHolder(HighlightViewHolder holder, int position) {
        MatchData matchData = highlights.get(position);
        final String competition = matchData.getCompetition();
        final String image = matchData.getThumbnail();
        final String side2 = matchData.getSide2();
        final String title = matchData.getTitle();
        final String side1 = matchData.getSide1();
        final String embed = matchData.getEmbed();
        holder.embedText.setText(embed);
        holder.sideTwoText.setText(side2);
        holder.titleText.setText(title);
        holder.competitionText.setText(competition);
        holder.sideOneText.setText(side1);

        // The listener captures this row's embed; a recycled holder gets a fresh listener with the
        // new embed when it is bound again.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, VideoPlayer.class);
                intent.putExtra("Embed", embed);
                context.startActivity(intent);
            }
        });
        // Loading into the holder's ImageView lets Glide cancel an earlier request for the same
        // view when the holder is reused.
        Glide.with(context)
                .load(image)
                .centerCrop()
                .into(holder.thumbnail);


    }

    @Override
    public HighlightViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.score_highlights_listitem, parent, false);
        return new HighlightViewHolder(view);
    }

    /**
     * Looks up the row views once per inflated layout so that binding does no view searches.
     */
    public class HighlightViewHolder extends RecyclerView.ViewHolder {
        public CardView matchCard;
        public ImageView thumbnail;
        public TextView sideOneText;
        public TextView competitionText;
        public TextView sideTwoText;
        public TextView embedText;
        public TextView titleText;
        public HighlightViewHolder(View view) {
            super(view);

            embedText = view.findViewById(R.id.embed);
            matchCard = view.findViewById(R.id.cardmatch);
            titleText = view.findViewById(R.id.titletxt);
            thumbnail = view.findViewById(R.id.thumbnail);
            sideOneText = view.findViewById(R.id.imgside1);
            sideTwoText = view.findViewById(R.id.imgside2);
            competitionText = view.findViewById(R.id.compname);
        }
    }
}
