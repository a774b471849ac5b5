/*
 * Collects guide settings through chaining setters and hands itself to a new Guide. The fields are
 * package-private, and Guide reads them directly from this same builder object. So changes made
 * after createGuide still reach an existing Guide the next time it shows, draws or handles a
 * touch.
 */
package com.cynotor.app.view.guideview;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 新手引导的配置：高亮哪个 View、遮罩透明度、高亮框圆角与留白、说明内容等，createGuide() 生成 Guide。
 */
public class GuideBuilder {

    View targetView;
    /**
     * The default mask alpha is 150 out of 255, a partial dim.
     */
    int alpha = 150;
    int corner;
    int padding;
    boolean overlayTarget;
    boolean outsideTouchable;
    OnVisibilityChangedListener onVisibilityChangedListener;
    final List<Component> components = new ArrayList<>();

    public GuideBuilder setTargetView(View targetView) {
        this.targetView = targetView;
        return this;
    }

    /** 遮罩不透明度 0-255 */
    public GuideBuilder setAlpha(int alpha) {
        // Clamped into 0 to 255 as Color.argb expects; for example, 300 becomes 255 and -5 becomes
        // 0.
        this.alpha = Math.max(0, Math.min(255, alpha));
        return this;
    }

    /** 高亮框圆角（dp） */
    public GuideBuilder setHighTargetCorner(int corner) {
        this.corner = corner;
        return this;
    }

    /** 高亮框比目标向外扩出的距离（dp） */
    public GuideBuilder setHighTargetPadding(int padding) {
        this.padding = padding;
        return this;
    }

    /** true：目标也被遮罩盖住（不挖洞高亮） */
    public GuideBuilder setOverlayTarget(boolean overlayTarget) {
        this.overlayTarget = overlayTarget;
        return this;
    }

    /** true：点遮罩以外（高亮处）的触摸传给下面的界面 */
    public GuideBuilder setOutsideTouchable(boolean outsideTouchable) {
        this.outsideTouchable = outsideTouchable;
        return this;
    }

    public GuideBuilder setOnVisibilityChangedListener(OnVisibilityChangedListener listener) {
        this.onVisibilityChangedListener = listener;
        return this;
    }

    public GuideBuilder addComponent(Component component) {
        // Components keep insertion order and are added to the mask in that order, so later ones
        // draw on top where they overlap.
        components.add(component);
        return this;
    }

    public Guide createGuide() {
        return new Guide(this);
    }

    public interface OnVisibilityChangedListener {
        void onShown();

        void onDismiss();
    }
}
