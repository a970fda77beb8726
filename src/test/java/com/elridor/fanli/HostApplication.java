package com.elridor.fanli;

import com.elridor.fanli.application.StepGiftApplication;

/**
 * The app's application, with the host's part played first (Host.prepare).
 */
public class HostApplication extends StepGiftApplication {

    @Override
    public void onCreate() {
        Host.prepare(this);
        super.onCreate();
    }
}
