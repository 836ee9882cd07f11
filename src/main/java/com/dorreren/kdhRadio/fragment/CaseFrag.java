/*
 * Shows the editing screen for one case: a tabbed pager whose pages are chosen by the connected
 * device ID, plus buttons to save, clear or restore factory defaults. Save looks up the pages in
 * the hosting fragment manager by type and checks them in a fixed order (channel info, frequency
 * model, optional features). It shows the case dialog only when every check passes. Clear and
 * factory default rebuild the shared data in Variables through MainActivity, reset the current
 * channel to 0 and tell every page to reload. The action bar opens CaseListActivity, and any
 * result from it triggers the same page reload, while onStart puts the current case name in the
 * title.
 */
package com.dorreren.kdhRadio.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lib.vinson.util.StatusBarUtil;
import com.lib.vinson.util.ToastUtil;
import com.lib.vinson.widget.ActionBarLayout;
import com.lib.vinson.widget.TitleViewPager;
import com.dorreren.kdhRadio.R;
import com.dorreren.kdhRadio.activity.CaseListActivity;
import com.dorreren.kdhRadio.activity.MainActivity;
import com.dorreren.kdhRadio.bean.Variables;
import com.dorreren.kdhRadio.fragment.BF480.ChannelInfoFrag;
import com.dorreren.kdhRadio.fragment.BF480.OptionalFeaturesFrag;
import com.dorreren.kdhRadio.libinterphone.CaseDialog;
import com.dorreren.kdhRadio.libinterphone.DeviceUtil;
import com.dorreren.kdhRadio.libinterphone.InterphoneUtil;

import java.util.List;

public class CaseFrag extends Fragment implements View.OnClickListener {

    /**
     * Root view, inflated once and kept for the life of the fragment object, so later onCreateView
     * calls return the same view instead of rebuilding the pager.
     */
    private View inflate;

    private ActionBarLayout ablCase;

    /**
     * Pager whose tabs are filled asynchronously in initUI; it stays empty for device IDs the
     * switch there does not list.
     */
    private TitleViewPager tvpCaseDetail;

    /**
     * Created once together with the view and shown only after all pages of the current device
     * pass validation.
     */
    private CaseDialog mCaseDialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The null check runs setup, listener wiring and dialog creation only on the first call; a
        // recreated view reuses the cached tree, pages and listeners.
        if (inflate == null) {
            inflate = inflater.inflate(R.layout.frag_case, null);

            initUI();

            mCaseDialog = new CaseDialog(getContext());
        }

