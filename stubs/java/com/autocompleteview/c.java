/* Stand-in: the renamed (obfuscated) token span of the app's copy of TokenAutoComplete; the span itself is the served com.tokenautocomplete one (see TokenCompleteTextView.Span). */
package com.autocompleteview;

/** A token chip in the text; a() is the object it stands for. */
public interface c {
    Object a();
}
