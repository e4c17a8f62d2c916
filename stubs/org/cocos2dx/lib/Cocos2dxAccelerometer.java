// Stand-in for the Cocos2d-x engine (org.cocos2dx.lib): Cocos2dxAccelerometer, the sensor listener that feeds the engine. Written
// from the callers in this tree (shrunk names: iZ = sensor manager; c1, c3, is = the sensors the
// callers register for). Readings are not passed on: there is no native engine.
package org.cocos2dx.lib;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class Cocos2dxAccelerometer implements SensorEventListener {

    public final SensorManager iZ;
    public final Sensor c1;
    public final Sensor c3;
    public final Sensor is;

    public Cocos2dxAccelerometer(Context context) {
        this.iZ = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        this.c1 = iZ == null ? null : iZ.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        this.c3 = iZ == null ? null : iZ.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION);
        this.is = iZ == null ? null : iZ.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
