// Stand-in (stubs/) for the LiteAV SDK's snapshot request handed to a renderer.
package com.tencent.liteav.videobase.render;

public interface Snapshot {
}
