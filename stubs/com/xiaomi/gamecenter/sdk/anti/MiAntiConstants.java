// Stand-in for the anti-addiction module's switches: whether anti-addiction is on for this game.
package com.xiaomi.gamecenter.sdk.anti;

public class MiAntiConstants {
    public static boolean antiEnabled = true;
}
