package com.mivorio.dev570626.app532734;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.signature.ApplicationVersionSignature;
import com.bumptech.glide.signature.EmptySignature;

public final class TitleListAdapter extends RecyclerView.Adapter
{
    private static final Object EMPTY_LOCK = new Object();
    SwatchPool listener;
    final ObservableInt selectedIndex = new ObservableInt();
    protected int itemLayoutId = R.layout.list_square_title_subtitle_01;
    private ListHost host;
    private int classesArrayId;
    private String[] titles;
    private String[] subtitles;
    private String[] descriptions;
    private ItemCache[] loaders;
    private RecyclerView recyclerView;
    private int preloadCount = 10;
    private int cacheCapacity = 10;
    boolean highlightEnabled;
    private String imageUrlFormat;
    private String titleFormat;
    private String subtitleFormat;
    private String descriptionFormat;
    private int extraItemCount;
    private int extraOffset;
    private ViewDataBinding footerBinding;
    private int boundCount;
    private final String headerText;
    private TypedArray iconsArray;
    private int wideDrawableAttr = R.attr.activity_wide_image_drawable;
    private int wideUrlAttr = R.attr.activity_wide_image_url;
    private int defaultDrawableAttr = 0;
    private int defaultUrlAttr = 0;
    private int squareDrawableAttr = R.attr.activity_square_image_drawable;
    private int squareUrlAttr = R.attr.activity_square_image_url;

    public TitleListAdapter(Context paramContext, ListHost paramHost, String paramString)
    {
        this.host = paramHost;
        Resources localResources = paramContext.getResources();
        if (localResources != null)
        {
            this.titles = localResources.getStringArray(R.array.activity_000_titles);
            this.subtitles = localResources.getStringArray(R.array.activity_000_subtitles);
            this.descriptions = localResources.getStringArray(R.array.activity_000_descriptions);
            this.classesArrayId = R.array.activity_000_classes;
            try
            {
                this.iconsArray = localResources.obtainTypedArray(R.array.activity_000_icons_48dp);
            }
            catch (Resources.NotFoundException localNotFoundException)
            {
                this.iconsArray = null;
            }
        }
        this.highlightEnabled = false;
        this.headerText = paramString;
    }

    public static void init()
    {
    }

    @Override
    public final int getItemCount()
    {
        return this.titles.length + this.extraItemCount;
    }

    @Override
    public final int getItemViewType(int paramInt)
    {
        return 0;
    }

    @Override
    public final long getItemId(int paramInt)
    {
        return -1L;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup paramViewGroup, int paramInt)
    {
        Context localContext = paramViewGroup.getContext();
        ViewDataBinding localk = DataBindingUtil.inflate(LayoutInflater.from(localContext), this.itemLayoutId, paramViewGroup, false);
        if (this.footerBinding == null && !ThemeUtils.inflatesPerItem())
            this.footerBinding = DataBindingUtil.inflate(LayoutInflater.from(localContext), this.itemLayoutId, paramViewGroup, false);
        localk.setVariable(BR.footer, this.footerBinding);
        localk.setVariable(BR.selectedIndex, this.selectedIndex);
        localk.setVariable(BR.headerText, this.headerText);
        return new BindingViewHolder(localk);
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView paramRecyclerView)
    {
        this.recyclerView = paramRecyclerView;
    }

    @Override
    public final void onDetachedFromRecyclerView(RecyclerView paramRecyclerView)
    {
        this.recyclerView = null;
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder paramViewHolder)
    {
        BindingViewHolder localav = (BindingViewHolder)paramViewHolder;
        this.boundCount = (-1 + this.boundCount);
        Glide.clear(new ViewHolderTarget(localav));
        for (BoundImageTarget target : localav.imageTargets)
            Glide.clear(target);
        localav.imageTargets.clear();
        if (localav.binding != null)
        {
            Context localContext = localav.itemView.getContext();
            if ((localContext instanceof ItemImageProvider))
            {
                ImageView localImageView2 = (ImageView)((ItemImageProvider)localContext).getItemImageViewFromBinding(localav.binding);
                if (localImageView2 != null)
                    Glide.clear(localImageView2);
            }
            else
            {
                ImageView localImageView1 = (ImageView)localav.itemView.findViewById(R.id.itemImage);
                if (localImageView1 != null)
                    Glide.clear(localImageView1);
            }
        }
        super.onViewRecycled(localav);
    }

