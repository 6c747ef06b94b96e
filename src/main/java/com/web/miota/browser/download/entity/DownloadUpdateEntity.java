/*
 * Bundles the state of one download so it can be passed between Android components inside a
 * Parcel. The constructor that reads a Parcel and writeToParcel form a pair: they must handle the
 * same fields, in the same order, with matching types. If they differ, every value after the first
 * mismatch is read into the wrong field. The platform rebuilds instances through CREATOR, while
 * the public constructor and setters build and update them in code; the fields are also public, so
 * they can be changed without the setters.
 */
package com.web.miota.browser.download.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class DownloadUpdateEntity implements Parcelable {
    /**
     * Android finds this field by name when it unparcels an object, so it must stay public, static
     * and named CREATOR; newArray returns an array of nulls for typed-array reads.
     */
    public static final Creator<DownloadUpdateEntity> CREATOR = new Creator<DownloadUpdateEntity>() {
        @Override
        public DownloadUpdateEntity createFromParcel(Parcel in) {
            return new DownloadUpdateEntity(in);
        }

        @Override
        public DownloadUpdateEntity[] newArray(int size) {
            return new DownloadUpdateEntity[size];
        }
    };
    /**
     * Sizes and speed are kept as strings, so no arithmetic is done on them here, while the
     * progress pair is kept as ints, with progressBarProgress read against progressBarTototalsize.
     */
    public int id;
    public String downloadname;
    public String downloadSize;
    public String downloadStatus;
    public String downloadAvgSpeed;
    public int noOfBlocks;
    public int progressBarTototalsize;
    public int progressBarProgress;
    public boolean downloadFinished;
    public boolean retryDownload;
    public boolean pauseResumeStatus;
    public String downloadingSize;
    public String totalSize;

    /**
     * Reads in exactly the order writeToParcel writes: one int, four strings, three ints, three
     * flag bytes, then two strings.
     */
    protected DownloadUpdateEntity(Parcel in) {
        id = in.readInt();
        downloadname = in.readString();
        downloadSize = in.readString();
        downloadStatus = in.readString();
        downloadAvgSpeed = in.readString();
        noOfBlocks = in.readInt();
        progressBarTototalsize = in.readInt();
        progressBarProgress = in.readInt();
        // Each flag travels as one byte, and any nonzero byte counts as true, which matches the 1
        // or 0 that writeToParcel writes.
        downloadFinished = in.readByte() != 0;
        retryDownload = in.readByte() != 0;
        pauseResumeStatus = in.readByte() != 0;
        downloadingSize = in.readString();
        totalSize = in.readString();
    }

    /**
     * Takes every field in declaration order and stores each argument as given, without checks, so
     * null strings and negative ints are accepted.
     */
    public DownloadUpdateEntity(int id, String downloadname, String downloadSize, String downloadStatus, String downloadAvgSpeed, int noOfBlocks, int progressBarTototalsize, int progressBarProgress, boolean downloadFinished, boolean retryDownload, boolean pauseResumeStatus, String downloadingSize, String totalSize) {
        this.id = id;
        this.downloadname = downloadname;
        this.downloadSize = downloadSize;
        this.downloadStatus = downloadStatus;
        this.downloadAvgSpeed = downloadAvgSpeed;
        this.noOfBlocks = noOfBlocks;
        this.progressBarTototalsize = progressBarTototalsize;
        this.progressBarProgress = progressBarProgress;
        this.downloadFinished = downloadFinished;
        this.retryDownload = retryDownload;
        this.pauseResumeStatus = pauseResumeStatus;
        this.downloadingSize = downloadingSize;
        this.totalSize = totalSize;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDownloadname() {
        return downloadname;
    }

    public void setDownloadname(String downloadname) {
        this.downloadname = downloadname;
    }

    public String getDownloadSize() {
        return downloadSize;
    }

    public void setDownloadSize(String downloadSize) {
        this.downloadSize = downloadSize;
    }

    public String getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(String downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public String getDownloadAvgSpeed() {
        return downloadAvgSpeed;
    }

    public void setDownloadAvgSpeed(String downloadAvgSpeed) {
        this.downloadAvgSpeed = downloadAvgSpeed;
    }

    public int getNoOfBlocks() {
        return noOfBlocks;
    }

    public void setNoOfBlocks(int noOfBlocks) {
        this.noOfBlocks = noOfBlocks;
    }

    public int getProgressBarTototalsize() {
        return progressBarTototalsize;
    }

    public void setProgressBarTototalsize(int progressBarTototalsize) {
        this.progressBarTototalsize = progressBarTototalsize;
    }

    public int getProgressBarProgress() {
        return progressBarProgress;
    }

    public void setProgressBarProgress(int progressBarProgress) {
        this.progressBarProgress = progressBarProgress;
    }

    public boolean isDownloadFinished() {
        return downloadFinished;
    }

    public void setDownloadFinished(boolean downloadFinished) {
        this.downloadFinished = downloadFinished;
    }

    public boolean isRetryDownload() {
        return retryDownload;
    }

    public void setRetryDownload(boolean retryDownload) {
        this.retryDownload = retryDownload;
    }

    public boolean isPauseResumeStatus() {
        return pauseResumeStatus;
    }

    public void setPauseResumeStatus(boolean pauseResumeStatus) {
        this.pauseResumeStatus = pauseResumeStatus;
    }

    public String getDownloadingSize() {
        return downloadingSize;
    }

    public void setDownloadingSize(String downloadingSize) {
        this.downloadingSize = downloadingSize;
    }

    public String getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(String totalSize) {
        this.totalSize = totalSize;
    }

    /**
     * Returns 0 because the parcel holds only ints, strings and bytes, with no file descriptors
     * that would call for CONTENTS_FILE_DESCRIPTOR.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        // writeString accepts null and readString returns null, so a missing name survives the
        // round trip.
        dest.writeString(downloadname);
        dest.writeString(downloadSize);
        dest.writeString(downloadStatus);
        dest.writeString(downloadAvgSpeed);
        dest.writeInt(noOfBlocks);
        dest.writeInt(progressBarTototalsize);
        dest.writeInt(progressBarProgress);
        // Booleans are stored as 1 or 0 so the Parcel constructor can decode them with a nonzero
        // test.
        dest.writeByte((byte) (downloadFinished ? 1 : 0));
        dest.writeByte((byte) (retryDownload ? 1 : 0));
        dest.writeByte((byte) (pauseResumeStatus ? 1 : 0));
        dest.writeString(downloadingSize);
        dest.writeString(totalSize);
    }
}
