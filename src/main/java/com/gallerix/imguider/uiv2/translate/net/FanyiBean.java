/*
 * Getters and setters only, with no checks or defaults, so until something sets them trans_result
 * stays null, voice and code null, left false and index 0.
 */
package com.gallerix.imguider.uiv2.translate.net;

import java.util.List;

/**
 * A translation reply (trans_result of the translate API), tagged on the device with side, voice,
 * speech code and language string id.
 */
public class FanyiBean {

    /**
     * The underscore matches the reply's trans_result key, so a JSON mapper can fill this list by
     * name.
     */
    private List<TransResultBean> trans_result;
    private boolean left;
    private String voice;
    private String code;
    private int index;

    public List<TransResultBean> getTrans_result() {
        return trans_result;
    }

    public void setTrans_result(List<TransResultBean> trans_result) {
        this.trans_result = trans_result;
    }

    public boolean isLeft() {
        return left;
    }

    public void setLeft(boolean left) {
        this.left = left;
    }

    public String getVoice() {
        return voice;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * One entry of trans_result: the src and dst texts as plain strings, both null until set.
     */
    public static class TransResultBean {

        private String src;
        private String dst;

        public String getSrc() {
            return src;
        }

        public void setSrc(String src) {
            this.src = src;
        }

        public String getDst() {
            return dst;
        }

        public void setDst(String dst) {
            this.dst = dst;
        }
    }
}
