/*
 * Feeds a GridView for picking images: one tile per image URL, plus a trailing "add" tile while
 * fewer than maxImages images are present. Image tiles show the picture and a delete button. The
 * add tile shows only a placeholder icon. Taps are not handled here; they go to the LCallBack with
 * the tile's position. The caller changes its list and then hands it back through
 * notifyDataSetChanged(List).
 */
package com.cynotor.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cynotor.app.R;
import com.cynotor.app.glide.GlideLoader;

import java.util.List;

public class GridViewAddImagesAdapter extends BaseAdapter {

    /**
     * Image URLs in tile order; it can be replaced through notifyDataSetChanged(List).
     */
    private List<String> datas;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Receives preview taps on image tiles and delete taps, each with the tile position.
     */
    LCallBack lCallBack;

    /**
     * Largest number of tiles, counting the add tile, before the add tile is dropped.
     */
    private int maxImages = 4;

    public int getMaxImages() {
        return maxImages;
    }

    /**
     * Takes effect the next time the grid asks for getCount, so call notifyDataSetChanged after
     * changing it.
     */
    public void setMaxImages(int maxImages) {
        this.maxImages = maxImages;
    }

    public GridViewAddImagesAdapter(List<String> datas, Context context, LCallBack lCallBack) {
        this.datas = datas;
        this.context = context;
        this.lCallBack = lCallBack;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // One extra slot is reserved for the add tile. Example with maxImages 4: 2 images gives 3
        // tiles, the last being the add tile; 3 images gives 4, which reaches the limit, so the
        // count falls back to 3 and no add tile appears. A null list gives just the add tile.
        int ret = (datas==null) ? 1 : datas.size() + 1;
        if(ret >= maxImages) {
            ret = datas.size();
        }
        return ret;
    }

    @Override
    public Object getItem(int position) {
        // Items are not exposed through the adapter; callers index their own list with the
        // position passed to LCallBack.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Swaps in a new list before redrawing, so the grid reflects additions or removals made by the
     * caller.
     */
    public void notifyDataSetChanged(List<String> datas) {
        this.datas = datas;
        this.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_published_grida, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Positions inside the list show an image, and the one position past the end is the add
        // tile. Every view is set to VISIBLE or GONE in each branch so a recycled tile never keeps
        // its old role.
        if (datas != null && position < datas.size()) {
            viewHolder.ivPlaceholder.setVisibility(View.GONE);
            GlideLoader.loadUrlImage(context,datas.get(position),viewHolder.ivimage);
            viewHolder.ivimage.setVisibility(View.VISIBLE);
            // Listeners are set again on every bind so a recycled view reports its current
            // position, not the one it had before.
            viewHolder.ivimage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    lCallBack.preview(position);
                }
            });
            viewHolder.btdel.setVisibility(View.VISIBLE);
            viewHolder.btdel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only reports the position; the adapter removes nothing by itself.
                    lCallBack.answer(position);
                }
            });

        }else {
            GlideLoader.loadResImage(context, R.mipmap.image_add, viewHolder.ivPlaceholder);
            viewHolder.ivPlaceholder.setScaleType(ImageView.ScaleType.FIT_XY);
            viewHolder.ivPlaceholder.setVisibility(View.VISIBLE);
            viewHolder.ivimage.setVisibility(View.GONE);
            viewHolder.btdel.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Implemented by the host: preview handles a tap on an image, and answer handles a tap on its
     * delete button.
     */
    public interface LCallBack {
        void preview(int position);

        void answer(int position);
    }

    /**
     * Holds the tile's child views once per inflated row, kept in the view tag for reuse.
     */
    public class ViewHolder {
        public final View root;
        final ImageView ivPlaceholder;
        final ImageView ivimage;
        final ImageView btdel;

        public ViewHolder(View root) {
            this.ivPlaceholder = (ImageView) root.findViewById(R.id.iv_placeholder);
            this.ivimage = (ImageView) root.findViewById(R.id.iv_image);
            this.btdel = (ImageView) root.findViewById(R.id.bt_del);
            this.root = root;

        }

    }
}
