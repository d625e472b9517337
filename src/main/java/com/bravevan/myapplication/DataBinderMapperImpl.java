/*
 * Turns an inflated root view and its layout resource id into the matching binding object. The
 * static layoutIds table converts the id into a case number from 1 to 19. getDataBinder then
 * checks the root's tag against the one layout string expected for that case and builds the
 * binding. Most cases call a plain two-argument constructor; four of them instead collect child
 * views with DataBindingBase.mapBindings, clear tags, set dirtyFlags and call requestRebind.
 * collectDependencies returns nine mappers from other packages, built fresh on every call.
 */
package com.bravevan.myapplication;

import strings.ErrorMessages;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bravevan.myapplication.utils.custom_view.image_view.AdvanceImageView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;

import databinding.ConfigEntry;
import databinding.BindingComponent;
import databinding.DataBindingBase;

import app.ui.binding.DrawerScreenBindingImpl;
import app.ui.binding.HeaderTextBindingImpl;
import app.ui.binding.StoryItemBindingImpl;
import app.ui.binding.StoryCounterBindingImpl;
import app.ui.binding.ContentCardBinding;
import app.ui.binding.CaptionImageBindingImpl;
import app.ui.binding.SingleTextBindingImpl;
import app.ui.binding.IconLabelBindingImpl;
import app.ui.binding.ThumbnailBindingImpl;
import app.ui.binding.LabelBindingImpl;
import app.ui.binding.ListItemBinding;
import app.ui.binding.FrameItemBinding;
import app.ui.binding.CheckableItemBinding;
import app.ui.binding.ButtonTextBinding;
import app.ui.binding.StoryItemBinding2;
import app.ui.binding.ImageButtonTextBinding;
import app.ui.binding.StoryTextBinding;
import app.ui.binding.EmptyBinding;
import app.ui.binding.WebProgressBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends ConfigEntry {

    /**
     * Capacity 19 matches the 19 entries put in the static block; every value is a case number of
     * 1 or more, because getDataBinder reads 0, what get returns for an absent key, as not handled
     * here.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(19);

    // Layout resource ids mapped to the cases handled in getDataBinder
    static {
        // For example layoutIds.get(2131558430) yields 1 and selects the activity_nav branch,
        // while an id not listed yields 0 and the method returns null.
        layoutIds.put(2131558430, 1);
        layoutIds.put(2131558679, 2);
        layoutIds.put(2131558683, 3);
        layoutIds.put(2131558684, 4);
        layoutIds.put(2131558685, 5);
        layoutIds.put(2131558689, 6);
        layoutIds.put(2131558691, 7);
        layoutIds.put(2131558693, 8);
        layoutIds.put(2131558694, 9);
        layoutIds.put(2131558697, 10);
        layoutIds.put(2131558701, 11);
        layoutIds.put(2131558702, 12);
        layoutIds.put(2131558703, 13);
        layoutIds.put(2131558705, 14);
        layoutIds.put(2131558709, 15);
        layoutIds.put(2131558715, 16);
        layoutIds.put(2131558717, 17);
        layoutIds.put(2131558718, 18);
        layoutIds.put(2131558738, 19);
    }


    @Override
    public final List<ConfigEntry> collectDependencies() {
        // Capacity 9 equals the nine mappers added; repeated calls never share instances because
        // each is constructed here.
        ArrayList<ConfigEntry> result = new ArrayList<ConfigEntry>(9);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.bravevan.DataBinderMapperImpl());
        result.add(new com.bravevan.domain.DataBinderMapperImpl());
        result.add(new com.bravevan.firebase.DataBinderMapperImpl());
        result.add(new com.bravevan.parsely.DataBinderMapperImpl());
        result.add(new com.bravevan.payment.DataBinderMapperImpl());
        result.add(new com.bravevan.piano.DataBinderMapperImpl());
        result.add(new com.bravevan.survey.DataBinderMapperImpl());
        result.add(new com.bravevan.widget.DataBinderMapperImpl());
        return result;
    }

    @Override
    public final DataBindingBase getDataBinder(BindingComponent mBindingComponent, View view, int layoutId) {
        // The case number found here picks the switch branch below, so a layout id must be in
        // layoutIds for any binding to be built.
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            // The tag is read once, before any branch clears tags, and names the exact layout
            // variant the root came from.
            final Object tag = view.getTag();
            // Only listed layouts require a tag; an unlisted id returns null even when the view
            // has no tag.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  1: {
                    // Only the exact string is accepted, so a root tagged "layout/activity_nav_1"
                    // throws IllegalArgumentException, with the received tag passed to
                    // ErrorMessages.concat.
                    if (!"layout/activity_nav_0".equals(tag)) {
                        throw new IllegalArgumentException(ErrorMessages.concat(tag, "The tag for activity_nav is invalid. Received: "));
                    }
                    Object viewsWithIds = DrawerScreenBindingImpl.viewsWithIds;
                    // The array is read with indexes 0 to 11 below, and each cast throws
                    // ClassCastException if the view in that slot has another type, so the indexes
                    // must match the layout's structure.
                    Object[] views = DataBindingBase.mapBindings(view, 12, DrawerScreenBindingImpl.viewsWithIds);
                    FrameLayout frame = (FrameLayout) views[6];
                    AppBarLayout appBar = (AppBarLayout) views[1];
                    AppBarLayout secondaryAppBar = (AppBarLayout) views[4];
                    FrameLayout container = (FrameLayout) views[2];
                    AppCompatImageView firstIcon = (AppCompatImageView) views[8];
                    AppCompatImageView secondIcon = (AppCompatImageView) views[7];
                    AppCompatImageView thirdIcon = (AppCompatImageView) views[9];
                    NavigationView navigationView = (NavigationView) views[10];
                    RecyclerView recyclerView = (RecyclerView) views[11];
                    DrawerLayout drawerLayout = (DrawerLayout) views[0];
                    AppCompatTextView titleView = (AppCompatTextView) views[3];
                    Toolbar toolbar = (Toolbar) views[5];
                    // Only frame, container, drawerLayout and titleView reach the binding; the
                    // other casts serve only as type checks on the mapped views.
                    DrawerScreenBindingImpl binding = new DrawerScreenBindingImpl(mBindingComponent, view, frame, container, drawerLayout, titleView);
                    binding.dirtyFlags = -1L;
                    // Clears the tag on the DrawerLayout held by the binding; the comparison above
                    // already used the value read into tag.
                    binding.drawerLayout.setTag(null);
                    // Store the binding on its root view
                    view.setTag(2131362083, binding);
                    // Writing the long flag under the binding's own monitor makes the new value
                    // visible to any code that also locks the binding, and keeps the 64-bit write
                    // from being seen half done.
                    synchronized (binding) {
                        // This replaces the -1L set just after construction, so 1L is the value in
                        // effect when requestRebind runs.
                        binding.dirtyFlags = 1L;
                    }
                    // Called only after the flags and the keyed root tag are in place.
                    binding.requestRebind();
                    return binding;
                }
                case  2: {
                    // Cases 2 to 16 share one pattern: a matching tag returns a binding built from
                    // the component and root view alone, and any other tag throws; none of them
                    // map views or set flags in this method.
                    if ("layout/row_author_item_0".equals(tag)) {
                        return new HeaderTextBindingImpl(mBindingComponent, view);
                    }
                    throw new IllegalArgumentException(ErrorMessages.concat(tag, "The tag for row_author_item is invalid. Received: "));
                }
                case  3: {
                    if ("layout/row_feed_0".equals(tag)) {
                        return new StoryItemBindingImpl(mBindingComponent, view);
                    }
                    throw new IllegalArgumentException(ErrorMessages.concat(tag, "The tag for row_feed is invalid. Received: "));
                }
                case  4: {
                    if ("layout/row_gallery_0".equals(tag)) {
                        return new StoryCounterBindingImpl(mBindingComponent, view);
                    }
                    throw new IllegalArgumentException(ErrorMessages.concat(tag, "The tag for row_gallery is invalid. Received: "));
                }
                case  5: {
                    if ("layout/row_gallery_item_0".equals(tag)) {
                        // Each branch pairs exactly one tag string with one binding class, so
                        // changing a layout's variant suffix requires updating the string here.
                        return new ContentCardBinding(mBindingComponent, view);
                    }
                    throw new IllegalArgumentException(ErrorMessages.concat(tag, "The tag for row_gallery_item is invalid. Received: "));
                }
                case  6: {
                    if ("layout/row_imageview_item_0".equals(tag)) {
                        return new CaptionImageBindingImpl(mBindingComponent, view);
                    }
                    throw new IllegalArgumentException(ErrorMessages.concat(tag, "The tag for row_imageview_item is invalid. Received: "));
                }
                case  7: {
                    if ("layout/row_latest_sub_item_0".equals(tag)) {
                        return new SingleTextBindingImpl(mBindingComponent, view);
                    }
                    throw new IllegalArgumentException(ErrorMessages.concat(tag, "The tag for row_latest_sub_item is invalid. Received: "));
                }
                case  8: {
                    if ("layout/row_lead_sub_story_0".equals(tag)) {
                        return new IconLabelBindingImpl(mBindingComponent, view);
                    }
                    throw new IllegalArgumentException(ErrorMessages.concat(tag, "The tag for row_lead_sub_story is invalid. Received: "));
                }
                case  9: {
                    if ("layout/row_lead_sub_story_tablet_0".equals(tag)) {
                        return new ThumbnailBindingImpl(mBindingComponent, view);
                    }
                    throw new IllegalArgumentException(ErrorMessages.concat(tag, "The tag for row_lead_sub_story_tablet is invalid. Received: "));
                }
                case  10: {
                    if ("layout/row_major_promo_item_0".equals(tag)) {
                        return new LabelBindingImpl(mBindingComponent, view);
                    }
                    throw new IllegalArgumentException(ErrorMessages.concat(tag, "The tag for row_major_promo_item is invalid. Received: "));
                }
                case  11: {
                    if ("layout/row_nav_expandable_0".equals(tag)) {
                        // Only the tag chooses the class; the layout id has already been reduced
                        // to the case number, so two ids sharing a case number would also share
                        // this check.
                        return new ListItemBinding(mBindingComponent, view);
                    }
                    throw new IllegalArgumentException(ErrorMessages.concat(tag, "The tag for row_nav_expandable is invalid. Received: "));
                }
                case  12: {
                    if ("layout/row_nav_primary_0".equals(tag)) {
                        return new FrameItemBinding(mBindingComponent, view);
                    }
                    throw new IllegalArgumentException(ErrorMessages.concat(tag, "The tag for row_nav_primary is invalid. Received: "));
                }
                case  13: {
                    if ("layout/row_nav_secondary_0".equals(tag)) {
                        return new CheckableItemBinding(mBindingComponent, view);
                    }
                    throw new IllegalArgumentException(ErrorMessages.concat(tag, "The tag for row_nav_secondary is invalid. Received: "));
                }
                case  14: {
                    if ("layout/row_promo_item_0".equals(tag)) {
                        return new ButtonTextBinding(mBindingComponent, view);
                    }
                    throw new IllegalArgumentException(ErrorMessages.concat(tag, "The tag for row_promo_item is invalid. Received: "));
                }
                case  15: {
                    if ("layout/row_secondary_item_0".equals(tag)) {
                        return new StoryItemBinding2(mBindingComponent, view);
                    }
                    throw new IllegalArgumentException(ErrorMessages.concat(tag, "The tag for row_secondary_item is invalid. Received: "));
                }
                case  16: {
                    if ("layout/row_title_item_0".equals(tag)) {
                        return new ImageButtonTextBinding(mBindingComponent, view);
                    }
                    throw new IllegalArgumentException(ErrorMessages.concat(tag, "The tag for row_title_item is invalid. Received: "));
                }
                case  17: {
                    if (!"layout/row_type_only_item_0".equals(tag)) {
                        throw new IllegalArgumentException(ErrorMessages.concat(tag, "The tag for row_type_only_item is invalid. Received: "));
                    }
                    // Passing null for the id table leaves two slots, the ConstraintLayout root at
                    // 0 and the TextView at 1; only the TextView goes to the constructor.
                    Object[] views = DataBindingBase.mapBindings(view, 2, null);
                    TextView textView = (TextView) views[1];
                    StoryTextBinding binding = new StoryTextBinding(mBindingComponent, view, textView);
                    binding.dirtyFlags = -1L;
                    ((ConstraintLayout) views[0]).setTag(null);
                    // Both mapped views have their tags cleared before the binding is attached to
                    // the root.
                    binding.textView.setTag(null);
                    // Unlike case 1, which uses the keyed setTag, the binding is attached through
                    // setRootTag.
                    binding.setRootTag(view);
                    synchronized (binding) {
                        // This branch and case 18 finish with 2L, while cases 1 and 19 use 1L.
                        binding.dirtyFlags = 2L;
                    }
                    binding.requestRebind();
                    return binding;
                }
                case  18: {
                    if (!"layout/row_youtube_embed_item_0".equals(tag)) {
                        throw new IllegalArgumentException(ErrorMessages.concat(tag, "The tag for row_youtube_embed_item is invalid. Received: "));
                    }
                    Object viewsWithIds = EmptyBinding.viewsWithIds;
                    // Three slots: the ConstraintLayout root at 0, the AdvanceImageView at 1 and
                    // the ImageView at 2. Both image views are cast, so a wrong type throws, but
                    // the constructor receives neither of them, only 0 as its third argument.
                    Object[] views = DataBindingBase.mapBindings(view, 3, EmptyBinding.viewsWithIds);
                    ImageView imageView = (ImageView) views[2];
                    AdvanceImageView advanceImageView = (AdvanceImageView) views[1];
                    EmptyBinding binding = new EmptyBinding(mBindingComponent, view, 0);
                    binding.dirtyFlags = -1L;
                    ((ConstraintLayout) views[0]).setTag(null);
                    binding.setRootTag(view);
                    synchronized (binding) {
                        binding.dirtyFlags = 2L;
                    }
                    binding.requestRebind();
                    return binding;
                }
                case  19: {
                    if (!"layout/web_view_fragment_0".equals(tag)) {
                        throw new IllegalArgumentException(ErrorMessages.concat(tag, "The tag for web_view_fragment is invalid. Received: "));
                    }
                    Object viewsWithIds = WebProgressBinding.viewsWithIds;
                    // Three slots: the RelativeLayout root at 0, the WebView at 1 and the
                    // ProgressBar at 2. Both children go to the constructor, progress bar first.
                    Object[] views = DataBindingBase.mapBindings(view, 3, WebProgressBinding.viewsWithIds);
                    ProgressBar progressBar = (ProgressBar) views[2];
                    WebView webView = (WebView) views[1];
                    WebProgressBinding binding = new WebProgressBinding(mBindingComponent, view, progressBar, webView);
                    binding.dirtyFlags = -1L;
                    ((RelativeLayout) views[0]).setTag(null);
                    binding.setRootTag(view);
                    synchronized (binding) {
                        // The initial -1L is replaced by 1L under the binding's lock before the
                        // rebind is requested.
                        binding.dirtyFlags = 1L;
                    }
                    binding.requestRebind();
                    return binding;
                }
            }
        }
        // Reached only for ids absent from layoutIds, since every one of the 19 branches either
        // returns or throws.
        return null;
    }

}
