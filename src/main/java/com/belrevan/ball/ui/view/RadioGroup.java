/*
 * Lays out the given CheckBoxes in a left-aligned table and acts as their shared listener, so that
 * checking one box unchecks the others. setItemSelectedByObject and getSelectedValue pick and read
 * the selection through each box's user object.
 */
package com.belrevan.ball.ui.view;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.belrevan.ball.ui.utility.UI;

import java.util.List;

public class RadioGroup extends Table implements CheckBox.CheckClickListener {
	private List<CheckBox> mRadioList;
	
	public RadioGroup(float width, float height, List<CheckBox> radioList) {
		mRadioList = radioList;

		setWidth(width);
		setHeight(height);
		
		for (CheckBox cb : radioList) {
			cb.setCheckClickListener(this);
			add(cb).padTop(UI.px(5)).padBottom(UI.px(5)).padRight(UI.px(25)).left();
		}
	}
	
	@Override
	public void onCheckChanged(ChangeListener.ChangeEvent event, Actor actor) {
		uncheckAll(actor);
	}
	
	private void uncheckAll(Actor actor) {
		for (CheckBox cb : mRadioList) {
			// The actor in the change event is compared with a child of each box, so the box that
			// was just clicked is skipped and stays checked.
			if (cb.wasChecked() && actor.getParent() != cb) {
				cb.unCheck();
			}
		}
	}
	
	private void uncheckAll() {
		for (CheckBox cb : mRadioList) {
			if (cb.wasChecked()) {
				cb.unCheck();
			}
		}
	}
	
	public void setItemSelectedByObject(Object obj) {
		// Everything is cleared first, and only the first box whose user object equals obj is
		// checked. If nothing matches, no box is left checked.
		uncheckAll();
		
		for (CheckBox cb : mRadioList) {
			if (cb.getUserObject().equals(obj)) {
				cb.check();
				break;
			}
		}
	}
	
	public Object getSelectedValue() {
		// Returns the user object of the first checked box, or null when none is checked.
		for (CheckBox cb : mRadioList) {
			if (cb.wasChecked()) {
				return cb.getUserObject();
			}
		}
		
		return null;
	}
}
