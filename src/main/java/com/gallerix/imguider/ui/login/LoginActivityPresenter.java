/*
 * Declares an empty login activity presenter class with no fields or methods.
 */
package com.gallerix.imguider.ui.login;

public class LoginActivityPresenter {
}
