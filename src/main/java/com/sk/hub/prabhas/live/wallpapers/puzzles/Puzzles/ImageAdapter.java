package com.sk.hub.prabhas.live.wallpapers.puzzles.Puzzles;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sk.hub.prabhas.live.wallpapers.puzzles.AppControl;
import com.sk.hub.prabhas.live.wallpapers.puzzles.R;
import com.sk.hub.prabhas.live.wallpapers.puzzles.Utils.ViewHelper;

import java.io.IOException;

public class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private Activity context;
	private int size;
	Enums.PuzzleGameState[] puzzleGameStates;
	DisplayImageOptions options; // Options for universal loader.
	CategoryPuzzle currentCategory;
	String[] fileList;
	int nativeStart;
	int nativeSkip;
	boolean nativeAds = false;

	private OnItemClickListener listener;

	public ImageAdapter(Activity context, String[] arrayPuzzlesPreviewsDrawned,
						 Enums.PuzzleGameState[] puzzleGameStates, CategoryPuzzle currentCategory,
						 OnItemClickListener listener) {
		this.context = context;
		this.listener = listener;
		// Only the length of this array is kept; its contents are not stored.
		this.size = arrayPuzzlesPreviewsDrawned.length;
		this.currentCategory = currentCategory;
		this.puzzleGameStates = puzzleGameStates;
		// Setting option of Universal loader
		this.options = new DisplayImageOptions.Builder()
				.showImageOnFail(R.drawable.app_logo).cacheInMemory(true)
				.considerExifParams(true)// rotation compensation
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		AssetManager assetManager = context.getAssets();
		this.fileList = null;
		try {
			// Names come from the full-size puzzle folder but are later appended to the preview
			// folder path, so both folders must list the same names in the same order. A failed
			// listing leaves fileList null.
			this.fileList = assetManager
					.list(this.currentCategory.categoryLocationInAssetFolder);
		} catch (IOException e) {
		}

	}

	@Override
	public int getItemViewType(int position) {
		// Example with nativeStart 3 and nativeSkip 4: positions 4, 8 and 12 become type 1. The
		// modulo is evaluated only when nativeAds is true, because && short-circuits.
		if (position >= nativeStart && nativeAds && position % nativeSkip == 0) {
			return 1;
		} else {
			return 0;
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		switch (viewType) {
		case 0:
			return new PuzzleGridItemHolder(LayoutInflater.from(
					parent.getContext()).inflate(R.layout.puzzle_grid_element,
					null));
		case 1:
			return null;
		}

		return null;
	}

	@SuppressLint("WrongConstant")
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		switch (holder.getItemViewType()) {
		case 0:
			PuzzleGridItemHolder gridHolder = (PuzzleGridItemHolder) holder;
			// Mapping to the data index must happen before the state and file arrays are indexed,
			// or ad slots would shift every later cell.
			position = getPosition(position);
			// Fixed square sizes from AppControl replace whatever the inflated layout declared, so
			// every cell has the same width and height.
			gridHolder.rlCategoryPreviewHolder
					.setLayoutParams(new RelativeLayout.LayoutParams(
							(int) AppControl.HOLDER_WIDTH,
							(int) AppControl.HOLDER_WIDTH));
			gridHolder.puzzlePreview
					.setLayoutParams(new RelativeLayout.LayoutParams(
							(int) AppControl.ITEM_WIDTH,
							(int) AppControl.ITEM_WIDTH));
			gridHolder.puzzleLockedLeyer
					.setLayoutParams(new RelativeLayout.LayoutParams(
							(int) AppControl.ITEM_WIDTH,
							(int) AppControl.ITEM_WIDTH));
			// Holders are recycled, so both overlays are hidden first; otherwise a cell that was
			// once locked would keep showing the lock.
			ViewHelper.setAlpha(gridHolder.txtPuzzleLocked, 0);
			ViewHelper.setAlpha(gridHolder.puzzleLockedLeyer, 0);
			// Setting image accounted to its play state
			if (puzzleGameStates[position] == Enums.PuzzleGameState.PAUSED) {
				gridHolder.puzzlePreview.setBackgroundColor(context
						.getResources().getColor(
								R.color.puzzle_grid_item_paused));
				gridHolder.puzzleState.setVisibility(View.VISIBLE);
				gridHolder.puzzleState
						.setImageResource(R.drawable.puzzlepaused);
				ViewHelper.setAlpha(gridHolder.puzzleLockedLeyer, 0);
			} else if (puzzleGameStates[position] == Enums.PuzzleGameState.SOLVED) {
				gridHolder.puzzlePreview.setBackgroundColor(context
						.getResources().getColor(
								R.color.puzzle_grid_item_solved));
				gridHolder.puzzleState.setVisibility(View.VISIBLE);
				gridHolder.puzzleState
						.setImageResource(R.drawable.puzzlesolved);
				ViewHelper.setAlpha(gridHolder.puzzleLockedLeyer, 0);
			} else if (puzzleGameStates[position] == Enums.PuzzleGameState.NONE
					|| puzzleGameStates[position] == Enums.PuzzleGameState.VIDEO_WATCHED) {
				gridHolder.puzzlePreview.setBackgroundColor(Color.WHITE);
				gridHolder.puzzleState.setVisibility(View.INVISIBLE);
				ViewHelper.setAlpha(gridHolder.puzzleLockedLeyer, 0);
			} else if (puzzleGameStates[position] == Enums.PuzzleGameState.LOCKED) {
				gridHolder.puzzlePreview.setBackgroundColor(Color.WHITE);
				gridHolder.puzzleState.setVisibility(View.INVISIBLE);
				gridHolder.puzzleLockedLeyer.setVisibility(View.VISIBLE);
				ViewHelper.setAlpha(gridHolder.puzzleLockedLeyer, 0.7f);
				ViewHelper.setAlpha(gridHolder.txtPuzzleLocked, 0.5f);

			}

			try {
				ImageLoader.getInstance().displayImage(
						"assets://"
								+ currentCategory.categoryPreviewsLocationInAssetFolder
								+ "/" + fileList[position],
						gridHolder.puzzlePreview, options);
			} catch (Exception e) {
				ImageLoader.getInstance().displayImage(
						"assets://"
								+ currentCategory.categoryPreviewsLocationInAssetFolder
								+ "/" + fileList[position],
						gridHolder.puzzlePreview, options);
			}
			
			// The listener is given the mapped data index captured at bind time, and rebinding the
			// holder replaces the previous click listener.
			gridHolder.bind(listener, position);
			break;
		case 1:
			break;
		default:
			break;
		}
	}

	/**
	 * The count is the number of puzzles only; ad slots are not added to it.
	 */
	@Override
	public int getItemCount() {
		return size;
	}

	public interface OnItemClickListener {
		void onItemClick(int itemPosition);
	}

	public class PuzzleGridItemHolder extends RecyclerView.ViewHolder {
		RelativeLayout rlCategoryPreviewHolder;
		ImageView puzzlePreview;
		ImageView puzzleState;
		ImageView puzzleLockedLeyer;
		TextView txtPuzzleLocked;

		public PuzzleGridItemHolder(View itemView) {
			super(itemView);
			rlCategoryPreviewHolder = itemView.findViewById(R.id.rlCategoryPreviewHolder);
			puzzlePreview = itemView.findViewById(R.id.puzzlePreview);
			puzzleState = itemView.findViewById(R.id.puzzleState);
			puzzleLockedLeyer = itemView.findViewById(R.id.puzzleLockedLeyer);
			txtPuzzleLocked = itemView.findViewById(R.id.txtPuzzleLocked);
		}

		public void bind(final OnItemClickListener onItemClickListener, final int position) {
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onItemClickListener.onItemClick(position);
				}
			});
		}

	}

	/**
	 * The state array is held by reference, so changes the caller makes to it appear after this
	 * full rebind.
	 */
	public void refreshView() {
		this.notifyDataSetChanged();
	}

	public int getPosition(int position) {
		// With nativeStart 3 and nativeSkip 4, position 5 maps to 5 - 1 = 4 and position 9 to 9 -
		// 2 = 7. Position 3 itself is not shifted, because the test uses > rather than >=.
		return (nativeAds && position > nativeStart) ? position
				- (position / nativeSkip) : position;
	}
}
