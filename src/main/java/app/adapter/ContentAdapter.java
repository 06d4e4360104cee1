/*
 * Binds a list of string maps to RecyclerView rows in one of nine item layouts, chosen once by the
 * viewType given to the constructor rather than per row; any value outside 0 to 8 falls to the
 * bookshelf_item layout. onCreateViewHolder inflates the layout and stores its views in a holder,
 * then onBindViewHolder casts that holder back and fills it from the map at the position. The two
 * switches must therefore stay paired case by case. Clicks go to listeners that receive this
 * adapter, a number, and an id or the whole map.
 */
package app.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.callback2.BookshelfHolder;
import app.callback2.CategoryListHolder;
import app.donation.CatalogueItemClickListener;
import app.donation.TransactionHolder;
import util.RoundedCornersTransform;
import ui.ActionClickListener;
import ui.HeaderClickListener;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import id.weldelin.kbk5944607.R;

import java.io.File;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;

import util.AppBroadcastLogger;

public final class ContentAdapter extends RecyclerView.Adapter
{
    // selects which item layout and binding this adapter uses
    public final int viewType;
    /**
     * Each element is cast to HashMap<String, String> when bound; an element of another type
     * throws ClassCastException, caught only where the cast sits inside a try.
     */
    public final ArrayList items;
    public final Context context;

    /**
     * The list is kept by reference, so later changes to it show only after the adapter is
     * notified.
     */
    public ContentAdapter(int viewType, Context context, ArrayList items)
    {
        this.viewType = viewType;
        this.items = items;
        this.context = context;
    }

    /**
     * Both branches return the superclass value, so all rows report one type and share one pool of
     * recycled holders.
     */
    @Override
    public int getItemViewType(int position)
    {
        switch(viewType)
        {
            case 7 :
                return super.getItemViewType(position);

            default :
                return super.getItemViewType(position);
        }
    }

    /**
     * Every branch returns items.size(), so the count is the list size whatever viewType is; a
     * null list throws NullPointerException here.
     */
    @Override
    public int getItemCount()
    {
        switch (viewType)
        {
            case 3 :
                return items.size();

            case 6 :
                return items.size();

            case 5 :
                return items.size();

            case 1 :
                return items.size();

            case 4 :
                return items.size();

            case 2 :
                return items.size();

            case 0 :
                return items.size();

            case 8 :
                return items.size();

            case 7 :
                return items.size();

            default :
                return items.size();
        }
    }

