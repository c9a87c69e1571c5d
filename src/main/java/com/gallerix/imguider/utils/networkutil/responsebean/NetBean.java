/*
 * Empty interface; it declares nothing, so implementing it adds no methods.
 */
package com.gallerix.imguider.utils.networkutil.responsebean;

public interface NetBean {
}
