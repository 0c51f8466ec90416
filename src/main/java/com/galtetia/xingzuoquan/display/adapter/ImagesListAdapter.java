/*
 * Shows one thumbnail per entry, loaded by Glide with rounded corners. A tap opens a preview of
 * the full-size images list at that entry's position. Each holder binds its views through
 * ButterKnife and remembers the position it was last bound to.
 */
package com.galtetia.xingzuoquan.display.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.galtetia.xingzuoquan.App;
import com.galtetia.xingzuoquan.R;
import com.galtetia.xingzuoquan.display.util.DisplayHelper;

import java.util.ArrayList;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ImagesListAdapter extends RecyclerView.Adapter<ImagesListAdapter.ViewHolder> {


    private final LayoutInflater inflater;
    /**
     * Thumbnail URLs read by position, so this list must hold at least as many entries as images.
     */
    private ArrayList<String> smallImages;
    /**
     * Full-size URLs; their count sets the item count, and the whole list is passed to the
     * preview.
     */
    private ArrayList<String> images;

    public ImagesListAdapter(Context context, ArrayList<String> smallImages, ArrayList<String> images) {
        this.inflater = LayoutInflater.from(context);
        this.smallImages = smallImages;
        this.images = images;
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NormalViewHolder(inflater.inflate(R.layout.item_image_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.update(position);
    }

    /**
     * Base holder whose update does nothing, so onBindViewHolder can call update on any subclass.
     */
    public abstract class ViewHolder extends RecyclerView.ViewHolder {

        protected ViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        protected void update(int position) {
        }
    }

    public class NormalViewHolder extends ViewHolder {

        @BindView(R.id.iv_image)
        protected ImageView ivImage;

        private String smallImage;
        /**
         * Position from the latest update call; the click handler reads it, so a recycled holder
         * opens the image it now shows.
         */
        private int position;
        private View itemView;

        protected NormalViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.itemView = itemView;
        }

        @Override
        protected void update(int position) {
            this.position = position;
            this.smallImage = smallImages.get(position);
            Glide.with(App.getContext())
                    .load(smallImage)
                    .placeholder(R.mipmap.image_placeholder)
                    .dontAnimate()
                    .bitmapTransform(new RoundedCornersTransformation(App.getContext(), 10, 0))
                    .into(ivImage);
        }

        @OnClick(R.id.container)
        protected void onBtnItemClick() {
            // Starts the preview at this holder's position; a tap on the third thumbnail opens it
            // at index 2.
            DisplayHelper.openImagesPreview(App.getContext(), images, position);
        }
    }
}
