// Stand-in (stubs/) for the LiteAV SDK's custom render buffer kinds.
package com.tencent.liteav.videobase.render.types;

public enum BufferType { TEXTURE, BYTE_BUFFER, BYTE_ARRAY }
