/*
 * Declares one method that returns a raw Iterator over the source's elements.
 */
package iteration;

import java.util.Iterator;

/** Something that can be walked with an iterator. */
public interface IterableSource {
    Iterator iterator();
}
