/*
 * Holds a line's name, its score as text and a list of comments. The element type reuses the
 * comment fields of RPDetailScenicBean.CommentsBean unchanged by extending it.
 */
package com.gallerix.imguider.utils.networkutil.responsebean.custombean;

import com.gallerix.imguider.utils.networkutil.responsebean.RPDetailScenicBean;

import java.util.List;

/**
 * All comments of a line, with the line's name and score.
 */
public class LineCommentsBean {

    private String linename;
    private String score;
    /**
     * Null until set. The setter stores this same list and the getter returns it, so changes made
     * through either side show on the other.
     */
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
    public static class LineCommentsContentBean extends RPDetailScenicBean.CommentsBean {}
}
