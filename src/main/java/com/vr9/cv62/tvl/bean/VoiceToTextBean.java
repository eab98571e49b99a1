/*
 * Gson target for a recognition reply: message is read as named, the flash_result key maps onto
 * flashResult, and each sentence inside holds one piece of text. Fields have no setters or
 * defaults, so a key missing from the JSON leaves its getter returning null, the sentences list
 * included.
 */
package com.vr9.cv62.tvl.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 录音文件识别的返回结果（Gson 解析）：message，flash_result.sentences[].text
 */
public class VoiceToTextBean {

    private String message;
    @SerializedName("flash_result")
    private FlashResult flashResult;

    public String getMessage() {
        return message;
    }

    public FlashResult getFlashResult() {
        return flashResult;
    }

    public static class FlashResult {
        private List<Sentence> sentences;

        public List<Sentence> getSentences() {
            return sentences;
        }
    }

    public static class Sentence {
        private String text;

        public String getText() {
            return text;
        }
    }
}
