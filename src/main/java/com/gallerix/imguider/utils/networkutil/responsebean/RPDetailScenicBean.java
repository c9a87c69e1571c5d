/*
 * Holds the full detail of one line as a tree: the top level carries the summary, counts and
 * bought state, and nested static classes carry the guide, each stop, each comment and each
 * question with its asker. Every level is a plain mutable bean, and lists and nested objects are
 * stored and returned by reference, so a caller that changes the list from getRecords, getComments
 * or getQuestions changes the bean's own data. Nothing here ties the counts to the list sizes or
 * fills in defaults.
 */
package com.gallerix.imguider.utils.networkutil.responsebean;

import java.util.List;

/**
 * Detail of a line: summary, price and bought state, its guide, its stops, and the comments and questions shown with it.
 */
public class RPDetailScenicBean {

    private String lineid;
    private String linename;
    private String type;
    private String city;
    private String unionid;
    /**
     * pictures is a single String while linepics is a List<String>; they are independent fields,
     * and nothing here derives one from the other.
     */
    private String pictures;
    /**
     * linepics is null until set, and an empty list and null are distinct states here.
     */
    private List<String> linepics;
    private String playpath;
    private String labels;
    private String timelabel;
    /**
     * score is a String here but CommentsBean.score is an int, so the two cannot be compared
     * without converting this one.
     */
    private String score;
    private String price;
    private String paytype;
    /**
     * bought is a primitive, so an unset value reads as false.
     */
    private boolean bought;
    /**
     * visits and the three counts below are ints that default to 0.
     */
    private int visits;
    /**
     * recordcount, commentnum and questionnum are kept apart from records, comments and questions:
     * commentnum can be 12 while comments holds 3 entries, and nothing here reconciles them.
     */
    private int recordcount;
    private int commentnum;
    private int questionnum;
    /**
     * guide and the three lists are null until set, so callers reading them must check for null.
     */
    private GuideBean guide;
    private List<RecordsBean> records;
    private List<CommentsBean> comments;
    private List<QuestionsBean> questions;

    public String getLineid() {
        return lineid;
    }

    public void setLineid(String lineid) {
        this.lineid = lineid;
    }

    public String getLinename() {
        return linename;
    }

