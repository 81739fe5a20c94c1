/*
 * Scrollable list built from an adapter. setAdapter and notifyDataSetChanged rebuild the rows from
 * getView and stack them in a top-aligned table inside the pane. One ClickListener is shared by
 * every row: it finds a row's index through mChilds, switches the pressed look on touch, and on
 * click reports single or double taps and moves the selection. A selection index of -1 means
 * nothing is selected.
 */
package com.belrevan.ball.ui.view;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

import java.util.ArrayList;
import java.util.List;

public class ListView extends ScrollPane {

	public interface OnItemClickListener {
		public void onItemClick(int position);
	}
	
	public interface OnItemDoubleClickListener {
		public void onItemDoubleClick(int position);
	}
	
	public interface OnItemSelectListener {
		public void onItemSelect(int position);
	}
	
	public interface ListAdapter {
		public int getCount();
		public BaseListRow getView(int position);
	}
	
	public static class BaseListRow extends Table {
		
		private boolean isSelected;
		private boolean isPressed;
		private Drawable mNormalBackground;
		private Drawable mPressedBackground;
		private Drawable mSelectedBackground;
		private Label lblEmpty = new Label("");		
		
		public BaseListRow() {
			lblEmpty.setFillParent(true);
			addActor(lblEmpty);
		}
		
		public void setSelected(boolean val) {
			isSelected = val;
			refreshDrawableState();
		}
		
		public void setPressed(boolean isPressed) {
			this.isPressed = isPressed;
			refreshDrawableState();
		}
		
		public void setNormalBackground(Drawable d) {
			mNormalBackground = d;
			refreshDrawableState();
		}
		
		public void setPressedBackground(Drawable d) {
			mPressedBackground = d;
			refreshDrawableState();
		}
		
		public void setSelectedBackground(Drawable d) {
			mSelectedBackground = d;
			refreshDrawableState();
		}
		
		/**
		 * Priority is pressed, then selected, then normal. A state whose drawable is null falls
		 * through to the next one, and with no drawables the background is cleared. The reference
		 * checks skip setBackground when the drawable is already in place.
		 */
		private void refreshDrawableState() {
			if (isPressed && mPressedBackground != null) {
				if (getBackground() != mPressedBackground) {
					setBackground(mPressedBackground);
				}
			}
			else if (isSelected && mSelectedBackground != null) {
				if (getBackground() != mSelectedBackground) {
					setBackground(mSelectedBackground);
				}
			}
			else if (mNormalBackground != null) {
				if (getBackground() != mNormalBackground) {
					setBackground(mNormalBackground);
				}
			}
			else {
				setBackground((Drawable)null);
			}
		}
	}
	
