/*
 * RecyclerView adapter that binds a list of titled rows through data binding. Rows up to the
 * length of the titles resource array come from parallel string arrays plus theme attributes of
 * the activity class named at that position. Positions after those, counted by extraItemCount, are
 * generated from format strings. onBindViewHolder builds a ListItem for each position and hands it
 * to the row binding, while onViewRecycled cancels the Glide loads tied to the holder. Between
 * them the two keep boundCount in step and report it to the listener, and every row shares the
 * selectedIndex observable and the header text.
 */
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
    /**
     * One observable is handed to every row binding, so a change to it reaches all bound rows.
     */
    final ObservableInt selectedIndex = new ObservableInt();
    protected int itemLayoutId = R.layout.list_square_title_subtitle_01;
    private ListHost host;
    private int classesArrayId;
    private String[] titles;
    private String[] subtitles;
    private String[] descriptions;
    /**
     * Indexed by adapter position; an entry is created on bind when highlightEnabled is true, and
     * positions outside the array bind with a null cache.
     */
    private ItemCache[] loaders;
    private RecyclerView recyclerView;
    private int preloadCount = 10;
    /**
     * Capacity given to each ItemCache created in onBindViewHolder.
     */
    private int cacheCapacity = 10;
    boolean highlightEnabled;
    private String imageUrlFormat;
    private String titleFormat;
    private String subtitleFormat;
    private String descriptionFormat;
    /**
     * Generated rows added after the resource-backed ones; extraOffset shifts the index put into
     * imageUrlFormat for them, so with offset 100, position 12 formats 112.
     */
    private int extraItemCount;
    private int extraOffset;
    /**
     * A single extra inflation of the item layout, set as the footer variable of every row unless
     * ThemeUtils asks for one per item.
     */
    private ViewDataBinding footerBinding;
    /**
     * Rows bound minus rows recycled, reported to the listener on each bind.
     */
    private int boundCount;
    private final String headerText;
    private TypedArray iconsArray;
    /**
     * On each bind the Url attribute is tried first as a string and the matching Drawable
     * attribute is the fallback; 0 turns a lookup off, so the default image resolves to null
     * unless these two fields are set.
     */
    private int wideDrawableAttr = R.attr.activity_wide_image_drawable;
    private int wideUrlAttr = R.attr.activity_wide_image_url;
    private int defaultDrawableAttr = 0;
    private int defaultUrlAttr = 0;
    private int squareDrawableAttr = R.attr.activity_square_image_drawable;
    private int squareUrlAttr = R.attr.activity_square_image_url;

    public TitleListAdapter(Context context, ListHost host, String headerText)
    {
        this.host = host;
        Resources resources = context.getResources();
        if (resources != null)
        {
            this.titles = resources.getStringArray(R.array.activity_000_titles);
            this.subtitles = resources.getStringArray(R.array.activity_000_subtitles);
            this.descriptions = resources.getStringArray(R.array.activity_000_descriptions);
            // Only the array id is stored; class names are looked up per position through
            // IntentLauncher at bind time.
            this.classesArrayId = R.array.activity_000_classes;
            try
            {
                // The icon array is optional: if the resource is missing, iconsArray stays null
                // and every row binds icon id 0.
                this.iconsArray = resources.obtainTypedArray(R.array.activity_000_icons_48dp);
            }
            catch (Resources.NotFoundException ex)
            {
                this.iconsArray = null;
            }
        }
        this.highlightEnabled = false;
        this.headerText = headerText;
    }

    public static void init()
    {
    }

    @Override
    public final int getItemCount()
    {
        // Resource-backed rows come first, then the generated ones; for example, 20 titles and 5
        // extras give 25.
        return this.titles.length + this.extraItemCount;
    }

    @Override
    public final int getItemViewType(int position)
    {
        return 0;
    }

    @Override
    public final long getItemId(int position)
    {
        // Every row returns the same id, -1, so ids cannot tell rows apart.
        return -1L;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        Context context = parent.getContext();
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), this.itemLayoutId, parent, false);
        // With per-item inflation off, the footer is inflated once, on the first view holder, and
        // reused by every later one; with it on, onBindViewHolder sets a new footer on each bind.
        if (this.footerBinding == null && !ThemeUtils.inflatesPerItem())
            this.footerBinding = DataBindingUtil.inflate(LayoutInflater.from(context), this.itemLayoutId, parent, false);
        binding.setVariable(BR.footer, this.footerBinding);
        binding.setVariable(BR.selectedIndex, this.selectedIndex);
        binding.setVariable(BR.headerText, this.headerText);
        return new BindingViewHolder(binding);
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView)
    {
        this.recyclerView = recyclerView;
    }

    @Override
    public final void onDetachedFromRecyclerView(RecyclerView recyclerView)
    {
        this.recyclerView = null;
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder viewHolder)
    {
        BindingViewHolder holder = (BindingViewHolder)viewHolder;
        // Balances the increment in onBindViewHolder, so boundCount tracks the rows currently
        // bound.
        this.boundCount--;
        Glide.clear(new ViewHolderTarget(holder));
        // These are the targets in holder.imageTargets, the list the bound ListItem shares; it is
        // emptied after clearing so the next bind starts fresh.
        for (BoundImageTarget target : holder.imageTargets)
            Glide.clear(target);
        holder.imageTargets.clear();
        if (holder.binding != null)
        {
            Context context = holder.itemView.getContext();
            // A context that implements ItemImageProvider picks the image view from the binding;
            // otherwise the view with id itemImage is cleared if the layout has one.
            if ((context instanceof ItemImageProvider))
            {
                ImageView imageView = (ImageView)((ItemImageProvider)context).getItemImageViewFromBinding(holder.binding);
                if (imageView != null)
                    Glide.clear(imageView);
            }
            else
            {
                ImageView imageView = (ImageView)holder.itemView.findViewById(R.id.itemImage);
                if (imageView != null)
                    Glide.clear(imageView);
            }
        }
        super.onViewRecycled(holder);
    }

    @Override
    public final boolean onFailedToRecycleView(RecyclerView.ViewHolder viewHolder)
    {
        return super.onFailedToRecycleView(viewHolder);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
    {
        BindingViewHolder holder = (BindingViewHolder)viewHolder;
        // The count is raised before the listener call, so the listener sees a total that includes
        // this row.
        this.boundCount++;
        if (this.listener != null)
            this.listener.onBoundCountChanged(this.boundCount, getItemCount());
        ViewDataBinding binding = holder.binding;
        binding.setVariable(BR.gravity, Gravity.START);
        // The binding receives holder.getAdapterPosition(), while the rest of this method uses the
        // position argument.
        binding.setVariable(BR.position, holder.getAdapterPosition());
        Context context = binding.getRoot().getContext();
        if (ThemeUtils.inflatesPerItem())
            binding.setVariable(BR.footer, DataBindingUtil.inflate(LayoutInflater.from(context), this.itemLayoutId, null, false));
        if (position < this.titles.length)
            ThemeUtils.themeIdForClass(context, IntentLauncher.getClassName(context, this.classesArrayId, position));
        // A cache is created once per position and kept across rebinds, only while highlighting is
        // on and the loaders array covers the position.
        if ((this.highlightEnabled) && (this.loaders != null) && (position < this.loaders.length) && (this.loaders[position] == null))
            this.loaders[position] = new ItemCache(this.cacheCapacity);
        if (this.listener != null)
            this.listener.onItemBind(position);
        ListItem item;
        // For generated rows, the title and subtitle formats receive the raw position, the image
        // URL format receives extraOffset + position, and the description format is used as is.
        if ((this.extraItemCount > 0) && (position >= this.titles.length))
        {
            // Items past the resource arrays are generated from the format strings
            item = new ListItem.Builder().setHighlightEnabled(this.highlightEnabled)
                    .setTitle(String.format(this.titleFormat, position))
                    .setSubtitle(String.format(this.subtitleFormat, position))
                    .setDescription(this.descriptionFormat)
                    .setWideImageRequest(String.format(this.imageUrlFormat, this.extraOffset + position), EmptySignature.obtain())
                    .setDefaultImageRequest(String.format(this.imageUrlFormat, this.extraOffset + position), EmptySignature.obtain())
                    .setLayoutId(this.itemLayoutId)
                    .setHost(this.host)
                    .build();
        }
        else
        {
            // Each resource-backed row resolves the theme declared for its activity class and
            // reads its colour and image attributes through a ContextThemeWrapper of that theme.
            int themeId = ThemeUtils.themeIdForClass(context, IntentLauncher.getClassName(context, this.classesArrayId, position));
            ContextThemeWrapper themedContext = new ContextThemeWrapper(context, themeId);
            int primaryColor = ThemeUtils.resolveColor(themedContext, R.attr.colorPrimary);

            // For each image slot, a non-empty string URL attribute wins, and the drawable
            // attribute becomes its placeholder with an empty signature. Otherwise the drawable
            // itself becomes a resource URI signed with the application version, with no
            // placeholder. If neither resolves, both the URL and the signature are null.
            String wideUrl = resolveStringAttr(themedContext, this.wideUrlAttr);
            Key wideSignature;
            int widePlaceholderResId;
            if (wideUrl != null)
            {
                wideSignature = EmptySignature.obtain();
                widePlaceholderResId = ThemeUtils.resolveResourceId(themedContext, this.wideDrawableAttr);
            }
            else
            {
                wideUrl = resolveUrlAttr(themedContext, this.wideDrawableAttr);
                wideSignature = createSignature(themedContext, wideUrl);
                widePlaceholderResId = 0;
            }

            String squareUrl = resolveStringAttr(themedContext, this.squareUrlAttr);
            Key squareSignature;
            int squarePlaceholderResId;
            if (squareUrl != null)
            {
                squareSignature = EmptySignature.obtain();
                squarePlaceholderResId = ThemeUtils.resolveResourceId(themedContext, this.squareDrawableAttr);
            }
            else
            {
                squareUrl = resolveUrlAttr(themedContext, this.squareDrawableAttr);
                squareSignature = createSignature(themedContext, squareUrl);
                squarePlaceholderResId = 0;
            }

            String defaultUrl = resolveStringAttr(themedContext, this.defaultUrlAttr);
            Key defaultSignature;
            int defaultPlaceholderResId;
            if (defaultUrl != null)
            {
                defaultSignature = EmptySignature.obtain();
                defaultPlaceholderResId = ThemeUtils.resolveResourceId(themedContext, this.defaultDrawableAttr);
            }
            else
            {
                defaultUrl = resolveUrlAttr(themedContext, this.defaultDrawableAttr);
                defaultSignature = createSignature(themedContext, defaultUrl);
                defaultPlaceholderResId = 0;
            }

            // getResourceId falls back to 0 when the array holds no resource at this position.
            int iconResId = this.iconsArray != null ? this.iconsArray.getResourceId(position, 0) : 0;
            ListItem.Builder builder = new ListItem.Builder();
            builder.setTitle(this.titles[position]).setSubtitle(this.subtitles[position])
                    .setDescription(this.descriptions[position]).setWideImage(wideUrl, wideSignature, widePlaceholderResId)
                    .setDefaultImage(defaultUrl, defaultSignature, defaultPlaceholderResId).setSquareImage(squareUrl, squareSignature, squarePlaceholderResId)
                    .setIconResId(iconResId).setLayoutId(this.itemLayoutId).setPrimaryColor(primaryColor)
                    .setHighlightEnabled(this.highlightEnabled).setHost(this.host)
                    .setContext(context);
            item = builder.build();
            binding.setVariable(BR.item, item);
        }
        // This runs for both branches, so a generated row also picks up its cache when the array
        // covers its position.
        if ((this.loaders != null) && (position < this.loaders.length))
            item.cache = this.loaders[position];
        else
            item.cache = null;
        item.payload = null;
        // The item shares the holder's target list, so targets added through it are the ones
        // onViewRecycled clears.
        item.imageTargets = holder.imageTargets;
        binding.setVariable(BR.item, item);
        // Applies the new variables now instead of waiting for the next frame.
        binding.executePendingBindings();
    }

    private static Key createSignature(Context context, String url)
    {
        // Glide's application-version signature keys cached copies of resource images to the app's
        // version, so they are reloaded after an update.
        return url != null ? ApplicationVersionSignature.obtain(context) : null;
    }

    private static String resolveUrlAttr(Context context, int attr)
    {
        String url = null;
        if (attr != 0)
        {
            int resId = ThemeUtils.resolveResourceId(context, attr);
            if (resId != 0)
                url = ThemeUtils.resourceUri(context, resId);
        }
        return url;
    }

    private static String resolveStringAttr(Context context, int attr)
    {
        String result = null;
        if (attr != 0)
        {
            String value = ThemeUtils.resolveString(context, attr);
            // An empty string from the theme is treated like an absent attribute, and null is
            // returned.
            if (!"".equals(value))
                result = value;
        }
        return result;
    }
}
