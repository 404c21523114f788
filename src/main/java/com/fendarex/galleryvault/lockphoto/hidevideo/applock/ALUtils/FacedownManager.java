/*
 * Watches the accelerometer and reacts when the phone is turned face down, if the
 * "facedown_funcation" preference is on. If a "facedow_app" value is stored and an activity is
 * open, it goes to the home screen and launches that app 100 ms later; otherwise it only goes to
 * the home screen. A single lazily created instance holds the SensorManager and sensor.
 * isHaveGravitySensor must run first to look them up; then startLister registers the listener and
 * stopLister unregisters it.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.applock.ALUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.SharedpreferencesUtil;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.BaseApplication;

public class FacedownManager {
    public SensorManager sensorManager;

    public Sensor gravitySensor ;


    /**
     * x, y, z and faceDown live in the listener and persist between events, so a turn to face down
     * is detected once rather than on every reading.
     */
    public final SensorEventListener mSensorListener = new SensorEventListener() {
        public float x;
        public float y;
        public float z;
        public boolean faceDown;


        @Override
        public void onSensorChanged(SensorEvent event) {
            // Locks on the sensorManager, so it must be set before events arrive; registration in
            // startLister ensures this.
            synchronized (sensorManager) {
                switch (event.sensor.getType()) {
                    case Sensor.TYPE_ACCELEROMETER:
                        x = event.values[0]; // 当手机左右放置（屏幕立面）时左为正，右为负
                        y = event.values[1]; // 当手机顶部朝下（屏幕立面）时为正，顶部朝上为负
                        z = event.values[2]; // 正面朝上（屏幕平面）时为正，正面朝下为负

                        // 正面朝下：打开设定的应用，或回到桌面
                        boolean wasFaceDown = faceDown;
                        faceDown = z < -9;
                        if (faceDown && !wasFaceDown) {
                            // z < -9 m/s² means nearly all of gravity (about 9.8) points out of
                            // the back of the screen. This branch runs once each time the phone
                            // turns face down.
                            if (SharedpreferencesUtil.getBoolean("facedown_funcation", false)) {
                                String facedow_app = SharedpreferencesUtil.getString("facedow_app",
                                        "");
                                // An empty stored package or an empty activity list falls back to
                                // the plain home intent in the else branch. The most recently
                                // added activity is used to start both intents.
                                if (facedow_app.length() > 0 && BaseApplication.activities.size() > 0) {
                                    Activity activity = BaseApplication.activities
                                            .get(BaseApplication.activities.size() - 1);

                                    Intent i = new Intent(Intent.ACTION_MAIN);

                                    i.addCategory(Intent.CATEGORY_HOME);

                                    // NEW_TASK plus CLEAR_TOP sends the user to the launcher
                                    // before the chosen app is started.
                                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                                    activity.startActivity(i);
                                    // The delay gives the home intent 100 ms to take effect before
                                    // the stored package is launched.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            PackageInfoManager.startThridApp(activity, facedow_app);
                                        }
                                    }, 100);

                                } else {
                                    // This intent is started from the application context, so
                                    // FLAG_ACTIVITY_NEW_TASK is required.
                                    Intent intent = new Intent(Intent.ACTION_MAIN);
                                    intent.addCategory(Intent.CATEGORY_HOME);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    BaseApplication.getInstance().getApplicationContext().startActivity(intent);

                                }

                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };


    public static FacedownManager manager;

    /**
     * Creates the instance on the first call and returns the same one afterwards.
     */
    public static FacedownManager getInstance() {
        if (manager == null) {
            if (manager == null) {
                manager = new FacedownManager();
            }
        }
        return manager;
    }



    /**
     * Caches the SensorManager and accelerometer on first use. It returns false when the device
     * has no accelerometer, in which case startLister registers nothing.
     */
    public boolean isHaveGravitySensor() {
        if (sensorManager == null){
            sensorManager = (SensorManager) BaseApplication.getInstance().getApplicationContext()
                    .getSystemService(Context.SENSOR_SERVICE);
        }
        if(sensorManager!=null&&gravitySensor==null){
            gravitySensor = sensorManager
                    .getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
        if (gravitySensor == null) {
            return false;
        }
        return true;
    }


    public void startLister(){
        // Does nothing unless isHaveGravitySensor found a sensor. SENSOR_DELAY_NORMAL is enough
        // for detecting orientation.
        if (gravitySensor != null){
            sensorManager.registerListener(mSensorListener, gravitySensor,
                    SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void stopLister(){

        // Removes the listener from every sensor it was registered for.
        sensorManager.unregisterListener(mSensorListener);
    }
}
