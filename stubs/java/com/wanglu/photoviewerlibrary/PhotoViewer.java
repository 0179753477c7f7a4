// Stand-in for PhotoViewer (a Kotlin object, reached from Java through INSTANCE): a full-screen dialog
// with one swipeable page per URL, opened at the current page; the app loads each image. Written from the app's calls.
package com.wanglu.photoviewerlibrary;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

public final class PhotoViewer {
    public static final PhotoViewer INSTANCE = new PhotoViewer();

    public interface ShowImageViewInterface {
        void show(ImageView iv, String url);
    }

    private ArrayList<String> urls = new ArrayList<>();
    private int currentPage;
    private ShowImageViewInterface showInterface;

    private PhotoViewer() {
    }

    public PhotoViewer setData(ArrayList<String> data) {
        urls = data;
        return this;
    }

    public PhotoViewer setCurrentPage(int page) {
        currentPage = page;
        return this;
    }

    /** The container only serves the zoom-in animation, which this stand-in does not play. */
    public PhotoViewer setImgContainer(RecyclerView container) {
        return this;
    }

    public PhotoViewer setShowImageViewInterface(ShowImageViewInterface i) {
        showInterface = i;
        return this;
    }

    public void start(AppCompatActivity activity) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ViewPager pager = new ViewPager(activity);
        ArrayList<String> data = urls;
        ShowImageViewInterface loader = showInterface;
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return data.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // A plain ImageView, so pages cannot be pinch-zoomed as PhotoViewer's pages can.
                ImageView iv = new ImageView(container.getContext());
                iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                iv.setOnClickListener(v -> dialog.dismiss());
                container.addView(iv);
                loader.show(iv, data.get(position));
                return iv;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        pager.setCurrentItem(currentPage);
        dialog.setContentView(pager);
        dialog.show();
    }
}
