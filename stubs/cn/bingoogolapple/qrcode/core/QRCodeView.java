/* Stand-in for BGA QRCode (cn.bingoogolapple.qrcode.core.QRCodeView): the camera scanner view. There is no camera:
 * the view draws a dark preview area (and the scan frame after showScanRect), and a scan result arrives only when
 * test code calls the static hook QRCodeView.scan(text) on the main thread while a view is spotting
 * (after startSpot, before stopCamera/onDestroy). Each startSpot allows one result, as with the real decoder.
 * onScanQRCodeOpenCameraError is never called. The class is concrete so a layout can name it directly.
 * Not the maker's code. */
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.lang.ref.WeakReference;

public class QRCodeView extends View {
    private static WeakReference<QRCodeView> sSpottingView = new WeakReference<>(null);

    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Delegate mDelegate;
    private boolean mCameraStarted;
    private boolean mSpotting;
    private boolean mShowScanRect;

    public QRCodeView(Context context) {
        this(context, null);
    }

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setColor(0xFFFFFFFF);
        mFramePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                getResources().getDisplayMetrics()));
    }

    /**
     * Hands text to the view that is spotting, as if the camera had decoded it. Returns false when no view is
     * spotting (or it has no delegate).
     */
    public static boolean scan(String text) {
        QRCodeView view = sSpottingView.get();
        if (view == null || !view.mSpotting || view.mDelegate == null) {
            return false;
        }
        view.mSpotting = false;
        view.mDelegate.onScanQRCodeSuccess(text);
        return true;
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public void startCamera() {
        mCameraStarted = true;
        invalidate();
    }

    public void stopCamera() {
        mSpotting = false;
        mCameraStarted = false;
        invalidate();
    }

    /** Starts the camera if needed and waits for one code. */
    public void startSpot() {
        startCamera();
        mSpotting = true;
        sSpottingView = new WeakReference<>(this);
    }

    public void showScanRect() {
        mShowScanRect = true;
        invalidate();
    }

    public void onDestroy() {
        stopCamera();
        mDelegate = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mCameraStarted) {
            canvas.drawColor(0xFF202020);
        }
        if (mShowScanRect) {
            float side = Math.min(getWidth(), getHeight()) * 0.6f;
            float left = (getWidth() - side) / 2;
            float top = (getHeight() - side) / 2;
            canvas.drawRect(left, top, left + side, top + side, mFramePaint);
        }
    }

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onScanQRCodeOpenCameraError();
    }
}
