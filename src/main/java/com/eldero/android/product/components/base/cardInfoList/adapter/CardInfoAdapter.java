/*
 * Binds CardInfoItem rows to the single layout card_info_item. Each row's tag, title and three
 * head slots are shown or hidden according to the item's type. The adapter holds the list by
 * reference, and setItems swaps it and redraws. A tapped head entry starts its article through
 * ActivityRouter with startActivityForResult, so the result returns to the hosting activity.
 */
package com.eldero.android.product.components.base.cardInfoList.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.utils.ViewFinder;
import com.eldero.android.product.components.ActivityRouter;
import com.eldero.android.product.components.base.cardInfoList.model.CardInfoItem;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;

import java.util.ArrayList;

/**
 * Draws the cards: a head card (type 1) with its tag name and up to three head entries, each of
 * which opens its article; a single entry (3) with its tag name; and rows (2, last one 4).
 */
public class CardInfoAdapter extends BaseAdapter {

	/**
	 * The head slots in order: head entry i fills slot i, so a type 1 card shows at most three
	 * entries, and any further entries are never drawn.
	 */
	private static final int[] HEAD_IDS = {R.id.card_head1, R.id.card_head2, R.id.card_head3};

	private Activity activity;
	private ArrayList<CardInfoItem> items;

	public CardInfoAdapter(Activity activity, ArrayList<CardInfoItem> items) {
		this.activity = activity;
		this.items = items;
	}

	public void setItems(ArrayList<CardInfoItem> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// items must not be null, or getCount throws.
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CardInfoItem item = items.get(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.card_info_item, null);
		}
		// Visibility is set for every view on each call, because a recycled convertView may still
		// show the layout of a card of another type.
		TextView tagText = ViewFinder.get(convertView, R.id.card_tag_txt);
		TextView titleText = ViewFinder.get(convertView, R.id.card_title_txt);
		// Every item needs a non-null tag entity, even when its tag is hidden, because the name is
		// read before the type is checked.
		tagText.setText(item.getTagEntity().getTagname());
		tagText.setVisibility(item.getType() == 1 || item.getType() == 3 ? View.VISIBLE : View.GONE);
		// Type 1 hides the title, and all other types show their single entry's title, so those
		// types need a non-null infoEntity.
		titleText.setVisibility(item.getType() == 1 ? View.GONE : View.VISIBLE);
		if (item.getType() != 1) {
			titleText.setText(item.getInfoEntity().getInfotitle());
		}
		for (int i = 0; i < HEAD_IDS.length; i++) {
			TextView headText = ViewFinder.get(convertView, HEAD_IDS[i]);
			// Example: a type 1 card with two entries shows slots 1 and 2 and hides slot 3; any
			// other type hides all three slots.
			if (item.getType() == 1 && i < item.getInfoEntities().size()) {
				final InfoListEntity entity = item.getInfoEntities().get(i);
				headText.setVisibility(View.VISIBLE);
				headText.setText(entity.getInfotitle());
				// A new listener is set on every bind; it replaces the one left by the card this
				// recycled view showed before.
				headText.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = ActivityRouter.buildIntent(activity, entity, "", "");
						if (intent != null) {
							// The activity receives the article's result with request code 3.
							activity.startActivityForResult(intent, 3);
						}
					}
				});
			} else {
				headText.setVisibility(View.GONE);
			}
		}
		return convertView;
	}
}
