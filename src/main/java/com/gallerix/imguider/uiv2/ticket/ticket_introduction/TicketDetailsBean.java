/*
 * Holds one ticket's data as plain get/set state, with nested beans for the introduction text and
 * pictures, the sub-ticket entries, the linked views and a payment summary. No method computes
 * anything. Each getter returns the stored reference, so callers share lists and nested objects
 * with the bean instead of getting copies. The classes implement Serializable so that Java
 * serialization can write the outer object together with its nested beans. The introduction's
 * picture list supplies the rows that IntorductDetailAdapter renders.
 */
package com.gallerix.imguider.uiv2.ticket.ticket_introduction;

import com.gallerix.imguider.uiv2.ticket.add_contact.ContactBean;

import java.io.Serializable;
import java.util.List;

public class TicketDetailsBean implements Serializable {


    /**
     * ticketway : 身份证
     * title : 日游票
     * opentime : 2017-06-02
     * pictures :
     * advance : 24
     * usetime : 1
     * companyid : null
     * viewid : 17367FDFEC30000800000BA00FD008E0
     * price : 50
     * contact : 17367FDFF260000800000AD3EA98E1F0
     * entityticket : false
     * needdetail : false
     * id : 17367FE1BF70003500000004EA990FEA
     * detail : {"ticketingNotes":"","ticketIntroduction":{"content":"","pictures":[]}}
     * status : 1
     * subs : [{"id":"1969B1DE9EE0000200000053866110C2","title":"66666666666666666666666666666","type":1},{"id":"1969B1DF1A80000200000053F619113D","title":"身份证好","type":6},{"id":"1969B1D9B300000200000053F61911A9","title":"7777777777777","type":5},{"id":"1969B1DAFED000020000009DCC84115D","title":"111坐船的嫩嫩我","type":4},{"id":"1969B1DF950000020000003B86E90B6C","title":"98987哈u","type":5},{"id":"1969B1DB8E2000020000003AC6E911CD","title":"22222222222222222222","type":1},{"id":"1969B1DF7860000200000052081511DD","title":"888888888888","type":2},{"id":"1969B1E28930000200000041D6E30B32","title":"天天开心都是生活费","type":1}]
     * close : []
     * utime : null
     * ctime : null
     * needinfo :
     */

    private String ticketway;
    /**
     * travelingdate is not in the sample above; it holds a date as a String, and nothing here
     * parses or checks its format.
     */
    private String travelingdate;
    private String title;
    private String opentime;
    /**
     * The top-level pictures is a single String, unlike
     * DetailBean.TicketIntroductionBean.pictures, which is a list of PicturesBean entries with a
     * title and a url.
     */
    private String pictures;
    /**
     * advance and price are ints, so an unset value reads as 0 rather than null; the sample above
     * shows 24 and 50.
     */
    private int advance;
    /**
     * usetime is held as a String even though the sample shows the bare number 1, so any
     * arithmetic needs an explicit parse first.
     */
    private String usetime;
    /**
     * companyid, utime and ctime are declared Object, and the sample shows only null for them; any
     * use needs an instanceof check before casting.
     */
    private Object companyid;
    private String viewid;
    private int price;
    private String contact;
    /**
     * Unset boolean flags read as false.
     */
    private boolean entityticket;
    private boolean needdetail;
    private String id;
    private DetailBean detail;
    private int status;
    /**
     * Each SubsBean carries its own id, title, type, price, count and tourist list, kept apart
     * from the ticket-level fields.
     */
    private List<SubsBean> subs;
    /**
     * The sample shows close as an empty list; the field stays null until setClose is called.
     */
    private List<String> close;
    /**
     * views does not appear in the sample; each ViewsBean holds an id, ename, viewname and a
     * pictures string.
     */
    private List<ViewsBean> views;
    private Object utime;
    private Object ctime;
    private String needinfo;

    /**
     * repayBean and repay are set independently, and nothing keeps repay true only when repayBean
     * is non-null, so callers should check both.
     */
    private RepayBean repayBean;
    private boolean repay;

