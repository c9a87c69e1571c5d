/*
 * Empty base class that AskGuiderBean, RqGoogleIABCheckBean and RqUserCollection extend; it adds
 * nothing.
 */
package com.gallerix.imguider.utils.networkutil.requestbean;

public class RequestBean {
}
