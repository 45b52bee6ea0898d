// Stand-in for Ping++'s log switch.
package com.pingplusplus.android;

public class PingppLog {
    public static boolean DEBUG;
}
