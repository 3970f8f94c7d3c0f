/*
 * Carries one element of the highlights JSON as six strings set once in the constructor. These are
 * the match title, the competition name, the names of side1 and side2, the thumbnail address and
 * the embed HTML snippet. HighlightsFragment builds one per feed element and hands the list to
 * HighlightsAdapter.
 */
package com.galdalin.footballmania.data;

/**
 * One match of the highlights feed.
 */
public class MatchData {
    private String title;
    private String competition;
    private String side1;
    private String side2;
    private String thumbnail;
    private String embed;

    public MatchData(String title, String competition, String side1, String side2, String thumbnail, String embed) {
        this.title = title;
        this.competition = competition;
        this.side1 = side1;
        this.side2 = side2;
        this.thumbnail = thumbnail;
        this.embed = embed;
    }

    public String getTitle() {
        return title;
    }

    public String getCompetition() {
        return competition;
    }

    public String getSide1() {
        return side1;
    }

    public String getSide2() {
        return side2;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getEmbed() {
        return embed;
    }
}
