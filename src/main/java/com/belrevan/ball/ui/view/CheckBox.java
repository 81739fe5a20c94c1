package com.belrevan.ball.ui.view;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;
import com.belrevan.ball.ui.constant.Font;
import com.belrevan.ball.ui.utility.UI;

/**
 * A row with a left-aligned label and a toggle button on the right.
 */
public class CheckBox extends Table {
	
	public interface CheckClickListener {
		public void onCheckChanged(ChangeListener.ChangeEvent event, Actor actor);
	}
	
	private CheckClickListener mCheckListener;
	private boolean mSelected = false;
	private boolean fromToggle = false;
	private ChangeListener mInputListener;
	private Object mData;
	private Label lblText;
	private Button btnCheck;
	private TextButtonStyle mTextButtonStyle;	
	
	/**
	 * Every change event flips mSelected, including ones made by check and unCheck. The listener is
	 * told only when fromToggle is false, which means only for changes not made by check or unCheck.
	 */
	private ChangeListener mChangeListener = new ChangeListener() {
		@Override
		public void changed(ChangeEvent event, Actor actor) {
			mSelected = !mSelected;
			if(mCheckListener != null && !fromToggle) {
				mCheckListener.onCheckChanged(event, btnCheck);
			}
		}		
	};
	
	public CheckBox(float width, float height, String text, BitmapFont font){
		
		setWidth(width);
		setHeight(height);
		
		//------------ Label -------------------//
		lblText = new Label(text);
		lblText.setFontSize(Font.FontSize.MEDIUM);
		lblText.setAlignment(Align.left);
		
		mTextButtonStyle = new TextButtonStyle();
		mTextButtonStyle.font = font;
		
		//----------- Button -------------------//
		Skin skin = new Skin();
		// The skin is local to this box and is used only to wrap the two textures as drawables.
		skin.add("check_button", UI.getTexture("checked_checkbox"));
		skin.add("uncheck_button", UI.getTexture("unchecked_checkbox"));
		// Up and down both show the unchecked image. The checked image shows while the button's
		// checked state is set.
		mTextButtonStyle.up = skin.getDrawable("uncheck_button");
		mTextButtonStyle.down = skin.getDrawable("uncheck_button");
		mTextButtonStyle.checked = skin.getDrawable("check_button");
		btnCheck = new Button(mTextButtonStyle);		
		btnCheck.addListener(mChangeListener);		
		setFillParent(false);
		
		row().height(height).fillX();
		add(lblText).padTop(UI.px(5)).padBottom(UI.px(5)).expandX().padLeft(UI.px(15)).padRight(UI.px(10));
		add(btnCheck).padTop(UI.px(10)).padBottom(UI.px(10)).width(UI.px(48)).right().padLeft(UI.px(10)).padRight(UI.px(10)).height(UI.px(48));			
	}
	
	
	public void setCheckClickListener(CheckClickListener inputListener) {
		this.mCheckListener = inputListener;
	}
	
	public boolean wasChecked() {
		return mSelected;
	}
	
	public void setData(Object obj) {
		this.mData = obj;
	}
	
	public Object getData() {
		return mData;
	}
	
	/**
	 * setChecked changes, and tells the change listener, only when the state differs. mSelected is
	 * set afterwards, because the change listener may have just flipped it.
	 */
	public void unCheck() {
		fromToggle = true;
		btnCheck.setChecked(false);
		fromToggle = false;
		mSelected = false;
	}
	
	/**
	 * The same as unCheck, for the checked state.
	 */
	public void check(){
		fromToggle = true;
		btnCheck.setChecked(true);
		fromToggle = false;
		mSelected = true;
	}
}
