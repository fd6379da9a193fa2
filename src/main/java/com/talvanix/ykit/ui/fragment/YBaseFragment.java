/*
 * Base for fragments that share a support footer: after the view is created it fills the hotline,
 * support email and app version from the session's config and wires two language buttons. Every
 * view and click binding is marked optional, so a subclass layout may contain any subset of them.
 * Subclasses only decide whether the version row is shown.
 */
package com.talvanix.ykit.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.blankj.utilcode.util.AppUtils;
import com.talvanix.phitien.R;
import com.talvanix.ykit.YKit;
import com.talvanix.ykit.YKitApplication;
import com.talvanix.ykit.data.Session;
import com.talvanix.ykit.data.remote.dto.ConfigDto;
import com.talvanix.ykit.ui.base.BaseFragment;
import com.talvanix.ykit.util.CommonUtil;

/**
 * Common function used for each fragment.
 */

public abstract class YBaseFragment extends BaseFragment {

    @Nullable
    @BindView(R.id.tv_hotline)
    TextView tvHotline;
    @Nullable
    @BindView(R.id.tv_email_support)
    TextView tvEmailSupport;
    @Nullable
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @Nullable
    @BindView(R.id.layout_hotline)
    View layoutHotline;
    @Nullable
    @BindView(R.id.layout_version)
    View layoutVersion;

    /**
     * Subclasses choose whether the version row is visible. The choice is applied only when the
     * session holds a config.
     */
    public abstract boolean isShowVersion();

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Session session = YKit.get().getSession();
        ConfigDto config = session.getConfigDto();

        // With no config in the session nothing is filled, so every footer view keeps its layout
        // defaults, including the version row.
        if (config != null) {
            if (layoutHotline != null) {
                // INVISIBLE rather than GONE keeps the hotline row's space in the layout when
                // content is disabled.
                layoutHotline.setVisibility(config.isEnableAllContent() ? View.VISIBLE : View.INVISIBLE);
            }

            if (layoutVersion != null) {
                layoutVersion.setVisibility(isShowVersion() ? View.VISIBLE : View.INVISIBLE);
            }

            if (tvHotline != null) {
                tvHotline.setText(config.getHotline());
            }

            if (tvEmailSupport != null) {
                tvEmailSupport.setText(config.getEmailSupport());
            }

            if (tvVersion != null) {
                // The version text is the app's version name with YKit's test string appended
                // directly, with no separator.
                tvVersion.setText(AppUtils.getAppVersionName() + YKit.get().getTestString());
            }
            Log.d("atao", "onViewCreated fragment");
        }
    }

    @Optional
    @OnClick(R.id.btn_vietnamese)
    void onLanguageVietnameseClick() {
        CommonUtil.changeLanguage(getActivity(), YKitApplication.SUPPORTED_LOCALES.get(0));
    }

    /**
     * Uses the second entry of SUPPORTED_LOCALES, so that list must hold at least two items or
     * get(1) throws.
     */
    @Optional
    @OnClick(R.id.btn_english)
    void onLanguageEnglishClick() {
        CommonUtil.changeLanguage(getActivity(), YKitApplication.SUPPORTED_LOCALES.get(1));
    }
}
