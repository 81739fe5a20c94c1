/*
 * Holds the app configuration: per-platform versions, integer flags for activity, forced update
 * and notice display, and the reason and notice texts.
 */
package com.belrevan.ball.model;

public class GameConfig extends BaseModel {
    private int mAndroidVersion;
    private int mIosVersion;
    /**
     * Flags are kept as the ints they were given; nothing here converts them to booleans or checks
     * their range.
     */
    private int mIsActive;
    private int mIsHardUpdate;
    private String mReason;
    private int mIsNeedShowNotice;
    private String mNotice;

    public int getAndroidVersion() {
        return mAndroidVersion;
    }

    public void setAndroidVersion(int androidVersion) {
        mAndroidVersion = androidVersion;
    }

    public int getIosVersion() {
        return mIosVersion;
    }

    public void setIosVersion(int iosVersion) {
        mIosVersion = iosVersion;
    }

    public int getIsActive() {
        return mIsActive;
    }

    public void setIsActive(int isActive) {
        mIsActive = isActive;
    }

    /**
     * The need-update accessors read and write the hard-update field; there is no separate
     * need-update value.
     */
    public int getNeedUpdate() {
        return mIsHardUpdate;
    }

    public void setNeedUpdate(int needUpdate) {
        mIsHardUpdate = needUpdate;
    }

    public String getReason() {
        return mReason;
    }

    public void setReason(String reason) {
        mReason = reason;
    }

    public int getShowNotice() {
        return mIsNeedShowNotice;
    }

    public void setShowNotice(int showNotice) {
        mIsNeedShowNotice = showNotice;
    }

    public String getNotice() {
        return mNotice;
    }

    public void setNotice(String notice) {
        mNotice = notice;
    }
}
