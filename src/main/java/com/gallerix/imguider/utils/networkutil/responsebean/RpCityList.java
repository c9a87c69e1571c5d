/*
 * Holds the city picker data in two forms: countries, each with its own list of CitiesBean, and a
 * flat cities list of the same CitiesBean type. CountriesBean extends the index library's
 * BaseIndexPinyinBean and overrides getTarget, so the index bar groups countries by the name for
 * whatever language LanguageUtil reports when the call is made. CitiesBean is a plain Serializable
 * record with no such hook.
 */
package com.gallerix.imguider.utils.networkutil.responsebean;

import com.gallerix.imguider.utils.LanguageUtil;
import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;
import java.io.Serializable;
import java.util.List;

/**
 * The city picker list: countries with their cities, and all cities.
 */
public class RpCityList {

    /**
     * Both lists stay null until their setters run, and nothing here keeps the flat cities list in
     * step with the cities nested under each country.
     */
    private List<CountriesBean> countries;
    private List<CitiesBean> cities;

    public List<CountriesBean> getCountries() {
        return countries;
    }

    public void setCountries(List<CountriesBean> countries) {
        this.countries = countries;
    }

    public List<CitiesBean> getCities() {
        return cities;
    }

    public void setCities(List<CitiesBean> cities) {
        this.cities = cities;
    }

    /**
     * One country and its cities. The index bar groups it by the name shown for the language.
     */
    public static class CountriesBean extends BaseIndexPinyinBean {

        private String name;
        private String fname;
        private String ename;
        private String jname;
        /**
         * Same CitiesBean type as the top-level cities list, so code that reads cities from one
         * list can read them from the other.
         */
        private List<CitiesBean> cities;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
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

        public List<CitiesBean> getCities() {
            return cities;
        }

        public void setCities(List<CitiesBean> cities) {
            this.cities = cities;
        }

        /**
         * The name SearchExpandListAdapter shows (and the list is sorted by) for the current language;
         * the index bar takes its letter from it.
         */
        @Override
        public String getTarget() {
            // The language is looked up on each call, and nothing is cached in the bean.
            switch (LanguageUtil.getInstant().getLanguageType()) {
                case F_CHINESE:
                    return fname;
                case ENGLISH:
                    return ename;
                case JAPANESE:
                    // Only the Japanese case falls back: a null jname yields ename, so with jname
                    // null and ename "Tokyo" the target is "Tokyo". In the other cases a null
                    // fname or ename is returned as null.
                    return jname == null ? ename : jname;
                default:
                    // Every language type other than the three listed above uses name.
                    return name;
            }
        }
    }

    /**
     * One city; lat and lng are decimal text.
     */
    public static class CitiesBean implements Serializable {

        /**
         * id is the only int in this record. It reads 0 when unset, which cannot be told apart
         * from a real id of 0.
         */
        private int id;
        private String name;
        private String fname;
        private String ename;
        private String jname;
        /**
         * keywords, country and continent are stored exactly as given; this class does no lookup
         * or splitting on them.
         */
        private String keywords;
        private String country;
        private String continent;
        private String pictures;
        /**
         * These must be parsed before any numeric use. This bean never checks them, so a null or
         * non-numeric value only fails at the point where it is parsed.
         */
        private String lat;
        private String lng;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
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

        public String getKeywords() {
            return keywords;
        }

        public void setKeywords(String keywords) {
            this.keywords = keywords;
        }

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public String getContinent() {
            return continent;
        }

        public void setContinent(String continent) {
            this.continent = continent;
        }

        public String getPictures() {
            return pictures;
        }

        public void setPictures(String pictures) {
            this.pictures = pictures;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLng() {
            return lng;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }
    }
}
