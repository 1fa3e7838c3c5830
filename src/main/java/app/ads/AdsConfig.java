package app.ads;

import platform.ConsentState;

public class AdsConfig
{

    public static final AdsConfig INSTANCE = new AdsConfig();
    public ConsentState settings = null;

    public AdsConfig()
    {
        super();
    }
}
