package com.belrevan.ball.ui.utility;

import com.belrevan.ball.BaseGame;
import com.belrevan.ball.binder.NetworkBinder;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * The device's connection as the network binder reports it, and this machine's own address.
 */
public class Network {

    /**
     * The ordinal is sent to the server as a room's connection type, so WIFI must stay first.
     */
    public enum NetworkType {
        WIFI("WiFi"), MOBILE("Mobile"), NONE("None");

        private String mName;
        private String mNetworkOperator;

        NetworkType(String name) {
            mName = name;
        }

        public String getName() {
            return mName;
        }

        /**
         * Stored on the shared constant by getNetworkType, so it is the operator read last.
         */
        public String getNetworkOperator() {
            return mNetworkOperator;
        }
    }

    public static NetworkType getNetworkType() {
        NetworkBinder binder = BaseGame.getInstance().getNetworkBinder();
        NetworkType type;
        if (!binder.isConnected()) {
            type = NetworkType.NONE;
        } else if (binder.isWifiConnection()) {
            type = NetworkType.WIFI;
        } else {
            type = NetworkType.MOBILE;
        }
        type.mNetworkOperator = binder.getNetworkOperatorName();
        return type;
    }

    /**
     * The first IPv4 address of an interface that is up and not the loopback, or null if none.
     */
    public static String getLocalIp() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (ni.isUp() && !ni.isLoopback()) {
                    for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                        if (address instanceof Inet4Address) {
                            return address.getHostAddress();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