    public boolean isRepay() {
        return repay;
    }

    public void setRepay(boolean repay) {
        this.repay = repay;
    }

    public RepayBean getRepayBean() {
        return repayBean;
    }

    public void setRepayBean(RepayBean repayBean) {
        this.repayBean = repayBean;
    }

    /**
     * Groups an order id, an amount, a type-and-count text, a visit date, a ticket name, a tourist
     * list and one contact under a single serializable value.
     */
    public static class RepayBean implements Serializable{

        /**
         * realPay : 0
         * typeAndCount : 儿童1人
         * visiteData : 2018-10-22
         * ticketName : 故宫博物院 清宫珍宝展 门票（【故：首单立减200】清宫珍宝展(故宫有门票，自由行）上午票,【端】清宫珍宝展(故宫有门票，自由行）下午票）
         */

        String orderid;
        /**
         * realPay is a String, while the ticket's price and the sub-ticket prices are ints, so a
         * conversion is needed before comparing or summing them.
         */
        private String realPay;
        String typeAndCount;
        private String visiteData;
        private String ticketName;
        /**
         * tourists and repayContact both use ContactBean, one as a list and one as a single entry,
         * and each is set separately.
         */
        private List<ContactBean> tourists;

        public String getVisiteData() {
            return visiteData;
        }

        public void setVisiteData(String visiteData) {
            this.visiteData = visiteData;
        }

        public String getTicketName() {
            return ticketName;
        }

        public void setTicketName(String ticketName) {
            this.ticketName = ticketName;
        }

        public ContactBean getRepayContact() {
            return repayContact;
        }

        public void setRepayContact(ContactBean repayContact) {
            this.repayContact = repayContact;
        }

        private ContactBean repayContact;

        public String getTypeAndCount() {
            return typeAndCount;
        }

        public void setTypeAndCount(String typeAndCount) {
            this.typeAndCount = typeAndCount;
        }

        public List<ContactBean> getTourists() {
            return tourists;
        }

        public void setTourists(List<ContactBean> tourists) {
            this.tourists = tourists;
        }

        public String getRealPay() {
            return realPay;
        }

        public void setRealPay(String realPay) {
            this.realPay = realPay;
        }

        public String getOrderid() {
            return orderid;
        }

        public void setOrderid(String orderid) {
            this.orderid = orderid;
        }

      
    }

    public String getTravelingdate() {
        return travelingdate;
    }

    public void setTravelingdate(String travelingdate) {
        this.travelingdate = travelingdate;
    }

    public String getTicketway() {
        return ticketway;
    }

