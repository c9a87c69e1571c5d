/*
 * Plain holder for one speech language entry, pairing a display name with a locale code, a voice
 * name and a translation code. Only constructed in this package's language table and read by the
 * list adapter and the selection result.
 */
package com.gallerix.imguider.uiv2.translate.speechlist;

public class SpeechBean {
    /**
     * String resource id for the display name, not text: the adapter resolves it with getString.
     */
    private int name;
    private String code;
    private String voice;
    /**
     * 翻译语言
     */
    private String fanyiCode;

    public SpeechBean(int name, String code, String voice, String fanyiCode) {
        this.name = name;
        this.code = code;
        this.voice = voice;
        this.fanyiCode = fanyiCode;
    }

    public String getFanyiCode() {
        return fanyiCode;
    }

    public void setFanyiCode(String fanyiCode) {
        this.fanyiCode = fanyiCode;
    }

    public String getVoice() {
        return voice;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    public int getName() {
        return name;
    }

    public void setName(int name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
