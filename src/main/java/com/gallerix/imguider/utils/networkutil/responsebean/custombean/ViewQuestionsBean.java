/*
 * Holds a list of question entries together with details of a guide and a line: the guide's name,
 * id, face and vip level, an ask count and whether asking is allowed. Each entry is a
 * ViewQuestionsContentBean carrying a tourist's question, an answer, their types, several times
 * and a read flag. Both classes are plain mutable holders with no validation or derived values, so
 * whatever fills them decides what each field holds.
 */
package com.gallerix.imguider.utils.networkutil.responsebean.custombean;

import java.util.List;

public class ViewQuestionsBean {
    /**
     * Stays null until set. getContent returns the stored list itself rather than a copy, so
     * changes made through it alter this bean.
     */
    private List<ViewQuestionsContentBean> content;
    /**
     * askTimes and canask are set independently, and nothing here ties one to the other.
     */
    private int askTimes;
    private String lineName;
    private String guideName;
    private String guideId;
    private String guideFace;
    /**
     * guideVip is a plain int with no range check; its meaning comes from whoever sets it.
     */
    private int guideVip;
    private boolean canask;

    public List<ViewQuestionsContentBean> getContent() {
        return content;
    }

    public void setContent(List<ViewQuestionsContentBean> content) {
        this.content = content;
    }

    public int getAskTimes() {
        return askTimes;
    }

    public void setAskTimes(int askTimes) {
        this.askTimes = askTimes;
    }

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public String getGuideName() {
        return guideName;
    }

    public void setGuideName(String guideName) {
        this.guideName = guideName;
    }

    public String getGuideId() {
        return guideId;
    }

    public void setGuideId(String guideId) {
        this.guideId = guideId;
    }

    public String getGuideFace() {
        return guideFace;
    }

    public void setGuideFace(String guideFace) {
        this.guideFace = guideFace;
    }

    public int getGuideVip() {
        return guideVip;
    }

    public void setGuideVip(int guideVip) {
        this.guideVip = guideVip;
    }

    public boolean isCanask() {
        return canask;
    }

    public void setCanask(boolean canask) {
        this.canask = canask;
    }

    @Override
    public String toString() {
        // Appends content through its own toString, so a null list prints as null; the string
        // fields are wrapped in single quotes and the int and boolean fields print bare.
        return "ViewQuestionsBean{" +
                "content=" + content +
                ", askTimes=" + askTimes +
                ", lineName='" + lineName + '\'' +
                ", guideName='" + guideName + '\'' +
                ", guideId='" + guideId + '\'' +
                ", guideFace='" + guideFace + '\'' +
                ", guideVip=" + guideVip +
                ", canask=" + canask +
                '}';
    }

    /**
     * Static nested class, so an entry can be created without an outer ViewQuestionsBean instance;
     * apart from pictures, its fields are declared below the accessors.
     */
    public static class ViewQuestionsContentBean {
        private String pictures;

        public String getPictures() {
            return pictures;
        }

        public void setPictures(String pictures) {
            this.pictures = pictures;
        }

        public String getTouristid() {
            return touristid;
        }

        public void setTouristid(String touristid) {
            this.touristid = touristid;
        }

        public String getTouristName() {
            return touristName;
        }

        public void setTouristName(String touristName) {
            this.touristName = touristName;
        }

        public String getTouristFace() {
            return touristFace;
        }

        public void setTouristFace(String touristFace) {
            this.touristFace = touristFace;
        }

        /**
         * createtime and modifytime are kept as strings here, unlike the long createtime in
         * RecordBean, and no parsing or formatting happens in this class.
         */
        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public String getQuestion() {
            return question;
        }

        public void setQuestion(String question) {
            this.question = question;
        }

        /**
         * audiotime is an int defaulting to 0, so an unset value cannot be told apart from a real
         * zero.
         */
        public int getAudiotime() {
            return audiotime;
        }

        public void setAudiotime(int audiotime) {
            this.audiotime = audiotime;
        }

        public String getModifytime() {
            return modifytime;
        }

        public void setModifytime(String modifytime) {
            this.modifytime = modifytime;
        }

        /**
         * qtype and atype are independent ints; this class attaches no fixed set of values to
         * either.
         */
        public int getQtype() {
            return qtype;
        }

        public void setQtype(int qtype) {
            this.qtype = qtype;
        }

        public String getGuideid() {
            return guideid;
        }

        public void setGuideid(String guideid) {
            this.guideid = guideid;
        }

        public String getLineid() {
            return lineid;
        }

        public void setLineid(String lineid) {
            this.lineid = lineid;
        }

        public String getQauuid() {
            return qauuid;
        }

        public void setQauuid(String qauuid) {
            this.qauuid = qauuid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public int getAtype() {
            return atype;
        }

        public void setAtype(int atype) {
            this.atype = atype;
        }

        /**
         * The getter isread and the setter setIsread both work on the boolean field isread, which
         * defaults to false.
         */
        public boolean isread() {
            return isread;
        }

        public void setIsread(boolean isread) {
            this.isread = isread;
        }

        /**
         * The int id and the string qauuid are separate fields, and neither is derived from the
         * other.
         */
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

        /**
         * seeTimes is stored as a String while the other counts in this class are ints.
         */
        public String getSeeTimes() {
            return seeTimes;
        }

        public void setSeeTimes(String seeTimes) {
            this.seeTimes = seeTimes;
        }

        private String touristid;
        private String touristName;
        private String touristFace;
        private String createtime;
        private String question;
        private int audiotime;
        private String modifytime;
        private int qtype;
        private String guideid;
        private String lineid;
        private String qauuid;
        private String title;
        private String answer;
        private int atype;
        private boolean isread;
        private int id;
        private int status;
        private String seeTimes;

        @Override
        public String toString() {
            // Prints seeTimes first and then the remaining fields in their declared order; string
            // values sit in single quotes, so a null shows as 'null'.
            return "ViewQuestionsContentBean{" +
                    "seeTimes='" + seeTimes + '\'' +
                    ", touristid='" + touristid + '\'' +
                    ", touristName='" + touristName + '\'' +
                    ", touristFace='" + touristFace + '\'' +
                    ", createtime='" + createtime + '\'' +
                    ", question='" + question + '\'' +
                    ", audiotime=" + audiotime +
                    ", modifytime='" + modifytime + '\'' +
                    ", qtype=" + qtype +
                    ", guideid='" + guideid + '\'' +
                    ", lineid='" + lineid + '\'' +
                    ", qauuid='" + qauuid + '\'' +
                    ", title='" + title + '\'' +
                    ", answer='" + answer + '\'' +
                    ", atype=" + atype +
                    ", isread=" + isread +
                    ", id=" + id +
                    ", status=" + status +
                    '}';
        }
    }
}
