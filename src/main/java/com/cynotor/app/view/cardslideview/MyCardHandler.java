/*
 * Builds a share poster View entirely in code from one MyBean, with no layout XML. onBind puts a
 * full-size background image under a vertical content column. The column holds the cover, title,
 * lecturer, lesson count and duration, intro, and a bottom row with the sharer's avatar, nickname
 * and a QR code of the course url. The text helper and nonNull turn null fields into empty text,
 * and qrCode renders the url straight into a Bitmap. Every size is a dp value multiplied by the
 * screen density.
 */
package com.cynotor.app.view.cardslideview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynotor.app.R;
import com.cynotor.app.glide.GlideLoader;
import com.cynotor.app.view.CircleImageView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * 画出一张课程海报（根 View 的 id 为 rl_cardview，供截图分享）：海报底图上叠课程封面、标题、讲师、
 * 课时与时长、简介，底部是分享人头像昵称和课程链接的二维码。
 */
public class MyCardHandler {

    /**
     * Builds and returns a new view tree on each call; the position argument does not affect the
     * result.
     */
    public View onBind(Context context, MyBean data, int position) {
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);

        FrameLayout card = new FrameLayout(context);
        card.setId(R.id.rl_cardview);
        card.setBackgroundColor(Color.WHITE);

        ImageView bg = new ImageView(context);
        bg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // A null or empty image url skips loading, so the background stays the card's plain white
        // colour.
        if (!TextUtils.isEmpty(data.getImg())) GlideLoader.loadDefault(data.getImg(), bg);
        card.addView(bg, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(pad, pad, pad, pad);
        card.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        ImageView cover = new ImageView(context);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (!TextUtils.isEmpty(data.getCover())) GlideLoader.loadDefault(data.getCover(), cover);
        // The cover spans the column width at a fixed 150dp height, which is 300px at density 2;
        // CENTER_CROP trims whichever side overflows.
        content.addView(cover, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (150 * density)));

        content.addView(text(context, data.getTitle(), 17, "#333333", 2));
        content.addView(text(context, "讲师：" + nonNull(data.getAuthor_name()), 13, "#666666", 1));
        content.addView(text(context, "共" + nonNull(data.getCourse_num()) + "课 · " + nonNull(data.getMin_total_duration_time()), 13, "#666666", 1));
        TextView intro = text(context, data.getIntro(), 12, "#999999", 3);
        // Height 0 with weight 1 gives the intro all the vertical space left after the fixed rows.
        // This pushes the bottom row to the card's lower edge; longer intros are cut at three
        // lines with an ellipsis.
        content.addView(intro, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout bottom = new LinearLayout(context);
        bottom.setOrientation(LinearLayout.HORIZONTAL);
        bottom.setGravity(Gravity.CENTER_VERTICAL);
        CircleImageView avatar = new CircleImageView(context);
        // The avatar load is called even when the url is null or empty; that case is left to
        // GlideLoader.
        GlideLoader.loadAvatarImageUrl(avatar, data.getAvatar());
        bottom.addView(avatar, new LinearLayout.LayoutParams((int) (36 * density), (int) (36 * density)));
        TextView who = text(context, nonNull(data.getNickname()) + "\n邀请你一起学习", 12, "#333333", 2);
        who.setPadding(pad / 2, 0, pad / 2, 0);
        // Zero width with weight 1 gives the nickname block whatever width remains after the 36dp
        // avatar and the 72dp QR code.
        bottom.addView(who, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        ImageView qr = new ImageView(context);
        int qrSize = (int) (72 * density);
        // qrSize is in pixels (72dp times density, e.g. 216 at density 3), so the QR bitmap maps
        // one-to-one onto the image view. A null result leaves the view empty but still keeps its
        // space.
        Bitmap qrBitmap = qrCode(data.getUrl(), qrSize);
        if (qrBitmap != null) qr.setImageBitmap(qrBitmap);
        bottom.addView(qr, new LinearLayout.LayoutParams(qrSize, qrSize));
        content.addView(bottom);

        GradientDrawable frame = new GradientDrawable();
        // The F2 alpha makes an almost opaque white panel over the whole card. The background
        // image shows through only faintly, and fully only at the panel's rounded corners.
        frame.setColor(Color.parseColor("#F2FFFFFF"));
        frame.setCornerRadius(8 * density);
        content.setBackground(frame);
        return card;
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    /**
     * Builds one styled line of text. Null text becomes empty, the size is in sp, text past
     * maxLines ends with an ellipsis, and 6dp of top padding separates it from the view above.
     */
    private static TextView text(Context context, String s, int sp, String color, int maxLines) {
        TextView tv = new TextView(context);
        tv.setText(nonNull(s));
        tv.setTextSize(sp);
        tv.setTextColor(Color.parseColor(color));
        tv.setMaxLines(maxLines);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setPadding(0, (int) (6 * context.getResources().getDisplayMetrics().density), 0, 0);
        return tv;
    }

    /** 课程链接的二维码位图（黑白） */
    private static Bitmap qrCode(String url, int size) {
        // Returns null for a null or empty url, a non-positive size, or a ZXing encoding failure,
        // so callers must check the result.
        if (TextUtils.isEmpty(url) || size <= 0) return null;
        try {
            // Requesting size by size makes the matrix hold one entry per output pixel.
            BitMatrix matrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, size, size);
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    // BitMatrix.get takes (x, y) while the array is row-major, so pixel (x, y)
                    // sits at y * size + x; set bits become black.
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            return null;
        }
    }
}
