// Stand-in (stubs/) for the LiteAV SDK's VOD player settings (download cache). Nothing is
// downloaded here, so the settings do nothing.
package com.tencent.rtmp;

public class TXVodPlayConfig {
    public void setCacheFolderPath(String path) {
    }

    public void setMaxCacheItems(int count) {
    }
}
