/*
 * Serves six row layouts from one class. The layout is fixed by the viewType field, and the switch
 * never reads RecyclerView's per-position type, so every row in one adapter instance looks the
 * same. onCreateViewHolder inflates the layout and caches its child views on a holder class.
 * onBindViewHolder sends each position to a bind method that reads String values from the HashMap
 * at that position and wires listeners that receive this adapter back. The item list is the
 * caller's own list, read directly on every bind.
 */
package app.donation;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.callback2.CartRemoveListener;
import app.callback2.CartViewHolder;
import app.callback2.DeptClickListener;
import app.callback2.DeptViewHolder;
import app.callback2.PaymentMethodClickListener;
import app.callback2.PaymentViewHolder;
import app.callback2.QuoteViewHolder;

import id.weldelin.kbk5944607.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;

import quotes.QuoteCopyListener;
import util.ActionCallback;
import util.RoundedCornersTransform;

/**
 * RecyclerView adapter shared by several lists; the view type passed at construction
 * selects the item layout and binding.
 */
public class ListItemAdapter extends RecyclerView.Adapter {

    /**
     * Stored as given, not copied, so changes the caller makes to this list are what getItemCount
     * and the bind methods see.
     */
    public final ArrayList items;
    public final Context context;
    /**
     * Either the object the caller passes (the catalogue fragment passes its SwitchCallback) or,
     * in the two-argument constructor, the ActionCallback singleton.
     */
    public final Object api;
    /**
     * This field, not the viewType parameter of onCreateViewHolder, selects the layout.
     */
    public final int viewType;

    // Constructors ----------------------------------------------------------------

    /** Adapter for the given view type. */
    public ListItemAdapter(ArrayList items, Context context, Object api, int viewType) {
        this.viewType = viewType;
        this.items = items;
        this.context = context;
        this.api = api;
    }

    /** Search list adapter (view type 1) using the shared API client. */
    public ListItemAdapter(Context context, ArrayList items) {
        this.viewType = 1;
        this.items = items;
        this.context = context;
        this.api = ActionCallback.getInstance(context);
    }

