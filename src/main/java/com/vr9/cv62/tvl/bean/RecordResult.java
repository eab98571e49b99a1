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

    protected RecordResult(Parcel in) {
        fileName = in.readString();
        filePath = in.readString();
        fileTime = in.readLong();
        fileDuration = in.readLong();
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
        return 0;
    }

    public static final Creator<RecordResult> CREATOR = new Creator<RecordResult>() {
        @Override
        public RecordResult createFromParcel(Parcel in) {
            return new RecordResult(in);
        }

        @Override
        public RecordResult[] newArray(int size) {
            return new RecordResult[size];
        }
    };

    public String realmGet$fileName() { return fileName; }
    public void realmSet$fileName(String v) { fileName = v; }
    public String realmGet$filePath() { return filePath; }
    public void realmSet$filePath(String v) { filePath = v; }
    public long realmGet$fileTime() { return fileTime; }
    public void realmSet$fileTime(long v) { fileTime = v; }
    public long realmGet$fileDuration() { return fileDuration; }
    public void realmSet$fileDuration(long v) { fileDuration = v; }
    public boolean realmGet$isVoiceChange() { return isVoiceChange; }
    public void realmSet$isVoiceChange(boolean v) { isVoiceChange = v; }
    public String realmGet$voiceChangeType() { return voiceChangeType; }
    public void realmSet$voiceChangeType(String v) { voiceChangeType = v; }
    public int realmGet$mode() { return mode; }
    public void realmSet$mode(int v) { mode = v; }
    public boolean realmGet$hasChange() { return hasChange; }
    public void realmSet$hasChange(boolean v) { hasChange = v; }
    public long realmGet$changeTime() { return changeTime; }
    public void realmSet$changeTime(long v) { changeTime = v; }
    public String realmGet$content() { return content; }
    public void realmSet$content(String v) { content = v; }
    public boolean realmGet$isRealTime() { return isRealTime; }
    public void realmSet$isRealTime(boolean v) { isRealTime = v; }
}
