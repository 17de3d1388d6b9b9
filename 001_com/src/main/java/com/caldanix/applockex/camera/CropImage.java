/*
 * Decodes the image at the intent's data URI and shows it in a CropView with a frame of the
 * requested aspect ratio. On Save it scales the framed part of the bitmap into the output bitmap
 * and writes that out. The crop rectangle is in source-bitmap pixels and is shared: CropView moves
 * it on drag, and onClick uses it as the source rectangle. The result becomes RESULT_OK only once
 * the PNG is written.
 */
package com.caldanix.applockex.camera;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Crops the image in the intent's data to the aspectX:aspectY frame the user moves over it, scales
 * the crop to outputX x outputY and writes it as a PNG to save-path.
 */
public class CropImage extends Activity implements View.OnClickListener {
    private Bitmap source;
    private CropView cropView;
    private Button save;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first, so every exit before a successful save, a failed decode included, reports
        // cancelled.
        setResult(RESULT_CANCELED);
        try {
            source = decode(getIntent().getData());
        } catch (Exception e) {
            finish();
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        cropView = new CropView(this);
        // Height 0 with weight 1 gives the crop view all the height the button row leaves.
        root.addView(cropView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout buttons = new LinearLayout(this);
        Button cancel = new Button(this);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(this);
        save = new Button(this);
        save.setText("Save");
        save.setOnClickListener(this);
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(save, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        setContentView(root);
    }

    /** Decodes the image, halving its size until it is no more than twice the output size. */
    private Bitmap decode(Uri uri) throws Exception {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream in = getContentResolver().openInputStream(uri);
        // The first pass only reads the dimensions and consumes the stream, so a second stream is
        // opened for the real decode.
        BitmapFactory.decodeStream(in, null, options);
        in.close();
        int limit = 2 * Math.max(getIntent().getIntExtra("outputX", 480), getIntent().getIntExtra("outputY", 480));
        options.inSampleSize = 1;
        // Doubles the sample size while the next halving still leaves the long side at or above
        // limit. A 4000x3000 image with no output extras gives limit 960; 2000 and 1000 pass but
        // 500 does not, so inSampleSize is 4 and the bitmap is about 1000x750.
        while (Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= limit) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        in = getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
        in.close();
        if (bitmap == null) {
            throw new IllegalArgumentException("not an image: " + uri);
        }
        return bitmap;
    }

    @Override
    public void onClick(View v) {
        if (v == save) {
            try {
                // Without outputX or outputY the crop is written at the bitmap's own size, while
                // decode assumes 480 in that case.
                int outX = getIntent().getIntExtra("outputX", source.getWidth());
                int outY = getIntent().getIntExtra("outputY", source.getHeight());
                Bitmap out = Bitmap.createBitmap(outX, outY, Bitmap.Config.ARGB_8888);
                // The crop is stretched to outX x outY, so an output ratio unlike the frame's
                // distorts the image.
                new Canvas(out).drawBitmap(source, cropView.crop, new Rect(0, 0, outX, outY), new Paint(Paint.FILTER_BITMAP_FLAG));
                File file = new File(getIntent().getStringExtra("save-path"));
                file.getParentFile().mkdirs();
                FileOutputStream os = new FileOutputStream(file);
                try {
                    out.compress(Bitmap.CompressFormat.PNG, 100, os);
                } finally {
                    os.close();
                }
                setResult(RESULT_OK);
            } catch (Exception e) {
                // A failure while writing is only logged; the result stays cancelled and the
                // screen finishes anyway.
                e.printStackTrace();
            }
        }
        finish();
    }

    /** Shows the image fitted to the view with the crop frame, which a drag moves. */
    private final class CropView extends View {
        final Rect crop = new Rect();
        private final Paint paint = new Paint();
        private float lastX, lastY;

        CropView(Context context) {
            super(context);
            int ax = Math.max(1, getIntent().getIntExtra("aspectX", 1));
            int ay = Math.max(1, getIntent().getIntExtra("aspectY", 1));
            // Finds the largest ax:ay rectangle inside the bitmap and centres it: a 1000x750
            // bitmap at 1:1 gives scale 750 and a 750x750 frame offset by 125,0.
            float scale = Math.min(source.getWidth() / (float) ax, source.getHeight() / (float) ay);
            int w = (int) (ax * scale), h = (int) (ay * scale);
            crop.set(0, 0, w, h);
            crop.offset((source.getWidth() - w) / 2, (source.getHeight() - h) / 2);
        }

        private float scale() {
            // The source-to-view fit factor; onDraw places the image at the view's top-left corner
            // at this factor.
            return Math.min(getWidth() / (float) source.getWidth(), getHeight() / (float) source.getHeight());
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float s = scale();
            canvas.drawBitmap(source, null, new RectF(0, 0, source.getWidth() * s, source.getHeight() * s), null);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(3);
            paint.setColor(Color.YELLOW);
            canvas.drawRect(crop.left * s, crop.top * s, crop.right * s, crop.bottom * s, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                // The floor keeps the division finite while the view has no size yet.
                float s = Math.max(scale(), 0.0001f);
                int dx = (int) ((event.getX() - lastX) / s), dy = (int) ((event.getY() - lastY) / s);
                // Keeps the frame inside the bitmap: with left 125 and right 875 in a 1000-wide
                // bitmap, dx is held within -125..125.
                dx = Math.max(-crop.left, Math.min(dx, source.getWidth() - crop.right));
                dy = Math.max(-crop.top, Math.min(dy, source.getHeight() - crop.bottom));
                crop.offset(dx, dy);
                invalidate();
            }
            // Recorded on every event, DOWN included, so each move is measured from the previous
            // touch point.
            lastX = event.getX();
            lastY = event.getY();
            return true;
        }
    }
}
