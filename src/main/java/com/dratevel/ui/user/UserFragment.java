/*
 * Shows the signed-in user's profile and a menu of links to other screens. Content stays hidden
 * behind a loading indicator while the fragment observes a fragment-scoped DataViewModel for
 * profile data and for one-shot error flags. It then asks the model to fetch the profile, and the
 * arrival of data swaps the loader for the content. Each flag observer resets its flag to false
 * after acting, and onResume fetches again once a name has been shown.
 */
package com.dratevel.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.dratevel.AlbumsActivity;
import com.dratevel.AuthActivity;
import com.dratevel.AwardRecordActivity;
import com.dratevel.BlacksActivity;
import com.dratevel.ContentActivity;
import com.dratevel.DataViewModel;
import com.dratevel.FansActivity;
import com.dratevel.FollowsActivity;
import com.dratevel.LoginActivity;
import com.dratevel.R;
import com.dratevel.RecentActivity;
import com.dratevel.RechargeActivity;
import com.dratevel.SettingActivity;
import com.dratevel.UserActivity;
import com.dratevel.VipActivity;
import com.dratevel.databinding.FragmentUserBinding;
import com.xuexiang.xui.widget.toast.XToast;

public class UserFragment extends Fragment {
    private FragmentUserBinding binding;
    private DataViewModel dataViewModel;
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Scoped to this fragment, so the model and its LiveData live as long as the fragment
        // rather than the activity.
        dataViewModel = new ViewModelProvider(this).get(DataViewModel.class);
        binding = FragmentUserBinding.inflate(inflater, container, false);
        View root = binding.getRoot();
        binding.contentBox.setVisibility(View.GONE);
        binding.arcLoading.setVisibility(View.VISIBLE);

        dataViewModel.getIsTokenExpired().observe(getViewLifecycleOwner(),isTokenExpired -> {
            if (isTokenExpired){
                // Reset before navigating because LiveData hands its latest value to every new
                // observer; a true left in place would redirect again whenever the view is
                // recreated.
                dataViewModel.getIsTokenExpired().setValue(false);
                Intent intent = new Intent(requireActivity(), LoginActivity.class);
                // NEW_TASK together with CLEAR_TASK drops the existing back stack, so Back from
                // the login screen cannot return here.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });

        dataViewModel.getIsApiErrorCode().observe(getViewLifecycleOwner(),isApiErrorCode -> {
            if (isApiErrorCode){
                // A true flag with no message shows no toast but is still reset below.
                if (dataViewModel.getApiErrorMsg().getValue()!=null){
                    XToast.normal(requireContext(),dataViewModel.getApiErrorMsg().getValue(),Toast.LENGTH_LONG).show();
                }
                dataViewModel.getIsApiErrorCode().setValue(false);
            }
        });
        dataViewModel.getIsApiTimeOut().observe(getViewLifecycleOwner(),isApiTimeOut -> {
            if (isApiTimeOut){
                // A timeout shows a fixed network message rather than any server text.
                XToast.normal(requireContext(), R.string.noNetWork,Toast.LENGTH_LONG).show();
                dataViewModel.getIsApiTimeOut().setValue(false);
            }
        });
        // Runs once per profile value, so the avatar's click listener is replaced each time and
        // always carries the latest uid.
        dataViewModel.getMineData().observe(getViewLifecycleOwner(),user -> {
            binding.contentBox.setVisibility(View.VISIBLE);
            binding.arcLoading.setVisibility(View.GONE);
            Log.d("TAG", "onCreateView: " + user.getAvatar());
            // Glide.with(this) ties the load to this fragment's lifecycle; the placeholder
            // drawable shows until the image is loaded.
            Glide.with(this).load(user.getAvatar())
                    .placeholder(R.drawable.avatar)
                    .into(binding.avatar);
            binding.nickName.setText(user.getNickname());
            // Gender 1 picks the man icon and, a few lines down, hides the real-name auth entry;
            // any other value shows the woman icon and the auth entry.
            binding.gender.setImageResource(user.getGender() == 1 ? R.drawable.ic_man1 : R.drawable.ic_women1);
            binding.balance.setText(String.valueOf(user.getTotalCoins()));
            String idText = "ID："+user.getUid();
            binding.userId.setText(idText);
            // isVip 0 shows the plain icon and hides the recent-visitors entry; any other value
            // shows the VIP icon and the entry.
            binding.isVip.setImageResource(user.getIsVip() == 0 ? R.drawable.ic_vip_not : R.drawable.ic_vip);
            binding.realAuth.setVisibility(user.getGender() == 1?View.GONE:View.VISIBLE);
            binding.myVisit.setVisibility(user.getIsVip() == 0?View.GONE:View.VISIBLE);

            binding.avatar.setOnClickListener(v -> {
                Intent intent = new Intent(requireContext(),UserActivity.class);
                intent.putExtra("uid",user.getUid());
                intent.putExtra("type","my");
                startActivity(intent);
            });

        });

        // Starts the first fetch; the callback is empty because results arrive through the
        // LiveData observed above.
        dataViewModel.getMineInfo(state -> {});

        binding.album.setOnClickListener(v -> startActivity(new Intent(requireContext(), AlbumsActivity.class)));
        binding.vip.setOnClickListener(v -> startActivity(new Intent(requireContext(), VipActivity.class)));
        binding.awardRecharge.setOnClickListener(v -> startActivity(new Intent(requireContext(), RechargeActivity.class)));
        binding.awardRecord.setOnClickListener(v -> startActivity(new Intent(requireContext(), AwardRecordActivity.class)));
        binding.myConcern.setOnClickListener(v -> startActivity(new Intent(requireContext(), FollowsActivity.class)));
        binding.myFans.setOnClickListener(v -> startActivity(new Intent(requireContext(), FansActivity.class)));
        binding.myVisit.setOnClickListener(v -> startActivity(new Intent(requireContext(), RecentActivity.class)));
        binding.myBlacklist.setOnClickListener(v -> startActivity(new Intent(requireContext(), BlacksActivity.class)));
        binding.realAuth.setOnClickListener(v -> startActivity(new Intent(requireContext(), AuthActivity.class)));
        // The contact, privacy and agreement entries all open ContentActivity and differ only in
        // the "name" extra.
        binding.myContact.setOnClickListener(v -> {
            Intent intent = new Intent(requireContext(), ContentActivity.class);
            intent.putExtra("name","contact");
            startActivity(intent);
        });
        binding.myPrivacy.setOnClickListener(v -> {
            Intent intent = new Intent(requireContext(), ContentActivity.class);
            intent.putExtra("name","privacy");
            startActivity(intent);
        });
        binding.myAgreement.setOnClickListener(v -> {
            Intent intent = new Intent(requireContext(), ContentActivity.class);
            intent.putExtra("name","agreement");
            startActivity(intent);
        });
        binding.mySetting.setOnClickListener(v -> startActivity(new Intent(requireContext(), SettingActivity.class)));
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the fetch while the name is still empty, so a resume before any profile is shown
        // does not repeat the request made in onCreateView; later resumes fetch the profile again.
        if (!binding.nickName.getText().equals("")){
            dataViewModel.getMineInfo(state -> {});
        }

    }

}
