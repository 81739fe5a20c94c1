/*
 * Declares two calls that open application and developer market pages.
 */
package com.belrevan.ball.binder;

public interface MarketBinder {
	void visitMarketApplicationPage();
	void visitDeveloperMarketPage();
}
