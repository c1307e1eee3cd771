// Stand-in for BGA QRCode (cn.bingoogolapple.qrcode.core.QRCodeView), which no registry here serves.
// The camera is a device: this plain stand-in opens it (android.hardware.Camera), takes preview
// frames while spotting and hands each frame to processData; the first decoded text goes to the
// Delegate's onScanQRCodeSuccess. A camera that cannot be opened is reported through
// onScanQRCodeOpenCameraError.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public abstract class QRCodeView extends RelativeLayout implements Camera.PreviewCallback {

    public interface Delegate {
        /** Called with the decoded text of a code. */
        void onScanQRCodeSuccess(String result);

        /** Called when the camera cannot be opened. */
        void onScanQRCodeOpenCameraError();
    }

    protected Camera mCamera;
    protected Delegate mDelegate;
    protected boolean mSpotAble = false;
    private SurfaceTexture mSurfaceTexture;
    private final View mScanBoxView;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public QRCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QRCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScanBoxView = new View(context);
        mScanBoxView.setBackgroundColor(Color.argb(0x33, 0xff, 0xff, 0xff));
        int side = (int) (200 * context.getResources().getDisplayMetrics().density);
        LayoutParams params = new LayoutParams(side, side);
        params.addRule(CENTER_IN_PARENT);
        addView(mScanBoxView, params);
        mScanBoxView.setVisibility(View.GONE);
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    /** Opens the back camera and starts its preview. */
    public void startCamera() {
        if (mCamera != null) {
            return;
        }
        try {
            mCamera = Camera.open();
            if (mCamera == null) {
                throw new RuntimeException("no camera");
            }
            mSurfaceTexture = new SurfaceTexture(10);
            mCamera.setPreviewTexture(mSurfaceTexture);
            mCamera.startPreview();
        } catch (Exception e) {
            closeCamera();
            if (mDelegate != null) {
                mDelegate.onScanQRCodeOpenCameraError();
            }
        }
    }

    /** Stops spotting and closes the camera. */
    public void stopCamera() {
        mSpotAble = false;
        closeCamera();
        mScanBoxView.setVisibility(View.GONE);
    }

    private void closeCamera() {
        if (mCamera != null) {
            try {
                mCamera.setPreviewCallback(null);
                mCamera.stopPreview();
            } catch (Exception ignored) {
            }
            mCamera.release();
            mCamera = null;
        }
        if (mSurfaceTexture != null) {
            mSurfaceTexture.release();
            mSurfaceTexture = null;
        }
    }

    /** Shows the scan box. */
    public void showScanRect() {
        mScanBoxView.setVisibility(View.VISIBLE);
    }

    /** Starts decoding preview frames (the camera must be started). */
    public void startSpot() {
        mSpotAble = true;
        if (mCamera != null) {
            mCamera.setOneShotPreviewCallback(this);
        }
    }

    /** Releases the camera and the delegate. */
    public void onDestroy() {
        stopCamera();
        mDelegate = null;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (!mSpotAble || data == null) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        String result = processData(data, size.width, size.height);
        if (result != null && result.length() > 0) {
            mSpotAble = false;
            final String text = result;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mDelegate != null) {
                        mDelegate.onScanQRCodeSuccess(text);
                    }
                }
            });
        } else if (mSpotAble && mCamera != null) {
            mCamera.setOneShotPreviewCallback(this);
        }
    }

    /** Decodes one preview frame (NV21); null when it holds no readable code. */
    protected abstract String processData(byte[] data, int width, int height);
}
