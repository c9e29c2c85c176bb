/*
 * Declares one callback, onFinish, which takes no arguments and returns nothing.
 */
package app.ads;

public interface AdSlot {

    void onFinish();

}
