/*
 * Declares an empty interface, which AssetConfigLoader.handle takes as its parameter type.
 */
package app.ads;

public interface StringDecoder2 {
}
