/*
 * Draws the scanning overlay, placed by CameraManager's framing rectangle. Each onDraw shades
 * everything outside the rectangle. It then either paints the result bitmap, when one is set, or
 * draws corner brackets, a hint line chosen by setType, a pulsing laser line and the candidate
 * points added through addPossibleResultPoint. Points are drawn large in the frame after they
 * arrive and small in the frame after that. Only the animated branch schedules the next redraw,
 * 100 ms later, so the animation stops while a result bitmap is shown and starts again once
 * drawViewfinder clears it.
 */
package com.obnovia.xunxin.capture.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;
import com.obnovia.xunxin.capture.camera.CameraManager;
import com.obnovia.xunxin.cnt.qpyc.R;

import java.util.Collection;
import java.util.HashSet;

/**
 * This view is overlaid on top of the camera preview. It adds the viewfinder
 * rectangle and partial transparency outside it, as well as the laser scanner
 * animation and result points.
 */
public final class ViewfinderView extends View {
    /**
     * Static and overwritten by every constructor, so all instances use the density of the most
     * recently created view.
     */
    private static float density;
    /**
     * Laser opacities, stepped one per frame; eight steps at the 100 ms redraw make a pulse of
     * about 0.8 s.
     */
    private static final int[] alphas = {0, 64, 128, 192, 255, 192, 128, 64};
    private final Paint paint;
    private final int maskColor;
    private final int resultColor;
    private final int laserColor;
    private final int frameColor;
    private final int pointColor;
    private Bitmap resultBitmap;
    private int alphaIndex;
    /**
     * Points reported since the last frame; onDraw swaps in a fresh set each time it draws them.
     */
    private Collection possiblePoints;
    /**
     * The batch drawn in the previous frame, drawn once more as small dots and then dropped.
     */
    private Collection lastPossiblePoints;
    private int cornerLength;
    /**
     * Replaced in the constructor by 2 × density, just as cornerLength becomes 30 × density; on a
     * density 3.0 screen that is 6 px thick and 90 px long.
     */
    private int cornerThickness = 5;
    /**
     * Any value other than focus_biz or shop_cart, compared ignoring case, shows the general hint.
     */
    private String scanType = "all";
    // This constructor is used when the class is built from an XML resource.
    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Initialize these once for performance rather than calling them every
        // time in onDraw().
        paint = new Paint();
        Resources resources = getResources();
        maskColor = resources.getColor(R.color.viewfinder_mask);
        resultColor = resources.getColor(R.color.result_view);
        frameColor = resources.getColor(R.color.viewfinder_frame);
        laserColor = resources.getColor(R.color.viewfinder_laser);
        pointColor = resources.getColor(R.color.possible_result_points);
        alphaIndex = 0;
        possiblePoints = new HashSet<ResultPoint>(5);
        density = context.getResources().getDisplayMetrics().density;
        cornerLength = (int) (30 * density);
        cornerThickness = (int) (2 * density);
    }

    @Override
    @SuppressLint("DrawAllocation")
    public void onDraw(Canvas canvas) {
        // While there is no framing rectangle the view draws nothing, not even the mask, and
        // schedules no redraw.
        Rect frame = CameraManager.get().getFramingRect();
        if (frame == null) {
            return;
        }
        int width = canvas.getWidth();
        int height = canvas.getHeight();

        // Draw the exterior (i.e. outside the framing rect) darkened
        paint.setColor(resultBitmap != null ? resultColor : maskColor);
        canvas.drawRect(0, 0, width, frame.top, paint); // 除扫描框外上部全部阴影
        // The +1 starts the side and bottom masks one pixel past the frame's right and bottom
        // coordinates, so those edge pixels stay clear.
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint); // 扫描框左侧全部阴影
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint); // 扫描框右侧全部阴影
        canvas.drawRect(0, frame.bottom + 1, width, height, paint); // 除扫描框外下部全部阴影

        if (resultBitmap != null) {
            // Draw the opaque result bitmap over the scanning rectangle
            paint.setAlpha(255);
            canvas.drawBitmap(resultBitmap, frame.left, frame.top, paint);
        } else {

            paint.setColor(frameColor);
             int centerH = frame.height() / 2 + frame.top;

            // 画框 左上角开始
            canvas.drawRect(frame.left - cornerThickness, frame.top - cornerThickness,
                    frame.left + cornerLength, frame.top, paint);
            canvas.drawRect(frame.left - cornerThickness, frame.top, frame.left,
                    frame.top + cornerLength, paint);
            // 右上
            canvas.drawRect(frame.right - cornerLength, frame.top - cornerThickness,
                    frame.right + cornerThickness, frame.top, paint);
            canvas.drawRect(frame.right, frame.top, frame.right + cornerThickness,
                    frame.top + cornerLength, paint);
            // 左下
            canvas.drawRect(frame.left, frame.bottom, frame.left + cornerLength,
                    frame.bottom + cornerThickness, paint);
            canvas.drawRect(frame.left - cornerThickness, frame.bottom - cornerLength,
                    frame.left, frame.bottom + cornerThickness, paint);
            // 右下
            canvas.drawRect(frame.right - cornerLength, frame.bottom,
                    frame.right, frame.bottom + cornerThickness, paint);
            canvas.drawRect(frame.right, frame.bottom - cornerLength,
                    frame.right + cornerThickness, frame.bottom + cornerThickness,
                    paint);
            // 扫描框下文字
            paint.setColor(Color.rgb(184, 184, 184));
            paint.setTextSize(14 * density);
            // The hint is centred horizontally, with its baseline 28 × density below the frame; at
            // density 2 that is 56 px under the bottom edge.
            if (scanType.equalsIgnoreCase("focus_biz")) {
                String text = getResources().getString(R.string.scan_focus_biz);
                canvas.drawText(
                        text,
                        (width - paint.measureText(text)) / 2, frame.bottom
                                + 28 * density, paint);
            } else if (scanType.equalsIgnoreCase("shop_cart")) {
                String text = getResources().getString(R.string.scan_shop_cart);
                canvas.drawText(
                        text,
                        (width - paint.measureText(text)) / 2, frame.bottom
                                + 28 * density, paint);
            } else {
                String text = getResources().getString(R.string.scan_type_all);
                canvas.drawText(
                        text,
                        (width - paint.measureText(text)) / 2, frame.bottom
                                + 28 * density, paint);
            }
            // 激光线
            paint.setColor(laserColor);
            // The alpha is set after setColor because setColor also replaces the alpha with the
            // colour's own.
            paint.setAlpha(alphas[alphaIndex]);
            alphaIndex = (alphaIndex + 1) % alphas.length;
            // A 3-pixel bar through the vertical centre. For a frame with top 100 and height 400,
            // centerH is 300 and rows 299 to 301 are filled.
            canvas.drawRect(frame.left + 2, centerH - 1, frame.right - 1, centerH + 2, paint);

            // The batch is taken and replaced before drawing, so points added after this point go
            // into the next frame. A frame with no new points clears lastPossiblePoints but still
            // draws the previous batch from currentLast.
            Collection currentPossible = possiblePoints;
            Collection currentLast = lastPossiblePoints;
            if (currentPossible.isEmpty()) {
                lastPossiblePoints = null;
            } else {
                possiblePoints = new HashSet<ResultPoint>(5);
                lastPossiblePoints = currentPossible;
                paint.setAlpha(0xFF);
                paint.setColor(pointColor);
                for (ResultPoint point : (Collection<ResultPoint>) currentPossible) {
                    canvas.drawCircle(frame.left + point.getX(), frame.top
                            + point.getY(), 6.0f, paint);
                }
            }
            if (currentLast != null) {
                paint.setAlpha(127);
                paint.setColor(pointColor);
                for (ResultPoint point : (Collection<ResultPoint>) currentLast) {
                    canvas.drawCircle(frame.left + point.getX(), frame.top
                            + point.getY(), 3.0f, paint);
                }
            }

            // Request another update at the animation interval, but only
            // repaint the laser line,
            // not the entire viewfinder mask.
            postInvalidateDelayed(100L, frame.left, frame.top, frame.right,
                    frame.bottom);
        }

    }

    /**
     * Must not be null, because onDraw calls equalsIgnoreCase on it.
     */
    public void setType(String scanType) {
        this.scanType = scanType;
    }

    /**
     * Clears any result bitmap and invalidates the whole view, which puts the animated overlay
     * back and restarts its 100 ms redraw cycle.
     */
    public void drawViewfinder() {
        resultBitmap = null;
        invalidate();
    }

    /**
     * Adds a possible result point to the view.
     *
     * @param point The point to add.
     */
    public void addPossibleResultPoint(ResultPoint point) {
        // Coordinates are relative to the frame's top-left, since onDraw adds frame.left and
        // frame.top. Nothing is invalidated here; the next scheduled redraw draws the point.
        possiblePoints.add(point);
    }

}
