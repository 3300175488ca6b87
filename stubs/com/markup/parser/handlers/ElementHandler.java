// Stand-in for com.markup.parser.handlers.ElementHandler (an in-house streaming XML parser that no registry
// serves): takes the elements it names, and gets their start (with the parser, for the attributes), their text
// and their end, with the parse's context.
package com.markup.parser.handlers;

import java.util.Map;

public interface ElementHandler<T> {
    boolean takes(String name);

    void start(String name, Map<String, String> attributes, T context);

    void text(String name, String text, T context);

    void end(String name, T context);
}
