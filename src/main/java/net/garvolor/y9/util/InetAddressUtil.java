/*
 * Picks a local network address for the running host by scanning its network interfaces.
 */
package net.garvolor.y9.util;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 本机网络地址工具
 */
public class InetAddressUtil {

    /**
     * 本机第一个启用的、非回环的IPv4地址；没有时返回 InetAddress.getLocalHost()
     */
    public static InetAddress getLocalAddress() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Interfaces that are down or are loopback are skipped as a whole.
                if (!ni.isUp() || ni.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // IPv6 addresses are passed over; the first IPv4 address, in the order the
                    // platform lists interfaces and addresses, wins.
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address;
                    }
                }
            }
            // Reached when no interface offers a usable IPv4 address; the result may then be a
            // loopback address.
            return InetAddress.getLocalHost();
        } catch (IOException e) {
            // SocketException and UnknownHostException both extend IOException and are rethrown
            // unchecked.
            throw new IllegalStateException(e);
        }
    }
}
