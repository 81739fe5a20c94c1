/*
 * Declares keyboard hide and show callbacks; show also receives the keyboard height.
 */
package com.belrevan.ball.binder;

public interface KeyboardBinder {
	void onKeyboardHide();
	void onKeyboardShow(double keyboardHeight);
}
