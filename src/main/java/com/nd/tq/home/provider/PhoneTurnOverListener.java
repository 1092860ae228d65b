/*
 * Detects a quick tilt of the device from accelerometer readings and reports it to a
 * TurnOverHandler. getInstance creates the single shared listener and stores an application
 * context, which start needs to look up the sensor, so getInstance must come before start. stop
 * unregisters the listener. onSensorChanged keeps the last readings, time and orientation across
 * events.
 */
package com.nd.tq.home.provider;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class PhoneTurnOverListener  implements SensorEventListener{
	private final static int SPEED_SHRESHOLD = 100; // 移动
	private static final int UPTATE_INTERVAL_TIME = 50; // 间隔时间
	private static Context context;
	private SensorManager sensorManager;
	private Sensor sensor;
	private long lastUpdateTime;
	private float lastX;
	private float lastY;
	private float lastZ;
	private TurnOverHandler mTurnOverHandler;
	private int lastOrientation = -1;
	public static  PhoneTurnOverListener instance;
	
	public static  PhoneTurnOverListener getInstance(Context ctx){
		if(instance == null){
			synchronized (PhoneTurnOverListener.class) {
				if(instance == null){
					instance = new PhoneTurnOverListener();
				}
			}
		}
		// Each call replaces the stored context, and start() uses the application context of
		// whichever context was passed last.
		context = ctx.getApplicationContext();
		return instance;
	}
	
	public void start()
	{
		if (sensorManager == null)
		{
			sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		}
		if (sensorManager != null && sensor == null)
		{
			sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		}
		if (sensor != null)
		{
			sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
		}
	}

	public void stop()
	{
		sensorManager.unregisterListener(this);
	}

	public void setTurnOverHandler(TurnOverHandler handler){
		this.mTurnOverHandler = handler;
	}
	
	public interface TurnOverHandler {
		void onTurnOver(int orientation);
	}

	@Override
	public void onSensorChanged(SensorEvent event)
	{
		// Events closer than 50 ms to the last accepted one are ignored, and the same interval
		// scales the speed below.
		long currentUpdateTime = System.currentTimeMillis();
		long timeInterval = currentUpdateTime - lastUpdateTime;
		if (timeInterval < UPTATE_INTERVAL_TIME)
			return;
		lastUpdateTime = currentUpdateTime;

		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];

		// 三轴的变化量
		float deltaX = x - lastX;
		float deltaY = y - lastY;
		float deltaZ = z - lastZ;

		lastX = x;
		lastY = y;
		lastZ = z;

		// 判断角度
		int orientation = -1;
		x = -x;
		y = -y;
		z = -z;
		// An orientation is computed only when the x-y magnitude is at least half of |z|. Lying
		// flat, with x=y=0 and z=-9.8, fails the test and leaves orientation at -1.
		if (4 * (x * x + y * y) >= z * z)
		{
			float OneEightyOverPi = 57.29577957855f;
			float angle = (float) Math.atan2(-y, x) * OneEightyOverPi;
			// atan2 gives degrees in (-180, 180]. For example x=1, y=0 gives angle 0 and
			// orientation 90, and the loops keep the result in 0..359.
			orientation = 90 - (int) Math.round(angle);
			// 确保角度在0-360范围内
			while (orientation >= 360)
			{
				orientation -= 360;
			}
			while (orientation < 0)
			{
				orientation += 360;
			}
		}
		// The delta compares consecutive accepted events, including events that are then dropped
		// for low speed.
		int deltaOrientation = orientation - lastOrientation;
		lastOrientation = orientation;

		// 计算移动的平均速度
		double averageSpeed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) / timeInterval * 10000;
		if (averageSpeed < SPEED_SHRESHOLD){
			return;
		}
		else
		{
			// An orientation in 225–315 falling by more than 5 degrees reports 0, and one in
			// 45–135 rising by more than 5 degrees reports 8; other cases report nothing. The
			// handler is called without a null check, so setTurnOverHandler must be called before
			// events arrive.
			if (orientation > 225 && orientation < 315 && deltaOrientation < -5)
			{
				mTurnOverHandler.onTurnOver(0);
			}
			else if (orientation > 45 && orientation < 135 && deltaOrientation > 5)
			{
				mTurnOverHandler.onTurnOver(8);
			}
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy)
	{
	}
}
