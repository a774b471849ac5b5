/*
 * Runnable that, when run, passes its stored UniformSizeFilter to
 * UniformSizeFilter.applyUniformSize; create is the only way to build one.
 */
package com.tencent.liteav.videobase.filter;

final class UniformSizeTask implements Runnable {
    private final UniformSizeFilter target;

    private UniformSizeTask(UniformSizeFilter target) {
        this.target = target;
    }

    public static Runnable create(UniformSizeFilter target) {
        return new UniformSizeTask(target);
    }

    @Override
    public void run() {
        UniformSizeFilter.applyUniformSize(target);
    }
}
