/* Stand-in for the Baidu location SDK (com.baidu.location), a location service that is not rebuilt: the location mode MyApplication declares. */
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode {
        /**
         * Only this mode exists here; Baidu's SDK also has Battery_Saving and Device_Sensors.
         */
        Hight_Accuracy
    }
}