    public void setLinename(String linename) {
        this.linename = linename;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getPictures() {
        return pictures;
    }

    public void setPictures(String pictures) {
        this.pictures = pictures;
    }

    public List<String> getLinepics() {
        return linepics;
    }

    public void setLinepics(List<String> linepics) {
        this.linepics = linepics;
    }

    public String getPlaypath() {
        return playpath;
    }

    public void setPlaypath(String playpath) {
        this.playpath = playpath;
    }

    public String getLabels() {
        return labels;
    }

    public void setLabels(String labels) {
        this.labels = labels;
    }

    public String getTimelabel() {
        return timelabel;
    }

    public void setTimelabel(String timelabel) {
        this.timelabel = timelabel;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPaytype() {
        return paytype;
    }

    public void setPaytype(String paytype) {
        this.paytype = paytype;
    }

    public boolean isBought() {
        return bought;
    }

    public void setBought(boolean bought) {
        this.bought = bought;
    }

    public int getVisits() {
        return visits;
    }

    public void setVisits(int visits) {
        this.visits = visits;
    }

    public int getRecordcount() {
        return recordcount;
    }

    public void setRecordcount(int recordcount) {
        this.recordcount = recordcount;
    }

    public int getCommentnum() {
        return commentnum;
    }

    public void setCommentnum(int commentnum) {
        this.commentnum = commentnum;
    }

    public int getQuestionnum() {
        return questionnum;
    }

    public void setQuestionnum(int questionnum) {
        this.questionnum = questionnum;
    }

    public GuideBean getGuide() {
        return guide;
    }

    public void setGuide(GuideBean guide) {
        this.guide = guide;
    }

    public List<RecordsBean> getRecords() {
        return records;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    public List<CommentsBean> getComments() {
        return comments;
    }

    public void setComments(List<CommentsBean> comments) {
        this.comments = comments;
    }

    public List<QuestionsBean> getQuestions() {
        return questions;
    }

    /**
     * setQuestions replaces the whole list, and there is no method that adds a single question.
     */
    public void setQuestions(List<QuestionsBean> questions) {
        this.questions = questions;
    }

    /**
     * Static, so a guide can be created without an enclosing RPDetailScenicBean.
     */
    public static class GuideBean {

        private String guideid;
        private String realname;
        private String headimg;
        private String certificate;
        private String introduction;
        /**
         * vip is an int here, not a boolean as in AskGuiderInfoBean, and the values it takes are
         * not defined in this class.
         */
        private int vip;

        public String getGuideid() {
            return guideid;
        }

        public void setGuideid(String guideid) {
            this.guideid = guideid;
        }

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public String getHeadimg() {
            return headimg;
        }

        public void setHeadimg(String headimg) {
            this.headimg = headimg;
        }

        public String getCertificate() {
            return certificate;
        }

        public void setCertificate(String certificate) {
            this.certificate = certificate;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public int getVip() {
            return vip;
        }

        public void setVip(int vip) {
            this.vip = vip;
        }
    }

    /**
     * One stop of the line; spotpictures is a comma-separated list.
     */
    public static class RecordsBean {

        /**
         * Fields of one stop; transport is an int whose values are not defined here.
         */
        private String spotname;
        /**
         * Kept as one string for the whole stop: splitting "a.jpg,b.jpg" on commas gives two
         * entries, but "".split(",") gives one empty entry and a null value throws, so readers
         * must handle both cases.
         */
        private String spotpictures;
        private int transport;

        public String getSpotname() {
            return spotname;
        }

        public void setSpotname(String spotname) {
            this.spotname = spotname;
        }

        public String getSpotpictures() {
            return spotpictures;
        }

        public void setSpotpictures(String spotpictures) {
            this.spotpictures = spotpictures;
        }

        public int getTransport() {
            return transport;
        }

        public void setTransport(int transport) {
            this.transport = transport;
        }
    }

    /**
     * One comment shown with the line; score here is an int that defaults to 0.
     */
    public static class CommentsBean {

        private String realname;
        private String headimg;
        private String comment;
        /**
         * time is a String, so its format is whatever the caller sets, and nothing here parses it
         * or orders comments by it.
         */
        private String time;
        private int score;

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public String getHeadimg() {
            return headimg;
        }

        public void setHeadimg(String headimg) {
            this.headimg = headimg;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }
    }

    /**
     * A question with its audio answer; pictures is a comma-separated list.
     */
    public static class QuestionsBean {

        /**
         * audiotime and clickcount are ints that default to 0 and are independent of answer.
         */
        private String question;
        private String answer;
        /**
         * pictures follows the same comma-separated form as RecordsBean.spotpictures, with the
         * same empty and null cases.
         */
        private String pictures;
        /**
         * createtime is a free-form String, like CommentsBean.time, and nothing here parses it.
         */
        private String createtime;
        private int audiotime;
        private int clickcount;
        /**
         * tourist is null until set, so reading its name needs a null check first.
         */
        private TouristBean tourist;

        public String getQuestion() {
            return question;
        }

        public void setQuestion(String question) {
            this.question = question;
        }

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public String getPictures() {
            return pictures;
        }

        public void setPictures(String pictures) {
            this.pictures = pictures;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public int getAudiotime() {
            return audiotime;
        }

        public void setAudiotime(int audiotime) {
            this.audiotime = audiotime;
        }

        public int getClickcount() {
            return clickcount;
        }

        public void setClickcount(int clickcount) {
            this.clickcount = clickcount;
        }

        public TouristBean getTourist() {
            return tourist;
        }

        public void setTourist(TouristBean tourist) {
            this.tourist = tourist;
        }

        /**
         * Static inside QuestionsBean, so it can be created on its own; it holds only realname and
         * headimg.
         */
        public static class TouristBean {

            private String realname;
            private String headimg;

            public String getRealname() {
                return realname;
            }

            public void setRealname(String realname) {
                this.realname = realname;
            }

            public String getHeadimg() {
                return headimg;
            }

            public void setHeadimg(String headimg) {
                this.headimg = headimg;
            }
        }
    }
}
