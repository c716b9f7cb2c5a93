/*
 * Builds a popup list of titled actions. Callers add items, optionally set a header title, width
 * and selection listener, and then call show. The constructor inflates the server_menu layout once
 * and keeps its list and header views. show attaches a fresh adapter over the accumulated items on
 * each call, sizes the window and displays it centered. Tapping a row passes that item to the
 * listener and dismisses the popup, and a touch outside the window also dismisses it.
 */
package com.lanmetia.utilities;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanmetia.apr_202004241628.R;

import java.util.ArrayList;
import java.util.List;

public class ServerActionMenu {
	private PopupWindow mPopupWindow;
	private Context mContext;
	private WindowManager mWindowManager;
	private LayoutInflater mInflater;
	private View mContentView;
	private TextView mHeaderTitleView;
	private List<ServerActionItem> mItems;
	private ListView mItemsView;
	/**
	 * Screen scaledDensity, read once; preShow multiplies mWidth by it, so mWidth is not in raw
	 * pixels.
	 */
	private float mScale;
	private int mWidth = 300;
	private OnItemSelectedListener mListener;
	
	public ServerActionMenu(Context context) {
		mContext = context;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		mWindowManager =
			(WindowManager) mContext
					.getSystemService(Context.WINDOW_SERVICE);

		DisplayMetrics metrics = new DisplayMetrics();
		mWindowManager.getDefaultDisplay().getMetrics(metrics);
		mScale = metrics.scaledDensity;

		mItems = new ArrayList<ServerActionItem>();
		mPopupWindow = new PopupWindow(context);
		// Outside touches are consumed and close the popup; every other event passes on to the
		// content.
		mPopupWindow.setTouchInterceptor(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					mPopupWindow.dismiss();

					return true;
				}

				return false;
			}
		});

		// Has to come after mPopupWindow is created, because setContentView hands the root view to
		// it.
		setContentView(mInflater.inflate(R.layout.server_menu, null));
	}
	
	private void setContentView(View root) {
		mContentView = root;
		mItemsView = root.findViewById(R.id.items);
		mHeaderTitleView = root.findViewById(R.id.header_title);
		mPopupWindow.setContentView(root);
	}
	
	/**
	 * Add action item
	 * 
	 * @param itemId
	 *            action id
	 * @param title
	 *            action title
	 */
	public ServerActionItem add(int itemId, String title) {
		ServerActionItem item = new ServerActionItem();
		item.setItemId(itemId);
		item.setTitle(title);

		mItems.add(item);
		
		return item;
	}
	
	/**
	 * Show menu centered over the activity.
	 */
	public void show() {
		show(null);
	}
	
	/**
	 * Show popup centered; over the activity's decor view when anchor is null.
	 */
	public void show(View anchor) {
		// show requires at least one add call first; an empty menu throws here.
		if (mItems.size() == 0) {
			throw new IllegalStateException(
					"PopupMenu#add was not called with a menu item to display.");
		}

		preShow();

		MenuItemAdapter adapter = new MenuItemAdapter(mContext, mItems);
		mItemsView.setAdapter(adapter);
		mItemsView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(
				AdapterView<?> parent, View view, int position, long id) {
				// position indexes mItems, the same list the adapter displays; the listener runs
				// before the popup is dismissed.
				if(mListener != null) {
					mListener.onItemSelected(mItems.get(position));
				}
				mPopupWindow.dismiss();
			}
		});
		
		if(anchor == null) {
			//showing in the middle as a dialog.
			View parent = ((Activity) mContext).getWindow().getDecorView();
			// The cast above requires the constructor's context to be an Activity; the popup is
			// centered over its decor view with no offset.
			mPopupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
		} else {
			int[] location = new int[2];
			anchor.getLocationOnScreen(location);

			Rect anchorRect =
				new Rect(location[0], location[1], location[0]
						+ anchor.getWidth(), location[0] + anchor.getHeight());

			mContentView.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

			mContentView.measure(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);

			int rootHeight = mContentView.getMeasuredHeight();

			int screenHeight = mWindowManager.getDefaultDisplay().getHeight();
			// automatically get X coord of popup (top left)
			int xPos = anchorRect.centerX()
					- (mPopupWindow.getWidth() / 2);

			// The popup is centered in the window that holds the anchor, not placed beside the
			// anchor itself.
			mPopupWindow.showAtLocation(anchor, Gravity.CENTER, 0,0);
		}
	}
	
	/**
	 * Prepare menu before it can be shown
	 */
	private void preShow() {
		// E.g. the default 300 at scaledDensity 2.0 gives a 600 px wide window.
		int width = (int) (mWidth * mScale);
		
		mPopupWindow.setWidth(width);
		mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setFocusable(true);
		// Makes the window receive touches outside its bounds, which the interceptor set in the
		// constructor turns into a dismiss.
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
	}
	
	/**
	 * Dismiss the popup window.
	 */
	public void dismiss() {
		// Does nothing when the popup is not on screen.
		if(mPopupWindow != null && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		}
	}
	
	public void setHeaderTitle(CharSequence title) {
		mHeaderTitleView.setText(title);
		mHeaderTitleView.setVisibility(View.VISIBLE);
		mHeaderTitleView.requestFocus();
	}
	
	/**
	 * Only stored here; it takes effect at the next show, when preShow reads it.
	 */
	public void setWidth(int width) {
		mWidth = width;
	}
	
	private class MenuItemAdapter extends ArrayAdapter<ServerActionItem> {
		public MenuItemAdapter(Context context, List<ServerActionItem> items) {
			super(context, 0, items);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The holder kept in the row's tag lets recycled rows skip the findViewById lookups.
			final ViewHolder holder;
			
			if(convertView == null) {
				convertView =
					mInflater.inflate(R.layout.sleep_menu_item, null);
				
				holder = new ViewHolder();
				holder.icon = convertView.findViewById(androidx.media.R.id.icon);
				holder.title = convertView.findViewById(androidx.media.R.id.title);
				
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			ServerActionItem item = getItem(position);
			
			// The icon is hidden when absent so a recycled row does not keep the previous item's
			// icon.
			if(item.getIcon() != null) {
				holder.icon.setImageDrawable(item.getIcon());
				holder.icon.setVisibility(View.VISIBLE);
			} else {
				holder.icon.setVisibility(View.GONE);
			}
			holder.title.setText(item.getTitle());
			
			return convertView;
		}
		
	}
	
	/**
	 * Static, so a holder keeps no reference to the menu.
	 */
	static class ViewHolder {
		ImageView icon;
		TextView title;
	}
	
	/**
	 * Set listener on item/action selected.
	 * @param listener
	 */
	public void setOnItemSelectedListener(OnItemSelectedListener listener) {
		mListener = listener;
	}

	
	/**
	 * Listener for item action click
	 *
	 */

	public interface OnItemSelectedListener {
		
		/**
		 * On item/action click
		 * @param item selected item.
		 */
		public void onItemSelected(ServerActionItem item);
	}
}
