/*
 * Registration happens in the constructor and lasts until stop, so a detector must be stopped to
 * release the sensor. On a device without an accelerometer it never fires.
 */
package com.obnovia.xunxin.cnt.qpyc.view;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Listens to the accelerometer from construction until stop(); an acceleration over about 1.5 g
 * counts as a shake, at most one a second.
 */
public class ShakeDetector implements SensorEventListener {

	public interface OnShakeListener {
		void onShake();
	}

	private static final float THRESHOLD = 1.5f * SensorManager.GRAVITY_EARTH;
	private static final long INTERVAL = 1000;

	private SensorManager sensorManager;
	private OnShakeListener listener;
	/**
	 * Starts at 0, so the first strong reading always counts.
	 */
	private long lastShake = 0;

	public ShakeDetector(Context context) {
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (sensor != null)
			sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
	}

	public void setOnShakeListener(OnShakeListener listener) {
		this.listener = listener;
	}

	public void stop() {
		sensorManager.unregisterListener(this);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float x = event.values[0], y = event.values[1], z = event.values[2];
		long now = System.currentTimeMillis();
		// Compares the total acceleration, gravity included. At rest it is about 9.8, while a
		// reading of (12, 9, 0) gives 15, over the 14.7 limit.
		if (Math.sqrt(x * x + y * y + z * z) < THRESHOLD || now - lastShake < INTERVAL)
			return;
		// Recorded even when no listener is set, so the one-second gap applies either way.
		lastShake = now;
		if (listener != null)
			listener.onShake();
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
