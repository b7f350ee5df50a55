/*
 * Feeds a grid of photo cells from a list of MyPhotoPathsBean, adding a trailing camera cell while
 * fewer than five photos are present. getCount decides how many cells exist. getView builds each
 * cell; for photo cells it loads the image through ImageLoader and lets setProgressState turn the
 * bean's state into progress or failure icons. Taps on a cell's delete icon go to the public
 * listener field, which the host sets; when it is null the tap does nothing. The constructor keeps
 * the caller's list itself, so addPhotos appends to that same list.
 */
package com.calretor.allways.slns.dealer.mystock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.calretor.allways.slns.dealer.R;
import com.calretor.allways.slns.dealer.image.ImageLoader;
import com.calretor.allways.slns.dealer.model.stockbean.MyPhotoPathsBean;

import java.util.ArrayList;

public final class PhotoGridAdapter extends BaseAdapter {
    private Context context;

    /**
     * Set by the host to receive delete taps; while it is null, taps on the delete icon are
     * ignored.
     */
    public OnPhotoDeleteListener listener;
  private ArrayList<MyPhotoPathsBean> photos = new ArrayList<MyPhotoPathsBean>();

  public PhotoGridAdapter(Context context, ArrayList<MyPhotoPathsBean> photos) {
    this.context = context;
    // Replaces the empty default list with the caller's own list reference.
    this.photos = photos;
  }

  public final void addPhotos(ArrayList<MyPhotoPathsBean> photos) {
    this.photos.addAll(photos);
    notifyDataSetChanged();
  }

  // Below five photos one extra cell holds the camera button
  @Override
  public final int getCount() {
    // No photos gives no cells at all, so the camera cell only appears once at least one photo
    // exists; for example, 3 photos give 4 cells, while 5 or more give exactly their count.
    if (photos.size() == 0) {
      return 0;
    } else if (photos.size() > 0 && photos.size() < 5) {
      return photos.size() + 1;
    } else {
      return photos.size();
    }
  }

  @Override
  public final Object getItem(int position) {
    return photos.get(position);
  }

  @Override
  public final long getItemId(int position) {
    return position;
  }

  @Override
  public final View getView(final int position, View convertView, ViewGroup parent) {
    final View adapterView = LayoutInflater.from(context).inflate(R.layout.adapter_myeditparam, null);
      ImageView img = (ImageView) adapterView.findViewById(R.id.img);
      ImageView deleteImg = (ImageView) adapterView.findViewById(R.id.img_delete);
      ImageView failImg = (ImageView) adapterView.findViewById(R.id.img_fail);
      ProgressBar myprogress = (ProgressBar) adapterView.findViewById(R.id.myProgress);
      // Reset on every bind because setProgressState only ever makes the failure icon visible and
      // never hides it.
      failImg.setVisibility(View.GONE);
      if (photos.size() < 5) {
          deleteImg.setVisibility(View.VISIBLE);
          // Only reachable with fewer than five photos: the extra last index (3 when there are
          // three photos) is the camera cell, which has no bean, progress bar or delete icon.
          if (position == photos.size()) {
              img.setImageResource(R.mipmap.ico_camera);
              myprogress.setVisibility(View.GONE);
              deleteImg.setVisibility(View.GONE);

          } else {
              // load image
              ImageLoader.loadImage(photos.get(position).getFileName(), img, R.mipmap.car_default, R.mipmap.car_default);
              setProgressState(myprogress, photos.get(position).getState(), failImg);
          }

      } else {

          deleteImg.setVisibility(View.VISIBLE);
          ImageLoader.loadImage(photos.get(position).getFileName(), img, R.mipmap.car_default, R.mipmap.car_default);
          setProgressState(myprogress, photos.get(position).getState(), failImg);
      }
      // The first cell never offers delete, whatever the branches above set.
      if (position== 0){
          deleteImg.setVisibility(View.GONE);

      }

      deleteImg.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              if (listener != null) {
                  // The callback gets the bean's id and path along with its position, read from
                  // the list at the moment of the tap.
                  listener.onDelete(position, photos.get(position).getId(), photos.get(position).getPath());

              }
          }
      });

    return adapterView;
  }

    /**
     * Maps the bean's state string: "0" shows the progress bar, "1" hides it, and any other value
     * hides it and shows the failure icon. state must be non-null because equals is called on it.
     */
    private static void setProgressState(ProgressBar pb, String state, ImageView failImg){
          if (state.equals("0")) {
              pb.setVisibility(View.VISIBLE);
          } else if (state.equals("1")) {
              pb.setVisibility(View.GONE);
          } else {
              pb.setVisibility(View.GONE);
              failImg.setVisibility(View.VISIBLE);
          }
    }

    public interface OnPhotoDeleteListener{
        void onDelete(int position, String id, String photoPath);
    }
}
