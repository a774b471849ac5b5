// Stand-in (stubs/) for the LiteAV SDK's filter that hands its output size to the shader's size
// uniform when UniformSizeTask (an SDK fragment in src/main/java) runs on draw. With no GL program
// here, the applied size is kept in uniformWidth and uniformHeight.
package com.tencent.liteav.videobase.filter;

import com.tencent.liteav.videobase.shader.ShaderFilter;

class UniformSizeFilter extends ShaderFilter {
    int uniformWidth;
    int uniformHeight;

    static void applyUniformSize(UniformSizeFilter filter) {
        filter.uniformWidth = filter.outputSize.width;
        filter.uniformHeight = filter.outputSize.height;
    }
}
