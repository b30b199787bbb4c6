// Stand-in for the browser wrapper's exception: an element the code looks for is not on the page.
package jxbrowser.util;

public class CannotFindElementException extends RuntimeException {
}
