/*
 * Shows a list of image paths, read from the host activity's intent, as a swipeable full-screen
 * gallery of zoomable pages starting at a given index. Each page is a ZoomImageView built by
 * createPage and kept in a five-entry LRU cache keyed by position, so revisiting nearby pages
 * reuses views. Selecting a page resets its zoom, updates the "n/total" counter and the check
 * icon, and rewrites the activity result with the list and a parallel array of checked flags.
 * Double tap toggles between minimum and maximum zoom, single tap finishes the activity, and a
 * long press offers to save the image.
 */
package com.jalrevo.moerfinance.photoalbum.zoom;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.utils.ImageLoader;
import com.jalrevo.moerfinance.framework.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class ImageDetails extends Fragment {

	/**
	 * Holds at most five pages; evicted positions are rebuilt by createPage the next time the
	 * gallery asks for them.
	 */
	private final LruCache<Integer, ZoomImageView> viewCache = new LruCache<Integer, ZoomImageView>(5);
	/** 图片的地址集合，需要传进来 */
	ArrayList<String> imageList;
	/**
	 * Parallel to imageList by gallery position; every flag starts true and the array travels back
	 * in the result intent.
	 */
	boolean[] checkedStates;
	TextView pageText;
	ImageView chooseView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.picture_view, null);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		boolean imageCanDel;
		// Read into a local so the selection listener below can capture it.
		imageCanDel = getActivity().getIntent().getBooleanExtra("imageCanDel", false);
		super.onViewCreated(view, savedInstanceState);
		gallery = (PictureGallery) view.findViewById(R.id.pic_gallery);
		pageText = (TextView) view.findViewById(R.id.page_text);
		chooseView = (ImageView) view.findViewById(R.id.choose_pic);
		chooseView.setVisibility(imageCanDel ? View.VISIBLE : View.GONE);
		// Index is zero-based while the counter is one-based: position 2 with five images shows
		// "3/5".
		int position = getActivity().getIntent().getIntExtra("currentItem", 0);
		imageList = getActivity().getIntent().getStringArrayListExtra("images");

		// With no image list, checkedStates stays null and the adapter keeps its empty list, so
		// the gallery shows nothing.
		if (imageList != null) {
			pageText.setText((position + 1) + "/" + imageList.size());
			checkedStates = new boolean[imageList.size()];
			for (int i = 0; i < checkedStates.length; i++) {
				checkedStates[i] = true;
			}
		}
		gallery.setVerticalFadingEdgeEnabled(false);
		gallery.setHorizontalFadingEdgeEnabled(false);
		gallery.setDetector(new GestureDetector(getActivity(), new GestureListener()));
		final ImageAdapter adapter = new ImageAdapter();
		gallery.setAdapter(adapter);
		adapter.setItems(imageList);
		gallery.setSelection(position);
		adapter.notifyDataSetChanged();
		// Result is set right away, so the caller gets RESULT_OK with the list even if the user
		// leaves without changing page.
		Intent intent = new Intent().putStringArrayListExtra("images", imageList).putExtra("imagesCheckedState", checkedStates);
		getActivity().setResult(Activity.RESULT_OK, intent);
		gallery.setOnItemLongClickListener(new OnItemLongClickListener() {

			public boolean onItemLongClick(AdapterView<?> parent, View itemView, final int itemPosition, long id) {
				if (getActivity() instanceof BaseActivity) {
					// An empty path consumes the long press without offering the dialog.
					if (TextUtils.isEmpty(imageList.get(itemPosition))) {
						return true;
					}
					((BaseActivity) getActivity()).createDetailOptionDialog(new String[]{
									getActivity().getString(R.string.save_this_picture)},
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									// The dialog has a single option, so index 0 is "save this
									// picture".
									if (which == 0) {
										ImageLoader.saveImage(imageList.get(itemPosition));
									}
								}
							});
				}
				return false;
			}
		});
		gallery.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
				if (imageList != null) {
					ZoomImageView mZoomImageView = (ZoomImageView) itemView;
					if (mZoomImageView != null) {
						// Resets the newly selected page to its minimum zoom so each page is
						// entered unzoomed.
						mZoomImageView.zoomTo(mZoomImageView.getMiniZoom());
					}
					pageText.setText((position + 1) + "/" + imageList.size());
					Intent intent = new Intent().putStringArrayListExtra("images", imageList).putExtra("imagesCheckedState", checkedStates);
					getActivity().setResult(Activity.RESULT_OK, intent);
					// The check icon mirrors the page's flag only when deletion is enabled;
					// otherwise the icon is hidden.
					if (imageCanDel) {
						chooseView.setImageResource(checkedStates[position] ? R.drawable.pic_check : R.drawable.shape_stock_lay1);
					}
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	/** 关闭当前界面 */
	private void finishActivity() {
		if (getActivity() != null) {
			getActivity().finish();
		}
	}

	private PictureGallery gallery;

	/**
	 * Builds a page that fills the gallery cell and starts loading the image at this index.
	 */
	private ZoomImageView createPage(int index) {
		ZoomImageView view = new ZoomImageView(getActivity());
		view.setLayoutParams(new Gallery.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		ImageLoader.displayImage(imageList.get(index), view);
		return view;
	}

	private class GestureListener extends SimpleOnGestureListener {

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			ZoomImageView mZoomImageView = ((ZoomImageView) gallery.getSelectedView());
			if (mZoomImageView != null) {
				// Any zoom above the minimum snaps back to it; at the minimum the page jumps
				// straight to maximum.
				if (mZoomImageView.getScale() > mZoomImageView.getMiniZoom()) {
					mZoomImageView.zoomTo(mZoomImageView.getMiniZoom());
				} else {
					mZoomImageView.zoomTo(mZoomImageView.getMaxZoom());
				}
			}
			return true;
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			// 单击关闭ImageDetails
			finishActivity();
			return true;
		}
	}

	class ImageAdapter extends BaseAdapter {
		private List<String> items = new ArrayList<String>();

		public ImageAdapter() {
		}

		/**
		 * Copies into the adapter's own list, so later changes to the caller's list are not seen;
		 * a null argument keeps the current items but still notifies.
		 */
		public void setItems(List<String> items) {
			if (items != null) {
				this.items.clear();
				this.items.addAll(items);
			}
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return (items != null) ? items.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return getItemAt(position);
		}

		public String getItemAt(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// convertView is not used; pages come from viewCache, and putting the view back
			// refreshes its place as most recently used.
			ZoomImageView imageView = viewCache.get(position);
			if (imageView == null) {
				imageView = createPage(position);
			}
			ImageLoader.displayImage(items.get(position), imageView);
			viewCache.put(position, imageView);
			return imageView;
		}
	}
}
