/*
 * Binds the about screen layout to typed fields. inflate builds the layout from its resource
 * without attaching, optionally adds it to a parent, then calls bind. bind looks up every required
 * child by id in a fixed order, wraps the header child in its own nested binding, and casts the
 * root to FrameLayout. When a lookup returns null, id still holds that child's id and bind throws
 * NullPointerException naming its resource. The main field and the private root are the same
 * object.
 */
package com.renvarex.vodrama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

import app.common.CommonUtils;
import app.res.LayoutResourceIds;
import app.res.ViewIds;

/** View Binding：布局 ActivityAboutBinding，绑定到 activity_about.xml 根视图 FrameLayout。 */
public final class ActivityAboutBinding implements ViewBinding {

    /**
     * Outermost view of the layout, returned by getRoot. bind stores the same object in main.
     */
    private final FrameLayout rootView;

    /**
     * Binding over the header child, produced by LayoutHeaderBinding.bind rather than held as a
     * direct view field.
     */
    public final LayoutHeaderBinding header;
    public final ShapeableImageView ivLogo;
    public final LinearLayout llAboutContactUs;
    public final LinearLayout llAboutCurrentVersion;
    public final LinearLayout llAboutIcp;
    public final LinearLayout llAboutPrivacy;
    public final LinearLayout llAboutSubscribeTerm;
    public final LinearLayout llAboutUserTerm;
    public final LinearLayout llAboutVipTerm;
    public final LinearLayout llDevH5Debug;
    public final LinearLayout llDevPopupPreview;
    public final LinearLayout llTestId;
    public final LinearLayout llTestPom;
    /**
     * Not a child lookup: bind casts the root into this field, so main == getRoot() holds for
     * every instance.
     */
    public final FrameLayout main;
    /**
     * Declared as plain View, so the lookup accepts any view class with this id without a cast
     * failure.
     */
    public final View spacePom;
    /**
     * The framework Switch type, so the view with this id in the layout must be that class or a
     * subclass, or the assignment in bind fails.
     */
    public final Switch switchDevH5Debug;
    public final TextView tvAboutCurrentVersion;
    public final TextView tvAboutIcp;
    public final TextView tvDevH5Debug;
    public final TextView tvDevPopupPreview;
    public final TextView tvId;
    public final TextView tvIpom;

    /**
     * Private, so every instance comes from bind, which passes only views it has already checked
     * against null. The constructor just stores them.
     */
    private ActivityAboutBinding(
            @NonNull FrameLayout rootView,
            @NonNull LayoutHeaderBinding header,
            @NonNull ShapeableImageView ivLogo,
            @NonNull LinearLayout llAboutContactUs,
            @NonNull LinearLayout llAboutCurrentVersion,
            @NonNull LinearLayout llAboutIcp,
            @NonNull LinearLayout llAboutPrivacy,
            @NonNull LinearLayout llAboutSubscribeTerm,
            @NonNull LinearLayout llAboutUserTerm,
            @NonNull LinearLayout llAboutVipTerm,
            @NonNull LinearLayout llDevH5Debug,
            @NonNull LinearLayout llDevPopupPreview,
            @NonNull LinearLayout llTestId,
            @NonNull LinearLayout llTestPom,
            @NonNull FrameLayout main,
            @NonNull View spacePom,
            @NonNull Switch switchDevH5Debug,
            @NonNull TextView tvAboutCurrentVersion,
            @NonNull TextView tvAboutIcp,
            @NonNull TextView tvDevH5Debug,
            @NonNull TextView tvDevPopupPreview,
            @NonNull TextView tvId,
            @NonNull TextView tvIpom
    ) {
        this.rootView = rootView;
        this.header = header;
        this.ivLogo = ivLogo;
        this.llAboutContactUs = llAboutContactUs;
        this.llAboutCurrentVersion = llAboutCurrentVersion;
        this.llAboutIcp = llAboutIcp;
        this.llAboutPrivacy = llAboutPrivacy;
        this.llAboutSubscribeTerm = llAboutSubscribeTerm;
        this.llAboutUserTerm = llAboutUserTerm;
        this.llAboutVipTerm = llAboutVipTerm;
        this.llDevH5Debug = llDevH5Debug;
        this.llDevPopupPreview = llDevPopupPreview;
        this.llTestId = llTestId;
        this.llTestPom = llTestPom;
        this.main = main;
        this.spacePom = spacePom;
        this.switchDevH5Debug = switchDevH5Debug;
        this.tvAboutCurrentVersion = tvAboutCurrentVersion;
        this.tvAboutIcp = tvAboutIcp;
        this.tvDevH5Debug = tvDevH5Debug;
        this.tvDevPopupPreview = tvDevPopupPreview;
        this.tvId = tvId;
        this.tvIpom = tvIpom;
    }

