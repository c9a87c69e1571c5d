/*
 * Holds the message page as a list of ContentBean; MyMessageAdapter shows the title, ctime and
 * content of each, while type and relationid stay behind for handling a tap.
 */
package com.gallerix.imguider.uiv2.my_message;

import java.util.List;

/**
 * Page of the user's messages as received from v2/mymessages.
 */
public class MyMessageBean {

    /**
     * Stays null until set, so a reply without content gives null, not an empty list.
     */
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    /**
     * One message; type (gotoweb, answer, ticket, other) tells what relationid points to.
     */
    public static class ContentBean {

        private String title;
        private String content;
        /**
         * ctime is shown exactly as received; nothing here parses or formats it.
         */
        private String ctime;
        private String type;
        /**
         * relationid is always text; what it names depends on type, so read type first.
         */
        private String relationid;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCtime() {
            return ctime;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getRelationid() {
            return relationid;
        }

        public void setRelationid(String relationid) {
            this.relationid = relationid;
        }
    }
}
