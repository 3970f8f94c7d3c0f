/*
 * Binds Team items to rows and turns the two text taps into fragment navigation. Each tap shows a
 * short toast, builds a fresh fragment with its arguments, and replaces whatever sits in the
 * activity's framevid container, adding the change to the back stack so Back returns to this list.
 * The country tap passes only the country; the name tap passes the name and the league id, so the
 * item is opened as a league there.
 */
package com.galdalin.footballmania.adapters;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import com.galdalin.footballmania.CountryFragment;
import com.galdalin.footballmania.Team;
import com.galdalin.footballmania.LeaguesClubFragment;
import com.galdalin.footballmania.R;

import java.util.List;

/**
 * Lists Team items with name, logo and country. Tapping the name or the country opens a detail
 * fragment.
 */
public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.NewsViewHolder> {
    private List<Team> items;

    public NewsAdapter(List<Team> items) {
        this.items = items;
    }
    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(NewsViewHolder holder, int position) {
        // Final so both listeners use the item bound at this position; rebinding the holder
        // installs new listeners for the new item.
        final Team item = items.get(position);
        holder.nameText.setText(item.getName());
        holder.loadLogo(item.getLogo());
        holder.countryText.setText(item.getCountry());
        holder.countryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String country = item.getCountry();
                Toast.makeText(v.getContext(), "Clicked Country = "+country, Toast.LENGTH_SHORT).show();
                // The view's context is cast to AppCompatActivity, so rows must be hosted directly
                // by such an activity; any other context throws ClassCastException.
                FragmentActivity activity = (AppCompatActivity) v.getContext();
                Fragment countryFrag = new CountryFragment();
                Bundle countryBundle = new Bundle();
                countryBundle.putString("Country", country);
                countryFrag.setArguments(countryBundle);
                FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
                // The activity's layout must contain framevid, since the fragment manager rejects
                // a replace into a container it cannot find.
                fragmentTransaction.replace(R.id.framevid, countryFrag);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
        });
        holder.nameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String leagueName = item.getName();
                int leagueId = item.getLeagueId();
                Toast.makeText(v.getContext(), "Clicked League = "+leagueName, Toast.LENGTH_SHORT).show();
                FragmentActivity activity = (AppCompatActivity) v.getContext();
                Fragment leagueFrag = new LeaguesClubFragment();
                Bundle leagueBundle = new Bundle();
                leagueBundle.putString("Name", leagueName);
                // The receiving fragment must read these same keys, "Name" and "league_id".
                leagueBundle.putInt("league_id", leagueId);
                leagueFrag.setArguments(leagueBundle);
                FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.framevid, leagueFrag);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();

            }
        });
    }


    @Override
    public NewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.news_recycler, parent, false);
        return new NewsViewHolder(view);
    }

    public class NewsViewHolder extends RecyclerView.ViewHolder {
        TextView  nameText;
        TextView countryText;
        ImageView teamLogo;
        CardView newsCard;
         final WebView webView;

        public NewsViewHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.name);
            teamLogo = view.findViewById(R.id.teamTv);
            countryText = view.findViewById(R.id.country);
            newsCard = view.findViewById(R.id.newsCard);
            webView = view.findViewById(R.id.webview);

        }

        /**
         * Loads the logo address asynchronously into teamLogo through Glide, using the row's own
         * context.
         */
        public void loadLogo(String logo) {
                Glide.with(itemView.getContext()).load(logo).into(teamLogo);
        }

    }
}
