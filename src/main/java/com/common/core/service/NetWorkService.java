/*
 * Started service that acts on the int extra "type". Value 2 hands the serializable NetWork task
 * from "network_body" to ThreadPool. Value 1 calls networkConnection, and any other value does
 * nothing.
 */
package com.common.core.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.common.core.utils.ThreadPool;

import java.io.Serializable;

public class NetWorkService extends Service {
    public static final String NETWORK_BODY ="network_body";
    public static final String EXTRA_TYPE ="type";
    public static final int NETWORK_CONNECTED =1;
    public static final int NETWORK_OPERATION =2;
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or one without the type extra is ignored.
        if(intent!=null&&intent.hasExtra(EXTRA_TYPE)) {
            handOperation(intent,intent.getIntExtra(EXTRA_TYPE,-1));
        }
        // The system is not asked to recreate the service with a null intent after the process is
        // killed.
        return Service.START_NOT_STICKY;
    }

    private void handOperation(Intent intent,int action){
        switch (action){
            case NETWORK_CONNECTED:
                networkConnection();
                break;
            case NETWORK_OPERATION:
                if(intent.hasExtra(NETWORK_BODY)){
                    ThreadPool.submit((NetWork)intent.getSerializableExtra(NETWORK_BODY));
                }
                break;
        }
    }


    private void networkConnection(){

    }

    /**
     * Tasks are both Runnable and Serializable so they can travel as an intent extra and then run
     * on ThreadPool.
     */
    public static abstract class NetWork implements Runnable, Serializable{

    }
}
