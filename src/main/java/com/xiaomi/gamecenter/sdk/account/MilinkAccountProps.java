package com.xiaomi.gamecenter.sdk.account;

/** Account properties of the signed-in user, shown by the float menu. */
public class MilinkAccountProps {
}