	private int mItemCount;
	private int mSelectedIndex = -1;
	private OnItemClickListener mOnItemClickListener;
	private OnItemDoubleClickListener mOnItemDoubleClickListener;
	private List<BaseListRow> mChilds;
	private OnItemSelectListener mOnItemSelectListener;
	private ListAdapter mAdapter;	
	/**
	 * getListenerActor is the row this listener was added to, so indexOf gives that row's position
	 * in mChilds, which matches adapter order.
	 */
	private ClickListener mChildEventListener = new ClickListener() {
		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
			if (mChilds.size() != 0) {
				int pos = mChilds.indexOf(event.getListenerActor());
				mChilds.get(pos).setPressed(true);
			}
			return super.touchDown(event, x, y,pointer, button);
		}
		
		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
			if (mChilds.size() != 0) {
				int pos = mChilds.indexOf(event.getListenerActor());				
				mChilds.get(pos).setPressed(false);
			}
			super.touchUp(event, x, y, pointer, button);
		}
		
		@Override
		public void clicked(InputEvent event, float x, float y) {
			if (mChilds.size() != 0) {
				int pos = mChilds.indexOf(event.getListenerActor());
				
				// One tap reports a click. Two taps report a double click only when the row is
				// already selected, which the first tap arranged. The selection below changes
				// after these callbacks, so inside onItemClick getSelectedIndex still returns the
				// previous row.
				if (getTapCount() == 1 && mOnItemClickListener != null) {
					mOnItemClickListener.onItemClick(pos);
				}
				else if (getTapCount() == 2 && pos == mSelectedIndex && mOnItemDoubleClickListener != null) {
					mOnItemDoubleClickListener.onItemDoubleClick(pos);
				}
				
				// Tapping the row that is already selected leaves it selected and does not call
				// the select listener again.
				if (mSelectedIndex != pos) {
					if (mSelectedIndex != -1) {
						mChilds.get(mSelectedIndex).setSelected(false);
					}
					mChilds.get(pos).setSelected(true);
					if (mOnItemSelectListener != null && mSelectedIndex != pos) {
						mOnItemSelectListener.onItemSelect(pos);
					}
					mSelectedIndex = pos;
				}
			}
		}
	};
	private Table tblListContainer = new Table();
	private ScrollPane.ScrollPaneStyle mStyle;
	
	/**
	 * The pane starts with no style. It then gets the container and a fresh style, which
	 * setBackground and setScrollBarDrawable change in place.
	 */
	public ListView() {
		super(null);
		
		tblListContainer.top();
		mStyle = new ScrollPane.ScrollPaneStyle();
		mChilds = new ArrayList<BaseListRow>();
		setWidget(tblListContainer);
		setStyle(mStyle);
	}
	
	public void setAdapter(ListAdapter adapter) {
		mAdapter = adapter;
		// A null adapter gives a count of 0. Any earlier selection is dropped without clearing its
		// row's selected look.
		mItemCount = (mAdapter == null ? 0 : mAdapter.getCount());
		mSelectedIndex = -1;
		setupChilds();
	}
	
	public int getItemCount() {
		return mItemCount;
	}
	
	public void setBackground(Drawable d) {
		mStyle.background = d;
	}
	
	public void setScrollBarDrawable(Drawable d) {
		mStyle.vScrollKnob = d;
	}
	
	/**
	 * An index outside the rows clears the selection.
	 */
	public void setSelectedIndex(int i) {
		if (mSelectedIndex != -1) {
			mChilds.get(mSelectedIndex).setSelected(false);
		}
		// Example with 3 rows: index 1 selects row 1, while 3 or -5 give -1. Unlike a click, this
		// never calls the select listener.
		mSelectedIndex = i > -1 && mChilds.size() > i ? i : -1;
		if (i > -1 && mChilds.size() > i) {
			mChilds.get(i).setSelected(true);
		}
	}
	
	public int getSelectedIndex() {
		return mSelectedIndex;
	}
	
	public void setOnItemClickListener(OnItemClickListener listener)
	{
		mOnItemClickListener = listener;
	}
	
	public void setOnItemSelectListener(OnItemSelectListener listener) {
		mOnItemSelectListener = listener;
	}
	
	public void setOnItemDoubleClickListener(OnItemDoubleClickListener listener)
	{
		mOnItemDoubleClickListener = listener;
	}
	
	/**
	 * Rebuilds every row from the same adapter and resets the selection to -1.
	 */
	public void notifyDataSetChanged() {
		setAdapter(mAdapter);
	}
	
	/**
	 * The row list and the table are cleared together so that list indices keep matching table
	 * order. getCount is called on every pass of the loop, while mItemCount keeps the value read
	 * in setAdapter.
	 */
	private void setupChilds() {
		if (mAdapter != null) {
			mChilds.clear();
			tblListContainer.clear();
			
			for (int i = 0; i < mAdapter.getCount(); i++) {
				BaseListRow row = mAdapter.getView(i);
				tblListContainer.add(row).growX().row();				
				row.addListener(mChildEventListener);
				mChilds.add(row);
			}
		}
	}
}
