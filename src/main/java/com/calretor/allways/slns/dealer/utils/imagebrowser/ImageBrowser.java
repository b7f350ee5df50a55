/*
 * open and browse start ImageBrowserActivity with the image list and start index as intent extras,
 * and the fragment reads the same keys from its arguments. onCreateView builds a ViewPager over
 * ImagePagerAdapter and keeps an "n/total" counter in step with the selected page. A missing list
 * becomes empty, and a start index outside the list falls back to the first image.
 */
package com.calretor.allways.slns.dealer.utils.imagebrowser;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calretor.allways.slns.dealer.R;

import java.util.ArrayList;

/**
 * Full-screen photo pager shown by ImageBrowserActivity. Its arguments are the image list
 * ("imageUrl"), the start index ("position") and "isFileList"; the pages are ImagePagerAdapter's.
 */
public class ImageBrowser extends Fragment {

    private ArrayList<String> imageUrls;
    private int position;
    private View contentView;

    /**
     * Opens the browser over the given images, starting at position.
     */
    public static void open(Context context, int position, ArrayList<String> imageUrls) {
        Intent intent = new Intent(context, ImageBrowserActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putStringArrayList("imageUrl", imageUrls);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Same as open; the name the list adapters use.
     */
    public static void browse(Context context, int position, ArrayList<String> imageUrls) {
        open(context, position, imageUrls);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_image_browser, container, false);
        Bundle args = getArguments();
        if (args != null) {
            imageUrls = args.getStringArrayList("imageUrl");
            position = args.getInt("position");
        }
        // Without this default, the imageUrls.size() calls below would fail when no list was
        // passed.
        if (imageUrls == null) imageUrls = new ArrayList<>();
        final TextView indexText = (TextView) contentView.findViewById(R.id.image_browser_index);
        ViewPager pager = (ViewPager) contentView.findViewById(R.id.image_browser_pager);
        pager.setAdapter(new ImagePagerAdapter(getActivity(), imageUrls));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int page) {
                // page is 0-based, so the third of five images shows 3/5.
                indexText.setText((page + 1) + "/" + imageUrls.size());
            }
        });
        // For example, position 7 with three images, or position -1, both start at image 0.
        if (position < 0 || position >= imageUrls.size()) position = 0;
        pager.setCurrentItem(position);
        // The counter is set directly because selecting the starting page on a new pager need not
        // call onPageSelected.
        indexText.setText((position + 1) + "/" + imageUrls.size());
        return contentView;
    }
}
