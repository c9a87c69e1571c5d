/*
 * Implements SourceCenter with no behaviour: setDataModel ignores its argument, and both list
 * getters return null.
 */
package com.gallerix.imguider.ui.ask_ques_page;

import com.gallerix.imguider.data.SourceCenter;

import java.util.List;

public class AskQuesPageModel implements SourceCenter {
    @Override
    public void setDataModel(Object dataModel) {

    }

    @Override
    public List getDataFormTest() {
        return null;
    }

    @Override
    public List getDataFormNet() {
        return null;
    }
}
