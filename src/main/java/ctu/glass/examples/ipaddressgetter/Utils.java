/*
 * Reads the device's network state for display: whether Wi-Fi is connected, one interface's
 * hardware address, and the first non-loopback IPv4 or IPv6 address. The address lookups walk
 * java.net.NetworkInterface directly, and each method stands alone with no shared state.
 */
package ctu.glass.examples.ipaddressgetter;

import android.content.Context;
import android.net.ConnectivityManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/** Wi-Fi state and addresses; "" where an address is missing. */
public class Utils {

    /** Throws where the device has no Wi-Fi network. */
    public static boolean isConnectedToWiFi(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getNetworkInfo returns null when there is no Wi-Fi network, and calling isConnected on
        // that null is what throws.
        return cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected();
    }

    public static String getMACAddress(String interfaceName) {
        StringBuilder buf = new StringBuilder();
        try {
            NetworkInterface intf = NetworkInterface.getByName(interfaceName);
            // An unknown interface name or an interface without a hardware address leaves mac
            // null, so the loop is skipped and "" is returned.
            byte[] mac = intf == null ? null : intf.getHardwareAddress();
            for (int i = 0; mac != null && i < mac.length; i++) {
                // Each byte becomes two uppercase hex digits, with colons between them; bytes 0x0A
                // and -1 give "0A:FF", because %X formats a negative byte as its unsigned value.
                buf.append(i == 0 ? "" : ":").append(String.format("%02X", mac[i]));
            }
        } catch (SocketException ex) {
            // no such address
        }
        return buf.toString();
    }

    public static String getIPAddress(boolean useIPv4) {
        try {
            for (NetworkInterface intf : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress addr : Collections.list(intf.getInetAddresses())) {
                    // Returns the first match in enumeration order; useIPv4 false accepts any
                    // non-IPv4 address, which means IPv6.
                    if (!addr.isLoopbackAddress() && (addr instanceof Inet4Address) == useIPv4) {
                        return addr.getHostAddress();
                    }
                }
            }
        } catch (SocketException ex) {
            // no such address
        }
        // Reached when no interface holds a matching address, or when the enumeration throws.
        return "";
    }
}
