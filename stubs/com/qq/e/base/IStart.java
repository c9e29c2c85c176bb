// Stand-in for the ad SDK's marker interface of a start (game) screen (a kind of IBase screen).
package com.qq.e.base;

public interface IStart extends IBase {
}