        return inflate;
    }

    /**
     * Must run after inflate is set, since every lookup below reads from it; the first child of
     * the root is padded by the status bar height so content starts below it.
     */
    private void initUI() {
        ((ViewGroup) inflate).getChildAt(0).setPadding(0, StatusBarUtil.getStatusBarHeight(getActivity()), 0, 0);

        // Both views come from the cached root, so the ids must exist in the frag_case layout or
        // these fields stay null and later calls fail.
        tvpCaseDetail = inflate.findViewById(R.id.tvp_case_detail);
        ablCase = inflate.findViewById(R.id.abl_case);

        //点击事件
        ablCase.setOnClickListener(this);

        // A zero delay still defers the pager setup to a later pass of the main message loop,
        // after onCreateView has returned the view.
        tvpCaseDetail.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The fragment may be detached before the posted task runs; without this check
                // getContext and getString would have no host to use.
                if (!isAdded()) {
                    return;
                }

                // Each listed ID adds its own page classes with the shared titles; IDs not listed,
                // such as 1, leave the pager with no pages but still style and complete it.
                switch (DeviceUtil.GetDeviceID()) {
                    case 0:
                        tvpCaseDetail.addPager(getContext(), getString(R.string.channel_info), com.dorreren.kdhRadio.fragment.BFUV5R.ChannelInfoFrag.class);
                        tvpCaseDetail.addPager(getContext(), getString(R.string.freq_model), com.dorreren.kdhRadio.fragment.BFUV5R.FreqModelFrag.class);
                        tvpCaseDetail.addPager(getContext(), getString(R.string.optional_features), com.dorreren.kdhRadio.fragment.BFUV5R.OptionalFeaturesFrag.class);
                        break;

                    // This device has no frequency model page, so its pager has two tabs and the
                    // save and refresh paths below look for only two page types.
                    case 2:
                        tvpCaseDetail.addPager(getContext(), getString(R.string.channel_info), ChannelInfoFrag.class);
                        tvpCaseDetail.addPager(getContext(), getString(R.string.optional_features), OptionalFeaturesFrag.class);
                        break;

                    case 3:
                        tvpCaseDetail.addPager(getContext(), getString(R.string.channel_info), com.dorreren.kdhRadio.fragment.JJCC8629.ChannelInfoFrag.class);
                        tvpCaseDetail.addPager(getContext(), getString(R.string.freq_model), com.dorreren.kdhRadio.fragment.JJCC8629.FreqModelFrag.class);
                        tvpCaseDetail.addPager(getContext(), getString(R.string.optional_features), com.dorreren.kdhRadio.fragment.JJCC8629.OptionalFeaturesFrag.class);
                        break;

                    case 4:
                        tvpCaseDetail.addPager(getContext(), getString(R.string.channel_info), com.dorreren.kdhRadio.fragment.SHX8800.ChannelInfoFrag.class);
                        tvpCaseDetail.addPager(getContext(), getString(R.string.freq_model), com.dorreren.kdhRadio.fragment.SHX8800.FreqModelFrag.class);
                        tvpCaseDetail.addPager(getContext(), getString(R.string.optional_features), com.dorreren.kdhRadio.fragment.SHX8800.OptionalFeaturesFrag.class);
                        break;

                    case 5:
                        tvpCaseDetail.addPager(getContext(), getString(R.string.channel_info), com.dorreren.kdhRadio.fragment.TDX60D.ChannelInfoFrag.class);
                        tvpCaseDetail.addPager(getContext(), getString(R.string.freq_model), com.dorreren.kdhRadio.fragment.TDX60D.FreqModelFrag.class);
                        tvpCaseDetail.addPager(getContext(), getString(R.string.optional_features), com.dorreren.kdhRadio.fragment.TDX60D.OptionalFeaturesFrag.class);
                        break;
                    case 6:
                        tvpCaseDetail.addPager(getContext(), getString(R.string.channel_info), com.dorreren.kdhRadio.fragment.JJCCA37.ChannelInfoFrag.class);
                        tvpCaseDetail.addPager(getContext(), getString(R.string.freq_model), com.dorreren.kdhRadio.fragment.JJCCA37.FreqModelFrag.class);
                        tvpCaseDetail.addPager(getContext(), getString(R.string.optional_features), com.dorreren.kdhRadio.fragment.JJCCA37.OptionalFeaturesFrag.class);
                        break;

                    case 7:
                        tvpCaseDetail.addPager(getContext(), getString(R.string.channel_info), com.dorreren.kdhRadio.fragment.SHXGT12.ChannelInfoFrag.class);
                        tvpCaseDetail.addPager(getContext(), getString(R.string.freq_model), com.dorreren.kdhRadio.fragment.SHXGT12.FreqModelFrag.class);
                        tvpCaseDetail.addPager(getContext(), getString(R.string.optional_features), com.dorreren.kdhRadio.fragment.SHXGT12.OptionalFeaturesFrag.class);
                        break;

                    case 8:
                        tvpCaseDetail.addPager(getContext(), getString(R.string.channel_info), com.dorreren.kdhRadio.fragment.YF6800.ChannelInfoFrag.class);
                        tvpCaseDetail.addPager(getContext(), getString(R.string.freq_model), com.dorreren.kdhRadio.fragment.YF6800.FreqModelFrag.class);
                        tvpCaseDetail.addPager(getContext(), getString(R.string.optional_features), com.dorreren.kdhRadio.fragment.YF6800.OptionalFeaturesFrag.class);
                        break;

                    default:
                        break;
                }

                // Styling is applied after all pages are added and before complete, and the
                // setters chain because each returns the pager.
                tvpCaseDetail.setNavigateBg(R.drawable.border_blue_whitebg_radius)
                        .setNavigateDivide(R.drawable.case_nav_divide)
                        .setNavTitle(R.color.sky_blue, android.R.color.white, false)
                        .setNavBg(Color.WHITE, R.drawable.round_corner_middle_radius_bluebg, Color.WHITE, R.drawable.round_corner_left_radius_bluebg, Color.WHITE, R.drawable.round_corner_right_radius_bluebg)
                        .setNavigateMargin(0, 0, 0, 0);

                // Called last, once the pages and styling are in place; it also runs when no page
                // was added.
                tvpCaseDetail.complete();
            }
        }, 0);

        // The three buttons share onClick with the action bar, which tells them apart by view id.
        inflate.findViewById(R.id.btn_save).setOnClickListener(this);
        inflate.findViewById(R.id.tv_empty).setOnClickListener(this);
        inflate.findViewById(R.id.tv_factory_default).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The action bar item is matched by the literal id 2 rather than a resource id, so it must
        // not clash with the ids below.
        switch (v.getId()) {
            // action bar item
            case 2:
                // Request code 1 is passed but onActivityResult ignores both codes, so any return
                // from the list screen, even a cancel, reloads the pages.
                startActivityForResult(new Intent(getContext(), CaseListActivity.class), 1);
                break;

            case R.id.btn_save:
                // Validates the pages and either shows the case dialog or a toast naming the first
                // failing page.
                isRightData();
                break;

            case R.id.tv_empty:
                // The flag is set before the data is rebuilt, in both reset branches.
                Variables.isEnableFreqDefScope = true;
                // true asks defaultNewData for empty data; the factory default branch below passes
                // false with everything else the same.
                isEmptyData(true);
                // The current channel goes back to 0 after the rebuild and before the reload, so
                // the pages reload with the first channel selected.
                Variables.currChannelNum = 0;
                // Runs after parseBaseData so each page's setters are called once the new data is
                // in place.
                refreshCaseFragChildFrag();
                ToastUtil.Toast(getContext(), getString(R.string.empty_success));
                break;

            case R.id.tv_factory_default:
                Variables.isEnableFreqDefScope = true;
                // Same steps as the clear branch, differing only in the false passed here and the
                // success message.
                isEmptyData(false);
                Variables.currChannelNum = 0;
                refreshCaseFragChildFrag();
                ToastUtil.Toast(getContext(), getString(R.string.factory_success));
                break;

        }
    }

    /**
     * Finds the current device's pages among all fragments of the hosting manager, then checks
     * them in order: channel info, then frequency model, then optional features. Only the first
     * failing page is reported, as its title followed by the is_error text; when all pass, the
     * case dialog opens. Any device ID not listed does nothing, showing neither a toast nor the
     * dialog.
     */
    private void isRightData() {
        // With no manager, as when the fragment is not attached, the save does nothing and shows
        // no message.
        if (getFragmentManager() == null) {
            return;
        }

        List<Fragment> fragments = getFragmentManager().getFragments();
        // An empty list means no page can be found, so the save ends quietly instead of reporting
        // channel info as an error.
        if (fragments.size() <= 0) {
            return;
        }

        switch (DeviceUtil.GetDeviceID()) {
            case 0: {
                com.dorreren.kdhRadio.fragment.BFUV5R.ChannelInfoFrag channelInfoFrag = null;
                com.dorreren.kdhRadio.fragment.BFUV5R.FreqModelFrag freqModelFrag = null;
                com.dorreren.kdhRadio.fragment.BFUV5R.OptionalFeaturesFrag optionalFeaturesFrag = null;

                // Each fragment is tested against all three types; if more than one fragment of a
                // type exists, the last one in the list wins.
                for (Fragment fragment : fragments) {
                    if (fragment instanceof com.dorreren.kdhRadio.fragment.BFUV5R.ChannelInfoFrag) {
                        channelInfoFrag = (com.dorreren.kdhRadio.fragment.BFUV5R.ChannelInfoFrag) fragment;
                    }

                    if (fragment instanceof com.dorreren.kdhRadio.fragment.BFUV5R.FreqModelFrag) {
                        freqModelFrag = (com.dorreren.kdhRadio.fragment.BFUV5R.FreqModelFrag) fragment;
                    }

                    if (fragment instanceof com.dorreren.kdhRadio.fragment.BFUV5R.OptionalFeaturesFrag) {
                        optionalFeaturesFrag = (com.dorreren.kdhRadio.fragment.BFUV5R.OptionalFeaturesFrag) fragment;
                    }
                }

                // The checks nest so a page is validated only when those before it passed; a page
                // that is missing counts as failed. For example, with a valid channel page but no
                // frequency page, the toast names the frequency model and the options page is
                // never checked.
                if (channelInfoFrag != null && channelInfoFrag.isRightData()) {
                    if (freqModelFrag != null && freqModelFrag.isRightData()) {
                        if (optionalFeaturesFrag != null && optionalFeaturesFrag.isRightData()) {
                            mCaseDialog.show();

                        } else {
                            ToastUtil.Toast(getContext(), getString(R.string.optional_features) + getString(R.string.is_error));
                        }

                    } else {
                        ToastUtil.Toast(getContext(), getString(R.string.freq_model) + getString(R.string.is_error));
                    }

                } else {
                    ToastUtil.Toast(getContext(), getString(R.string.channel_info) + getString(R.string.is_error));
                }

                break;
            }

            // This device has only two pages, and for its options page being present is enough,
            // because its isRightData is not called.
            case 2: {
                ChannelInfoFrag channelInfoFrag = null;
                OptionalFeaturesFrag optionalFeaturesFrag = null;

                for (Fragment fragment : fragments) {
                    if (fragment instanceof ChannelInfoFrag) {
                        channelInfoFrag = (ChannelInfoFrag) fragment;
                    }

                    if (fragment instanceof OptionalFeaturesFrag) {
                        optionalFeaturesFrag = (OptionalFeaturesFrag) fragment;
                    }
                }

                if (channelInfoFrag != null && channelInfoFrag.isRightData()) {
                    if (optionalFeaturesFrag != null) {
                        mCaseDialog.show();

                    } else {
                        ToastUtil.Toast(getContext(), getString(R.string.optional_features) + getString(R.string.is_error));
                    }

                } else {
                    ToastUtil.Toast(getContext(), getString(R.string.channel_info) + getString(R.string.is_error));
                }

                break;
            }

            // Same lookup and ordered checks as for device 0, using this device's own page
            // classes.
            case 3: {
                com.dorreren.kdhRadio.fragment.JJCC8629.ChannelInfoFrag channelInfoFrag = null;
                com.dorreren.kdhRadio.fragment.JJCC8629.FreqModelFrag freqModelFrag = null;
                com.dorreren.kdhRadio.fragment.JJCC8629.OptionalFeaturesFrag optionalFeaturesFrag = null;

                for (Fragment fragment : fragments) {
                    if (fragment instanceof com.dorreren.kdhRadio.fragment.JJCC8629.ChannelInfoFrag) {
                        channelInfoFrag = (com.dorreren.kdhRadio.fragment.JJCC8629.ChannelInfoFrag) fragment;
                    }

                    if (fragment instanceof com.dorreren.kdhRadio.fragment.JJCC8629.FreqModelFrag) {
                        freqModelFrag = (com.dorreren.kdhRadio.fragment.JJCC8629.FreqModelFrag) fragment;
                    }

                    if (fragment instanceof com.dorreren.kdhRadio.fragment.JJCC8629.OptionalFeaturesFrag) {
                        optionalFeaturesFrag = (com.dorreren.kdhRadio.fragment.JJCC8629.OptionalFeaturesFrag) fragment;
                    }
                }

                if (channelInfoFrag != null && channelInfoFrag.isRightData()) {
                    if (freqModelFrag != null && freqModelFrag.isRightData()) {
                        if (optionalFeaturesFrag != null && optionalFeaturesFrag.isRightData()) {
                            mCaseDialog.show();

                        } else {
                            ToastUtil.Toast(getContext(), getString(R.string.optional_features) + getString(R.string.is_error));
                        }

                    } else {
                        ToastUtil.Toast(getContext(), getString(R.string.freq_model) + getString(R.string.is_error));
                    }

                } else {
                    ToastUtil.Toast(getContext(), getString(R.string.channel_info) + getString(R.string.is_error));
                }

                break;
            }

            // Same pattern again: three pages for this device, checked channel, frequency,
            // options.
            case 4: {
                com.dorreren.kdhRadio.fragment.SHX8800.ChannelInfoFrag channelInfoFrag = null;
                com.dorreren.kdhRadio.fragment.SHX8800.FreqModelFrag freqModelFrag = null;
                com.dorreren.kdhRadio.fragment.SHX8800.OptionalFeaturesFrag optionalFeaturesFrag = null;

                for (Fragment fragment : fragments) {
                    if (fragment instanceof com.dorreren.kdhRadio.fragment.SHX8800.ChannelInfoFrag) {
                        channelInfoFrag = (com.dorreren.kdhRadio.fragment.SHX8800.ChannelInfoFrag) fragment;
                    }

                    if (fragment instanceof com.dorreren.kdhRadio.fragment.SHX8800.FreqModelFrag) {
                        freqModelFrag = (com.dorreren.kdhRadio.fragment.SHX8800.FreqModelFrag) fragment;
                    }

                    if (fragment instanceof com.dorreren.kdhRadio.fragment.SHX8800.OptionalFeaturesFrag) {
                        optionalFeaturesFrag = (com.dorreren.kdhRadio.fragment.SHX8800.OptionalFeaturesFrag) fragment;
                    }
                }

                if (channelInfoFrag != null && channelInfoFrag.isRightData()) {
                    if (freqModelFrag != null && freqModelFrag.isRightData()) {
                        if (optionalFeaturesFrag != null && optionalFeaturesFrag.isRightData()) {
                            mCaseDialog.show();

                        } else {
                            ToastUtil.Toast(getContext(), getString(R.string.optional_features) + getString(R.string.is_error));
                        }

                    } else {
                        ToastUtil.Toast(getContext(), getString(R.string.freq_model) + getString(R.string.is_error));
                    }

                } else {
                    ToastUtil.Toast(getContext(), getString(R.string.channel_info) + getString(R.string.is_error));
                }

                break;
            }

            // Same three-page pattern for device 5.
            case 5: {
                com.dorreren.kdhRadio.fragment.TDX60D.ChannelInfoFrag channelInfoFrag = null;
                com.dorreren.kdhRadio.fragment.TDX60D.FreqModelFrag freqModelFrag = null;
                com.dorreren.kdhRadio.fragment.TDX60D.OptionalFeaturesFrag optionalFeaturesFrag = null;

                for (Fragment fragment : fragments) {
                    if (fragment instanceof com.dorreren.kdhRadio.fragment.TDX60D.ChannelInfoFrag) {
                        channelInfoFrag = (com.dorreren.kdhRadio.fragment.TDX60D.ChannelInfoFrag) fragment;
                    }

                    if (fragment instanceof com.dorreren.kdhRadio.fragment.TDX60D.FreqModelFrag) {
                        freqModelFrag = (com.dorreren.kdhRadio.fragment.TDX60D.FreqModelFrag) fragment;
                    }

                    if (fragment instanceof com.dorreren.kdhRadio.fragment.TDX60D.OptionalFeaturesFrag) {
                        optionalFeaturesFrag = (com.dorreren.kdhRadio.fragment.TDX60D.OptionalFeaturesFrag) fragment;
                    }
                }

                if (channelInfoFrag != null && channelInfoFrag.isRightData()) {
                    if (freqModelFrag != null && freqModelFrag.isRightData()) {
                        if (optionalFeaturesFrag != null && optionalFeaturesFrag.isRightData()) {
                            mCaseDialog.show();

                        } else {
                            ToastUtil.Toast(getContext(), getString(R.string.optional_features) + getString(R.string.is_error));
                        }

                    } else {
                        ToastUtil.Toast(getContext(), getString(R.string.freq_model) + getString(R.string.is_error));
                    }

                } else {
                    ToastUtil.Toast(getContext(), getString(R.string.channel_info) + getString(R.string.is_error));
                }

                break;
            }
            // Same three-page pattern for device 6.
            case 6: {
                com.dorreren.kdhRadio.fragment.JJCCA37.ChannelInfoFrag channelInfoFrag = null;
                com.dorreren.kdhRadio.fragment.JJCCA37.FreqModelFrag freqModelFrag = null;
                com.dorreren.kdhRadio.fragment.JJCCA37.OptionalFeaturesFrag optionalFeaturesFrag = null;

                for (Fragment fragment : fragments) {
                    if (fragment instanceof com.dorreren.kdhRadio.fragment.JJCCA37.ChannelInfoFrag) {
                        channelInfoFrag = (com.dorreren.kdhRadio.fragment.JJCCA37.ChannelInfoFrag) fragment;
                    }

                    if (fragment instanceof com.dorreren.kdhRadio.fragment.JJCCA37.FreqModelFrag) {
                        freqModelFrag = (com.dorreren.kdhRadio.fragment.JJCCA37.FreqModelFrag) fragment;
                    }

                    if (fragment instanceof com.dorreren.kdhRadio.fragment.JJCCA37.OptionalFeaturesFrag) {
                        optionalFeaturesFrag = (com.dorreren.kdhRadio.fragment.JJCCA37.OptionalFeaturesFrag) fragment;
                    }
                }

                if (channelInfoFrag != null && channelInfoFrag.isRightData()) {
                    if (freqModelFrag != null && freqModelFrag.isRightData()) {
                        if (optionalFeaturesFrag != null && optionalFeaturesFrag.isRightData()) {
                            mCaseDialog.show();

                        } else {
                            ToastUtil.Toast(getContext(), getString(R.string.optional_features) + getString(R.string.is_error));
                        }

                    } else {
                        ToastUtil.Toast(getContext(), getString(R.string.freq_model) + getString(R.string.is_error));
                    }

                } else {
                    ToastUtil.Toast(getContext(), getString(R.string.channel_info) + getString(R.string.is_error));
                }

                break;
            }

            // Same three-page pattern for device 7.
            case 7: {
                com.dorreren.kdhRadio.fragment.SHXGT12.ChannelInfoFrag channelInfoFrag = null;
                com.dorreren.kdhRadio.fragment.SHXGT12.FreqModelFrag freqModelFrag = null;
                com.dorreren.kdhRadio.fragment.SHXGT12.OptionalFeaturesFrag optionalFeaturesFrag = null;

                for (Fragment fragment : fragments) {
                    if (fragment instanceof com.dorreren.kdhRadio.fragment.SHXGT12.ChannelInfoFrag) {
                        channelInfoFrag = (com.dorreren.kdhRadio.fragment.SHXGT12.ChannelInfoFrag) fragment;
                    }

                    if (fragment instanceof com.dorreren.kdhRadio.fragment.SHXGT12.FreqModelFrag) {
                        freqModelFrag = (com.dorreren.kdhRadio.fragment.SHXGT12.FreqModelFrag) fragment;
                    }

                    if (fragment instanceof com.dorreren.kdhRadio.fragment.SHXGT12.OptionalFeaturesFrag) {
                        optionalFeaturesFrag = (com.dorreren.kdhRadio.fragment.SHXGT12.OptionalFeaturesFrag) fragment;
                    }
                }

                if (channelInfoFrag != null && channelInfoFrag.isRightData()) {
                    if (freqModelFrag != null && freqModelFrag.isRightData()) {
                        if (optionalFeaturesFrag != null && optionalFeaturesFrag.isRightData()) {
                            mCaseDialog.show();

                        } else {
                            ToastUtil.Toast(getContext(), getString(R.string.optional_features) + getString(R.string.is_error));
                        }

                    } else {
                        ToastUtil.Toast(getContext(), getString(R.string.freq_model) + getString(R.string.is_error));
                    }

                } else {
                    ToastUtil.Toast(getContext(), getString(R.string.channel_info) + getString(R.string.is_error));
                }

                break;
            }

            // Same three-page pattern for device 8, the last ID handled.
            case 8: {
                com.dorreren.kdhRadio.fragment.YF6800.ChannelInfoFrag channelInfoFrag = null;
                com.dorreren.kdhRadio.fragment.YF6800.FreqModelFrag freqModelFrag = null;
                com.dorreren.kdhRadio.fragment.YF6800.OptionalFeaturesFrag optionalFeaturesFrag = null;

                for (Fragment fragment : fragments) {
                    if (fragment instanceof com.dorreren.kdhRadio.fragment.YF6800.ChannelInfoFrag) {
                        channelInfoFrag = (com.dorreren.kdhRadio.fragment.YF6800.ChannelInfoFrag) fragment;
                    }

                    if (fragment instanceof com.dorreren.kdhRadio.fragment.YF6800.FreqModelFrag) {
                        freqModelFrag = (com.dorreren.kdhRadio.fragment.YF6800.FreqModelFrag) fragment;
                    }

                    if (fragment instanceof com.dorreren.kdhRadio.fragment.YF6800.OptionalFeaturesFrag) {
                        optionalFeaturesFrag = (com.dorreren.kdhRadio.fragment.YF6800.OptionalFeaturesFrag) fragment;
                    }
                }

                if (channelInfoFrag != null && channelInfoFrag.isRightData()) {
                    if (freqModelFrag != null && freqModelFrag.isRightData()) {
                        if (optionalFeaturesFrag != null && optionalFeaturesFrag.isRightData()) {
                            mCaseDialog.show();

                        } else {
                            ToastUtil.Toast(getContext(), getString(R.string.optional_features) + getString(R.string.is_error));
                        }

                    } else {
                        ToastUtil.Toast(getContext(), getString(R.string.freq_model) + getString(R.string.is_error));
                    }

                } else {
                    ToastUtil.Toast(getContext(), getString(R.string.channel_info) + getString(R.string.is_error));
                }

                break;
            }

            // Device IDs not listed, including 1, leave the save button silent.
            default:
                break;

        }
    }

    /**
     * Rebuilds the base data for Variables.channelCount channels and hands it to MainActivity to
     * parse, so the result depends on channelCount being set beforehand.
     */
    private void isEmptyData(boolean isEmpty) {
        MainActivity.parseBaseData(InterphoneUtil.defaultNewData(isEmpty, Variables.channelCount));
    }

    /**
     * Asks each page of the current device to reload from the shared data. It uses the same
     * manager lookup as the save path and returns early, without error, when there is no manager
     * or no fragment.
     */
    private void refreshCaseFragChildFrag() {
        if (getFragmentManager() == null) {
            return;
        }

        List<Fragment> fragments = getFragmentManager().getFragments();
        if (fragments.size() <= 0) {
            return;
        }

        // Fragments that match none of the current device's page types, including this fragment
        // itself, are skipped.
        for (Fragment fragment : fragments) {
            // The device ID is read again for every fragment, so a change in it during the loop
            // would switch which types are matched.
            switch (DeviceUtil.GetDeviceID()) {
                case 0:
                    if (fragment instanceof com.dorreren.kdhRadio.fragment.BFUV5R.ChannelInfoFrag) {
                        com.dorreren.kdhRadio.fragment.BFUV5R.ChannelInfoFrag channelInfoFrag = (com.dorreren.kdhRadio.fragment.BFUV5R.ChannelInfoFrag) fragment;
                        // Both setters are called on every channel page. Dropping setCurrChannelData
                        // would leave part of the page showing stale data after a clear or factory
                        // reset.
                        channelInfoFrag.setChannelData();
                        channelInfoFrag.setCurrChannelData();
                    }

                    // The frequency and options pages reload through a single setData call.
                    if (fragment instanceof com.dorreren.kdhRadio.fragment.BFUV5R.FreqModelFrag) {
                        com.dorreren.kdhRadio.fragment.BFUV5R.FreqModelFrag freqModelFrag = (com.dorreren.kdhRadio.fragment.BFUV5R.FreqModelFrag) fragment;
                        freqModelFrag.setData();
                    }

                    if (fragment instanceof com.dorreren.kdhRadio.fragment.BFUV5R.OptionalFeaturesFrag) {
                        com.dorreren.kdhRadio.fragment.BFUV5R.OptionalFeaturesFrag optionalFeaturesFrag = (com.dorreren.kdhRadio.fragment.BFUV5R.OptionalFeaturesFrag) fragment;
                        optionalFeaturesFrag.setData();
                    }
                    break;

                // Only two page types are refreshed here, matching the two tabs this device gets.
                case 2:
                    if (fragment instanceof ChannelInfoFrag) {
                        ChannelInfoFrag channelInfoFrag = (ChannelInfoFrag) fragment;
                        channelInfoFrag.setChannelData();
                        channelInfoFrag.setCurrChannelData();
                    }

                    if (fragment instanceof OptionalFeaturesFrag) {
                        OptionalFeaturesFrag optionalFeaturesFrag = (OptionalFeaturesFrag) fragment;
                        optionalFeaturesFrag.setData();
                    }
                    break;

                case 3:
                    if (fragment instanceof com.dorreren.kdhRadio.fragment.JJCC8629.ChannelInfoFrag) {
                        com.dorreren.kdhRadio.fragment.JJCC8629.ChannelInfoFrag channelInfoFrag = (com.dorreren.kdhRadio.fragment.JJCC8629.ChannelInfoFrag) fragment;
                        channelInfoFrag.setChannelData();
                        channelInfoFrag.setCurrChannelData();
                    }

                    if (fragment instanceof com.dorreren.kdhRadio.fragment.JJCC8629.FreqModelFrag) {
                        com.dorreren.kdhRadio.fragment.JJCC8629.FreqModelFrag freqModelFrag = (com.dorreren.kdhRadio.fragment.JJCC8629.FreqModelFrag) fragment;
                        freqModelFrag.setData();
                    }

                    if (fragment instanceof com.dorreren.kdhRadio.fragment.JJCC8629.OptionalFeaturesFrag) {
                        com.dorreren.kdhRadio.fragment.JJCC8629.OptionalFeaturesFrag optionalFeaturesFrag = (com.dorreren.kdhRadio.fragment.JJCC8629.OptionalFeaturesFrag) fragment;
                        optionalFeaturesFrag.setData();
                    }
                    break;

                case 4:
                    if (fragment instanceof com.dorreren.kdhRadio.fragment.SHX8800.ChannelInfoFrag) {
                        com.dorreren.kdhRadio.fragment.SHX8800.ChannelInfoFrag channelInfoFrag = (com.dorreren.kdhRadio.fragment.SHX8800.ChannelInfoFrag) fragment;
                        channelInfoFrag.setChannelData();
                        channelInfoFrag.setCurrChannelData();
                    }

                    if (fragment instanceof com.dorreren.kdhRadio.fragment.SHX8800.FreqModelFrag) {
                        com.dorreren.kdhRadio.fragment.SHX8800.FreqModelFrag freqModelFrag = (com.dorreren.kdhRadio.fragment.SHX8800.FreqModelFrag) fragment;
                        freqModelFrag.setData();
                    }

                    if (fragment instanceof com.dorreren.kdhRadio.fragment.SHX8800.OptionalFeaturesFrag) {
                        com.dorreren.kdhRadio.fragment.SHX8800.OptionalFeaturesFrag optionalFeaturesFrag = (com.dorreren.kdhRadio.fragment.SHX8800.OptionalFeaturesFrag) fragment;
                        optionalFeaturesFrag.setData();
                    }
                    break;

                case 5:
                    if (fragment instanceof com.dorreren.kdhRadio.fragment.TDX60D.ChannelInfoFrag) {
                        com.dorreren.kdhRadio.fragment.TDX60D.ChannelInfoFrag channelInfoFrag = (com.dorreren.kdhRadio.fragment.TDX60D.ChannelInfoFrag) fragment;
                        channelInfoFrag.setChannelData();
                        channelInfoFrag.setCurrChannelData();
                    }

                    if (fragment instanceof com.dorreren.kdhRadio.fragment.TDX60D.FreqModelFrag) {
                        com.dorreren.kdhRadio.fragment.TDX60D.FreqModelFrag freqModelFrag = (com.dorreren.kdhRadio.fragment.TDX60D.FreqModelFrag) fragment;
                        freqModelFrag.setData();
                    }

                    if (fragment instanceof com.dorreren.kdhRadio.fragment.TDX60D.OptionalFeaturesFrag) {
                        com.dorreren.kdhRadio.fragment.TDX60D.OptionalFeaturesFrag optionalFeaturesFrag = (com.dorreren.kdhRadio.fragment.TDX60D.OptionalFeaturesFrag) fragment;
                        optionalFeaturesFrag.setData();
                    }
                    break;

                case 6:
                    if (fragment instanceof com.dorreren.kdhRadio.fragment.JJCCA37.ChannelInfoFrag) {
                        com.dorreren.kdhRadio.fragment.JJCCA37.ChannelInfoFrag channelInfoFrag = (com.dorreren.kdhRadio.fragment.JJCCA37.ChannelInfoFrag) fragment;
                        channelInfoFrag.setChannelData();
                        channelInfoFrag.setCurrChannelData();
                    }

                    if (fragment instanceof com.dorreren.kdhRadio.fragment.JJCCA37.FreqModelFrag) {
                        com.dorreren.kdhRadio.fragment.JJCCA37.FreqModelFrag freqModelFrag = (com.dorreren.kdhRadio.fragment.JJCCA37.FreqModelFrag) fragment;
                        freqModelFrag.setData();
                    }

                    if (fragment instanceof com.dorreren.kdhRadio.fragment.JJCCA37.OptionalFeaturesFrag) {
                        com.dorreren.kdhRadio.fragment.JJCCA37.OptionalFeaturesFrag optionalFeaturesFrag = (com.dorreren.kdhRadio.fragment.JJCCA37.OptionalFeaturesFrag) fragment;
                        optionalFeaturesFrag.setData();
                    }
                    break;

                case 7:
                    if (fragment instanceof com.dorreren.kdhRadio.fragment.SHXGT12.ChannelInfoFrag) {
                        com.dorreren.kdhRadio.fragment.SHXGT12.ChannelInfoFrag channelInfoFrag = (com.dorreren.kdhRadio.fragment.SHXGT12.ChannelInfoFrag) fragment;
                        channelInfoFrag.setChannelData();
                        channelInfoFrag.setCurrChannelData();
                    }

                    if (fragment instanceof com.dorreren.kdhRadio.fragment.SHXGT12.FreqModelFrag) {
                        com.dorreren.kdhRadio.fragment.SHXGT12.FreqModelFrag freqModelFrag = (com.dorreren.kdhRadio.fragment.SHXGT12.FreqModelFrag) fragment;
                        freqModelFrag.setData();
                    }

                    if (fragment instanceof com.dorreren.kdhRadio.fragment.SHXGT12.OptionalFeaturesFrag) {
                        com.dorreren.kdhRadio.fragment.SHXGT12.OptionalFeaturesFrag optionalFeaturesFrag = (com.dorreren.kdhRadio.fragment.SHXGT12.OptionalFeaturesFrag) fragment;
                        optionalFeaturesFrag.setData();
                    }
                    break;

                case 8:
                    if (fragment instanceof com.dorreren.kdhRadio.fragment.YF6800.ChannelInfoFrag) {
                        com.dorreren.kdhRadio.fragment.YF6800.ChannelInfoFrag channelInfoFrag = (com.dorreren.kdhRadio.fragment.YF6800.ChannelInfoFrag) fragment;
                        channelInfoFrag.setChannelData();
                        channelInfoFrag.setCurrChannelData();
                    }

                    if (fragment instanceof com.dorreren.kdhRadio.fragment.YF6800.FreqModelFrag) {
                        com.dorreren.kdhRadio.fragment.YF6800.FreqModelFrag freqModelFrag = (com.dorreren.kdhRadio.fragment.YF6800.FreqModelFrag) fragment;
                        freqModelFrag.setData();
                    }

                    if (fragment instanceof com.dorreren.kdhRadio.fragment.YF6800.OptionalFeaturesFrag) {
                        com.dorreren.kdhRadio.fragment.YF6800.OptionalFeaturesFrag optionalFeaturesFrag = (com.dorreren.kdhRadio.fragment.YF6800.OptionalFeaturesFrag) fragment;
                        optionalFeaturesFrag.setData();
                    }
                    break;

                // Unlisted device IDs reload nothing.
                default:
                    break;
            }
        }
    }

    /**
     * Runs every time the fragment starts, including when the host returns from the case list, so
     * the title follows the latest case name.
     */
    @Override
    public void onStart() {
        super.onStart();

        // A null or empty case name falls back to the generic case detail title.
        if (!TextUtils.isEmpty(Variables.currCaseName)) {
            // Index 1 of the action bar is treated as the title text view; ablCase must already be
            // set, which initUI does during the first onCreateView.
            ablCase.getView(1).setText(Variables.currCaseName);

        } else {
            ablCase.getView(1).setText(getString(R.string.case_detail));
        }
    }

    /**
     * Any result, whatever the request or result code, reloads the current device's pages from the
     * shared data.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        refreshCaseFragChildFrag();
    }

}
