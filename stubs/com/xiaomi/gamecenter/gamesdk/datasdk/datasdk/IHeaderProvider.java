// Stand-in for the data SDK's header hook: asked to refresh the header before each report goes out.
package com.xiaomi.gamecenter.gamesdk.datasdk.datasdk;

public interface IHeaderProvider {
    void refreshHeader();
}
