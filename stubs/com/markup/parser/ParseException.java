// Stand-in for com.markup.parser.ParseException (an in-house streaming XML parser that no registry serves):
// the document is not well-formed XML.
package com.markup.parser;

public class ParseException extends Exception {
    public ParseException(String message, Throwable cause) {
        super(message, cause);
    }
}