    public void setTicketway(String ticketway) {
        this.ticketway = ticketway;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOpentime() {
        return opentime;
    }

    public void setOpentime(String opentime) {
        this.opentime = opentime;
    }

    public String getPictures() {
        return pictures;
    }

    public void setPictures(String pictures) {
        this.pictures = pictures;
    }

    public int getAdvance() {
        return advance;
    }

    public void setAdvance(int advance) {
        this.advance = advance;
    }

    public String getUsetime() {
        return usetime;
    }

    public void setUsetime(String usetime) {
        this.usetime = usetime;
    }

    public Object getCompanyid() {
        return companyid;
    }

    public void setCompanyid(Object companyid) {
        this.companyid = companyid;
    }

    public String getViewid() {
        return viewid;
    }

    public void setViewid(String viewid) {
        this.viewid = viewid;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public boolean isEntityticket() {
        return entityticket;
    }

    public void setEntityticket(boolean entityticket) {
        this.entityticket = entityticket;
    }

    public boolean isNeeddetail() {
        return needdetail;
    }

    public void setNeeddetail(boolean needdetail) {
        this.needdetail = needdetail;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public DetailBean getDetail() {
        return detail;
    }

    public void setDetail(DetailBean detail) {
        this.detail = detail;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<SubsBean> getSubs() {
        return subs;
    }

    public void setSubs(List<SubsBean> subs) {
        this.subs = subs;
    }

    public List<String> getClose() {
        return close;
    }

    public void setClose(List<String> close) {
        this.close = close;
    }

    public List<ViewsBean> getViews() {
        return views;
    }

    public void setViews(List<ViewsBean> views) {
        this.views = views;
    }

    public Object getUtime() {
        return utime;
    }

    public void setUtime(Object utime) {
        this.utime = utime;
    }

    public Object getCtime() {
        return ctime;
    }

    public void setCtime(Object ctime) {
        this.ctime = ctime;
    }

    public String getNeedinfo() {
        return needinfo;
    }

    public void setNeedinfo(String needinfo) {
        this.needinfo = needinfo;
    }

    /**
     * Either field may be null if never set, so a chain such as
     * getDetail().getTicketIntroduction().getPictures() needs a null check at each step.
     */
    public static class DetailBean implements Serializable{
        /**
         * ticketingNotes :
         * ticketIntroduction : {"content":"","pictures":[]}
         */

        private String ticketingNotes;
        private TicketIntroductionBean ticketIntroduction;

        public String getTicketingNotes() {
            return ticketingNotes;
        }

        public void setTicketingNotes(String ticketingNotes) {
            this.ticketingNotes = ticketingNotes;
        }

        public TicketIntroductionBean getTicketIntroduction() {
            return ticketIntroduction;
        }

        public void setTicketIntroduction(TicketIntroductionBean ticketIntroduction) {
            this.ticketIntroduction = ticketIntroduction;
        }

        public static class TicketIntroductionBean implements Serializable{
            /**
             * content :
             * pictures : []
             */

            private String content;
            /**
             * This list is passed to IntorductDetailAdapter as its data; an empty list yields no
             * rows.
             */
            private List<PicturesBean> pictures;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public List<PicturesBean> getPictures() {
                return pictures;
            }

            public void setPictures(List<PicturesBean> pictures) {
                this.pictures = pictures;
            }

            /**
             * Each entry becomes one adapter row: title goes to R.id.tv_details, and url is parsed
             * into a Uri for R.id.iv_pic.
             */
            public static class PicturesBean implements Serializable{
                /**
                 * title : 1
                 * url : 2
                 */

                private String title;
                private String url;

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }
            }
        }
    }

    public static class SubsBean implements Serializable  {

        /**
         * id : 1969B1DE9EE0000200000053866110C2
         * title : 66666666666666666666666666666
         * type : 1
         */
        private String id;
        private String title;
        /**
         * type is an int code that nothing in this class interprets; the sample shows values 1, 2,
         * 4, 5 and 6.
         */
        private int type;
        private boolean needdetail;
        /**
         * This price belongs to the sub-ticket entry and is separate from the outer ticket price.
         */
        private int price;

        private List<ContactBean> tourists;


        /**
         * count starts at 0 and changes only through setCount; nothing here ties it to the size of
         * tourists or multiplies it by price.
         */
        private int count = 0;

        public List<ContactBean> getTourists() {
            return tourists;
        }

        public void setTourists(List<ContactBean> tourists) {
            this.tourists = tourists;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public boolean isNeeddetail() {
            return needdetail;
        }

        public void setNeeddetail(boolean needdetail) {
            this.needdetail = needdetail;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * In the samples above, a view's id matches the ticket's viewid value, which links a ticket to
     * its views.
     */
    public static class ViewsBean implements Serializable {
        /**
         * ename : 佛罗伦萨
         * id : 17367FDFEC30000800000BA00FD008E0
         * viewname : 佛罗伦萨
         */

        private String ename;
        private String id;
        /**
         * pictures here is a single String, as in the outer class, and not a list of picture
         * beans.
         */
        private String pictures;
        private String viewname;

        public String getViewname() {
            return viewname;
        }

        public void setViewname(String viewname) {
            this.viewname = viewname;
        }

        public String getEname() {
            return ename;
        }

        public void setEname(String ename) {
            this.ename = ename;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPictures() {
            return pictures;
        }

        public void setPictures(String pictures) {
            this.pictures = pictures;
        }
    }
}
