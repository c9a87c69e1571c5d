package com.gallerix.imguider.utils.networkutil.responsebean.custombean;

import java.util.List;

/**
 * All comments of a line, with the line's name and score.
 */
public class LineCommentsBean {

    private String linename;
    private String score;
    private List<LineCommentsContentBean> content;

    public String getLinename() {
        return linename;
    }

    public void setLinename(String linename) {
        this.linename = linename;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public List<LineCommentsContentBean> getContent() {
        return content;
    }

    public void setContent(List<LineCommentsContentBean> content) {
        this.content = content;
    }

    /**
     * One comment; time is "day time".
     */
    public static class LineCommentsContentBean {

        private String realname;
        private String headimg;
        private String comment;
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
}
