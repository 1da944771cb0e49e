package com.zalvodor.android.flashcard;

import org.xml.sax.helpers.DefaultHandler;

import java.io.InputStream;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

/**
 * Parses the Google feeds with SAX, namespace-aware, into the feed handlers.
 */
public class XML {

	public static List<Entry> parse(InputStream in, boolean cellfeed) {
		XMLHandler handler = new XMLHandler(cellfeed);
		parse(in, handler);
		return handler.getEntries();
	}

	public static List<XMLPicasaHandler.Entry> parsePicasa(InputStream in) {
		XMLPicasaHandler handler = new XMLPicasaHandler(false);
		parse(in, handler);
		return handler.getEntries();
	}

	public static void parsePicasaImport(InputStream in) {
		parse(in, new XMLPicasaHandler(true));
	}

	/** A null stream (the request failed) or a feed that does not parse throws. */
	public static void parse(InputStream in, DefaultHandler handler) {
		if (in == null)
			throw new IllegalStateException("no data");
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setNamespaceAware(true);
		try {
			factory.newSAXParser().parse(in, handler);
		} catch (Exception e) {
			throw new IllegalStateException(e.getMessage(), e);
		} finally {
			try {
				in.close();
			} catch (java.io.IOException ignored) {
			}
		}
	}
}
