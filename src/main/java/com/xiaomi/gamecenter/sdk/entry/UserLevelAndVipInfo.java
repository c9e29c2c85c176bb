package com.xiaomi.gamecenter.sdk.entry;

/** The signed-in user's level and membership, shown by the float menu. */
public class UserLevelAndVipInfo {
}