    @Override
    public final boolean onFailedToRecycleView(RecyclerView.ViewHolder paramViewHolder)
    {
        return super.onFailedToRecycleView((BindingViewHolder)paramViewHolder);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder paramViewHolder, int paramInt)
    {
        BindingViewHolder localav = (BindingViewHolder)paramViewHolder;
        this.boundCount = (1 + this.boundCount);
        if (this.listener != null)
            this.listener.onBoundCountChanged(this.boundCount, getItemCount());
        ViewDataBinding localk = localav.binding;
        localk.setVariable(BR.gravity, Gravity.START);
        localk.setVariable(BR.position, localav.getAdapterPosition());
        Context localContext = localk.getRoot().getContext();
        if (ThemeUtils.inflatesPerItem())
            localk.setVariable(BR.footer, DataBindingUtil.inflate(LayoutInflater.from(localContext), this.itemLayoutId, null, false));
        if (paramInt < this.titles.length)
            ThemeUtils.themeIdForClass(localContext, IntentLauncher.getClassName(localContext, this.classesArrayId, paramInt));
        if ((this.highlightEnabled) && (this.loaders != null) && (paramInt < this.loaders.length) && (this.loaders[paramInt] == null))
            this.loaders[paramInt] = new ItemCache(this.cacheCapacity);
        if (this.listener != null)
            this.listener.onItemBind(paramInt);
        ListItem localaf;
        if ((this.extraItemCount > 0) && (paramInt >= this.titles.length))
        {
            // Items past the resource arrays are generated from the format strings
            localaf = new ListItem.Builder().setHighlightEnabled(this.highlightEnabled)
                    .setTitle(String.format(this.titleFormat, Integer.valueOf(paramInt)))
                    .setSubtitle(String.format(this.subtitleFormat, Integer.valueOf(paramInt)))
                    .setDescription(this.descriptionFormat)
                    .setWideImageRequest(String.format(this.imageUrlFormat, Integer.valueOf(this.extraOffset + paramInt)), EmptySignature.obtain())
                    .setDefaultImageRequest(String.format(this.imageUrlFormat, Integer.valueOf(this.extraOffset + paramInt)), EmptySignature.obtain())
                    .setLayoutId(this.itemLayoutId)
                    .setHost(this.host)
                    .build();
        }
        else
        {
            Context localContext2 = localk.getRoot().getContext();
            boolean bool = this.highlightEnabled;
            int themeId = ThemeUtils.themeIdForClass(localContext2, IntentLauncher.getClassName(localContext2, this.classesArrayId, paramInt));
            ContextThemeWrapper localObject = new ContextThemeWrapper(localContext2, themeId);
            int m = ThemeUtils.resolveColor(localObject, R.attr.colorPrimary);

            String str6 = resolveStringAttr(localObject, this.wideUrlAttr);
            Key localc2;
            int n;
            if (str6 != null)
            {
                localc2 = EmptySignature.obtain();
                n = ThemeUtils.resolveResourceId(localObject, this.wideDrawableAttr);
            }
            else
            {
                str6 = resolveUrlAttr(localObject, this.wideDrawableAttr);
                localc2 = createRequestBuilder(localObject, str6);
                n = 0;
            }

            String str7 = resolveStringAttr(localObject, this.squareUrlAttr);
            Key localc3;
            int i12;
            if (str7 != null)
            {
                localc3 = EmptySignature.obtain();
                i12 = ThemeUtils.resolveResourceId(localObject, this.squareDrawableAttr);
            }
            else
            {
                str7 = resolveUrlAttr(localObject, this.squareDrawableAttr);
                localc3 = createRequestBuilder(localObject, str7);
                i12 = 0;
            }

            String str8 = resolveStringAttr(localObject, this.defaultUrlAttr);
            Key localc4;
            int i13;
            if (str8 != null)
            {
                localc4 = EmptySignature.obtain();
                i13 = ThemeUtils.resolveResourceId(localObject, this.defaultDrawableAttr);
            }
            else
            {
                str8 = resolveUrlAttr(localObject, this.defaultDrawableAttr);
                localc4 = createRequestBuilder(localObject, str8);
                i13 = 0;
            }

            int i14 = this.iconsArray != null ? this.iconsArray.getResourceId(paramInt, 0) : 0;
            ListItem.Builder localb1 = new ListItem.Builder();
            localb1.setTitle(this.titles[paramInt]).setSubtitle(this.subtitles[paramInt])
                    .setDescription(this.descriptions[paramInt]).setWideImage(str6, localc2, n)
                    .setDefaultImage(str8, localc4, i13).setSquareImage(str7, localc3, i12)
                    .setIconResId(i14).setLayoutId(this.itemLayoutId).setPrimaryColor(m)
                    .setHighlightEnabled(bool).setHost(this.host)
                    .setContext(localContext2);
            localaf = localb1.build();
            localk.setVariable(BR.item, localaf);
        }
        if ((this.loaders != null) && (paramInt < this.loaders.length))
            localaf.cache = this.loaders[paramInt];
        else
            localaf.cache = null;
        localaf.payload = null;
        localaf.imageTargets = localav.imageTargets;
        localk.setVariable(BR.item, localaf);
        localk.executePendingBindings();
    }

    private static Key createRequestBuilder(Context paramContext, String paramString)
    {
        return paramString != null ? ApplicationVersionSignature.obtain(paramContext) : null;
    }

    private static String resolveUrlAttr(Context paramContext, int paramInt)
    {
        String str = null;
        if (paramInt != 0)
        {
            int i = ThemeUtils.resolveResourceId(paramContext, paramInt);
            if (i != 0)
                str = ThemeUtils.resourceUri(paramContext, i);
        }
        return str;
    }

    private static String resolveStringAttr(Context paramContext, int paramInt)
    {
        String str = null;
        if (paramInt != 0)
        {
            String str2 = ThemeUtils.resolveString(paramContext, paramInt);
            if (!"".equals(str2))
                str = str2;
        }
        return str;
    }
}
