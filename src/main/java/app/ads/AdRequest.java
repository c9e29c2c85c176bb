/*
 * Declares one callback, onResult, which takes a string and an int.
 */
package app.ads;

public interface AdRequest {

    void onResult(String str, int i);


}
