// Stand-in for the ad SDK's marker interface.
package com.qq.e.base;

public interface IBase {
}
