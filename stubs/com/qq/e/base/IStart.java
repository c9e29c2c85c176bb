// Stand-in for the ad SDK's marker interface of a start (game) screen.
package com.qq.e.base;

public interface IStart {
}
