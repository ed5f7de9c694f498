/*
 * Static helpers that produce Bitmaps in three ways: decoding a resource with shared RGB_565
 * options, rasterizing a drawable at its intrinsic size into ARGB_8888, and copying a source
 * bitmap into a new RGB_565 bitmap with a timestamp and a key drawn near the bottom-right corner.
 * The class cannot be instantiated, and mOptions is set once in the static initializer and reused
 * by every decode.
 */
package sapling.motionmodule.widgets.pulltorefresh;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v4.content.res.ResourcesCompat;
import android.text.format.DateFormat;
import android.util.Log;

/**
 * 此类主要是为了创建bitmap，分别是从图片或者drawable生成，
 * 另外一个是在原始图片上加上一些文字。
 */

public final class CreateBitmapFactory {

    /**
     * Shared by all decodes; RGB_565 has no alpha and stores 2 bytes per pixel.
     */
    private static BitmapFactory.Options mOptions;

    static {
        mOptions = new BitmapFactory.Options();
        mOptions.inPreferredConfig = Bitmap.Config.RGB_565;//颜色模式
    }

    private CreateBitmapFactory() {

    }

    /**
     * 从图片生成Bitmap
     *
     * @param id      指定生成图片的id
     * @param context 要指定生成bitmap所需要的resource
     */
    public static Bitmap getBitmapFromImage(@DrawableRes int id, Context context) {
        return BitmapFactory.decodeResource(context.getResources(), id, mOptions);
    }

    /**
     * 从可绘制的图片生成Bitmap
     *
     * @param id      指定生成图片drawable的id
     * @param context 要指定生成bitmap所需要的resource
     */
    public static Bitmap getBitmapFromDrawable(@DrawableRes int id, Context context) {
        Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), id, context.getTheme());
        // If the resource yields no drawable, null is returned and no bitmap is allocated.
        if (drawable == null) {
            return null;
        }
        // The bitmap takes the drawable's intrinsic size, and createBitmap throws when either side
        // is zero or less, as with drawables that report -1.
        Bitmap bitmap = Bitmap
                .createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                        Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }


    /**
     * 根据原首帧图片添加 时间水印  和 随机水印
     */
    public static Bitmap createBitmap(Bitmap src, long dateTaken, String randomKey) {
        Log.d("yu", "createBitmap " + System.currentTimeMillis());
        // In Android DateFormat, kk is the hour from 1 to 24, so midnight prints as 24.
        String datetime = DateFormat.format("yyyy/MM/dd kk:mm:ss", dateTaken).toString();
        int w = src.getWidth();
        int h = src.getHeight();
        Bitmap bmpTemp = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bmpTemp);
        Log.d("yu", " canvas.getWidth() " + canvas.getWidth() + " canvas.getHeight()" + canvas.getHeight());
        Paint paint = new Paint();
        Typeface font = Typeface.create("serif", Typeface.NORMAL);
        paint.setColor(Color.BLACK);
        paint.setTypeface(font);
        paint.setTextSize(100);//另外设置字体的大小
        Log.d("yu", "createBitmap " + System.currentTimeMillis());
        float textWid = paint.measureText(datetime);

        canvas.drawBitmap(src, 0, 0, paint);
        // Both lines are right-aligned using the date's width. For example, w=1080 and textWid=900
        // give x=130, with the date baseline at h-50 and the key 100 px above it to match the text
        // size; a key wider than the date runs past the right edge.
        canvas.drawText(datetime, w - textWid - (float) 50, h - 50, paint);
        canvas.drawText(randomKey, w - textWid - (float) 50, h - 50 - 100, paint);
        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();
        Log.d("yu", "createBitmap " + System.currentTimeMillis());
        // The canvas is detached and then src is recycled, so the caller's bitmap cannot be used
        // after this call.
        canvas.setBitmap(null);
        src.recycle();

        return bmpTemp;
    }


}
