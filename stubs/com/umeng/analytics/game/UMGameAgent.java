// Stand-in for the analytics SDK's game agent (an outside SDK that can't be had here):
// records each pay, bonus, buy, use and level start, failure and finish to the log, through the event agent's record.
package com.umeng.analytics.game;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class UMGameAgent {

    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
        MobclickAgent.onEvent(context, "game.init");
    }

    public static void pay(double money, String item, int number, double price, int source) {
        MobclickAgent.onEvent(context, "pay " + money + " " + item + " " + number + " " + price + " " + source);
    }

    public static void pay(double money, double coin, int source) {
        MobclickAgent.onEvent(context, "pay " + money + " " + coin + " " + source);
    }

    public static void bonus(double coin, int trigger) {
        MobclickAgent.onEvent(context, "bonus " + coin + " " + trigger);
    }

    public static void bonus(String item, int number, double price, int trigger) {
        MobclickAgent.onEvent(context, "bonus " + item + " " + number + " " + price + " " + trigger);
    }

    public static void buy(String item, int number, double price) {
        MobclickAgent.onEvent(context, "buy " + item + " " + number + " " + price);
    }

    public static void use(String item, int number, double price) {
        MobclickAgent.onEvent(context, "use " + item + " " + number + " " + price);
    }

    public static void startLevel(String level) {
        MobclickAgent.onEvent(context, "startLevel " + level);
    }

    public static void failLevel(String level) {
        MobclickAgent.onEvent(context, "failLevel " + level);
    }

    public static void finishLevel(String level) {
        MobclickAgent.onEvent(context, "finishLevel " + level);
    }
}
