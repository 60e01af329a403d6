/*
 * Backs a list or grid widget with one ImageView per file path. It reuses recycled views and
 * decodes each thumbnail through ImageAdapter.decodeThumbnail on every getView call, even for a
 * cell shown before. Item IDs are simply positions.
 */
package editor.app.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import editor.tools.ui.adapter.ImageAdapter;

import java.util.ArrayList;

/**
 * My Creation grid: a thumbnail of each image path.
 */
public class CreationGridAdapter extends BaseAdapter {

    public Context context;
    public ArrayList<String> paths;

    public CreationGridAdapter(Context context, ArrayList<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView only ever comes from this adapter, so the cast holds. Only new cells get the
        // 160 dp height and centre-crop scaling, which recycled ones keep.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(context);
            int height = (int) (160 * context.getResources().getDisplayMetrics().density);
            imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        imageView.setImageBitmap(ImageAdapter.decodeThumbnail(paths.get(position), ImageAdapter.THUMB_SIZE));
        return imageView;
    }
}
