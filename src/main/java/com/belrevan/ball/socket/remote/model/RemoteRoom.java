/*
 * Mutable room record carried by CreateRoomRequest and listed in GetRoomListResponse: host id,
 * name, optional password, player count and size, connection type, coordinates, country code and
 * distance. Setters store values as given, except setDistance, which caps at 9999. The compareTo
 * ordering lets a room list be sorted nearest-first, with rooms whose country code is "none"
 * placed after all others.
 */
package com.belrevan.ball.socket.remote.model;

public class RemoteRoom implements Comparable<RemoteRoom> {

    private int mHostId;
    private String mName;
    private String mPassword;
    private int mPlayerCount;
    private int mSize;
    private int mConnectionType;
    private double mLatitude;
    private double mLongitude;
    private String mCountryCode;
    /**
     * Capped at 9999 by setDistance; compareTo orders coded rooms by it.
     */
    private int mDistance;

    public int getConnectionType() {
        return mConnectionType;
    }

    public void setConnectionType(int type) {
        mConnectionType = type;
    }

    public int getHostId() {
        return mHostId;
    }

    public void setHostId(int id) {
        mHostId = id;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getPassword() {
        return mPassword;
    }

    public void setPassword(String password) {
        mPassword = password;
    }

    public int getSize() {
        return mSize;
    }

    public void setSize(int size) {
        mSize = size;
    }

    public int getPlayerCount() {
        return mPlayerCount;
    }

    public void setPlayerCount(int count) {
        mPlayerCount = count;
    }

    /**
     * Changes the count by one with no check against mSize or against zero.
     */
    public void increasePlayerCount() {
        mPlayerCount++;
    }

    public void decreasePlayerCount() {
        mPlayerCount--;
    }

    /**
     * True only for a non-null, non-empty password; a password made only of spaces still counts as
     * set.
     */
    public boolean hasPassword() {
        return mPassword != null && !mPassword.isEmpty();
    }

    public double getLatitude() {
        return mLatitude;
    }

    public void setLatitude(double latitude) {
        mLatitude = latitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public void setLongitude(double longitude) {
        mLongitude = longitude;
    }

    public String getCountryCode() {
        return mCountryCode;
    }

    public void setCountryCode(String countryCode) {
        mCountryCode = countryCode;
    }

    public int getDistance() {
        return mDistance;
    }

    public void setDistance(int distance) {
        // Anything above 9999 is stored as 9999, e.g. 15000 becomes 9999; 9999 or less, negatives
        // included, is kept as given.
        mDistance = distance > 9999 ? 9999 : distance;
    }

    /**
     * Example: two coded rooms at distances 300 and 120 give 300 - 120 = 180, a positive result,
     * so the room at 120 sorts first.
     */
    @Override
    public int compareTo(RemoteRoom o) {
        // mCountryCode and the other room's code must be non-null, or equals throws. Rooms with
        // real codes order by mDistance, smallest first; rooms without one come last, as equals.
        if (mCountryCode.equals("none"))
            return o.getCountryCode().equals("none") ? 0 : 1;
        else if (o.getCountryCode().equals("none"))
            return -1;
        else
            return mDistance - o.getDistance();
    }

}
