package com.lanletia.fragments.onboarding.deposit_form;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.lanletia.databinding.ActivityDirectDepositFormBinding;

/**
 * Hosts the direct deposit form screens and exposes toolbar switches for them.
 */
public class DirectDepositFormActivity extends AppCompatActivity {

    ActivityDirectDepositFormBinding binding;
    /**
     * Holds the last created instance in a static field. It is replaced on every onCreate and is
     * cleared in onDestroy when it still refers to this instance.
     */
    static DirectDepositFormActivity _instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityDirectDepositFormBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        _instance = this;

        binding.ivClose.setOnClickListener(view -> {
            finish();
        });

    }

    @Override
    protected void onDestroy() {
        if (_instance == this) {
            _instance = null;
        }
        super.onDestroy();
    }

    /**
     * showLogo and showTextTitle are mutually exclusive: each one shows one toolbar element and
     * hides the other.
     */
    public void showLogo(){
        binding.ivToolbarLogo.setVisibility(View.VISIBLE);
        binding.tvToolbarTitle.setVisibility(View.GONE);
    }

    public void showTextTitle(){
        binding.ivToolbarLogo.setVisibility(View.GONE);
        binding.tvToolbarTitle.setVisibility(View.VISIBLE);
    }

}
