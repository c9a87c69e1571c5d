/*
 * Callback contract that a pull-to-refresh header view implements, so its owner can tell it about
 * each phase of the gesture and the current pull offset and ratio; State names those phases.
 */
package com.gallerix.imguider.weight;

public interface IPullRefreshView {

    enum State {
        GONE, MOVE_PULL, MOVE_WAIT_REFRESH, MOVE_REFRESH, MOVE_SRPINGBACK
    }


    /**
     * 下拉刷新视图被隐藏时调用
     *
     */
    public void onPullHided();

    /**
     * 处于下拉刷新状态,刷新准备时被调用
     *
     */
    public void onPullDowning();

    /**
     * 处于刷新中状态被调用
     *
     */
    public void onPullRefresh();

    /**
     * 处于手指脱离屏幕状态被调用
     *
     */
    public void onPullFreeHand();

    /**
     * 下拉刷新完成（通知刷新视图可以进入隐藏状态）
     *
     */
    public void onPullFinished();

    /**
     * 通知下拉刷新视图Y轴方向偏移量
     * @param pullOffsetY	刷新视图上边缘距离底部坐标位置
     */
    public void onPullProgress(float pullOffsetY,float ratio);
}
