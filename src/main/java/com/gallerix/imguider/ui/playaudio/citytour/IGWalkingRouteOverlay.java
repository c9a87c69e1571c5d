/*
 * Stores a line color and width, set through setView, in public fields beside the walking-route
 * overlay built on the given BaiduMap.
 */
package com.gallerix.imguider.ui.playaudio.citytour;

import com.baidu.mapapi.map.BaiduMap;
import com.gallerix.imguider.weight.map_util.WalkingRouteOverlay;

public class IGWalkingRouteOverlay extends WalkingRouteOverlay {
    public int color;
    public float lineWidth;
    public IGWalkingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setView(int color, float lineWidth){
        this.color=color;
        this.lineWidth=lineWidth;
    }
}
