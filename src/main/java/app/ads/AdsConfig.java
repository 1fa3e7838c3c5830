/*
 * Global holder for the ConsentManager that ConsentFormListener checks before starting ads.
 */
package app.ads;

import consent.ConsentManager;

public class AdsConfig
{

    public static final AdsConfig INSTANCE = new AdsConfig();
    public ConsentManager settings = null;

    public AdsConfig()
    {
        super();
    }
}