    /**
     * id is set before each lookup so the single throw below can report which view was missing.
     * Lookups run in a fixed order, so when several views are absent only the first in that order
     * is named. For example, a layout lacking both ll_test_id and tv_ipom reports ll_test_id.
     */
    public static ActivityAboutBinding bind(@NonNull View rootView) {
        int id;
        id = ViewIds.header;
        View header = CommonUtils.findChildViewById(rootView, id);
        // A missing header is reported before any other child is searched.
        if (header != null) {
            // The nested header binding is made at once, so a failure inside the header layout
            // surfaces from LayoutHeaderBinding.bind before the later lookups here run.
            LayoutHeaderBinding bindingHeader = LayoutHeaderBinding.bind(header);
            id = ViewIds.iv_logo;
            // The generic result is cast to the declared type at this assignment. A view that has
            // the id but a different class throws ClassCastException instead of the missing-view
            // error.
            ShapeableImageView ivLogo = CommonUtils.findChildViewById(rootView, id);
            if (ivLogo != null) {
                id = ViewIds.ll_about_contact_us;
                LinearLayout llAboutContactUs = CommonUtils.findChildViewById(rootView, id);
                if (llAboutContactUs != null) {
                    id = ViewIds.ll_about_current_version;
                    LinearLayout llAboutCurrentVersion = CommonUtils.findChildViewById(rootView, id);
                    if (llAboutCurrentVersion != null) {
                        id = ViewIds.ll_about_icp;
                        LinearLayout llAboutIcp = CommonUtils.findChildViewById(rootView, id);
                        if (llAboutIcp != null) {
                            id = ViewIds.ll_about_privacy;
                            LinearLayout llAboutPrivacy = CommonUtils.findChildViewById(rootView, id);
                            if (llAboutPrivacy != null) {
                                id = ViewIds.ll_about_subscribe_term;
                                LinearLayout llAboutSubscribeTerm = CommonUtils.findChildViewById(rootView, id);
                                if (llAboutSubscribeTerm != null) {
                                    id = ViewIds.ll_about_user_term;
                                    LinearLayout llAboutUserTerm = CommonUtils.findChildViewById(rootView, id);
                                    if (llAboutUserTerm != null) {
                                        id = ViewIds.ll_about_vip_term;
                                        LinearLayout llAboutVipTerm = CommonUtils.findChildViewById(rootView, id);
                                        if (llAboutVipTerm != null) {
                                            id = ViewIds.ll_dev_h5_debug;
                                            LinearLayout llDevH5Debug = CommonUtils.findChildViewById(rootView, id);
                                            if (llDevH5Debug != null) {
                                                id = ViewIds.ll_dev_popup_preview;
                                                LinearLayout llDevPopupPreview = CommonUtils.findChildViewById(rootView, id);
                                                if (llDevPopupPreview != null) {
                                                    id = ViewIds.ll_test_id;
                                                    LinearLayout llTestId = CommonUtils.findChildViewById(rootView, id);
                                                    if (llTestId != null) {
                                                        id = ViewIds.ll_test_pom;
                                                        LinearLayout llTestPom = CommonUtils.findChildViewById(rootView, id);
                                                        if (llTestPom != null) {
                                                            // The root is cast, not looked up, so a root that is
                                                            // not a FrameLayout fails here with
                                                            // ClassCastException after all earlier lookups
                                                            // passed.
                                                            FrameLayout main = (FrameLayout) rootView;
                                                            id = ViewIds.space_pom;
                                                            View spacePom = CommonUtils.findChildViewById(rootView, id);
                                                            if (spacePom != null) {
                                                                id = ViewIds.switch_dev_h5_debug;
                                                                Switch switchDevH5Debug = CommonUtils.findChildViewById(rootView, id);
                                                                if (switchDevH5Debug != null) {
                                                                    id = ViewIds.tv_about_current_version;
                                                                    TextView tvAboutCurrentVersion = CommonUtils.findChildViewById(rootView, id);
                                                                    if (tvAboutCurrentVersion != null) {
                                                                        id = ViewIds.tv_about_icp;
                                                                        TextView tvAboutIcp = CommonUtils.findChildViewById(rootView, id);
                                                                        if (tvAboutIcp != null) {
                                                                            id = ViewIds.tv_dev_h5_debug;
                                                                            TextView tvDevH5Debug = CommonUtils.findChildViewById(rootView, id);
                                                                            if (tvDevH5Debug != null) {
                                                                                id = ViewIds.tv_dev_popup_preview;
                                                                                TextView tvDevPopupPreview = CommonUtils.findChildViewById(rootView, id);
                                                                                if (tvDevPopupPreview != null) {
                                                                                    id = ViewIds.tv_id;
                                                                                    TextView tvId = CommonUtils.findChildViewById(rootView, id);
                                                                                    if (tvId != null) {
                                                                                        id = ViewIds.tv_ipom;
                                                                                        TextView tvIpom = CommonUtils.findChildViewById(rootView, id);
                                                                                        if (tvIpom != null) {
                                                                                            // Arguments must follow the constructor's parameter
                                                                                            // order. Several share a type, so a swapped pair of
                                                                                            // same-typed views would still compile. The root is
                                                                                            // cast again for rootView, and both it and main
                                                                                            // refer to the same view.
                                                                                            return new ActivityAboutBinding((FrameLayout) rootView, bindingHeader,
                                                                                                    ivLogo, llAboutContactUs, llAboutCurrentVersion,
                                                                                                    llAboutIcp, llAboutPrivacy, llAboutSubscribeTerm,
                                                                                                    llAboutUserTerm, llAboutVipTerm, llDevH5Debug,
                                                                                                    llDevPopupPreview, llTestId, llTestPom,
                                                                                                    main, spacePom, switchDevH5Debug,
                                                                                                    tvAboutCurrentVersion, tvAboutIcp, tvDevH5Debug,
                                                                                                    tvDevPopupPreview, tvId, tvIpom);
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some nested check failed, because every successful path returns. id
        // then holds the id of the lookup that came back null. getResourceName throws
        // Resources.NotFoundException if that id has no resource name.
        String missingId = rootView.getResources().getResourceName(id);
        // The missing view is signalled with NullPointerException, so callers that want to handle
        // it must catch that type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }


    /**
     * Inflates without a parent, so the root's layout_ attributes have no parent to resolve
     * against and the view is not attached.
     */
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is never asked to attach, so it returns the layout root itself, which bind
        // needs. Attaching is done separately with addView.
        View view = inflater.inflate(LayoutResourceIds.activity_about, parent, false);
        // parent must be non-null when attachToParent is true, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(view);
        }
        // bind runs after any attach, so if a required view is missing, the exception leaves the
        // inflated view already added to parent.
        return bind(view);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

}
