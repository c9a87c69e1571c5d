package com.gallerix.imguider.base.databean;

/**
 * 语音导览bean
 */
public class GuiderBean {
}
