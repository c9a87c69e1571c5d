package com.gallerix.imguider.base.databean;

/**
 * 景点bean
 */
public class AttractionsBean {
}
