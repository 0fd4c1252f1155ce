// Stand-in for Meiqia's MQManager (the Meiqia SDK and its customer-service chat are not served
// here): opening and closing the connection to the chat service. There is no service, so the
// stand-in only remembers whether the app asked for it to be open.
package com.meiqia.core;

import android.content.Context;

public class MQManager {

    private static MQManager instance;
    private boolean serviceOpen;

    private MQManager() {
    }

    public static synchronized MQManager getInstance(Context context) {
        if (instance == null) {
            instance = new MQManager();
        }
        return instance;
    }

    public void openMeiqiaService() {
        serviceOpen = true;
    }

    public void closeMeiqiaService() {
        serviceOpen = false;
    }

    public boolean isServiceOpen() {
        return serviceOpen;
    }
}
