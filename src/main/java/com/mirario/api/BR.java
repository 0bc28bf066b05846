/*
 * Gives each property name its own int id. The ids run from 0 to 39 with no gaps and no repeats.
 * Callers pass these numbers instead of names, so renumbering a field changes which property every
 * caller refers to.
 */
package com.mirario.api;

public class BR {
    /**
     * 0 is kept apart from every named property and stands for all of them at once.
     */
    public static final int _all = 0;
    /**
     * Numbering of the named properties starts at 1, directly after _all.
     */
    public static final int telreTecData = 1;
    public static final int besttime = 2;
    public static final int board = 3;
    public static final int checkin = 4;
    public static final int completed = 5;
    public static final int content = 6;
    public static final int covenant = 7;
    public static final int deliverAt = 8;
    public static final int displayRunPassCode = 9;
    public static final int enableToolbarButton = 10;
    public static final int entry = 11;
    public static final int entryCard = 12;
    public static final int entryCardCount = 13;
    public static final int entryCardItem = 14;
    public static final int indentTeamName = 15;
    public static final int information = 16;
    public static final int isReadLocally = 17;
    public static final int item = 18;
    public static final int lastAccessed = 19;
    public static final int license = 20;
    public static final int mccIconUrl = 21;
    public static final int photo = 22;
    public static final int race = 23;
    public static final int raceDate = 24;
    public static final int raceDisplayRunPassCode = 25;
    public static final int raceName = 26;
    public static final int racePlace = 27;
    public static final int racePublicBulletinBoard = 28;
    public static final int result = 29;
    public static final int runMile = 30;
    public static final int selected = 31;
    public static final int selectedPicker = 32;
    public static final int stamp = 33;
    public static final int stamps = 34;
    public static final int title = 35;
    public static final int unreadCheckinCount = 36;
    public static final int unreadInformationCount = 37;
    public static final int unreadRaceResultCount = 38;
    /**
     * 39 is the highest id, so the count of named properties is 39.
     */
    public static final int user = 39;
}
