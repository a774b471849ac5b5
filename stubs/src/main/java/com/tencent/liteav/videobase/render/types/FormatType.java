// Stand-in (stubs/) for the LiteAV SDK's custom render pixel formats.
package com.tencent.liteav.videobase.render.types;

public enum FormatType { RGBA, I420, NV21 }
