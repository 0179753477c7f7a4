/*
 * Builds the pages of the chat tool box and sends each tap to the OnOperationListener. getCount
 * and instantiateItem pick the pages from layoutType and whether refresh has supplied any face
 * paths. emojiPages and facePages cut their lists into fixed-size chunks with one GridView per
 * chunk. paged then puts those grids into an inner ViewPager with a row of dots, so each outer
 * page is itself a paged view. The listener must be set before any tap, since every click handler
 * calls it directly.
 */
package com.dratevel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.dratevel.OnOperationListener;
import com.dratevel.databinding.ChatFragFaceBinding;
import com.dratevel.databinding.ChatItemFaceBinding;
import com.dratevel.databinding.ChatItemMenuBinding;
import com.dratevel.emoji.DisplayRules;
import com.dratevel.entity.Emojicon;
import com.dratevel.entity.Faceicon;
import com.dratevel.widget.KJChatKeyboard;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the chat tool box. Face layout: the emoji grid, then, when there are face images, a
 * grid of them; both paged with dots. More layout: one page with album (function 0) and camera
 * (function 1). Picks go to the OnOperationListener.
 */
public class FaceCategoryAdapter extends PagerAdapter {
    /**
     * Twenty emojis plus the backspace cell make 21 cells, which fill exactly 3 rows of the
     * 7-column grid.
     */
    private static final int EMOJIS_PER_PAGE = 20;
    /**
     * Eight faces in the 4-column grid fill 2 rows.
     */
    private static final int FACES_PER_PAGE = 8;
    /**
     * Click handling compares against this exact instance with ==, so only the added cell counts
     * as backspace, never an emoji that happens to carry the same text.
     */
    private static final Emojicon BACKSPACE = new Emojicon("⌫");
    private final int layoutType;
    /**
     * Starts empty, so getCount returns 1 until refresh supplies paths.
     */
    private List<String> faceData = new ArrayList<>();
    private OnOperationListener listener;

    /**
     * The pages are plain views, so the fragment manager is not needed.
     */
    public FaceCategoryAdapter(FragmentManager fragmentManager, int layoutType) {
        this.layoutType = layoutType;
    }

    public void setOnOperationListener(OnOperationListener listener) {
        this.listener = listener;
    }

    /**
     * faceData: paths of the face images.
     */
    public void refresh(List<String> faceData) {
        // Keeps the caller's list itself, not a copy; notifyDataSetChanged makes the pager read
        // getCount again.
        this.faceData = faceData;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Example: the More layout gives 1 page, the face layout with no paths gives 1 (emoji
        // only), and the face layout with paths gives 2.
        return layoutType == KJChatKeyboard.LAYOUT_TYPE_MORE || faceData.isEmpty() ? 1 : 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position == 0 ? "😀" : "🖼";
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Each page object is the page view itself, so identity is the match.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View page;
        // The More layout has a single page, so position is not consulted.
        if (layoutType == KJChatKeyboard.LAYOUT_TYPE_MORE) {
            ChatItemMenuBinding menu = ChatItemMenuBinding.inflate(LayoutInflater.from(container.getContext()), container, false);
            menu.chatMenuImages.setOnClickListener(v -> listener.selectedFunction(0));
            menu.chatMenuPhoto.setOnClickListener(v -> listener.selectedFunction(1));
            page = menu.getRoot();
        } else if (position == 0) {
            page = emojiPages(container);
        } else {
            page = facePages(container);
        }
        // The page is added here and removed again in destroyItem, which keeps the container
        // holding only live pages.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    /**
     * Grids of 20 emojis and the delete key.
     */
    private View emojiPages(ViewGroup container) {
        // Example: 45 emojis give chunks starting at 0, 20 and 40, with sizes 20, 20 and 5. With
        // backspace added, that is 3 grids and 3 dots.
        List<Emojicon> emojis = DisplayRules.getAll();
        List<View> grids = new ArrayList<>();
        for (int start = 0; start < emojis.size(); start += EMOJIS_PER_PAGE) {
            // Copied because adding backspace to a subList view would write it into the list from
            // DisplayRules.
            List<Emojicon> page = new ArrayList<>(emojis.subList(start, Math.min(start + EMOJIS_PER_PAGE, emojis.size())));
            page.add(BACKSPACE);
            GridView grid = grid(container.getContext(), 7);
            grid.setAdapter(new EmojiAdapter(grid, page));
            // The position i indexes the same list the grid shows, so the backspace cell is always
            // the last index of each page.
            grid.setOnItemClickListener((parent, view, i, id) -> {
                if (page.get(i) == BACKSPACE) listener.selectedBackSpace(BACKSPACE);
                else listener.selectedEmoji(page.get(i));
            });
            grids.add(grid);
        }
        return paged(container, grids);
    }

    private View facePages(ViewGroup container) {
        Context context = container.getContext();
        List<View> grids = new ArrayList<>();
        for (int start = 0; start < faceData.size(); start += FACES_PER_PAGE) {
            // A read-only view into faceData. Example: 10 paths give pages of 8 and 2.
            List<String> page = faceData.subList(start, Math.min(start + FACES_PER_PAGE, faceData.size()));
            GridView grid = grid(context, 4);
            grid.setAdapter(new ArrayAdapter<String>(context, 0, page) {
                @NonNull
                @Override
                public View getView(int i, View convertView, @NonNull ViewGroup parent) {
                    // The layout id 0 passed to ArrayAdapter is never used, because getView
                    // inflates or reuses the item binding itself.
                    ChatItemFaceBinding item = convertView == null ? ChatItemFaceBinding.inflate(LayoutInflater.from(context), parent, false) : ChatItemFaceBinding.bind(convertView);
                    // Each path is loaded as a local file by Glide.
                    Glide.with(context).load(new File(page.get(i))).into(item.itemImage);
                    return item.getRoot();
                }
            });
            // The tapped path is wrapped in a Faceicon for the listener.
            grid.setOnItemClickListener((parent, view, i, id) -> listener.selectedFace(new Faceicon(page.get(i))));
            grids.add(grid);
        }
        return paged(container, grids);
    }

    private static GridView grid(Context context, int columns) {
        GridView grid = new GridView(context);
        grid.setNumColumns(columns);
        return grid;
    }

    /**
     * The grids in a pager with one dot per page (hidden for a single page).
     */
    private static View paged(ViewGroup container, List<View> grids) {
        // Each call inflates a new pager layout, so the emoji and face pages each get their own
        // inner pager and dots.
        ChatFragFaceBinding binding = ChatFragFaceBinding.inflate(LayoutInflater.from(container.getContext()), container, false);
        binding.fragPagerFace.setAdapter(new GiftViewPagerAdapter(grids));
        for (int i = 0; i < grids.size(); i++) {
            RadioButton dot = new RadioButton(container.getContext());
            // Dots only show position; taps on them do nothing.
            dot.setClickable(false);
            binding.fragPoint.addView(dot);
        }
        // With one grid the dot row is hidden, but the dot still exists and is checked below.
        binding.fragPoint.setVisibility(grids.size() > 1 ? View.VISIBLE : View.GONE);
        ((RadioButton) binding.fragPoint.getChildAt(0)).setChecked(true);
        // Dot count equals page count, so the selected position always has a dot.
        binding.fragPagerFace.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                ((RadioButton) binding.fragPoint.getChildAt(position)).setChecked(true);
            }
        });
        return binding.getRoot();
    }
}
