/*
 * Drives a RecyclerView carousel from a list of MyData. getItemViewType maps each item's type to
 * VIDEO or IMAGE, and onCreateViewHolder builds either a JZVideoPlayerStandard or a center-cropped
 * ImageView, each sized to fill the parent. onBindViewHolder then loads the item's URLs through
 * Picasso. The list is held by reference, so later changes to it show only after the adapter is
 * notified.
 */
package com.example.takeabath.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.example.takeabath.Bean.MyData;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * The carousel's pages: an image item shows its image, a video item (type 视频) a player set up
 * with the video and its cover image.
 */
public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
    /**
     * View-type codes shared by getItemViewType and onCreateViewHolder.
     */
    private static final int IMAGE = 0, VIDEO = 1;
    private final List<MyData> list;
    private final Context context;

    public MyAdapter(List<MyData> list, String TYPE, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        // Any other type, including null, counts as an image; calling equals on the literal avoids
        // a NullPointerException on a null type.
        return "视频".equals(list.get(position).getType()) ? VIDEO : IMAGE;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (viewType == VIDEO) {
            view = new JZVideoPlayerStandard(context);
        } else {
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view = image;
        }
        // RecyclerView.LayoutParams with MATCH_PARENT in both directions makes every page as large
        // as the carousel.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MyData data = list.get(position);
        // Checks the view's class rather than the view type; both agree because onCreateViewHolder
        // creates the view from that type.
        if (holder.itemView instanceof JZVideoPlayerStandard) {
            JZVideoPlayerStandard player = (JZVideoPlayerStandard) holder.itemView;
            // The player gets the video URL, normal window mode and an empty title.
            player.setUp(data.getUrl(), JZVideoPlayer.SCREEN_WINDOW_NORMAL, "");
            // For a video, url is the stream and img is loaded into the player's thumbnail as its
            // cover.
            Picasso.with(context).load(data.getImg()).fit().centerCrop().into(player.thumbImageView);
        } else {
            // For an image item, url is the picture itself and img is not read.
            Picasso.with(context).load(data.getUrl()).fit().centerCrop().into((ImageView) holder.itemView);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
