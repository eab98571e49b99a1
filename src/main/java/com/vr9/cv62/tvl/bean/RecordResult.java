/*
 * Realm-stored record of one recording that can also travel between components as a Parcelable.
 * The Parcel constructor reads the eleven fields in exactly the order writeToParcel writes them,
 * and CREATOR rebuilds instances through that constructor. The public no-argument constructor is
 * the one Realm needs for its own instances.
 */
package com.vr9.cv62.tvl.bean;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;

/**
 * 录音记录（hasChange 为 true 时是转写订单），存在 Realm 中
 */
public class RecordResult extends RealmObject implements Parcelable {

    public String fileName;
    public String filePath;
    public long fileTime;
    public long fileDuration;
    public boolean isVoiceChange;
    public String voiceChangeType;
    public int mode;
    public boolean hasChange;
    public long changeTime;
    public String content;
    public boolean isRealTime;

    public RecordResult() {
    }

    /**
     * Reads must follow writeToParcel one for one: adding or moving a field on only one side
     * shifts every later value, for example a long read from where an int was written.
     */
    protected RecordResult(Parcel in) {
        fileName = in.readString();
        filePath = in.readString();
        fileTime = in.readLong();
        fileDuration = in.readLong();
        // Booleans travel as one byte, 1 for true and 0 for false; any non-zero byte reads back as
        // true.
        isVoiceChange = in.readByte() != 0;
        voiceChangeType = in.readString();
        mode = in.readInt();
        hasChange = in.readByte() != 0;
        changeTime = in.readLong();
        content = in.readString();
        isRealTime = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fileName);
        dest.writeString(filePath);
        dest.writeLong(fileTime);
        dest.writeLong(fileDuration);
        dest.writeByte((byte) (isVoiceChange ? 1 : 0));
        dest.writeString(voiceChangeType);
        dest.writeInt(mode);
        dest.writeByte((byte) (hasChange ? 1 : 0));
        dest.writeLong(changeTime);
        dest.writeString(content);
        dest.writeByte((byte) (isRealTime ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // 0 because none of the written fields is a file descriptor.
        return 0;
    }

    public static final Creator<RecordResult> CREATOR = new Creator<RecordResult>() {
        @Override
        public RecordResult createFromParcel(Parcel in) {
            return new RecordResult(in);
        }

        @Override
        public RecordResult[] newArray(int size) {
            // Only sizes the array; its slots stay null until filled by the caller.
            return new RecordResult[size];
        }
    };

    public String getFileName() { return fileName; }
    public void setFileName(String v) { fileName = v; }
    public String getFilePath() { return filePath; }
    public void setFilePath(String v) { filePath = v; }
    public long getFileTime() { return fileTime; }
    public void setFileTime(long v) { fileTime = v; }
    public long getFileDuration() { return fileDuration; }
    public void setFileDuration(long v) { fileDuration = v; }
    public boolean isVoiceChange() { return isVoiceChange; }
    public void setVoiceChange(boolean v) { isVoiceChange = v; }
    public String getVoiceChangeType() { return voiceChangeType; }
    public void setVoiceChangeType(String v) { voiceChangeType = v; }
    public int getMode() { return mode; }
    public void setMode(int v) { mode = v; }
    /**
     * Unlike the other boolean getters this one is named hasChange rather than with an is prefix.
     */
    public boolean hasChange() { return hasChange; }
    public void setHasChange(boolean v) { hasChange = v; }
    public long getChangeTime() { return changeTime; }
    public void setChangeTime(long v) { changeTime = v; }
    public String getContent() { return content; }
    public void setContent(String v) { content = v; }
    public boolean isRealTime() { return isRealTime; }
    public void setRealTime(boolean v) { isRealTime = v; }
}
