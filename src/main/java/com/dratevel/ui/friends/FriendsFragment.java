/*
 * Builds a page of four tabs, each backed by a TabFragment created from its title. The selected
 * tab gets a larger custom TextView, and the style moves between tabs as the selection changes.
 * onCreateView inflates the binding, connects the pager adapter to the tab strip, styles the first
 * tab by hand, then lets a selection listener move the style. The binding is held only between
 * onCreateView and onDestroyView.
 */
package com.dratevel.ui.friends;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.dratevel.Fm.TabFragment;
import com.dratevel.R;
import com.dratevel.adapter.TabFmAdapter;
import com.dratevel.databinding.FragmentFriendsBinding;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class FriendsFragment extends Fragment {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it must not be read outside that span.
     */
    private FragmentFriendsBinding binding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentFriendsBinding.inflate(inflater, container, false);
        View root = binding.getRoot();
        String[] titleArr = new String[]{getString(R.string.hot), getString(R.string.recommend), getString(R.string.active), getString(R.string.new_user)};
        List<TabFragment> fragmentList = new ArrayList<TabFragment>();
        List<String> titleList = new ArrayList<String>();
        for (String title : titleArr) {
            titleList.add(title);
            fragmentList.add(new TabFragment(title));
        }
        TabFmAdapter tabFmAdapter = new TabFmAdapter(getChildFragmentManager(), fragmentList, titleList);
        binding.tabPage.setAdapter(tabFmAdapter);
        // With only four pages, a limit of 4 keeps every page alive, so switching tabs never
        // recreates a TabFragment.
        binding.tabPage.setOffscreenPageLimit(4);
        binding.tabLayout.setupWithViewPager(binding.tabPage);
        // The listener below is added after setupWithViewPager has already selected the first tab,
        // so that selection never reaches onTabSelected and tab 0 is styled here. requireNonNull
        // throws if the adapter produced no tabs.
        mSetCustomView(Objects.requireNonNull(binding.tabLayout.getTabAt(0)));
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mSetCustomView(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Dropping the custom view restores the tab's default text rendering.
                tab.setCustomView(null);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        return root;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    private void mSetCustomView(TabLayout.Tab tab) {
        TextView customView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.tab_item_txt_active, null);
        // getDimension already returns pixels for the device density, so the size is applied as
        // raw pixels to avoid scaling it twice.
        customView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.home_title_active));
        customView.setText(tab.getText());
        tab.setCustomView(customView);
    }
}
