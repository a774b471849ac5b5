// Stand-in (stubs/) for the LiteAV SDK's render scale types.
package com.tencent.liteav.videobase.render.types;

public enum ScaleType { CENTER_CROP, FIT_CENTER }
