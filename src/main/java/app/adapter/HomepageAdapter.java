/*
 * Feeds a RecyclerView home screen whose rows are HashMap entries, each choosing its layout
 * through a numeric "type" string. onCreateViewHolder inflates one of four layouts for a group of
 * types. onBindViewHolder turns the row's JSON string into a list with the shared parser, then
 * builds a nested adapter for that type: a banner pager with an auto-scroll timer, horizontal or
 * vertical lists, or a four-column grid. Every bind of a banner row shares the one autoScrollTimer
 * field, so each bind cancels the previous timer before starting its own. Parse or cast failures
 * are caught per row and leave that row only partly bound.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import id.weldelin.kbk5944607.R;
import quotes.QuoteCopyListener;
import util.ActionCallback;
import common.GridSpacingDecoration;
import common.LinearSpacingDecoration;
import util.SpacingItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

import util.AppBroadcastLogger;

public final class HomepageAdapter extends RecyclerView.Adapter {

    /**
     * The adapter holds only one timer; a banner bind cancels whatever is here before replacing
     * it, and nothing else in this class stops it.
     */
    public BannerAutoScroll autoScrollTimer;
    /**
     * Each entry must be a HashMap with a numeric "type" string plus the keys its type reads, such
     * as "data", "rows", "id" or "judul_section".
     */
    public final ArrayList items;
    public final Context context;
    /**
     * Fetched once in the constructor; its fillList turns each JSON array into the list a nested
     * adapter shows, and type 7 looks up the same helper again for its own adapter.
     */
    public final ActionCallback parser;

    public HomepageAdapter(Context context, ArrayList items) {
        this.items = items;
        this.context = context;
        this.parser = ActionCallback.getInstance(context);
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        HashMap item = (HashMap) items.get(position);
        // The type is stored as text, so a missing or non-numeric value throws here; for example
        // "6" becomes view type 6 and later selects the patrons layout.
        return Integer.valueOf((String) item.get("type"));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // Each branch casts the holder to the class onCreateViewHolder made for that type and
        // parses JSON kept as a string in the row; a cast or parse error jumps to that branch's
        // catch, leaving the row as far as it got.
        final HashMap item = (HashMap) items.get(position);
        switch (viewHolder.getItemViewType()) {
            case 1:
                try {
                    final PagerViewHolder holder  = (PagerViewHolder) viewHolder;
                    final ViewPager  viewPager = holder.pager;
                    final ArrayList list = new ArrayList();
                    // Every bind builds a fresh list and a fresh pager adapter from this string.
                    JSONArray jsonArray = new JSONArray((String) item.get("data"));
                    parser.fillList(list, jsonArray);
                    BannerPagerAdapter adapter = new BannerPagerAdapter();
                    adapter.items = list;
                    adapter.context = context;
                    final int countData = list.size();
                    // With an empty list none of the setup below runs, so any earlier adapter,
                    // listener and timer on this pager stay in place.
                    if (countData > 0) {
                        holder.updateDots(countData, countData - 1);
                        viewPager.setAdapter(adapter);
                        // A rebind replaces the earlier page listener and timer.
                        viewPager.clearOnPageChangeListeners();
                        viewPager.addOnPageChangeListener(new BannerPageListener(holder, countData));
                        // Cancelling first stops a timer left from an earlier bind, which would
                        // otherwise keep running alongside the new one, since only this field
                        // refers to it.
                        if (autoScrollTimer != null) {
                            autoScrollTimer.cancel();
                        }
                        autoScrollTimer = new BannerAutoScroll(this, countData, holder);
                        autoScrollTimer.start();
                    }
                } catch (Exception e){
                    // Errors are logged with a tag rather than thrown, so a bad banner row just
                    // stays unbound.
                    AppBroadcastLogger.logError(e, "[EBOOKS]");
                }
                break;

            case 3:
                try {
                    TopReaderViewHolder holder = (TopReaderViewHolder) viewHolder;
                    final RecyclerView recyclerView = holder.recyclerView;
                    JSONArray jsonArray = new JSONArray((String) item.get("data"));
                    // Orientation 0 is LinearLayoutManager.HORIZONTAL, with no reversal.
                    recyclerView.setLayoutManager(new LinearLayoutManager(context, 0, false));
                    ArrayList list = new ArrayList();
                    parser.fillList(list, jsonArray);
                    ContentAdapter adapter = new ContentAdapter(6, context, list);
                    recyclerView.setAdapter(adapter);
                    // Holders are recycled, so the decoration is added only on the first bind;
                    // adding it each time would stack the spacing on every rebind.
                    if (recyclerView.getItemDecorationCount() == 0) {
                        recyclerView.addItemDecoration(new LinearSpacingDecoration(16));
                    }
                    // The listener keeps the position from this bind; if rows move without a
                    // rebind it still refers to the old index.
                    holder.closeButton.setOnClickListener(new HomepageClickListener(position, 0, this));
                } catch (Exception e){
                    AppBroadcastLogger.logError(e, "[EBOOKS]");
                }
                break;

            case 2:
                try {
                    HomeSectionViewHolder holder = (HomeSectionViewHolder) viewHolder;
                    RecyclerView recyclerView = holder.recyclerView;
                    final String sectionId = (String) item.get("id");
                    // Unlike the other types, this one reads its title from the row and its
                    // entries from "rows" instead of "data".
                    CharSequence title = (CharSequence) item.get("judul_section");
                    holder.sectionTitle.setText(title);
                    recyclerView.setLayoutManager(new LinearLayoutManager(context, 0, false));
                    ArrayList list = new ArrayList();
                    JSONArray jsonArray = new JSONArray((String) item.get("rows"));
                    parser.fillList(list, jsonArray);
                    if (recyclerView.getItemDecorationCount() == 0) {
                        recyclerView.addItemDecoration(new LinearSpacingDecoration(16));
                    }
                    ContentAdapter adapter = new ContentAdapter(5, context, list);
                    recyclerView.setAdapter(adapter);
                    // The "more" action receives both the section id and the whole row entry.
                    holder.sectionMore.setOnClickListener(new QuoteCopyListener(4, this, sectionId, item));
                } catch (Exception e) {
                    // Failures here are printed rather than sent to the logger used by types 1, 3
                    // and 5.
                    e.printStackTrace();
                }
                break;

            case 5:
                try {
                    HomeSectionViewHolder holder = (HomeSectionViewHolder) viewHolder;
                    RecyclerView recyclerView = holder.recyclerView;
                    // The title comes from a resource, not the row, and the more button is hidden
                    // below, so this section has no more action.
                    holder.sectionTitle.setText(context.getString(R.string.categories));
                    recyclerView.setLayoutManager(new LinearLayoutManager(context, 0, false));
                    ArrayList list = new ArrayList();
                    JSONArray jsonArray = new JSONArray((String) item.get("data"));
                    parser.fillList(list, jsonArray);
                    ContentAdapter adapter = new ContentAdapter(1, context, list);
                    recyclerView.setAdapter(adapter);
                    if (recyclerView.getItemDecorationCount() == 0) {
                        recyclerView.addItemDecoration(new LinearSpacingDecoration(24));
                    }
                    holder.sectionMore.setVisibility(View.GONE);

                } catch (Exception e){
                    AppBroadcastLogger.logError(e, "[EBOOKS]");
                }
                break;

            case 4:
                try{
                    HomeSectionViewHolder holder = (HomeSectionViewHolder) viewHolder;
                    RecyclerView recyclerView = holder.recyclerView;
                    holder.sectionTitle.setText(context.getString(R.string.recommended_books));
                    holder.sectionMore.setVisibility(View.GONE);
                    // The one-argument constructor gives a vertical list, unlike the horizontal
                    // rows of the other section types.
                    recyclerView.setLayoutManager(new LinearLayoutManager(context));
                    ArrayList list = new ArrayList();
                    JSONArray jsonArray = new JSONArray((String) item.get("data"));
                    parser.fillList(list, jsonArray);
                    ContentAdapter adapter = new ContentAdapter(3, context, list);
                    recyclerView.setAdapter(adapter);
                    if (recyclerView.getItemDecorationCount() == 0) {
                        recyclerView.addItemDecoration(new SpacingItemDecoration(32));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 8:
                try {
                    PatronsViewHolder holder = (PatronsViewHolder) viewHolder;
                    RecyclerView recyclerView = holder.recyclerView;
                    holder.sectionTitle.setText(context.getString(R.string.app_integration));
                    // Type 8 is the only branch that sets the more button visible and wires it;
                    // type 6 shares this layout but leaves the button as inflated.
                    holder.sectionMore.setVisibility(View.VISIBLE);
                    holder.sectionMore.setOnClickListener(new QuoteCopyListener(5, this, null, null));
                    // The span count of 4 is repeated in the GridSpacingDecoration below; change
                    // both together.
                    recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
                    ArrayList list = new ArrayList();
                    JSONArray jsonArray = new JSONArray((String) item.get("data"));
                    parser.fillList(list, jsonArray);
                    ButtonAndReviewAdapter adapter = new ButtonAndReviewAdapter(0, context, list);
                    recyclerView.setAdapter(adapter);
                    if (recyclerView.getItemDecorationCount() == 0) {
                        recyclerView.addItemDecoration(new GridSpacingDecoration(4, 16));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 6:
                try {
                    PatronsViewHolder holder = (PatronsViewHolder) viewHolder;
                    RecyclerView recyclerView = holder.recyclerView;
                    holder.sectionTitle.setText(context.getString(R.string.thanks_to_patron));
                    JSONArray json = new JSONArray((String) item.get("data"));
                    final ArrayList userList = new ArrayList();
                    parser.fillList(userList, json);
                    // With 5 patrons the list ends up with 6 entries, the last being this one-key
                    // map; with exactly 3 it stays at 3.
                    final HashMap temp = new HashMap();
                    temp.put("dummy", "dummy");
                    // Placeholder entry appended when there are more than three patrons
                    if (json.length() > 3) {
                        userList.add(temp);
                    }
                    DonationListAdapter adapter = new DonationListAdapter(1, context, userList);
                    recyclerView.setLayoutManager(new LinearLayoutManager(context, 0, false));
                    recyclerView.setAdapter(adapter);
                    if (recyclerView.getItemDecorationCount() == 0) {
                        recyclerView.addItemDecoration(new LinearSpacingDecoration(24));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 7:
                HomeSectionViewHolder holder = (HomeSectionViewHolder) viewHolder;
                String sectionTitle = context.getString(R.string.affiliate);
                holder.sectionTitle.setText(sectionTitle);
                holder.sectionMore.setVisibility(View.GONE);
                // The layout manager is set before the try, so the row keeps a horizontal layout
                // even when its data fails to parse.
                LinearLayoutManager layoutHorizontal =  new LinearLayoutManager(context, 0, false);
                holder.recyclerView.setLayoutManager(layoutHorizontal);
                try {
                    JSONArray jsonArray = new JSONArray((String) item.get("data"));
                    final ArrayList listAffiliates = new ArrayList();
                    parser.fillList(listAffiliates, jsonArray);
                    LibraryListAdapter adapter = new LibraryListAdapter();
                    // The ring drawables and text colors are two five-entry arrays listed in the
                    // same colour order.
                    adapter.backgroundResIds = new int[] {R.drawable.ring_gold, R.drawable.ring_tosca, R.drawable.ring_purple, R.drawable.ring_pink, R.drawable.ring_blue};
                    adapter.textColorIds = new int[] {R.color.gold, R.color.tosca, R.color.purple, R.color.pink, R.color.blue};
                    adapter.context = context;
                    adapter.items = listAffiliates;
                    adapter.callback = ActionCallback.getInstance(context);
                    holder.recyclerView.setAdapter(adapter);
                    if (holder.recyclerView.getItemDecorationCount() == 0) {
                        // This is the only negative spacing in this adapter, passed unchanged to
                        // the decoration.
                        holder.recyclerView.addItemDecoration(new LinearSpacingDecoration(-24));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater layoutInflater = LayoutInflater.from(context);

        // Each layout serves a group of types: 2, 4, 5 and 7 share the section layout, and 6 and 8
        // share the patrons layout.
        if (viewType == 1) {
            View bannerLayout = layoutInflater.inflate(R.layout.banner_layout, parent, false);
            // The banner root is made transparent so whatever lies behind the list shows around
            // the pager.
            bannerLayout.setBackgroundColor(Color.TRANSPARENT);
            return new PagerViewHolder(this, bannerLayout);
        }
        if(viewType == 3) {
            final View topReaderView = layoutInflater.inflate(R.layout.section_top_reader, parent, false);
            final TopReaderViewHolder holder = new TopReaderViewHolder(topReaderView);
            final TextView sectionTitle = topReaderView.findViewById(R.id.sectionTitle);
            holder.recyclerView = topReaderView.findViewById(R.id.recyclerView);
            holder.closeButton = topReaderView.findViewById(R.id.btnClose);
            return holder;
        }
        if (viewType == 2 || viewType == 5 || viewType == 4 || viewType == 7) {
            final View layoutView = layoutInflater.inflate(R.layout.section_homepage, parent, false);
            HomeSectionViewHolder holder = new HomeSectionViewHolder(layoutView);
            holder.sectionMore = layoutView.findViewById(R.id.sectionMore);
            holder.sectionTitle = layoutView.findViewById(R.id.sectionTitle);
            final TextView sectionTitle = layoutView.findViewById(R.id.moreTitle);
            holder.recyclerView =  layoutView.findViewById(R.id.recyclerView);
            return holder;
        }

        if (viewType == 6 || viewType == 8) {
            final View mostCopiedView = layoutInflater.inflate(R.layout.section_patrons, parent, false);
            PatronsViewHolder holder = new PatronsViewHolder(mostCopiedView);
            holder.recyclerView = mostCopiedView.findViewById(R.id.recyclerView);
            holder.sectionTitle = mostCopiedView.findViewById(R.id.sectionTitle);
            holder.sectionMore = mostCopiedView.findViewById(R.id.sectionMore);
            return holder;
        }

        // Any type without a branch above, such as 0 or 9, reaches this null.
        return null;
    }

}
