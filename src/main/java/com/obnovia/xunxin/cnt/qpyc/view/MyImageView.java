/*
 * ImageView that draws its drawable cut to the shape of a mask bitmap. Each draw renders the
 * drawable into a new bitmap and paints the mask into an offscreen layer. It then draws the bitmap
 * over the mask with SRC_IN, so only pixels where the mask is opaque remain. With no mask set, the
 * first drawn bitmap becomes the mask.
 */
package com.obnovia.xunxin.cnt.qpyc.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

@SuppressLint("DrawAllocation")
public class MyImageView extends ImageView {
	private Paint paint;
	private Bitmap mask;
	private Bitmap drawableBitmap;
	
	public MyImageView(Context context) {
		super(context);
	}
	
	public MyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public MyImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public Bitmap createBitmapFromDrawable(Drawable drawable) {
		Bitmap bitmap = null;
		try {
			// Non-opaque drawables get ARGB_8888 so their transparency is kept, and opaque ones
			// get RGB_565. Any failure, such as a null drawable or one with no positive intrinsic
			// size, prints the stack trace and returns null, and onDraw then draws nothing.
			bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
			Canvas canvas = new Canvas(bitmap);
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			drawable.draw(canvas);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}
	
	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		
		drawableBitmap = createBitmapFromDrawable(getDrawable());
		if(null == drawableBitmap) {
			return;
		}
		paint = new Paint();
		if (null == mask) {
			mask = drawableBitmap;	
		}
		// The layer bounds SRC_IN to the mask's area; canvas.restore at the end composites the
		// layer back onto the view.
		canvas.saveLayer(0, 0, mask.getWidth(), mask.getHeight(), null, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG); 
		canvas.drawBitmap(mask, 0, 0, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		Matrix matrix = new Matrix();
		float scaleW = (float) (mask.getWidth() * 1.0 / drawableBitmap.getWidth());
		float scaleH = (float) (mask.getHeight() * 1.0 / drawableBitmap.getHeight());
		// Taking the larger ratio makes the image cover the whole mask from the top-left corner.
		// E.g. a 100x100 mask over a 200x50 drawable gives scaleW 0.5 and scaleH 2, so scale is 2;
		// the image becomes 400x100 and its right part falls outside the mask.
		float scale = scaleW > scaleH ? scaleW : scaleH;
		matrix.postScale(scale, scale);
		canvas.drawBitmap(drawableBitmap, matrix, paint);
		
		paint.setXfermode(null);
		canvas.restore();
	}
	
	@Override
	public void setImageDrawable(Drawable drawable){
		super.setImageDrawable(drawable);
	}
	
	public void setMask(int maskResId) {
		mask = BitmapFactory.decodeResource(getResources(), maskResId);
		this.postInvalidate();
	}
}
