/*
 * Satisfies SourceCenter without holding data: the setter does nothing and both list getters
 * return null.
 */
package com.gallerix.imguider.ui.login;

import com.gallerix.imguider.data.SourceCenter;

import java.util.List;

public class LoginActivityModel implements SourceCenter {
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
