// Stand-in for com.markup.parser.StreamParser (an in-house streaming XML parser that no registry serves): walks
// the document with the framework's pull parser (element names as written, prefixes included) and hands each
// element's start, text and end to the handlers that take it, with the context. Setting running to false stops it.
package com.markup.parser;

import android.util.Xml;

import com.markup.parser.handlers.ElementHandler;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

public class StreamParser<T> {
    public static final ElementHandler[] DEFAULT_HANDLERS = new ElementHandler[0];

    public boolean running;
    private final ElementHandler<T>[] handlers;

    public StreamParser(ElementHandler<T>[] handlers) {
        this.handlers = handlers;
    }

    public void parse(InputStream in, T context) throws ParseException, IOException {
        running = true;
        Deque<StringBuilder> texts = new ArrayDeque<>();
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(in, null);
            for (int event = parser.getEventType(); running && event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    texts.push(new StringBuilder());
                    Map<String, String> attributes = new HashMap<>();
                    for (int i = 0; i < parser.getAttributeCount(); i++) {
                        attributes.put(parser.getAttributeName(i), parser.getAttributeValue(i));
                    }
                    for (ElementHandler<T> handler : handlers) {
                        if (handler.takes(parser.getName())) {
                            handler.start(parser.getName(), attributes, context);
                        }
                    }
                } else if (event == XmlPullParser.TEXT && !texts.isEmpty()) {
                    texts.peek().append(parser.getText());
                } else if (event == XmlPullParser.END_TAG) {
                    String text = texts.pop().toString().trim();
                    for (ElementHandler<T> handler : handlers) {
                        if (handler.takes(parser.getName())) {
                            handler.text(parser.getName(), text, context);
                            handler.end(parser.getName(), context);
                        }
                    }
                }
            }
            if (running && !texts.isEmpty()) {
                throw new ParseException("Unexpected end of the document", null);
            }
        } catch (XmlPullParserException ex) {
            throw new ParseException(ex.getMessage(), ex);
        } finally {
            running = false;
        }
    }
}
