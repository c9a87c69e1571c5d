/*
 * Carries one line's data in a single object: the same id, status and download fields as
 * AudioSetBean, plus name, price, region, counts, labels, map and permission flags, the guide, its
 * records and its comments. Every member is a plain getter or setter with no checks, so values,
 * null included, are stored exactly as passed. Unlike AudioSetBean, setGuide here does not copy
 * the guide's id into guideid or guider_id; those change only through their own setters. toString
 * prints most fields but not all of them.
 */
package com.gallerix.imguider.utils.networkutil.responsebean.custombean;

import java.util.List;

//对app的一个定制bean
public class LineBean {
    /**
     * route_id, view_id and guider_id sit beside lineid and guideid as separate fields; no setter
     * copies one into another.
     */
    private String route_id;
    private String view_id;
    private String guider_id;
    private String json_data;
    private int status;
    private String others;
    private boolean inroom;
    /**
     * No range check; any int is stored as given.
     */
    private int dlProgress;

    private String lineid; //线路编号
    private String linename; //线路名称
    /**
     * Price is kept as text, so this class does no numeric parsing or rounding.
     */
    private String price; //价格
    private String country;//地区
    private int duration;
    private int favourcount;//收藏次数
    private int commentnum;//评论次数
    private int recordcount; //音频数量
    private int pricelevel;//价格等级
    /**
     * Because the field itself starts with is, its boolean getter is named isIsfavor while the
     * setter is setIsfavor.
     */
    private boolean isfavor;//是否收藏
    private String linedesc;//路线详情
    private String guideid; //导游编号
    private int visits; //浏览次数
    private String type;
    private String pictures; //路线小封面
    private String thumbs; //缩略图
    private String playpath;
    private String unionid;
    private String paytype;
    private String labels;//标签
    private String timelabel;//季节标签
    private String comment;//第一条评论
    /**
     * Stays null until setComments is called; getComments returns the same list reference that was
     * set, so changes to that list are seen here.
     */
    private List<CommentsBean> comments;//所有评论
    private boolean bought;
    private String transport;//所需交通工具
    /**
     * An int rather than a boolean, so any number is stored; this class attaches no meaning to
     * particular values.
     */
    private int hasscore;//是否已评分
    private int score;  //分数
    private String maps;//线路地图
    private boolean hasmap;//是否已下载地图
    private boolean cansearch;//是否可以搜索
    private boolean canask;//是否可以提问

    /**
     * Independent of guideid and guider_id; setting the guide leaves both ids untouched.
     */
    private GuiderBean guide;
    /**
     * Null until setRecords runs; the getter hands back the stored reference directly.
     */
    private List<RecordBean> records;

    public boolean isCanask() {
        return canask;
    }

    public void setCanask(boolean canask) {
        this.canask = canask;
    }

    public boolean isInroom() {
        return inroom;
    }

    public void setInroom(boolean inroom) {
        this.inroom = inroom;
    }

    public String getMaps() {
        return maps;
    }

    public void setMaps(String maps) {
        this.maps = maps;
    }

    public boolean isHasmap() {
        return hasmap;
    }

    public void setHasmap(boolean hasmap) {
        this.hasmap = hasmap;
    }

    public boolean isCansearch() {
        return cansearch;
    }

    public void setCansearch(boolean cansearch) {
        this.cansearch = cansearch;
    }

    public String getTransport() {
        return transport;
    }

    public void setTransport(String transport) {
        this.transport = transport;
    }

    public String getPaytype() {
        return paytype;
    }

    public void setPaytype(String paytype) {
        this.paytype = paytype;
    }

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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getRecordcount() {
        return recordcount;
    }

    public void setRecordcount(int recordcount) {
        this.recordcount = recordcount;
    }

    public String getGuideid() {
        return guideid;
    }

    public void setGuideid(String guideid) {
        this.guideid = guideid;
    }

    public int getVisits() {
        return visits;
    }

