/*
 * Set once by the constructor and never changed, since there are no setters; the getters named for
 * leagues, getLeagueId and getCountry, read the team-named fields id and city.
 */
package com.galdalin.footballmania;

/**
 * One row of NewsAdapter: a team, or a league carried in the same slots (NewsFragment puts the
 * league's id in id and its country in city).
 */
public class Team {
    private int id;
    private String name;
    private String city;
    private String logo;

    public Team(int id, String name, String city, String logo) {
        this.id = id;
        this.name = name;
        this.city = city;
        this.logo = logo;
    }

    public int getLeagueId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCountry() {
        return city;
    }

    public String getLogo() {
        return logo;
    }
}
