/*
 * Wraps a list of question entries, each holding guide fields, question and answer text, type
 * codes, ids, a read flag and time strings. The outer class only stores the list, and its toString
 * prints it through the list's own toString, which calls each entry's toString in turn. Every
 * member is a plain getter or setter with no checks, so values are stored exactly as passed.
 */
package com.gallerix.imguider.utils.networkutil.responsebean.custombean;

import java.util.List;

public class MyQuestionsBean {

    /**
     * Null until setContent is called; toString then prints content=null instead of failing, since
     * string concatenation turns null into the text null.
     */
    private List<MyQuestionsContentBean> content;

    public List<MyQuestionsContentBean> getContent() {
        return content;
    }

    public void setContent(List<MyQuestionsContentBean> content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "MyQuestionsBean{" +
                "content=" + content +
                '}';
    }

    /**
     * Declared static, so entries can be created without an enclosing MyQuestionsBean instance.
     */
    public static class MyQuestionsContentBean {

        private String guideid;
        private String pictures;
        private String guidename;
        private int guidevip;
        private String guideheadimg;
        private String question;
        /**
         * audiotime, qtype and atype are plain ints; this class gives no meaning to particular
         * values and applies no range.
         */
        private int audiotime;
        private int qtype;
        private int atype;
        private String lineid;
        private String title;
        private String touristid;
        private String answer;
        /**
         * Held as a String rather than a boolean, so whatever text is set is kept; toString prints
         * it without quotes, unlike the other strings.
         */
        private String isread;
        /**
         * Both an int id and a string qauuid are kept; neither is derived from the other, and each
         * changes only through its own setter.
         */
        private int id;
        private int status;
        private String qauuid;
        /**
         * createtime and modifytime are stored as text; no parsing, ordering or comparison of
         * times happens in this class.
         */
        private String createtime;
        private String modifytime;

        public String getPictures() {
            return pictures;
        }

        public void setPictures(String pictures) {
            this.pictures = pictures;
        }

        public String getGuideid() {
            return guideid;
        }

        public void setGuideid(String guideid) {
            this.guideid = guideid;
        }

        public String getGuidename() {
            return guidename;
        }

        public void setGuidename(String guidename) {
            this.guidename = guidename;
        }

        public int getGuidevip() {
            return guidevip;
        }

        public void setGuidevip(int guidevip) {
            this.guidevip = guidevip;
        }

        public String getGuideheadimg() {
            return guideheadimg;
        }

        public void setGuideheadimg(String guideheadimg) {
            this.guideheadimg = guideheadimg;
        }

        public String getQuestion() {
            return question;
        }

        public void setQuestion(String question) {
            this.question = question;
        }

        public int getAudiotime() {
            return audiotime;
        }

        public void setAudiotime(int audiotime) {
            this.audiotime = audiotime;
        }

        public int getQtype() {
            return qtype;
        }

        public void setQtype(int qtype) {
            this.qtype = qtype;
        }

        public int getAtype() {
            return atype;
        }

        public void setAtype(int atype) {
            this.atype = atype;
        }

        public String getLineid() {
            return lineid;
        }

        public void setLineid(String lineid) {
            this.lineid = lineid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTouristid() {
            return touristid;
        }

        public void setTouristid(String touristid) {
            this.touristid = touristid;
        }

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public String getIsread() {
            return isread;
        }

        public void setIsread(String isread) {
            this.isread = isread;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getQauuid() {
            return qauuid;
        }

        public void setQauuid(String qauuid) {
            this.qauuid = qauuid;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public String getModifytime() {
            return modifytime;
        }

        public void setModifytime(String modifytime) {
            this.modifytime = modifytime;
        }

        /**
         * Prints every field except pictures, so an entry's pictures value does not appear in
         * logged output.
         */
        @Override
        public String toString() {
            return "MyQuestionsContentBean{" +
                    "guideid='" + guideid + '\'' +
                    ", guidename='" + guidename + '\'' +
                    ", guidevip=" + guidevip +
                    ", guideheadimg='" + guideheadimg + '\'' +
                    ", question='" + question + '\'' +
                    ", audiotime=" + audiotime +
                    ", qtype=" + qtype +
                    ", atype=" + atype +
                    ", lineid='" + lineid + '\'' +
                    ", title='" + title + '\'' +
                    ", touristid='" + touristid + '\'' +
                    ", answer='" + answer + '\'' +
                    ", isread=" + isread +
                    ", id=" + id +
                    ", status=" + status +
                    ", qauuid='" + qauuid + '\'' +
                    ", createtime='" + createtime + '\'' +
                    ", modifytime='" + modifytime + '\'' +
                    '}';
        }
    }
}
