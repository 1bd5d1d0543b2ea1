/*
 * Draws each danmaku as a pill-shaped coloured block with an optional avatar on the left and white
 * text after it, read from a Map in danmaku.tag. measure stores paintWidth and paintHeight, and
 * drawDanmaku reuses them for the block, so both must use the same gap and layout. A missing tag
 * or key gives empty text, no avatar and a grey block.
 */
package com.rallerel.imgo.cmyys.util.widget.danmu;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;

import java.util.Map;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;

/**
 * 弹幕样式：圆角色块里左边圆形头像、右边文字。
 * 数据取自 danmaku.tag 的 "content"、"bitmap"、"color"
 */
public class DanmuCacheStuffer extends BaseCacheStuffer {
    /**
     * 4 dp in pixels, used as padding around the content and between the avatar and the text.
     */
    private final float gap = 4 * Resources.getSystem().getDisplayMetrics().density;
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DanmuCacheStuffer(Context context) {
    }

    private static Object get(BaseDanmaku danmaku, String key) {
        return danmaku.tag instanceof Map ? ((Map<?, ?>) danmaku.tag).get(key) : null;
    }

    private static String content(BaseDanmaku danmaku) {
        Object content = get(danmaku, "content");
        return content == null ? "" : content.toString();
    }

    private static Bitmap avatar(BaseDanmaku danmaku) {
        Object bitmap = get(danmaku, "bitmap");
        return bitmap instanceof Bitmap ? (Bitmap) bitmap : null;
    }

    @Override
    public void measure(BaseDanmaku danmaku, TextPaint paint, boolean fromWorkerThread) {
        Bitmap avatar = avatar(danmaku);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Height is the taller of the avatar and the text line, plus one gap above and one below;
        // for example, a 40 px avatar, a 30 px line and an 8 px gap give 56 px.
        float height = Math.max(avatar == null ? 0 : avatar.getHeight(), fm.descent - fm.ascent) + 2 * gap;
        float avatarWidth = avatar == null ? 0 : avatar.getWidth() + gap;
        danmaku.paintHeight = height;
        // Half the height is added on the right, matching the corner radius used when drawing, so
        // the text clears the rounded end.
        danmaku.paintWidth = gap + avatarWidth + paint.measureText(content(danmaku)) + height / 2;
    }

    @Override
    public void drawDanmaku(BaseDanmaku danmaku, Canvas canvas, float left, float top, TextPaint paint) {
        float height = danmaku.paintHeight;
        Object color = get(danmaku, "color");
        bgPaint.setColor(color == null ? Color.GRAY : Color.parseColor(color.toString()));
        canvas.drawRoundRect(new RectF(left, top, left + danmaku.paintWidth, top + height), height / 2, height / 2, bgPaint);
        float x = left + gap;
        Bitmap avatar = avatar(danmaku);
        if (avatar != null && !avatar.isRecycled()) {
            canvas.drawBitmap(avatar, x, top + (height - avatar.getHeight()) / 2, null);
            x += avatar.getWidth() + gap;
        }
        Paint.FontMetrics fm = paint.getFontMetrics();
        paint.setColor(Color.WHITE);
        // This baseline centres the text's ascent-to-descent box vertically in the block.
        canvas.drawText(content(danmaku), x, top + (height - fm.ascent - fm.descent) / 2, paint);
    }
}
