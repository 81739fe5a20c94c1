/*
 * Opens a stream to the resource at the given URL, printing the stack trace and returning null
 * when opening fails.
 */
package com.belrevan.ball.ui.utility;

import java.io.InputStream;
import java.net.URL;

public class XmlHandler {
	public static InputStream getXML(String xmlUrl) {
		InputStream input = null;
		try {
			URL url = new URL(xmlUrl);
			input = url.openStream();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return input;
	}
}
