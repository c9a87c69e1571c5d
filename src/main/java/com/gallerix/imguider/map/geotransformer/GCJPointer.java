/*
 * A GCJ coordinate that converts itself to WGS in two ways. One is a single-step approximation.
 * The other is a bisection search that converts a WGS guess forward with toGCJPointer and narrows
 * the guess until it lands within 0.000001 of this point.
 */
package com.gallerix.imguider.map.geotransformer;

/**
 * GCJ地球坐标系
 */

public class GCJPointer extends GeoPointer {

    public GCJPointer() {
    }

    public GCJPointer(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * 宽泛地转换精度，不准确
     *
     * @return
     */
    public WGSPointer toWGSPointer() {
        WGSPointer wgsPointer;
        // When TransformUtil.outOfChina reports true, the coordinates pass through unchanged.
        if (TransformUtil.outOfChina(latitude, longitude)) {
            wgsPointer = new WGSPointer(latitude, longitude);
        } else {
            // The offsets are evaluated at the GCJ point itself and subtracted once, with no
            // refinement.
            double[] deltas = TransformUtil.delta(latitude, longitude);

            wgsPointer = new WGSPointer(latitude - deltas[0], longitude - deltas[1]);
        }
        return wgsPointer;
    }

    /**
     * 精确地转换精度，采用二分法
     *
     * @return 已精确到小数点后6位
     */
    public WGSPointer toExactWGSPointer() {
        double initDelta = 0.01;
        double threshold = 0.000001;
        // The search only covers 0.01 on either side of each coordinate, so an answer outside that
        // window cannot be reached.
        double minLat = latitude - initDelta, maxLat = latitude + initDelta;
        double minLng = longitude - initDelta, maxLng = longitude + initDelta;
        double curWGSLat = 0, curWGSLng = 0;

        WGSPointer resultWGSPointer = null;

        for (int i = 0; i < 30; i++) {
            curWGSLat = (minLat + maxLat) / 2;
            curWGSLng = (minLng + maxLng) / 2;
            resultWGSPointer = new WGSPointer(curWGSLat, curWGSLng);
            GCJPointer newP = resultWGSPointer.toGCJPointer();
            double newGCJLat = newP.getLatitude();
            double newGCJLng = newP.getLongitude();

            initDelta = newGCJLat - getLatitude();
            double deltaX = newGCJLng - getLongitude();

            if (Math.abs(initDelta) < threshold && Math.abs(deltaX) < threshold) {
                break;
            }

            System.out.println(initDelta + ":" + deltaX);

            // A positive difference means the guess maps too high, so the upper bound drops to the
            // guess. Latitude and longitude narrow independently. After 30 halvings the 0.02
            // window is about 1.9e-11 wide.
            if (initDelta > 0) {
                maxLat = curWGSLat;
            } else {
                minLat = curWGSLat;
            }

            if (deltaX > 0) {
                maxLng = curWGSLng;
            } else {
                minLng = curWGSLng;
            }
        }
        // If the loop ends before meeting the threshold, the last midpoint is still returned.
        return resultWGSPointer;
    }
}