    /**
     * Picks the binding by this.viewType, not by the holder, and casts holder to the class the
     * matching case of onCreateViewHolder builds. Cases 3, 8, 1 and 4 catch exceptions inside
     * their try blocks and leave the row filled only up to the failing step; the other cases let
     * exceptions reach RecyclerView.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position)
    {
        switch(viewType)
        {
            case 3 :
                final HashMap<String, String> hashMap = (HashMap<String, String>) items.get(position);
                try
                {
                    RecommendedHolder recommendedHolder = (RecommendedHolder) holder;
                    // A null id is still passed to the row listener below.
                    final String kontenId = hashMap.get("id_konten");

                    recommendedHolder.title.setText(hashMap.get("judul"));
                    recommendedHolder.author.setText(hashMap.get("nama"));
                    // With stok "4" and qty "10" this reads "<stock> : 4 / 10"; a missing key is
                    // concatenated as "null".
                    recommendedHolder.stock.setText(context.getString(R.string.stock)+" : "+hashMap.get("stok")+" / "+hashMap.get("qty"));
                    // When "sinopsis" is absent the TextView is cleared, so a recycled row shows no
                    // earlier book's synopsis.
                    if (hashMap.containsKey("sinopsis"))
                    {
                        recommendedHolder.sinopsis.setText(Html.fromHtml(hashMap.get("sinopsis"), Html.FROM_HTML_MODE_COMPACT));
                    }
                    else
                    {
                        recommendedHolder.sinopsis.setText("");
                    }

                    RequestCreator requestCreator = Picasso.get()
                            .load(hashMap.get("img_file"));
                    requestCreator.noFade();
                    // fit() waits until the cover view is measured and scales the image to that
                    // size.
                    requestCreator.fit();

                    requestCreator.transform(new RoundedCornersTransform(22));

                    requestCreator.into(recommendedHolder.cover);

                    // The whole row container takes the click, handing kontenId to the listener
                    // with 10.
                    recommendedHolder.container.setOnClickListener(new ActionClickListener(
                            10, ContentAdapter.this, kontenId));
                }

                catch(Exception e)
                {
                    // After the trace is printed the row stays as far as it was filled.
                    e.printStackTrace();
                }
                break;

            case 8 :

                // These casts sit outside the try, so a wrong element or holder type escapes to
                // RecyclerView.
                final HashMap<String, String> mapItem = (HashMap<String, String>) items.get(position);
                final CategoryListHolder categoryListHolder = (CategoryListHolder) holder;

                try
                {
                    final String categoryId = mapItem.get("id_kategori");
                    final String categoryTitle = mapItem.get("nama_kategori");
                    categoryListHolder.title.setText(categoryTitle);

                    // The listener receives the whole map, with 19.
                    categoryListHolder.container.setOnClickListener(new ActionClickListener(
                            19, ContentAdapter.this, mapItem));
                }

                catch(Exception e)
                {
                    e.printStackTrace();
                }
                break;

            case 1 :

                try
                {
                    HashMap<String, String> map = (HashMap<String, String>) items.get(position);
                    CategoryHolder categoryHolder = (CategoryHolder) holder;

                    String categoryTitle;

                    // The title comes from "nama_kategori" either way; only the listener depends
                    // on "id_kategori", with the map and 9 when it is present and
                    // HeaderClickListener with 22 when it is not.
                    if (map.containsKey("id_kategori"))
                    {
                        categoryTitle = map.get("nama_kategori");
                        categoryHolder.title.setText(categoryTitle);

                        categoryHolder.container.setOnClickListener(new ActionClickListener(
                                9, ContentAdapter.this, map));
                    }

                    else
                    {
                        categoryTitle = map.get("nama_kategori");
                        categoryHolder.title.setText(categoryTitle);
                        categoryHolder.container.setOnClickListener(new HeaderClickListener(
                                22, ContentAdapter.this));
                    }

                }

                catch(Exception e)
                {
                    // Unlike the other try blocks, errors here go to AppBroadcastLogger tagged
                    // "[LIBAPP]".
                    AppBroadcastLogger.logError(e, "[LIBAPP]");
                }
                break;

            case 0 :

                // No try here, so a wrong type or a failing lookup throws out of onBindViewHolder.
                final HashMap<String, String> m = (HashMap<String, String>) items.get(position);
                final QuotesHolder quotesHolder = (QuotesHolder) holder;

                {
                    String title = m.get("judul");
                    quotesHolder.title.setText(title);

                    String author = m.get("penulis");;
                    quotesHolder.author.setText(author);

                    String publisher = m.get("penerbit");
                    quotesHolder.publisher.setText(publisher);

                    // A "total" of "5" shows "5 <quotes>"; a missing key shows "null <quotes>".
                    String total = m.get("total")+" "+context.getString(R.string.quotes);
                    quotesHolder.totalQuote.setText(total);

                    RequestCreator requestCreator = Picasso.get()
                            .load(m.get("img_file"));
                    requestCreator.noFade();
                    requestCreator.fit();
                    // The placeholder drawable shows in the cover until the image arrives.
                    requestCreator.placeholder(R.drawable.ic_image_placeholder);

                    requestCreator.transform(new RoundedCornersTransform(22));

                    requestCreator.into(quotesHolder.cover);

                    quotesHolder.container.setOnClickListener(new ActionClickListener(
                            8, ContentAdapter.this, m));
                }
                break;

            case 4 :

                try
                {
                    final HashMap<String, String> itemMap = (HashMap<String, String>) items.get(position);
                    RecommendedPublisherHolder recommendedPublisherHolder = (RecommendedPublisherHolder) holder;
                    final String kontenId = itemMap.get("id_konten");;

                    String bukuTitle = itemMap.get("judul");
                    String bukuPenulis = itemMap.get("penulis");
                    String bukuPenerbit = itemMap.get("penerbit");
                    // For stok "4" and qty "10" this gives "<stock>: 4 / 10", with no space before
                    // the colon as case 3 has.
                    String stock = context.getString(R.string.stock)+": "+itemMap.get("stok") + " / "+itemMap.get("qty");
                    String imgFile = itemMap.get("img_file");

                    recommendedPublisherHolder.title.setText(bukuTitle);
                    recommendedPublisherHolder.author.setText(bukuPenulis);
                    recommendedPublisherHolder.publisher.setText(bukuPenerbit);
                    recommendedPublisherHolder.stock.setText(stock);

                    RequestCreator requestCreator = Picasso.get()
                            .load(imgFile);
                    requestCreator.noFade();
                    requestCreator.placeholder(R.drawable.ic_book_placeholder);
                    requestCreator.fit();

                    requestCreator.transform(new RoundedCornersTransform(22));

                    requestCreator.into(recommendedPublisherHolder.cover);

                    recommendedPublisherHolder.container.setOnClickListener(new ActionClickListener(
                            11, ContentAdapter.this, kontenId));
                }

                catch(Exception e)
                {
                    e.printStackTrace();
                }
                break;

            case 2:

                // No try here either, so exceptions reach RecyclerView.
                HashMap<String, String> mapx = (HashMap<String, String>) items.get(position);
                PatronHolder patronHolder = (PatronHolder) holder;

                String fullname = mapx.get("nama");
                patronHolder.fullname.setText(fullname);
                // A "qty" of "3" reads "<donate> 3 <books>".
                String stock = context.getString(R.string.donate)+" "+mapx.get("qty")+" "+context.getString(R.string.books);
                patronHolder.qty.setText(stock);

                // requestCreator and stock are declared at switch scope here; cases 5, 6 and the
                // default assign and reuse them, so moving these declarations into a block stops
                // those cases compiling.
                RequestCreator requestCreator = Picasso.get()
                        .load(mapx.get("url_photo"));
                requestCreator.noFade();
                requestCreator.fit();
                requestCreator.transform(new RoundedCornersTransform(22));


                // The request starts only at into(), so setting the placeholder after the
                // transform has the same effect as setting it before.
                requestCreator.placeholder(R.drawable.ic_image_placeholder);
                requestCreator.into(patronHolder.profileImage);
                break;

            case 5 :

                final HashMap<String, String> hashMapx = (HashMap<String, String>) items.get(position);
                HomepageHolder homepageHolder = (HomepageHolder) holder;
                // kontenId is null when the map lacks "id_konten" and is passed to the listener as
                // it is.
                final String kontenId = hashMapx.get("id_konten");

                // kondisi detail konten bisa berbeda per menu page

                if (hashMapx.containsKey("judul"))
                {
                    homepageHolder.title.setText(hashMapx.get("judul"));
                }

                if (hashMapx.containsKey("penulis"))
                {
                    homepageHolder.author.setText(hashMapx.get("penulis"));
                }

                // Without "img_file" no image request is made for this cover.
                if (hashMapx.containsKey("img_file"))
                {
                    requestCreator = Picasso.get()
                            .load(hashMapx.get("img_file"));
                    requestCreator.noFade();
                    requestCreator.fit();
                    requestCreator.transform(new RoundedCornersTransform(22));
                    requestCreator.into(homepageHolder.cover);
                }

                // stok="0" shows the out_of_stock string, and stok="4" with qty="10" shows
                // "<stock> 4 / 10". A missing "stok" hides the view, and a present one shows it
                // again on a recycled row.
                if (hashMapx.containsKey("stok"))
                {
                    homepageHolder.stock.setVisibility(View.VISIBLE);
                    if (!hashMapx.get("stok").equals("0"))
                    {
                        stock = context.getString(R.string.stock)+" "+hashMapx.get("stok")+" / "+hashMapx.get("qty");
                        homepageHolder.stock.setText(stock);
                    }

                    else
                    {
                        stock = context.getString(R.string.out_of_stock);
                        homepageHolder.stock.setText(stock);
                    }

                }

                else
                {
                    homepageHolder.stock.setVisibility(View.GONE);
                }

                // A present "total" other than "0" overrides the stok text and forces the view
                // visible: total "3" gives "3 <books_donation>". A total of "0" leaves the view as
                // the stok branch set it.
                if (hashMapx.containsKey("total"))
                {
                    if (!hashMapx.get("total").equals("0"))
                    {
                        homepageHolder.stock.setVisibility(View.VISIBLE);
                        stock = hashMapx.get("total")+" "+context.getString(R.string.books_donation);
                        homepageHolder.stock.setText(stock);
                    }
                }

                // The click hands kontenId to the listener with 12.
                homepageHolder.container.setOnClickListener(new ActionClickListener(
                        12, ContentAdapter.this, kontenId));
                break;

            case 6 :

                final HashMap<String, String> top_reader_listenerHashMap = (HashMap<String, String>) items.get(position);
                TopReaderHolder topReaderHolder = (TopReaderHolder) holder;

                String name = top_reader_listenerHashMap.get("nama");
                topReaderHolder.profileName.setText(name);

                String durasi = top_reader_listenerHashMap.get("durasi");
                topReaderHolder.duration.setText(durasi);

                // Unlike the other image loads, the photo gets no rounded-corner transform and no
                // placeholder.
                requestCreator = Picasso.get()
                        .load(top_reader_listenerHashMap.get("photo"));
                requestCreator.noFade();
                requestCreator.fit();

                requestCreator.into(topReaderHolder.profileImage);
                break;

            case 7 :
                HashMap<String, String> mapTransaction = (HashMap<String, String>) items.get(position);

                TransactionHolder transactionHolder = (TransactionHolder) holder;

                final String kontenPesanan = mapTransaction.get("id");
                final String sts = mapTransaction.get("sts");
                final String tanggalTransaksi = mapTransaction.get("tgl_input");
                final String jenisPesanan = mapTransaction.get("jenis");
                final String invoiceNumber = mapTransaction.get("nomor_po");

                // Each of the four amounts must be an integer string within int range; anything
                // else, null included, throws NumberFormatException here, outside any try.
                int total = Integer.valueOf(mapTransaction.get("total_harga"));
                int discount = Integer.valueOf(mapTransaction.get("diskon_rupiah"));
                int grandTotal = Integer.valueOf(mapTransaction.get("grand_total"));
                int fee = Integer.valueOf(mapTransaction.get("kode_unik"));

                String donationType = "";

                // jenisPesanan must be non-null; every value other than "DONASI_BELI" is labeled
                // point_donation_type.
                if (jenisPesanan.equals("DONASI_BELI"))
                {
                    donationType = context.getString(R.string.book_donation_type);
                }

                else
                {
                    donationType = context.getString(R.string.point_donation_type);
                }

                transactionHolder.donationType.setText(donationType);
                transactionHolder.transactionDate.setText(tanggalTransaksi);
                transactionHolder.invoiceNo.setText(invoiceNumber);

                // The pattern groups digits in threes with the default locale's grouping
                // separator, so 1500000 shows as "Rp. 1,500,000" where that separator is a comma.
                NumberFormat decimalFormat = new DecimalFormat("#,###,###");
                String formattedValue = "Rp. "+decimalFormat.format(total);
                transactionHolder.total.setText(formattedValue);

                formattedValue = "Rp. "+decimalFormat.format(grandTotal);
                transactionHolder.grandTotal.setText(formattedValue);

                formattedValue = "Rp. "+decimalFormat.format(fee);
                transactionHolder.fee.setText(formattedValue);

                formattedValue = "Rp. "+decimalFormat.format(discount);
                transactionHolder.discount.setText(formattedValue);

                // "sts" must be non-null. Only "2", "0" and "9" set the text and color; any other
                // value clears both, as the layout has them.
                if (sts.equals("2"))
                {
                    transactionHolder.paymentStatus.setText(context.getString(R.string.tab_success));
                    transactionHolder.paymentStatus.setBackgroundColor(context.getColor(R.color.greenLime));
                }

                else
                {
                    if (sts.equals("0"))
                    {
                        transactionHolder.paymentStatus.setText(context.getString(R.string.tab_pending));
                        transactionHolder.paymentStatus.setBackgroundColor(context.getColor(R.color.primary_dark_color));
                    }

                    else if (sts.equals("9"))
                    {
                        transactionHolder.paymentStatus.setText(context.getString(R.string.cancelled));
                        transactionHolder.paymentStatus.setBackgroundColor(context.getColor(R.color.red));
                    }

                    else
                    {
                        transactionHolder.paymentStatus.setText(null);
                        transactionHolder.paymentStatus.setBackground(null);
                    }

                }

                // A click on the row hands the "id" value and 3 to CatalogueItemClickListener.
                transactionHolder.container.setOnClickListener(new CatalogueItemClickListener(
                        ContentAdapter.this, kontenPesanan, 3));

                break;

            default :

                // Reached for every viewType outside 0 to 8.
                final HashMap<String, String> mapBook = (HashMap<String, String>) items.get(position);
                BookshelfHolder bookshelfHolder = (BookshelfHolder) holder;

                // btnReturn is hidden on every bind, and only btnRead gets a listener.
                bookshelfHolder.btnReturn.setVisibility(View.GONE);

                // "cover" is read as a local file path; a missing key makes new File throw
                // NullPointerException.
                final File cover = new File(mapBook.get("cover"));

                // Uri.fromFile gives a file URI, so Picasso reads the cover from local storage
                // instead of the network.
                requestCreator = Picasso.get().load(Uri.fromFile(cover));
                requestCreator.noFade();
                requestCreator.placeholder(R.drawable.ic_image_placeholder);
                requestCreator.fit();
                requestCreator.transform(new RoundedCornersTransform(22));
                requestCreator.into(bookshelfHolder.cover);

                final String bookshelfTitle = mapBook.get("title");
                bookshelfHolder.title.setText(bookshelfTitle);

                final String bookshelfAuthor = mapBook.get("author");
                bookshelfHolder.author.setText(bookshelfAuthor);

                final String bookshelfPublisher = mapBook.get("publisher");
                bookshelfHolder.publisher.setText(bookshelfPublisher);

                // The listener gets the whole map with 20.
                bookshelfHolder.btnRead.setOnClickListener(new ActionClickListener(
                        20, ContentAdapter.this, mapBook));

                break;
        }
    }

    /**
     * Switches on the field and not on its viewType parameter. It inflates with the parent so the
     * layout params come from it, but with attachToRoot false because RecyclerView attaches rows
     * itself. Each case fills every holder field that the same case in onBindViewHolder reads.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        switch(this.viewType)
        {
            case 3 :
                View view = LayoutInflater.from(context).inflate(R.layout.recommended_item, parent,false);
                RecommendedHolder recommendedHolder = new RecommendedHolder(view);
                recommendedHolder.title = view.findViewById(R.id.title);
                recommendedHolder.author = view.findViewById(R.id.author);
                recommendedHolder.stock = view.findViewById(R.id.stock);
                recommendedHolder.cover = view.findViewById(R.id.cover);
                recommendedHolder.container = view.findViewById(R.id.container);
                recommendedHolder.sinopsis = view.findViewById(R.id.sinopsis);
                return recommendedHolder;

            case 8 :

                view = LayoutInflater.from(context).inflate(R.layout.category_list_item, parent, false);
                CategoryListHolder categoryListHolder = new CategoryListHolder(view);
                categoryListHolder.title = view.findViewById(R.id.title);
                categoryListHolder.container = view.findViewById(R.id.container);

                return categoryListHolder;

            case 1 :
                view = LayoutInflater.from(context).inflate(R.layout.category_item, parent, false);
                CategoryHolder categoryHolder = new CategoryHolder(view);
                categoryHolder.container = view.findViewById(R.id.container);
                categoryHolder.title = view.findViewById(R.id.title);
                return categoryHolder;

            case 0 :
                view = LayoutInflater.from(context).inflate(R.layout.user_quotes_item, parent, false);
                QuotesHolder quotesHolder = new QuotesHolder(view);
                quotesHolder.title = view.findViewById(R.id.title);
                quotesHolder.author = view.findViewById(R.id.author);
                quotesHolder.publisher = view.findViewById(R.id.publisher);
                quotesHolder.totalQuote = view.findViewById(R.id.totalQuote);
                quotesHolder.container = view.findViewById(R.id.container);
                quotesHolder.cover = view.findViewById(R.id.cover);
                return quotesHolder;

            case 4 :
                // Case 4 reuses recommended_item and also looks up a publisher view, where case 3
                // looks up sinopsis instead.
                view = LayoutInflater.from(context).inflate(R.layout.recommended_item, parent, false);
                RecommendedPublisherHolder recommendedPublisherHolder = new RecommendedPublisherHolder(view);
                recommendedPublisherHolder.container = view.findViewById(R.id.container);
                recommendedPublisherHolder.title = view.findViewById(R.id.title);
                recommendedPublisherHolder.author = view.findViewById(R.id.author);
                recommendedPublisherHolder.stock = view.findViewById(R.id.stock);
                recommendedPublisherHolder.publisher = view.findViewById(R.id.publisher);
                recommendedPublisherHolder.cover = view.findViewById(R.id.cover);
                return recommendedPublisherHolder;

            case 5 :
                view = LayoutInflater.from(context).inflate(R.layout.homepage_item, parent, false);
                HomepageHolder homepageHolder = new HomepageHolder(view);
                homepageHolder.cover = view.findViewById(R.id.cover);
                homepageHolder.title = view.findViewById(R.id.title);
                homepageHolder.author = view.findViewById(R.id.author);
                homepageHolder.stock = view.findViewById(R.id.stock);
                homepageHolder.container = view.findViewById(R.id.container);
                return homepageHolder;

            case 2 :
                view = LayoutInflater.from(context).inflate(R.layout.patrons_item, parent, false);
                PatronHolder patronHolder = new PatronHolder(view);
                patronHolder.profileImage = view.findViewById(R.id.profileImage);
                patronHolder.fullname = view.findViewById(R.id.fullname);
                patronHolder.qty = view.findViewById(R.id.qty);
                return patronHolder;

            case 6 :
                view = LayoutInflater.from(context).inflate(R.layout.top_reader_item, parent, false);
                TopReaderHolder topReaderHolder = new TopReaderHolder(view);
                topReaderHolder.profileImage = view.findViewById(R.id.profileImage);
                topReaderHolder.profileName = view.findViewById(R.id.profileName);
                topReaderHolder.duration = view.findViewById(R.id.duration);
                return topReaderHolder;

            case 7 :
                // Every text view bound in case 7 is looked up here; a view missing from
                // transaction_item would make its setText throw on bind.
                view = LayoutInflater.from(context).inflate(R.layout.transaction_item, parent, false);
                TransactionHolder transactionHolder = new TransactionHolder(view);
                transactionHolder.container = view.findViewById(R.id.container);
                transactionHolder.transactionDate = view.findViewById(R.id.transactionDate);
                transactionHolder.paymentStatus = view.findViewById(R.id.paymentStatus);
                transactionHolder.invoiceNo = view.findViewById(R.id.invoiceNo);
                transactionHolder.total = view.findViewById(R.id.total);
                transactionHolder.discount = view.findViewById(R.id.discount);
                transactionHolder.fee = view.findViewById(R.id.fee);
                transactionHolder.grandTotal = view.findViewById(R.id.grandTotal);
                transactionHolder.paymentStatus = view.findViewById(R.id.paymentStatus);
                transactionHolder.donationType = view.findViewById(R.id.donationType);

                return transactionHolder;

            default :
                // Any viewType outside 0 to 8 gets this layout, matching the default binding.
                view = LayoutInflater.from(context).inflate(R.layout.bookshelf_item, parent, false);
                BookshelfHolder bookshelfHolder = new BookshelfHolder(view);
                bookshelfHolder.btnRead = view.findViewById(R.id.btnRead);
                bookshelfHolder.btnReturn = view.findViewById(R.id.btnReturn);
                bookshelfHolder.cover = view.findViewById(R.id.cover);
                bookshelfHolder.title = view.findViewById(R.id.title);
                bookshelfHolder.author = view.findViewById(R.id.author);
                bookshelfHolder.publisher = view.findViewById(R.id.publisher);
                return bookshelfHolder;
        }

    }


}
