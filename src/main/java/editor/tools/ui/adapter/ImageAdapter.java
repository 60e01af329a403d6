/*
 * Supplies RecyclerView cells for a list of file paths and decodes each file again on every bind
 * through decodeThumbnail, which CreationGridAdapter also calls. That method decodes in two
 * passes: first only the size, then the pixels at a power-of-two sample size, so a large photo is
 * never loaded at full resolution.
 */
package editor.tools.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Album grid items: each file's image, decoded scaled down.
 */
public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.Holder> {

    public static final int THUMB_SIZE = 300;
    public Context context;
    public ArrayList<String> imagePaths;

    public ImageAdapter(Context context, ArrayList<String> imagePaths) {
        this.context = context;
        this.imagePaths = imagePaths;
    }

    /**
     * Decodes the file at a power-of-two sample size that keeps both sides near size pixels.
     */
    public static Bitmap decodeThumbnail(String path, int size) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubling continues while both sides would stay at or above size: a 4000 × 3000 photo
        // with size 300 stops at 8 (500 × 375), since 16 would give 250 × 187. An unreadable file
        // leaves outWidth at −1, so sample stays 1 and the second decode returns null.
        while (options.outWidth / (sample * 2) >= size && options.outHeight / (sample * 2) >= size) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    public int getImageCount() {
        return imagePaths.size();
    }

    @Override
    public int getItemCount() {
        return imagePaths.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(context);
        int height = (int) (160 * context.getResources().getDisplayMetrics().density);
        imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Padding is in raw pixels, not dp.
        imageView.setPadding(4, 4, 4, 4);
        return new Holder(imageView);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.imageView.setImageBitmap(decodeThumbnail(imagePaths.get(position), THUMB_SIZE));
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public Holder(ImageView imageView) {
            super(imageView);
            this.imageView = imageView;
        }
    }
}
