/*
 * Lists the current user's chat partners from the local database in pages and opens a chat on tap.
 * The uid read from the "MyCache" preferences selects which rows the DAO returns. The paged list
 * is observed for the view's lifetime, and each new list both toggles the empty placeholder and is
 * handed to the adapter.
 */
package com.dratevel.ui.msg;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.paging.LivePagedListBuilder;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dratevel.ChatActivity;
import com.dratevel.Database.AppDatabase;
import com.dratevel.MyApp;
import com.dratevel.adapter.ChatUserListAdapter;
import com.dratevel.databinding.FragmentMsgBinding;
import com.dratevel.entity.ChatUserListDao;
import com.xuexiang.xutil.common.StringUtils;
import com.xuexiang.xutil.data.SPUtils;

public class MsgFragment extends Fragment {
    /**
     * Looked up when the fragment is constructed, before any view exists.
     */
    private final SharedPreferences MyCache = SPUtils.getSharedPreferences("MyCache");
    private ChatUserListAdapter adapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        FragmentMsgBinding binding = FragmentMsgBinding.inflate(inflater, container, false);
        View root = binding.getRoot();
        RecyclerView rvList = binding.rvList;
        ChatUserListDao chatUserListDao = AppDatabase.getInstance(MyApp.getInstance()).chatUserListDao();

        adapter = new ChatUserListAdapter();

        rvList.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
        rvList.setAdapter(adapter);

        // The uid is stored as a string, so it is converted to an int before being passed to the
        // query.
        int uid = StringUtils.toInt(SPUtils.getString(MyCache, "uid", ""));
        // page size 15
        new LivePagedListBuilder<>(chatUserListDao.getAllUser(uid), 15).build()
                .observe(getViewLifecycleOwner(), chatUserBeanPagedList -> {
                    // Runs for each new PagedList while the view lifecycle lasts, so updates stop
                    // once the view is destroyed. The placeholder follows the size of the list the
                    // adapter is about to show.
                    binding.noData.setVisibility(chatUserBeanPagedList.size() == 0 ? View.VISIBLE : View.GONE);
                    adapter.submitList(chatUserBeanPagedList);
                });

        adapter.setOnItemClickListener((view, otherUid) -> {
            Intent intent = new Intent(requireContext(), ChatActivity.class);
            // The tapped partner's uid is passed under the key "uid" for ChatActivity to read.
            intent.putExtra("uid", otherUid);
            startActivity(intent);
        });

        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
