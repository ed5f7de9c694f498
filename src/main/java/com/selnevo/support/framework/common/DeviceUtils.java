/*
 * Finds the wlan0 interface among the device's network interfaces and formats its hardware address
 * as colon-separated upper-case hex. Any exception along the way ends in null.
 */
package com.selnevo.support.framework.common;

import java.net.NetworkInterface;
import java.util.Collections;

public class DeviceUtils {
    /**
     * MAC address of the Wi-Fi interface, or null when the system does not give it.
     */
    public static String getMac() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = nif.getHardwareAddress();
                if (nif.getName().equalsIgnoreCase("wlan0") && mac != null) {
                    StringBuilder builder = new StringBuilder();
                    for (byte b : mac) {
                        // Each byte gives two hex digits and a colon, and the trailing colon is
                        // cut. For example, bytes 0x0A and -1 give "0A:FF".
                        builder.append(String.format("%02X:", b));
                    }
                    return builder.substring(0, builder.length() - 1);
                }
            }
        } catch (Exception e) {
        }
        return null;
    }
}
