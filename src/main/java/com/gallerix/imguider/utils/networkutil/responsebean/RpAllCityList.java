package com.gallerix.imguider.utils.networkutil.responsebean;

import com.gallerix.imguider.utils.LanguageUtil;
import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;
import java.util.List;

/**
 * All countries with their phone codes, as received from the all-cities call.
 */
public class RpAllCityList {

    private List<CountryBean> country;

    public List<CountryBean> getCountry() {
        return country;
    }

    public void setCountry(List<CountryBean> country) {
        this.country = country;
    }

    /**
     * One country with its phone code. The index bar groups it by the name shown for the language.
     */
    public static class CountryBean extends BaseIndexPinyinBean {

        private int id;
        private String code;
        private String country;
        private String fname;
        private String ename;
        private String jname;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public String getFname() {
            return fname;
        }

        public void setFname(String fname) {
            this.fname = fname;
        }

        public String getEname() {
            return ename;
        }

        public void setEname(String ename) {
            this.ename = ename;
        }

        public String getJname() {
            return jname;
        }

        public void setJname(String jname) {
            this.jname = jname;
        }

        /**
         * The name CityAdapter shows for the current language; the index bar takes its letter from it.
         */
        @Override
        public String getTarget() {
            switch (LanguageUtil.getInstant().getLanguageType()) {
                case F_CHINESE:
                    return fname;
                case ENGLISH:
                    return ename;
                case JAPANESE:
                    return jname == null ? ename : jname;
                default:
                    return country;
            }
        }
    }
}