    // RecyclerView lifecycle ------------------------------------------------------

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any value other than 0 to 4, such as 5 or -1, falls through to the quote layout.
        switch (this.viewType) {
            default: { // QUOTES
                View view = LayoutInflater.from(context).inflate(R.layout.quote_item, parent, false);
                QuoteViewHolder vh = new QuoteViewHolder(view);
                vh.page = view.findViewById(R.id.page);
                vh.quote = view.findViewById(R.id.quotes);
                vh.copyButton = view.findViewById(R.id.btnCopy);
                return vh;
            }
            case 4: { // PAYMENT
                View view = LayoutInflater.from(context).inflate(R.layout.payment_method_item, parent, false);
                PaymentViewHolder vh = new PaymentViewHolder(view);
                vh.logo = view.findViewById(R.id.paymentLogo);
                vh.name = view.findViewById(R.id.paymentName);
                vh.description = view.findViewById(R.id.paymentDescription);
                vh.fee = view.findViewById(R.id.paymentFee);
                vh.container = view.findViewById(R.id.container);
                return vh;
            }
            case 3: { // CART
                View view = LayoutInflater.from(context).inflate(R.layout.cart_item, parent, false);
                CartViewHolder vh = new CartViewHolder(view);
                vh.removeButton = view.findViewById(R.id.btnRemove);
                vh.title = view.findViewById(R.id.title);
                vh.author = view.findViewById(R.id.author);
                vh.publisher = view.findViewById(R.id.publisher);
                vh.price = view.findViewById(R.id.price);
                vh.cover = view.findViewById(R.id.cover);
                return vh;
            }
            case 2: { // DEPT
                View view = LayoutInflater.from(context).inflate(R.layout.dept_item, parent, false);
                DeptViewHolder vh = new DeptViewHolder(view);
                vh.container = view.findViewById(R.id.container);
                vh.title = view.findViewById(R.id.title);
                vh.icon = view.findViewById(R.id.icon);
                return vh;
            }
            case 1: { // SEARCH
                View view = LayoutInflater.from(context).inflate(R.layout.search_generic_item, parent, false);
                SearchViewHolder vh = new SearchViewHolder(view);
                vh.title = view.findViewById(R.id.title);
                vh.author = view.findViewById(R.id.author);
                vh.publisher = view.findViewById(R.id.publisher);
                vh.stock = view.findViewById(R.id.stock);
                vh.cover = view.findViewById(R.id.cover);
                vh.detailsButton = view.findViewById(R.id.btnDetails);
                vh.readButton = view.findViewById(R.id.btnRead);
                return vh;
            }
            case 0: { // CATALOGUE
                View view = LayoutInflater.from(context).inflate(R.layout.catalogue_item, parent, false);
                CatalogueViewHolder vh = new CatalogueViewHolder(view);
                vh.title = view.findViewById(R.id.title);
                vh.author = view.findViewById(R.id.author);
                vh.publisher = view.findViewById(R.id.publisher);
                vh.price = view.findViewById(R.id.price);
                vh.cover = view.findViewById(R.id.cover);
                vh.addToCartButton = view.findViewById(R.id.btnAddToCart);
                vh.buyNowButton = view.findViewById(R.id.btnBuyNow);
                return vh;
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Must match the switch in onCreateViewHolder. If the two differed, the holder cast below
        // would throw ClassCastException.
        switch (viewType) {
            default: // QUOTES
                bindQuote((QuoteViewHolder) holder, position);
                break;
            case 4: // PAYMENT
                bindPayment((PaymentViewHolder) holder, position);
                break;
            case 3: // CART
                bindCart((CartViewHolder) holder, position);
                break;
            case 2: // DEPT
                bindDept((DeptViewHolder) holder, position);
                break;
            case 1: // SEARCH
                bindSearch((SearchViewHolder) holder, position);
                break;
            case 0: // CATALOGUE
                bindCatalogue((CatalogueViewHolder) holder, position);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Tracks the shared list's size, so RecyclerView's rule applies: the owner must notify the
        // adapter after changing the list.
        return items.size();
    }

    // Per-viewType bindings -------------------------------------------------------

    private void bindCatalogue(CatalogueViewHolder holder, int position) {
        // Reads judul, penulis, penerbit, harga_desimal, id and img_file. Text values are cast to
        // CharSequence and id to String, so a value of another type throws ClassCastException
        // during binding.
        HashMap map = (HashMap) items.get(position);
        holder.title.setText((CharSequence) map.get("judul"));
        holder.author.setText((CharSequence) map.get("penulis"));
        holder.publisher.setText((CharSequence) map.get("penerbit"));
        holder.price.setText((CharSequence) map.get("harga_desimal"));
        String id2 = (String) map.get("id");

        // Each builder call sets up the same RequestCreator, and into() starts the load. fit()
        // makes Picasso wait until the cover view has been measured and then scale to its size.
        RequestCreator p = Picasso.get().load((String) map.get("img_file"));
        p.noFade();
        p.fit();
        p.transform(new RoundedCornersTransform(22));
        p.placeholder(R.drawable.ic_image_placeholder);
        p.into(holder.cover, null);

        // Both buttons share one listener class and the row's "id", and differ only by mode 0 or
        // 1.
        holder.buyNowButton.setOnClickListener(new CatalogueButtonListener(0, this, id2));
        holder.addToCartButton.setOnClickListener(new CatalogueButtonListener(1, this, id2));
    }

    private void bindSearch(SearchViewHolder holder, int position) {
        HashMap map = (HashMap) items.get(position);
        // Search rows use "id_konten" as the id and "cover_file" as the image, unlike the "id" and
        // "img_file" keys of catalogue rows.
        String id2 = (String) map.get("id_konten");
        holder.title.setText((CharSequence) map.get("judul"));
        holder.author.setText((CharSequence) map.get("penulis"));
        holder.publisher.setText((CharSequence) map.get("penerbit"));
        // For stok "3" and qty "10" this shows the stock label followed by ": 3/10".
        String stock = context.getString(R.string.stock) + ": " +
                (String) map.get("stok") + "/" + (String) map.get("qty");
        holder.stock.setText(stock);

        RequestCreator p = Picasso.get().load((String) map.get("cover_file"));
        p.noFade();
        p.placeholder(R.drawable.ic_image_placeholder);
        p.fit();
        p.transform(new RoundedCornersTransform(22));
        p.into(holder.cover, null);

        // The details button gets the whole row map, while the read button gets only the id.
        holder.detailsButton.setOnClickListener(new CatalogueItemClickListener(this, map, 0));
        holder.readButton.setOnClickListener(new CatalogueItemClickListener(this, id2, 1));
    }

    private void bindDept(DeptViewHolder holder, int position) {
        HashMap map = (HashMap) items.get(position);
        String title = (String) map.get("nama_departemen");
        String deptId = (String) map.get("id_departemen");

        holder.title.setText(title);

        // Only the presence of the "selected" key is tested, so any value under it, even null,
        // draws the row as selected.
        if (map.containsKey("selected")) {
            holder.container.setBackground(context.getDrawable(R.drawable.dept_item_selected));
            holder.title.setTextColor(context.getColor(R.color.white));
            holder.icon.setColorFilter(ContextCompat.getColor(context, R.color.white));
        } else {
            holder.container.setBackground(context.getDrawable(R.drawable.dept_item_default));
            holder.title.setTextColor(context.getColor(R.color.primary_dark_color));
            holder.icon.setColorFilter(ContextCompat.getColor(context, R.color.primary_dark_color));
        }

        // The listener keeps the position from bind time, not the item itself.
        holder.container.setOnClickListener(new DeptClickListener(this, position));
    }

    private void bindCart(CartViewHolder holder, int position) {
        HashMap map = (HashMap) items.get(position);
        String idKonten = (String) map.get("id_konten");
        String judul = (String) map.get("judul");
        String penulis = (String) map.get("penulis");
        String penerbit = (String) map.get("penerbit");
        String harga = (String) map.get("harga_desimal");
        String imgFile = (String) map.get("img_file");

        holder.title.setText(judul);
        holder.author.setText(penulis);
        holder.publisher.setText(penerbit);
        holder.price.setText(harga);

        RequestCreator p = Picasso.get().load(imgFile);
        p.noFade();
        p.fit();
        p.transform(new RoundedCornersTransform(22));
        p.placeholder(R.drawable.ic_image_placeholder);
        p.into(holder.cover, null);

        // The listener keeps the position from bind time along with the row's id_konten.
        holder.removeButton.setOnClickListener(new CartRemoveListener(position, this, idKonten));
    }

    private void bindPayment(PaymentViewHolder holder, int position) {
        HashMap map = (HashMap) items.get(position);
        String paymentId = (String) map.get("id");
        String logo = (String) map.get("logo");
        String title = (String) map.get("nama");
        String description = (String) map.get("deskripsi");
        String type = (String) map.get("type");
        // fee, persen and choose must be numeric strings. A missing key or text such as "abc"
        // throws NumberFormatException while the row binds.
        int fee = Integer.valueOf((String) map.get("fee"));
        Double percentageCharge = Double.valueOf((String) map.get("persen"));
        String provider = (String) map.get("provider");
        int choose = Integer.valueOf((String) map.get("choose"));

        holder.name.setText(title);
        holder.description.setText(description);
        NumberFormat formatDesimal = new DecimalFormat("#,###,###");

        // A zero percentage shows the flat fee. For example, fee "4500" gives "+Rp. 4,500", while
        // persen "2.5" is rounded by Math.round to 3 and shown as "+ 3% " followed by the label.
        if (percentageCharge == 0) {
            holder.fee.setText("+Rp. " + formatDesimal.format(fee));
        } else {
            long percent = Math.round(percentageCharge);
            holder.fee.setText("+ " + String.valueOf(percent) + "% " +
                    context.getString(R.string.from_total_transaction));
        }

        RequestCreator p = Picasso.get().load(logo);
        p.noFade();
        p.fit();
        p.into(holder.logo, null);

        // choose 0 leaves the row transparent; any other value draws the highlighted background.
        if (choose == 0) {
            holder.container.setBackgroundColor(Color.TRANSPARENT);
        } else {
            holder.container.setBackgroundColor(ContextCompat.getColor(context, R.color.primary_color_transparent));
        }

        // The listener gets every parsed value plus the raw map and the position, so it does not
        // have to parse the row again.
        holder.container.setOnClickListener(new PaymentMethodClickListener(
                this, choose, paymentId, fee, percentageCharge, type, provider, map, position));
    }

    private void bindQuote(QuoteViewHolder holder, int position) {
        HashMap map = (HashMap) items.get(position);
        // Shows the page label followed by " : " and the nomor_halaman value.
        holder.page.setText(context.getString(R.string.page) + " : " + (String) map.get("nomor_halaman"));
        holder.quote.setText((CharSequence) map.get("catatan"));
        // The copy listener gets mode 6, the row map and the holder itself.
        holder.copyButton.setOnClickListener(new QuoteCopyListener(6, this, map, holder));
    }
}
