/*
 * Checks, under Robolectric, that a filter keeps the output size it is given, and that running the
 * task created for a filter copies that size into the filter's uniform width and height.
 */
package com.tencent.liteav.videobase.filter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The SDK fragments' filters: the output size reaches the filter and, through UniformSizeTask, its size uniform. */
@RunWith(RobolectricTestRunner.class)
public class FilterSizeTest {

    @Test
    public void outputSizeIsKeptAndHandedToTheUniforms() {
        final int[] seen = new int[2];
        DimensionFilter dimension = new DimensionFilter("", "") {
            @Override
            public void onOutputSizeChanged(int width, int height) {
                // The super call must come first, because the two lines below read outputSize only
                // after it has stored the new size.
                super.onOutputSizeChanged(width, height);
                seen[0] = outputSize.width;
                seen[1] = outputSize.height;
            }
        };
        dimension.onOutputSizeChanged(640, 360);
        assertEquals(640, seen[0]);
        assertEquals(360, seen[1]);

        UniformSizeFilter uniform = new UniformSizeFilter();
        uniform.onOutputSizeChanged(1280, 720);
        // The uniform fields are checked only after run(), the step that copies the 1280 by 720
        // size into them.
        UniformSizeTask.create(uniform).run();
        assertEquals(1280, uniform.uniformWidth);
        assertEquals(720, uniform.uniformHeight);
    }
}
