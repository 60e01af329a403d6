/*
 * Feeds the sticker picker grid. Each cell is an ImageView that is created once and then recycled
 * by the grid. On every bind, the view gets a fresh bitmap decoded from the asset path at that
 * position. The list of paths and the context are held by reference. Count, item and id all index
 * straight into that list, so a tap's position maps directly to an asset path.
 */
package photo.editor.tools.stickers;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * GridView adapter showing the asset images at the given paths.
 */
public class StickerAdapter extends BaseAdapter {

    public ArrayList<String> assetPaths;
    public Context context;

    public StickerAdapter(ArrayList<String> assetPaths, Context context) {
        this.assetPaths = assetPaths;
        this.context = context;
    }

    @Override
    public int getCount() {
        return assetPaths.size();
    }

    @Override
    public Object getItem(int position) {
        return assetPaths.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so a call such as performItemClick(view, 1, 1) passes the
        // same number twice.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A non-null convertView is a cell this adapter built earlier, so the cast to ImageView
        // holds. Only a null convertView gets a new view and its sizing.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            float density = context.getResources().getDisplayMetrics().density;
            // Sizes are in dp and scaled by density. At density 2, the padding is 8 px and the row
            // height set below is 160 px.
            int padding = (int) (4 * density);
            imageView = new ImageView(context);
            imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) (80 * density)));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setPadding(padding, padding, padding, padding);
        }
        // The bitmap is decoded on every bind, including for recycled views. This is what replaces
        // the image left over from a previous position. Try-with-resources closes the asset stream
        // on both paths.
        try (InputStream in = context.getAssets().open(assetPaths.get(position))) {
            imageView.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return imageView;
    }
}
