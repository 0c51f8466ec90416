/*
 * Shows up to IMAGE_COUNT selected image paths in a RecyclerView, followed by an add tile while
 * fewer than that many are chosen. The images list comes from the caller and is changed in place.
 * The add tile opens the GalleryFinal picker and replaces the list's contents with its result, and
 * a long press on an image offers deletion. Both paths notify the SelectImagesChangedListener and
 * redraw the whole list. onBindViewHolder delegates to each holder's update, which receives the
 * adapter position.
 */
package com.galtetia.xingzuoquan.display.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.bumptech.glide.Glide;
import com.galtetia.xingzuoquan.R;
import com.galtetia.xingzuoquan.display.listener.SelectImagesChangedListener;
import com.galtetia.xingzuoquan.display.util.DisplayHelper;
import com.galtetia.xingzuoquan.display.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectImagesListAdapter extends RecyclerView.Adapter<SelectImagesListAdapter.ViewHolder> {

    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_LOAD_MORE = 1;

    /**
     * This request code is passed to the picker along with the cap.
     */
    public static final int REQUEST_CODE_GALLERY = 100001;
    public static final int IMAGE_COUNT = 9;
    private final LayoutInflater inflater;

    private final Activity activity;
    private ArrayList<String> images;
    private SelectImagesChangedListener listener;

    public SelectImagesListAdapter(Activity activity, ArrayList<String> images, SelectImagesChangedListener listener) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        this.images = images;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // One extra slot holds the add tile while under the cap. 3 images give 4 items, 9 images
        // give 9, and a list longer than 9 is still cut to 9.
        return images.size() < IMAGE_COUNT ? images.size() + 1 : IMAGE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is the add tile, and only below the cap. With 3 images, position
        // 3 is TYPE_LOAD_MORE and positions 0 to 2 are normal.
        return position == getItemCount() - 1 && images.size() < IMAGE_COUNT ? TYPE_LOAD_MORE : TYPE_NORMAL;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = null;
        switch (viewType) {
            case TYPE_LOAD_MORE:
                holder = new LoadMoreViewHolder(inflater.inflate(R.layout.item_select_images_load_more, parent, false));
                break;
            case TYPE_NORMAL:
            // Any unknown view type falls back to a normal image row.
            default:
                holder = new NormalViewHolder(inflater.inflate(R.layout.item_select_image_list, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.update(position);
    }

    public abstract class ViewHolder extends RecyclerView.ViewHolder {
        protected ViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        /**
         * The base update does nothing, and LoadMoreViewHolder keeps that because its tile is the
         * same for every bind.
         */
        protected void update(int position) {
        }
    }

    public class LoadMoreViewHolder extends ViewHolder {
        @BindView(R.id.ib_add_images)
        protected ImageView ivAddImage;

        protected LoadMoreViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.ib_add_images)
        protected void onAddImagesClick() {
            // The current paths are passed as the preselection, so the picker opens with them
            // already chosen, limited to IMAGE_COUNT.
            DisplayHelper.openImagesPicker(IMAGE_COUNT, REQUEST_CODE_GALLERY, images, new GalleryFinal.OnHanlderResultCallback() {
                @Override
                public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
                    // Clearing and refilling keeps the same list object the caller holds while
                    // making its contents exactly the picker's result.
                    images.clear();
                    for (int i = 0; i < resultList.size(); i++) {
                        images.add(resultList.get(i).getPhotoPath());
                    }
                    listener.onSelectImagesChanged(images);
                    notifyDataSetChanged();
                }

                @Override
                public void onHanlderFailure(int requestCode, String errorMsg) {
                    ToastUtils.with(activity).show(errorMsg);
                }
            });
        }
    }

    public class NormalViewHolder extends ViewHolder {
        private String image;
        /**
         * The position saved at bind time is the index the delete action removes.
         */
        private int position;

        @BindView(R.id.iv_image)
        protected ImageView ivImage;

        @BindView(R.id.container)
        protected View container;

        protected NormalViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        protected void update(int position) {
            NormalViewHolder.this.position = position;
            // The adapter position maps straight to a list index, because normal rows occupy
            // positions 0 to size-1 and the add tile comes after them.
            image = images.get(position);
            Glide.with(activity.getApplicationContext())
                    .load(image)
                    .placeholder(R.mipmap.image_placeholder)
                    .dontAnimate()
                    .into(ivImage);
        }

        @OnLongClick(R.id.container)
        protected boolean onBtnItemLongClick() {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setItems(new CharSequence[]{
                    "删除"
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Removes by the saved index, then notifies the listener and rebinds every row
                    // so the stored positions are refreshed.
                    images.remove(position);
                    listener.onSelectImagesChanged(images);
                    notifyDataSetChanged();
                }
            }).show();
            // Returning true consumes the long press, so the container gets no click afterwards.
            return true;
        }
    }
}
