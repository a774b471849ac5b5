// Stand-in (stubs/) for the LiteAV SDK's shader filter that packs an RGBA texture into I420 bytes.
// No GL program exists here (see ShaderFilter), so it draws nothing.
package com.tencent.liteav.videobase.filter;

import com.tencent.liteav.videobase.shader.ShaderFilter;

public class RgbaToI420Filter extends ShaderFilter {
}
