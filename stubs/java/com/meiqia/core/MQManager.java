// Stand-in for Meiqia's MQManager (the Meiqia SDK and its customer-service chat are not served
// here): opening and closing the connection to the chat service. There is no service, so both
// are accepted and do nothing.
package com.meiqia.core;

import android.content.Context;

public class MQManager {

    private static MQManager instance;

    private MQManager() {
    }

    public static synchronized MQManager getInstance(Context context) {
        if (instance == null) {
            instance = new MQManager();
        }
        return instance;
    }

    public void openMeiqiaService() {
    }

    public void closeMeiqiaService() {
    }
}
