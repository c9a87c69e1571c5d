package com.gallerix.imguider.base.databean;

/**
 * 音频笔记Bean
 */
public class AudioBean {
}