    public void setVisits(int visits) {
        this.visits = visits;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPictures() {
        return pictures;
    }

    public void setPictures(String pictures) {
        this.pictures = pictures;
    }

    public String getThumbs() {
        return thumbs;
    }

    public void setThumbs(String thumbs) {
        this.thumbs = thumbs;
    }

    public String getPlaypath() {
        return playpath;
    }

    public void setPlaypath(String playpath) {
        this.playpath = playpath;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public GuiderBean getGuide() {
        return guide;
    }

    /**
     * Stores only the reference; unlike AudioSetBean.setGuide, no id is copied out of the guide.
     */
    public void setGuide(GuiderBean guide) {
        this.guide = guide;
    }

    public List<RecordBean> getRecords() {
        return records;
    }

    public void setRecords(List<RecordBean> records) {
        this.records = records;
    }

    public String getRoute_id() {
        return route_id;
    }

    public void setRoute_id(String route_id) {
        this.route_id = route_id;
    }

    public String getView_id() {
        return view_id;
    }

    public void setView_id(String view_id) {
        this.view_id = view_id;
    }

    public String getGuider_id() {
        return guider_id;
    }

    public void setGuider_id(String guider_id) {
        this.guider_id = guider_id;
    }

    public String getJson_data() {
        return json_data;
    }

    public void setJson_data(String json_data) {
        this.json_data = json_data;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getOthers() {
        return others;
    }

    public void setOthers(String others) {
        this.others = others;
    }

    public int getDlProgress() {
        return dlProgress;
    }

    public void setDlProgress(int dlProgress) {
        this.dlProgress = dlProgress;
    }

    public boolean isBought() {
        return bought;
    }

    public void setBought(boolean bought) {
        this.bought = bought;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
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

    public int getHasscore() {
        return hasscore;
    }

    public void setHasscore(int hasscore) {
        this.hasscore = hasscore;
    }

    /**
     * Leaves out country, duration, favourcount, commentnum, pricelevel, isfavor, linedesc,
     * comment and comments, so a logged LineBean does not show them.
     */
    @Override
    public String toString() {
        return "LineBean{" +
                "route_id='" + route_id + '\'' +
                ", view_id='" + view_id + '\'' +
                ", guider_id='" + guider_id + '\'' +
                ", json_data='" + json_data + '\'' +
                ", status=" + status +
                ", others='" + others + '\'' +
                ", inroom=" + inroom +
                ", dlProgress=" + dlProgress +
                ", lineid='" + lineid + '\'' +
                ", linename='" + linename + '\'' +
                ", price='" + price + '\'' +
                ", recordcount=" + recordcount +
                ", guideid='" + guideid + '\'' +
                ", visits=" + visits +
                ", type='" + type + '\'' +
                ", pictures='" + pictures + '\'' +
                ", thumbs='" + thumbs + '\'' +
                ", playpath='" + playpath + '\'' +
                ", unionid='" + unionid + '\'' +
                ", paytype='" + paytype + '\'' +
                ", labels='" + labels + '\'' +
                ", timelabel='" + timelabel + '\'' +
                ", bought=" + bought +
                ", transport='" + transport + '\'' +
                ", hasscore=" + hasscore +
                ", score=" + score +
                ", maps='" + maps + '\'' +
                ", hasmap=" + hasmap +
                ", cansearch=" + cansearch +
                ", canask=" + canask +
                ", guide=" + guide +
                ", records=" + records +
                '}';
    }

    /**
     * These accessors cover the fields that toString omits; they behave like the others, storing
     * and returning values unchanged.
     */
    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getFavourcount() {
        return favourcount;
    }

    public void setFavourcount(int favourcount) {
        this.favourcount = favourcount;
    }

    public int getCommentnum() {
        return commentnum;
    }

    public void setCommentnum(int commentnum) {
        this.commentnum = commentnum;
    }

    public int getPricelevel() {
        return pricelevel;
    }

    public void setPricelevel(int pricelevel) {
        this.pricelevel = pricelevel;
    }

    public boolean isIsfavor() {
        return isfavor;
    }

    public void setIsfavor(boolean isfavor) {
        this.isfavor = isfavor;
    }

    public String getLinedesc() {
        return linedesc;
    }

    public void setLinedesc(String linedesc) {
        this.linedesc = linedesc;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public List<CommentsBean> getComments() {
        return comments;
    }

    public void setComments(List<CommentsBean> comments) {
        this.comments = comments;
    }

    /**
     * One entry of the comments list, made of five string fields with plain accessors. It has no
     * toString of its own, so printing the list shows Object's default text for each entry.
     */
    public static class CommentsBean {

        private String headimg;
        private String comment;
        /**
         * Kept as text; no date parsing or formatting happens here.
         */
        private String time;
        private String touristid;
        private String realname;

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

        public String getTouristid() {
            return touristid;
        }

        public void setTouristid(String touristid) {
            this.touristid = touristid;
        }

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }
    }
}
